/*
 * Broadcasts an AppShellError inside the app as a JSON string, so any receiver registered with
 * LocalBroadcastManager for ERROR_INTENT_FILTER can read it from the KEY_ERROR_INFO extra.
 */
package com.intuit.intuitappshelllib.util

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.intuitappshelllib.Logger
import kotlin.jvm.JvmStatic

object ErrorHandler {

    const val KEY_ERROR_INFO: String = "KEY_ERROR_INFO";
    const val ERROR_INTENT_FILTER = "com.intuit.intuitappshelllib.error"
    private const val TAG = "ErrorHandler"

    @JvmStatic
    fun notify(appShellError: AppShellError?, context: Context?){
        // With a null context, nothing is logged or sent; a null error is still sent, serialized
        // by Gson as the text null.
        context?.let {
            val localBroadcastManager = LocalBroadcastManager.getInstance(it)
            val intent = Intent(ERROR_INTENT_FILTER)
            val jsonErrorInfo = Gson().toJson(appShellError)
            Logger.logDebug(TAG, "notify : json message :" + jsonErrorInfo)
            intent.putExtra(KEY_ERROR_INFO, jsonErrorInfo)
            localBroadcastManager.sendBroadcast(intent)
        }
    }
}
