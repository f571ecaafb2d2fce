/*
 * Shared string keys and values for widget help-message and lifecycle broadcasts, the done, error
 * and cancel outcomes, and the wait start and finish events, plus an A/B testing experiment id.
 */
package com.intuit.intuitappshelllib.widget

/**
 * Constants for Widget events
 */
object WidgetEventConstants {
    const val HELP_MESSAGE_BROADCAST = "help-message-broadcast"
    const val HELP_MESSAGE_DATA = "help-message-data"
    const val HELP_MESSAGE_WIDGET_ID = "help-message-widget-id"
    const val WIDGET_WAIT_FINISH = "waitFinish"
    const val WIDGET_WAIT_START = "waitStart"

    /* ABTesting constants */
    const val ABTESTING_EXPERIMENT_ID = 4278

    /* Widget done states */
    const val WIDGET_DONE = "done"
    const val WIDGET_ERROR = "error"
    const val WIDGET_CANCEL = "cancel"
    const val WIDGET_LIFECYCLE_EVENT_NAME = "widget-lifecycle-event-name"
    const val WIDGET_LIFECYCLE_EVENT_WIDGET_ID = "widget-lifecycle-widget_id"
    const val WIDGET_LIFECYCLE_EVENT_BROADCAST = "widget-lifecycle-event-broadcast"
}
