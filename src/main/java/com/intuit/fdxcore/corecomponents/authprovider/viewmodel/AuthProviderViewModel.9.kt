package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getEditFixCredentialQueryParams
import com.intuit.fdxcore.base.networking.getEditFixCredentialRequestBodySS
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldnMapping
import com.intuit.fdxcore.corecomponents.authprovider.models.Credential
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import kotlinx.coroutines.launch

class AuthProviderViewModel(application: Application) :
    AndroidViewModel(application) {

    private val repository: IAuthRepository

    private var credentialSetId: String? = null
    internal var consentAgreed = false
    private val _isAcquireConnectionStarted = MutableLiveData<Boolean>()

    /**
     * Success with a credential set ID chains into a follow-up acquire call and returns without
     * publishing. Failure, or success without that ID, resets the started flag and publishes the
     * result.
     */
    private fun pollAcquireConnectionEditFixFlow(
        provisionId: String?, authType: String, providerDetails: ProviderDetailModel, intuit_tid: String
    ) {
        pollAcquireService.startPollConnection(
            provisionId,
            authType = authType,
            providerDetails.id!!, consentAgreed, intuit_tid
        )
        { apiResult ->
            if (apiResult is ApiResult.Success) {
                mfaNeedAnswerEditFixRefresh = false
                val resp =
                    apiResult.data as AcquireConnectionResponse
                // Only the first provider and its first credential set are read. Any null along
                // the chain gives null, so that success is published as is.
                val credSetId = resp.response?.providers?.get(0)?.credentialSets?.get(0)?.credentialSetId

                if (credSetId != null) {
                    if (providerDetails.partnerAuth != null) {
                        invokeRefreshAcquireConnection(
                            listOf(credSetId),
                            providerDetails.id,
                            AppManager.instance!!.accountIds
                        )
                    } else {
                        invokeAcquireConnectionWithCredSetId(credSetId)
                    }
                    // acquire connection continues, so the result is not published here
                    return@startPollConnection
                }
            }else{
                // A failed poll marks the edit/fix refresh as still needing an MFA answer.
                mfaNeedAnswerEditFixRefresh = true
                decideAndSendConnectionFailWidgetEvent(apiResult)
            }
            _isAcquireConnectionStarted.value = false
            _accountData.value = apiResult
        }
    }

    fun prepareMFARequestAndInvokeRefreshEditFixConnection(
        providerDetails: ProviderDetailModel,
        mfaAnswer: String?,
        credentialSetId: String
    ) {
        // Once the flow is ready for acquire after edit/fix verify, the answer goes through the
        // regular acquire path instead.
        if (pollAcquireService.flowState == PollAcquireService.FlowState.ReadyForAcquireAfterEditFixVerify) {
            prepareMFARequestAndInvokeAcquireConnection(providerDetails, mfaAnswer, credentialSetId)
        } else {
            // This requires the last published result to be a Success carrying an
            // AcquireConnectionResponse. Any other value makes the cast throw.
            val acquireConnectionResponseResult = _accountData.value as ApiResult.Success<Any>
            val acquireConnectionResponse =
                acquireConnectionResponseResult.data as AcquireConnectionResponse

            viewModelScope.launch {
                // The MFA field list must not be empty, or last() throws.
                val authFieldList = mfaViewManager.mfaViewDataList
                //set the answer on the last mfa field
                authFieldList.last().mfaAnswer = mfaAnswer
                val credentialList = ArrayList<Credential>()
                // Every field needs a non-null answer. Earlier fields keep the answers already
                // stored on them.
                for (authField in authFieldList) {
                    credentialList.add(
                        createCredentialsData(
                            authField.authFieldMapping, authField.mfaAnswer!!,
                            getIDPSCredentialData()
                        )
                    )
                }
                val finalCredentialReqBody = getEditFixCredentialRequestBodySS(
                    providerDetails,
                    acquireConnectionResponse.response?.credentialSetId!!,
                    consentAgreed, credentialList, mfaSessionId = acquireConnectionResponse.response.mfaSession
                )
                val updatedQueryParams = getEditFixCredentialQueryParams()
                invokeEditFixConnectionCredentialApiWithCredSetIdSS(
                    updatedQueryParams,
                    finalCredentialReqBody,
                    providerDetails
                )
            }
        }
    }

    private fun createCredentialsData(
        authField: AuthFieldnMapping, mfaAnswer: String, idpsData: IDPSCredentialData
    ): Credential {
        // The public key and version must be non-null and the version must parse as an Int. A null
        // encryption result becomes an empty credential value.
        val encMfaAnswer = encryptData(
            mfaAnswer, idpsData.publicKey!!, idpsData.version!!.toInt()
        )
        //use the encrypted answer as the credential value
        return Credential(
            authField.id,
            encMfaAnswer ?: "",
            null,
            authField.hideChars,
            true,
            authField.authenticationText,
            false,
            idpsData.certVersion,
            authField.choiceText,
            authField.authenticationFieldType,
        )
    }

    private fun invokeEditFixConnectionCredentialApiWithCredSetIdSS(
        queryParams: Map<String, Any>,
        requestBody: CredentialRequestSS,
        providerDetails: ProviderDetailModel
    ) {
        // The started flag is raised before the call. The failure branch below or the poll
        // callback lowers it again.
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val credReqBody = requestBody
            val credentialApiResponse: ApiResult<Any> =
                repository.invokeCredentialConnectionSS(queryParams, credReqBody, AppManager.instance!!.credSetId)
            //Continue polling
            if (credentialApiResponse is ApiResult.Success) {
                // The state is set before polling starts, so the flow no longer matches the
                // ready-for-acquire check.
                pollAcquireService.setState(PollAcquireService.FlowState.EditFixMFAStarted)
                WidgetEventHelper.triggerOnCorrelationIdReceived(
                    (credentialApiResponse.data as CredentialConnectionResponse).correlationId!!
                )
                // The correlation ID is passed as the provision ID. The "intuit_tid" query value
                // must be a String, or the cast throws.
                pollAcquireConnectionEditFixFlow(
                    (credentialApiResponse.data as CredentialConnectionResponse).correlationId,
                    providerDetails.channelType!!,
                    providerDetails,
                    queryParams["intuit_tid"] as String
                )
            } else {
                _isAcquireConnectionStarted.value = false
                _accountData.value = credentialApiResponse
            }
        }
    }

    private val _accountData = SingleLiveEvent<ApiResult<Any>>()
    private var idpsCredentialData: IDPSCredentialData? = null
    private var isAccountSelected = false

    /**
     * Flow names are compared ignoring case. The master flow only adds the transaction download
     * type after an account is selected.
     */
    private fun getEntityTypesBasedOnFlowName() =
        if (AppManager.instance!!.flowName.equals("EditConnection", true)
            || AppManager.instance!!.flowName.equals("FixConnection", true)
            || AppManager.instance!!.flowName.equals("RefreshConnection", true)
            || (AppManager.instance!!.flowName.equals("ConnectionMasterFlow", true) && isAccountSelected)
        ) {
            AppManager.instance!!.addTxnDownloadEntityTypeIfMissing()
        } else {
            AppManager.instance!!.entityTypes
        }
}
