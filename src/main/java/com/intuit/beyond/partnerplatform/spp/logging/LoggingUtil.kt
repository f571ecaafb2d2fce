package com.intuit.beyond.partnerplatform.spp.logging

import android.content.Context
import com.intuit.beyond.partnerplatform.spp.logging.reporter.Reporter
import com.intuit.beyond.partnerplatform.spp.logging.reporter.TrackingEvent
import java.util.LinkedHashMap

object LoggingUtil {

    /**
     * tracking event representing screen view
     *
     * @param context -> context
     * @param screenId -> screen Id, number assigned to screen
     * @param screenTopic -> screen topic
     * @param pluginName -> current name of screen
     * @param eventCategory -> category of screen
     * @param uiElementContext -> ui element id (Optional)
     */
    fun trackScreenLoadImpression(
        context: Context?,
        screenId: String,
        screenTopic: String,
        pluginName: String,
        eventCategory: String,
        uiElementContext: String?
    ) {
        // LinkedHashMap keeps insertion order, so properties reach the reporter in the order they
        // are put here.
        val properties: MutableMap<String, Any> = LinkedHashMap()
        properties["event.screen_id"] = screenId
        properties["event.page.topic_id"] = screenTopic
        properties["event.properties.path.current_name"] = pluginName
        properties["event.event_category"] = eventCategory
        // A missing ui element id is sent as "n/a", so this key is always present in the event.
        properties["event.properties.ui_element.id"] = uiElementContext ?: "n/a"
        beaconEventToReporter(context, "spp_screen_load", properties)
    }

    /**
     * tracking event representing UI interaction
     *
     * @param context -> context
     * @param screenId -> screen Id, number assigned to screen
     * @param screenTopic -> screen topic
     * @param pluginName -> current name of screen
     * @param eventCategory -> category of screen
     * @param eventName -> event name
     * @param clickGeneralized -> clicks generalized
     * @param clickedText -> click text
     * @param uiElementContext -> ui element context (Optional)
     * @param uiElementContext1 -> ui element context 1 (Optional)
     */
    fun trackInputActionEvent(
        context: Context?,
        screenId: String,
        screenTopic: String,
        pluginName: String,
        eventCategory: String,
        eventName: String,
        clickGeneralized: String,
        clickedText: String,
        uiElementContext: String?,
        uiElementContext1: String?
    ) {
        val properties: MutableMap<String, Any> = LinkedHashMap()
        properties["event.screen_id"] = screenId
        properties["event.page.topic_id"] = screenTopic
        properties["event.properties.path.current_name"] = pluginName
        properties["event.event_category"] = eventCategory
        properties["event.event_name"] = eventName
        // clickGeneralized fills ui_element.id, the same key the screen load event fills from
        // uiElementContext.
        properties["event.properties.ui_element.id"] = clickGeneralized
        properties["event.properties.ui_element.text"] = clickedText
        // Both optional contexts fall back to "n/a" rather than being left out.
        properties["event.properties.ui_element.context"] = uiElementContext ?: "n/a"
        properties["event.properties.ui_element_context1"] = uiElementContext1 ?: "n/a"
        beaconEventToReporter(context, "spp_input_action", properties)
    }

    /**
     * The event goes to Intuit Analytics as well as to the batch. With a null context the event is
     * dropped without notice; nothing is tracked, queued or sent.
     */
    private fun beaconEventToReporter(context: Context?, eventName: String, properties: Map<String, Any>) {
        if (context != null) {
            val event = TrackingEvent(eventName)
            event.setProperties(properties)
            event.setShouldReportToIntuitAnalytics(true)
            Reporter.reportEvent(context, event)
        }
    }
}
