package com.intuit.beyond.library.prequal.utils

import android.content.Context
import com.intuit.beyond.library.tracking.utils.EventTracker

object LoggingUtil {

    /**
     * Placeholder sent for any optional value that is null, so every map value is a non-null
     * String.
     */
    const val N_A ="n/a"

    /**
     * The function posts an event for load screen events
     * @param context Context
     * @param screenId screen id
     * @param screenTopic topic of the screen
     * @param pluginName name of the current plugin
     * @param eventCategory event category
     * @param applicationId application id, "n/a" when absent
     * */
    fun trackScreenLoadImpression(
            context: Context?, screenId: String, screenTopic: String,
            pluginName: String, eventCategory: String, applicationId: String? = null
    ) {
        // Keys are property paths sent as-is under the "spp_screen_load" event. Renaming a key
        // changes the reported field.
        val loadEventData = mutableMapOf<String, String>()
        loadEventData["event.screen_id"] = screenId
        loadEventData["event.page.topic_id"] = screenTopic
        loadEventData["event.properties.path.current_name"] = pluginName
        loadEventData["event.event_category"] = eventCategory
        loadEventData["event.properties.ui_element.id"] = applicationId ?: N_A
        EventTracker.trackEventWithProps(context,"spp_screen_load", loadEventData)
    }

    /**
     *
     * The function posts an event for input action events
     * @param context Context
     * @param screenId screen id
     * @param screenTopic topic of the screen
     * @param pluginName name of the current plugin
     * @param eventCategory event category
     * @param eventName event name
     * @param clickGeneralized generalized id of the clicked element
     * @param clickedText text of the clicked element, "n/a" when absent
     * @param clickDetail1 first click detail, "n/a" when absent
     * @param clickDetail2 second click detail, "n/a" when absent
     * */
    fun trackInputActionEvent(
            context: Context?, screenId: String, screenTopic: String,
            pluginName: String, eventCategory: String,eventName: String, clickGeneralized: String,
            clickedText:String?, clickDetail1: String? = null,
            clickDetail2: String? = null
    ) {
        // Required arguments go in unchanged. Each nullable argument falls back to N_A. For
        // example, a call with only clickedText still sends both context keys as "n/a".
        val clickEventData = mutableMapOf<String, String>()
        clickEventData["event.screen_id"] = screenId
        clickEventData["event.page.topic_id"] = screenTopic
        clickEventData["event.properties.path.current_name"] = pluginName
        clickEventData["event.event_category"] = eventCategory
        clickEventData["event.event_name"] = eventName
        clickEventData["event.properties.ui_element.id"] = clickGeneralized
        clickEventData["event.properties.ui_element.text"] = clickedText ?: N_A
        clickEventData["event.properties.ui_element.context"] = clickDetail1 ?: N_A
        // This key is spelled differently from the one above. Both are separate fields, so
        // clickDetail1 and clickDetail2 never overwrite each other.
        clickEventData["event.properties.ui_element_context1"] = clickDetail2 ?: N_A
        EventTracker.trackEventWithProps(context,"spp_input_action", clickEventData)
    }
}
