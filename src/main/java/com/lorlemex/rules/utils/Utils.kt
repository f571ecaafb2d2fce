/*
 * Builds form-field maps for feedback and composes a per-transaction id string, both using the
 * user id read from MintSharedPreferences. sendFeedback copies four values out of the caller's map
 * and adds the user id and a platform label. It then posts them from a new coroutine, so the call
 * returns before the post completes.
 */
package com.lorlemex.rules.utils

import com.lorlemex.data.mm.dto.TxnDto
import com.lorlemex.data.service.SendToGoogleDocService
import com.lorlemex.data.util.MintSharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Utils {

    fun sendFeedback(
        feedbackMap: Map<String, String?>,
        sendToGoogleDocService: SendToGoogleDocService = SendToGoogleDocService(),
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        CoroutineScope(dispatcher).launch {
            // A linked map keeps fields in insertion order, and keys absent from feedbackMap are
            // stored as null values rather than skipped.
            val entryMap = linkedMapOf<String, String?>()
            entryMap["entry.1362278621"] = MintSharedPreferences
                .getUserId().toString()
            entryMap["entry.273732524"] = ("android").capitalize()
            entryMap["entry.464938674"] =
                feedbackMap["appVersion"]
            entryMap["entry.2072974467"] =
                feedbackMap["feedbackIcon"]
            entryMap["entry.96375727"] =
                feedbackMap["feedbackText"]
            entryMap["entry.317639957"] =
                feedbackMap["feedbackContext"]

            sendToGoogleDocService.sendFeedbackToGoogleSpreadsheet(
                "https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID_PLACEHOLDER/formResponse", entryMap)
        }
    }

    /**
     * Joins user id, serverId and txnType with underscores; for example, user 42, serverId 7 and
     * type A give "42_7_A".
     */
    fun getTxnIdForRestCall(txnDto: TxnDto): String {
        return (MintSharedPreferences
            .getUserId()).toString() + "_" + txnDto.serverId + "_" + txnDto.txnType
    }
}
