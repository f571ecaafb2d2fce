/*
 * Drives provider authentication for an Android connection flow: it loads provider details,
 * obtains OAuth URLs, handles OAuth and app-to-app redirects, encrypts screen-scraping credentials
 * and MFA answers, and starts acquire-connection or edit/fix credential calls through
 * IAuthRepository. Work is launched in viewModelScope, and results reach fragments through
 * LiveData and SingleLiveEvent fields, mostly exposed as public aliases of private instances. A
 * successful acquire or credential call yields a correlation id that is handed to
 * PollAcquireService, whose callback publishes the final result to accountData. Failures are
 * mapped to numeric codes, turned into error-card data through ProcessErrorConfig and a rotating
 * StepCounter, and reported as connection-fail widget events. Shared mutable state includes
 * consentAgreed, the cached IDPS key data and the MFA view manager, which loadMFAView must create
 * before any MFA step runs.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.IDPSCredentialData
import com.intuit.fdxcore.corecomponents.authprovider.models.MfaViewData
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthRedirectData
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.utils.MfaViewManager
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.base.networking.getProviderRequestQueryParams
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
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
import com.intuit.fdxcore.base.networking.getAcquireRequestBody
import com.intuit.fdxcore.base.networking.getAcquireRequestParams
import com.intuit.fdxcore.base.networking.getOAuthRequestParams
import com.intuit.fdxcore.base.networking.getRiskScreeningRequestBody
import com.intuit.fdxcore.corecomponents.getPropFromProviderConfig
import com.intuit.fdxcore.corecomponents.utils.app2AppExperimentId
import com.intuit.fdxcore.corecomponents.utils.isRealmAssignedApp2AppTreatment
import kotlinx.coroutines.delay
import com.intuit.fdxcore.base.networking.getAcquireSSRequestBody
import com.intuit.fdxcore.base.networking.getEditFixCredentialQueryParams
import com.intuit.fdxcore.base.networking.getEditFixCredentialRequestBodySS
import com.intuit.fdxcore.corecomponents.authprovider.models.Credential
import com.intuit.fdxcore.base.networking.getAcquireRequestBodyMasterConnFlow
import com.intuit.fdxcore.base.networking.getAcquireRequestParamsMasterConnFlow
import com.intuit.fdxcore.base.networking.getRefreshAcquireRequestBody
import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.AccountId
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionSSRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.FdpErrorData
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.base.networking.getEditFixCredentialRequestBody
import com.intuit.fdxcore.corecomponents.authprovider.models.App2AppCallbackPAResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialConnectionResponse
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.utils.fci.flushErrorPendingCI
import com.squareup.moshi.Moshi
import com.intuit.fdxcore.base.networking.getAccountsQueryParams
import com.intuit.fdxcore.base.networking.getCRMRequestBody
import com.intuit.fdxcore.base.networking.getRiskscreeningFeedbackReqBody
import com.intuit.fdxcore.corecomponents.authprovider.models.Accounts
import com.intuit.uicomponents.interfaces.IDSButtonInterface
import android.util.Base64
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionResponse
import com.intuit.fdxcore.corecomponents.utils.SharedPrefsUtils
import com.intuit.idps.android.IDPSKeyWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.intuit.fdxcore.corecomponents.authprovider.models.AuthFieldnMapping
import com.intuit.fdxcore.corecomponents.authprovider.views.Channel
import com.intuit.fdxcore.corecomponents.authprovider.views.getChannel
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import java.util.Locale
import android.view.View
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.data.Step
import com.intuit.fdxcore.base.data.StepCounter
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import androidx.lifecycle.LiveData

/**
 * Takes the Application for resource strings and error configuration, and the repository for every
 * network call; coroutines run in viewModelScope, so launched work is cancelled when the view
 * model is cleared.
 */
internal class AuthProviderViewModel constructor(private val application: Application, private val repository: IAuthRepository) : AndroidViewModel(application) {

    var oauthUrlLaunched = false
    /**
     * Query parameter names that parseOAuthRedirectUri reads from an OAuth redirect URI: a cancel
     * marker, and the error source, code and description that fill OAuthRedirectData.
     */
    private val cancelParam: String = "cancel"
    private val errorSource: String = "error_source"
    private val errorCode: String = "error_code"
    private val errorDesc: String = "error_description"
    // Store IDPS data at class level
    private var idpsCredentialData: IDPSCredentialData? = null
    var reCaptchaResultReceived = false
    /**
     * Fallback credential set id used by invokeAcquireConnectionWithCredSetId when its caller
     * passes null.
     */
    internal var credentialSetId: String? = null
    /**
     * Set by the PSD2 consent listener together with receivedRedirectUriFromPSD2Flow, so observers
     * of that URI can read the matching nonce.
     */
    internal var nonce: String? = null
    /**
     * Created by loadMFAView; showNextMfaView, showPrevMfaView and both MFA request builders read
     * it, so calling any of them first throws UninitializedPropertyAccessException.
     */
    private lateinit var mfaViewManager: MfaViewManager
    /**
     * Cleared when an edit/fix poll succeeds and set when it fails, in
     * pollAcquireConnectionEditFixFlow.
     */
    var mfaNeedAnswerEditFixRefresh = false
    internal var renderAuthFieldsForRefresh = false
    internal var isMfaOTP : Boolean = false
    /**
     * Read by getEntityTypesBasedOnFlowName: in the ConnectionMasterFlow flow it decides whether
     * the transaction-download entity type is added.
     */
    internal var isAccountSelected : Boolean = false
    /**
     * Set to true by the PSD2 result listener and never reset in this class; its current value
     * goes into the acquire, edit/fix and poll requests that take a consent flag.
     */
    internal var consentAgreed : Boolean = false
    /**
     * Set together with consentAgreed when the consent came from a screen-scraping flow.
     */
    internal var consentAgreedOnPSD2ScreenScrapingProvider : Boolean = false

    /**
     * Created on first use and shared by every poll path, so its flowState carries over between
     * the edit/fix MFA rounds checked in prepareMFARequestAndInvokeRefreshEditFixConnection.
     */
    private val pollAcquireService: PollAcquireService by lazy {
        PollAcquireService(repository, viewModelScope)
    }

    /**
     * Error-card configuration looked up by error code and channel; built from the application
     * context the first time an error is processed.
     */
    private val loadFdpErrorConfig: ProcessErrorConfig by lazy {
        ProcessErrorConfig(application.applicationContext)
    }

    /**
     * Primary button state; updateContinueButtonVisibility reads its last value back to keep the
     * text and type.
     */
    private val _primaryButton: SingleLiveEvent<AuthFragmentIDSButton> by lazy {
        SingleLiveEvent<AuthFragmentIDSButton>()
    }
    /**
     * Like the other public LiveData fields here, the lazy alias returns the same object as its
     * private backing field, so a value set through either name reaches the same observers.
     */
    val primaryButton: SingleLiveEvent<AuthFragmentIDSButton> by lazy { _primaryButton }


    /**
     * Holds a View visibility constant written by updateTertiaryButtonVisibility.
     */
    private val _tertiaryButtonVisibility: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val tertiaryButtonVisibility: MutableLiveData<Int> by lazy {
        _tertiaryButtonVisibility
    }

