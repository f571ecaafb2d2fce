/*
 * Defines the bill negotiation takeover. Its priority, cool-off period and session delay come from
 * the remote takeover config when present, and from local defaults otherwise. It is eligible only
 * when the base checks pass and the feature flag is on, and showing it starts TakeoverActivity.
 */
package com.intuit.billnegotiation.viewutils

import android.content.Context

import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.views.activities.TakeoverActivity
import com.lorlemex.config.modules.TakeoversCaasConfig
import com.lorlemex.util.BaseTakeOver

/**
 * Take over type for Bill Negotiation.
 */

class BillNegotiationTakeOver : BaseTakeOver() {

    private val DEFAULT_PRIORITY = 100
    private val DEFAULT_COOL_OFF_PERIOD = 30
    private val SESSION_DELAY = 3


    override fun getPriority(): Int {
        return TakeoversCaasConfig.response.billNegotiation?.priority ?: DEFAULT_PRIORITY
    }

    override fun getCoolOffPeriod(): Int {
        return TakeoversCaasConfig.response.billNegotiation?.cooldown ?:DEFAULT_COOL_OFF_PERIOD
    }

    /**
     * Has no local default, so null is returned when the config lacks the entry or the value.
     */
    override fun hideForPaidUser(): Boolean? {
        return TakeoversCaasConfig.response.billNegotiation?.hideForPaidUsers
    }

    override fun getSessionDelay(): Int {
        return TakeoversCaasConfig.response.billNegotiation?.sessionDelay ?:SESSION_DELAY
    }

    override fun shouldBeShown(context: Context): Boolean {
        return super.shouldBeShown(context) && BillNegotiationUtils.isFeatureFlagEnabled(context)
    }

    override fun showTheTakeOver(context: Context) {
        TakeoverActivity.startActivity(context)
    }

    override fun getID(): String {
        return "billnegotiation"
    }
}
