/*
 * Shows an OAuth page in a WebView inside a navigation destination, taking the URL from its
 * navigation argument. onViewCreated looks up the views and configures the WebView, then wires the
 * close button, then loads the URL and shows it in a text view. The nested client checks each
 * navigation, and when the URL's scheme equals the app's OAuth scheme it pops this destination off
 * the back stack instead of loading the page.
 */
package com.intuit.fdxcore.corecomponents.authprovider.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.R
import com.intuit.fdxcore.base.fragment.BaseFragment
import com.intuit.fdxcore.corecomponents.utils.AppManager

@SuppressLint("SetJavaScriptEnabled")
class OAuthWebViewFragment : BaseFragment(R.layout.oauth_web_view) {

    private val https by lazy {"https"}

    private val navArgs: OAuthWebViewFragmentArgs by navArgs()
    private val oauthUrl by lazy { navArgs.url }

    private lateinit var oauthWebView: WebView
    private lateinit var urlTV: TextView
    private lateinit var closeBtn: ImageButton

    /**
     * The three calls must stay in this order: the later two use lateinit view fields that only
     * initViews assigns, and reading them first throws UninitializedPropertyAccessException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.debug, "OAuthWebViewFragment: onViewCreated() invoked", AppManager.instance!!.additionalInfo)
        initViews()
        registerClickListeners()
        bindDataWithViews()
    }

    private fun initViews() {
        view?.let {
            oauthWebView = it.findViewById(R.id.oauth_webview)
            urlTV = it.findViewById(R.id.url_tv)
            closeBtn = it.findViewById(R.id.close_btn)
            oauthWebView = it.findViewById(R.id.oauth_webview)
            setWebViewProperties()
        }
    }

    private fun bindDataWithViews() {
        if (!oauthUrl.startsWith(https)) {
            urlTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        InstrumentationCallbacks.loadUrlCalled(oauthWebView)
        oauthWebView.loadUrl(oauthUrl)
        urlTV.text = oauthUrl
    }

    private fun registerClickListeners() {
        InstrumentationCallbacks.setOnClickListenerCalled(closeBtn) { findNavController().popBackStack() }
    }

    private fun setWebViewProperties() {
        // Without this client, redirects to the OAuth scheme would not be intercepted and the
        // screen would not close by itself.
        oauthWebView.webViewClient = CustomWebClient()
        oauthWebView.settings.loadWithOverviewMode = true
        oauthWebView.settings.useWideViewPort = true
        oauthWebView.settings.javaScriptEnabled = true
        oauthWebView.settings.builtInZoomControls = true
    }

    class CustomWebClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
        ): Boolean {
            // Closes the web view once the OAuth redirect with the app's scheme is reached
            return if (request!!.url.scheme?.equals(AppManager.instance!!.oauthScheme)!!) {
                // Returning true tells the WebView the URL was handled, so it does not try to load
                // the app-scheme redirect; any other scheme falls through to the default handling,
                // which lets the WebView load it.
                view?.findNavController()?.popBackStack()
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }
    }
}
