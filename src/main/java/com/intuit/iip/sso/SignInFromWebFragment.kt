package com.intuit.iip.sso

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import com.intuit.iip.common.DialogWrapper
import com.intuit.spc.authorization.AuthorizationClientActivityViewModel
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentSignInFromWebBinding
import com.intuit.spc.authorization.handshake.AuthorizationState
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.http.requests.activateClientAsync
import com.intuit.spc.authorization.ui.FragmentWithConfig
import com.intuit.spc.authorization.ui.common.OneIntuitAccountLogoItem
import kotlinx.parcelize.Parcelize

/**
 * The Sign In From Web Fragment shows when a SignInFromWeb SSO request has been received.
 *
 * The client should pass the Config object as this fragments fragmentConfig. This fragment
 * gives the user visual feedback that they are signing into the app with an Intuit account via
 * the Web. The client can customize their app name and a list of products to show supported
 * on this client.
 */
class SignInFromWebFragment : FragmentWithConfig<SignInFromWebFragment.Config>() {
    companion object {
        /**
         * Use this instead of the constructor; the fragment needs fragmentConfig set before its
         * view is created.
         */
        fun newInstance(config: Config): SignInFromWebFragment {
            val fragment = SignInFromWebFragment()
            fragment.fragmentConfig = config
            return fragment
        }
    }

    @Parcelize
    data class Config(
        val userIdPseudonym: String?,
        val appDisplayName: String,
        val productLogos: List<OneIntuitAccountLogoItem>
    ) : Parcelable

    /////////////////////////////////////////////////////////////////////////////
    /// ViewBinding

    override val fragmentLayout = R.layout.fragment_sign_in_from_web

    /**
     * Set only between onCreateView and onDestroyView. Reading viewBinding outside that window
     * throws.
     */
    private var _viewBinding: FragmentSignInFromWebBinding? = null
    private val viewBinding: FragmentSignInFromWebBinding
        get() = _viewBinding!!


    /////////////////////////////////////////////////////////////////////////////
    /// Fragment

    private val metricsContext by lazy {
        // Built on first use so authorizationClient is read only once the fragment is running.
        MetricsContext(
            screenId = MetricsScreenId.WEB_TO_APP_SSO.value,
            offeringId = authorizationClient.offeringId
        )
    }
    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    private val dialogWrapper by lazy { DialogWrapper(requireContext()) }
    private val activityViewModel: AuthorizationClientActivityViewModel by activityViewModels()

