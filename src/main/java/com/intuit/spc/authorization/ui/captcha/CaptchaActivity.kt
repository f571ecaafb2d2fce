package com.intuit.spc.authorization.ui.captcha

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.iip.common.DialogWrapper
import com.intuit.iip.common.booleanExtra
import com.intuit.iip.common.getFormattedLocale
import com.intuit.iip.common.requireStringExtra
import com.intuit.iip.common.sendLocalBroadcast
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.databinding.CaptchaWebviewBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import java.util.Locale

/**
 * Activity used to load reCAPTCHA in a web view.
 *
 */
class CaptchaActivity : AppCompatActivity() {

    companion object {

        private const val ARG_OFFERING_ID = "offeringId"
        private const val ARG_CAPTCHA_BASE_URL = "captchaBaseUrl"
        private const val ARG_REDIRECT_URL = "redirectUrl"
        private const val ARG_CAPTCHA_CALLING_CONTEXT = "ARG_CAPTCHA_CALLING_CONTEXT"
        private const val ARG_SECURE_WINDOW = "secureWindow"

        /**
         * A list of well known URLs we allow users to navigate to from within the captcha to
         * read more about Recaptcha terms and visit Google etc.
         */
        private val CAPTCHA_URLS = listOf("https://www.google.com/intl/en/policies/privacy/",
            "https://support.google.com/recaptcha/",
            "https://www.google.com/intl/en/policies/terms/",
            "https://www.google.com/intl/en/policies/privacy",
            "https://support.google.com/recaptcha",
            "https://www.google.com/intl/en/policies/terms")

        /**
         * Factory method for creating captcha from captcha base URL and redirect URL.
         *
         * @param offeringId
         * @param captchaBaseUrl is base URL of the captcha page
         * @param redirectUrl can be any - because we are going to intercept custom url in WebView
         * @param captchaCallingContext A string sent along with the screen loaded analytics event
         * @param secureWindow Whether we should make Captcha window secure
         */
        fun createIntent(context : Context, offeringId: String, captchaBaseUrl: String, redirectUrl: String, captchaCallingContext: String, secureWindow: Boolean): Intent {
            val i = Intent(context, CaptchaActivity::class.java)
            // Needed so the intent can be started from a context that is not an activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.putExtra(ARG_OFFERING_ID, offeringId)
            i.putExtra(ARG_CAPTCHA_BASE_URL, captchaBaseUrl)
            i.putExtra(ARG_REDIRECT_URL, redirectUrl)
            i.putExtra(ARG_CAPTCHA_CALLING_CONTEXT, captchaCallingContext)
            i.putExtra(ARG_SECURE_WINDOW, secureWindow)
            return i
        }
    }

    private val offeringId : String by requireStringExtra(ARG_OFFERING_ID)
    private val captchaBaseUrl : String by requireStringExtra(ARG_CAPTCHA_BASE_URL)
    private val redirectUrl : String by requireStringExtra(ARG_REDIRECT_URL)
    private val callingContext : String by requireStringExtra(ARG_CAPTCHA_CALLING_CONTEXT)
    /**
     * Defaults to true, so the window is secured when the extra is absent.
     */
    private val secureWindow : Boolean by booleanExtra(ARG_SECURE_WINDOW, true)

    /**
     * Lazy for the same reason; appendQueryParameter encodes each value, and the locale is read on
     * first use.
     */
    private val captchaUrl: String by lazy {
        Uri.parse(captchaBaseUrl).buildUpon()
            .appendQueryParameter("redirect_url", redirectUrl)
            .appendQueryParameter("offering_id", offeringId)
            .appendQueryParameter("locale", Locale.getDefault().getFormattedLocale()).toString()
    }

    /**
     * Lazy because offeringId comes from the intent, which is not available while the activity is
     * constructed.
     */
    private val metricsContext: MetricsContext by lazy { MetricsContext("Captcha", offeringId) }

    private val dialogWrapper: DialogWrapper = DialogWrapper(this)

