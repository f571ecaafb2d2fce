/*
 * Shared helpers for a Player-driven mortgage flow load bundled JSON screens from assets and route
 * a screen outcome to the matching MortgagePlayerViewModel navigation call. They also read and
 * serialize the player's data model and rewrite request JSON by path before it is sent or
 * compared. JSON maps come from JsonMappingParser, are edited through JsonDataUtils paths, and go
 * back to text through getGson, which keeps null fields. getNextPurchaseScreen always starts the
 * loading screen before choosing a route, and an outcome it does not recognise is logged and sends
 * the user to the marketplace. checkResponseAndLogError does its tracking inside a launched
 * coroutine, so it returns to the caller at once.
 */
package com.intuit.beyond.library.qlmortgage.common.utils

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.TrackEventUtil
import com.intuit.beyond.library.qlmortgage.common.models.ExpressionsNames
import com.intuit.beyond.library.qlmortgage.common.testingHelpers.MockScreenNavigationMapper
import com.intuit.beyond.library.qlmortgage.common.viewmodels.MortgagePlayerViewModel
import com.intuit.beyond.library.qlmortgage.common.views.viewutils.LoggingUtils
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseProdScreenIds
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseScreenIds
import com.intuit.beyond.library.qlmortgage.refinance.constants.ScreenIds
import com.intuit.nativeplayerassets.utils.JsonDataUtils
import com.intuit.nativeplayerassets.utils.JsonMappingParser
import com.intuit.player.android.AssetContext
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.jvm.core.data.get
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.PlayerFlowState
import com.intuit.player.jvm.j2v8.plugins.expression.ExpressionPlugin
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet
import com.lorlemex.shared.appshell.ext.appShellLogError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object MortgageCommonUtils {

    /**
     * A null receiver or a null asset yields null.
     */
    fun RenderableAsset?.getAssetId() = this?.asset?.id

    fun openLoadingScreen(context: Context): String {
        return openFile(PurchaseProdScreenIds.LOADING_SPINNER.fileName, context)
    }

    /**
     * With no context the result is an empty string; a missing asset makes assets.open throw, and
     * nothing here catches it.
     */
    fun openFile(fileName: String, context: Context? = null): String {
        var jsonString = ""

        context?.let {
            val inputStream =
                it.assets.open(fileName)
            // use closes the reader even if reading fails.
            jsonString = inputStream.bufferedReader().use { it.readText() }
        }

        return jsonString
    }

    suspend fun getNextPurchaseScreen(
        unwrappedRequestBody : String,
        originalData: String,
        outcome: String?,
        screen: String?,
        backToCompass: Boolean,
        playerViewModel: MortgagePlayerViewModel,
        context: Context,
    ) {
        // Runs before any branch, so every path, including mocks and unsupported outcomes, begins
        // from the spinner screen.
        playerViewModel.startFlow(openLoadingScreen(context))
        // Mock mode takes priority over backToCompass and over every outcome.
        if( MortgagePlayerViewModel.shouldUseMocks){
            MockScreenNavigationMapper.getNextMortgageScreen(context, screen, outcome, backToCompass, playerViewModel)
            return
        }
        // backToCompass takes priority over the outcome.
        if (backToCompass) {
            playerViewModel.returnToPurchaseLanding()
            return
        }
        // Wraps the raw body in the string resource template; backBeforeTopic and retryTopic do
        // not use the result.
        val requestBody = context.getString(R.string.offers_lib_mortgage_request_body, unwrappedRequestBody)
        when (outcome) {
            "backBeforeTopic" -> {
                playerViewModel.getPreviousPurchaseScreen(screen, originalData)
                return
            }
            "retryTopic" -> {
                playerViewModel.retryPurchaseTopic()
                return
            }
            "goToTopic" -> {
                playerViewModel.getSpecificPurchaseScreen(requestBody, screen)
                return
            }
            "Next" -> {
                playerViewModel.getNextPurchaseScreen(requestBody, screen)
                return
            }
            "goToRefinanceFTU", "goToRefinanceResume" -> {
                // Switches the view model's flow name before the next screen is requested.
                playerViewModel.topicFlow = "home_loan_refinance_full"
                // skip the landing page when entering the refinance flow
                JsonMappingParser(requestBody).data.apply {
                    // Sets the flag inside the parsed map, then re-serializes it with null-keeping
                    // Gson and requests with no screen id.
                    with(JsonDataUtils) { this@apply.updateDataFromPath("data.userState.shouldSkipLandingPage",
                        true,) }
                }.also { newData->
                    getGson().toJson(newData).let {
                        playerViewModel.getNextPurchaseScreen(it, null)
                    }
                }

                return
            }
            "ExitFlow", "doneWithTopic" -> {
                playerViewModel.returnToPurchaseLanding()
                return
            }

            "goToPurchaseResume",
            "goToPurchaseFTU" -> {
                // The purchase entry points send the request body unchanged and pass no screen id.
                playerViewModel.topicFlow = "home_loan_purchase"
                playerViewModel.getNextPurchaseScreen(requestBody, null)
                return
            }

            "marketplaceHome" -> {
                // postValue may be called off the main thread; observers receive the value later
                // on the main thread.
                playerViewModel.returnToMarketplaceLiveData.postValue(true)
                return
            }
        }
        // Reached only when no branch returned, including a null outcome; for example, outcome
        // "foo" is logged with the current topicFlow, and the user is sent to the marketplace.
        LoggingUtils.trackUnsupportedOutcome(
            context,
            screen,
            outcome,
            playerViewModel.topicFlow
        )
        playerViewModel.returnToMarketplaceLiveData.postValue(true)
        Log.d(
            this.TAG,
            "getNextPurchaseScreen: unsupported outcome: $outcome"
        )
    }

    /**
     * A new Gson is built on every call; serializeNulls keeps keys whose value is null, so fields
     * cleared to null stay in the output as explicit nulls.
     */
    fun getGson(): Gson {
        return GsonBuilder().serializeNulls().create()
    }

    /**
     * States other than in-progress or completed give "", which Gson writes as the JSON string
     * literal with two quote characters.
     */
    fun PlayerFlowState.getAllPlayerData(): String {
        val dataModel = when (this) {
            is InProgressState -> this.dataModel
            is CompletedState -> this.dataModel
            else -> null
        }?.get() ?: ""
        return getGson().toJson(dataModel)
    }

    /**
     * Any state other than in-progress or completed returns null.
     */
    fun getPlayerData(assetContext: AssetContext, bindingPath: String): Any? {
        var dataValue: Any? = null
        when (val state = assetContext.player.state) {
            is InProgressState -> {
                dataValue = state.dataModel.get(bindingPath)
            }
            is CompletedState -> {
                dataValue = state.dataModel.get(bindingPath)
            }
            else -> {

            }
        }
        return dataValue
    }

    fun String.injectDataPlatform(
        isRefinanceFlow: Boolean = false,
        jsonMap: MutableMap<String, Any?>? = null
    ): String {
        // When jsonMap is supplied, the receiver string is not parsed or used.
        val dataMap = jsonMap ?: JsonMappingParser(this).data

        (dataMap?.get("data") as? MutableMap<String, Any?>)?.let { data ->
            TrackEventUtil.mData = data as Map<Any, Any>
            // The refinance id is written only in the refinance flow; in a purchase flow the
            // previous value is kept.
            if (isRefinanceFlow) {
                TrackEventUtil.mRefinanceApplicationId =
                    with(JsonDataUtils) { (data as Map<Any, Any>).getDataFromPath("homeLoanRefinanceFullApplication.id") } as? String
            }
            // The flag picks the application block; for example, with isRefinanceFlow false the
            // value is read from homeLoanPurchaseApplication.externalApplicationId.
            TrackEventUtil.mExternalApplicationId = with(JsonDataUtils) { (data as Map<Any, Any>).getDataFromPath(if (isRefinanceFlow) "homeLoanRefinanceFullApplication.externalApplicationId" else "homeLoanPurchaseApplication.externalApplicationId") } as? String
            // toString turns a numeric status code into text; an absent code sets the field to
            // null.
            TrackEventUtil.mPitstopErrorCode = with(JsonDataUtils) { (data as Map<Any, Any>).getDataFromPath(if (isRefinanceFlow) "homeLoanRefinanceFullApplication.externalStatusCode" else "homeLoanPurchaseApplication.externalStatusCode") }?.toString()
        }
        // These two writes run whether or not a data block was found above.
        with(JsonDataUtils) { dataMap.updateDataFromPath("data.context.platform", "android") }
        with(JsonDataUtils) { dataMap.updateDataFromPath("data.context.employmentBeard", true) }
        return getGson().toJson(dataMap)
    }

    /**
     * Equal strings, including two nulls, match at once; otherwise both must be non-null, because
     * safeLet then yields null and null == true is false, so null against "{}" gives false.
     */
    fun checkSameFlow(oldFlow: String?, newFlow: String?): Boolean {
        val isSame =
            if (oldFlow == newFlow || safeLet(oldFlow, newFlow) { old, new ->
                    val jsonMappingParserOld = JsonMappingParser(old)
                    val jsonMappingParserNew = JsonMappingParser(new)
                    val old = jsonMappingParserOld.data
                    val new = jsonMappingParserNew.data
                    // Clearing elapsedPollingTimes on both sides makes two payloads that differ
                    // only in that counter compare as the same flow.
                    with(JsonDataUtils) { old.updateDataFromPath("data.userState.elapsedPollingTimes",
                        null,
                        true) }
                    with(JsonDataUtils) { new.updateDataFromPath("data.userState.elapsedPollingTimes",
                        null,
                        true) }
                    // Two inputs that both parse to a null map count as different.
                    old != null && old == new
                } == true) {
                true
            } else {
                false
            }
        return isSame
    }

    /**
     * Applies the same elapsedPollingTimes clearing as checkSameFlow and re-serializes the result,
     * with the cleared field kept as null.
     */
    fun String.clearTimeStamp(): String {
        val jsonMappingParser = JsonMappingParser(this)
        return jsonMappingParser.data.apply {
            with(JsonDataUtils) { this@apply.updateDataFromPath("data.userState.elapsedPollingTimes",
                null,
                true) }
        }.run {
            getGson().toJson(this)
        }
    }

    /**
     * Exposes the view model's redirect and help handlers to player expressions under the
     * ExpressionsNames keys.
     */
    fun getExpressionPlugin(viewModel: MortgagePlayerViewModel) = ExpressionPlugin(
            mapOf(
                ExpressionsNames.goToRedirect.name to viewModel.goToRedirectHandler,
                ExpressionsNames.callToHelp.name to viewModel.callForHelpHandler
            )
        )

    fun sendDialogRequest(
        context: Context,
        requestId: String,
        intentMap: Map<String, String?>? = null
    ) {
        // requestId becomes the intent action, so only receivers registered for that action get
        // the broadcast.
        val intent = Intent(requestId)
        intentMap?.forEach {
            // Extras are added as strings, and null values are put in as null extras.
            intent.putExtra(it.key, it.value)
        }
        // The local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // app process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Returns true when the id is absent from the topic's screen table; any topic other than the
     * refinance one uses the purchase table.
     */
    private fun checkScreenId(screenId: String, topic: String): Boolean {
        return if (topic == "home_loan_refinance_full") {
            ScreenIds[screenId] == null
        } else {
            PurchaseScreenIds[screenId] == null
        }
    }

    fun checkResponseAndLogError(
        context: Context?,
        jsonMap: MutableMap<String, Any?>?,
        callRequestInitializationTime: Long,
        mostRecentCursor: String?,
        topic: String,
        scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    ) {
        // The default scope is a new one on every call; nothing here keeps it or cancels it.
        scope.launch {
            try {
                // A missing or non-string id leaves screenId null; latency is still tracked, and
                // the screen checks below are skipped.
                val screenId = jsonMap?.get("id") as? String
                LoggingUtils.trackNetworkLatency(
                    context,
                    callRequestInitializationTime,
                    screenId,
                    topic
                )

                if (screenId != null && checkScreenId(screenId, topic)) {
                    LoggingUtils.trackUnsupportedScreen(
                        context,
                        screenId,
                        mostRecentCursor,
                        topic
                    )
                }
                // The pitstop code is taken from the refinance path, then the purchase path, then
                // the value last stored by injectDataPlatform.
                if (screenId?.contains("pitstop") == true) {
                    val pitstopErrorCode = (jsonMap?.get("data") as? MutableMap<String, Any?>)?.let {
                        with(JsonDataUtils) { (it as Map<Any, Any>).getDataFromPath("homeLoanRefinanceFullApplication.externalStatusCode") }
                    }?.toString() ?: (jsonMap?.get("data") as? MutableMap<String, Any?>)?.let {
                        with(JsonDataUtils) { (it as Map<Any, Any>).getDataFromPath("homeLoanPurchaseApplication.externalStatusCode") }
                    }?.toString() ?: TrackEventUtil.mPitstopErrorCode
                    LoggingUtils.trackPitstopFromService(
                        context,
                        screenId,
                        pitstopErrorCode,
                        mostRecentCursor,
                        topic
                    )
                }
            } catch (e: Exception) {
                // Any exception inside the coroutine is caught and logged only when a context is
                // present; with no context it is dropped silently.
                context?.let { appShellLogError(
                    it, "checkResponseAndLogError: ${e.message}"
                ) }
            }
        }
    }
}
