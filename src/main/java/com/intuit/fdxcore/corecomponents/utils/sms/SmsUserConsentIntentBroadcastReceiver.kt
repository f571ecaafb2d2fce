/*
 * Reacts to retrieved-SMS broadcasts. It reads the retriever status from the extras and, only on
 * success, passes the consent intent from the extras to the optional activity launcher. Whether
 * launching threw is logged. Any other action, a missing status or any non-success status code is
 * ignored without logging.
 */
package com.intuit.fdxcore.corecomponents.utils.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.corecomponents.utils.AppManager

class SmsUserConsentIntentBroadcastReceiver(
    private val activityLauncher: ActivityResultLauncher<Intent>? = null
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val extras = intent.extras
            // The as? cast gives null when the extra is absent or not a Status, and null matches
            // no branch of the when.
            val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (smsRetrieverStatus?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Get consent intent
                    val consentIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)

                    // Exceptions thrown while launching are caught and only logged as a warning,
                    // so they never escape onReceive.
                    runCatching {
                        activityLauncher?.launch(consentIntent)
                        AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.info, "launch SMS User Consent Activity is successful", AppManager.instance!!.additionalInfo)
                    }.onFailure {
                        AppManager.instance!!.sandbox!!.loggingDelegate?.log(LogLevelType.warn, "launch SMS User Consent Activity is failed", AppManager.instance!!.additionalInfo)
                    }
                }
            }
        }
    }
}
