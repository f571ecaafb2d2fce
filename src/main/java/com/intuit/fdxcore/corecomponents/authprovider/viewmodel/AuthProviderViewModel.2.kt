package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.networking.getProviderRequestQueryParams
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.fci.addErrorCodeInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endFailedCustomerInteractionWithRestart
import com.intuit.fdxcore.corecomponents.utils.getIxpBucketNameForIntermediateScreen
import com.intuit.fdxcore.corecomponents.utils.getUserIntermediateScreenIxpTreatment
import com.intuit.fdxcore.corecomponents.utils.oAuthIntermediateScreenExperimentId
import com.intuit.fdxcore.corecomponents.utils.trackIxpFeatureFlagOauthProvider
import kotlinx.coroutines.launch

/**
 * Holds the auth-provider screen flags and loads provider details into _providerDetailLiveData
 * through the repository.
 */
class AuthProviderViewModel(application: Application) :
    AndroidViewModel(application) {
    private val repository: IAuthRepository
    internal var isAccountSelected : Boolean = false
    internal var consentAgreed : Boolean = false
    internal var consentAgreedOnPSD2ScreenScrapingProvider : Boolean = false
    internal var isMfaOTP : Boolean = false
    internal val psd2FragmentResultListener: (String, Bundle) -> Unit
    internal val errorRetryFragmentResultListener: (String, Bundle) -> Unit

    fun invokeProviderDetails(providerId: String) {
        viewModelScope.launch {
            // The idling resource stays busy from before the request until the LiveData holds the
            // response, so UI tests wait for the result.
            pluginCountingIdlingResource?.increment()
            val providerDetailResponse = repository.invokeProviderDetail(providerId,getProviderRequestQueryParams())
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _providerDetailLiveData.value = providerDetailResponse
            pluginCountingIdlingResource?.decrement()
        }
    }

    fun invokeProviderDetails(credentialSetId: String,providerId: String) {
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            val providerRequestQueryParams = getProviderRequestQueryParams(providerId)
            try {
                val providerDetailResponse = repository.invokeProviderDetailsFromCredId(credentialSetId,providerRequestQueryParams)
                _providerDetailLiveData.value = providerDetailResponse
            } catch (exception: Throwable) {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate
                    ?.log(
                        LogLevelType.fatal,
                        "Network connection broken /v3/providers/credential/{credId} : " + exception.message,
                        AppManager.getInstance()!!.additionalInfo
                    )
                // The error code is added before the interaction ends so that it is recorded on
                // the failed interaction.
                addErrorCodeInCustomerInteraction("API")
                endFailedCustomerInteraction()
            }
            // The decrement is skipped when the counter is already idle, so the counter never goes
            // below zero.
            pluginCountingIdlingResource?.takeIf { !it.isIdleNow }?.decrement()
        }
    }

    fun invokeProviderDetailsFromChannelId(channelId: String,providerId: String) {
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            val providerRequestQueryParams = getProviderRequestQueryParams(providerId)
            try {
                val providerDetailResponse = repository.invokeProviderDetailsFromChannelId(channelId,providerRequestQueryParams)
                _providerDetailLiveData.value = providerDetailResponse
            } catch (exception: Throwable) {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate
                    ?.log(
                        LogLevelType.fatal,
                        "Network connection broken /v3/providers/channel/{credId} : " + exception.message,
                        AppManager.getInstance()!!.additionalInfo
                    )
                // A channel lookup failure ends the interaction with a restart rather than a plain
                // failure.
                endFailedCustomerInteractionWithRestart()
            }
            pluginCountingIdlingResource?.decrement()
        }
    }

    // The screen is needed when the provider asks for it, or when the provider is in the
    // OAuth feature flag list and the user's IXP treatment opts in.
    private suspend fun isOAuthIntermediateScreenRequired(providerDetailModel: ProviderDetailModel): Boolean {
        // A cached value on AppManager is preferred; the tracked flag is read only when none is
        // cached.
        val fciOAuthProviderIds = AppManager.getInstance()!!.isOfferingAssignedFeatureFlagOP ?: trackIxpFeatureFlagOauthProvider()
        return if (providerDetailModel.oauthIntermediateScreenRequired) {
            true
        } else if (fciOAuthProviderIds.split(",").contains(providerDetailModel.id)) {
            val userAssignedIxpTreatmentName =
                AppManager.getInstance()!!.userAssignedIntermediateScreenIxpTreatmentName
                    ?: getUserIntermediateScreenIxpTreatment()
            val bucketName = userAssignedIxpTreatmentName?.let {
                getIxpBucketNameForIntermediateScreen(it)
            }
            // The experiment event fires for every listed provider, even with no treatment, when
            // bucketName is null.
            AnalyticsHelper.triggerOnExperimentDetailsEvent(
                experimentName = "${oAuthIntermediateScreenExperimentId} - OAuth Provider Intermediate Screen",
                bucketName = bucketName,
                buckets = "[BucketA:IntermediateScreen,BucketB:NoIntermediateScreen,Control:Control]",
                providerId = providerDetailModel.id!!,
                screenName = "authenticateProvider"
            )
            if (userAssignedIxpTreatmentName != null) {
                // Only "IntermediateScreenYes", in any letter case, shows the screen.
                userAssignedIxpTreatmentName.equals("IntermediateScreenYes", true)
            } else {
                false
            }
        } else {
            false
        }
    }



}
