package com.intuit.intuitappshelllib.webviewclient

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.hydration.ShellWebView

/**
 *  To support Standard http url's
 */
class UnSafeWebViewClient : SafeWebViewClient() {

    /**
     *  To support Standard http  urls
     */
    @Synchronized
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Below API 23 uri stays null, so every request takes the non-http branch and the bridge
        // is never removed.
        var uri: Uri? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uri = request.url
        }
        val scheme = uri?.scheme

        // Both branches return the default response. The only difference is that an http request
        // also removes the bridge, and it stays removed for later requests.
        return if (scheme == "http") {
            Logger.logDebug(TAG, " ShellWebView shouldInterceptRequest request scheme  http")
            removeJavascriptInterface(view)
            super.shouldInterceptRequest(view, request)
        } else {
            Logger.logDebug(TAG, " ShellWebView shouldInterceptRequest request scheme not http")
            super.shouldInterceptRequest(view, request)
        }
    }

    // Only touched on the main thread; set once the page has been reloaded without the bridge
    private var bridgeRemoved = false

    // Drops the JavaScript bridge on the main thread and reloads once so the removal takes effect
    // for the current page and plain http content cannot reach it
    private fun removeJavascriptInterface(view: WebView) {
        Handler(Looper.getMainLooper()).post {
            view.removeJavascriptInterface(ShellWebView.JAVASCRIPT_INTERFACE_NAME)
            if (!bridgeRemoved) {
                bridgeRemoved = true
                view.reload()
            }
        }
    }

    companion object {
        private val TAG = "UnSafeWebViewClient"
    }
}
