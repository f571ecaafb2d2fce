/*
 * Signs the user in to the Intuit Workforce namespace, either through the external SSO resource
 * when a sticky session is requested or through an embedded web view. On view creation it sets the
 * namespace on the authorization client, starts async deletion of stored token data, and activates
 * the client first if activation is required. The web view path loads the sign-in URL and watches
 * navigations for the native redirect, which it hands to another activity before finishing this
 * one. Load failures of the sign-in page itself show a dialog that swaps the web view for a retry
 * button. The back button either leaves the flow or returns to that button screen.
 */
package com.intuit.spc.authorization.ui.signin.intuitworkforce

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.IdentityNamespace
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentSignInIntuitWorkforceBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.requests.activateClientAsync
import com.intuit.spc.authorization.handshake.internal.security.deleteTokenData
import com.intuit.spc.authorization.resource.ExternalIdentitySSOResource
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment

/**
 * Represents the web view for the user to sign in with Intuit Workforce identity namespace.
 */
class IntuitWorkforceSignInFragment : BaseAuthorizationClientActivityFragment() {

    /**
     * Created on first use, which may be in onDestroyView if no sign-in touched it earlier; the
     * URL it needs is itself lazy, so declaration order does not matter.
     */
    private val intuitWorkforceSSOResource: ExternalIdentitySSOResource by lazy {
        ExternalIdentitySSOResource(this, authorizationClient, intuitWorkforceSignInUrl)
    }
    private val dialogWrapper by lazy {
        DialogWrapper(requireContext())
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the viewBinding getter throws outside
     * that window, which is why async callbacks check this field directly.
     */
    private var _viewBinding: FragmentSignInIntuitWorkforceBinding? = null
    private val viewBinding: FragmentSignInIntuitWorkforceBinding
        get() = _viewBinding!!

    private val intuitWorkforceSignInUrl: String by lazy {
        authorizationClient.retrieveIntuitWorkforceSignInUrl()
    }

    private val metricsContext by lazy {
        MetricsContext(MetricsScreenId.INTUIT_WORKFORCE_SIGN_IN.value, authorizationClient.offeringId)
    }

    /**
     * A gone web view means the retry-button screen is showing, so back leaves the flow; otherwise
     * it only returns to that screen.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        if (viewBinding.intuitWorkforceWebView.isGone) {
            dismissKeyboardAndGoBack()
            authorizationClientActivityInteraction.activityShouldFinish(this)
        } else {
            hideWebViewAndShowSignInButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _viewBinding = null

        // Runs after the binding is cleared and also in the sticky-session case, since the
        // resource owns the custom tabs connection.
        intuitWorkforceSSOResource.unbindCustomTabsService()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentSignInIntuitWorkforceBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set to true to allow web debugging of the sign in web page loaded in a web view
        if (authorizationClient.testingConfiguration.isWebContentsDebuggingEnabled) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        val cookieManager = CookieManager.getInstance()

        // Flag written by newInstance; it reads as false when the argument is absent.
        val useStickySession = requireArguments().getBoolean("ARG_USE_STICKY_SESSION", false)
        authorizationClient.namespaceId = IdentityNamespace.INTUIT_WORKFORCE.namespaceId

        cookieManager.setAcceptThirdPartyCookies(viewBinding.intuitWorkforceWebView, true)

        // Warm up the Chrome custom tab when a sticky session is used
        if (useStickySession) {
            // Warming runs before sign-in starts, so the tab can be ready when
            // signInWithExternalProvider launches it.
            intuitWorkforceSSOResource.warmUpChromeTab()
        }

        initiateIntuitWorkforceSignIn()

        configureThirdPartySignInButtons()

        // Only send a screen load recording on the first creation
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()
        }
    }

    private fun initiateIntuitWorkforceSignIn() {
        // The deletion is started but not awaited; sign-in proceeds in parallel.
        authorizationClient.secureDataInternal.transactionAsync { deleteTokenData() }

        if (authorizationClient.isActivationRequiredInternal) {
            // The success callback can arrive after the view is destroyed, so it skips sign-in
            // when the binding is already gone.
            authorizationClient.httpClientInternal.activateClientAsync({
                if (_viewBinding != null) signInWithExternalProvider()
            }, {
                handleError()
            })
        } else {
            signInWithExternalProvider()
        }
    }

    private fun signInWithExternalProvider() {
        val useStickySession = requireArguments().getBoolean("ARG_USE_STICKY_SESSION", false)

        if (useStickySession) {
            intuitWorkforceSSOResource.signInWithExternalProvider()
        } else {
            // Non-sticky path: the web view replaces the sign-in button until an error or back
            // press calls hideWebViewAndShowSignInButton.
            viewBinding.intuitWorkforceWebView.settings.javaScriptEnabled = true
            viewBinding.intuitWorkforceWebView.settings.domStorageEnabled = true

            viewBinding.intuitWorkforceWebView.isVisible = true
            viewBinding.intuitWorkforceSignInButton.isGone = true

            viewBinding.intuitWorkforceWebView.settings.useWideViewPort = true
            // Clears every cookie in the app's shared cookie store, not just this page's, so each
            // web view attempt starts without earlier session cookies.
            CookieManager.getInstance().removeAllCookies(null)
            viewBinding.intuitWorkforceWebView.webViewClient = object : WebViewClient() {
                override fun onReceivedError(
                    view: WebView, request:
                    WebResourceRequest, error: WebResourceError
                ) {
                    val requestUrl = request.url.toString()
                    logError(error.errorCode, error.description.toString(), requestUrl)
                    // Only a failure of the top-level sign-in URL, compared case-insensitively,
                    // brings up the error dialog; failing subresources are only logged.
                    if (request.url.toString().equals(intuitWorkforceSignInUrl, ignoreCase = true)) {
                        handleError()
                    }
                }

                // Older WebView callback kept for platforms that use it; it logs but never shows
                // the dialog.
                @Suppress("OVERRIDE_DEPRECATION")
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    logError(errorCode, description, failingUrl)
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    val requestUrl = request.url.toString()
                    logError(errorResponse.statusCode, errorResponse.reasonPhrase, requestUrl)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    Logger.getInstance().logDebug("webview - onPageFinished(); URL=$url")
                }

                override fun onLoadResource(view: WebView, url: String) {
                    Logger.getInstance().logDebug("onLoadResource - $url")
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Logger.getInstance().logDebug("overriding URL=$url")
                    if (url.startsWith("intu" + authorizationClient.assetId + "://oauth2.intuit.com/nativeredirect/v1")) {
                        val i = Intent()
                        i.action = Intent.ACTION_VIEW
                        i.data = Uri.parse(url)
                        i.addCategory("android.intent.category.BROWSABLE")
                        i.addCategory("android.intent.category.DEFAULT")
                        startActivity(i)
                        requireActivity().finish()
                        return true
                    }

                    // Every other URL is loaded in the same web view, and returning true tells the
                    // web view the navigation was handled here.
                    view.loadUrl(url)
                    return true
                }
            }
            viewBinding.intuitWorkforceWebView.loadUrl(intuitWorkforceSignInUrl)
        }
    }

    private fun logError(errorCode: Int, errorDescription: String, failingUrl: String) {
        val message = "Failed to load page! - statusCode=$errorCode reason=$errorDescription requestUrl=$failingUrl"

        Logger.getInstance().logError(message)
    }

    private fun configureThirdPartySignInButtons() {
        viewBinding.intuitWorkforceSignInButton.setOnClickListener {
            metricsContext.broadcastTap("Continue With Intuit Sign In")
            initiateIntuitWorkforceSignIn()
        }
    }

    private fun handleError() {
        try {
            // Skips the dialog when the fragment is detached or hidden, e.g. when activation fails
            // after the user has left; any exception while showing it is logged and the activity
            // is finished.
            if (!isAdded || !isVisible) return
            dialogWrapper.showCancelableDialog(
                    getString(R.string.sign_in_failure),
                    getString(R.string.webview_error_message_text)
                ) {
                    // Dismissing the dialog returns to the retry button, whose click listener
                    // starts the whole sign-in again.
                    hideWebViewAndShowSignInButton()
                }
        } catch (e: Exception) {
            Logger.getInstance().log(e)
            requireActivity().finish()
        }
    }

    /**
     * Sets the visibility state that backButtonClicked reads to decide between leaving and
     * returning.
     */
    private fun hideWebViewAndShowSignInButton() {
        viewBinding.intuitWorkforceWebView.isGone = true
        viewBinding.intuitWorkforceSignInButton.isVisible = true
    }

    companion object {
        /**
         * The sticky flag stored here is read again on each sign-in attempt, so a retry uses the
         * same mode as the first try.
         */
        fun newInstance(isSticky: Boolean) = IntuitWorkforceSignInFragment().apply {
            arguments = Bundle().apply {
                putBoolean("ARG_USE_STICKY_SESSION", isSticky)
            }
        }
    }

}
