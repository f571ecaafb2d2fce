package com.intuit.intuitappshelllib.hydration

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import com.intuit.intuitappshelllib.webviewclient.SafeWebViewClient

/**
 * The web view of a web session. It is created on the application context and keeps that
 * session's cookies and pages while widgets come and go; a screen that shows it swaps in its own
 * context with [setContext]. Page events reach the listener given to
 * [setShellWebViewEventListener] through its [SafeWebViewClient].
 */
@SuppressLint("SetJavaScriptEnabled")
class HydratedWebView(context: Context) : ShellWebView(MutableContextWrapper(context)) {

    private val shellWebViewClient = SafeWebViewClient()

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = shellWebViewClient
    }

    fun setShellWebViewEventListener(listener: ShellWebViewEventListener?) {
        shellWebViewClient.setShellWebViewEventListener(listener)
    }

    /**
     * Rebases the view on another context (an activity while it shows the view, the application
     * context once it is detached again).
     */
    fun setContext(context: Context) {
        (getContext() as MutableContextWrapper).baseContext = context
    }
}
