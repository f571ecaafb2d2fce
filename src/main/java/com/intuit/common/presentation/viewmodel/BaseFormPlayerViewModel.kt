/*
 * Drives a biller form screen. It fetches the form schema from the repository, runs flows through
 * the player, and publishes fetch, patch, end-state and exception results through LiveData.
 * getFormData saves the fetched JSON, and reloadScreen later rebuilds a flow from it. startFlow
 * restarts the player and sends completion to waitForResult, which asks the subclass for the
 * end-state pair and passes that pair's first value to handleClickEvent. patchBiller keeps its id
 * and body so retryPatchBiller can resend them, and repository work runs on the injected
 * dispatcher and posts its results with postValue.
 */
package com.intuit.common.presentation.viewmodel

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.logging.IBillerReporter
import com.intuit.common.nativeplayer.BillerPlayerPlugin
import com.intuit.common.utils.BillerCommonUtils
import com.intuit.nativeplayerassets.NativePlayerAssetsPlayerPlugin
import com.intuit.nativeplayerassets.utils.JsonMappingParser
import com.intuit.nativeplayerassets.utils.PlayerUtils
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.cg.assets.CGAssetsPlugin
import com.intuit.player.android.lifecycle.PlayerViewModel
import com.intuit.player.cgsm.CGSMPlayerPlugin
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.player.jvm.core.player.state.ReleasedState
import com.intuit.player.jvm.core.plugins.Plugin
import com.intuit.player.jvm.j2v8.plugins.beacon.BeaconPlugin
import com.intuit.player.jvm.j2v8.plugins.externalaction.ExternalActionPlugin
import com.intuit.shared.model.Biller
import com.lorlemex.data.OperationResult
import com.lorlemex.feature.IMintFeature
import com.lorlemex.util.safeLet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import com.google.gson.GsonBuilder
import com.intuit.player.jvm.core.player.state.InProgressState
import com.intuit.player.jvm.core.player.state.PlayerFlowState

/**
 * Subclasses supply handleClickEvent and getFormDataFromState. Fetching, patching and the flow
 * lifecycle are shared here.
 */
