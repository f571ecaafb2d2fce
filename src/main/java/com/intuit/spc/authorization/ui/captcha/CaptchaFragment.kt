package com.intuit.spc.authorization.ui.captcha

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton

import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment

import com.intuit.iip.common.defaultAuthClient
import com.intuit.iip.common.ErrorUtil
import com.intuit.iip.common.getFormattedLocale
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.databinding.CaptchaWebviewBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.BaseAuthorizationClientActivityFragment
import com.intuit.spc.authorization.ui.common.AlertDialogFragment
import com.intuit.spc.authorization.ui.mfa.captcha.CaptchaConfiguration

import java.util.Locale

/**
 * A fragment that handles a CAPTCHA challenge.
 * It loads the configured sign-in CAPTCHA page in a WebView
 * and waits for the WebView to be redirected to the redirect URL,
 * carrying either a 'captcha_token' or an 'error' query parameter.
 */
class CaptchaFragment : BaseAuthorizationClientActivityFragment(),
    AlertDialogFragment.OnClickListener {
    private var _viewBinding: CaptchaWebviewBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val viewBinding get() = _viewBinding!!
    private var captchaFlowType: CaptchaFlowType? = null
    private var captchaUrl: String? = null
    private var redirectUrlPrefix: String? = null
    private val CAPTCHA_URLS = listOf(
        "https://www.google.com/intl/en/policies/privacy/",
        "https://support.google.com/recaptcha/",
        "https://www.google.com/intl/en/policies/terms/",
        "https://www.google.com/intl/en/policies/privacy",
        "https://support.google.com/recaptcha",
        "https://www.google.com/intl/en/policies/terms"
    )
    private var noError = true

    /**
     * CaptchaFlowType enum here to take the different flow types the CAPTCHA is shown for.
     * In case the flowType is missed or unknown, signIn is called again.
     *
     */
    enum class CaptchaFlowType {
        SIGN_IN_CAPTCHA,
        SIGN_UP_CAPTCHA,
        STEP_UP_CAPTCHA,
        API_CAPTCHA,
        UNKNOWN
    }
    private val authClient: AuthorizationClient by defaultAuthClient()

    fun setCaptchaFlowType(captchaFlowType: CaptchaFlowType?) {
        this.captchaFlowType = captchaFlowType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The redirect prefix is read once here and used both to build the CAPTCHA URL and to
        // recognise the result redirect.
        redirectUrlPrefix = authClient.configurationUtilInternal.redirectUrl
        // After the process was killed the flow type is read back from the arguments; the retained
        // instance keeps it across configuration changes.
        if (captchaFlowType == null) captchaFlowType = arguments?.getSerializable(ARG_CAPTCHA_FLOW_TYPE) as? CaptchaFlowType
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _viewBinding = CaptchaWebviewBinding.inflate(inflater)
        configureWebView()
        // When the view is recreated while the error alert is still showing, the page is not
        // reloaded; the alert's retry button reloads it instead.
        if (null == existingAlert()) { loadCaptchaPage() }

        val attributes = mutableMapOf(
            MetricsAttributeName.SCREEN_ID to "Captcha",
            MetricsAttributeName.EVENT_CATEGORY to "page"
        )
        // The calling context is optional and is added to the page-view event only when present.
        val callingContext = arguments?.getSerializable(ARG_CAPTCHA_CALLING_CONTEXT) as CaptchaCallingContext?
        callingContext?.let { attributes[MetricsAttributeName.CAPTCHA_CONTEXT] = it.name }
        MetricsEventBroadcaster.broadcastEvent("pageView", attributes, offeringId)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    private fun loadCaptchaPage() {
        // The WebView stays hidden behind the progress indicator until onPageFinished.
        viewBinding.webview.visibility = View.INVISIBLE
        viewBinding.captchaProgress.visibility = View.VISIBLE
        captchaUrl = authClient.configurationUtilInternal.signInCaptchaUrl

        if (!redirectUrlPrefix.isNullOrEmpty()) {
            captchaUrl += "?$QUERY_PARAM_REDIRECT_URL=$redirectUrlPrefix"
        }
        if (offeringId.isNullOrEmpty().not()) {
            // The offering ID uses '?' only when no redirect parameter was already appended.
            val delimiter = if (redirectUrlPrefix.isNullOrEmpty().not()) "&" else "?"
            captchaUrl += "$delimiter$QUERY_PARAM_OFFERING_ID=$offeringId"
        }
        val locale = Locale.getDefault().getFormattedLocale()
        captchaUrl += (if (captchaUrl?.contains('?') == true) "&" else "?") + "locale=$locale"
        // Reset before every load so a retry after a failed load can show the WebView again once
        // the page finishes.
        noError = true
        captchaUrl?.let { viewBinding.webview.loadUrl(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {

        // Enable JavaScript execution in the WebView
        viewBinding.webview.settings.javaScriptEnabled = true
        viewBinding.webview.settings.domStorageEnabled = true
        viewBinding.webview.settings.loadWithOverviewMode = true

        // Set a custom WebViewClient to handle page navigation within the WebView
        viewBinding.webview.webViewClient = object : WebViewClient() {

            /**
             * Callback function invoked when a resource is being loaded by the WebView.
             *
             * @param view WebView instance requesting the resource.
             * @param url The URL of the resource being loaded.
             */
            override fun onLoadResource(view: WebView, url: String) {
                Logger.getInstance().logDebug("onLoadResource - $url")
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                Logger.getInstance().logError("Failed to load CAPTCHA page! errorCode=$errorCode, description=$description, failingUrl=$failingUrl")
                handleCaptchaFailure(failingUrl, errorCode, true)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Logger.getInstance().logError("Failed to load CAPTCHA page! errorCode=${error.errorCode}, description=${error.description}, failingUrl=${request.url}")
                handleCaptchaFailure(request.url.toString(), error.errorCode, true)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                var requestUrl: String? = null
                var errorCode: Int? = null

                // Below M the URL and status code stay null; because null URLs are acceptable for
                // HTTP errors, that case only logs and broadcasts metrics.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestUrl = request.url.toString()
                    Logger.getInstance().logError("Failed to load CAPTCHA page! statusCode=${errorResponse.statusCode}, reason=${errorResponse.reasonPhrase}, requestUrl=$requestUrl")
                    errorCode = errorResponse.statusCode
                } else {
                    Logger.getInstance().logError("onReceivedHttpError() - Failed to load CAPTCHA page!")
                }
                handleCaptchaFailure(requestUrl, errorCode, true)
            }

            override fun onPageFinished(view: WebView, url: String) {
                Logger.getInstance().logInfo("webview - onPageFinished(); URL=$url")
                // The progress indicator is hidden on every finished page, whether or not an error
                // occurred.
                viewBinding.captchaProgress.visibility = View.GONE
                if (noError) {
                    viewBinding.webview.visibility = View.VISIBLE
                }
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                var urlOverridden = true
                val redirectUrl = request.url.toString()

                if (redirectUrl.isEmpty()) {
                    // Log this error situation as redirect URL should not be null
                    Logger.getInstance().logError("Unexpected error: redirect URL is null")
                    // Handle this by showing the failure and consuming the load
                    handleCaptchaFailure(null,null, false)
                    return true
                }

                // Navigation to the redirect URL carries the result. An 'error' parameter means
                // failure, a non-empty token means success, and a 'url' parameter is opened in the
                // browser. Anything else loads normally in the WebView.
                if (redirectUrl.startsWith(redirectUrlPrefix!!, ignoreCase = true)) {
                    val captchaResponse = parseQueryParams(redirectUrl)

                    if (captchaResponse.containsKey("error")) {
                        Logger.getInstance().logError("CAPTCHA return error:" + captchaResponse["error"])
                        handleCaptchaFailure(redirectUrl, null, true)
                    } else if (captchaResponse.containsKey(CAPTCHA_TOKEN_KEY)
                        && com.intuit.spc.authorization.util.CommonUtil.notNullOrEmpty(captchaResponse[CAPTCHA_TOKEN_KEY])
                    ) {
                        val captchaToken = captchaResponse[CAPTCHA_TOKEN_KEY]
                        Logger.getInstance().logDebug("CaptchaFragment obtained captcha token")
                        val params = mutableMapOf(
                            MetricsAttributeName.SCREEN_ID to "Captcha",
                            MetricsAttributeName.EVENT_CATEGORY to "api"
                        )
                        MetricsEventBroadcaster.broadcastEvent("captcha_success", params, offeringId)
                        completeCaptcha(captchaToken)
                    } else {
                        if (captchaResponse.containsKey("url")) {
                            // this means the captcha web widget is asking us to open
                            // an URL in a browser - so lets do exactly that!
                            Logger.getInstance().logInfo("Opening url=${captchaResponse["url"]} in browser as instructed by CAPTCHA web widget")
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(captchaResponse["url"]))
                            // urlOverridden stays true, so the WebView does not load this redirect
                            // itself.
                            startActivity(browserIntent)
                        } else {
                            urlOverridden = false
                        }
                    }
                } else if (isCaptchaSupportUrl(redirectUrl)) {
                    // Open the redirect URL in the default browser
                    Logger.getInstance().logInfo("Opening url=$redirectUrl in browser.")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
                    startActivity(intent)
                } else {
                    Logger.getInstance().logInfo("webview being redirected to url=$redirectUrl")
                    // Let the WebView handle all other URL redirections
                    urlOverridden = false
                }
                // true consumes the navigation so the WebView does not load it; false lets the
                // WebView load it.
                return urlOverridden
            }
        }

    }

    private fun completeCaptcha(captchaToken: String?) {
        when (captchaFlowType) {
            // Sign-in and sign-up continue in a background task. The API flow reports the token by
            // local broadcast and finishes the activity. Every other value, including null,
            // restarts sign-in.
            CaptchaFlowType.SIGN_IN_CAPTCHA, CaptchaFlowType.SIGN_UP_CAPTCHA -> { executeAsyncBackgroundTask(captchaToken) }
            CaptchaFlowType.API_CAPTCHA -> {
                val intent = Intent("ACTION_RECAPTCHA_COMPLETED")
                intent.putExtra(ARG_CAPTCHA_TOKEN, captchaToken)
                authorizationClientActivityInteraction.sendLocalBroadcast(intent)
                authorizationClientActivityInteraction.activityShouldFinish(this)
            }

            CaptchaFlowType.STEP_UP_CAPTCHA, CaptchaFlowType.UNKNOWN, null -> {
                authorizationClientActivityInteraction.signInAgain("Unable to resolve CaptchaFlowType", true)
            }
        }
    }

    private fun executeAsyncBackgroundTask(captchaToken: String?) {
        val bundle = requireArguments()
        // The token is written into this fragment's own arguments bundle, which is then handed to
        // the background task. The key has the same value as CAPTCHA_TOKEN_HEADER.
        bundle.putString("intuit_captcha_response", captchaToken)
        if (captchaFlowType == CaptchaFlowType.SIGN_IN_CAPTCHA) {
            startSignInAsyncBackgroundTaskFragment(bundle, targetFragment)
        } else if (captchaFlowType == CaptchaFlowType.SIGN_UP_CAPTCHA) {
            startSignUpAsyncBackgroundTaskFragment(bundle, targetFragment)
        }
        // The fragment is popped after the background task has been started with its bundle.
        this.safePopParentBackStack()
    }

    /**
     * Exact string match only, which is why each address appears both with and without a trailing
     * slash.
     */
    private fun isCaptchaSupportUrl(url: String?): Boolean {
        return CAPTCHA_URLS.contains(url)
    }

    /**
     * Handles the failure scenario when loading the CAPTCHA page.
     * This method is called when there's an error loading the CAPTCHA page
     * in the WebView. It performs various actions to address the error,
     * such as showing an alert dialog and updating the UI to reflect the failure.
     *
     * @param resourceUrl The URL of the resource that failed to load.
     * @param errorCode An optional error code associated with the resource loading failure.
     * @param nullUrlAcceptable A flag indicating whether it's acceptable to have a null URL in this context.
     */
    private fun handleCaptchaFailure(resourceUrl: String?, errorCode: Int?, nullUrlAcceptable: Boolean) {
        // With no context the fragment is detached, so neither metrics nor the alert are produced.
        if (context == null) {
            // if no context, can't show alert, so return.
            Logger.getInstance().logWarn("Captcha Webview page loading error. CaptchaFragment getContext() is null, returning without showing alert.")
            return
        }
        val url = trimTrailingSlashes(resourceUrl)

        val params = mutableMapOf(
            MetricsAttributeName.SCREEN_ID to "Captcha",
            MetricsAttributeName.ERROR_DOMAIN to MetricsEventBroadcaster.getErrorDomain(javaClass.`package`),
            MetricsAttributeName.ERROR_CODE to errorCode.toString(),
            MetricsAttributeName.ERROR_DESCRIPTION to getString(R.string.webview_error_message_text),
            MetricsAttributeName.ERROR_FILE to ErrorUtil.getFileName(),
            MetricsAttributeName.ERROR_LINE to ErrorUtil.getLineNumber(),
            MetricsAttributeName.EVENT_CATEGORY to "error"
        )

        MetricsEventBroadcaster.broadcastEvent("captcha_failure", params, offeringId)

        // don't show alert if error in handling a resource that is not the main captcha URL
        val captchaUrlError = url != null && url.equals(captchaUrl, true)
        if (captchaUrlError || (null == url && !nullUrlAcceptable)) {
            // onPageFinished also fires for the failed load; clearing this flag keeps it from
            // revealing the WebView behind the error dialog.
            noError = false
            viewBinding.captchaProgress.visibility = View.GONE
            viewBinding.webview.visibility = View.INVISIBLE
            // Any previous alert under the same tag is dismissed first, so at most one CAPTCHA
            // alert is present.
            if (null != existingAlert()) existingAlert()?.dismiss()
            val bundle = Bundle()
            bundle.putInt("ARG_ALERT_DIALOG_TITLE_RES_ID", R.string.webview_error_dialog_title_text)
            bundle.putInt("ARG_ALERT_DIALOG_MESSAGE_RES_ID", R.string.webview_error_message_text)
            bundle.putInt("ARG_ALERT_POSITIVE_BUTTON_LABEL_RES_ID", R.string.webview_error_cancel_button_text)
            bundle.putInt("ARG_ALERT_NEGATIVE_BUTTON_LABEL_RES_ID", R.string.webview_error_retry_button_text)
            authorizationClientActivityInteraction.presentAlertDialog(bundle, this, CAPTCHA_ALERT_TAG)
        } else {
            Logger.getInstance().logWarn("Captcha Webview page loading error. url=$url No alert shown for resources not belonging to main captcha page.")
        }
    }

    private fun existingAlert(): DialogFragment? {
        return try {
            // The fragment manager lookup throws IllegalStateException when the fragment is not
            // attached; that case is treated as having no alert.
            parentFragmentManager.findFragmentByTag(CAPTCHA_ALERT_TAG) as DialogFragment?
        } catch (e: IllegalStateException) {
            Logger.getInstance().log(e)
            null
        }
    }

    override fun onClick(dialogFragment: AlertDialogFragment, dialogArguments: Bundle, whichButtonClicked: Int) {
        try {
            val fragmentManager = parentFragmentManager

            // make sure the click came from this fragment's alert
            if (fragmentManager.findFragmentByTag(CAPTCHA_ALERT_TAG) == dialogFragment) {
                // figure out which button was clicked by the user
                // and dismiss this fragment with appropriate response...
                when (whichButtonClicked) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // positive button, cancel as the back button does
                        if (CaptchaFlowType.API_CAPTCHA == captchaFlowType) {
                            authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_RECAPTCHA_CANCELLED"))
                            authorizationClientActivityInteraction.activityShouldFinish(this)
                        } else {
                            this.safePopParentBackStack()
                        }
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        // negative button, reload web view
                        loadCaptchaPage()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Logger.getInstance().log(e)
        }
    }

    private fun parseQueryParams(urlStr: String): Map<String, String> {
        val uri = Uri.parse(urlStr)
        return uri.queryParameterNames.map {
            // Values are decoded once, by Uri. When a key repeats, only the value returned by
            // getQueryParameter is kept.
            it to uri.getQueryParameter(it)
        }.toMap()
    }

    override fun backButtonClicked(backButton: ImageButton?) {
        val analyticsParams = mapOf(
            MetricsAttributeName.SCREEN_ID to "Captcha",
            MetricsAttributeName.UI_ELEMENT_ID to "Cancel",
            MetricsAttributeName.EVENT_CATEGORY to "dom"
        )
        MetricsEventBroadcaster.broadcastEvent("click", analyticsParams, offeringId)

        // The API flow reports cancellation by broadcast and finishes the activity; other flows
        // just pop back.
        if (CaptchaFlowType.API_CAPTCHA == captchaFlowType) {
            authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_RECAPTCHA_CANCELLED"))
            authorizationClientActivityInteraction.activityShouldFinish(this)
        } else {
            this.safePopParentBackStack()
        }
    }

    private fun trimTrailingSlashes(s: String?): String? {
        if (s != null) {
            for (i in s.length - 1 downTo 0) {
                // Scans from the end for the first non-slash character. "a/b//" gives "a/b", a
                // string of only slashes gives "", and null gives null.
                if (!s[i].equals('/', ignoreCase = true)) {
                    return s.substring(0, i + 1)
                }
            }
            return ""
        }
        return null
    }

    companion object {
        const val CAPTCHA_TOKEN_HEADER = "intuit_captcha_response"
        const val ARG_CAPTCHA_FLOW_TYPE = "captcha_flow_type"
        const val ARG_USERNAME = "ARG_USERNAME"
        const val QUERY_PARAM_REDIRECT_URL = "redirect_url"
        const val QUERY_PARAM_OFFERING_ID = "offering_id"
        const val CAPTCHA_ALERT_TAG = "CaptchaAlertDialog"
        const val CAPTCHA_TOKEN_KEY = "captcha_token"
        const val ARG_CAPTCHA_TOKEN = "ARG_CAPTCHA_TOKEN"
        const val ARG_CAPTCHA_CALLING_CONTEXT = "ARG_CAPTCHA_CALLING_CONTEXT"
        /**
         * This method creates a new instance Captcha with the provided CaptchaConfiguration data
         *
         * @param config The configuration data for Captcha.
         * @return A configured instance of Captcha fragment or null.
         */
        @JvmStatic
        fun newInstance(config: CaptchaConfiguration): CaptchaFragment? {
            val captcha = CaptchaFragment()
            try {
                // A bundle value that is not a CaptchaFlowType makes the cast throw, and null is
                // returned. A missing value gives a null flow type, which later leads to signing
                // in again.
                captcha.setCaptchaFlowType(config.bundle.getSerializable(ARG_CAPTCHA_FLOW_TYPE) as CaptchaFlowType?)
                captcha.arguments = config.bundle
            } catch (e: Exception) {
                Logger.getInstance().logError("Unknown flow type for Captcha; cause: " + e.localizedMessage)
                return null
            }
            return captcha
        }
    }
}
