package com.intuit.intuitappshelllib.webviewclient

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.hydration.ShellWebView

/**
 * Handles the pre-API-23 callback signatures. It extends WebViewClient directly, so it keeps its
 * own listener.
 */
class WebViewClientBelowM : WebViewClient() {

    private var mShellWebViewEventListener: ShellWebView.ShellWebViewEventListener? = null

    /**
     * This method is used to catch errors for deprecated API's  in [android.os.Build.VERSION_CODES.M]
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // No URL comparison is made here, so every reported error is forwarded.
        if (mShellWebViewEventListener != null) {
            Logger.logDebug(TAG, "ShellWebView [onReceivedError]: ERROR: $errorCode" + "Url : " + failingUrl + " Error description : " + description)
            mShellWebViewEventListener?.onErrors(errorCode, description, failingUrl)
        }
    }

    /**
     * This method will be called when the page loading ends
     */
    override fun onPageFinished(view: WebView, url: String) {
        InstrumentationCallbacks.onPageFinishedCalled(this, view, url)
        super.onPageFinished(view, url)
        if (mShellWebViewEventListener != null) {
            Logger.logDebug(TAG, " ShellWebView onPageFinished url: $url")
            mShellWebViewEventListener?.onPageFinished(url)
        }
    }

    /**
     * This method will be called when the page loading begins
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (mShellWebViewEventListener != null) {
            Logger.logDebug(TAG, " ShellWebView onPageStarted url: $url")
            mShellWebViewEventListener?.onPageStarted(view, url, favicon)
        }
    }

    override  fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        Logger.logDebug(TAG, " ShellWebView shouldOverrideUrlLoading url: $url")
        // The listener is consulted first. If it does not handle the URL and the view is
        // non-null, the URL is loaded into this same WebView.
        if (mShellWebViewEventListener?.shouldOverrideUrlLoading(url) == true) {
            return true
        }
        if (view != null) {
            // Reports the load to the AppDynamics agent before it starts.
            InstrumentationCallbacks.loadUrlCalled(view)
            view.loadUrl(url)
            return true
        }
        return false
    }

    /**
     * @param url : url to be loaded
     */
    @Synchronized
    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        val scheme = "https"
        return if (!url.startsWith(scheme)) {
            Logger.logDebug(TAG, " ShellWebView shouldInterceptRequest url starts with http")
            removeJavascriptInterface(view)
            super.shouldInterceptRequest(view, url)
        } else {
            Logger.logDebug(TAG, " ShellWebView shouldInterceptRequest url  not starts with http")
            super.shouldInterceptRequest(view, url)
        }
    }

    // Only touched on the main thread; set once the page has been reloaded without the bridge
    private var bridgeRemoved = false

    // Drops the JavaScript bridge on the main thread and reloads once so the removal takes effect
    // for the current page and non-https pages cannot reach it
    private fun removeJavascriptInterface(view: WebView) {
        Handler(Looper.getMainLooper()).post {
            view.removeJavascriptInterface(ShellWebView.JAVASCRIPT_INTERFACE_NAME)
            if (!bridgeRemoved) {
                bridgeRemoved = true
                view.reload()
            }
        }
    }

    /**
     * Takes a non-null listener only, so once a listener is set it cannot be cleared.
     */
    fun setShellWebViewEventListener(shellWebviewListener: ShellWebView.ShellWebViewEventListener) {
        this.mShellWebViewEventListener = shellWebviewListener
    }

    companion object {
        private val TAG = "WebViewClientBelowM"
    }
}
