/*
 * Hosts a player-driven flow in a fragment. When the view is created it shows a spinner and hooks
 * the player through the view model's delegate. It then watches the view model's state to show
 * content, open other screens or end the flow. Player views are swapped into a container.
 * Completed player results either request the next screen or ask the host activity to refresh.
 * Results from launched screens arrive only through handleActivityResult, which the host must
 * forward. When the insights experiment is on, local broadcasts drive player transitions until
 * onDestroy unregisters the receiver.
 */
package com.intuit.f7d.ftu.presentation.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.intuit.f7d.R
import com.intuit.f7d.ftu.domain.model.Redirect
import com.intuit.f7d.ftu.domain.model.Result
import com.intuit.f7d.ftu.presentation.viewmodels.FTUFlowViewModel
import com.intuit.player.jvm.core.player.state.CompletedState
import com.lorlemex.navigation.Navigator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Request codes that handleActivityResult matches to tell the two launched screens apart, so the
 * two values must stay distinct.
 */
private const val ADD_PROVIDER_REQUEST_CODE = 2000
private const val F7D_CREDIT_SCORE_CTA_REQUEST_CODE = 3000

@AndroidEntryPoint
class FTUPlayerFragment : Hilt_FTUPlayerFragment(R.layout.f7d_ftu_fragment) {

    /**
     * Scoped to the activity through activityViewModels, so the state and player delegate are
     * shared with the host and outlive this fragment's view.
     */
    internal val viewModel: FTUFlowViewModel by activityViewModels()

    /**
     * Both views are set only in onViewCreated, and every use goes through a safe call.
     */
    internal var playerContainer: FrameLayout? = null
    internal var progressBar: ProgressBar? = null
    /**
     * One receiver instance serves all three actions, so a single unregister call detaches it from
     * every filter it was registered with.
     */
    private val insightBroadcastReceiver = F7DInsightBroadcastReceiver()

    companion object {
        const val TAG = "F7DFTUPlayerFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar = view.findViewById(R.id.f7d_ftu_progress_bar)
        playerContainer = view.findViewById(R.id.f7d_ftu_player_container)

        initializeF7D()
    }

    /**
     * Pairs with the registrations made in initReceivers.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager
            .getInstance(requireActivity())
            .unregisterReceiver(insightBroadcastReceiver)
    }

    /**
     * The spinner is shown first so something is visible until a state or a player view hides it.
     */
    private fun initializeF7D() {
        progressBar?.isVisible = true
        initPubSub() // initSubs to Fuego events
        initObservers() // init ViewModel observers
        initReceivers() // initialize broadcast receivers
    }

    private fun initPubSub() {
        // The delegate hands the player to this block, with lifecycleScope and Dispatchers.Main
        // passed along for running it.
        viewModel.ftuPlayerDelegate.callbackOnInitialization(lifecycleScope, Dispatchers.Main) { player ->
            player.subscribe { _, value ->
                // Only string payloads are treated as links to open
                (value as? String)?.let {
                    viewModel.beacon("Features.FTU.Engagements.f7d_jumpoff_security_drawer_open_link")
                    // startActivity throws when no app can handle the link, so the failure is
                    // logged with its message instead of crashing the fragment.
                    try {
                        Intent(Intent.ACTION_VIEW).let { intent ->
                            intent.data = Uri.parse(it)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        viewModel.logger.log("FtuF7d", mapOf("screenName" to "ftu", "experience" to "Fuego", "reason" to e.localizedMessage))
                    }
                }
            }
        }
    }

    private fun initObservers() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed. Null
        // states are ignored.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { it ->
            it?.let {
                when (it.state) {
                    Result.NetworkState.ERROR -> {
                        progressBar?.isVisible = false
                        endF7DExperience()
                    }
                    Result.NetworkState.SUCCESS -> {
                        // The player string is loaded into the player. The view observer below
                        // hides the spinner again once a view arrives.
                        viewModel.initContent(it.playerString)
                        progressBar?.isVisible = false
                    }
                    Result.NetworkState.REDIRECT -> {
                        // FDP_WIDGET and CREDIT_SCORE launch with request codes, so their results
                        // come back through handleActivityResult. CREDIT_SCORE_L2 refreshes first
                        // and launches without a code, so no result is routed back. A null or
                        // unknown key does nothing.
                        when (it.redirect?.key) {
                            Redirect.RedirectKeys.FDP_WIDGET ->
                                Navigator.startAddProvider(
                                    requireActivity(),
                                    it.redirect?.bundle,
                                    ADD_PROVIDER_REQUEST_CODE
                                )
                            Redirect.RedirectKeys.CREDIT_SCORE ->
                                Navigator.startCreditScore(
                                    requireActivity(),
                                    it.redirect?.bundle,
                                    F7D_CREDIT_SCORE_CTA_REQUEST_CODE
                                )

                            Redirect.RedirectKeys.CREDIT_SCORE_L2 -> {
                                refreshF7DExperience()
                                Navigator.startCreditScore(
                                    requireActivity(),
                                    null
                                )
                            }
                            else -> {

                            }
                        }

                        // Runs after every redirect branch, including keys that are not matched.
                        viewModel.clearState()
                    }
                    else -> {}
                }
            }
        }

