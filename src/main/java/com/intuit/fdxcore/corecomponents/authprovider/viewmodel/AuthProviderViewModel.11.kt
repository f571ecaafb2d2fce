package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import android.net.Uri
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.base.data.Step
import com.intuit.fdxcore.base.data.StepCounter
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.pluginCountingIdlingResource
import com.intuit.fdxcore.corecomponents.authprovider.models.App2AppCallbackPAResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldnMapping
import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData
import com.intuit.fdxcore.corecomponents.authprovider.models.MfaViewData
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.utils.MfaViewManager
import com.intuit.fdxcore.corecomponents.authprovider.views.getChannel
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import java.util.Locale
import kotlinx.coroutines.launch

internal class AuthProviderViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: IAuthRepository = AuthRepository(application)

    private val pollAcquireService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PollAcquireService(application, true)
    }

    private val loadFdpErrorConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ProcessErrorConfig()
    }
    private val _authProviderLoadingViewState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableLiveData<LoadingViewVisibility>(LoadingViewVisibility(View.GONE))
    }
    private val _oauthData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingleLiveEvent<ApiResult<Any>>() }
    private val _pAuthApp2AppError = MutableLiveData<ApiResult.Error>()
    private val _isAcquireConnectionStarted = MutableLiveData<Boolean>(false)
    private val stepCounter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepCounter() }

    private val _fdpErrorData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SingleLiveEvent<FdpErrorDetails?>() }
    private val _mfaViewData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MutableLiveData<MfaViewData>() }
    private val _accounts by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableLiveData<ApiResult<Any>>()
    }

    private lateinit var mfaViewManager: MfaViewManager

    /**
     * Lowercases the input and keeps the text after the first "fdp-". "FDP-105" gives "105". Input
     * without the prefix comes back whole but lowercased ("E42" gives "e42"). Only an empty
     * result, such as input ending in "fdp-", falls back to the unchanged original.
     */
    private fun extractErrorCode(errorCodeStr: String): String {
        val index = "fdp-"
        return errorCodeStr.lowercase(Locale.ROOT).substringAfter(index).let {
            if (it.isNotEmpty()) it
            else errorCodeStr
        }
    }

    /**
     * Returns the steps for one error code in rotation. Repeating the same code walks the list and
     * wraps to the start, so with 3 steps the calls return indices 0, 1, 2, 0, 1. A new code
     * restarts at index 0. Steps must be non-empty, because index 0 is always read.
     */
    private fun getStepDetails(errorCode: String, steps: List<Step>): Step {
        return if (stepCounter.errorCode == errorCode) {
            stepCounter.stepNumber.getAndAdd(1).let {
                if (it < steps.size)
                    steps[it]
                else {
                    stepCounter.stepNumber.set(0)
                    steps[stepCounter.stepNumber.getAndAdd(1)]
                }
            }
        } else {
            stepCounter.errorCode = errorCode
            stepCounter.stepNumber.set(0)
            steps[stepCounter.stepNumber.getAndAdd(1)]
        }
    }

    /**
     * Keeps the stored error code and clears only the index, so the next call with that code
     * starts again at the first step.
     */
    internal fun resetStepCounter() {
        stepCounter.stepNumber.set(0)
    }

    internal fun loadMFAView(authFieldnMapping: List<AuthFieldnMapping>) {
        // Must run before showNextMfaView or showPrevMfaView. Until then mfaViewManager is
        // uninitialised and reading it throws.
        mfaViewManager = MfaViewManager(authFieldnMapping)
        showNextMfaView()
    }

    internal fun showNextMfaView(mfaAnswer: String? = null) {
        _mfaViewData.value = mfaViewManager.getNextMfaViewData(mfaAnswer)
    }

    internal fun showPrevMfaView() {
        _mfaViewData.value = mfaViewManager.getPrevMfaViewData()
    }

    /**
     * This function parses the app to app redirect URI received from the bank
     * after successful authentication post OAuth.
     * It first parses the data required
     * then makes [IAuthRepository.postBankDataReceivedFromBankApp2App] server call
     * which in return a partner auth token for success
     * and on error, we receive an error which we need to display on UI.
     * Finally on success the partner auth token is passed to [invokeAcquireConnection],
     * or to [invokeEditFixCredBeforeProviderDetailsOAuth] for non-add flows.
    */
    internal fun parseApp2AppOAuthRedirectUri(
        uri: Uri,
        providerDetails: ProviderDetailModel,
        migrationId: Int? = null,
        sourceCredentialSetId: String? = null,
        nonce: String,
        isNonAddFlow: Boolean = false
    ) {
        // Provider id and name must be non-null. The !! throws here, before the coroutine or the
        // idling counter starts.
        AnalyticsHelper.triggerOnApp2AppCallBackReceived(
            viewName = "providerLaunchScreen",
            providerId = providerDetails.id!!,
            provider = providerDetails.name!!
        )
        viewModelScope.launch {
            // Counts the request as pending so UI tests wait until the result branch decrements
            // it.
            pluginCountingIdlingResource?.increment()
            // Bank parameters are read from the query string, falling back to the fragment when
            // there is no query.
            val callBack = uri.query ?: uri.fragment
            val partnerUID = providerDetails.partnerAuth?.partnerUID
            // Neither value can be recovered, so no server call is made and the UI gets the
            // generic catastrophic error. The log names the bank parameters first when both are
            // missing.
            if (callBack == null || partnerUID == null) {
                AppManager.getInstance()!!.sandbox.loggingDelegate?.log(
                    LogLevelType.error,
                    "${if(callBack == null) "bankUriParams" else "partnerUID"} is empty",
                    AppManager.getInstance()!!.additionalInfo
                )
                _pAuthApp2AppError.value =
                    ApiResult.Error(AppManager.getInstance()!!.appContext.getString(R.string.idx_catastrophic_error))
            } else {
                // Only the repository call is wrapped by the loading indicator. It is hidden again
                // before any result is handled.
                _authProviderLoadingViewState.value = LoadingViewVisibility(View.VISIBLE)
                val result = repository.postBankDataReceivedFromBankApp2App(callBack, partnerUID, nonce)
                _authProviderLoadingViewState.value = LoadingViewVisibility(View.GONE)
                when (result) {
                    is ApiResult.Success -> {
                        AnalyticsHelper.triggerOnOauthSuccess(
                            "providerLaunchScreen",
                            providerDetails.id,
                            providerDetails.name)
                        // A Success here is expected to carry App2AppCallbackPAResponse; any other
                        // payload type makes the cast throw.
                        val callbackData = result.data as App2AppCallbackPAResponse
                        // Set as soon as the server call succeeds, even when the token then turns
                        // out to be missing.
                        _isAcquireConnectionStarted.value = true
                        if (callbackData.responseToken == null) {
                            _pAuthApp2AppError.value =
                                ApiResult.Error(
                                    AppManager.getInstance()!!.appContext.getString(R.string.idx_catastrophic_error)
                                )
                            AnalyticsHelper.triggerOnOauthErrorEvent(
                                apiIdentifier = "authenticateProvider",
                                errorCode = "NA",
                                errorMsg = "Partner auth token is empty",
                                isApp2App = true
                            )
                            AppManager.getInstance()!!.sandbox.loggingDelegate?.log(
                                LogLevelType.error,
                                "Partner auth token is empty",
                                AppManager.getInstance()!!.additionalInfo
                            )
                        } else {
                            // Non-add flows require sourceCredentialSetId; a null value throws at
                            // the !!.
                            if (isNonAddFlow) {
                                this@AuthProviderViewModel.invokeEditFixCredBeforeProviderDetailsOAuth(
                                    callbackData.responseToken!!,
                                    sourceCredentialSetId!!,
                                    providerDetails.id
                                )
                            } else {
                                this@AuthProviderViewModel.invokeAcquireConnection(
                                    callbackData.responseToken!!,
                                    providerDetails,
                                    migrationId,
                                    sourceCredentialSetId
                                )
                            }
                            pluginCountingIdlingResource?.decrement()
                        }
                    }
                    is ApiResult.FdpError -> {
                        // Only the first reported error is used for processing, the widget event
                        // and analytics.
                        val fdpErrorData = result.data as FdpErrorData?
                        val error = fdpErrorData?.errors?.firstOrNull()
                        val errorCode = parseErrorCodeFromRedirectUrl(error?.code)
                        processFdpErrorCode(
                            errorCodeStr = errorCode.toString(),
                            channel = getChannel(providerDetails.partnerAuth != null)
                        )
                        val data = App2AppCallbackPAResponse(
                            errorCode = errorCode,
                            errorSource = error?.source ?: "SERVER",
                            errorDesc = error?.description ?: "An unspecified server error occurred."
                        )
                        this@AuthProviderViewModel.decideAndSendConnectionFailWidgetEvent(response = data)
                        AnalyticsHelper.triggerOnOauthErrorEvent(
                            apiIdentifier = "authenticateProvider",
                            errorCode = errorCode.toString(),
                            errorMsg = data.errorDesc.toString(),
                            isApp2App = true
                        )
                        pluginCountingIdlingResource?.decrement()
                    }
                    is ApiResult.Error -> {
                        // The error code is the text before the first colon of msg. "401:
                        // Unauthorized" gives "401", a message without a colon is used whole, and
                        // a null msg gives "N/A". The analytics message prefers the non-empty
                        // server text.
                        val returnedErrorCode = result.msg?.split(":")?.get(0) ?: "N/A"
                        AnalyticsHelper.triggerOnOauthErrorEvent(
                            apiIdentifier = "authenticateProvider",
                            errorCode = returnedErrorCode.toString(),
                            errorMsg = result.errorMsgFromServer.takeIf { !it.isNullOrEmpty() } ?: result.msg.toString(),
                            isApp2App = true
                        )
                        _pAuthApp2AppError.value = result
                        this@AuthProviderViewModel.decideAndSendConnectionFailWidgetEvent(result = result)
                        pluginCountingIdlingResource?.decrement()
                    }
                }
            }
        }
    }

    /**
     * Carries a View visibility constant, View.VISIBLE or View.GONE here, for the loading
     * indicator.
     */
    data class LoadingViewVisibility(val visibility: Int)
}