abstract class BaseFormPlayerViewModel(
    app: Application,
    val feature: IMintFeature,
    val repository: IBillersRepository,
    val dispatcher: CoroutineDispatcher,
    val reporter: IBillerReporter,
    val gson: Gson
): PlayerViewModel(app) {

    /**
     * waitForResult later sets loadingSpinnerNode on this same instance, so the plugin list must
     * hold this object and not a fresh one.
     */
    private val mPlugin = BillerPlayerPlugin()
    /**
     * Its modifiedFields is replaced with an empty set in every fetch and patch callback, on
     * success and on error alike.
     */
    private val nativePlayerPlugin = NativePlayerAssetsPlayerPlugin()

    override val plugins: List<Plugin> = listOf(
        CGAssetsPlugin(),
        ExternalActionPlugin(),
        CGSMPlayerPlugin(),
        nativePlayerPlugin,
        BeaconPlugin(),
        mPlugin,
    )

    private val _playerFormLiveData = MutableLiveData<OperationResult<JsonElement>>()
    private val _patchResponseLiveData = MutableLiveData<OperationResult<Biller>>()
    private val _playerEndStateLiveData = MutableLiveData<Pair<String, String>>()
    /**
     * Starts false and is set true when a flow result is a failure. Nothing in this class sets it
     * back to false.
     */
    private val _playerExceptionLiveData = MutableLiveData(false)

    var recycled = false
    /**
     * Written by patchBiller and read by retryPatchBiller to resend the same body.
     */
    var requestBody: String? = null

    /**
     * Uses the completed state's id when there is one, then falls back to the in-progress id. It
     * is null when neither helper finds an id.
     */
    val id: String?
        get() = PlayerUtils.getCompletedStateId(state) ?: PlayerUtils.getInProgressId(state)

    /**
     * patchBiller writes the id into this object and only calls the repository when biller?.id is
     * non-null. If biller is null, only the loading state is posted.
     */
    var biller: Biller? = null
    /**
     * Holds the JSON text of the last successful fetch. reloadScreen parses it back to add request
     * data.
     */
    private var currentFrfSchema: String? = null

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    fun getPluginList(): List<Plugin> {
        return plugins
    }

    val playerFormLiveData: LiveData<OperationResult<JsonElement>>
        get() = _playerFormLiveData

    val patchResponseLiveData: LiveData<OperationResult<Biller>>
        get() = _patchResponseLiveData

    val playerEndStateLiveData: LiveData<Pair<String, String>>
        get() = _playerEndStateLiveData

    val playerExceptionLiveData: LiveData<Boolean>
        get() = _playerExceptionLiveData

    private var lastFlow: String? = null

    /**
     * When non-null and the player has completed, reloadScreen places this under data.requestData
     * in the saved schema. resetSavedPlayerData clears it.
     */
    @VisibleForTesting
    var requestDataObj: JsonObject? = null

    /**
     * Parsed from the latest fetched response, and cleared by every startFlow call.
     */
    private var responseMap: Map<String, Any?>? = null

    fun isEnabled(): Boolean {
        return feature.isEnabled()
    }

    //get biller-default form data and dynamic data
    fun getFormData(billerId: Long): LiveData<OperationResult<JsonElement>> {
        if (isEnabled()) {
            viewModelScope.launch(dispatcher) {
                _playerFormLiveData.postValue(OperationResult.loading())

                // If the repository returns null, provideResult is skipped and the LiveData stays
                // at the loading value.
                repository.getBillerScreenData(billerId)
                    ?.provideResult(
                        errorCallback = {
                            nativePlayerPlugin.modifiedFields = mutableSetOf()
                            _playerFormLiveData.postValue(OperationResult.error(it))
                        },

                        successCallback = { jsonObject ->
                            nativePlayerPlugin.modifiedFields = mutableSetOf()
                            jsonObject?.let {
                                // The same string feeds both the parsed map and the saved schema,
                                // so reloadScreen rebuilds the flow from the exact JSON that was
                                // shown.
                                val response = it.toString()
                                responseMap =
                                    JsonMappingParser(response).data

                                currentFrfSchema = response

                                _playerFormLiveData.postValue(OperationResult.success(it))
                            } ?: run {
                                // A successful call with no payload is reported as an error, not
                                // as success.
                                _playerFormLiveData.postValue(OperationResult.error("BillNegotiation_FormDataNotFound"))
                            }
                        }
                    )
            }
        } else {
            _playerFormLiveData.postValue(OperationResult.error("BillNegotiation_FeatureDisabled"))
        }

        // Returns the same LiveData instance on every call. The result arrives later through
        // postValue.
        return playerFormLiveData
    }

    fun patchBiller(_billerId: Int, _requestBody: String) {
        if (isEnabled()) {
            // The body and id are kept before launching so that retryPatchBiller can resend them
            // if this attempt fails.
            requestBody = _requestBody
            biller?.id = _billerId

            viewModelScope.launch(dispatcher) {

                _patchResponseLiveData.postValue(OperationResult.loading())

                biller?.id?.let { billerId ->
                    repository.patchBiller(_requestBody, billerId.toLong())
                        ?.provideResult(
                            errorCallback = {
                                nativePlayerPlugin.modifiedFields = mutableSetOf()
                                _patchResponseLiveData.postValue(OperationResult.error(it))
                            },

                            successCallback = {
                                nativePlayerPlugin.modifiedFields = mutableSetOf()
                                it?.let {
                                    _patchResponseLiveData.postValue(OperationResult.success(it))
                                } ?: run {
                                    _patchResponseLiveData.postValue(
                                        OperationResult.error(
                                            "BillNegotiation_PatchRequest_NullResponseData"
                                        )
                                    )
                                }
                            }
                        )
                }

            }
        } else {
            _patchResponseLiveData.postValue(OperationResult.error("BillNegotiation_FeatureDisabled"))
        }
    }

    /**
     * Resends only through safeLet with the saved id and body. If that yields null, the current,
     * possibly null, values are reported and an error is posted instead.
     */
    fun retryPatchBiller() {
        biller?.id?.safeLet(requestBody) { billerId: Int, requestData: String ->
            this.patchBiller(billerId, requestData)
        } ?: run {
            reporter.trackPatchNullRequestData(
                biller?.id,
                requestBody
            )
            _patchResponseLiveData.postValue(
                OperationResult.error("BillNegotiation_PatchRequest_NullRequestData")
            )
        }
    }

    /**
     * lastFlow is recorded even when the player is released. In that case no flow starts, but
     * responseMap is still cleared.
     */
    fun startFlow(flow: String) {
        lastFlow = flow
        if (state.value !is ReleasedState) {
            clear()
            // The flow text goes through injectDataPlatform before starting, and completion is
            // routed to waitForResult.
            start(with(BillerCommonUtils) { flow.injectDataPlatform() }).onComplete(::waitForResult)
        }
        responseMap = null
    }

    /**
     * handleClickEvent runs on every path. It gets null on failure or when no completed state is
     * present, and otherwise gets the first value of the subclass's pair.
     */
    fun waitForResult(mFlow: Result<Any?>) {
        var requestData: String? = null
        if (mFlow.isFailure) {
            reporter.trackPlayerException(
                mFlow.exceptionOrNull()?.message,
                "bill-negotiation"
            )
            _playerExceptionLiveData.postValue(true)
        } else if (mFlow.isSuccess) {
            val state = mFlow.getOrNull() as CompletedState?
            state?.let {
                val endStateParams = state.endState["param"]
                // The end state's "param" entry reaches the plugin only when it is a map. Any
                // other value sets the node to null.
                mPlugin.loadingSpinnerNode = endStateParams as? Map<String, Any>
                val frfRequestMap = getFormDataFromState(state)
                requestData = frfRequestMap.first
                _playerEndStateLiveData.postValue(frfRequestMap)
            }
        }

        handleClickEvent(requestData)
    }

    //responsible for transform Jsonstring into a matching data class
    fun <T> formatFromJson(data: String, mappingClass: Class<T>): T? {
        // Malformed JSON is reported and turned into null. Other exceptions from Gson are not
        // caught here.
        return try {
            gson.fromJson(data, mappingClass)
        } catch (e: JsonSyntaxException) {
            reporter.trackJsonSyntaxError(data, mappingClass)
            null
        }
    }

    //handle responsibilities of reload the previous state with new data
    fun reloadScreen(billerId: Long) {

        // A spinner on screen means the form never loaded, so the form data is fetched again.
        val assetType = PlayerUtils.getType(asset.value as RenderableAsset?)
        if (assetType == "spinner") {
            getFormData(billerId)
        }

        //if completed, restart the flow from the saved schema with the saved request data
        if (state.value is CompletedState && requestDataObj != null) {

            // The saved schema must hold a "data" object. For example, {"data":{"a":1}} becomes
            // {"data":{"a":1,"requestData":{...}}}, and add replaces any earlier requestData key.
            val frfJsonObject = gson.fromJson(currentFrfSchema, JsonObject::class.java)

            val dataObject =
                frfJsonObject.get("data").asJsonObject

            //add new request data
            dataObject.add("requestData", requestDataObj)

            val newFrfJson = frfJsonObject.toString()

            // Restarts the player from the rebuilt schema, which also clears responseMap.
            startFlow(newFrfJson)
        }
    }

    fun shouldFinishActivity(context: Context, billerId: Long): Boolean {
        // Saved request data is cleared first, so a later reloadScreen won't replay it.
        resetSavedPlayerData()
        val currentInProgressId = PlayerUtils.getInProgressId(state)

        val assetType = PlayerUtils.getType(asset.value as RenderableAsset?)

        // Finishes on either root view id or while a spinner is shown. Otherwise it shows the
        // bundled spinner flow, refetches, and returns false so the screen stays open.
        val shouldFinish =
            (currentInProgressId == "bills-negotiation-view" ||
                    currentInProgressId == "subs-cancellation-view" ||
                    assetType == "spinner")

        if (!shouldFinish) {
            val loadingSpinnerNode =
                BillNegotiationUtils.openMockFile("nativeplayerassets/Player_loadingSpinner.json", context)
            startFlow(loadingSpinnerNode)
            getFormData(billerId)
        }

        return shouldFinish
    }

    //Override this method to determine which PlayerEvent should be sent to this viewmodel
    abstract fun handleClickEvent(requestData: String?)

    //builds the end-state pair from the completed state; its first value is passed to handleClickEvent
    abstract fun getFormDataFromState(state: CompletedState): Pair<String, String>

    /**
     * Clears only requestDataObj. The saved schema and request body are kept.
     */
    fun resetSavedPlayerData() {
        requestDataObj = null
    }

}

/**
 * Reads requestData from the data model of an in-progress or completed state. Other states, or a
 * missing key, fall back to an empty string.
 */
fun PlayerFlowState.getRequestedData(): String {
    val data = when (this) {
        is InProgressState -> dataModel.get("requestData")
        is CompletedState -> dataModel.get("requestData")
        else -> null
    } ?: ""

    // serializeNulls keeps null fields in the output as JSON nulls instead of dropping them. A new
    // Gson is built on each call.
    return GsonBuilder()
        .serializeNulls()
        .create()
        .toJson(data)
}
