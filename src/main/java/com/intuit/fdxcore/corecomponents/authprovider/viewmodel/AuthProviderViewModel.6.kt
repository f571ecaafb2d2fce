package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getEditFixCredentialQueryParams
import com.intuit.fdxcore.base.networking.getEditFixCredentialRequestBody
import com.intuit.fdxcore.corecomponents.authprovider.models.App2AppCallbackPAResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthRedirectData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.addErrorCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.flushErrorPendingCI
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch

class AuthProviderViewModel(application: Application) : AndroidViewModel(application = application) {

    private val _isAcquireConnectionStarted = MutableLiveData(false)
    private val _accountData: SingleLiveEvent<ApiResult<Any>> = SingleLiveEvent()
    private val repository: IAuthRepository
    private val errorSource = "connect"
    private val errorDesc = "Multiple Failed Attemp Detected"

    /**
     * Only one failure event is sent per call: an OAuth redirect error wins over an app-to-app
     * callback error, which wins over the API result.
     */
    private fun decideAndSendConnectionFailWidgetEvent(
        apiResult: ApiResult<Any>?,
        oAuthErrorData: OAuthRedirectData?,
        pauthOAuthErrorData: App2AppCallbackPAResponse?
    ) {
        // Provider details serialized to a map, when they have been loaded successfully
        val data = providerDetailLiveData.let { providerDetailLiveData ->
            if (providerDetailLiveData.value is ApiResult.Success<*>) {
                (providerDetailLiveData.value as ApiResult.Success<*>).let {
                    // This assumes a successful provider-detail result always holds a
                    // ProviderDetailModel. Any other payload throws ClassCastException.
                    val model = it.data as ProviderDetailModel
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(ProviderDetailModel::class.java)
                    // Moshi turns the model into a JSON-shaped map, so the widget event carries
                    // plain keys and values.
                    adapter.toJsonValue(model) as Map<String, Any>
                }
            } else {
                // When provider details are not loaded yet, the fail event is still sent, but with
                // null provider data.
                null
            }
        }

        oAuthErrorData?.let {
            addErrorCodeInCustomerInteraction(it.errorCode)
            flushErrorPendingCI("authenticateProvider")
            endFailedCustomerInteraction()
            // A null description or source becomes an empty string, so "message" and "type" are
            // always present.
            WidgetEventHelper.triggerOnConnectionFail(
                data,
                mutableMapOf(
                    "code" to oAuthErrorData.errorCode,
                    "message" to (oAuthErrorData.errorDesc ?: ""),
                    "type" to (oAuthErrorData.errorSource ?: ""),
                    "category" to "oauth"
                )
            )
        } ?: run {
            pauthOAuthErrorData?.let {
                addErrorCodeInCustomerInteraction(it.errorCode)
                flushErrorPendingCI("authenticateProvider")
                endFailedCustomerInteraction()
                WidgetEventHelper.triggerOnConnectionFail(
                    data,
                    mutableMapOf(
                        "code" to pauthOAuthErrorData.errorCode,
                        "message" to (pauthOAuthErrorData.errorDesc ?: ""),
                        "type" to (pauthOAuthErrorData.errorSource ?: ""),
                        "category" to "oauth"
                    )
                )
            } ?: run {
                apiResult?.let {
                    // Success and any other result types send no failure event.
                    when (apiResult) {
                        is ApiResult.FdpError -> {
                            // Backend errors carry no numeric code here, so 0 is recorded.
                            addErrorCodeInCustomerInteraction(0)
                            endFailedCustomerInteraction()
                            WidgetEventHelper.triggerOnConnectionFail(
                                data,
                                Moshi.Builder().build().adapter(Any::class.java)
                                    .toJsonValue(apiResult.data) as Map<String, Any>
                            )
                        }
                        is ApiResult.Error -> {
                            addErrorCodeInCustomerInteraction(0)
                            flushErrorPendingCI("authenticateProvider")
                            endFailedCustomerInteraction()
                            WidgetEventHelper.triggerOnConnectionFail(
                                data,
                                mutableMapOf("message" to (apiResult.msg ?: ""))
                            )
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    fun invokeEditFixCredentialOAuth(
        token: String,
        providerDetailModel: ProviderDetailModel,
        credentialSetId: String
    ) {
        // Set before the coroutine starts so observers see the request as running at once. Both
        // failure branches set it back to false.
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val queryParams = getEditFixCredentialQueryParams()
            val requestBody = getEditFixCredentialRequestBody(
                providerDetailModel,
                credentialSetId,
                consentAgreed,
                token
            )
            when (val result = repository.invokeCredentialConnection(queryParams, requestBody)) {
                is ApiResult.Success -> {
                    // The correlation id is announced before polling begins. A success without a
                    // correlation id throws here, and polling is skipped.
                    WidgetEventHelper.triggerOnCorrelationIdReceived(
                        (result.data as CredentialConnectionResponse).correlationId!!
                    )
                    pollAcquireConnectionEditFixFlow(
                        (result.data as CredentialConnectionResponse).correlationId,
                        providerDetailModel.channelType!!,
                        providerDetailModel,
                        queryParams["intuit_tid"] as String
                    )
                }
                else -> {
                    _isAcquireConnectionStarted.value = false
                    // A failure result reaches the observer through the single-event LiveData, so
                    // it is delivered once rather than replayed.
                    _accountData.value = result
                }
            }
        }
    }

    internal fun invokeEditFixCredBeforeProviderDetailsOAuth(
        token: String,
        credSetId: String,
        providerId: String
    ) {
        // This runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            editFixCredBeforeProviderDetailsOAuth(
                token = token,
                credSetId = credSetId,
                providerId = providerId
            )
        }
    }

    private fun invokeEditFixConnectionCredentialApiSS(
        queryParams: Map<String, Any>,
        requestBody: CredentialRequestSS,
        providerDetails: ProviderDetailModel
    ) {
        _isAcquireConnectionStarted.value = true
        // Same flow as invokeEditFixCredentialOAuth, but it sends the self-service request body
        // through invokeCredentialConnectionSS.
        viewModelScope.launch {
            when (val result = repository.invokeCredentialConnectionSS(queryParams, requestBody)) {
                is ApiResult.Success -> {
                    WidgetEventHelper.triggerOnCorrelationIdReceived(
                        (result.data as CredentialConnectionResponse).correlationId!!
                    )
                    pollAcquireConnectionEditFixFlow(
                        (result.data as CredentialConnectionResponse).correlationId,
                        providerDetails.channelType!!,
                        providerDetails,
                        queryParams["intuit_tid"] as String
                    )
                }
                else -> {
                    _isAcquireConnectionStarted.value = false
                    _accountData.value = result
                }
            }
        }
    }
}
