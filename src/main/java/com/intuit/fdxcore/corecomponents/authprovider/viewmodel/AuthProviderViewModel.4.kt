package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAcquireSSRequestBody
import com.intuit.fdxcore.base.networking.getEditFixCredentialQueryParams
import com.intuit.fdxcore.base.networking.getEditFixCredentialRequestBodySS
import com.intuit.fdxcore.corecomponents.authprovider.models.Credential
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningResponse
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.AppManager
import kotlinx.coroutines.launch

class AuthProviderViewModel(application: Application) : AndroidViewModel(application) {
    
    // Store IDPS data at class level
    private var idpsCredentialData: IDPSCredentialData? = null
    
    private val _isAcquireConnectionStarted = MutableLiveData<Boolean>()

    // Using SingleLiveEvent for one-time events
    private val _accountData = SingleLiveEvent<ApiResult<Any>>()
    
    // Using SingleLiveEvent for ReCaptcha state
    private val _isReCaptchaConnectionStarted = SingleLiveEvent<Boolean>()

    internal fun processRiskScreeningResult(riskScreeningResult: ApiResult<*>, provider: ProviderDetailModel, fieldValues: Map<String, String>, credSetId : String?){
        var isReCAPTCHARequired = true
        when (riskScreeningResult) {
            is ApiResult.Success<*> -> {
                // The risk-screening success payload must be a RiskScreeningResponse; any other
                // type throws here.
                val response = riskScreeningResult.data as RiskScreeningResponse
                // reCAPTCHA is required when the recommendation is missing or equals "review" in
                // any case; any other recommendation skips it.
                isReCAPTCHARequired =
                    if (response.recommendation != null && !response.recommendation.equals("review", ignoreCase = true)) false else true
                // This branch and the next are mutually exclusive: either the UI is asked for
                // reCAPTCHA or the auth call starts, never both.
                if (!AppManager.getInstance()!!.isEnableReCaptchaBypass && isReCAPTCHARequired) {
                    _isReCaptchaConnectionStarted.value= isReCAPTCHARequired
                }
                if (AppManager.getInstance()!!.isEnableReCaptchaBypass || !isReCAPTCHARequired) {
                    // Flow names are compared case-insensitively, so "refreshconnection" also
                    // takes the credential-update path.
                    if (AppManager.getInstance()!!.flowName.lowercase()!="RefreshConnection".lowercase() &&
                        AppManager.getInstance()!!.flowName.lowercase()!="EditConnection".lowercase() &&
                        AppManager.getInstance()!!.flowName.lowercase()!="FixConnection".lowercase()){
                        prepareAndInvokeAcquireConnectionSSAuth(provider, fieldValues)
                    }else{
                        // Refresh, edit and fix flows require a non-null credSetId; a null one
                        // throws here.
                        prepareAndInvokeRefreshEditFixConnSSAuth(provider, fieldValues, credSetId = credSetId!!)
                    }
                }
            }
            
            else -> {
                // Any non-success screening result falls back to asking for reCAPTCHA.
                _isReCaptchaConnectionStarted.value= true
            }
        }
    }
    private fun prepareSsCredentials(
        provider: ProviderDetailModel,
        fieldValues: Map<String, String>,
        idpsData: IDPSCredentialData
    ): List<Credential> {
        val credentials = mutableListOf<Credential>()
        
        // A null mapping list yields no credentials; otherwise there is one Credential per
        // mapping, in mapping order.
        provider.authFieldMapping?.forEach { authFieldMapping ->
            val id = authFieldMapping.id ?: ""
            val certVersion = idpsData.certVersion
            val mappingTarget = authFieldMapping.mappingTarget ?: emptyList()
            val hideChars = authFieldMapping.hideChars ?: false
            val encrypted = authFieldMapping.encrypted ?: false
            val authenticationText = authFieldMapping.authenticationText
            val optional = authFieldMapping.optional ?: false
            
            // Encrypted fields with a non-empty value are encrypted, all others are sent as entered
            val value = if (encrypted) {
                // Missing or empty values are sent unencrypted, so an absent field is sent as
                // null.
                if (fieldValues[id].isNullOrEmpty().not()) {
                    //Encrypting the data with the IDPS public key
                    encryptData(fieldValues[id]!!, idpsData.publicKey!!, idpsData.version!!.toInt())
                } else {
                    fieldValues[id]
                }
            } else {
                fieldValues[id]
            }
            
            credentials.add(
                Credential(
                    id = id,
                    value = value,
                    mappingTarget = mappingTarget,
                    hideChars = hideChars,
                    encrypted = encrypted,
                    authenticationText = authenticationText,
                    optional = optional,
                    certVersion = certVersion
                )
            )
        }
        
        return credentials
    }
    internal fun prepareAndInvokeAcquireConnectionSSAuth(provider: ProviderDetailModel, fieldValues: Map<String, String>, reCaptchaToken: String? = null
    ) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared, and
        // LiveData values are set on the main thread.
        viewModelScope.launch {
            // Try to get IDPS data from shared preferences first
            idpsCredentialData = getIdpsCredentialDataFromSharedPrefs() 
                ?: getIDPSCredentialDataFromServer()
            
            // Report an error when no IDPS data is available
            if (idpsCredentialData == null){
                // The error is posted and the started flag cleared before returning, so observers
                // stop waiting.
                _accountData.value = ApiResult.Error("Failed to fetch IDPS key from downstream service. Please try again later.")
                _isAcquireConnectionStarted.value = false
                return@launch
            }
            
            // Continue with the normal flow if IDPS data is available
            val credentials = prepareSsCredentials(provider, fieldValues, idpsCredentialData!!)
            val acquireConnectionSSRequest = getAcquireSSRequestBody(
                provider = provider,
                credentials = credentials,
                consentAgreed = consentAgreed,
                reCaptchaToken = reCaptchaToken
            )
            
            invokeAcquireConnectionSSAuth(provider,acquireConnectionSSRequest)
        }
    }


    internal fun prepareAndInvokeRefreshEditFixConnSSAuth(providerDetails: ProviderDetailModel, fieldValues: Map<String, String>, reCaptchaToken: String? = null, credSetId : String) {
        viewModelScope.launch {
            // Try to get IDPS data from shared preferences first
            idpsCredentialData =  getIdpsCredentialDataFromSharedPrefs()
                ?: getIDPSCredentialDataFromServer()
            
            // Report an error when no IDPS data is available
            if (idpsCredentialData == null){
                _accountData.value = ApiResult.Error("Failed to fetch IDPS key from downstream service. Please try again later.")
                _isAcquireConnectionStarted.value = false
                return@launch
            }
            
            // Continue with the normal flow if IDPS data is available
            var editOrFixCredentialQueryParams = getEditFixCredentialQueryParams()
            val credentials = prepareSsCredentials(providerDetails, fieldValues, idpsCredentialData!!)
            val requestBody = getEditFixCredentialRequestBodySS(providerDetails, credSetId, consentAgreed, credentials, reCaptchaToken)
            invokeEditFixConnectionCredentialApiSS(editOrFixCredentialQueryParams, requestBody,providerDetails)
        }
    }

}
