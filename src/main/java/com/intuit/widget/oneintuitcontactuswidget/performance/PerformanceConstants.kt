/*
 * Holds string constants in the companion object of an otherwise empty interface, so callers read
 * them as PerformanceConstants.name with no instance.
 */
package com.intuit.widget.oneintuitcontactuswidget.performance

interface PerformanceConstants {

    companion object {
        const val performanceEvent = "PerformanceEvent"

        /**
         * Each value is the interaction name as written here, so any code that looks these names
         * up must match the exact strings.
         */
        const val channelReady = "oicu_android_single_channel_time_to_ready"
        const val channelsFetch = "oicu_ios_spout_fetch_channels"
        const val createConnection = "oicu_android_create_connection"
        const val updateConnection = "oicu_android_update_connection"
        const val cancelConnection = "oicu_android_cancel_connection"
        const val callbackCreate = "oicu_ios_callback_create"
        const val contactSubmit = "oicu_android_contact_submit"
        const val widgetLoad = "oicu_android_widget_load"
    }
}
