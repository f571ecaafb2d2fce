package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.app.Application
import android.net.Uri
import android.view.View

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.MfaViewData
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthRedirectData
import com.intuit.fdxcore.corecomponents.searchandselect.viewmodels.SingleLiveEvent
import com.intuit.uicomponents.interfaces.IDSButtonInterface

internal class AuthProviderViewModel(private val application: Application) : AndroidViewModel(application) {

    private val _primaryButton: SingleLiveEvent<AuthFragmentIDSButton> by lazy { SingleLiveEvent<AuthFragmentIDSButton>() }
    /**
     * This is the same object as _primaryButton, not a read-only view, so anything holding it can
     * also post to it.
     */
    val primaryButton: SingleLiveEvent<AuthFragmentIDSButton> by lazy { _primaryButton }

    private val _tertiaryButtonVisibility: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    val tertiaryButtonVisibility: MutableLiveData<Int> by lazy { _tertiaryButtonVisibility }

    data class LoadingViewVisibility(
        val visibility: Int = View.VISIBLE
    )

    /**
     * Holds no value until first set; observers see nothing before then.
     */
    val authProviderLoadingViewState: MutableLiveData<LoadingViewVisibility> by lazy { MutableLiveData<LoadingViewVisibility>() }

    val oAuthData: SingleLiveEvent<ApiResult<Any>> by lazy { SingleLiveEvent<ApiResult<Any>>() }

    val oauthRedirectIntentUriError: MutableLiveData<ApiResult<OAuthRedirectData>> by lazy {
        MutableLiveData<ApiResult<OAuthRedirectData>>()
    }

    val pAuthApp2AppError: MutableLiveData<ApiResult.Error> by lazy { MutableLiveData<ApiResult.Error>() }

    val accountData: SingleLiveEvent<ApiResult<Any>> by lazy { SingleLiveEvent<ApiResult<Any>>() }

    /**
     * The declared type hides posting; writing to it needs a cast to SingleLiveEvent.
     */
    val riskScreeningData: LiveData<ApiResult<Any>> by lazy { SingleLiveEvent<ApiResult<Any>>() }

    val isReCaptchaConnectionStarted: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }

    val isAcquireConnectionStarted: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val isCRMConnectionStarted: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Declared as read-only LiveData over a MutableLiveData; it holds no value until something
     * posts through a cast.
     */
    internal val receivedRedirectUriFromPSD2Flow: LiveData<Uri> by lazy { MutableLiveData<Uri>() }

    val fdpErrorData: SingleLiveEvent<FdpErrorDetails> by lazy { SingleLiveEvent<FdpErrorDetails>() }

    val mfaViewData: MutableLiveData<MfaViewData> by lazy { MutableLiveData<MfaViewData>() }

    val isErrorRetryButtonClicked: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val accounts: LiveData<ApiResult<Any>> by lazy { SingleLiveEvent<ApiResult<Any>>() }

    val _providerDetailLiveData: SingleLiveEvent<ApiResult<Any>> by lazy { SingleLiveEvent<ApiResult<Any>>() }

    /**
     * Returns the same instance as _providerDetailLiveData, which is itself public, so both names
     * post to and observe one stream.
     */
    val providerDetailLiveData: SingleLiveEvent<ApiResult<Any>> by lazy { _providerDetailLiveData }

    private val errorCode: String? = null


    /**
     * Inner class so the default text can read the view model's application resources; the string
     * is resolved when each instance is built, so a button can only be created through a view
     * model instance.
     */
    inner class AuthFragmentIDSButton(
        internal val text: String = application.resources.getString(R.string.continue_button),
        internal val visibility: Int = View.VISIBLE,
        internal val errorCode: String? = null,
        internal val enableContinueInResume: Boolean = false,
        internal val enable: Boolean = true,
        internal val clickable: Boolean = true,
        internal val processing: Boolean = false,
        internal val type: IDSButtonInterface.ButtonType = IDSButtonInterface.ButtonType.primaryButton,
    )

    /**
     * Codes are not contiguous, so look entries up by errorCode rather than by ordinal.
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
}
