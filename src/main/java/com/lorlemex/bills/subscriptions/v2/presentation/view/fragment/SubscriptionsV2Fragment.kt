/*
 * Shows the user's subscriptions from a view model shared with the host activity, and swaps
 * between a progress bar, a list, an empty panel and an error panel as each result arrives. The
 * view is inflated in onCreateView; onViewCreated then sets up the list, the buttons and the
 * result observer before it starts the first fetch. The observer and onResume each set a flag and
 * call sendImpression. That method sends one screen-view event only after both flags are set,
 * whichever order they arrive in.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.service.Log
import com.lorlemex.bills.R
import com.lorlemex.bills.databinding.SubscriptionsV2FragmentBinding
import com.lorlemex.bills.subscriptions.v2.presentation.view.adapter.SubscriptionsListAdapterV2
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.CommonUtil
import com.nordeLio.ApplicationContext

class SubscriptionsV2Fragment : Fragment() {

    /**
     * Scoped to the activity, so the view model and its last result outlive this fragment's view,
     * and the observer gets that latest value again when the view is recreated.
     */
    private val subscriptionsV2ViewModel: SubscriptionsV2ViewModel by activityViewModels()

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SubscriptionsV2FragmentBinding
    /**
     * Marks that the impression has been sent, so later resumes or repeated results do not send it
     * again.
     */
    private var pageViewedSegmentEvent = false
    /**
     * Set by the error and success callbacks, never by loading.
     */
    private var dataDownloaded = false
    /**
     * Set in onResume and never cleared in this class.
     */
    private var screenShown = false
    /**
     * Holds NULL_STATE, FULL_STATE or ERROR_STATE once a result has arrived, and is sent as the
     * state property of the impression.
     */
    var pageState: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the fragment manager.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.subscriptions_v2_fragment,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is set before the observer is registered, so getAdapter can find it when
        // data arrives.
        binding.dataStateContainer.subscriptionsRecyclerView.apply {
            adapter = SubscriptionsListAdapterV2()
            layoutManager = LinearLayoutManager(context)
        }

        // Logs a navigation to account search, then opens the add-account flow with source and
        // parent both set to subscriptions.
        binding.nullStateContainer.connectAccount.setOnClickListener {
            Segment.getInstance().sendPageNavigationEvent(
                activity as Context,
                "subscriptions",
                "fi_search",
                null
            )
            val extraInfoBundle = Bundle()
            extraInfoBundle.putString("source", "subscriptions")
            extraInfoBundle.putString("parent", "subscriptions")
            (context?.applicationContext as ApplicationContext).startAddAccountActivity(
                activity,
                extraInfoBundle,
                null
            )
        }

        // Opens the help page for managing subscriptions.
        binding.nullStateContainer.learnMore.setOnClickListener {
            CommonUtil.launchUrl(
                context,
                "https://help.example/subscriptions/manage.htm"
            )
        }

        // Clearing both flags lets the result of the retry count as a new impression.
        binding.errorStateContainer.cta.setOnClickListener {
            dataDownloaded = false
            pageViewedSegmentEvent = false
            subscriptionsV2ViewModel.getSubscriptions()
        }

        // Tied to the view lifecycle, so updates stop when the view is destroyed; each callback
        // hides every panel except the one it shows.
        subscriptionsV2ViewModel.getSubscriptionsLiveData().observe(viewLifecycleOwner) { result ->
            result.provideResult(
                errorCallback = {
                    binding.progressBar.visibility = View.GONE
                    binding.dataStateContainer.root.visibility = View.GONE
                    binding.nullStateContainer.root.visibility = View.GONE
                    binding.errorStateContainer.root.visibility = View.VISIBLE
                    pageState = ERROR_STATE
                    Log.d("subscriptionsV2", "errorCallback: $it")
                    dataDownloaded = true
                    sendImpression()
                },
                loadingCallback = {
                    Log.d("subscriptionsV2", "loadingCallback")
                    binding.dataStateContainer.root.visibility = View.GONE
                    binding.nullStateContainer.root.visibility = View.GONE
                    binding.errorStateContainer.root.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                },
                successCallback = {
                    binding.progressBar.visibility = View.GONE
                    binding.errorStateContainer.root.visibility = View.GONE
                    Log.d("subscriptionsV2", "successCallback: $it")
                    if (it.isNullOrEmpty()) {
                        // A null or empty list counts as the empty state, so [] shows the empty
                        // panel with NULL_STATE.
                        binding.dataStateContainer.root.visibility = View.GONE
                        binding.nullStateContainer.root.visibility = View.VISIBLE
                        pageState = NULL_STATE
                    } else {
                        binding.dataStateContainer.root.visibility = View.VISIBLE
                        binding.nullStateContainer.root.visibility = View.GONE
                        // If getAdapter returns null, the update is skipped but the list panel is
                        // still shown.
                        getAdapter()?.update(it.toMutableList())
                        pageState = FULL_STATE
                    }
                    dataDownloaded = true
                    sendImpression()
                }
            )
        }
        // Runs after the observer is registered, so the loading state and the result both reach
        // it.
        subscriptionsV2ViewModel.getSubscriptions()
    }

    // Reports the screen view once, after the screen is shown and the data has loaded.
    internal fun sendImpression() {
        // If data loads before onResume, screenShown is still false and nothing is sent; onResume
        // then sends. If onResume comes first, the result sends instead.
        if (screenShown && dataDownloaded && !pageViewedSegmentEvent) {
            SegmentInOnePlace.trackContentViewedV2(
                context,
                "bills",
                "subscriptions",
                getPreviousScreenName(),
                "screen",
                null,
                pageState
            )
            // Also reports the impression to the internal reporter; visitedThroughDeeplink
            // defaults to false when there is no activity or no extra.
            Reporter.getInstance(context).reportEvent(
                Event("subscriptionsV2TabShown")
                    .addProp("origin", getPreviousScreenName())
                    .addProp("state", pageState)
                    .addProp(
                        "visitedThroughDeeplink",
                        activity?.intent?.getBooleanExtra(
                            "isDeeplinkPath",
                            false
                        ) ?: false
                    )
            )
            pageViewedSegmentEvent = true
        }
    }

    /**
     * Returns null when the list has no adapter or its adapter is another type.
     */
    internal fun getAdapter() = binding.dataStateContainer.subscriptionsRecyclerView.adapter as?
        SubscriptionsListAdapterV2

    /**
     * Returns overview when the intent's extraActiveTab is subscriptions, and all_bills otherwise,
     * including when there is no activity.
     */
    private fun getPreviousScreenName() =
        if ("subscriptions" == activity?.intent?.getStringExtra("extraActiveTab")) {
            "overview"
        } else {
            "all_bills"
        }

    override fun onResume() {
        super.onResume()
        // Lets an impression whose data is already loaded be sent now.
        screenShown = true
        sendImpression()
    }
}

/**
 * Values of pageState, sent in both analytics events.
 */
const val NULL_STATE = "null_state"
const val FULL_STATE = "full_state"
const val ERROR_STATE = "error_state"
