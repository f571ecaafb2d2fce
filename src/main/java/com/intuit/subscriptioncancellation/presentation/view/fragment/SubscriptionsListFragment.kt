/*
 * Shows a searchable list of billers for subscription cancellation, backed by a view model scoped
 * to the host activity. The view inflates a data-bound layout and attaches a search adapter that
 * calls back into this fragment through ISearchListener. Observed list results either toggle a
 * loading overlay, feed the adapter, or open a full-screen try-again dialog on error. Typed text
 * goes to the view model, and tapping a biller either opens a confirmation dialog or starts the
 * cancellation activity, with beacons sent along the way.
 */
package com.intuit.subscriptioncancellation.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.billnegotiation.R
import com.intuit.billnegotiation.databinding.SubscriptionsListFragmentBinding
import com.intuit.mint.designsystem.dialogfragment.ITryAgainErrorDialogFragmentListener
import com.intuit.mint.designsystem.dialogfragment.TryAgainFullScreenDialogFragment
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil
import com.intuit.subscriptioncancellation.presentation.utils.ui.SubscriptionCancellationUIUtils
import com.intuit.subscriptioncancellation.presentation.view.adapter.SubscriptionCancellationSearchAdapter
import com.intuit.subscriptioncancellation.presentation.view.interfaces.ISearchListener
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationListSearchViewModel
import com.lorlemex.beaconing.models.SCLookupObject
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.TextUtil
import com.nordeLio.LayoutUtils.ViewUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SubscriptionsListFragment : Hilt_SubscriptionsListFragment(), ITryAgainErrorDialogFragmentListener,
    ISearchListener {

    internal lateinit var binding: SubscriptionsListFragmentBinding

    @Inject
    lateinit var reporter: IReporter

    @Inject
    lateinit var scBeaconingUtil: SCBeaconingUtil


    /**
     * Scoped to the activity, so the search term and results are shared with the host activity and
     * outlive this fragment's view.
     */
    private val subscriptionCancellationListSearchViewModel by activityViewModels<SubscriptionCancellationListSearchViewModel>()

    /**
     * Created once on first use and reused for every error; the fragment is passed as the listener
     * so the dialog's retry, dismiss and loaded callbacks come back to this class.
     */
    internal val tryAgainFullScreenDialogFragment by lazy {
        TryAgainFullScreenDialogFragment(
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.subscriptions_list_fragment,
            container,
            false
        )
        binding.billersList.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets this fragment as its ISearchListener, and the success callback
            // below casts the adapter back to this exact type, so changing the adapter class
            // breaks that cast.
            adapter = SubscriptionCancellationSearchAdapter(this@SubscriptionsListFragment)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styling is applied only while a context is attached; without one the search field keeps
        // its default colors and label.
        context?.let { ctx ->
            getSearchViewEditText()?.setTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.mercury_gray_01
                )
            )
            getSearchViewEditText()?.setHintTextColor(
                ContextCompat.getColor(
                    ctx,
                    R.color.mercury_gray_02
                )
            )
            // Keeps the search field expanded instead of collapsing it to an icon.
            binding.search.setIconifiedByDefault(false)

            binding.successRateLabel.text =
                TextUtil.getText(
                    ctx.getString(R.string.subscriptions_list_success_rate_label),
                    "html"
                )
        }

        // Bound to the view lifecycle so no callback touches the binding after the view is
        // destroyed; each result is routed by provideResult to exactly one of the three callbacks.
        subscriptionCancellationListSearchViewModel.getSubscriptionListForSearchView().observe(
            viewLifecycleOwner,
            {
                it.provideResult(
                    errorCallback = {
                        showProgress(false)
                        tryAgainFullScreenDialogFragment.show(
                            childFragmentManager,
                            TryAgainFullScreenDialogFragment::class.simpleName
                        )
                    },
                    loadingCallback = {
                        showProgress(true)
                    },
                    successCallback = {
                        it?.let { results ->
                            (binding.billersList.adapter as SubscriptionCancellationSearchAdapter).update(
                                results
                            )
                        } ?: run {
                            // A null success payload leaves the adapter's current list as it was
                            // and only reports an event; the progress overlay is still hidden
                            // below.
                            reporter.reportEvent(Event("SubscriptionCancellationSearchScreenNullResponse"))
                        }
                        showProgress(false)
                    }
                )
            }
        )
        binding.close.setOnClickListener {
            onBackPressed()
        }
        binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView default.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every change, including clearing the field, is passed to the view model, even
                // when the text is null.
                subscriptionCancellationListSearchViewModel.search(newText)
                return false
            }

        })
        scBeaconingUtil.beacon("SubCancelSearch.View")
    }

    private fun onBackPressed() {
        // popBackStack returns false when the navigation back stack has nothing to pop, and then
        // the activity handles back instead.
        if (!findNavController().popBackStack()) {
            activity?.onBackPressed()
        }
    }

    internal fun showProgress(
        shouldShow: Boolean
    ) {
        binding.loadingContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    private fun getSearchViewEditText(): EditText? {
        // The inner text field is looked up by the AppCompat id; the safe cast yields null if it
        // is missing or not an EditText, so callers use null-safe calls.
        return binding.search.findViewById(androidx.appcompat.R.id.search_src_text) as? EditText
    }

    override fun gotoSearch() {
        binding.search.requestFocus()
        ViewUtil.showKeyboard(context, getSearchViewEditText())
    }

    /**
     * Called from the try-again dialog's button; it calls the view model's list getter again and
     * records the click.
     */
    override fun onTryAgainCtaClicked() {
        subscriptionCancellationListSearchViewModel.getSubscriptionListForSearchView()
        reporter.reportEvent(Event("SubscriptionCancellationSearchScreenTryAgainClicked"))
    }

    /**
     * Dismissing the error dialog leaves the screen the same way the close button does.
     */
    override fun onTryAgainDialogDismissed() {
        onBackPressed()
    }

    override fun onTryAgainDialogLoaded() {
        reporter.reportEvent(Event("SubscriptionCancellationSearchScreenTryAgainShown"))
    }

    override fun startCancellation(biller: Biller, buttonText: String?) {
        // Records the tapped card's button text, biller name, monthly cost as text and the current
        // search term.
        scBeaconingUtil.beacon(
            "SubCancelSearch.Click",
            mutableMapOf<String, String>("object_detail" to "card"),
            SCLookupObject(
                button_text = buttonText,
                sub_name = biller.aeName,
                monthly_cost = biller.averageMonthlyAmount.toString(),
                search_term = subscriptionCancellationListSearchViewModel.searchTerm
            )
        )
        // The view model decides per biller; the dialog receives the context even if null, while
        // the direct start is skipped when the fragment is detached.
        if (subscriptionCancellationListSearchViewModel.shouldShowConfirmationDialog(biller)) {
            SubscriptionCancellationUIUtils.showCancellationConfirmationDialog(
                context,
                biller,
                scBeaconingUtil
            )
        } else {
            context?.let { ctx ->
                SubscriptionCancellationUIUtils.startCancellationActivity(
                    ctx,
                    biller
                )
            }
        }
    }

    /**
     * Called by the adapter when a search matches nothing; logs the term that produced no results.
     */
    override fun noSearchResultsFound() {
        scBeaconingUtil.beacon(
            "SubCancelSearchNotFound.View",
            lookupObject = SCLookupObject(search_term = subscriptionCancellationListSearchViewModel.searchTerm)
        )
    }
}
