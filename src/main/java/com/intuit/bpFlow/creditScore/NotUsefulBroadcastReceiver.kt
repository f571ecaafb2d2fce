/*
 * Handles the Not Useful action by reporting the tap and setting the preference flag that makes
 * CreditUtilizationNotificationService skip all later notifications.
 */
package com.intuit.bpFlow.creditScore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.MixpanelEvent
import com.lorlemex.reports.Reporter

class NotUsefulBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val event = MixpanelEvent("cardutilization/tap").addProp("button", "not_useful")
        Reporter.getInstance(context).reportEvent(event)
        UserPreferences.getInstance(context).put("CREDIT_UTILIZATION_NOTIFICATION_NOT_USEFUL", true)
    }
}
