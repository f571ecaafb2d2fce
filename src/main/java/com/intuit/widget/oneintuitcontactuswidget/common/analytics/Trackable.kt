/*
 * Declares trackEvent, which takes an event name, data and optional context, plus a settable
 * optional IAnalyticsDelegate.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.analytics

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate

interface Trackable {
    fun trackEvent(eventName: String, eventData: MutableMap<String, out Any?>, context: MutableMap<String, Any>?)
    var analyticsDelegate: IAnalyticsDelegate?
}
