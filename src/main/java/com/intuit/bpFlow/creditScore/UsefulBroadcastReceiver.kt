/*
 * Handles the Useful action by reporting the tap only; unlike the Not Useful receiver it stores
 * nothing, so notifications keep coming.
 */
package com.intuit.bpFlow.creditScore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter

class UsefulBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val event = MixpanelEvent("cardutilization/tap").addProp("button", "useful")
        Reporter.getInstance(context).reportEvent(event)
    }
}
