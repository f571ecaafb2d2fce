/*
 * Shows a landing screen with a networth figure in a header ticker, a list of suggestion tiles,
 * and two buttons: one links another account and one finishes the host activity. onAttach injects
 * the factory and logger first. onCreate reads the "previous_page" and "invoker" arguments and
 * registers a refresh receiver. onViewCreated sets up the header, sends view analytics, observes a
 * fragment-scoped networth view model and an activity-scoped suggestions view model, and requests
 * networth. A refresh broadcast triggers an on-demand networth fetch with animation, and onDestroy
 * unregisters the receiver.
 */
package com.lorlemex.fiSuggestions.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.intuit.datalayer.utils.DataState
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.fiSuggestions.R
import com.lorlemex.fiSuggestions.adapter.TileViewAdapter
import com.lorlemex.fiSuggestions.databinding.FiSuggestionsLandingScreenBinding
import com.lorlemex.fiSuggestions.di.FiSuggestionsEntryPoint
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.herographs.utility.HeroGraphUtils
import com.lorlemex.herographs.viewmodel.NetworthViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.logging.NetworthLoggerQualifier
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.getTAG
import com.nordeLio.ApplicationContext
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject

class FiSuggestionsLandingFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @NetworthLoggerQualifier
    @Inject
    lateinit var logger: Logger

    /**
     * Scoped to the host activity, so other fragments of that activity share the same suggestions
     * data. The factory lambda runs lazily on first access in onViewCreated, after onAttach has
     * injected viewModelFactory.
     */
    private val fiSuggestionsViewModel: FiSuggestionsViewModel by activityViewModels { viewModelFactory }

    private lateinit var dataBinding: FiSuggestionsLandingScreenBinding
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var networthRefreshBroadcastReceiver: NetworthRefreshBroadcastReceiver

    private val ANIMATION_LENGTH_MILLIS = 3000L
    private val DELAY_LENGTH_MILLIS = 300L

    private lateinit var networthViewModel: NetworthViewModel

    /**
     * Both default to empty strings when the argument is missing. They are sent as analytics
     * properties, and invoker is also passed to the tile adapter and the add-provider flow.
     */
    var previousScreen = ""
    var invoker = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        networthRefreshBroadcastReceiver = NetworthRefreshBroadcastReceiver()

        // Read here so the values are set before sendContentViewed and the adapter use them in
        // onViewCreated.
        previousScreen = arguments?.getString("previous_page") ?: ""
        invoker = arguments?.getString("invoker") ?: ""
        Log.d(
            getTAG(),
            "FiSuggestionsLandingFragment - Register networthRefreshBroadcastReceiver"
        )
        // Registered in onCreate and unregistered in onDestroy, so the receiver outlives any
        // single view; onReceive therefore has to check whether a view exists.
        activity?.registerReceiver(
            networthRefreshBroadcastReceiver,
            IntentFilter("com.lorlemex.broadcast.refresh_started")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Obtained through a ViewModelProvider scoped to this fragment, so it is cleared when the
        // fragment is destroyed.
        networthViewModel = ViewModelProvider(this, viewModelFactory).get(NetworthViewModel::class.java)
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(
            inflater, R.layout.fi_suggestions_landing_screen,
            container, false
        )
        return dataBinding.root
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory and logger are set before any
        // later lifecycle method reads them.
        EntryPointAccessors.fromApplication(
            context.applicationContext, FiSuggestionsEntryPoint::class.java
        ).provideFISuggestionsComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays visible and the scroll view hidden until the suggestions observer
        // first emits.
        showLoader(true)
        initializeUi()
        sendContentViewed()

        // Loaded writes the dollar-formatted value, and LoadingError restores the zero-state text.
        // Any other state leaves the header text as it is.
        networthViewModel.networthLiveData.observe(viewLifecycleOwner) { state ->
            if (state is DataState.Loaded) {
                updateNetworth(state.data)
            } else if (state is DataState.LoadingError) {
                handleErrorState()
            }
        }
        // false marks this as the initial, non-on-demand load; only the refresh receiver passes
        // true.
        getNetworthData(false)

        // If the fragment has no activity or context, these are null, and the safe call on
        // submitList below does nothing.
        val adapter = activity?.let { TileViewAdapter(it, invoker) }
        dataBinding.fiTilesRecyclerView.adapter = adapter
        linearLayoutManager = context?.let { LinearLayoutManager(it) }
        dataBinding.fiTilesRecyclerView.layoutManager = linearLayoutManager

        fiSuggestionsViewModel.fiSuggestionsLiveData.observe(viewLifecycleOwner) { fiSuggestionsList ->
            Log.d(
                getTAG(),
                "In fiSuggestionsLiveData Observer Size = ${fiSuggestionsList?.fiDataList?.size}"
            )
            // The loader is hidden on every emission, including one whose list is null.
            adapter?.submitList(fiSuggestionsList?.fiDataList)
            showLoader(false)
        }
        setOnClickListeners()
    }

    private fun initializeUi() {
        // A duration of 0 makes the first value appear without a scrolling animation.
        shouldAnimateNetworthValue(false)
    }

    private fun sendContentViewed() {
        SegmentInOnePlace.trackContentViewedV2(
            activity, "fi_suggestions", "fi_suggestions",
            previousScreen, "screen", null
        )

        val event = Event("fiSuggestionsHomepageViewed")
            .addProp("previous_page", previousScreen)
            .addProp("invoker", invoker)
        Reporter.getInstance(context).reportEvent(event)
    }

    private fun updateNetworth(networthData: MercuryChartData?) {
        Log.d(getTAG(), " Networth Value = ${HeroGraphUtils.toDollarFormat(networthData?.currentData)}")
        // The same formatted value is computed twice, once for the log and once for the header.
        dataBinding.titleCard.titleNetworth.text = HeroGraphUtils.toDollarFormat(networthData?.currentData)
    }

    private fun handleErrorState() {
        dataBinding.titleCard.titleNetworth.text =
            resources.getText(com.lorlemex.herographs.R.string.graph_header_value_zero_state).toString()
    }

    private fun setOnClickListeners() {
        // Logs a Segment engagement and a Reporter event, then starts the add-provider flow
        // through the application context with the "overview" source.
        dataBinding.addAccount.setOnClickListener {
            SegmentInOnePlace.trackContentEngagedV3(
                activity, "fi_suggestions", "fi_suggestions",
                "link", "link_another_account",
                "fi_connect", "started"
            )
            val event = Event("fiSuggestionsHomepageLinkAnotherAccountClicked")
                .addProp("invoker", invoker)
            Reporter.getInstance(context).reportEvent(event)

            activity?.let {
                (it.applicationContext as ApplicationContext)
                    .startAddProviderActivity(it, invoker, "overview")
            }
        }

        // Finishing the host activity closes this screen together with anything else that activity
        // shows.
        dataBinding.secondaryCta.setOnClickListener {
            SegmentInOnePlace.trackContentEngagedV3(
                activity, "fi_suggestions", "fi_suggestions",
                "link", "dismiss|Cancel"
            )
            val event = Event("fiSuggestionsHomepageDoneForNowClicked")
                .addProp("invoker", invoker)
            Reporter.getInstance(activity).reportEvent(event)
            activity?.let {
                it.finish()
            }

        }
    }

    /**
     * true shows the progress bar and hides the scroll view, and false does the reverse, so
     * exactly one of the two is visible at a time.
     */
    private fun showLoader(shouldHide: Boolean) {
        dataBinding.loadingProgressBar.visibility = if (shouldHide) View.VISIBLE else View.GONE
        dataBinding.scrollView.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    /**
     * true sets a duration of ANIMATION_LENGTH_MILLIS (3000 ms) and false sets 0. Either way the
     * text is reset to the zero-state string, so a later Loaded value scrolls from that string
     * with an overshoot.
     */
    private fun shouldAnimateNetworthValue(sholdAnimate: Boolean) {
        val immutableAnimationDuration = if (sholdAnimate) ANIMATION_LENGTH_MILLIS else 0L
        dataBinding.titleCard.titleNetworth.apply {
            animationDuration = immutableAnimationDuration
            setCharacterLists(TickerUtils.provideNumberList())
            animationInterpolator = OvershootInterpolator()
            setPreferredScrollingDirection(TickerView.ScrollingDirection.ANY)
            text =
                resources.getText(com.lorlemex.herographs.R.string.graph_header_value_zero_state).toString()
        }
    }

    private fun getNetworthData(onDemand: Boolean) {
        // onDemand is passed straight through to the view model: false for the first load, true
        // for broadcast refreshes.
        networthViewModel.getNetworthData(onDemand)
    }

    override fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // That exception is logged and swallowed so that super.onDestroy still runs.
        try {
            networthRefreshBroadcastReceiver?.let {
                Log.d(
                    getTAG(),
                    "FiSuggestionsLandingFragment- Un-Register networthRefreshBroadcastReceiver"
                )
                activity?.unregisterReceiver(networthRefreshBroadcastReceiver)
            }
        } catch (e: IllegalArgumentException) {
            Log.d(getTAG(), "AddProvider - UnregisterReceiver Exception: $e")
        }
        super.onDestroy()
    }

    inner class NetworthRefreshBroadcastReceiver() : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null view means the screen has no visible UI, so the refresh is skipped. The
            // action is compared again even though the filter already restricts it; a null intent
            // or action yields false.
            if (view != null && intent?.action.equals("com.lorlemex.broadcast.refresh_started")) {
                Log.d(
                    getTAG(),
                    "FiSuggestionsLandingFragment Broadcast recieved. Fetching networth and reccomendations"
                )
                // A refresh has started: reload networth from the network and animate the new value
                getNetworthData(true)
                // Runs after the fetch request, so the header resets to zero-state and the next
                // Loaded value animates over 3000 ms.
                shouldAnimateNetworthValue(true)
            }
        }
    }
}
