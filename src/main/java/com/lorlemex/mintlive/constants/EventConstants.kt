/*
 * Defines event names and property keys as compile-time strings. Many names are built from PREFIX
 * with string templates. const val allows this because PREFIX is itself a constant, so each
 * template is expanded when compiled. Other names spell the same mint_live_ text out literally, so
 * changing PREFIX updates only the templated ones.
 */
package com.lorlemex.mintlive.constants

object EventConstants {
    // common properties
    const val MESSAGE_PROP = "message"

    // common values
    const val OPERATION = "operation"
    const val IS_NULL = "isNull"
    const val ERROR_PROP = "error"

    // data instrumentation events
    const val LOOKUP_DATA = "lookupData"
    /**
     * These four data event names are plain snake case with no prefix.
     */
    const val GET_ALL_TASKS = "get_all_tasks"
    const val UPDATE_TASK = "update_task"
    const val GET_CUSTOMER_JOURNEY = "get_customer_journey"
    const val DELETE_TASK = "delete_task"

    // activity load events
    const val PREFIX = "mint_live_"
    /**
     * Expanded at compile time: PREFIX plus activity_load gives mint_live_activity_load.
     */
    const val MINT_LIVE_ACTIVITY_LOAD = "${PREFIX}activity_load"

    const val APPOINTMENT_DATE_TIME_INVALID = "${PREFIX}appointmentDateTime_invalid"
    /**
     * This is a property key, not an event name, and it carries no prefix.
     */
    const val DATE_TIME = "appointmentDateTime"

    const val JOURNEY_STATE = "customer_journey_state"
    const val FETCHED_CUSTOMER_JOURNEY = "${PREFIX}fetched_customer_journey"
    const val MINT_LIVE_SCHEDULING_ACTIVITY_RENDER = "${PREFIX}scheduling_activity_render"

    const val FULLSCREEN_ERROR_STATE = "${PREFIX}loaded_full_screen_error"
    const val L1_ERROR_STATE = "${PREFIX}loaded_L1_error"
    /**
     * These four are written literally rather than through PREFIX, so they keep their text if
     * PREFIX changes.
     */
    const val GET_CUSTOMER_JOURNEY_ERROR = "mint_live_get_customer_journey_error"
    const val NETWORKING_CLIENT_NOT_PROVIDED = "mint_live_networking_client_not_provided"
    const val NO_RESPONSE_DATA = "mint_live_no_response_data"
    const val UNKNOWN = "mint_live_unknown_networking_error"

    const val CHAT_ENGAGEMENT_ERROR = "mint_live_engagement_not_found_for_chat"

    // tasks
    const val GET_TASK_LIST_ERROR: String = "mint_live_get_task_list_error"
    const val DELETE_TASK_ERROR: String = "mint_live_delete_task_error"
    const val UPDATE_TASK_ERROR: String = "mint_live_update_task_error"

    // widgets
    const val UNABLE_TO_CREATE_WIDGET = "${PREFIX}unable_to_create_widget"
    const val UNKNOWN_WIDGET_VIEW_TYPE = "${PREFIX}unknown_widget_view_type"
    const val UNABLE_TO_LOAD_WIDGET = "${PREFIX}unable_to_load_widget"

    //Beacon
    const val BEACON_TAG = "beaconTag"
    const val BEACON = "mint_live_beacon_event"
}
