/*
 * Handles app session events by configuring bill negotiation data after login or when the overview
 * screen opens. This happens only while the feature flag is enabled for the given activity, and
 * the other events are ignored.
 */
package com.intuit.billnegotiation.viewutils

import android.app.Activity

import com.intuit.billnegotiation.analytics.BillNegotiationConfiguration
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.lorlemex.util.AppEventListener

class BillNegotiationAppEventListener(private val activity: Activity) : AppEventListener {
    override fun onSessionEnd() {}

    override fun onOverviewLaunched() {
        loadBillNegotiationData()
    }

    override fun onLogout() {}

    override fun onSignUp() {}

    override fun onLogin() {
        loadBillNegotiationData()
    }

    override fun onSessionStart() {
    }


    private fun loadBillNegotiationData() {

        if (BillNegotiationUtils.isFeatureFlagEnabled(activity)) {
            BillNegotiationConfiguration.getInstance(activity).configure()
        }
    }

    /**
     * Fixed key that identifies this listener.
     */
    override val tag: String get() {
       return "bill_negotiation_session_listener"
    }
}
