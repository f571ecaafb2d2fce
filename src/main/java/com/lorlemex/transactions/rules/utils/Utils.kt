/*
 * Builds a feedback form submission from a caller-supplied map plus the stored user id, and posts
 * it through SendToGoogleDocService on a background coroutine. It also derives a transaction id
 * string for REST calls from the same user id.
 */
package com.lorlemex.transactions.rules.utils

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
        val url = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/formResponse"

        // The scope is created for each call and not kept, so sendFeedback returns before the post
        // runs and the caller gets no result or error.
        CoroutineScope(dispatcher).launch {
            val feedbackUrlParam = mutableMapOf<String, String?>().apply {
                put("entry.1362278621", MintSharedPreferences.getUserId().toString()) // User id
                // This yields "Android". Keys absent from feedbackMap are sent as null values.
                put("entry.273732524", "android".capitalize())  // App family
                put("entry.464938674", feedbackMap["appVersion"]) // App version
                put("entry.2072974467", feedbackMap["feedbackIcon"]) // Feedback icon content
                put("entry.96375727", feedbackMap["feedbackText"]) // Feedback body
                put("entry.317639957", feedbackMap["feedbackContext"]) // Feedback context data
            }
            sendToGoogleDocService.sendFeedbackToGoogleSpreadsheet(url, feedbackUrlParam)
        }
    }

    /**
     * For example, user 42, serverId 1001 and type "A" give "42_1001_A".
     */
    fun getTxnIdForRestCall(txnDto: TxnDto): String {
        // Generate Transaction Id - user_txnServerId_txnType
        return "${MintSharedPreferences.getUserId().toString()}_${txnDto.serverId}_${txnDto.txnType}"
    }
}
