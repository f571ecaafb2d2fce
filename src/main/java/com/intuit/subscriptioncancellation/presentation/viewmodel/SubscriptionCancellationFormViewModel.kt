/*
 * Drives a subscription-cancellation form. When the form player completes, the requested data is
 * taken from the state and re-serialized as the request body. Click events send a beacon with the
 * biller's name and the chosen cancel reason. postCancellationRequest sends the body to the
 * repository for the current biller and reports loading, success or error values through
 * postLiveData. The last submitted string is kept in requestBody so retryPostCall can send it
 * again.
 */
package com.intuit.subscriptioncancellation.presentation.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.billnegotiation.model.RequestData
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.common.logging.IBillerReporter
import com.intuit.common.presentation.viewmodel.BaseFormPlayerViewModel
import com.intuit.common.presentation.viewmodel.getRequestedData
import com.intuit.player.jvm.core.player.state.CompletedState
import com.intuit.shared.model.Biller
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationFeatureQualifier
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationLoggingQualifier
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationRepositoryQualifier
import com.intuit.subscriptioncancellation.presentation.utils.beaconing.SCBeaconingUtil
import com.lorlemex.beaconing.models.SCLookupObject
import com.lorlemex.data.OperationResult
import com.lorlemex.feature.IMintFeature
import com.lorlemex.reports.Event
import com.lorlemex.util.safeLet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionCancellationFormViewModel @Inject constructor(
    @SubscriptionCancellationFeatureQualifier
    private val _feature: IMintFeature,

    @SubscriptionCancellationLoggingQualifier
    private val _reporter: IBillerReporter,

    @SubscriptionCancellationRepositoryQualifier
    _repository: IBillersRepository,

    _dispatcher: CoroutineDispatcher = Dispatchers.IO,
    _gson: Gson,
    app: Application,
    val scBeaconingUtil: SCBeaconingUtil
) : BaseFormPlayerViewModel(
    app,
    _feature,
    _repository,
    _dispatcher,
    _reporter,
    _gson
) {

    /**
     * Written with postValue because it is updated from a coroutine launched on dispatcher, which
     * may not be the main thread.
     */
    private val _postLiveData = MutableLiveData<OperationResult<Biller>>()
    val postLiveData: LiveData<OperationResult<Biller>>
        get() = _postLiveData

    /**
     * Keeps the raw JSON object in requestDataObj, then parses the same data into RequestData and
     * back to JSON, so the returned body holds only the fields RequestData maps. The second
     * element of the pair is always empty.
     */
    override fun getFormDataFromState(state: CompletedState): Pair<String, String> {
        val requestedData = state.getRequestedData()
        requestDataObj = formatFromJson(requestedData, JsonObject::class.java)
        // pre-validate the requestedData
        val requestData = formatFromJson(requestedData, RequestData::class.java)
        val requestBody = gson.toJson(requestData)
        return Pair(requestBody, "")
    }

    /**
     * A parse or beacon failure is reported as an event instead of being thrown. For null or empty
     * input, Gson returns a null RequestData, so cancel_reason is null but the beacon is still
     * sent.
     */
    override fun handleClickEvent(requestData: String?) {
        Log.d("sendTrackEvent", "handleClickEvent invoked for subs")
        try {
            val requestData = Gson().fromJson(requestData, RequestData::class.java)
            val scLookupObject =
                SCLookupObject(
                    sub_name = biller?.aeName,
                    cancel_reason = requestData?.service_request?.cancel_reason,
                )
            scBeaconingUtil.beacon("SubCancelInfo.Click", lookupObject = scLookupObject)
        } catch (e: Exception) {
            reporter.reportEvent(Event("SubscriptionCancellationRequestParsingError"))
        }
    }

    /**
     * Stores data for retry before any check, so retryPostCall can resend it even if this attempt
     * is rejected. When the feature is off, when data parses to null, or when there is no biller
     * id, only an error is posted and nothing is sent.
     */
    fun postCancellationRequest(data: String) {
        requestBody = data
        if (feature.isEnabled()) {
            safeLet(createRequestBody(data), biller?.id) { requestBody, id ->
                viewModelScope.launch(dispatcher) {
                    _postLiveData.postValue(OperationResult.loading())

                    val successBlock: (Biller?) -> Unit = {
                        _postLiveData.postValue(OperationResult.success(it))
                    }
                    // The message comes from the pair's second element and the biller from its
                    // first.
                    val errorBlock: (Pair<Biller?, String?>) -> Unit = {
                        _postLiveData.postValue(OperationResult.error(it.second, it.first))
                    }

                    // The biller id is converted to Long for the repository call, and the reply is
                    // routed to errorBlock or successBlock.
                    val result = repository.postBiller(requestBody, id.toLong())

                    result?.provideResultWithErrorData(errorBlock, successCallback = successBlock)
                }
            } ?: _postLiveData.postValue(OperationResult.error("SubscriptionCancellation_PostRequest_InvalidBodyData"))
        } else {
            _postLiveData.postValue(OperationResult.error("SubscriptionCancellationFeatureDisabled"))
        }
    }

    /**
     * Does nothing until postCancellationRequest has stored a body.
     */
    fun retryPostCall() {
        requestBody?.let {
            postCancellationRequest(it)
        }
    }

    /**
     * Round-trips through JsonObject to re-serialize data in Gson's compact form, and gives null
     * when data is empty or the JSON literal null.
     */
    fun createRequestBody(data: String): String? = gson.fromJson(data, JsonObject::class.java)?.toString()

    /**
     * The same aeName that the click beacon sends as sub_name.
     */
    val billerName: String?
        get() = biller?.aeName
}
