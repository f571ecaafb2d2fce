package com.intuit.fdxcore.banking.editconnectionflow.views.fragments

import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.navigation.fragment.navArgs

import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.extensions.bold
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.uicomponents.IDSBanner

/***************************************************************************************************
 * Description: EditFlowAuthProviderFragment is a child class of [AuthProviderFragment]. Can be taken
 * as a wrapper to AuthProviderFragment to lay more customization for the account which need to be
 * fixed using edit-fix flow.
 */
class EditFlowAuthProviderFragment @JvmOverloads constructor(
    oauthRepository: IAuthRepository = AuthRepository(
        SharedObjects.instance!!.retrofitClient.create(AuthApiService::class.java)
    )
) : AuthProviderFragment(oauthRepository) {

    /**
     * tokenExpiringInfoTAG is a notification status code for the token expiring info banner.
     */
    private val tokenExpiringInfoTAG = "TOKEN_EXPIRING_INFO"

    /**
     * tokenExpiringWarnTAG is a notification status code for the token expiring warning banner.
     */
    private val tokenExpiringWarnTAG = "TOKEN_EXPIRING_WARN"

    /**
     * navArgs is a delegate to fetch the navigation arguments of this fragment
     */
    private val navArgs: EditFlowAuthProviderFragmentArgs by navArgs()

    /**
     * Get the provider info & page details from the API
     * Add the loading view
     * invokeProviderDetails API call to retrieve provider info
     */
    override fun invokeProviderDetails() {
        // The loading view is shown before the request so the screen is covered while provider
        // details load.
        loadingView.visibility = View.VISIBLE
        authProviderViewModel.invokeProviderDetails(
            navArgs.credentialSetId,
            navArgs.providerId
        )
    }

    /**
     * Overridden function to display the edit fix outage message on AuthProvider screen
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.renderOutageExperience
     */
    override fun renderOutageExperience(outageMessage: String) {
        // The outageMessage argument is dropped, so the edit-fix outage text is always shown in
        // its place.
        super.renderOutageExperience(getString(R.string.idx_edit_fix_outage_connect_message))
    }

    /**
     * Render the OAuth login options
     */
    override fun initOAuthView() {
        val notificationStatusCodeTAG =
            AppManager.instance!!.notificationStatusCode
        // Only these two exact codes show the expiry banner. A null or any other code falls
        // through to the standard OAuth view.
        when (notificationStatusCodeTAG) {
            tokenExpiringInfoTAG -> {
                renderTokenExpiryInfo(IDSBanner.BannerType.info)
            }
            tokenExpiringWarnTAG -> {
                renderTokenExpiryInfo(IDSBanner.BannerType.warning)
            }
            else -> {
                super.initOAuthView()
            }
        }
        // This runs after every branch, so the privacy statement stays hidden even when the base
        // view was rendered.
        oAuthPrivacyStatement.visibility = View.GONE
    }

    /**
     * Render token expiring info banner as per the notification status code
     */
    private fun renderTokenExpiryInfo(bannerType: IDSBanner.BannerType) {
        // The banner branches skip super.initOAuthView(), so the continue button is made visible
        // here to keep the OAuth login reachable.
        authProviderViewModel.updateContinueButtonVisibility(
            View.VISIBLE,
            getString(R.string.idx_oauth_button_title),
            true
        )
        fdpErrorView.setBannerType(bannerType)
        fdpErrorView.setBannerTitle(
            getString(R.string.idx_edit_token_expiring_title))
        (fdpErrorView.idsBannerView.titleTextView as TextView).bold()
        fdpErrorView.setMessage(
            getString(R.string.idx_edit_token_expiring_message))
        fdpErrorView.visibility = View.VISIBLE
    }

    /**
     * Overridden function to process the data received in riskScreenRedirectUri
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.processRiskScreenDataAndStartSSApiCalls
     */
    override fun processRiskScreenDataAndStartSSApiCalls(
        apiResult: ApiResult<*>,
        credSetId: String?
    ) {
        // The credSetId argument is ignored: the edit flow always resumes the credential set it
        // was opened with, taken from the navigation arguments.
        super.processRiskScreenDataAndStartSSApiCalls(apiResult, navArgs.credentialSetId)
    }

    /**
     * Overridden function to invoke secondary sign-in api after risk screen data received.
     */
    override fun prepareAndInvokeConnSSApi(credSetId: String?, tokenResult: String?) {
        // A null credSetId falls back to the navigation argument. A non-null value is passed
        // through unchanged.
        authProviderViewModel.prepareAndInvokeRefreshEditFixConnSSAuth(
            providerDetails,
            prepareFieldValues(providerDetails),
            tokenResult,
            credSetId ?: navArgs.credentialSetId
        )
    }

    /**
     * Overridden function to display the re-captcha view
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.showReCaptchaInterface
     */
    override fun showReCaptchaInterface(credSetId: String?) {
        // The credSetId argument is ignored in favour of the navigation argument, so the
        // re-captcha step applies to the credential set being fixed.
        super.showReCaptchaInterface(navArgs.credentialSetId)
    }

    /**
     * The MFA answer is sent with the credential set from the navigation arguments, which keeps
     * the refresh on the existing connection.
     */
    override fun prepareMFARequestAndInvokeConnection() {
        authProviderViewModel.prepareMFARequestAndInvokeRefreshEditFixConnection(
            providerDetails,
            mfaView.mfaAnswer,
            navArgs.credentialSetId
        )
    }

    /**
     * Overridden function to navigate to PSD2 flow.
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.navigateToPSD2Provider
     */
    override fun navigateToPSD2Provider() {
        val action =
            EditFlowAuthProviderFragmentDirections.actionOAuthProviderToPsd2Fragment(
                providerDetails
            )
        navigate(action)
    }

    /**
     * Overridden function to add the click handling
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.applyListeners
     */
    override fun applyListeners() {
        super.applyListeners()

        // This must run after super.applyListeners(), because setting a listener replaces the one
        // the base class attached to the back button.
        backButton.setOnClickListener {
            // The degradation reason is added before the interaction is ended, so it is recorded
            // on that interaction.
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
            endDegradedCustomerInteraction()
            AnalyticsHelper.triggerOnBack("authenticateProvider")
            WidgetEventHelper.triggerCancelEvent()
        }
    }

    /**
     * Callback function when redirection received from app2app
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.receivedRedirectUriFromPartnerAuth
     */
    override fun receivedRedirectUriFromPartnerAuth(uri: Uri) {
        val queryParameterNames = uri.queryParameterNames
        // PSD2 providers keep their nonce on the view model. Other providers have one only when
        // oAuthData holds a Success whose data is an OAuthResponse. Any other state yields null.
        val nonce: String? = if (isPSD2Provider()) {
            authProviderViewModel.nonce
        } else {
            (authProviderViewModel.oAuthData.value as? ApiResult.Success<*>)?.run {
                (data as? OAuthResponse)?.nonce
            }
        }

        when {
            // The nonce check comes first. A redirect that also carries response_token goes to
            // nonce parsing whenever a nonce is available.
            nonce != null -> {
                authProviderViewModel.parseApp2AppOAuthRedirectUri(
                    uri,
                    providerDetails,
                    sourceCredentialSetId = AppManager.instance!!.credSetId,
                    nonce = nonce,
                    isNonAddFlow = true
                )
            }

            queryParameterNames.contains("response_token") -> { // response coming as single param in one key name "response_token"
                val response =
                    uri.getQueryParameter("response_token")!!

                // Provider details may not be loaded yet, for example when the app2app redirect
                // arrives early. In that case the ids from the navigation arguments are sent so
                // provider details and the credential call can be handled together.
                if (!isProviderDetailsInitialized()) {
                    authProviderViewModel.invokeEditFixCredBeforeProviderDetailsOAuth(
                        response,
                        navArgs.credentialSetId,
                        navArgs.providerId
                    )
                } else {
                    // This branch requires AppManager's credSetId to be set. A null value throws
                    // at the non-null assertion.
                    authProviderViewModel.invokeEditFixCredentialOAuth(
                        response,
                        providerDetails,
                        AppManager.instance!!.credSetId!!
                    )
                }
            }

            else -> {
                // With neither a nonce nor response_token, the base class handles the redirect.
                super.receivedRedirectUriFromPartnerAuth(uri)
            }
        }
    }

    /**
     * Overridden function navigate to connection error fragment from auth provider fragment
     * @see com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment.navigateToErrorFragment
     */
    override fun navigateToErrorFragment(errorMessage: String?) {
        val action = EditFlowAuthProviderFragmentDirections
            .actionAuthProviderFragmentEditFlowToErrorFragment(errorMessage)
        navigate(action)
    }
}
