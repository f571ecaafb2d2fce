/*
 * Top-level helpers for the SMS User Consent flow. They start the consent listener, register a
 * receiver for retrieved-SMS broadcasts that passes consent intents to the caller's activity
 * launcher, unregister that receiver, and pull a one-time code out of message text. Register and
 * unregister share a single file-level receiver reference, so only the most recently registered
 * receiver is tracked. Start and register each log their outcome through the app's logging
 * delegate instead of throwing.
 */
package com.intuit.fdxcore.corecomponents.utils.sms

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.corecomponents.utils.AppManager
import java.util.regex.Pattern

/**
 * This is null when nothing is registered. Register sets it and unregister clears it.
 */
private var smsUserConsentIntentBroadcastReceiver: SmsUserConsentIntentBroadcastReceiver? = null

fun startSmsUserConsentListener(context: Context) {
    // A null sender number lets the consent prompt appear for a message from any sender. Success
    // or failure is only logged.
    SmsRetriever.getClient(context).startSmsUserConsent(null)
        .addOnSuccessListener {
            AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.info, "SMS User Consent listener has been started successfully", AppManager.instance!!.additionalInfo)
        }
        .addOnFailureListener {
            AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.warn, "SMS User Consent listener failed to start", AppManager.instance!!.additionalInfo)
        }
}

fun registerSmsUserConsentIntentBroadcastReceiver(
    fragmentActivity: FragmentActivity,
    activityLauncher: ActivityResultLauncher<Intent>
) {
    // The reference is stored before registering, so it is kept even if registration then fails.
    smsUserConsentIntentBroadcastReceiver =
        SmsUserConsentIntentBroadcastReceiver(activityLauncher)

    runCatching {
        // Requiring SmsRetriever.SEND_PERMISSION limits accepted broadcasts to senders holding
        // that permission. Any exception is caught and logged.
        fragmentActivity.registerReceiver(
            smsUserConsentIntentBroadcastReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            /* scheduler = */ null
        )
    }.onFailure {
        AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.warn, "BroadcastReceiver registered failed with: ${it.message}", AppManager.instance!!.additionalInfo)
    }.onSuccess {
        AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.info, "BroadcastReceiver registered success", AppManager.instance!!.additionalInfo)
    }
}

fun unregisterSmsUserConsentIntentBroadcastReceiver(fragmentActivity: FragmentActivity) {
    // If register has not run, or unregister already ran, this call does nothing.
    smsUserConsentIntentBroadcastReceiver?.let { SmsUserConsentIntentBroadcastReceiver ->
        runCatching {
            fragmentActivity.unregisterReceiver(SmsUserConsentIntentBroadcastReceiver)
        }.onFailure {
            AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.warn, "BroadcastReceiver unregistered failed with: ${it.message}", AppManager.instance!!.additionalInfo)
        }.onSuccess {
            AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.info, "BroadcastReceiver unregistered success", AppManager.instance!!.additionalInfo)
        }
        // The reference is cleared even when unregistering threw, so a repeated call is a no-op.
        smsUserConsentIntentBroadcastReceiver = null
    }
}


/**
 * This returns the first match, which is a run of four or more digits.
 * For "Code 482913 expires" it gives "482913", and it gives null if nothing
 * matches.
 */
fun getOtpFromMessage(message: String): String? {
    val pattern = "\\d{4,}"
    val matcher = Pattern.compile(pattern).matcher(message)
    // find() scans for the first match anywhere in the text, so later digit runs are ignored.
    return if (matcher.find()) {
        matcher.group(0)
    } else null
}
