package com.intuit.intuitappshelllib.hydration

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebView

/**
 * The web view that hosts the web shell. Its clients (SafeWebViewClient, WebViewClientBelowM)
 * forward page events to a [ShellWebViewEventListener]; the bridge is added to it under
 * [JAVASCRIPT_INTERFACE_NAME] and taken off again when it leaves http(s) pages.
 */
open class ShellWebView(context: Context) : WebView(context) {

    /**
     * Page events of the shell's web view.
     */
    interface ShellWebViewEventListener {
        fun shouldOverrideUrlLoading(url: String?): Boolean

        fun onPageFinished(url: String?)

        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

        fun onHttpError(code: Int, error: String?, url: String?)

        fun onErrors(code: Int, error: String?, url: String?)
    }

    companion object {
        /** The name the bridge (Bridge's JavaScript interface) is added under. */
        const val JAVASCRIPT_INTERFACE_NAME = "JSBridge"
    }
}
