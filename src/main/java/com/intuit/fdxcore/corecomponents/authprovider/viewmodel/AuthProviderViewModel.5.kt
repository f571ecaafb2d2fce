package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAcquireRequestBodyMasterConnFlow
import com.intuit.fdxcore.base.networking.getAcquireRequestParams
import com.intuit.fdxcore.base.networking.getAcquireRequestParamsMasterConnFlow
import com.intuit.fdxcore.base.networking.getRefreshAcquireRequestBody
import com.intuit.fdxcore.corecomponents.getPluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.AccountId
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionSSRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AuthProviderViewModel(application: Application) : AndroidViewModel(application) {

    private lateinit var repository: IAuthRepository

    private var consentAgreed: Boolean = false

    // Connection response
    private val _accountData = SingleLiveEvent<ApiResult<Any>>()
    private val _isAcquireConnectionStarted = MutableLiveData<Boolean>()

    internal fun invokeRefreshAcquireConnection(credSetIds: List<String>, providerId: String, accounts: List<AccountId>? = null) {
        // Set before the coroutine starts, so observers see the started state right away.
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val requestBody = getRefreshAcquireRequestBody(credSetIds, providerId, accounts)

            // API call for acquire connection
            val requestParams = getAcquireRequestParams()
            val acquireConnection = repository.invokeAcquireConnection(requestBody, requestParams)

            // The same intuit_tid sent with the request is passed to polling. The cast throws if
            // the value is not a String.
            processCorrelationDetails(acquireConnection, providerId, intuitTid = requestParams["intuit_tid"] as String)
        }
    }

    internal fun invokeAcquireConnectionSelectedAccounts(result: ArrayList<Account>, provider: ProviderDetailModel) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val providerId = provider.id!!
            val requestBody = getAcquireRequestBodyMasterConnFlow(result, providerId)

            // API call for acquire connection
            val requestParams = getAcquireRequestParamsMasterConnFlow()
            val acquireConnection = repository.invokeAcquireConnection(requestBody, requestParams)

            // Results are processed only when a channel type exists, which is passed on as the
            // auth type.
            provider.channelType?.let {
                processCorrelationDetails(acquireConnection, providerId, it, requestParams["intuit_tid"]
                    as String)
            }
        }
    }

    /**
     * A non-null methodType means MFA result analytics are sent for this flow, unlike the other
     * acquire paths.
     */
    private fun invokeAcquireConnectionSSAuth(provider: ProviderDetailModel, compiledRequestBody: AcquireConnectionSSRequest, methodType: String) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            // Keeps test idling resources busy while the request runs
            getPluginCountingIdlingResource()?.let {
                delay(1000)
                it.increment()
            }

            // API call for acquire connection SS auth call
            val requestParams = getAcquireRequestParams()
            val acquireConnection = repository.invokeAcquireConnectionSS(compiledRequestBody, requestParams)

            getPluginCountingIdlingResource()?.decrement()

            if(provider.channelType != null) {
                processCorrelationDetails(acquireConnection, provider.id!!, provider.channelType!!, requestParams["intuit_tid"] as String, methodType)
            }
        }
    }

    private fun processCorrelationDetails(
        correlationResult: ApiResult<Any>,
        providerId: String,
        authType: String = "",
        intuitTid: String,
        onMFAResultEventMethodType: String? = null
    ) {
        // The provider name comes from the loaded provider details and is empty unless they loaded
        // successfully.
        val providerName = when (val apiResult = get_providerDetailLiveData().value) {
            is ApiResult.Success -> {
                (apiResult.data as ProviderDetailModel).name ?: ""
            }
            else -> ""
        }

        // On success the flag stays true, because polling is still running. Only error results
        // clear it and are posted to observers.
        when (correlationResult) {
            is ApiResult.Success -> {
                // A successful result carries the correlation id as a String. Listeners hear about
                // it before polling begins.
                WidgetEventHelper.triggerOnCorrelationIdReceived(correlationResult.data as String)
                pollConnection(correlationResult.data as String, authType, providerId, intuitTid)
                onMFAResultEventMethodType?.let {
                    AnalyticsHelper.triggerOnMFAResultEvent("connecting", providerId, providerName, it, "200")
                }
            }
            is ApiResult.Error -> {
                _accountData.value = correlationResult
                _isAcquireConnectionStarted.value = false
                onMFAResultEventMethodType?.let {
                    AnalyticsHelper.triggerOnMFAResultEvent("connecting", providerId, providerName, it, correlationResult.msg ?: "")
                }
                decideAndSendConnectionFailWidgetEvent(correlationResult)
            }
            else -> {
                _accountData.value = correlationResult
                _isAcquireConnectionStarted.value = false
                if (correlationResult is ApiResult.FdpError<*>) {
                    onMFAResultEventMethodType?.let {
                        AnalyticsHelper.triggerOnMFAResultEvent("connecting", providerId, providerName, it,
                            (correlationResult.data as? FdpErrorData)?.code ?: "")
                    }
                    decideAndSendConnectionFailWidgetEvent(correlationResult)
                }
            }
        }
    }

    internal fun pollConnection(correlationId: String, authType: String, providerId: String, intuitTid: String) {
        // The callback runs only on a polling failure. It clears the started flag and posts the
        // error.
        getPollAcquireService().startPollConnection(correlationId, authType, providerId, consentAgreed, intuitTid) { error ->
            _isAcquireConnectionStarted.value = false
            _accountData.value = error
            decideAndSendConnectionFailWidgetEvent(error)
        }
    }

}
