/*
 * Sends a bill-negotiation payment request and reports its progress to observers as
 * OperationResult values on postLiveData. The request body comes from the user's JSON input, with
 * the payment token added, and is posted to the repository for the current biller id. Inputs live
 * in companion fields shared by every instance, so callers set userInputData, billerToken and
 * billerId before calling postNegotiationRequest. Screen text and images come from the static CaaS
 * config.
 */
package com.intuit.billnegotiation.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.intuit.billnegotiation.di.BillNegotiationFeatureQualifier
import com.intuit.billnegotiation.di.BillNegotiationRepositoryQualifier
import com.intuit.common.data.repository.IBillersRepository
import com.intuit.shared.model.Biller
import com.lorlemex.config.models.PaymentsScreenData
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.data.OperationResult
import com.lorlemex.feature.IMintFeature
import com.lorlemex.util.safeLet
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentsViewModel @Inject constructor(
    @BillNegotiationFeatureQualifier private val feature: IMintFeature,
    @BillNegotiationRepositoryQualifier private val repository: IBillersRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val gson: Gson,
    app: Application
) : AndroidViewModel(app) {

    /**
     * Static fields, so values set here outlive any single view model and are seen by every
     * instance.
     */
    companion object {
        var billerToken: String? = null
        var billerId: Int? = null
        var billerName: String? = null
        var userInputData: String? = null
        var billerNegotiationStatus: String? = null
    }

    private val _postLiveData: MutableLiveData<OperationResult<Biller>> = MutableLiveData()
    val postLiveData: LiveData<OperationResult<Biller>> = _postLiveData

    /**
    * Function to post payments form data to the API.
    * */
    fun postNegotiationRequest() {
        // A disabled feature posts an error at once and never touches the repository.
        if (feature.isEnabled()) {
            val requestBodyPayments = createRequestBody()
            // The request runs only when both the body and billerId are non-null; otherwise the
            // fallback below posts an invalid-body error.
            safeLet(requestBodyPayments, billerId) { requestBody, id ->
                viewModelScope.launch(dispatcher) {
                    // postValue is used because this block runs on the injected dispatcher, not
                    // the main thread; loading is posted before the network call.
                    _postLiveData.postValue(OperationResult.loading())
                    val onSuccess: (data: Biller?) -> Unit = { apiData ->
                        _postLiveData.postValue(OperationResult.success(apiData))
                    }
                    // The pair carries the error body first and the message second, and they are
                    // swapped into OperationResult.error's argument order.
                    val onError: (data: Pair<Biller?, String?>) -> Unit = { errorData ->
                        val errorMessage = errorData.second
                        val errorDataFromApi = errorData.first
                        _postLiveData.postValue(OperationResult.error(errorMessage, errorDataFromApi))
                    }
                    repository.postBiller(
                        body = requestBody,
                        billerId = id.toLong()
                    )?.provideResultWithErrorData(errorCallback = onError,successCallback = onSuccess)
                }
            } ?: run {
                _postLiveData.postValue(OperationResult.error("BillNegotiation_PostRequest_InvalidBodyData"))
            }
        } else {
            _postLiveData.postValue(OperationResult.error("BillNegotiation_FeatureDisabled"))
        }
    }

    fun createRequestBody(): String? {
        // A null userInputData makes fromJson return null, so the method returns null and the
        // invalid-body error is posted.
        val payment = gson.fromJson(userInputData, JsonObject::class.java)
        // For input {"amount":5} and token "t", the result is {"amount":5,"payment_token":"t"}.
        payment?.asJsonObject?.addProperty("payment_token", billerToken)
        return payment?.toString()
    }

    fun getCaasData(): PaymentsScreenData? = BillNegotiationCaasConfig.response.paymentsScreen

    /**
     * Falls back to the fixed image URL when the CaaS payments screen or its image field is null.
     */
    fun getTrustSignalsImageUrl(): String = getCaasData()?.paymentsTrustSignalsImageUrl
        ?: "https://content.example/images/US/24/24/negotiation-trademark.svg"
}
