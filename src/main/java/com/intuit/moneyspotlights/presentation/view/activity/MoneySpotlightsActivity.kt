/*
 * Shows a scrollable list of spending charts loaded by the view model, and switches the screen
 * between loading, data, error and no-spending layouts as the view model's state live data
 * changes. onCreate inflates the data-binding layout, sets up the RecyclerView with its adapter,
 * asks the view model for data, and then observes stateLiveData. Each state sets group visibility,
 * the header texts from the view model's caas data, the bottom button's label and target, and the
 * list given to the adapter. A companion idling resource is started in onCreate and marked as
 * received after each non-loading state, so UI tests can wait for the response.
 */
package com.intuit.moneyspotlights.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.intuit.moneyspotlights.R
import com.intuit.moneyspotlights.data.model.DataState
import com.intuit.moneyspotlights.data.model.ErrorState
import com.intuit.moneyspotlights.data.model.LoadingState
import com.intuit.moneyspotlights.data.model.NoSpendingState
import com.intuit.moneyspotlights.databinding.MoneySpotlightsMainActivityBinding
import com.intuit.moneyspotlights.presentation.view.adapter.MoneySpotlightsAdapter
import com.intuit.moneyspotlights.presentation.viewmodel.MoneySpotlightsViewModel
import com.lorlemex.idlingResources.NetworkProcessIdlingResource
import com.lorlemex.navigation.INavigator
import com.lorlemex.util.getTAG
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper
import com.nordeLio.LayoutUtils.updateToolbarPlum
import dagger.hilt.android.AndroidEntryPoint
import java.sql.Timestamp
import javax.inject.Inject

@AndroidEntryPoint
class MoneySpotlightsActivity : Hilt_MoneySpotlightsActivity() {

    @Inject
    lateinit var navigator: INavigator

    private val viewModel by viewModels<MoneySpotlightsViewModel>()
    private var recyclerView: RecyclerView? = null