    /**
     * This screen is the start of the flow, so back closes the whole activity.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        // There is no back
        requireActivity().finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentSignInFromWebBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureView()

        // Skipped when the view is restored from saved state, so a rotation does not report a
        // second screen load.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()
        }

        viewBinding.signInFromWebSignInWithDifferentAccountTextView.setOnClickListener {
            // Link to sign in and pass through the whole flow
            metricsContext.broadcastTap("Sign in with a different account")
            navigateToSignIn()
        }
        viewBinding.continueToSignInFromWebButton.setOnClickListener {
            metricsContext.broadcastTap("Continue with web account")

            // Activation has to succeed before the session transfer starts. If it fails, the user
            // is sent to regular sign in once the error dialog closes.
            if (authorizationClient.isActivationRequiredInternal()) {
                // Activate the client first, then transfer the web session
                authorizationClient.httpClientInternal.activateClientAsync(
                    onComplete = {
                        startWebSessionTransfer()
                    },
                    onFailure = {
                        // Let the user know the session transfer failed, then fall back to sign in
                        dialogWrapper.showCancelableDialog(
                            title = getString(R.string.authclient_sign_in_from_web_session_transfer_error_title),
                            message = getString(R.string.authclient_sign_in_from_web_session_transfer_error_message),
                            onClose = {
                                navigateToSignIn()
                            }
                        )
                    }
                )
            } else {
                startWebSessionTransfer()
            }
        }
    }

    private fun startWebSessionTransfer() {
        startReverseHydration()
    }

    private fun navigateToSignIn() {
        // Only clears the shared activity view model flag; any screen change follows from whatever
        // reads that flag.
        activityViewModel.setSignInFromWebEnabled(false)
    }

    private fun configureView() {
        configureLegalText()
        configureLogo()

        // A config pseudonym of null also counts as a different user here, so a signed-in user
        // always sees the sign-out choice unless the stored pseudonym is null too.
        if (authorizationClient.authorizationState == AuthorizationState.SIGNED_IN &&
            UserIdPseudonym.getInternalUserIdPseudonym(authorizationClient as AuthorizationClientInternal) != fragmentConfig.userIdPseudonym
        ) {
            // The currently signed in user is not the user who should be signing in via the web!
            Logger.getInstance().logDebug("SignInFromWebFragment - configureView - CURRENTLY_SIGNED_IN_DIFFERENT_USER")
            dialogWrapper.showDialog(
                title = getString(R.string.authclient_sign_in_from_web_already_signed_in_different_user_title),
                message = getString(R.string.authclient_sign_in_from_web_already_signed_in_different_user_message),
                positiveButton = getString(R.string.authclient_sign_in_from_web_already_signed_in_different_user_sign_out_button),
                negativeButton = getString(R.string.authclient_sign_in_from_web_already_signed_in_different_user_go_back_button),
                onPositiveButton = {
                    // Sign out and let them sign into the SignInFromWeb.
                    authorizationClient.signInFromWebDelegate?.signInFromWebRequested(signOutRequested = true)
                    requireActivity().finish()
                },
                onNegativeButton = {
                    // Let them just cancel the sign in from web
                    authorizationClient.signInFromWebDelegate?.signInFromWebCancelled()
                    requireActivity().finish()
                }
            )
        } else if (authorizationClient.authorizationState == AuthorizationState.SIGNED_OUT &&
            UserIdPseudonym.getInternalUserIdPseudonym(authorizationClient as AuthorizationClientInternal) != null &&
            UserIdPseudonym.getInternalUserIdPseudonym(authorizationClient as AuthorizationClientInternal) == fragmentConfig.userIdPseudonym
        ) {
            // Same user but signed out, send them to sign in unless auto redirect is turned off
            Logger.getInstance().logDebug("SignInFromWebFragment - configureView - CURRENTLY_SIGNED_OUT_SAME_USER")

            // Clearing the flag is the only action taken for a signed-out returning user; the web
            // continue flow is skipped unless auto redirect is turned off.
            if (!activityViewModel.shouldNotAutoRedirectToSignIn) {
                navigateToSignIn()
            }
        }
    }

    private fun configureLegalText() {
        configureLegalLinks(
            viewBinding.signInFromWebLegalPrivacyLayout.legalPrivacyTv,
            viewBinding.signInFromWebLegalPrivacyLayout.updatedOnTextView,
            getString(R.string.authclient_sign_in_from_web_license_privacy)
        )
    }

    private fun configureLogo() {
        // Products are passed as enum ordinals, so reordering OneIntuitAccountLogoItem constants
        // changes which logos appear.
        viewBinding.oneIntuitAnimationView.configure(
            logoItems = fragmentConfig.productLogos.map { it.ordinal }.toIntArray(),
            applicationDisplayName = fragmentConfig.appDisplayName,
            skipAnimation = false
        )
        viewBinding.oneIntuitAnimationView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _viewBinding = null
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just first display, so errors raised while another screen was
        // in front are still reported. The flag is cleared right after the dialog is shown so the
        // same error does not show again on the next resume. Without an error, a null stored web
        // pseudonym ends the activity.
        if (authorizationClient.signInFromWebErrorOccurred) {
            dialogWrapper.showCancelableDialog(
                title = getString(R.string.authclient_sign_in_from_web_sso_failure_title),
                message = getString(R.string.authclient_sign_in_from_web_sso_failure_message)
            )
            authorizationClient.signInFromWebErrorOccurred = false

            metricsContext.broadcastError(
                MetricsEventName.WEB_TO_APP_SSO_FAILURE,
                javaClass.`package`?.name,
                null,
                errorDescription = "Web to App SSO Failure",
                attributes = mapOf(
                    MetricsAttributeName.SCREEN_ID to MetricsScreenId.WEB_TO_APP_SSO.value
                )
            )
        } else if (authorizationClient.secureDataInternal.signInFromWebUserIdPseudonym == null) {
            // If there hasn't been an error and we should have reverse hydrated then something happened!
            requireActivity().finish()
        }
    }

}
