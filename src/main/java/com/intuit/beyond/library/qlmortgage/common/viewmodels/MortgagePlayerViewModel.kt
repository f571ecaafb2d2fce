/*
 * Drives a mortgage interview in a player: each screen's JSON comes from a data repository, runs
 * as a player flow, and the flow's outcome and collected data then request the following screen.
 * The Next, Back, Current, landing and retry requests all build an operation and pass through
 * getPurchaseData. That method records the operation for retry, swaps in a local error screen on a
 * loading error, and either starts the flow or, when pageToOpen is set, switches topic and
 * requests again. startFlow restarts the player only for a flow that differs from the last one;
 * otherwise it starts a polling timer whose finish sends the current data as a Next request.
 * topicFlow, responseMap, recycled and lastFlow are mutable state shared by these calls.
 */
package com.intuit.beyond.library.qlmortgage.common.viewmodels

import android.app.Application
import android.content.Context
import android.os.CountDownTimer
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonElement
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.TrackEventUtil
import com.intuit.beyond.library.qlmortgage.common.QLMortgagePlayerPlugin
import com.intuit.beyond.library.qlmortgage.common.constants.QLMortgageConstants
import com.intuit.beyond.library.qlmortgage.common.models.ContextPlayerExpression
import com.intuit.beyond.library.qlmortgage.common.models.ExpressionsNames
import com.intuit.beyond.library.qlmortgage.common.repositories.FetchQLMortgageScreenDataOperation
import com.intuit.beyond.library.qlmortgage.common.repositories.QLMortgageRepositoryManager
import com.intuit.beyond.library.qlmortgage.common.testingHelpers.MockScreenNavigationMapper
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageCommonUtils
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.LoggingUtils
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseProdScreenIds
import com.intuit.beyond.library.qlmortgage.refinance.constants.ScreenIds
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.utils.JsonDataUtils
import com.intuit.nativeplayerassets.utils.JsonMappingParser
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.AndroidPlayer
import com.intuit.player.android.cg.assets.CGAssetsPlugin
import com.intuit.player.android.lifecycle.PlayerViewModel
import com.intuit.player.cgsm.CGSMPlayerPlugin
import com.intuit.player.jvm.core.bridge.Completable
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.PlayerFlowState
import com.intuit.player.jvm.core.player.state.ReleasedState
import com.intuit.player.jvm.core.plugins.Plugin
import com.intuit.player.jvm.core.plugins.beacon.onBeacon
import com.intuit.player.jvm.j2v8.plugins.beacon.BeaconPlugin
import com.intuit.player.jvm.j2v8.plugins.externalaction.ExternalActionPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class MortgagePlayerViewModel(application: Application) : PlayerViewModel(application) {

    /**
     * Set true by waitForResult when a flow ends in failure; posted, so it can be raised from any
     * thread.
     */
    val playerExceptionEncountered = MutableLiveData(false)

    /**
     * The last flow JSON that startFlow actually started; the next flow is compared with it to
     * choose between restarting the player and polling.
     */
    private var lastFlow: String? = null

    /**
     * Parent job of every background coroutine launched here, so onCleared can cancel all of them
     * at once; as a SupervisorJob, one failed request does not cancel the others.
     */
    private val requestJob = SupervisorJob()

    /**
     * Overwritten by each getPurchaseData call before the request runs, so retryPurchaseTopic can
     * resend it even after a failure; its screen name is also used in error logging.
     */
    private var mostRecentRequestForRetry: FetchQLMortgageScreenDataOperation? = null
    /**
     * Supplies the polling interval and receives the end state's param map as the loading spinner
     * node.
     */
    private val mPlugin = QLMortgagePlayerPlugin()
    /**
     * Its modifiedFields are reported with every beacon and emptied after every fetch.
     */
    private val nativePlayerPlugin = NativePlayerAssetsPlayerPlugin()
    var previousId: String? = null
    /**
     * Reset to false at the start of each fetch; if it is true when the response arrives, the
     * response is not started and errors are logged as "released_state". shouldStartTimer treats
     * it like a released player.
     */
    var recycled = false
    /**
     * Receives the goToRedirect and callToHelp expressions; the handlers use setValue, so they
     * must be called on the main thread.
     */
    val handleExpression = MutableLiveData<ContextPlayerExpression>()
    /**
     * When this is "purchase" or "refinance", the next successful response is not shown; it picks
     * the topic and seeds a Next request, and the field is then cleared.
     */
    var pageToOpen : String? = null

    /**
     * Parsed map of the last successful response; startFlow uses it to inject data and then nulls
     * it when it restarts the player.
     */
    private var responseMap: MutableMap<String, Any?>? = null

    /**
     * Polling interval in milliseconds; refreshLoadingScreen replaces it.
     */
    private var pollingTimerInterval = QLMortgageConstants.DEFAULT_POLLING_TIMER_INTERVAL

    /**
     * Posted true when startFlow finds the player released and cannot start a flow.
     */
    var returnToMarketplaceLiveData = MutableLiveData(false)

    /**
     *topic flow that is currently open.
     */
    var topicFlow = "home_loan_compass"

    /**
     *  this is used to set the original purchase request body
     */
    private var originalData = "{\"data\": null}"

    /**
     * A getter rather than a stored value, so it always returns the timer most recently built by
     * refreshLoadingScreen.
     */
    val timer: CountDownTimer get() = pollingTimer

    private var pollingTimer: CountDownTimer = createTimer(pollingTimerInterval)

    /**
     * Millisecond interval and tick are the same value and onTick is empty, so the only work
     * happens in onFinish once the interval has passed.
     */
    private fun createTimer(interval: Long): CountDownTimer = object : CountDownTimer(interval, interval) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
           val currentAsset = asset.value?.assetContext
           // Polls only while an asset is shown and the player is not released.
           if (currentAsset != null && state.value !is ReleasedState) {
                val completed = state.value as? PlayerFlowState
                // Sends the player's collected data, or a body with null data when the state is
                // not a flow state.
                val responseData = completed?.let { with(MortgageCommonUtils) { it.getAllPlayerData() } } ?: "{\"data\": null}"
                if (shouldUseMocks) {
                    // In mock mode the next screen comes from the mock mapper with a "Next"
                    // outcome instead of the network.
                    MockScreenNavigationMapper.getNextMortgageScreen(context, getId(), "Next", false, this@MortgagePlayerViewModel)
                } else {
                    CoroutineScope(Dispatchers.IO + requestJob).launch {
                       // The collected data is wrapped in the request body template and requested
                       // as Next for the current screen id, off the main thread.
                       val requestBody = context.getString(R.string.offers_lib_mortgage_request_body, responseData)
                       getNextPurchaseScreen(requestBody, getId())
                    }
                }
            }
        }
    }
    /**
     * Forwards the expression's arguments unchanged as a goToRedirect expression.
     */
    val goToRedirectHandler: (List<Any?>) -> Any? = {
        handleExpression.setValue(ContextPlayerExpression(ExpressionsNames.goToRedirect, it))
    }
    /**
     * Forwards the expression's arguments unchanged as a callToHelp expression.
     */
    val callForHelpHandler: (List<Any?>) -> Any? = {
        handleExpression.setValue(ContextPlayerExpression(ExpressionsNames.callToHelp, it))
    }

    /**
     * plugins registered with the player
     */
    override val plugins: List<Plugin> = listOf(
            MortgageCommonUtils.getExpressionPlugin(this),
            CGAssetsPlugin(),
            ExternalActionPlugin(),
            CGSMPlayerPlugin(),
            BeaconPlugin(arrayOf()),
            nativePlayerPlugin,
            mPlugin
    )

    /**
     * Returns current list of plugins.
     *
     * Public for testing purposes
     */
    @VisibleForTesting
    fun getPluginList(): List<Plugin> = plugins

    val purchasePlugin get() = mPlugin

    val mintSharedPlugin get() = nativePlayerPlugin

    val pollingTimeInterval: LiveData<Long> get() = mPlugin.pollingTimerInterval

    /**
     * registers a beacon listener on the android player that tracks purchase events
     * [PlayerViewModel.apply]
     */
    override fun apply(androidPlayer: AndroidPlayer) {
        super.apply(androidPlayer)
        // Each beacon is logged and tracked with the current topicFlow and the fields modified
        // since the last fetch.
        androidPlayer.onBeacon { event ->
            Timber.i("purchase beacon event triggered: $event")
            Timber.i("purchase beacon event triggered: ${nativePlayerPlugin.modifiedFields}")
            TrackEventUtil.handlePurchaseEventing(
               context, event, topicFlow, nativePlayerPlugin.modifiedFields)
        }
    }

    /**
     * Current interview flow state's(or screen name) id for rendering the corresponding screen
     * [startFlow]
     */
    fun getId(): String? = PlayerUtils.getCompletedStateId(state) ?: PlayerUtils.getInProgressId(state)


    companion object {
        // Kept in the companion, so it is shared by every instance; it switches fetches, polling
        // and the background landing return to mock behaviour.
        var shouldUseMocks = false
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any pending poll and cancels in-flight requests so no response starts a flow after
        // the view model is gone.
        timer.cancel()
        requestJob.cancel()
    }
    override fun clear() {
        super.clear()
        // startFlow calls clear before each start, so a poll from the previous flow cannot fire
        // into the new one.
        timer.cancel()
    }

    /**
     * This calls [getPurchaseData] with the requestBody and Next action when the user clicks Next
     * button passing [screenName] to the corresponding screen to be rendered.
     * [getPreviousPurchaseScreen]
     * [getSpecificPurchaseScreen]
     */
    suspend fun getNextPurchaseScreen(requestBody: String, screenName: String?) {
        // Sends the body with the "Next" outcome for screenName, then shows the result through
        // getPurchaseData.
        val screenDataOperation = getScreenDataOperation(requestBody, "Next", screenName)
        getPurchaseData(screenDataOperation)
    }

    /**
     * This calls [getPurchaseData] with the [data] and Back action when the user clicks Back
     * button passing [screenName] to the corresponding screen to be rendered.
     * [getNextPurchaseScreen]
     * [getSpecificPurchaseScreen]
     */
    suspend fun getPreviousPurchaseScreen(screenName: String?, data: String) {
        // Same path with the "Back" outcome; the data argument comes second here, unlike the other
        // two requests.
        val screenDataOperation = getScreenDataOperation(data, "Back", screenName)
        getPurchaseData(screenDataOperation)
    }


    /**
     * This calls [getPurchaseData] with the requestBody and Current action to refetch the current screen
     * passing [screenName] to the corresponding screen to be rendered.
     * [getNextPurchaseScreen]
     * [getPreviousPurchaseScreen]
     */
    suspend fun getSpecificPurchaseScreen(requestBody: String, screenName: String?) {
        // Same path with the "Current" outcome, which refetches the named screen.
        val screenDataOperation = getScreenDataOperation(requestBody, "Current", screenName)
        getPurchaseData(screenDataOperation)
    }


    fun returnToPurchaseLandingOnBackground() {
        // Does nothing in mock mode; otherwise it runs the landing request on an IO coroutine tied
        // to requestJob.
        if (!shouldUseMocks) {
            CoroutineScope(Dispatchers.IO + requestJob).launch {
                returnToPurchaseLanding()
            }
        }
    }

    suspend fun returnToPurchaseLanding() {
        // Must be set before the operation is built, because getScreenDataOperation captures
        // topicFlow; the body, outcome and screen are all null.
        topicFlow = "home_loan_compass"
        val screenDataOperation = getScreenDataOperation(null, null, null)
        getPurchaseData(screenDataOperation)
    }

    /**
     * retries the most recent request on the same topic flow; falls back to the landing screen
     * when there is no request to retry or it gives no result
     */
    suspend fun retryPurchaseTopic() {
        // Resends the recorded body with its timestamp cleared, with no outcome or screen name,
        // under the current topicFlow. Landing is reached when no request or body is recorded.
        mostRecentRequestForRetry?.requestBody?.let{
            if (getPurchaseData(getScreenDataOperation(with(MortgageCommonUtils) { it.clearTimeStamp() },null,null)) != null) {
                return
            }
        }
        returnToPurchaseLanding()
    }

    /**
     * This function performs the given screen operation.
     * It then starts the flow with the returned screen data.
     */
    suspend fun getPurchaseData(screenDataOperation: FetchQLMortgageScreenDataOperation): NetworkedOperationResult<JsonElement, JsonElement>? {
        // Start time of the request, used to measure the response when it is logged.
        val startTime = System.currentTimeMillis()
        mostRecentRequestForRetry = screenDataOperation

        recycled = false
        val result = QLMortgageRepositoryManager.dataRepository
            .perform(screenDataOperation)
        // Field changes are counted per screen, so they are reset once a response comes back.
        nativePlayerPlugin.modifiedFields = mutableSetOf()
        result.restError?.let {
            // REST errors are logged even when recycled; the screen id is then replaced by
            // "released_state".
            LoggingUtils.trackNetworkError(context, it.code?.toString(), it.message, if (recycled) "released_state" else getId(),  mostRecentRequestForRetry?.screenName,  topicFlow)
        }

        // A recycled view model still returns the result but shows nothing.
        if (!recycled) {
            (result.dataOperationResult?.data).let { dataState ->
               if (dataState is DataState.LoadingError) {
                    val error = dataState.error.restError
                    Timber.e("QuickenLoans server call: Interview service network call error: code: ${error?.code}, message: ${error?.message}")
                   // The local error screen depends on the topic: the refinance topic uses its own
                   // pitstop error, and every other topic uses the purchase one.
                   val fileName = if (topicFlow == "home_loan_refinance_full")
                       ScreenIds.PITSTOP_GENERIC_ERROR.mockFileName else
                           PurchaseProdScreenIds.PURCHASE_PITSTOP_GENERIC_ERROR.fileName
                    val data = MortgageCommonUtils.openFile(fileName, context)
                    TrackEventUtil.mPitstopErrorCode = error?.code?.toString()
                    startFlow(data)

                } else {
                    TrackEventUtil.mPitstopErrorCode = null
                    val jsonElement = dataState?.data
                    jsonElement?.let {
                        val jsonString = it.toString()
                        // Parsed before startFlow, which reads responseMap for data injection.
                        responseMap = JsonMappingParser(jsonString).data
                        if (it.isJsonObject) {
                            MortgageCommonUtils.checkResponseAndLogError(context, responseMap, startTime, mostRecentRequestForRetry?.screenName, topicFlow)
                        }
                        val data = it.toString()
                        if (pageToOpen == "purchase" || pageToOpen == "refinance") {
                            // For example, "refinance" becomes "home_loan_refinance_full" and sets
                            // data.userState.shouldSkipLandingPage to true. The response data is
                            // then re-serialized and sent as Next with no screen name, and that
                            // call comes back here with pageToOpen already null, so its result is
                            // started.
                            topicFlow = if (pageToOpen == "purchase") "home_loan_purchase" else "home_loan_refinance_full"
                            pageToOpen = null
                            val responseData = responseMap?.get("data")
                            if (topicFlow == "home_loan_refinance_full") {
                                (responseData as? MutableMap<String, Any?>)?.let{
                                    JsonDataUtils.updateDataFromPath(it, "userState.shouldSkipLandingPage", true)
                                }
                            }
                            val templatedData =  MortgageCommonUtils.getGson().toJson(responseData)
                            val requestBody = context.getString(R.string.offers_lib_mortgage_request_body, templatedData)
                            getNextPurchaseScreen(requestBody, null)
                        } else {
                            startFlow(data)
                        }
                    }
                }
            }
        }
        // Returns the raw result even when nothing was shown.
        return result
    }

    /**
     * This create the request body type of [FetchQLMortgageScreenDataOperation]
     */
    private fun getScreenDataOperation(
        requestBody: String?,
        outcome: String?,
        screenName: String?
    ): FetchQLMortgageScreenDataOperation {
        // topicFlow and shouldUseMocks are read now, so later changes do not affect this
        // operation.
        return FetchQLMortgageScreenDataOperation(
            topicFlow,
            requestBody,
            screenName,
            outcome,
            shouldUseMocks,
            this.getApplication<Application>()
        )
    }

    /**
     * reset the flow for DatUI from start with the provided [flow]
     * It also passes the result to [waitForResult] on completion.
     * [plugins]
     */
    fun startFlow(flow: String) {
        // If the server returns the same flow, for example a loading screen, and polling is
        // allowed, the player is not restarted. Instead the timer asks for Next again after the
        // interval.
        if (MortgageCommonUtils.checkSameFlow(lastFlow, flow) && shouldStartTimer()) {
            timer.start()
        } else {
            lastFlow = flow
            if (state.value !is ReleasedState) {
                // Clears the old flow and cancels its poll before the new one starts.
                clear()
                val completable: Completable<CompletedState> = start(
                    with(MortgageCommonUtils) { flow.injectDataPlatform(topicFlow == "home_loan_refinance_full", responseMap) }
                )
                // A snapshot of the tracked data taken at start; waitForResult sends it later as
                // the original data.
                originalData = context.getString(
                    R.string.offers_lib_mortgage_request_body,
                    MortgageCommonUtils.getGson().toJson(TrackEventUtil.mData)
                )
                completable.onComplete {
                    waitForResult(it)
                }
            } else {
                // A released player cannot start a flow, so the UI is told to return to the
                // marketplace.
                returnToMarketplaceLiveData.postValue(true)
            }
            // Consumed in both restart branches; the polling branch keeps it.
            responseMap = null
        }
    }

    /**
     * Called when the player flow is completed through any outcome.
     * That outcome is passed to this function as a [Result] object.
     *
     * A failure is tracked and reported through [playerExceptionEncountered]; on success it
     * requests the next screen with the outcome.
     */
    fun waitForResult(mFlow: Result<Any>) {
        when {
            mFlow.isFailure -> {
                // The failure message is tracked with the topic before observers are notified.
                LoggingUtils.trackPlayerException(context, mFlow.exceptionOrNull()?.message,  topicFlow)
                playerExceptionEncountered.postValue(true)
            }
            mFlow.isSuccess -> {
                // Only a completed state is handled; a null value does nothing.
                val playerFlowState = mFlow.getOrNull() as CompletedState?
                playerFlowState?.let { state ->
                    val endDataParam = state.endState["param"] as? Map<String, Any?>
                    // The end state's param map is handed to the plugin as the loading spinner
                    // node.
                    mPlugin.loadingSpinnerNode = endDataParam
                    val outcome = state.endState.outcome
                    val data = with(MortgageCommonUtils) { state.getAllPlayerData() }
                    // topic_id in the param map overrides the current screen id.
                    val topicId = endDataParam?.get("topic_id") as? String
                    val backToTopic = endDataParam?.get("backToTopic") as? String
                    CoroutineScope(Dispatchers.IO + requestJob).launch {
                        // Only a backToTopic of "home_loan_compass" counts as going back to
                        // landing.
                        val isBackToLanding = backToTopic == "home_loan_compass"
                        val id = topicId ?: getId()
                        // Runs off the main thread and passes the outcome, the collected data and
                        // originalData on to request the next screen.
                        MortgageCommonUtils.getNextPurchaseScreen(data, originalData, outcome, id, isBackToLanding, this@MortgagePlayerViewModel, getApplication<Application>())
                    }
                }
            }
        }
    }

    fun transitionFromDialog() {
        // Sends "Dismiss" only while a flow is in progress; in any other state nothing happens.
        val currentFlowState = player.state
        (currentFlowState as? InProgressState)?.transition("Dismiss")
    }

    private fun shouldStartTimer(): Boolean {
        // Polling is blocked when the player is released or recycled, or when the generic loading
        // view is already showing.
        val isSpinnerPresent = state.value == ReleasedState || recycled
        val isLoadingScreenOpen = with(MortgageCommonUtils) { asset.value.getAssetId() } == "generic-Loading-View"
        return !isSpinnerPresent && !isLoadingScreenOpen
    }

    fun reloadLandingScreen() {
        val type = PlayerUtils.getType(asset.value)
        // Only a spinner screen triggers the landing reload.
        if (type == "spinner") {
            returnToPurchaseLandingOnBackground()
        }
    }

    fun shouldFinishActivity(): Boolean {
        val id = PlayerUtils.getInProgressId(state)
        val type = PlayerUtils.getType(asset.value)
        // Returns true on the landing screen or a spinner. Otherwise it shows the loading screen,
        // reloads landing in the background and returns false. If the loading flow equals the last
        // flow, startFlow may poll instead of restarting.
        return if (id == "landing" || type == "spinner") {
            true
        } else {
            startFlow(MortgageCommonUtils.openLoadingScreen(context))
            returnToPurchaseLandingOnBackground()
            false
        }
    }

    fun refreshLoadingScreen(interval: Long) {
        pollingTimerInterval = interval
        // The old timer is cancelled before it is replaced, so its pending finish cannot fire
        // alongside the new one.
        pollingTimer.cancel()
        pollingTimer = createTimer(interval)
        timer.start()
        Timber.d("refreshLoadingScreen: ")
    }
}