    /**
     * Flag indicating the current state of the screen (loaded & fine or errored out)
     *
     * If the screen was in an error state the Webview will be invisible
     * if not it will be visible & uncovered (progress bar hidden)
     */
    private var noWebError : Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Configuring window security
        if (secureWindow) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        }

        // Creating a binding & configuring the webview
        val binding = CaptchaWebviewBinding.inflate(layoutInflater)
        // The client must be set before the first load so the load's callbacks reach it.
        configureWebView(binding.webview, binding.captchaProgress)
        loadCaptchaPage(binding.webview, binding.captchaProgress)

        // Setting the content view
        setContentView(binding.root)

        // Only on a fresh start, so recreation after rotation does not report the screen as loaded
        // again.
        if(savedInstanceState == null) {
            // Sending analytics event about showing captcha
            metricsContext.broadcastScreenLoaded(mapOf(
                Pair(MetricsAttributeName.CAPTCHA_CONTEXT, callingContext)))
        }
    }

    /**
     * When the back button is pressed:
     *
     * -> we send a cancel message to the clients of this activity
     * -> end this activity
     */
    override fun onBackPressed() {
        super.onBackPressed()

        // Sending a Cancel because we treat back button press as a cancel
        metricsContext.broadcastTap("Cancel")

        // Sending a Broadcast into the void regarding a Captcha cancel
        sendLocalBroadcast(Intent("ACTION_RECAPTCHA_CANCELLED"))

        // Ending this activity
        finish()
    }

    /**
     * Settings up a Webview with the corresponding clients
     *
     * @param webView The web view being configured
     * @param progressView The progress view accompanying the Webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView : WebView, progressView : View) {
        // Enable javascript
        webView.settings.javaScriptEnabled = true
        // Enable DOM storage
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true

        webView.webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView, url: String) {
                Logger.getInstance().logDebug("onLoadResource - " + url)
            }

            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Logger.getInstance().logError(
                    "Failed to load CAPTCHA page! errorCode=" + error.errorCode + ", description=" + error.description +
                            ", failingUrl=" + request.url
                )
                // Fires for sub-resources too; handleCaptchaFailure shows the alert only when the
                // failing URL is the captcha page itself.
                handleCaptchaFailure(request.url.toString(), error.errorCode, true, webView, progressView)
            }

            // On API 23 and later the WebResourceRequest overload above is overridden without
            // calling super, so the platform reaches this one only on older versions.
            override fun onReceivedError(view : WebView, errorCode : Int, description : String, failingUrl : String) {
                Logger.getInstance().logError(
                    "Failed to load CAPTCHA page! errorCode=" + errorCode + ", description=" + description +
                            ", failingUrl=" + failingUrl
                )
                handleCaptchaFailure(failingUrl, errorCode, true, webView, progressView)
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                var requestUrl: String? = null
                var errCode: Int? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestUrl = request.url.toString()
                    Logger.getInstance().logError(
                        "Failed to load CAPTCHA page! statusCode=" +
                                errorResponse.statusCode + ", reason=" + errorResponse.reasonPhrase +
                                ", requestUrl=" + requestUrl
                    )
                    errCode = errorResponse.statusCode
                } else {
                    Logger.getInstance().logError("onReceivedHttpError() - Failed to load CAPTCHA page!")
                }

                // Below API 23 the URL and status stay null and nullUrlAcceptable is true, so only
                // the metric and log are recorded, with no alert.
                handleCaptchaFailure(requestUrl, errCode, true, webView, progressView)
            }

            // Called even after a failed load, so the page is shown only if no error set
            // noWebError to false.
            override fun onPageFinished(view: WebView, url: String) {
                InstrumentationCallbacks.onPageFinishedCalled(this, view, url);
                Logger.getInstance().logInfo("webview - onPageFinished(); URL=" + url)
                progressView.visibility = View.GONE
                if (noWebError) {
                    webView.visibility = View.VISIBLE
                }
            }

            @RequiresApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (url.isEmpty()) {
                    Logger.getInstance().logError("Unexpected error: redirect URL is null")
                    // Passing false here means a missing URL always reaches the alert rather than
                    // the early return.
                    handleCaptchaFailure(null, null, false, webView, progressView)
                    return true
                }

                var handled = true

                // Both the loaded URL and redirectUrl are lower-cased, so the match ignores case.
                if (url.lowercase(Locale.ROOT).startsWith(redirectUrl.lowercase(Locale.ROOT))) {
                    val queryParams = parseQueryParams(url)
                    // Order sets precedence: an "error" parameter wins over a token, and a token
                    // wins over "url".
                    if (queryParams.containsKey("error")) {
                        Logger.getInstance().logError("CAPTCHA return error:" + queryParams["error"])
                        // This URL is the redirect URL, never equal to captchaUrl, so only the
                        // failure metric and a warning follow.
                        handleCaptchaFailure(url, null, true, webView, progressView)
                    } else if (queryParams.containsKey("captcha_token") && com.intuit.spc.authorization.util.CommonUtil.notNullOrEmpty(queryParams["captcha_token"])) {
                        val captchaToken = queryParams["captcha_token"]
                        Logger.getInstance().logDebug("CaptchaFragment obtained captcha token")
                        metricsContext.broadcastApiEvent(MetricsEventName.CAPTCHA_SUCCESS)
                        completeCaptcha(captchaToken)
                    } else if (queryParams.containsKey("url")) {
                        Logger.getInstance()
                            .logInfo("Opening url=" + queryParams["url"] + " in browser as instructed by CAPTCHA web widget")
                        // handled stays true, so the WebView stays on the captcha page while the
                        // link opens outside the app.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(queryParams["url"])))
                    } else {
                        // A redirect with none of the known parameters is left for the WebView to
                        // load.
                        handled = false
                    }
                } else {
                    // Exact string match: the same link with a query or fragment added loads
                    // inside the WebView instead.
                    if (CAPTCHA_URLS.contains(url)) {
                        Logger.getInstance()
                            .logInfo("Opening url=$url in browser.")
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    } else {
                        Logger.getInstance()
                        .logInfo("webview being redirected to url=$url")
                        handled = false
                    }
                }
                return handled
            }
        }
    }

    /**
     * Parses query parameters in a captcha return URL.
     *
     * @param urlStr the result URL returned by the captcha web widget.
     * @return a key-value map with parsed query parameters.
     */
    private fun parseQueryParams(urlStr: String): Map<String, String> {
        val url = Uri.parse(urlStr)
        // getQueryParameter returns the first value for a repeated key, already decoded.
        return url.queryParameterNames.associateWith { url.getQueryParameter(it) }
    }

    /**
     * Call after a Captcha completed successfully, this broadcasts the obtained token
     * and ends this activity.
     *
     * @param captchaToken is the captcha token obtained in the result of a web widget interaction.
     */
    private fun completeCaptcha(captchaToken: String?) {
        val completedIntent = Intent("ACTION_RECAPTCHA_COMPLETED")
        // The token is never empty here, since the caller checks it with notNullOrEmpty first.
        completedIntent.putExtra("ARG_CAPTCHA_TOKEN", captchaToken)
        sendLocalBroadcast(completedIntent)
        // Ends the flow after the result is broadcast.
        finish()
    }

    /**
     * Handling a failure in the CAPTCHA flow.
     *
     * This can include a 404 failure, errors proposed by the back end etc.
     *
     * @param resourceUrl The URL involved in the error flow, can be null if unknown
     * @param errorCode The code associated with this error can be null if unknown
     * @param nullUrlAcceptable Flag indicating if a null resourceUrl is acceptable for the method
     * @param webView The Webview this activity is hosting - this is needed for retry.
     * @param progressView The progress view accompanying the Webview
     */
    private fun handleCaptchaFailure(resourceUrl: String?, errorCode: Int?, nullUrlAcceptable: Boolean, webView: WebView, progressView: View) {
        // Trailing slashes are dropped so a failing "…/page/" still equals captchaUrl; the
        // comparison ignores case but includes the query string built in captchaUrl.
        var url = resourceUrl?.dropLastWhile { it == '/' }

        // Every failure is reported, including sub-resources that get no alert; a null errorCode
        // is sent as the text "null".
        metricsContext.broadcastError(
            MetricsEventName.CAPTCHA_FAILURE,
            MetricsEventBroadcaster.getErrorDomain(this::class.java.`package`),
            errorCode.toString(),
            getString(R.string.webview_error_message_text)
        )

        // An alert is only shown if the resource belongs to the main captcha url, or if the URL is
        // unknown and a null URL is not acceptable
        if (!url.equals(captchaUrl, true) && (url != null || nullUrlAcceptable)) {
            // In this case we just log the error
            Logger.getInstance().logWarn(
                "Captcha Webview page loading error. url=$url No alert shown for resources not belonging to" +
                        " main captcha page."
            )
            // Early return leaves noWebError and visibility as they are.
            return
        }

        // Setting that an error occurred
        noWebError = false

        // Showing an error alert
        progressView.visibility = View.GONE
        // INVISIBLE keeps the WebView's layout space while the dialog is shown.
        webView.visibility = View.INVISIBLE

        // Showing an error to the user
        dialogWrapper.getDialogBuilder(
            getString(R.string.webview_error_dialog_title_text),
            getString(R.string.webview_error_message_text)
        )
            .setPositiveButton(R.string.webview_error_cancel_button_text) { _, _ ->
                finish()
            }.setNegativeButton(R.string.webview_error_retry_button_text) { _, _ ->
                loadCaptchaPage(webView, progressView)
            }.create().show()
    }

    /**
     * Loading a captcha page into the Webview passed on parameter
     *
     * @param webView The Webview in which we load the captcha
     * @param progressView The progress view accompanying the Webview
     */
    private fun loadCaptchaPage(webView: WebView, progressView: View) {
        // Hidden until onPageFinished, so a partly loaded or failed page is not seen.
        webView.visibility = View.INVISIBLE
        progressView.visibility = View.VISIBLE
        // Reset on every load so a retry after an error can make the page visible again.
        noWebError = true
        val captchaUrl = captchaUrl
        InstrumentationCallbacks.loadUrlCalled(webView);
        webView.loadUrl(captchaUrl)
    }
}
