/*
 * Hosts a WebView that loads a page address passed in the fragment arguments, with a loading
 * spinner and an error screen. onCreate reads the arguments. onViewCreated finds the views,
 * enables JavaScript, installs the subclass's WebViewClient or the inner default one, loads the
 * address and then lets the subclass attach an interface. The default client hides the spinner
 * when a page finishes and swaps in the error screen on failures; that screen's buttons retry or
 * leave. Back presses walk the WebView's history before falling back to the base fragment.
 */
package com.lorlemex.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.uicomponents.IDSLoadingIndicatorShort
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.R
import com.nordeLio.base.NordeLioBaseFragment

/**
 * Subclasses supply the client and interface hooks; onViewCreated calls both, so they run once
 * each time the view is created.
 */
abstract class EmbeddedWebViewFragment : NordeLioBaseFragment() {

    /**
     * The address loaded at start; it is also compared with failing requests to decide whether an
     * HTTP error shows the error screen.
     */
    protected var uri: String? = null
    private var fragmentTitle: String? = null
    /**
     * When arguments exist but hold no id, Bundle.getInt gives 0, so this is null only when there
     * are no arguments at all.
     */
    protected var parentViewId: Int? = null
    protected var webView: WebView? = null
    private var errorScreen: ConstraintLayout? = null
    /**
     * Set in onViewCreated to the same object as webView; onBackPressed reads this reference.
     */
    private var globalView: WebView? = null
    private var globalSpinner: IDSLoadingIndicatorShort? = null

    companion object {
        const val WEB_VIEW_FRAGMENT_URI = "web_view_fragment_uri"
        const val WEB_VIEW_FRAGMENT_TITLE = "web_view_fragment_title"
        const val FRAGMENT_PARENT_VIEW_ID = "fragment_parent_view_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before onViewCreated, so uri and fragmentTitle are ready when the page is loaded.
        super.onCreate(savedInstanceState)
        this.uri = arguments?.getString(WEB_VIEW_FRAGMENT_URI)
        this.fragmentTitle = arguments?.getString(WEB_VIEW_FRAGMENT_TITLE)
        this.parentViewId = arguments?.getInt(FRAGMENT_PARENT_VIEW_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is set only when the host is an AppCompatActivity; a null title leaves the
        // activity's title unchanged.
        fragmentTitle?.let {
            (activity as? AppCompatActivity)?.title = it
        }

        // The safe cast leaves webView null if the view is not a WebView; then nothing loads, but
        // addInterface still runs with null.
        webView = view.findViewById<View>(R.id.webview) as? WebView
        errorScreen = view.findViewById(R.id.error_screen)
        val progressIndicator = view.findViewById<IDSLoadingIndicatorShort>(R.id.progressIndicator)
        globalView = webView
        globalSpinner = progressIndicator
        // The spinner stays visible until EmbeddedWebViewClient.onPageFinished hides it, so a
        // client from getWebViewClient that does not extend it leaves the spinner showing.
        globalSpinner?.visibility = View.VISIBLE

        webView?.let { webView ->
            webView.settings?.javaScriptEnabled = true
            val webViewClient = getWebViewClient(uri)
            // A null from getWebViewClient falls back to the default client defined below.
            webView.webViewClient = webViewClient ?: EmbeddedWebViewClient()
            uri?.let {
                webView.loadUrl(it)
            }
        }
        // Runs after loadUrl has been started, and also when webView is null.
        addInterface(webView)
    }

    /**
     * Hides the fragment's WebView and shows the error screen; the button listeners are set again
     * on every call, replacing the earlier ones.
     */
    protected open fun showErrorScreen(view: WebView?) {
        webView?.visibility = View.GONE
        errorScreen?.visibility = View.VISIBLE
        val tryAgainButton: Button? = errorScreen?.findViewById(R.id.try_again)
        val backButton: TextView? = errorScreen?.findViewById(R.id.back)
        tryAgainButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(clicked: View) {
                errorScreen?.visibility = View.GONE
                globalSpinner?.visibility = View.VISIBLE
                // Retry reloads the WebView handed in by the client callback and shows the spinner
                // again, so that onPageFinished can hide it.
                view?.reload()
                webView?.visibility = View.VISIBLE
            }
        })
        backButton?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(clicked: View) {
                goBack()
            }
        })
    }

    private fun goBack() {
        (parentFragmentManager.backStackEntryCount > 0)?.let { refreshTrends ->
            if (refreshTrends) {
                // When the parent's back stack has entries, popping returns to the previous
                // fragment.
                parentFragmentManager.popBackStack()
            } else {
                // super.onBackPressed skips this class's override, so leaving from the error
                // screen does not step back through web history.
                super.onBackPressed()
            }
        }
    }

    override fun onBackPressed() {
        // History inside the page is used up first; only at its start does the back press reach
        // the base fragment.
        if (globalView != null && globalView!!.canGoBack()) {
            globalView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    abstract fun getWebViewClient(uri: String?): WebViewClient?

    abstract fun addInterface(webView: WebView?)

    /**
     * Inner so it can reach the fragment's spinner, uri and error screen; open so that subclasses
     * can extend it.
     */
    open inner class EmbeddedWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            globalSpinner?.visibility = View.GONE
        }
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Loads every navigation in this same WebView and returns true to mark it as handled.
            view.loadUrl(url)
            return true
        }
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            val errorUrl = request?.url?.toString()
            // Only an HTTP error on the exact starting address string shows the error screen; for
            // example, a 404 on an image is reported but leaves the page visible.
            if (errorUrl == uri) {
                showErrorScreen(view)
            }
            // set up Mint reporter here
            val mintEvent = Event("web_view_http_error")
            mintEvent.addProp("web_view_failing_request_url", errorUrl)
            mintEvent.addProp("web_view_request_url", uri)
            // Every HTTP error is reported, whether or not the error screen was shown.
            Reporter.getInstance(context).reportEvent(mintEvent)
        }
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Unlike HTTP errors, any load error shows the error screen, whichever request failed.
            showErrorScreen(view)
            // set up Mint reporter here
            val mintEvent = Event("web_view_error")
            mintEvent.addProp("web_view_failing_request_url", request?.url?.toString())
            mintEvent.addProp("web_view_request_url", uri)
            Reporter.getInstance(context).reportEvent(mintEvent)
        }
    }

}