        viewModel.ftuPlayerDelegate.callbackOnInitialization(lifecycleScope, Dispatchers.Main) { player ->
            player.view.observe(viewLifecycleOwner) {
                // A null view is treated as invalid: it is logged, the container is emptied and
                // the host is asked to end the flow.
                if (it == null) {
                    viewModel.logger.log("FtuF7d", mapOf("topic" to "ftu", "experience" to "Fuego", "reason" to "FTUInvalidView"))
                    playerContainer?.removeAllViews()
                    endF7DExperience()
                } else {
                    // The container is cleared before adding, so only one player view is shown at
                    // a time.
                    playerContainer?.removeAllViews()
                    playerContainer?.addView(it)
                    playerContainer?.isVisible = true
                    progressBar?.isVisible = false
                }
            }

            // An outcome of "Next" fetches the next screen with the completed state.
            // "doneWithTopic" and any other outcome refresh through the host activity.
            player.result.observe(viewLifecycleOwner) {
                it?.let { action ->
                    when (action.endState.outcome) {
                        "Next" -> sendAction(action)
                        "doneWithTopic" -> refreshF7DExperience()
                        else -> refreshF7DExperience()
                    }
                }
            }

            // Observing these LiveData streams keeps them active for as long as the view lives.
            viewModel.beacon.observe(viewLifecycleOwner, EmptyBooleanObserver())
            viewModel.external.observe(viewLifecycleOwner, EmptyBooleanObserver())
            viewModel.error.observe(viewLifecycleOwner, EmptyBooleanObserver())
        }
    }

    private fun initReceivers() {
        // Unregistering first means that running this again, for example when the view is
        // recreated, does not register the receiver twice for the same action.
        if (viewModel.insightsExperiment.isEnabled()) {
            LocalBroadcastManager
                .getInstance(requireActivity())
                .unregisterReceiver(insightBroadcastReceiver)
            LocalBroadcastManager
                .getInstance(requireActivity())
                .registerReceiver(
                    insightBroadcastReceiver,
                    IntentFilter("com.lorlemex.broadcast.f7d_fdp_success")
                )
            LocalBroadcastManager
                .getInstance(requireActivity())
                .registerReceiver(
                    insightBroadcastReceiver,
                    IntentFilter("com.lorlemex.broadcast.f7d_fdp_timeout")
                )
            LocalBroadcastManager
                .getInstance(requireActivity())
                .registerReceiver(
                    insightBroadcastReceiver,
                    IntentFilter("com.lorlemex.broadcast.f7d_fdp_correlation_id_confirmed")
                )
        }
    }

    /**
     * Shows the spinner before asking the view model for the intro content.
     */
    private fun fetchIntro() {
        progressBar?.isVisible = true
        viewModel.fetchIntro()
    }

    /**
     * Shows the spinner while the view model fetches the screen that follows the completed player
     * state.
     */
    private fun sendAction(result: CompletedState) {
        progressBar?.isVisible = true
        viewModel.fetchNextScreen(result)
    }

    /**
     * The safe cast in getHostActivity makes both helpers do nothing when the fragment is not
     * attached to an FTUHostActivity.
     */
    private fun endF7DExperience() = getHostActivity()?.endExperience()

    private fun refreshF7DExperience() = getHostActivity()?.refresh()

    /**
     * The host must forward its activity results here. For add-provider, only result code 2
     * refreshes, and any other code is ignored. For credit score, any result that is not
     * RESULT_OK, for example RESULT_CANCELED (0), refetches the intro. RESULT_OK moves the player
     * to "*", but only when the insights experiment is enabled.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            ADD_PROVIDER_REQUEST_CODE -> {
                if (resultCode == 2) {
                    refreshF7DExperience()
                }
            }
            F7D_CREDIT_SCORE_CTA_REQUEST_CODE -> {
                if (resultCode != Activity.RESULT_OK) {
                    fetchIntro()
                } else {
                    if (viewModel.insightsExperiment.isEnabled()) {
                        viewModel.ftuPlayerDelegate.callbackOnInitialization(lifecycleScope, Dispatchers.Main) { player ->
                            player.transitionTo("*")
                        }
                    }
                }
            }
        }
    }

    private fun getHostActivity() = activity as? FTUHostActivity

    /* F7D Broadcast Receiver */

    inner class F7DInsightBroadcastReceiver : BroadcastReceiver() {
        /**
         * A null intent or an unregistered action falls through without effect.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {

                "com.lorlemex.broadcast.f7d_fdp_success" -> {
                    // On success the beacon is sent only when a provider name is present, but the
                    // transition to "success" always happens.
                    val selectedProviderName = intent.getStringExtra("selectedProviderName")
                    if (selectedProviderName != null) {
                        viewModel.beacon(
                            "Features.FTU.Screens.f7d_insight_loader",
                            mutableMapOf("screen_object_state" to "connection_name:$selectedProviderName")
                        )
                    }

                    viewModel.ftuPlayerDelegate.callbackOnInitialization(lifecycleScope, Dispatchers.Main) { player ->
                        player.transitionTo("success")
                    }
                }

                "com.lorlemex.broadcast.f7d_fdp_timeout" -> {
                    // Timeout and correlation confirmation request the same transition.
                    viewModel.ftuPlayerDelegate.callbackOnInitialization(lifecycleScope, Dispatchers.Main) { player ->
                        player.transitionTo("")
                    }
                }
                "com.lorlemex.broadcast.f7d_fdp_correlation_id_confirmed" -> {
                    // The time is recorded before anything else. A missing provider name falls
                    // back to an empty string, so, unlike in the success branch, the beacon is
                    // always sent here.
                    viewModel.correlationIdReceivedTime = System.currentTimeMillis()
                    val selectedProviderName = intent.getStringExtra("selectedProviderName") ?: ""
                    viewModel.beacon(
                        "Features.FTU.Screens.f7d_insight_loader",
                        mutableMapOf("screen_object_state" to "connection_name:$selectedProviderName")
                    )
                    viewModel.ftuPlayerDelegate.callbackOnInitialization(lifecycleScope, Dispatchers.Main) { player ->
                        player.transitionTo("")
                    }
                }
            }
        }
    }

    /* End of F7D Broadcast Receiver */

    // Test Only
    fun initContentForTesting(json: String) {
        // Polls up to 10 times at 500 ms, which is a wait of about 5 seconds, for the fragment to
        // be resumed. It then loads the JSON whether or not the fragment was resumed.
        CoroutineScope(Dispatchers.IO).launch {
            var count = 10
            while (!this@FTUPlayerFragment.isResumed && count > 0) {
                delay(500)
                count--
            }
            viewModel.initContent(json)
        }
    }
}
