/*
 * Adapts the shared auth provider screen to repairing an existing connection, so
 * credential-set-dependent calls use the credential set and provider from the navigation
 * arguments. On render it resets the view model's step counter, maps the app-wide error code into
 * error data and may enable continue straight away. Credential, MFA and OAuth redirect handling
 * are sent to the view model's refresh/edit/fix calls instead of add-connection ones. Close and
 * back both record a degradation reason, flush and end the customer interaction, then fire the
 * widget cancel event.
 */
package com.intuit.fdxcore.banking.fixconnectionflow.views.fragments

import android.net.Uri
import android.view.View
import androidx.navigation.fragment.navArgs
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.networking.ApiResult
import com.intuit.fdxcore.corecomponents.authprovider.models.OAuthResponse
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthApiService
import com.intuit.fdxcore.corecomponents.authprovider.networking.AuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.networking.IAuthRepository
import com.intuit.fdxcore.corecomponents.authprovider.views.AuthProviderFragment
import com.intuit.fdxcore.corecomponents.authprovider.views.getChannel
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.intuit.fdxcore.corecomponents.utils.SharedObjects
import com.intuit.fdxcore.corecomponents.utils.delegatehelpers.WidgetEventHelper
import com.intuit.fdxcore.corecomponents.utils.fci.FCIDegradationReason
import com.intuit.fdxcore.corecomponents.utils.fci.addDegradationReasonInCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.endDegradedCustomerInteraction
import com.intuit.fdxcore.corecomponents.utils.fci.flushPendingCI

/**
 * Authenticates a provider in the fix-connection flow, using the credential set and provider
 * passed in the navigation arguments.
 */
