/*
 * Describes an event payload: mutable data, optional context and a screen id.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.analytics

interface TrackDataModel {
    var eventData: MutableMap<String, Any>
    var eventContext: MutableMap<String, Any>?
    var screenId: String
}
