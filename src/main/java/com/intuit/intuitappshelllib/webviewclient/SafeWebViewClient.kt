/*
 * Relays WebView page and error callbacks to one optional ShellWebView.ShellWebViewEventListener,
 * set through setShellWebViewEventListener, and logs each relay. Resource and HTTP errors are
 * passed on only when they concern the page itself, meaning the failing request URL equals the
 * WebView's current URL, so failures of sub-resources such as images are dropped. Until a listener
 * is set, every callback keeps the base WebViewClient behaviour and navigation is never
 * overridden. The class is open so subclasses can add request interception on top of this
 * relaying.
 */
package com.intuit.intuitappshelllib.webviewclient

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.hydration.ShellWebView

open class SafeWebViewClient : WebViewClient() {

    /**
     * Null until setShellWebViewEventListener is called; every callback checks it before
     * forwarding.
     */
    private var mShellWebViewEventListener: ShellWebView.ShellWebViewEventListener? = null

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // The request and error getters used here need API 23, so below M errors are not
        // forwarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mShellWebViewEventListener != null) {
                Logger.logDebug(TAG, " ShellWebView >= onReceivedError ")
                val failingUrl = view.url
                val failedUrl = request.url.toString()
                if (failingUrl != null && failingUrl == failedUrl) {
                    Logger.logDebug(TAG, "[onReceivedError]: ERROR: " + error.errorCode + "Url : " + failedUrl + " Error description : " + error.description)
                    if (mShellWebViewEventListener != null) {
                        mShellWebViewEventListener!!.onErrors(error.errorCode, error.description.toString(), failedUrl)
                    }
                }
            }
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        InstrumentationCallbacks.onPageFinishedCalled(this, view, url)
        super.onPageFinished(view, url)
        if (mShellWebViewEventListener != null) {
            Logger.logDebug(TAG, " ShellWebView >= onPageFinished url: $url")
            mShellWebViewEventListener!!.onPageFinished(url)
        }
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mShellWebViewEventListener != null) {
                Logger.logDebug(TAG, " ShellWebView >= onReceivedHttpError")
                val failingUrl = view.url
                val failedUrl = request.url.toString()
                if (failingUrl != null && failingUrl == failedUrl) {
                    Logger.logDebug(TAG, "onReceivedHttpError: ERROR: " + errorResponse.statusCode + "Url : " + failedUrl + " Error description : " + errorResponse.reasonPhrase)
                    if (mShellWebViewEventListener != null) {
                        mShellWebViewEventListener!!.onHttpError(errorResponse.statusCode, errorResponse.reasonPhrase, failedUrl)
                    }
                }
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mShellWebViewEventListener != null) {
                Logger.logDebug(TAG, " ShellWebView >= onPageStarted url: $url")
                mShellWebViewEventListener!!.onPageStarted(view, url, favicon)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Stays empty below M, in which case the listener is asked about an empty string.
        var url = ""
        Logger.logDebug(TAG, " ShellWebView >= shouldOverrideUrlLoading ")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            url = request.url.toString()
        }
        // Per WebViewClient rules, true means the listener took over and false lets the WebView
        // load the URL itself.
        return if (mShellWebViewEventListener != null) {
            mShellWebViewEventListener!!.shouldOverrideUrlLoading(url)
        } else false

    }

    /**
     * Passing null detaches the listener and turns every callback back into a plain pass-through.
     */
    fun setShellWebViewEventListener(webviewClientListener: ShellWebView.ShellWebViewEventListener?) {
        this.mShellWebViewEventListener = webviewClientListener
    }

    companion object {
        private val TAG = "WebViewClient"
    }
}
