package com.intuit.spc.authorization.ui.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.LegalWebviewBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction

/**
 * A link that cannot crash its screen: with [useBrowser] it opens in the device's browser (a
 * missing browser only shows a message), otherwise in a web view over the sign-in screen, which
 * keeps the user in the flow.
 */
class DefensiveURLSpan(
    url: String?,
    private val authorizationClientActivityInteraction: AuthorizationClientActivityInteraction,
    private val useBrowser: Boolean
) : URLSpan(url) {

    override fun onClick(widget: View) {
        val context = widget.context
        authorizationClientActivityInteraction.dismissKeyboard()
        if (useBrowser) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, R.string.install_web_browser, Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Logger.getInstance().log(e)
            }
        } else {
            val binding = LegalWebviewBinding.inflate(LayoutInflater.from(context))
            binding.legalWebView.webViewClient = WebViewClient()
            binding.legalWebView.loadUrl(url)
            AlertDialog.Builder(context)
                .setView(binding.root)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
