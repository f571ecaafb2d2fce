/*
 * Opens a credit-tips article in a WebView when the More Info action is tapped. A wait dialog
 * stays up until loading finishes, and a tap event is reported.
 */
package com.intuit.bpFlow.creditScore

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.intuit.bpFlow.R
import com.intuit.bpFlow.shared.AbstractActivity
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter

class MoreInfoActivity : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view)
        title = "More Info"

        val webView = findViewById<WebView>(R.id.web_view)
        val webSettings: WebSettings? = webView.settings
        if (webSettings != null) {
            webSettings.javaScriptEnabled = true
        }

        // The dialog appears before loading starts; onPageFinished hides it, and it runs again for
        // every page the user navigates to.
        showWaitDialog()
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideWaitDialog()
            }
        }

        // Load the initial URL
        webView.loadUrl("https://blog.example/credit/3-easy-ways-to-improve-your-credit-score0530/")

        // The event is reported on every onCreate, including when the system recreates the
        // activity.
        val event = MixpanelEvent("cardutilization/tap").addProp("button", "more_info")
        Reporter.getInstance(this).reportEvent(event)
    }
}