    /**
     * Created with synchronized lazy init and starts hidden with View.GONE;
     * parseApp2AppOAuthRedirectUri shows it only around the bank-data call.
     */
    private val _authProviderLoadingViewState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MutableLiveData<LoadingViewVisibility>(LoadingViewVisibility(View.GONE))
    }
    val authProviderLoadingViewState: MutableLiveData<LoadingViewVisibility> by lazy {
        _authProviderLoadingViewState
    }

    /**
     * Receives the repository result of getOAuthTokenAndUrl unchanged, success or error.
     */
    private val _oauthData: SingleLiveEvent<ApiResult<Any>> by lazy {
        SingleLiveEvent<ApiResult<Any>>()
    }
    val oAuthData: SingleLiveEvent<ApiResult<Any>> by lazy {
        _oauthData
    }

    /**
     * Only the cancel branch of parseOAuthRedirectUri publishes here, wrapping the
     * OAuthRedirectData in ApiResult.Success although it describes an error.
     */
    private val _oauthRedirectIntentUriError: MutableLiveData<ApiResult<OAuthRedirectData>> =
        MutableLiveData<ApiResult<OAuthRedirectData>>()
    val oauthRedirectIntentUriError: MutableLiveData<ApiResult<OAuthRedirectData>> by lazy {
        _oauthRedirectIntentUriError
    }

    /**
     * App-to-app failures: a missing callback or partner UID, an empty partner auth token, or a
     * plain ApiResult.Error from the bank-data call.
     */
    private val _pAuthApp2AppError: MutableLiveData<ApiResult.Error> =
        MutableLiveData<ApiResult.Error>()
    val pAuthApp2AppError: MutableLiveData<ApiResult.Error> by lazy {
        _pAuthApp2AppError
    }

    /**
     * Central outcome channel for connection attempts: failed acquire and credential calls,
     * missing IDPS keys and poll results land here, and both MFA request builders read its last
     * value back for the credential set id and MFA session.
     */
    private val _accountData: SingleLiveEvent<ApiResult<Any>> =
        SingleLiveEvent<ApiResult<Any>>()
    val accountData: SingleLiveEvent<ApiResult<Any>> by lazy {
        _accountData
    }

    /**
     * Filled by invokeRiskScreeningService, or for screen-scraping PSD2 consent by the consent
     * listener from the bundled risk data.
     */
    private val _riskScreeningData: MutableLiveData<ApiResult<Any>> =
        MutableLiveData<ApiResult<Any>>()
    val riskScreeningData: MutableLiveData<ApiResult<Any>> by lazy {
        _riskScreeningData
    }

    /**
     * Set true when a reCAPTCHA challenge is needed: when risk screening throws, returns a
     * non-success, or recommends review without the bypass flag.
     */
    private val _isReCaptchaConnectionStarted: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>()
    val isReCaptchaConnectionStarted: SingleLiveEvent<Boolean> by lazy {
        _isReCaptchaConnectionStarted
    }

    /**
     * Starts false; set true when an acquire or credential call begins and back to false on the
     * failure paths and poll callbacks, so observers can show progress.
     */
    private val _isAcquireConnectionStarted = MutableLiveData<Boolean>(false)
    val isAcquireConnectionStarted: MutableLiveData<Boolean> by lazy {
        _isAcquireConnectionStarted
    }

    /**
     * True while invokeCRMConnection's request runs; reset after the call whether or not it threw.
     */
    private val _isCRMConnectionStarted: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
    val isCRMConnectionStarted: MutableLiveData<Boolean> by lazy {
        _isCRMConnectionStarted
    }


    /**
     * The OAuth redirect URI that the PSD2 consent screen hands back in its RESULT parcel.
     */
    private val _receivedRedirectUriFromPSD2Flow: MutableLiveData<Uri> =
        MutableLiveData<Uri>()
    val receivedRedirectUriFromPSD2Flow: MutableLiveData<Uri> by lazy {
        _receivedRedirectUriFromPSD2Flow
    }

    /**
     * Remembers the last error code and the index of the next step, so repeated occurrences of one
     * error walk through its configured steps in getStepDetails.
     */
    private val stepCounter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StepCounter() }

    /**
     * Error-card details produced by processFdpErrorCode.
     */
    private val _fdpErrorData: SingleLiveEvent<FdpErrorDetails> by lazy {
        SingleLiveEvent<FdpErrorDetails>()
    }
    val fdpErrorData: SingleLiveEvent<FdpErrorDetails> by lazy {
        _fdpErrorData
    }

    /**
     * Account status codes treated as closed when getAccounts is asked to filter; any other
     * status, including null, is kept.
     */
    private val closedAccountStatusCodes: Array<String> = arrayOf("353", "354")
    private val _mfaViewData: MutableLiveData<MfaViewData> by lazy {
        MutableLiveData<MfaViewData>()
    }
    val mfaViewData: MutableLiveData<MfaViewData> by lazy {
        _mfaViewData
    }

    /**
     * Set true when the error screen reports a retry; no code in this class sets it back to false.
     */
    private val _isErrorRetryButtonClicked: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    val isErrorRetryButtonClicked: MutableLiveData<Boolean> by lazy {
        _isErrorRetryButtonClicked
    }

    // Handles the result of the PSD2 consent screen.
    val psd2FragmentResultListener: (String, Bundle) -> Unit = { _: String,
                                                                 bundle: Bundle ->
        if (bundle.getBoolean("PSD2_AGREE")) {
            // The bundle is ignored unless PSD2_AGREE is true; agreement then feeds consentAgreed
            // into later requests.
            consentAgreed = true
            // Screen-scraping consent carries risk-screening data instead of a redirect URI;
            // missing data becomes an empty ApiResult.Error, which processRiskScreeningResult
            // treats as needing reCAPTCHA.
            if (bundle.getBoolean("IS_SS_FLOW", false)) {
                consentAgreedOnPSD2ScreenScrapingProvider = true
                if (bundle.getString("IS_SS_RISK_DATA") != null) {
                    _riskScreeningData.value = ApiResult.Success(
                        RiskScreeningResponse(
                            bundle.getString("IS_SS_RISK_DATA")
                        )
                    )
                } else {
                    _riskScreeningData.value = ApiResult.Error("")
                }
            } else {
                // Redirect flow: the URI and its NONCE are stored only when a RESULT Uri is
                // present; without one nothing is published.
                bundle.getParcelable<Uri?>("RESULT")?.let {
                    _receivedRedirectUriFromPSD2Flow.value = it
                    nonce = bundle.getString("NONCE")
                }
            }
        }
    }
    /**
     * Reacts only to a true ERROR_SCCREEN_RETRY flag; a false or missing flag leaves the retry
     * state as it was.
     */
    val errorRetryFragmentResultListener: (String, Bundle) -> Unit = { _: String,
                                                                       bundle: Bundle ->
        if (bundle.getBoolean("ERROR_SCCREEN_RETRY")) {
            _isErrorRetryButtonClicked.value = true
        }
    }

    /**
     * Result of getAccounts, with closed accounts removed when filtering was requested.
     */
    private val _accounts: MutableLiveData<ApiResult<Any>> by lazy {
        MutableLiveData<ApiResult<Any>>()
    }
    val accounts: MutableLiveData<ApiResult<Any>> by lazy {
        _accounts
    }
    /**
     * Public and mutable itself; holds the last provider-details result, which
     * processCorrelationDetails, decideAndSendConnectionFailWidgetEvent and
     * invokeAcquireConnectionWithCredSetId read back for the provider name and model.
     */
    val _providerDetailLiveData: SingleLiveEvent<ApiResult<Any>> by lazy { SingleLiveEvent<ApiResult<Any>>() }
    val providerDetailLiveData: SingleLiveEvent<ApiResult<Any>> by lazy { _providerDetailLiveData }

    /**
     * Loads provider details by provider id and publishes the result as returned; the idling
     * resource counter is raised for the call so UI tests wait for it.
     */
    fun invokeProviderDetails(providerId: String) {
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            val providerDetailResponse = repository.invokeProviderDetail(providerId,getProviderRequestQueryParams())
            _providerDetailLiveData.value = providerDetailResponse
            pluginCountingIdlingResource?.decrement()
        }
    }

    /**
     * Loads details through an existing credential set id; a thrown exception is logged as fatal,
     * recorded with the API error code and ends the customer interaction as failed, and nothing is
     * published then.
     */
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
                addErrorCodeInCustomerInteraction("API")
                endFailedCustomerInteraction()
            }
            // Skips the decrement when the counter already reports idle.
            pluginCountingIdlingResource?.takeIf { !it.isIdleNow }?.decrement()
        }
    }

    /**
     * Same lookup keyed by channel id; on an exception it logs and ends the interaction with a
     * restart instead of recording an error code.
     */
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
                endFailedCustomerInteractionWithRestart()
            }
            pluginCountingIdlingResource?.decrement()
        }
    }

    // The screen is needed when the provider asks for it, or when the provider is in the
    // OAuth feature flag list and the user's IXP treatment opts in.
    private suspend fun isOAuthIntermediateScreenRequired(providerDetailModel: ProviderDetailModel): Boolean {
        // The comma-separated provider id list comes from the cached AppManager value, or from
        // trackIxpFeatureFlagOauthProvider when that is null. With "12,34" and provider id "34"
        // the experiment branch runs; id "3" doesn't, since split matches whole entries.
        val fciOAuthProviderIds = AppManager.getInstance()!!.isOfferingAssignedFeatureFlagOP ?: trackIxpFeatureFlagOauthProvider()
        return if (providerDetailModel.oauthIntermediateScreenRequired) {
            true
        } else if (fciOAuthProviderIds.split(",").contains(providerDetailModel.id)) {
            // The treatment comes from the cached value or a fresh lookup; the experiment event is
            // sent before the decision, with a null bucket when no treatment is assigned.
            val userAssignedIxpTreatmentName =
                AppManager.getInstance()!!.userAssignedIntermediateScreenIxpTreatmentName
                    ?: getUserIntermediateScreenIxpTreatment()
            val bucketName = userAssignedIxpTreatmentName?.let {
                getIxpBucketNameForIntermediateScreen(it)
            }
            AnalyticsHelper.triggerOnExperimentDetailsEvent(
                experimentIdName = "${oAuthIntermediateScreenExperimentId} - OAuth Provider Intermediate Screen",
                bucketName = bucketName,
                bucketDesc = "[BucketA:IntermediateScreen,BucketB:NoIntermediateScreen,Control:Control]",
                providerId = providerDetailModel.id!!,
                widgetName = "authenticateProvider"
            )
            // Only the treatment named IntermediateScreenYes, in any letter case, shows the
            // screen; any other name or no treatment gives false.
            if (userAssignedIxpTreatmentName != null) {
                userAssignedIxpTreatmentName.equals("IntermediateScreenYes", true)
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Starts a connection from an OAuth response token: builds the body with the current consent
     * flag and optional migration data, calls acquire, then hands the result and its intuit_tid to
     * processCorrelationDetails.
     */
    internal fun invokeAcquireConnection(responseToken: String, provider: ProviderDetailModel, migrationId:Int?=null, sourceCredentialSetId:String?=null){
        viewModelScope.launch{
            val acquireRequest = getAcquireRequestBody(responseToken, provider,consentAgreed,migrationId,sourceCredentialSetId)
            val idlingResource  = pluginCountingIdlingResource
            // When an idling resource exists, it waits one second before incrementing it, and
            // releases it once the acquire call returns.
            idlingResource?.let {
                delay(1000)
                it.increment()
            }

            val requestParams = getAcquireRequestParams()

            val providerDetails = repository.invokeAcquireConnection(acquireRequest,requestParams)
	        pluginCountingIdlingResource?.decrement()

            // The result is processed only when the provider has a channel type, which becomes the
            // poll's auth type; with none, nothing is published.
            provider.channelType?.let {
                processCorrelationDetails(
                    providerDetails, provider.id!!,
                    it, requestParams["intuit_tid"] as String
                )
            }
        }
    }

	/**
	 * The body is built on the calling thread before launching. A returned result, success or
	 * error, is published as is; a thrown exception becomes an Error and also asks for reCAPTCHA.
	 */
	internal fun invokeRiskScreeningService(provider: ProviderDetailModel){
		val riskScreeningAcquireRequest = getRiskScreeningRequestBody(provider)
		viewModelScope.launch{
			try {
				val response = repository.invokeRiskScreening(riskScreeningAcquireRequest)
				_riskScreeningData.value = response
			} catch (e: Throwable) {
				_riskScreeningData.value = ApiResult.Error("Risk screen api failed")
				_isReCaptchaConnectionStarted.value = true
			}
		}
	}

	fun getOAuthTokenAndUrl(providerDetails: ProviderDetailModel) {
        viewModelScope.launch{
            val idlingResource  = pluginCountingIdlingResource
            idlingResource?.increment()

	        val isApp2AppUrlHttpsSupported = AppManager.getInstance()!!.app2AppUrl?.startsWith("https://") ?: false
	        val isApp2AppFeatureEnabled =
		        (AppManager.getInstance()!!.app2AppFeatureEnabled && isApp2AppUrlHttpsSupported)
		        &&  getPropFromProviderConfig("fdp.fdx.oauth.native.isApp2AppSupported",providerDetails).toBoolean()

	        // The treatment comes from the cached AppManager value or, when that is null, a fresh
	        // isRealmAssignedApp2AppTreatment lookup; without the feature it is false.
	        val isApp2AppTreatmentEnabled = if (isApp2AppFeatureEnabled) {
		        AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment
			        ?: isRealmAssignedApp2AppTreatment()
	        } else {
		        false
	        }

			val isIntermediateScreenRequired = isOAuthIntermediateScreenRequired(providerDetails)

			AnalyticsHelper.triggerOnOAuthUrlRequestedEvent(
				"providerLaunchScreen",
				providerDetails.id!!,
				providerDetails.name!!,
				isApp2appProvider = isApp2AppTreatmentEnabled
			)

	        if(isApp2AppFeatureEnabled) {
		        val experimentId = "$app2AppExperimentId - IDX-Connection-App2App-Android"
		        // The bucket reads the AppManager field directly: only an explicit true gives
		        // BucketA, false or null gives BucketB.
		        val bucketName = if (AppManager.getInstance()!!.isRealmAssignedApp2AppTreatment == true) "BucketA" else "BucketB"
		        AnalyticsHelper.triggerOnExperimentDetailsEvent(
			        experimentIdName = experimentId,
			        bucketName = bucketName,
			        bucketDesc = "[BucketA:App2App, BucketB:NonApp2App]",
			        providerId = providerDetails.id,
			        widgetName = "providerLaunchScreen"
		        )
	        }

	        AppManager.getInstance()!!.sandbox!!.getLoggingDelegate()?.log(LogLevelType.info,"OAuthUrlRequested, provider : ${providerDetails.name} app2app:$isApp2AppTreatmentEnabled ",
		        AppManager.getInstance()!!.additionalInfo)

            // partnerAuth must be non-null here; the request carries the app-to-app treatment and
            // the intermediate-screen decision, and the result goes to oAuthData unchanged.
            val oauthResponse = repository.getOAuthUrl(getOAuthRequestParams(providerDetails.partnerAuth!!, providerDetails.id, isApp2AppTreatmentEnabled, isIntermediateScreenRequired))

            _oauthData.value = oauthResponse

            pluginCountingIdlingResource?.decrement()

        }
    }

    /**
     * Chooses between reCAPTCHA and going straight to the screen-scraping call. reCAPTCHA is
     * needed unless the response has a recommendation other than review: "allow" → not needed,
     * "Review" or null → needed. With the bypass flag set, the call proceeds regardless and no
     * reCAPTCHA event is sent.
     */
    internal fun processRiskScreeningResult(riskScreeningResult: ApiResult<*>, provider: ProviderDetailModel, fieldValues: Map<String, String>, credSetId : String?){
        var isReCAPTCHARequired = true
        when (riskScreeningResult) {
            is ApiResult.Success<*> -> {
                // A Success here must carry a RiskScreeningResponse; any other payload throws
                // ClassCastException.
                val response = riskScreeningResult.data as RiskScreeningResponse
                isReCAPTCHARequired =
                    if (response.recommendation != null && !response.recommendation.equals("review", ignoreCase = true)) false else true
                if (!AppManager.getInstance()!!.isEnableReCaptchaBypass && isReCAPTCHARequired) {
                    _isReCaptchaConnectionStarted.value= isReCAPTCHARequired
                }
                if (AppManager.getInstance()!!.isEnableReCaptchaBypass || !isReCAPTCHARequired) {
                    // Flow names are compared case-insensitively. RefreshConnection,
                    // EditConnection and FixConnection take the edit/fix credential path, which
                    // needs a non-null credSetId; any other flow creates a new acquire.
                    if (AppManager.getInstance()!!.flowName.lowercase()!="RefreshConnection".lowercase() &&
                        AppManager.getInstance()!!.flowName.lowercase()!="EditConnection".lowercase() &&
                        AppManager.getInstance()!!.flowName.lowercase()!="FixConnection".lowercase()){
                        prepareAndInvokeAcquireConnectionSSAuth(provider, fieldValues)
                    }else{
                        prepareAndInvokeRefreshEditFixConnSSAuth(provider, fieldValues, credSetId = credSetId!!)
                    }
                }
            }
            
            else -> {
                // Any non-success result, including the empty Error from the consent listener,
                // asks for reCAPTCHA.
                _isReCaptchaConnectionStarted.value= true
            }
        }
    }
    /**
     * Builds one Credential per auth field mapping of the provider, in mapping order; with no
     * mappings the list is empty. A missing id becomes "", missing flags default to false and
     * missing targets to an empty list, and every entry carries the IDPS cert version.
     */
    private fun prepareSsCredentials(
        provider: ProviderDetailModel,
        fieldValues: Map<String, String>,
        idpsData: IDPSCredentialData
    ): MutableList<Credential> {
        val credentials = mutableListOf<Credential>()
        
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
                // A blank or missing value for an encrypted field is sent as is; only a non-empty
                // value is encrypted. The key and version must be present, a non-numeric version
                // throws NumberFormatException, and a failed encryption leaves the value null.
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
                    text = authenticationText,
                    optional = optional,
                    certVersion = certVersion
                )
            )
        }
        
        return credentials
    }
    /**
     * New screen-scraping connection: on each call it reloads IDPS key data into the shared field,
     * stored copy first and then the server, encrypts the entered values and sends the acquire
     * request, optionally with a reCAPTCHA token.
     */
    internal fun prepareAndInvokeAcquireConnectionSSAuth(provider: ProviderDetailModel, fieldValues: Map<String, String>, reCaptchaToken: String? = null
    ) {
        viewModelScope.launch {
            // Try to get IDPS data from shared preferences first
            idpsCredentialData = getIdpsCredentialDataFromSharedPrefs() 
                ?: getIDPSCredentialDataFromServer()
            
            // Report an error when no IDPS data is available
            if (idpsCredentialData == null){
                // Without key data the attempt ends as an Error on accountData and the progress
                // flag is cleared before returning, so no credential request is built.
                _accountData.value = ApiResult.Error("Failed to fetch IDPS key from downstream service. Please try again later.")
                _isAcquireConnectionStarted.value = false
                return@launch
            }
            
            // Continue with the normal flow if IDPS data is available
            val credentials = prepareSsCredentials(provider, fieldValues, idpsCredentialData!!)
            val acquireConnectionSSRequest = getAcquireSSRequestBody(
                provider = provider,
                credentials = credentials,
                consent = consentAgreed,
                reCaptchaToken = reCaptchaToken
            )
            
            invokeAcquireConnectionSSAuth(provider,acquireConnectionSSRequest)
        }
    }


    /**
     * Same key loading as the new-connection path, but the encrypted credentials go into an
     * edit/fix credential request for credSetId.
     */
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

    /**
     * Re-acquires existing credential sets, optionally limited to the given accounts. The progress
     * flag is raised before launching, and no channel type is passed, so the poll's auth type is
     * the empty default.
     */
    internal fun invokeRefreshAcquireConnection(credSetIds: List<String>, providerId: String, accounts: List<AccountId>? = null) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val requestBody = getRefreshAcquireRequestBody(credSetIds.toMutableList(), providerId, accounts?.toMutableList())

            // API call for acquire connection
            val requestParams = getAcquireRequestParams()
            val acquireConnection = repository.invokeAcquireConnection(requestBody, requestParams)

            processCorrelationDetails(acquireConnection, providerId, intuitTid = requestParams["intuit_tid"] as String)
        }
    }

    /**
     * Master-connection flow: acquires the accounts the user selected with that flow's own body
     * and params; the result is processed only when the provider has a channel type.
     */
    internal fun invokeAcquireConnectionSelectedAccounts(result: ArrayList<Account>, provider: ProviderDetailModel) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val providerId = provider.id!!
            val requestBody = getAcquireRequestBodyMasterConnFlow(result, providerId)

            // API call for acquire connection
            val requestParams = getAcquireRequestParamsMasterConnFlow()
            val acquireConnection = repository.invokeAcquireConnection(requestBody, requestParams)

            provider.channelType?.let {
                processCorrelationDetails(acquireConnection, providerId, it, requestParams["intuit_tid"]
                    as String)
            }
        }
    }

    /**
     * Shared sender for screen-scraping acquire requests, MFA answers included; methodType, when
     * given, is the MFA field type reported in MFA result analytics.
     */
    private fun invokeAcquireConnectionSSAuth(provider: ProviderDetailModel, compiledRequestBody: AcquireConnectionSSRequest, methodType: String? = null) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            // Keeps test idling resources busy while the request runs
            pluginCountingIdlingResource?.let {
                delay(1000)
                it.increment()
            }

            // API call for acquire connection SS auth call
            val requestParams = getAcquireRequestParams()
            val acquireConnection = repository.invokeAcquireConnectionSS(compiledRequestBody, requestParams)

            pluginCountingIdlingResource?.decrement()

            if(provider.channelType != null) {
                processCorrelationDetails(acquireConnection, provider.id!!, provider.channelType!!, requestParams["intuit_tid"] as String, methodType)
            }
        }
    }

    /**
     * Routes an acquire result. A Success carries the correlation id string, which is announced
     * and polled; an Error or FdpError is published, clears progress and is reported as a
     * connection failure. The provider name for MFA analytics comes from the last provider-details
     * result, or "" when that isn't a success.
     */
    private fun processCorrelationDetails(
        correlationResult: ApiResult<Any>,
        providerId: String,
        authType: String = "",
        intuitTid: String,
        onMFAResultEventMethodType: String? = null
    ) {
        val providerName = when (val apiResult = _providerDetailLiveData.value) {
            is ApiResult.Success -> {
                (apiResult.data as ProviderDetailModel).name ?: ""
            }
            else -> ""
        }

        when (correlationResult) {
            is ApiResult.Success -> {
                // The cast expects acquire calls to return the correlation id as a String on
                // success.
                WidgetEventHelper.triggerOnCorrelationIdReceived(correlationResult.data as String)
                pollConnection(correlationResult.data, authType, providerId, intuitTid)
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
                // Other result kinds are published too, but only an FdpError also gets MFA
                // analytics, with its code or "", and a fail event.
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

    /**
     * Hands the correlation id to the shared poll service with the current consent flag; its
     * callback clears progress, publishes the result and passes it to
     * decideAndSendConnectionFailWidgetEvent, which does nothing for kinds other than Error and
     * FdpError.
     */
    internal fun pollConnection(correlationId: String, authType: String, providerId: String, intuitTid: String) {
        pollAcquireService.startPollConnection(correlationId, authType, providerId, consentAgreed, intuitTid) { error ->
            _isAcquireConnectionStarted.value = false
            _accountData.value = error
            decideAndSendConnectionFailWidgetEvent(error)
        }
    }

    /**
     * Reports a connection failure to the widget host. OAuth redirect data takes precedence over
     * app-to-app data, which takes precedence over an ApiResult, and only the first one present is
     * reported; each reported path records an error code and ends the customer interaction as
     * failed.
     */
    private fun decideAndSendConnectionFailWidgetEvent(
        apiResult: ApiResult<Any>? = null,
        oAuthErrorData: OAuthRedirectData? = null,
        pauthOAuthErrorData: App2AppCallbackPAResponse? = null
    ) {
        // Provider details serialized to a map, when they have been loaded successfully
        val data = providerDetailLiveData.let { providerDetailLiveData ->
            if (providerDetailLiveData.value is ApiResult.Success<*>) {
                (providerDetailLiveData.value as ApiResult.Success<*>).let {
                    val model = it.data as ProviderDetailModel
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(ProviderDetailModel::class.java)
                    adapter.toJsonValue(model) as Map<String, Any>
                }
            } else {
                null
            }
        }

        // OAuth and app-to-app payloads carry code, message, type and the category "oauth"; a
        // missing description or source is sent as an empty string.
        oAuthErrorData?.let {
            addErrorCodeInCustomerInteraction(it.errorCode)
            flushErrorPendingCI("authenticateProvider")
            endFailedCustomerInteraction()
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
                    when (apiResult) {
                        is ApiResult.FdpError -> {
                            // FdpError: the error body is converted by Moshi into a map and sent
                            // as the payload, with 0 recorded as the error code; pending
                            // customer-interaction errors are not flushed in this branch, unlike
                            // the Error branch.
                            addErrorCodeInCustomerInteraction(0)
                            endFailedCustomerInteraction()
                            WidgetEventHelper.triggerOnConnectionFail(
                                data,
                                Moshi.Builder().build().adapter(Any::class.java)
                                    .toJsonValue(apiResult.data) as Map<String, Any>
                            )
                        }
                        is ApiResult.Error -> {
                            // Plain Error: only its message, or "" when null, is sent.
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

    /**
     * Edit/fix for an OAuth provider: sends the new token for an existing credential set, then
     * polls the returned correlation id through pollAcquireConnectionEditFixFlow; any non-success
     * result clears progress and is published as is. The provider's channel type must be non-null.
     */
    fun invokeEditFixCredentialOAuth(
        token: String,
        providerDetailModel: ProviderDetailModel,
        credentialSetId: String
    ) {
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
                    WidgetEventHelper.triggerOnCorrelationIdReceived(
                        result.data.correlationId!!
                    )
                    pollAcquireConnectionEditFixFlow(
                        result.data.correlationId,
                        providerDetailModel.channelType!!,
                        providerDetailModel,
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

    /**
     * Runs the edit/fix OAuth call for a credential set before provider details are loaded, by
     * calling AuthProviderViewModel_invokeEditFixCredBeforeProviderDetailsOAuth1 inside
     * viewModelScope.
     */
    internal fun invokeEditFixCredBeforeProviderDetailsOAuth(
        token: String,
        credSetId: String,
        providerId: String
    ) {
        viewModelScope.launch {
            AuthProviderViewModel_invokeEditFixCredBeforeProviderDetailsOAuth1(
                token = token,
                credSetId = credSetId,
                providerId = providerId
            )
        }
    }

    /**
     * Screen-scraping edit/fix sender: a success is announced and polled with the request's
     * intuit_tid, and any other result clears progress and is published.
     */
    private fun invokeEditFixConnectionCredentialApiSS(
        queryParams: Map<String, Any?>,
        requestBody: CredentialRequestSS,
        providerDetails: ProviderDetailModel
    ) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            when (val result = repository.invokeCredentialConnectionSS(queryParams, requestBody)) {
                is ApiResult.Success -> {
                    WidgetEventHelper.triggerOnCorrelationIdReceived(
                        result.data.correlationId!!
                    )
                    pollAcquireConnectionEditFixFlow(
                        result.data.correlationId,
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


    /**
     * Sends a CRM request for the error code; the response isn't examined, and exceptions are
     * logged at error level and swallowed.
     */
    internal fun invokeCRMConnection(errorCode: String, provider: ProviderDetailModel) {
        _isCRMConnectionStarted.value = true
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            try {
                repository.invokeCRMConnection(getCRMRequestBody(errorCode, provider))
            } catch (exception: Throwable) {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Caught Exception in CRM connection : ${exception.message}",
                    AppManager.getInstance()!!.additionalInfo
                )
            }
            _isCRMConnectionStarted.value = false
            pluginCountingIdlingResource?.decrement()
        }
    }

    /**
     * Sends risk-screening feedback for the provider; the response isn't examined, and exceptions
     * are logged and swallowed.
     */
    internal fun invokeRiskscreeningFeedback(providerId: String) {
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            try {
                repository.invokeRiskscreeningFeedback(getRiskscreeningFeedbackReqBody(providerId))
            } catch (exception: Throwable) {
                AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                    LogLevelType.error,
                    "Caught Exception in RiskscreeningFeedback service : ${exception.message}",
                    AppManager.getInstance()!!.additionalInfo
                )
            }
            pluginCountingIdlingResource?.decrement()
        }
    }

    /**
     * Function to update the IDS Primary Button visibility from any other screen in this fragment
     */
    fun updateContinueButtonVisibility(
        visibility: Int,
        text: String? = null,
        enableInResume: Boolean = false,
        enable: Boolean = true,
        errorCode: String? = null,
        processing: Boolean = false,
        type: IDSButtonInterface.ButtonType = IDSButtonInterface.ButtonType.primaryButton
    ) {

        // With new text the button is replaced outright. Without text, the first call creates a
        // button with null text, and later calls keep the previous text and type, so the type
        // argument is ignored then. Every button built here has clickable set to false.
        if (text != null) {
            primaryButton.value = AuthFragmentIDSButton(
                text,
                visibility,
                errorCode,
                enableInResume,
                enable,
                false,
                processing,
                type
            )
        }
        else if(_primaryButton.value == null)
        {
            _primaryButton.value = AuthFragmentIDSButton(
                null,
                visibility,
                errorCode,
                enableInResume,
                enable,
                false,
                processing,
                type
            )
        }
        else {
            _primaryButton.value = AuthFragmentIDSButton(
                _primaryButton.value!!.text,
                visibility,
                errorCode,
                enableInResume,
                enable,
                false,
                processing,
                _primaryButton.value!!.type
            )
        }
    }

    fun updateLoadingViewVisibility(visibility: Int) {
        _authProviderLoadingViewState.value = LoadingViewVisibility(visibility)
    }

    /**
     * Fetches accounts for a credential set. With filterClosedAccounts and a non-empty successful
     * result, status codes 353 and 354 are dropped: statuses "1", "353", "2" publish two accounts.
     * An empty list, an error or no filtering publishes the response unchanged.
     */
    fun getAccounts(
        providerId: String,
        credentialSetId: String,
        filterClosedAccounts: Boolean = false
    ) {
        viewModelScope.launch {

            val response = repository.getAccounts(providerId, getAccountsQueryParams(credentialSetId))
            if(filterClosedAccounts && response is ApiResult.Success &&
                !(response.data as Accounts).results.isNullOrEmpty()) {
                val filteredList =  response.data.results!!.filter { account ->
                    !closedAccountStatusCodes.contains(account.statusCode)
                }
                _accounts.value = ApiResult.Success(Accounts(filteredList))
            }else{
                _accounts.value = response
            }
        }
    }

    /**
     * Returns the cached key data, loading it on first use from the stored copy or else the server
     * and keeping it in the shared field; if neither source yields data, the final non-null
     * assertion throws.
     */
    suspend fun getIDPSCredentialData(): IDPSCredentialData {
        if (idpsCredentialData == null) {
            val fetchedFromSharedPrefs = getIdpsCredentialDataFromSharedPrefs()
            if (fetchedFromSharedPrefs != null) {
                idpsCredentialData = fetchedFromSharedPrefs
            } else {
                idpsCredentialData = getIDPSCredentialDataFromServer()
            }
        }

        return idpsCredentialData!!
    }

    /**
     * Runs on Dispatchers.IO; returns null when nothing is stored under IDPS_DATA, otherwise the
     * stored JSON parsed with Moshi.
     */
    internal suspend fun getIdpsCredentialDataFromSharedPrefs(): IDPSCredentialData? {
        return withContext(Dispatchers.IO) {
            // read the cached credential data stored by getIDPSCredentialDataFromServer
            val storedData = SharedPrefsUtils.getInstance()?.getData("IDPS_DATA")
            return@withContext if (storedData != null) {
                Moshi.Builder()
                    .build()
                    .adapter(IDPSCredentialData::class.java)
                    .fromJson(storedData)
            } else null
        }
    }

    /**
     * Fetches the IDPS public key. On success it stamps creationTime with the current epoch
     * milliseconds as a string and stores the JSON under IDPS_DATA before returning it; on failure
     * it returns the stored copy, or null when there is none.
     */
    internal suspend fun getIDPSCredentialDataFromServer(): IDPSCredentialData? {
        val data = repository.fetchIDPSPublicKey()
        if (data is ApiResult.Success) {
            /*
            * appending the creation time to the credential data
            * */
            data.data.creationTime =
                System.currentTimeMillis().toString()
            SharedPrefsUtils.getInstance()!!.putData(
                "IDPS_DATA",
                Moshi.Builder()
                    .build()
                    .adapter(IDPSCredentialData::class.java)
                    .toJson(data.data)
            )
            return data.data
        } else {
            var fetchedData = SharedPrefsUtils.getInstance()!!.getData("IDPS_DATA")
            return if (fetchedData != null) {
                Moshi.Builder()
                    .build()
                    .adapter(IDPSCredentialData::class.java)
                    .fromJson(fetchedData)
            } else null
        }
    }

    /**
     * Base64-decodes the public key, wraps the UTF-8 bytes of the input with IDPSKeyWrapper for
     * the key version and returns Base64 text, which Base64.DEFAULT may split with line breaks. A
     * throwable from wrapping or encoding yields null.
     */
    private fun encryptData(inputValue: String, key: String, keyVersion: Int): String? {
        var keyWrapper = IDPSKeyWrapper()
        val decodedKey = Base64.decode(key, Base64.DEFAULT)
        return try {
            Base64.encodeToString(
                keyWrapper.encryptAndWrap(inputValue.toByteArray(), decodedKey, keyVersion),
                Base64.DEFAULT
            )
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Sends MFA answers in a new acquire call. The latest answer is stored on the last MFA entry,
     * then each entry is encrypted into a credential; every entry must already hold an answer or
     * the non-null assertion throws. authenticationFieldType ends as the last entry's type and is
     * passed on as the MFA method type.
     */
    internal fun prepareMFARequestAndInvokeAcquireConnection(
        providerDetails: ProviderDetailModel,
        mfaAnswer: String?,
        credentialSetId: String? = null
    ) {
        var authenticationFieldType: String? = null
        viewModelScope.launch {
            val authFields =
                mfaViewManager.getMfaViewDataList()
                    .apply {
                        last().mfaAnswer = mfaAnswer
                    }.run {
                        map { mfaData ->
                            createCredentialsData(
                                mfaData.authFieldMapping,
                                mfaData.mfaAnswer!!,
                                getIDPSCredentialData()
                            ).also {
                                authenticationFieldType = mfaData.authFieldMapping.authenticationFieldType
                            }
                        }
                    }

            // The credential set id prefers the argument, else the id in the last successful
            // acquire response on accountData; the MFA session comes only from that response, so
            // it is null when accountData holds anything else.
            val result = _accountData.value
            val instData = (result as? ApiResult.Success<*>)?.data as? AcquireConnectionResponse
            val credSetId = credentialSetId ?: instData?.response?.credentialSetId
            val mfaSession = instData?.response?.mfaSession
            val reqBody = getAcquireSSRequestBody(
                providerDetails,
                authFields.toMutableList(),
                consent = consentAgreed,
                credentialSetId = credSetId,
                mfaSession = mfaSession,
                entityTypes = getEntityTypesBasedOnFlowName().toMutableList()
            )
            invokeAcquireConnectionSSAuth(providerDetails, reqBody, authenticationFieldType)
        }
    }

    /**
     * Polls an edit/fix correlation id. A success with a credential set id under the first
     * provider's first credential set starts a follow-up acquire and publishes nothing itself: a
     * refresh with AppManager's account ids for partner-auth providers, else a screen-scraping
     * acquire for that id. A success without that id is published; a failure marks that an MFA
     * answer is needed, sends a fail event and is published.
     */
    private fun pollAcquireConnectionEditFixFlow(
        provisionId: String?, authType: String, providerDetails: ProviderDetailModel, intuit_tid: String
    ) {
        pollAcquireService.startPollConnection(
            provisionId!!,
            authType = authType,
            providerDetails.id!!, consentAgreed, intuit_tid
        )
        { apiResult ->
            if (apiResult is ApiResult.Success) {
                mfaNeedAnswerEditFixRefresh = false
                val resp =
                    apiResult.data as AcquireConnectionResponse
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
                mfaNeedAnswerEditFixRefresh = true
                decideAndSendConnectionFailWidgetEvent(apiResult)
            }
            _isAcquireConnectionStarted.value = false
            _accountData.value = apiResult
        }
    }

    /**
     * When the poll service reports ReadyForAcquireAfterEditFixVerify, the answer goes to a new
     * acquire for credentialSetId. Otherwise accountData must hold a successful
     * AcquireConnectionResponse, whose credential set id and MFA session are reused in an edit/fix
     * credential request; any other value throws on the cast.
     */
    fun prepareMFARequestAndInvokeRefreshEditFixConnection(
        providerDetails: ProviderDetailModel,
        mfaAnswer: String?,
        credentialSetId: String
    ) {
        if (pollAcquireService.flowState == PollAcquireService.FlowState.ReadyForAcquireAfterEditFixVerify) {
            prepareMFARequestAndInvokeAcquireConnection(providerDetails, mfaAnswer, credentialSetId)
        } else {
            val acquireConnectionResponseResult = _accountData.value as ApiResult.Success<Any>
            val acquireConnectionResponse =
                acquireConnectionResponseResult.data as AcquireConnectionResponse

            viewModelScope.launch {
                val authFieldList = mfaViewManager.getMfaViewDataList()
                //set the answer on the last mfa field
                authFieldList.last().mfaAnswer = mfaAnswer
                // Every MFA entry is encrypted again, so earlier answers are resent together with
                // the new one.
                val credentialList = ArrayList<Credential>()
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
                    consentAgreed, credentialList, mfaSession = acquireConnectionResponse.response.mfaSession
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

    /**
     * Builds an encrypted credential for an MFA answer: a failed encryption gives "" rather than
     * null, the mapping target is null, encrypted is true and optional is false.
     */
    private fun createCredentialsData(
        authField: AuthFieldnMapping, mfaAnswer: String, idpsData: IDPSCredentialData
    ): Credential {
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

    /**
     * Edit/fix MFA round: passes AppManager's credential set id with the call and, on success,
     * sets the poll service to EditFixMFAStarted before polling again; any other result clears
     * progress and is published.
     */
    private fun invokeEditFixConnectionCredentialApiWithCredSetIdSS(
        queryParams: Map<String, Any?>,
        requestBody: CredentialRequestSS,
        providerDetails: ProviderDetailModel
    ) {
        _isAcquireConnectionStarted.value = true
        viewModelScope.launch {
            val credReqBody = requestBody
            val credentialApiResponse: ApiResult<Any> =
                repository.invokeCredentialConnectionSS(queryParams, credReqBody, AppManager.instance!!.credSetId)
            //Continue polling
            if (credentialApiResponse is ApiResult.Success) {
                pollAcquireService.setState(PollAcquireService.FlowState.EditFixMFAStarted)
                WidgetEventHelper.triggerOnCorrelationIdReceived(
                    (credentialApiResponse.data as CredentialConnectionResponse).correlationId!!
                )
                pollAcquireConnectionEditFixFlow(
                    credentialApiResponse.data.correlationId,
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

    /**
     * Edit, fix and refresh flows, plus the master-connection flow once an account is selected,
     * compared case-insensitively, get AppManager's list with the transaction-download type added
     * when missing; other flows get the list as stored.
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

    /**
     * Partner-auth OAuth errors and their numeric codes; parseErrorCodeFromRedirectUrl matches the
     * constant names against upper-cased error strings.
     */
    enum class OAuthErrorCodesFromPartnerAuth(val errorCode: Int) {
        /**
         * User not eligible
         */
        USER_NOT_ELIGIBLE(357),
        /**
         * No available accounts
         */
        NO_AVAILABLE_ACCOUNTS(358),
        /**
         * Invalid grant
         */
        INVALID_GRANT(570),
        /**
         * Access Denied
         */
        ACCESS_DENIED(571),
        /**
         * Invalid Input
         */
        INVALID_INPUT(572),
        /**
         * Configuration error
         */
        CONFIGURATION_ERROR(573),
        /**
         * Partner server error
         */
        PARTNER_SERVER_ERROR(580),
        /**
         * Uncategorized error
         */
        UNCATEGORIZED_ERROR(590),

        /**
         * Server error
         */
        SERVER_ERROR(591),
        /**
         * Invalid ticket
         */
        INVALID_TICKET(592)
    }

    /**
     * Builds a screen-scraping acquire request without credentials for an existing credential set.
     * providerDetailLiveData must hold a Success when this is called; otherwise the cast throws
     * before anything is launched.
     */
    internal fun invokeAcquireConnectionWithCredSetId(credentialSetId: String?) {
        val providerDetails = (_providerDetailLiveData.value as ApiResult.Success<Any>).data as ProviderDetailModel
        viewModelScope.launch {
            // Fall back to the stored credential set id when none is passed in
            val request = getAcquireSSRequestBody(
                providerDetails,
                consent = consentAgreed,
                credentialSetId = credentialSetId ?: this@AuthProviderViewModel.credentialSetId,
                entityTypes = getEntityTypesBasedOnFlowName().toMutableList()
            )
            invokeAcquireConnectionSSAuth(providerDetails, request)
        }
    }

    internal fun updateTertiaryButtonVisibility(visibility: Int) {
        _tertiaryButtonVisibility.value = visibility
    }

    /**
     * Handles the redirect after OAuth: a response_token parameter starts an acquire call with the
     * migration data, a cancel parameter and anything else are treated as errors.
     */
    fun parseOAuthRedirectUri(uri: Uri, providerDetails: ProviderDetailModel, migrationId: Int? = null, sourceCredentialSetId: String? = null) {
        val queryParams = uri.queryParameterNames
        if (queryParams.contains("response_token")) {
            _isAcquireConnectionStarted.value = true
            val responseToken = uri.getQueryParameter("response_token")!!

            AnalyticsHelper.triggerOnOauthSuccess(
                "providerLaunchScreen", providerDetails.id,
                providerDetails.name
            )

            invokeAcquireConnection(
                responseToken = responseToken,
                provider = providerDetails,
                migrationId = migrationId,
                sourceCredentialSetId = sourceCredentialSetId
            )
        } else if (queryParams.contains(cancelParam)) {
            // Handle `cancel` related errors from Redirect
            val errorData = OAuthRedirectData(
                errorCode = OAuthErrorCodesFromPartnerAuth.ACCESS_DENIED.errorCode,
                errorSource = uri.getQueryParameter(errorSource)
                    ?: "SERVER",
                errorDesc = uri.getQueryParameter(errorDesc)
                    ?: "An unspecified server error occurred."
            )

            // A cancel always maps to ACCESS_DENIED (571), with SERVER and a generic description
            // when the URI lacks them; the channel depends on whether the provider uses partner
            // auth, and processFdpErrorCode builds the error card from the code.
            val channel = getChannel(isOauth = providerDetails.partnerAuth != null)
            processFdpErrorCode(errorData.errorCode.toString(), channel)

            decideAndSendConnectionFailWidgetEvent(
                oAuthErrorData = errorData,
            )

            _oauthRedirectIntentUriError.value = ApiResult.Success(errorData)

            AnalyticsHelper.triggerOnOauthCancelEvent(
                widgetName = "providerLaunchScreen",
                errorMessage = errorData.errorSource
            )
        } else {
            // Handle any other type of error
            val errorCode = parseErrorCodeFromRedirectUrl(uri.getQueryParameter(errorCode))
            // The error_code text is mapped to a number: "access_denied" → 571, a missing
            // parameter → 591, an unknown value → 590.
            val channel = getChannel(
                isOauth = providerDetails.partnerAuth != null
            )
            processFdpErrorCode(errorCode.toString(), channel)
            val errorData = OAuthRedirectData(
                errorCode = errorCode,
                errorSource = uri.getQueryParameter(errorSource)
                    ?: "SERVER",
                errorDesc = uri.getQueryParameter(errorDesc)
                    ?: "An unspecified server error occurred."
            )

            decideAndSendConnectionFailWidgetEvent(
                oAuthErrorData = errorData,
            )

            AnalyticsHelper.triggerOnOauthErrorEvent(
                widgetName = "authenticateProvider",
                errorCode = errorData.errorCode.toString(),
                errorMessage = errorData.errorDesc.toString()
            )
        }
    }

    /**
     * Turns an OAuth API error's detail into an error card and an analytics event; with no detail
     * nothing happens. The redirect data built here only supplies the analytics values.
     */
    internal fun renderOAuthErrorExperience(
        fdpErrorData: FdpErrorData,
        providerDetails: ProviderDetailModel,
    ) {
        fdpErrorData.detail?.let {
            val errorCode = parseErrorCodeFromOAuthApiResponse(it.code)
            val channel = getChannel(isOauth = providerDetails.partnerAuth != null)
            processFdpErrorCode(errorCode.toString(), channel)
            val errorData = OAuthRedirectData(
                errorCode = errorCode,
                errorSource = it.source,
                errorDesc = it.description ?: "An unspecified server error occurred."
            )
            AnalyticsHelper.triggerOnOauthErrorEvent(
                widgetName = "authenticateProvider",
                errorCode = errorData.errorCode.toString(),
                errorMessage = errorData.errorDesc.toString()
            )
        }
    }

    /**
     * Uses the same text-to-code mapping as for redirect URLs.
     */
    private fun parseErrorCodeFromOAuthApiResponse(errorCode: String?): Int {
        return parseErrorCodeFromRedirectUrl(errorCode)
    }

    /**
     * Null gives SERVER_ERROR (591). Otherwise the text is upper-cased with Locale.ROOT and
     * matched to an enum name, e.g. "invalid_grant" → INVALID_GRANT → 570. Unknown text is logged
     * with a copy of AppManager's additional info and maps to UNCATEGORIZED_ERROR (590).
     */
    private fun parseErrorCodeFromRedirectUrl(error: String?): Int {
        var parsedErrorCode = OAuthErrorCodesFromPartnerAuth.SERVER_ERROR.errorCode
        if (error != null) {
            val errorCode = when (
                error.uppercase(Locale.ROOT)
            ) {
                OAuthErrorCodesFromPartnerAuth.USER_NOT_ELIGIBLE.name -> OAuthErrorCodesFromPartnerAuth.USER_NOT_ELIGIBLE
                OAuthErrorCodesFromPartnerAuth.NO_AVAILABLE_ACCOUNTS.name -> OAuthErrorCodesFromPartnerAuth.NO_AVAILABLE_ACCOUNTS
                OAuthErrorCodesFromPartnerAuth.INVALID_GRANT.name -> OAuthErrorCodesFromPartnerAuth.INVALID_GRANT
                OAuthErrorCodesFromPartnerAuth.ACCESS_DENIED.name -> OAuthErrorCodesFromPartnerAuth.ACCESS_DENIED
                OAuthErrorCodesFromPartnerAuth.INVALID_INPUT.name -> OAuthErrorCodesFromPartnerAuth.INVALID_INPUT
                OAuthErrorCodesFromPartnerAuth.CONFIGURATION_ERROR.name -> OAuthErrorCodesFromPartnerAuth.CONFIGURATION_ERROR
                OAuthErrorCodesFromPartnerAuth.PARTNER_SERVER_ERROR.name -> OAuthErrorCodesFromPartnerAuth.PARTNER_SERVER_ERROR
                OAuthErrorCodesFromPartnerAuth.UNCATEGORIZED_ERROR.name -> OAuthErrorCodesFromPartnerAuth.UNCATEGORIZED_ERROR
                OAuthErrorCodesFromPartnerAuth.SERVER_ERROR.name -> OAuthErrorCodesFromPartnerAuth.SERVER_ERROR
                OAuthErrorCodesFromPartnerAuth.INVALID_TICKET.name -> OAuthErrorCodesFromPartnerAuth.INVALID_TICKET
                else -> {
                    val additionalInfo = mutableMapOf<String, Any?>().apply {
                        putAll(AppManager.getInstance()!!.additionalInfo)
                    }
                    AppManager.getInstance()!!.sandbox!!.loggingDelegate?.log(
                        LogLevelType.error,
                        "Unhandled error_code received from PartnerAuth",
                        additionalInfo
                    )
                    OAuthErrorCodesFromPartnerAuth.UNCATEGORIZED_ERROR
                }
            }
            parsedErrorCode = errorCode.errorCode
        }
        return parsedErrorCode
    }

    /**
     * Turns an error code into card data on fdpErrorData. A configured user-actionable error shows
     * its next step with CTA titles, optional title, action and banner, and ends the interaction
     * as degraded; a configured non-actionable error gets a banner only; an unconfigured code gets
     * the default message with showErrorThroughApi set.
     */
    fun processFdpErrorCode(
        errorCodeStr: String,
        channel: Channel,
    ) {
        val updatedErrorCode = extractErrorCode(errorCodeStr)
        val errorObject = loadFdpErrorConfig.getFdpErrorObject(updatedErrorCode, channel)

        if (errorObject != null) {
            val steps = errorObject.steps
            val errCode = errorObject.code!!
            val isUserActionableError =
                errorObject.userActionableError
            if (isUserActionableError != null && isUserActionableError) {
                // get step details
                val step = getStepDetails(errCode, steps!!)
                // set respective data to error cards
                _fdpErrorData.value =
                    FdpErrorDetails(
                        errCode,
                        isUserActionableError,
                        step.stepNumber!!,
                        loadFdpErrorConfig.getPrimaryCtaTitle(
                            step.showPrimaryCTA,
                            errCode,
                            channel,
                            step.stepNumber
                        ),
                        loadFdpErrorConfig.getSecondaryCtaTitle(
                            step.showSecondaryCTA,
                            errCode,
                            channel,
                            step.stepNumber
                        ),
                        updateFdpErrorViewTitle = if (step.updateFdpErrorViewTitle) {
                            loadFdpErrorConfig.getFdpErrorViewTitle(
                                errCode,
                                channel,
                                step.stepNumber
                            )
                        } else {
                            null
                        },
                        ctaAction = if (step.primaryAction != null) {
                            // The primary action wins; the secondary one is used only when the
                            // step has no primary action.
                            loadFdpErrorConfig.getAction(step.primaryAction)
                        } else {
                            loadFdpErrorConfig.getAction(step.secondaryAction)
                        },
                        errorType = step.errorType!!,
                        showAuthFields = step.showAuthFields,
                        showTertiaryCTA = step.showTertiaryCTA,
                        bannerDetails = loadFdpErrorConfig.getErrorMessageDetails( // bannerData
                            errCode,
                            step.stepNumber,
                            errorObject.flowName ?: ""
                        )
                    )

                addDegradationReasonInCustomerInteraction(FCIDegradationReason.USER_ERROR)
                // The original string, not the extracted code, is recorded in the customer
                // interaction.
                addErrorCodeInCustomerInteraction(errorCodeStr)
                endDegradedCustomerInteraction()
            } else if (isUserActionableError != null) {
                _fdpErrorData.value =
                    FdpErrorDetails(
                        errCode,
                        isUserActionableError,
                        bannerDetails = loadFdpErrorConfig.getErrorMessageDetails(
                            errCode,
                            flowName = errorObject.flowName ?: ""
                        ),
                        errorType = errorObject.errorType
                    )
            }
        } else {
            _fdpErrorData.value =
                FdpErrorDetails(
                    updatedErrorCode,
                    false,
                    bannerDetails = loadFdpErrorConfig.getDefaultErrorMessage(),
                    showErrorThroughApi = true
                )
        }
    }

    /**
     * Lower-cases the code and drops everything up to the first "fdp-": "FDP-103" → "103". Without
     * the prefix the whole lower-cased string is kept ("ABC" → "abc"); when nothing follows the
     * prefix, as in "FDP-", the input is returned unchanged.
     */
    private fun extractErrorCode(errorCodeStr: String): String {
        val index = "fdp-"
        return errorCodeStr.lowercase(Locale.ROOT).substringAfter(index).let {
            if (it.isNotEmpty()) it
            else errorCodeStr
        }
    }

    /**
     * Repeats of the same code walk the steps and wrap around: with two steps, calls return steps
     * 0, 1, then 0 again after the index reaches 2 and is reset. A different code is remembered
     * and starts at step 0.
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
     * Rewinds to the first step but keeps the remembered error code, so the next call for that
     * code returns step 0.
     */
    internal fun resetStepCounter() {
        stepCounter.stepNumber.set(0)
    }

    /**
     * Starts MFA with a new manager over the given fields and shows the first view; this must run
     * before any other MFA call.
     */
    internal fun loadMFAView(authFieldnMapping: List<AuthFieldnMapping>) {
        mfaViewManager = MfaViewManager(authFieldnMapping)
        showNextMfaView()
    }

    internal fun showNextMfaView(mfaAnswer: String? = null) {
        // The answer given is passed to the manager with the move forward, and the returned view
        // data is published.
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
        AnalyticsHelper.triggerOnApp2AppCallBackReceived(
            widgetName = "providerLaunchScreen",
            providerId = providerDetails.id!!,
            providerName = providerDetails.name!!
        )
        viewModelScope.launch {
            pluginCountingIdlingResource?.increment()
            // Bank parameters come from the URI query, or from its fragment when there is no
            // query; both they and the provider's partner UID are required.
            val callBack = uri.query ?: uri.fragment
            val partnerUID = providerDetails.partnerAuth?.partnerUID
            if (callBack == null || partnerUID == null) {
                AppManager.getInstance()!!.sandbox.loggingDelegate?.log(
                    LogLevelType.error,
                    "${if(callBack == null) "bankUriParams" else "partnerUID"} is empty",
                    AppManager.getInstance()!!.additionalInfo
                )
                _pAuthApp2AppError.value =
                    ApiResult.Error(AppManager.getInstance()!!.appContext.getString(R.string.idx_catastrophic_error))
                pluginCountingIdlingResource?.decrement()
            } else {
                // The loading view is shown only for the duration of the bank-data call.
                _authProviderLoadingViewState.value = LoadingViewVisibility(View.VISIBLE)
                val result = repository.postBankDataReceivedFromBankApp2App(callBack, partnerUID, nonce)
                _authProviderLoadingViewState.value = LoadingViewVisibility(View.GONE)
                when (result) {
                    is ApiResult.Success -> {
                        AnalyticsHelper.triggerOnOauthSuccess(
                            "providerLaunchScreen",
                            providerDetails.id,
                            providerDetails.name)
                        val callbackData = result.data as App2AppCallbackPAResponse
                        // Set as soon as the server call succeeds, and cleared again when the
                        // token then turns out to be missing.
                        _isAcquireConnectionStarted.value = true
                        if (callbackData.responseToken == null) {
                            _pAuthApp2AppError.value =
                                ApiResult.Error(
                                    AppManager.getInstance()!!.appContext.getString(R.string.idx_catastrophic_error)
                                )
                            AnalyticsHelper.triggerOnOauthErrorEvent(
                                widgetName = "authenticateProvider",
                                errorCode = "NA",
                                errorMessage = "Partner auth token is empty",
                                isApp2AppProvider = true
                            )
                            AppManager.getInstance()!!.sandbox.loggingDelegate?.log(
                                LogLevelType.error,
                                "Partner auth token is empty",
                                AppManager.getInstance()!!.additionalInfo
                            )
                            _isAcquireConnectionStarted.value = false
                            pluginCountingIdlingResource?.decrement()
                        } else {
                            // Non-add flows update the existing credential set given as
                            // sourceCredentialSetId, which must then be non-null; add flows start
                            // a new acquire with the migration data.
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
                            // Each handled branch of the launch releases the idling resource once,
                            // matching the increment at its start.
                            pluginCountingIdlingResource?.decrement()
                        }
                    }
                    is ApiResult.FdpError -> {
                        val fdpErrorData = result.data as FdpErrorData?
                        val error = fdpErrorData?.errors?.firstOrNull()
                        // The first server error's code text is mapped like a redirect error_code,
                        // so a missing error list yields 591.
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
                        this@AuthProviderViewModel.decideAndSendConnectionFailWidgetEvent(pauthOAuthErrorData = data)
                        AnalyticsHelper.triggerOnOauthErrorEvent(
                            widgetName = "authenticateProvider",
                            errorCode = errorCode.toString(),
                            errorMessage = data.errorDesc.toString(),
                            isApp2AppProvider = true
                        )
                        pluginCountingIdlingResource?.decrement()
                    }
                    is ApiResult.Error -> {
                        // The code is the text before the first colon of the message, e.g. "401:
                        // Unauthorized" → "401"; with no message it is "N/A". The server's own
                        // message is reported when non-empty.
                        val returnedErrorCode = result.msg?.split(":")?.get(0) ?: "N/A"
                        AnalyticsHelper.triggerOnOauthErrorEvent(
                            widgetName = "authenticateProvider",
                            errorCode = returnedErrorCode.toString(),
                            errorMessage = result.errorMsgFromServer.takeIf { !it.isNullOrEmpty() } ?: result.msg.toString(),
                            isApp2AppProvider = true
                        )
                        _pAuthApp2AppError.value = result
                        this@AuthProviderViewModel.decideAndSendConnectionFailWidgetEvent(apiResult = result)
                        pluginCountingIdlingResource?.decrement()
                    }
                }
            }
        }
    }

    /**
     * Wraps a View visibility constant; the default is VISIBLE, although the loading state starts
     * as GONE.
     */
    data class LoadingViewVisibility(
        val visibility: Int = View.VISIBLE
    )


    /**
     * Declared inner so its default text can read the continue-button string from the
     * application's resources.
     */
    inner class AuthFragmentIDSButton(
        internal val text: String? = application.resources.getString(R.string.continue_button),
        internal val visibility: Int = View.VISIBLE,
        internal val errorCode: String? = null,
        internal val enableContinueInResume: Boolean = false,
        internal val enable: Boolean = true,
        internal val clickable: Boolean = true,
        internal val processing: Boolean = false,
        internal val type: IDSButtonInterface.ButtonType = IDSButtonInterface.ButtonType.primaryButton,
    )
}
