package com.intuit.spc.authorization.ui.signin

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger

/**
 * The hidden support button's dialog: shows [deviceInfo] and lets the user send it to support.
 * The message names the app ([appName], shown as [applicationDisplayName]) and the authority of
 * its log provider ([loggingAuthorityProvider]), so support can ask for the logs.
 */
fun showSupportDebugButton(
    fragment: Fragment,
    deviceInfo: String,
    loggingAuthorityProvider: String,
    appName: String,
    applicationDisplayName: String
) {
    val context = fragment.context ?: return
    val report = "$applicationDisplayName ($appName)\n$deviceInfo" +
        if (loggingAuthorityProvider.isNotEmpty()) "\nLogs: $loggingAuthorityProvider" else ""
    AlertDialog.Builder(context)
        .setTitle(applicationDisplayName)
        .setMessage(report)
        .setPositiveButton(R.string.support_debug_send) { _, _ ->
            try {
                fragment.startActivity(Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, applicationDisplayName)
                        .putExtra(Intent.EXTRA_TEXT, report),
                    null
                ))
            } catch (e: ActivityNotFoundException) {
                Logger.getInstance().log(e)
            }
        }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