    companion object {
        private var mIdlingResource: NetworkProcessIdlingResource? = null
        private
        /**
         * Intent key for the boolean that startActivity writes and onCreateView reads to choose
         * the opening transition.
         */
        var ANIMATION_EXTRA = "animation_extra"
        @JvmStatic
        fun startActivity(context: Context, animated: Boolean = false) {
            val intent = Intent(context, MoneySpotlightsActivity::class.java)
            intent.putExtra(ANIMATION_EXTRA, animated)
            context.startActivity(intent)
        }

        @VisibleForTesting
        fun getIdlingResource(): NetworkProcessIdlingResource? {
            // The idling resource is created on first use and then kept in the companion, so every
            // activity instance and the test code share the same one.
            if (mIdlingResource == null) {
                mIdlingResource = NetworkProcessIdlingResource()
            }

            return mIdlingResource
        }

        @VisibleForTesting
        private fun delayTestForRequest() {
            // Marks a request as pending so an Espresso test waits until responseReadyForTest is
            // called.
            getIdlingResource()?.beginRequest()
        }

        @VisibleForTesting
        internal fun responseReadyForTest() {
            // Records the response with the current wall-clock time, which lets the idling
            // resource report idle again.
            getIdlingResource()?.receivedResponse(Timestamp(System.currentTimeMillis()))
        }
    }

    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        val activityIntent = intent
        // A null intent or a missing extra counts as false. Only a true extra replaces the
        // transition, with slide_up for this activity and hold_anim for the one underneath.
        if (activityIntent != null && activityIntent.getBooleanExtra(ANIMATION_EXTRA, false)) {
            overridePendingTransition(R.anim.slide_up, R.anim.hold_anim)
        }
        return super.onCreateView(name, context, attrs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<MoneySpotlightsMainActivityBinding>(this, R.layout.money_spotlights_main_activity)
        supportActionBar?.hide()
        NavigationLayoutWrapper(null).updateToolbarPlum(this,false)
        // Called before the load starts, so a test cannot see the screen as idle before any state
        // has arrived.
        MoneySpotlightsActivity.delayTestForRequest()
        recyclerView = binding.recyclerView
        recyclerView?.adapter = MoneySpotlightsAdapter(this)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // The observer below is attached after this call and still receives the result, because
        // LiveData delivers the latest value to a new observer once it becomes active.
        viewModel.getMoneySpotlightsData(this)

        viewModel.stateLiveData.observe(this) { dataState ->
            binding.loadingAnimation.visibility = View.GONE
            // The header and subheader are refreshed on every state from the view model's caas
            // data, including error and loading.
            val caasData = viewModel.getCaasData()
            binding.header.text = caasData.headerTitle
            binding.subheader.text = caasData.headerSubtitle

            when (dataState) {
                is DataState -> {
                    binding.rvGroup.visibility = View.VISIBLE
                    binding.emptyStateGroup.visibility = View.GONE
                    // In the data state, the bottom button opens the budget view. In the
                    // no-spending state, the same button is relabelled and opens add-provider
                    // instead.
                    binding.msCtaButton.text = getString(R.string.ms_bottom_cta)
                    binding.msCtaButton.setOnClickListener {
                        navigator.startBudgetView(this@MoneySpotlightsActivity, null)
                    }
                    binding.msCtaButton.visibility = View.VISIBLE
                    (recyclerView?.adapter as MoneySpotlightsAdapter).setData(dataState.chartUIDataList)
                    // The response is signalled only after the adapter has its data, so a test
                    // resumes when the list is filled.
                    MoneySpotlightsActivity.responseReadyForTest()
                }
                is ErrorState -> {
                    binding.rvGroup.visibility = View.GONE
                    binding.emptyStateGroup.visibility = View.VISIBLE
                    // Error and no-spending share the empty-state layout and image and differ in
                    // their text and the button. Error hides the button.
                    binding.emptyStateText.text = caasData.errorStateText
                    binding.emptyStateImage.setImageResource(R.drawable.ic_ms_no_data)
                    binding.msCtaButton.visibility = View.GONE
                    (recyclerView?.adapter as MoneySpotlightsAdapter).setData(emptyList())
                    MoneySpotlightsActivity.responseReadyForTest()
                }
                is NoSpendingState -> {
                    binding.rvGroup.visibility = View.GONE
                    binding.emptyStateGroup.visibility = View.VISIBLE
                    binding.emptyStateText.text = caasData.emptyStateText
                    binding.emptyStateImage.setImageResource(R.drawable.ic_ms_no_data)
                    binding.msCtaButton.visibility = View.VISIBLE
                    binding.msCtaButton.text = getString(R.string.link_account)
                    binding.msCtaButton.setOnClickListener {
                        navigator.startAddProvider(this@MoneySpotlightsActivity, null)
                    }
                    (recyclerView?.adapter as MoneySpotlightsAdapter).setData(emptyList())
                    MoneySpotlightsActivity.responseReadyForTest()
                }
                is LoadingState -> {
                    binding.rvGroup.visibility = View.GONE
                    binding.emptyStateGroup.visibility = View.GONE
                    binding.msCtaButton.visibility = View.GONE
                    binding.loadingAnimation.visibility = View.VISIBLE
                    binding.loadingAnimation.setAnimation(R.raw.premium_loader_lottie)
                    // The loader loops until a later state hides it. This branch never signals the
                    // idling resource, so tests keep waiting.
                    binding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
                    binding.loadingAnimation.repeatMode = LottieDrawable.RESTART
                    binding.loadingAnimation.playAnimation()
                    (recyclerView?.adapter as MoneySpotlightsAdapter).setData(emptyList())
                }
            }
        }
        // The close control finishes the activity rather than navigating elsewhere.
        binding.closeSpotlights.setOnClickListener {
            finish()
        }
    }

    override fun getTrackingScreenName(): String {
        // The screen name used for tracking comes from getTAG applied to this activity.
        return getTAG(this)
    }
}
