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

/**
 * Shared state for the auth provider screens. Each public LiveData returns the same object as its
 * private backing field, so values set here reach every observer.
 */
internal class AuthProviderViewModel constructor(private val application: Application, private val repository: IAuthRepository) : AndroidViewModel(application) {

    var oauthUrlLaunched = false
    private val cancelParam: String = "cancel"
    private val errorSource: String = "error_source"
    private val errorCode: String = "error_code"
    private val errorDesc: String = "error_description"
    private lateinit var idpsCredentialData: IDPSCredentialData
    var reCaptchaResultReceived = false
    internal var credentialSetId: String? = null
    internal var nonce: String? = null
    private lateinit var mfaViewManager: MfaViewManager
    var mfaNeedAnswerEditFixRefresh = false
    internal var renderAuthFieldsForRefresh = false
    private var isMfaOTP = false
    private var isAccountSelected = false
    internal var consentAgreed = false
    internal var consentAgreedOnPSD2ScreenScrapingProvider = false

    /**
     * Created on first use and bound to viewModelScope, so its coroutines are cancelled when this
     * ViewModel is cleared.
     */
    private val pollAcquireService: PollAcquireService by lazy {
        PollAcquireService(repository, viewModelScope)
    }

    /**
     * Uses the application context, which outlives any screen that observes this ViewModel.
     */
    private val loadFdpErrorConfig: ProcessErrorConfig by lazy {
        ProcessErrorConfig(application.applicationContext)
    }

    private val _primaryButton: SingleLiveEvent<AuthFragmentIDSButton> by lazy {
        SingleLiveEvent<AuthFragmentIDSButton>()
    }
    val primaryButton: SingleLiveEvent<AuthFragmentIDSButton> by lazy {
        _primaryButton
    }


    private val _tertiaryButtonVisibility: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }
    val tertiaryButtonVisibility: MutableLiveData<Int> by lazy {
        _tertiaryButtonVisibility
    }

    private val _authProviderLoadingViewState: MutableLiveData<LoadingViewVisibility> by lazy {
        MutableLiveData<LoadingViewVisibility>()
    }
    val authProviderLoadingViewState: MutableLiveData<LoadingViewVisibility> by lazy {
        _authProviderLoadingViewState
    }

    private val _oauthData: SingleLiveEvent<ApiResult<Any>> by lazy {
        SingleLiveEvent<ApiResult<Any>>()
    }
    val oAuthData: SingleLiveEvent<ApiResult<Any>> by lazy {
        _oauthData
    }

    /**
     * Created eagerly, unlike the lazy holders above. The lazy public property only returns this
     * same instance.
     */
    private val _oauthRedirectIntentUriError: MutableLiveData<ApiResult<OAuthRedirectData>> =
        MutableLiveData<ApiResult<OAuthRedirectData>>()
    val oauthRedirectIntentUriError: MutableLiveData<ApiResult<OAuthRedirectData>> by lazy {
        _oauthRedirectIntentUriError
    }

    private val _pAuthApp2AppError: MutableLiveData<ApiResult.Error> =
        MutableLiveData<ApiResult.Error>()
    val pAuthApp2AppError: MutableLiveData<ApiResult.Error> by lazy {
        _pAuthApp2AppError
    }

    private val _accountData: SingleLiveEvent<ApiResult<Any>> =
        SingleLiveEvent<ApiResult<Any>>()
    val accountData: SingleLiveEvent<ApiResult<Any>> by lazy {
        _accountData
    }

    private val _riskScreeningData: MutableLiveData<ApiResult<Any>> =
        MutableLiveData<ApiResult<Any>>()
    val riskScreeningData: MutableLiveData<ApiResult<Any>> by lazy {
        _riskScreeningData
    }

    private val _isReCaptchaConnectionStarted: SingleLiveEvent<Boolean> =
        SingleLiveEvent<Boolean>()
    val isReCaptchaConnectionStarted: SingleLiveEvent<Boolean> by lazy {
        _isReCaptchaConnectionStarted
    }

    private val _isAcquireConnectionStarted: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
    val isAcquireConnectionStarted: MutableLiveData<Boolean> by lazy {
        _isAcquireConnectionStarted
    }

    private val _isCRMConnectionStarted: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()
    val isCRMConnectionStarted: MutableLiveData<Boolean> by lazy {
        _isCRMConnectionStarted
    }


    private val _receivedRedirectUriFromPSD2Flow: MutableLiveData<Uri> =
        MutableLiveData<Uri>()
    val receivedRedirectUriFromPSD2Flow: MutableLiveData<Uri> by lazy {
        _receivedRedirectUriFromPSD2Flow
    }

    /**
     * A lazy val with no setter, so this is always 0.
     */
    private val stepCounter by lazy { 0 }

    private val _fdpErrorData: SingleLiveEvent<FdpErrorDetails> by lazy {
        SingleLiveEvent<FdpErrorDetails>()
    }
    val fdpErrorData: SingleLiveEvent<FdpErrorDetails> by lazy {
        _fdpErrorData
    }

    /**
     * Status codes are kept as strings, so they must be compared with string values, not integers.
     */
    private val closedAccountStatusCodes: Array<String> = arrayOf("353", "354")
    private val _mfaViewData: MutableLiveData<MfaViewData> by lazy {
        MutableLiveData<MfaViewData>()
    }
    val mfaViewData: MutableLiveData<MfaViewData> by lazy {
        _mfaViewData
    }

    private val _isErrorRetryButtonClicked: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    val isErrorRetryButtonClicked: MutableLiveData<Boolean> by lazy {
        _isErrorRetryButtonClicked
    }

    // Handles the result of the PSD2 consent screen.
    val psd2FragmentResultListener: (String, Bundle) -> Unit = { _: String,
                                                                 bundle: Bundle ->
        if (bundle.getBoolean("PSD2_AGREE")) {
            // Consent is recorded before the branch, so it stays true on the screen-scraping path
            // even when no risk data arrives.
            consentAgreed = true
            if (bundle.getBoolean("IS_SS_FLOW", false)) {
                consentAgreedOnPSD2ScreenScrapingProvider = true
                // Missing risk data still publishes a result, an Error with an empty message, so
                // observers of riskScreeningData are always notified on this path.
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
                // When the bundle has no RESULT Uri, nothing is published and the previous nonce
                // is kept.
                bundle.getParcelable<Uri?>("RESULT")?.let {
                    _receivedRedirectUriFromPSD2Flow.value = it
                    // The nonce is read only together with a redirect Uri, so it always belongs to
                    // the Uri just published.
                    nonce = bundle.getString("NONCE")
                }
            }
        }
    }
    val errorRetryFragmentResultListener: (String, Bundle) -> Unit = { _: String,
                                                                       bundle: Bundle ->
        if (bundle.getBoolean("ERROR_SCCREEN_RETRY")) {
            _isErrorRetryButtonClicked.value = true
        }
    }

    private val _accounts: MutableLiveData<ApiResult<Any>> by lazy {
        MutableLiveData<ApiResult<Any>>()
    }
    val accounts: MutableLiveData<ApiResult<Any>> by lazy {
        _accounts
    }
    private val _providerDetailLiveData: SingleLiveEvent<ApiResult<Any>> by lazy {
        SingleLiveEvent<ApiResult<Any>>()
    }
    val providerDetailLiveData: SingleLiveEvent<ApiResult<Any>> by lazy {
        _providerDetailLiveData
    }
}
