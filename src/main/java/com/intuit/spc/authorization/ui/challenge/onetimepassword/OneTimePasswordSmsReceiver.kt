package com.intuit.spc.authorization.ui.challenge.onetimepassword

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.handshake.internal.Logger

/**
 * Receives the text message the SMS Retriever caught and hands the first run of [codeLength]
 * digits in it to [onRetrievedOneTimePassword]. Messages without such a code are ignored.
 */
internal class OneTimePasswordSmsReceiver(
    private val codeLength: Int,
    private val onRetrievedOneTimePassword: LiveEvent<String>
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        if (status?.statusCode != CommonStatusCodes.SUCCESS) {
            Logger.getInstance().logInfo("SMS retriever ended without a message: ${status?.statusCode}")
            return
        }
        val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
        Regex("(?<!\\d)\\d{$codeLength}(?!\\d)").find(message)?.let {
            onRetrievedOneTimePassword.postValue(it.value)
        }
    }
}
