/*
 * Accepts every analytics call and discards it, so events sent through this delegate are never
 * recorded or forwarded; all four tracking overloads have empty bodies.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.AbstractAnalyticsDelegate

class NoopAnalyticsDelegate : AbstractAnalyticsDelegate() {
    override fun trackEvent(eventName: String?) {
    }

    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?) {
    }

    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?, context: Map<String, Any>?) {
    }

    override fun track(event: StandardEvent, context: Map<String, Any>?) {
    }
}
