package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.base.networking.getAcquireRequestBody
import com.intuit.fdxcore.base.networking.getAcquireRequestParams
import com.intuit.fdxcore.base.networking.getOAuthRequestParams
import com.intuit.fdxcore.base.networking.getRiskScreeningRequestBody
import com.intuit.fdxcore.corecomponents.getPluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.getPropFromProviderConfig
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.getApp2AppExperimentId
import com.intuit.fdxcore.corecomponents.utils.isRealmAssignedApp2AppTreatment
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Drives provider connection, risk screening and OAuth URL requests, publishing results through
 * LiveData from viewModelScope.
 */
class AuthProviderViewModel(application : Application) : AndroidViewModel(application){

	private val repository: IAuthRepository
	private val _riskScreeningData = MutableLiveData<ApiResult<Any>>()
	private val _isReCaptchaConnectionStarted = SingleLiveEvent<Boolean>()

    internal fun invokeAcquireConnection(responseToken: String, provider: ProviderDetailModel, migrationId:Int?=null, sourceCredentialSetId:String?=null){
        viewModelScope.launch{
            val acquireRequest = getAcquireRequestBody(responseToken, provider,consentAgreed,migrationId,sourceCredentialSetId)
            val idlingResource  = getPluginCountingIdlingResource()
            idlingResource?.let {
                // The one-second pause happens only when an idling resource exists. Without one,
                // the request goes out immediately.
                delay(1000)
                it.increment()
            }

            val requestParams = getAcquireRequestParams()

            val providerDetails = repository.invokeAcquireConnection(acquireRequest,requestParams)
	        getPluginCountingIdlingResource()?.decrement()

            // Correlation details are processed only for providers with a channel type. The
            // provider id must then be non-null, and the params must hold "intuit_tid" as a
            // String.
            provider.channelType?.let {
                processCorrelationDetails(
                    providerDetails, provider.id!!,
                    it, requestParams["intuit_tid"] as String
                )
            }
        }
    }

	internal fun invokeRiskScreeningService(provider: ProviderDetailModel){
		val riskScreeningAcquireRequest = getRiskScreeningRequestBody(provider)
		viewModelScope.launch{
			try {
				val response = repository.invokeRiskScreening(riskScreeningAcquireRequest)
				_riskScreeningData.value = response
			} catch (e: Throwable) {
				// Any failure posts an error result and signals that a reCAPTCHA connection has
				// started. A successful response never sets that signal.
				_riskScreeningData.value = ApiResult.Error("Risk screen api failed")
				_isReCaptchaConnectionStarted.value = true
			}
		}
	}

	fun getOAuthTokenAndUrl(providerDetails: ProviderDetailModel) {
        viewModelScope.launch{
            val idlingResource  = getPluginCountingIdlingResource()
            idlingResource?.increment()

	        val isApp2AppUrlHttpsSupported = AppManager.getInstance()!!.getApp2AppUrl()?.startsWith("https://") ?: false
	        val isApp2AppFeatureEnabled =
		        (AppManager.getInstance()!!.getApp2AppFeatureEnabled() && isApp2AppUrlHttpsSupported)
		        &&  getPropFromProviderConfig("fdp.fdx.oauth.native.isApp2AppSupported",providerDetails).toBoolean()

	        // The AppManager assignment is used when present. When it is null, the realm-level
	        // check decides.
	        val isApp2AppTreatmentEnabled = if (isApp2AppFeatureEnabled) {
		        AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment()
			        ?: isRealmAssignedApp2AppTreatment()
	        } else {
		        false
	        }

			val isIntermediateScreenRequired = isOAuthIntermediateScreenRequired(providerDetails)

			AnalyticsHelper.triggerOnOAuthUrlRequestedEvent(
				"providerLaunchScreen",
				providerDetails.id!!,
				providerDetails.name!!,
				shouldLaunchApp2AppPopUp = isApp2AppTreatmentEnabled
			)

	        if(isApp2AppFeatureEnabled) {
		        val experimentId = getApp2AppExperimentId() + " - IDX-Connection-App2App-Android"
		        // The bucket reads only the AppManager assignment, so null reports "BucketB" even
		        // if the fallback enabled the treatment.
		        val bucketName = if (AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment() == true) "BucketA" else "BucketB"
		        AnalyticsHelper.triggerOnExperimentDetailsEvent(
			        name = experimentId,
			        bucketName = bucketName,
			        variationCellName = "[BucketA:App2App, BucketB:NonApp2App]",
			        partnerId = providerDetails.id,
			        screenName = "providerLaunchScreen"
		        )
	        }

	        AppManager.getInstance()!!.getSandbox()!!.getLoggingDelegate()?.log(LogLevelType.info,"OAuthUrlRequested, provider : ${providerDetails.name} app2app:$isApp2AppTreatmentEnabled ",
		        AppManager.getInstance()!!.getAdditionalInfo())

            // partnerAuth must be non-null here or this throws.
            val oauthResponse = repository.getOAuthUrl(getOAuthRequestParams(providerDetails.partnerAuth!!, providerDetails.id, isApp2AppTreatmentEnabled, isIntermediateScreenRequired))

            _oauthData.value = oauthResponse

            // The idling resource is released only after the OAuth result is posted.
            getPluginCountingIdlingResource()?.decrement()

        }
    }
}