class FixFlowAuthProviderFragment(oauthRepository: IAuthRepository = AuthRepository(SharedObjects.instance!!.retrofitClient.create(AuthApiService::class.java))) :
  AuthProviderFragment(oauthRepository) {

  /**
   * Read lazily from the fragment's arguments on first access, so it can only be used once the
   * fragment has its arguments.
   */
  private val navArgs: FixFlowAuthProviderFragmentArgs by navArgs()

  override fun invokeProviderDetails() {
    // The loader is shown before provider details are requested by credential set id and provider
    // id.
    loadingView.visibility = View.VISIBLE
    authProviderViewModel.invokeProviderDetails(
      navArgs.credentialSetId,
      navArgs.providerId
    )
  }

  override fun renderView() {
    super.renderView()

    authProviderViewModel.resetStepCounter()
    // The channel passed here depends on whether the provider uses partner auth, so the same error
    // code can produce different error data for OAuth and credential providers.
    authProviderViewModel.processFdpErrorCode(
      AppManager.instance!!.errorCode,
      getChannel(providerDetails.partnerAuth != null)
    )
    authProviderViewModel.fdpErrorData.value?.let { fdpErrorDetailsValue ->

      if (fdpErrorDetailsValue.primaryCtaTitle != null && !fdpErrorDetailsValue.showAuthFields
      ) {
        // The error has a primary action and no auth fields to fill in, so continue is usable right away
        continueButton.isEnabled = true
      }
    }
    if (providerDetails.partnerAuth != null) {
      oAuthPrivacyStatement.visibility = View.GONE
    }
  }

  override fun renderOutageExperience(outageMessage: String) {
    // The outage message passed in is ignored, and the fix-flow connect message is shown in its
    // place.
    val connectMessage = getString(R.string.idx_edit_fix_outage_connect_message)
    super.renderOutageExperience(connectMessage)
  }

  override fun processRiskScreenDataAndStartSSApiCalls(
    apiResult: ApiResult<*>,
    credSetId: String?
  ) {
    // The credSetId parameter is discarded in favour of the navigation argument.
    // showReCaptchaInterface below does the same.
    super.processRiskScreenDataAndStartSSApiCalls(apiResult, navArgs.credentialSetId)
  }

  override fun prepareAndInvokeConnSSApi(credSetId: String?, tokenResult: String?) {
    // The given credSetId is used when it is not null; otherwise the navigation argument is used.
    authProviderViewModel.prepareAndInvokeRefreshEditFixConnSSAuth(
      providerDetails = providerDetails,
      fieldValues = prepareFieldValues(providerDetails),
      reCaptchaToken = tokenResult,
      credSetId = credSetId ?: navArgs.credentialSetId
    )
  }

  override fun showReCaptchaInterface(credSetId: String?) {
    super.showReCaptchaInterface(navArgs.credentialSetId)
  }

  override fun prepareMFARequestAndInvokeConnection() {
    authProviderViewModel.prepareMFARequestAndInvokeRefreshEditFixConnection(
      providerDetails = providerDetails,
      mfaAnswer = mfaView.mfaAnswer,
      credentialSetId = navArgs.credentialSetId
    )
  }

  override fun navigateToPSD2Provider() {
    val action =
      FixFlowAuthProviderFragmentDirections.actionFixFlowOAuthFragmentToPsd2Fragment(
        providerDetails = providerDetails
      )
    navigate(action)
  }

  override fun applyListeners() {
    super.applyListeners()

    // Close and back differ only in the degradation reason recorded. In both, the reason must be
    // added before the pending interaction is flushed and ended, or it would not be part of that
    // interaction.
    closeButton.setOnClickListener {
      addDegradationReasonInCustomerInteraction(FCIDegradationReason.CANCEL)
      flushPendingCI("authenticateProvider")
      endDegradedCustomerInteraction()
      WidgetEventHelper.triggerCancelEvent()
    }

    backButton.setOnClickListener {
      addDegradationReasonInCustomerInteraction(FCIDegradationReason.BACK)
      flushPendingCI("authenticateProvider")
      endDegradedCustomerInteraction()
      WidgetEventHelper.triggerCancelEvent()
    }
  }

  override fun receivedRedirectUriFromPartnerAuth(uri: Uri) {
    val queryParameterNames = uri.queryParameterNames
    val isPSData = isPSD2Provider()
    // For PSD2 providers the nonce stored on the view model is used. Otherwise it comes from a
    // successful OAuth result, but only when its data is an OAuthResponse; in every other case it
    // is null.
    val nonce = if (isPSData) {
      authProviderViewModel.nonce
    } else {
      (authProviderViewModel.oAuthData.value as? ApiResult.Success<*>)?.data?.let {
        if (it is OAuthResponse) {
          it.nonce
        } else {
          null
        }
      }
    }
    if (nonce != null) {
      // A nonce is known, so the redirect is parsed with it in the fix flow
      authProviderViewModel.parseApp2AppOAuthRedirectUri(
        uri,
        providerDetails = providerDetails,
        sourceCredentialSetId = navArgs.credentialSetId,
        nonce = nonce,
        isNonAddFlow = true
      )
    } else if (queryParameterNames.contains("response_token")) {
      // The non-null assertion relies on the contains check just above.
      val responseToken = uri.getQueryParameter("response_token")!!
      // If provider details have not loaded yet, the call takes the provider id in place of the
      // loaded details.
      if (!isProviderDetailsInitialized()) {
        authProviderViewModel.invokeEditFixCredBeforeProviderDetailsOAuth(
          responseToken, navArgs.credentialSetId, navArgs.providerId
        )
      } else {
        authProviderViewModel.invokeEditFixCredentialOAuth(
          token = responseToken,
          providerDetailModel = providerDetails,
          credentialSetId = navArgs.credentialSetId
        )
      }
    } else {
      // Redirects with neither a nonce nor a response_token fall back to the shared base handling.
      super.receivedRedirectUriFromPartnerAuth(uri)
    }
  }

  override fun navigateToErrorFragment(errorMessage: String?) {
    // The fix-flow directions are used so that the error screen is reached through this
    // destination's own action.
    val action =
      FixFlowAuthProviderFragmentDirections.actionFixFlowOAuthFragmentToErrorFragment(
        errorMessage = errorMessage
      )
    navigate(action)
  }
}
