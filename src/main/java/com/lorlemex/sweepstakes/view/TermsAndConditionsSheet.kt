/*
 * Shows the sweepstakes official rules in a bottom sheet. The layout is inflated through data
 * binding, and its WebView loads a fixed rules page. A custom client keeps every link the page
 * opens inside that same WebView, and each load is reported to an instrumentation callback first.
 */
package com.lorlemex.sweepstakes.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.sweepstakes.R
import com.lorlemex.sweepstakes.databinding.TermsOfUseSheetBinding

class TermsAndConditionsSheet : BottomSheetDialogFragment() {

    private var dataBinding: TermsOfUseSheetBinding? = null
    private var webView: WebView? = null
    private val url =
        "https://cdn.example/sites/sweepstakes/SweepstakesOfficialRules.html"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.terms_of_use_sheet, container, false)

        webView = dataBinding?.webView
        val agreementUrl = url
        val sheetWebView = webView
        // If the layout gives no WebView, nothing is loaded, and the client below is not set
        // either because that assignment uses ?.
        if (sheetWebView != null) {
            InstrumentationCallbacks.loadUrlCalled(sheetWebView)
            sheetWebView.loadUrl(agreementUrl)
        }

        webView?.webViewClient = object : WebViewClient() {
            // Returning true tells the WebView that the app handled the navigation itself. The URL
            // is loaded here so the page stays in this sheet, and a null URL becomes an empty
            // string.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                val target = url ?: ""
                InstrumentationCallbacks.loadUrlCalled(view)
                view.loadUrl(target)
                return true
            }
        }

        return dataBinding?.root
    }
}
