/*
 * Builds analytics property maps for prequal screen loads and input actions and hands them to
 * EventTracker as TrackingEvents. Each public method fills a fresh map under
 * PrequalConstants.Analytics keys, writes N_A for any optional argument left null, and passes the
 * map with a fixed event name to beaconEventToReporter. That helper skips tracking entirely when
 * context is null, so no event is sent and no error is raised.
 */
package com.intuit.beyond.library.prequal

import android.content.Context
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent

object LoggingUtil {

    /**
     * Written in place of null optional arguments because the map's value type Any is non-null, so
     * every event always carries each of its keys.
     */
    const val N_A = "n/a"

    fun trackScreenLoadImpression(context: Context?,
                                  screenId: String,
                                  screenTopic: String,
                                  pluginName: String,
                                  eventCategory: String,
                                  applicationId: String? = null) {
        val analyticsMap = mutableMapOf<String, Any>()
        analyticsMap[PrequalConstants.Analytics.EVENT_SCREEN_ID] = screenId
        analyticsMap[PrequalConstants.Analytics.EVENT_PAGE_TOPIC_ID] = screenTopic
        analyticsMap[PrequalConstants.Analytics.PATH_CURRENT_NAME] = pluginName
        analyticsMap[PrequalConstants.Analytics.EVENT_CATEGORY] = eventCategory
        // applicationId is stored under the UI element id key, not an application key; when it is
        // null the value is n/a.
        analyticsMap[PrequalConstants.Analytics.UI_ELEMENT_ID] = applicationId ?: N_A

        beaconEventToReporter(context, PrequalConstants.EventName.SPP_SCREEN_LOAD, analyticsMap)
    }

    fun trackInputActionEvent(context: Context?,
                              screenId: String,
                              screenTopic: String,
                              pluginName: String,
                              eventCategory: String,
                              eventName: String,
                              clickGeneralized: String,
                              clickedText: String?,
                              clickDetail1: String? = null,
                              clickDetail2: String? = null) {
        val analyticsMap = mutableMapOf<String, Any>()
        analyticsMap[PrequalConstants.Analytics.EVENT_SCREEN_ID] = screenId
        analyticsMap[PrequalConstants.Analytics.EVENT_PAGE_TOPIC_ID] = screenTopic
        analyticsMap[PrequalConstants.Analytics.PATH_CURRENT_NAME] = pluginName
        analyticsMap[PrequalConstants.Analytics.EVENT_CATEGORY] = eventCategory
        // eventName is only a property here; the TrackingEvent itself is always named
        // SPP_INPUT_ACTION.
        analyticsMap[PrequalConstants.Analytics.EVENT_NAME] = eventName
        analyticsMap[PrequalConstants.Analytics.UI_ELEMENT_ID] = clickGeneralized
        analyticsMap[PrequalConstants.Analytics.UI_ELEMENT_TEXT] = clickedText ?: N_A
        analyticsMap[PrequalConstants.Analytics.UI_ELEMENT_CONTEXT] = clickDetail1 ?: N_A
        analyticsMap[PrequalConstants.Analytics.UI_ELEMENT_CONTEXT2] =  clickDetail2 ?: N_A

        beaconEventToReporter(context, PrequalConstants.EventName.SPP_INPUT_ACTION, analyticsMap)
    }

    private fun beaconEventToReporter(context: Context?, eventName: String, eventProperties: Map<String, Any>) {
        context?.let {
            // apply adds every property before the event reaches trackEvent, so the tracker
            // receives it fully populated.
            EventTracker.trackEvent(it, TrackingEvent(eventName).apply {
                addAll(eventProperties)
            })
        }
    }
}
