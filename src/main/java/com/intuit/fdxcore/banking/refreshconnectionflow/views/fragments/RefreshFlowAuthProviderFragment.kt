/*
 * Specializes the shared auth-provider screen for refreshing an existing connection, and sends the
 * first credential-set id from the navigation arguments wherever the inherited flow would pass its
 * own. On creation it asks the view model to refresh-acquire the connection for all credential-set
 * ids, the provider id and the app's account ids, and it repeats that request when the error
 * screen signals a retry. The base fragment calls back into the overrides here, which send
 * server-side auth, MFA answers and partner-auth redirects to the view model's refresh/edit-fix
 * calls. The view-model flag renderAuthFieldsForRefresh chooses between drawing the full
 * credential form and drawing only the provider header, logo and error handling. An error that
 * asks for auth fields sets the flag, and sending an MFA answer through the refresh path clears
 * it.
 */
package com.intuit.fdxcore.banking.refreshconnectionflow.views.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.intuit.fdxcore.base.data.FdpErrorDetails
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.authprovider.views.getChannel
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.analytics.AnalyticsHelper
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * With no argument, the repository is built from the Retrofit client on SharedObjects.instance, so
 * that instance must already be set or the `!!` throws.
 */
class RefreshFlowAuthProviderFragment(
    oauthRepository: IAuthRepository = AuthRepository(SharedObjects.instance!!.retrofitClient.create(AuthApiService::class.java))
) : AuthProviderFragment(oauthRepository) {

    /**
     * Arguments are read lazily from the fragment's bundle; credentialSetId is indexed with [0]
     * throughout, so an empty array throws on first use.
     */
    private val navArgs by navArgs<RefreshFlowAuthProviderFragmentArgs>()

    override fun invokeProviderDetails() {
        authProviderViewModel.invokeProviderDetails(navArgs.credentialSetId[0], navArgs.providerId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate rather than onViewCreated, so recreating only the view does not send
        // the refresh request again.
        invokeRefreshAcquireConn()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyClickListeners()
        // The key must match the one the error screen uses when it sets its fragment result.
        setFragmentResultListener(
            "ERROR_SCREEN_RETRY_RESULT",
            authProviderViewModel.errorRetryFragmentResultListener
        )

        //Listener for error screen retry
        authProviderViewModel.isErrorRetryButtonClicked.observe(viewLifecycleOwner) {
            // The observer is bound to viewLifecycleOwner and reruns the whole refresh-acquire
            // request, not just the step that failed.
            invokeRefreshAcquireConn()
        }
    }

    /**
     * Unlike the other calls here, this one passes every credential-set id; it needs
     * AppManager.instance to be set.
     */
    private fun invokeRefreshAcquireConn() {
        authProviderViewModel.invokeRefreshAcquireConnection(
            navArgs.credentialSetId.toList(),
            navArgs.providerId,
            AppManager.instance!!.accountIds
        )
    }

    override fun processRiskScreenDataAndStartSSApiCalls(apiResult: ApiResult<*>, credSetId: String?) {
        // The credSetId supplied by the base flow is ignored and replaced with the first
        // navigation-argument id.
        super.processRiskScreenDataAndStartSSApiCalls(apiResult, navArgs.credentialSetId[0])
    }

    //Call for server side authentication in refresh flow
    override fun prepareAndInvokeConnSSApi(credSetId: String?, tokenResult: String?) {
        // prepareFieldValues reads providerDetails, so provider details must already be loaded
        // when server-side auth starts.
        authProviderViewModel.prepareAndInvokeRefreshEditFixConnSSAuth(
            providerDetails,
            prepareFieldValues(providerDetails),
            tokenResult,
            navArgs.credentialSetId[0]//setting credSetId directly instead of passing the data from server-side authentication
        )
    }

    //Polling result for server side authentication
    override fun onPollingResult(apiResult: ApiResult<*>) {
        lifecycleScope.launch {
            // The loop has no suspension point and keeps checking on a Default-pool thread until
            // providerDetailLiveData holds a value; only then does the coroutine resume on
            // lifecycleScope's dispatcher to call super.
            withContext(Dispatchers.Default) {
                //waiting until providerDetailLiveData is not null in case of server side authentication
                while (authProviderViewModel.providerDetailLiveData.value == null) {
                }
            }
            super.onPollingResult(apiResult)
        }
    }

    /**
     * Here the UI view is updated with the fields data
     * in visible views.
     */
    override fun renderView() {
        // When the flag is set, the full credential form is drawn by the base class; otherwise
        // only the summary and error state below.
        if (authProviderViewModel.renderAuthFieldsForRefresh) {
            super.renderView()
        } else {
            // Prefers the circular logo and falls back to logoUrl; if both are null, the
            // connection view is left unchanged.
            val circularLogoUrl = providerDetails.circularLogoUrl ?: providerDetails.logoUrl
            if (circularLogoUrl != null) {
                //Update ConnectionView only if it is already inflated and visible
                if (connectionViewStub.parent == null && connectionView.visibility == View.VISIBLE) {
                    connectionView.invalidate()
                    connectionView.updateProviderDetails(
                        providerDetails.name ?: "",
                        circularLogoUrl
                    )
                }
            }

            // Fired on every render in this branch, so a repeated render sends the event again.
            AnalyticsHelper.triggerOnWidgetDisplayedEvent(
                "refreshProvider",
                providerDetails.name,
                providerDetails.id
            )

            //Hide the Oauth Privacy Statement
            if (providerDetails.partnerAuth != null) {
                oAuthPrivacyStatement.visibility = View.GONE
            }
            // An error stored earlier, e.g. by the refresh-acquire call, is replayed: the header
            // is filled if it is empty, the step counter is reset and the code is processed with a
            // channel chosen by whether partnerAuth is present.
            if (authProviderViewModel.fdpErrorData.value != null) {
                if (!providerHeaderView.hasProviderDetails())
                    providerHeaderView.setProviderDetails(providerDetails)
                authProviderViewModel.resetStepCounter()
                authProviderViewModel.processFdpErrorCode(
                    authProviderViewModel.fdpErrorData.value!!.errorCode,
                    getChannel((providerDetails.partnerAuth != null))
                )
            }
        }
    }

    override fun navigateToPSD2Provider() {
        navigate(RefreshFlowAuthProviderFragmentDirections.actionAuthProviderFragmentToPsd2Fragment(providerDetails))
    }

    private fun applyClickListeners() {
        applyListeners()
        backButton.setOnClickListener {
            addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
            endDegradedCustomerInteraction()
            WidgetEventHelper.triggerCancelEvent()
        }
    }

    override fun showReCaptchaInterface(credSetId: String?) {
        super.showReCaptchaInterface(navArgs.credentialSetId[0])
    }

    override fun showFdpErrorExperience(fdpErrorData: FdpErrorDetails) {
        super.showFdpErrorExperience(fdpErrorData)
        //if error response contains primaryCtaTitle then make showAuthFields field visible
        if (fdpErrorData.showAuthFields && fdpErrorData.primaryCtaTitle != null) {
            // The flag is set before renderView so the call takes the full-form branch.
            authProviderViewModel.renderAuthFieldsForRefresh = true
            renderView()
        }
    }

    /**
     * Handling negative flow in case if error data is set
     */
    override fun prepareMFARequestAndInvokeConnection() {
        // Either flag routes the answer through the refresh edit-fix call; only
        // renderAuthFieldsForRefresh is cleared afterwards, so mfaNeedAnswerEditFixRefresh stays
        // as it was.
        if (authProviderViewModel.renderAuthFieldsForRefresh || authProviderViewModel.mfaNeedAnswerEditFixRefresh) {
            authProviderViewModel.prepareMFARequestAndInvokeRefreshEditFixConnection(
                providerDetails,
                mfaView.mfaAnswer,
                navArgs.credentialSetId[0]
            )
            //finish this state
            authProviderViewModel.renderAuthFieldsForRefresh = false
        } else {
            super.prepareMFARequestAndInvokeConnection()
        }
    }

    /**
     * Receive the redirectUri from partner auth.
     * The uri is parsed as App2App OAuth redirect when a nonce
     * is available, otherwise the response_token is used
     * to edit/fix the credentials.
     */
    override fun receivedRedirectUriFromPartnerAuth(uri: Uri) {
        val queryParameters = uri.queryParameterNames
        // Get nonce from OAuth response generated nonce or psd2 nonce if provider is psd2
        val nonce =
            if (isPSD2Provider()) authProviderViewModel.nonce else ((authProviderViewModel.oAuthData.value as? ApiResult.Success<*>)?.data as? OAuthResponse)?.nonce
        if (nonce != null) {
            // The nonce path takes its credential-set id from AppManager rather than from the
            // navigation arguments.
            authProviderViewModel.parseApp2AppOAuthRedirectUri(
                uri,
                providerDetails,
                null,
                AppManager.instance!!.credSetId,
                nonce,
                true
            )
        } else if (queryParameters.contains("response_token")) {
            val data = uri.getQueryParameter("response_token")!!

            //In case of app2app oauth partial provider details is already parsed from oauth data
            if (!isProviderDetailsInitialized()) {
                authProviderViewModel.invokeEditFixCredBeforeProviderDetailsOAuth(
                    data,
                    navArgs.credentialSetId[0],
                    navArgs.providerId
                )
            } else {
                authProviderViewModel.invokeEditFixCredentialOAuth(
                    data,
                    providerDetails,
                    AppManager.instance!!.credSetId
                )
            }
        } else {
            // A redirect with neither a nonce nor response_token falls through to the base
            // handling.
            super.receivedRedirectUriFromPartnerAuth(uri)
        }
    }

}
