/*
 * Supplies the exact strings used for tracking: event names, keys for event payload properties,
 * the keys grouped under SegmentProp, and two small sets of field keys for insight configuration
 * and offers. Each group is a Kotlin object nested in EventConstants, so callers read
 * EventConstants.EventName.X without creating an instance. The JVM initializes each object once,
 * on first use. Most members are vals declared without a value and assigned in that object's init
 * block, and the compiler requires each to be assigned exactly once. The few const vals are
 * compile-time constants that are inlined into callers instead.
 */
package com.intuit.beyond.library.tracking

/**
 * Has no members or state of its own and only groups the nested objects, so an instance of it
 * gives access to nothing.
 */
class EventConstants {

    /**
     * Names passed as the name of a tracked event. Only the snake_case string is seen downstream,
     * so renaming a constant changes nothing emitted, while editing a string changes the reported
     * event name.
     */
    object EventName {
        /**
         * Being const, this is inlined at each use site, and reading it does not run the object's
         * init block. A changed value reaches callers only after they are recompiled, and Java
         * sees it as a static field rather than an INSTANCE getter like the vals below.
         */
        const val PREQUALHEADER_UNINITIALIZED_EXCEPTION = "prequalheader_uninitialized_exception"

        /**
         * Declared with no initializer, so it is a final val set in init. A val added here without
         * an assignment in init fails to compile, as does assigning one twice.
         */
        val OFFER_SERVICE_FAILURE: String
        val OFFER_EMPTY_OR_NULL_RESPONSE: String
        val OFFER_FIELDS_EMPTY: String
        val OFFER_RESPONSE_EMPTY_FILTERS: String
        val OFFER_RENDER_ERROR: String
        val OFFER_LIST_EMPTY_EVENT: String
        val OFFER_UNSUPPORTED_PLACEMENT_ERROR: String
        val OFFER_UNSUPPORTED_VERTICAL_ERROR: String
        val IMAGE_DOWNLOAD_ERROR: String
        val TYPE_CONVERTER_ERROR: String
        val COLOR_PARSING_ERROR: String
        val INFO_BUTTON_CLICK: String
        val CAAS_LOAD_TIME: String
        val OFFER_LOAD_TIME: String
        val CREDIT_SCORE_REG: String
        val AO_INFO_BUTTON_CLICK: String
        val SHOW_HIDE_DETAILS_CLICK: String
        val DETAILED_LOG_EVENT: String
        val TRACK_IMPRESSION_EVENT: String
        val VIS_RECYCLER_VIEW_SETUP_ERROR: String
        val ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE: String
        val CC_FILTER_CLICK: String
        val CAROUSEL_DOT_CLICK: String
        val CAROUSEL_LOADED: String
        val CAROUSEL_SIZING_PROBLEM: String
        val CAROUSEL_FAIL_ATTACHING_TRACKER: String
        val USER_INTERACTION: String
        val HYDRATE_URL_ERROR: String
        val LOADING_SCREEN_STATE_CHANGES: String
        val VIEW_INIT_ERROR: String
        val INVALID_OFFERING_ID: String
        val INSIGHTS_SVC_FAILURE: String
        val INSIGHTS_LOAD_TIME: String
        val INSIGHTS_EMPTY_EVENT: String
        val TRACKER_FLUSH_ERROR: String
        val UNSUPPORTED_OFFERING_EXCEPTION: String
        val INTERNAL_REDIRECT_EVENT: String
        val UNSUPPORTED_INTERNAL_REDIRECT: String
        val CRASH: String
        val UNINITIALIZED_PARENT_VIEW: String
        val ASSET_CAST_ERROR_EVENT: String

        /**
         * Runs once, the first time EventName is accessed other than through its const member, and
         * sets every declared val in the order written. The compiler rejects reading one of these
         * vals inside this block before its assignment.
         */
        init {
            OFFER_SERVICE_FAILURE = "bup_service_error"
            OFFER_EMPTY_OR_NULL_RESPONSE = "bup_service_empty_response"
            OFFER_FIELDS_EMPTY = "bup_service_offer_fields_empty"
            OFFER_RESPONSE_EMPTY_FILTERS = "bup_service_response_empty_filters"
            OFFER_RENDER_ERROR = "offer_fragment_render_error"
            OFFER_LIST_EMPTY_EVENT = "offer_list_empty_event"
            OFFER_UNSUPPORTED_PLACEMENT_ERROR = "offer_unsupported_placement_error"
            OFFER_UNSUPPORTED_VERTICAL_ERROR = "offer_unsupported_vertical_error"
            IMAGE_DOWNLOAD_ERROR = "image_download_error"
            TYPE_CONVERTER_ERROR = "type_converter_error"
            COLOR_PARSING_ERROR = "color_parsing_error"
            INFO_BUTTON_CLICK = "info_button_click"
            CAAS_LOAD_TIME = "caas_load_time"
            OFFER_LOAD_TIME = "offer_load_time"
            // The emitted string ends in "clicked" while the constant name does not, as with
            // CC_FILTER_CLICK, so search logs by the value rather than by the constant name.
            CREDIT_SCORE_REG = "credit_score_reg_clicked"
            AO_INFO_BUTTON_CLICK = "ao_info_button_click"
            SHOW_HIDE_DETAILS_CLICK = "show_hide_details_click"
            DETAILED_LOG_EVENT = "detailed_log_event"
            TRACK_IMPRESSION_EVENT = "track_impression_event"
            VIS_RECYCLER_VIEW_SETUP_ERROR = "visibility_recycler_view_setup_error"
            ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE = "adapter_unsupported_view_data_type_error"
            CC_FILTER_CLICK = "cc_filter_clicked"
            CAROUSEL_DOT_CLICK = "carousel_dot_click"
            CAROUSEL_LOADED = "carousel_loaded"
            CAROUSEL_SIZING_PROBLEM = "carousel_sizing_problem"
            CAROUSEL_FAIL_ATTACHING_TRACKER = "carousel_fail_attaching_tracker"
            USER_INTERACTION = "user_interaction"
            HYDRATE_URL_ERROR = "hydrate_url_error"
            LOADING_SCREEN_STATE_CHANGES = "loading_screen_state_changes"
            VIEW_INIT_ERROR = "view_init_error"
            INVALID_OFFERING_ID = "invalid_offering_id_error"

            // Insights Events
            INSIGHTS_SVC_FAILURE = "insights_svc_error"
            INSIGHTS_LOAD_TIME = "insights_load_time"
            INSIGHTS_EMPTY_EVENT = "insights_empty_event"

            TRACKER_FLUSH_ERROR = "tracker_flush_error"
            UNSUPPORTED_OFFERING_EXCEPTION = "unsupported_offering_exception"

            INTERNAL_REDIRECT_EVENT = "internal_redirect_event"
            UNSUPPORTED_INTERNAL_REDIRECT = "unsupported_internal_redirect"
            // Exception
            CRASH = "crash"

            UNINITIALIZED_PARENT_VIEW = "uninitialized_parent_view"

            // The constant and its value differ in wording: the event is reported as
            // "miscast_asset".
            ASSET_CAST_ERROR_EVENT = "miscast_asset"
        }
    }

    /**
     * Keys for event payload properties. They mix camelCase, snake_case and capitalized forms, and
     * keys are exact, case-sensitive strings, so any change of spelling or case yields a different
     * key.
     */
    object Prop {
        val STACK_TRACE: String
        val MESSAGE: String
        val HOSTING_APP: String
        val DEFAULT: String
        val INSERTION_ID: String
        val HEADLINE: String
        val VALUE: String
        val SOURCE: String
        val SECTION: String
        val INDEX: String
        val SIZE: String
        val SERVER_RESPONSE: String
        val EXCEPTION_MESSAGE: String
        val EXCEPTION_TYPE: String
        val ENDPOINT: String
        val IMAGE_URL: String
        val WEB_URL: String
        val EXPERIMENT_NAME: String
        val EXPERIMENT_STATUS: String
        val ACTION: String
        val USER_ID: String
        val APP_ID: String
        val APP_VERSION: String
        val OS_VERSION: String
        val LIBRARY_VERSION: String
        val DEVICE_NAME: String
        val CLIENT_REPORT_TIME: String
        val TRACKING_TYPE: String
        val BATCH_TRACKING_TYPE: String
        val WIDGET_VERSION: String
        val SCREEN_NAME: String
        val FLOW_NAME: String
        val INTUIT_TID: String
        val START_TIME: String
        val END_TIME: String
        val ELAPSED_TIME: String
        val STATUS: String
        val CONNECTION_STATUS: String
        val ERROR_MESSAGE: String
        val ERROR_CODE: String
        val INTERVAL: String
        val IMPRESSION_TYPE: String
        val TYPE: String
        val PAGE_DETAIL: String
        val LAYOUT_ID: String
        val VERTICAL: String
        val DIALOG_TITLE: String
        val DIALOG_MESSAGE: String
        val TAG: String
        val LOGGING_MESSAGE: String
        val SOURCE_NETWORK: String
        val SOURCE_PERSISTENCE: String
        val SITE_ID: String
        val PAGE_ID: String
        val FORMAT_ID: String
        val NUM_OFFERS_LOADED: String
        val NUM_INSIGHTS_LOADED: String
        val FILTER: String
        val RATES_AND_FEES: String
        val SEE_FULL_DETAILS: String
        val AO_INFO_BUTTON: String
        val OFFER_EXTRA: String
        val IS_REGISTERED_FOR_CS: String
        val SHOULD_SHOW_APPROVAL_ODDS: String
        val OFFER_FACTS: String
        val SCREEN_NUMBER: String
        val VIEW_UI_OBJECT: String
        val OFFERING_ID: String
        val PATH: String
        val URI: String
        val SELECTED_VERTICAL: String
        val FILTER_STRING: String
        val CARD_HEIGHT: String
        val OFFER_LIST_SIZE: String
        val OFFER_LIST: String
        val LIST_SIZE: String
        val NUM_CHILDREN: String
        val USER_CONTENT_VERTICAL: String
        val USER_CONTENT_TYPE: String
        val VIEW_WRAPPER: String

        /**
         * Assigns each of the 80 vals declared above exactly once. The order need not match the
         * declarations, but every val must appear.
         */
        init {
            STACK_TRACE = "stackTrace"
            MESSAGE = "message"
            HOSTING_APP = "hosting_app"
            // Unlike its neighbours, this holds "N/A", a value rather than a key name.
            DEFAULT = "N/A"
            INSERTION_ID = "insertionId"
            HEADLINE = "headline"
            VALUE = "value"
            SOURCE = "source"
            SECTION = "section"
            INDEX = "index"
            SIZE = "size"
            SERVER_RESPONSE = "serverResponse"
            EXCEPTION_MESSAGE = "exceptionMessage"
            EXCEPTION_TYPE = "exceptionType"
            ENDPOINT = "endpoint"
            IMAGE_URL = "imageUrl"
            WEB_URL = "url"
            // Capitalized with underscores, unlike the other keys here, and "experiment_name"
            // would be a distinct key.
            EXPERIMENT_NAME = "Experiment_Name"
            EXPERIMENT_STATUS = "Experiment_Status"
            ACTION = "action"
            USER_ID = "user_id"
            APP_ID = "appId"
            APP_VERSION = "appVersion"
            OS_VERSION = "osVersion"
            LIBRARY_VERSION = "libraryVersion"
            DEVICE_NAME = "deviceName"
            CLIENT_REPORT_TIME = "clientReportTime"
            TRACKING_TYPE = "trackingType"
            BATCH_TRACKING_TYPE = "batch"
            WIDGET_VERSION = "widgetVersion"
            SCREEN_NAME = "screenName"
            FLOW_NAME = "flowName"
            INTUIT_TID = "intuit_tid"
            START_TIME = "startTime"
            END_TIME = "endTime"
            // The key string carries a unit suffix, "Ms", that the constant name lacks.
            ELAPSED_TIME = "elapsedMs"
            STATUS = "status"
            CONNECTION_STATUS = "connectionStatus"
            ERROR_MESSAGE = "errorMessage"
            ERROR_CODE = "errorCode"
            INTERVAL = "interval"
            IMPRESSION_TYPE = "impressionType"
            TYPE = "type"
            PAGE_DETAIL = "pageDetail"
            LAYOUT_ID = "layoutId"
            // The key is "verticalName", not "vertical".
            VERTICAL = "verticalName"
            DIALOG_TITLE = "dialogTitle"
            DIALOG_MESSAGE = "dialogMessage"
            TAG = "tag"
            // Holds the same string as MESSAGE, so both constants name one key. In a single
            // property map, an entry put under one replaces an entry put under the other.
            LOGGING_MESSAGE = "message"
            SOURCE_NETWORK = "source_network"
            SOURCE_PERSISTENCE = "source_persistence"
            SITE_ID = "siteId"
            PAGE_ID = "pageId"
            FORMAT_ID = "formatId"
            NUM_OFFERS_LOADED = "numOffersLoaded"
            NUM_INSIGHTS_LOADED = "numInsightsLoaded"
            FILTER = "filter"
            RATES_AND_FEES = "rates_and_fees"
            SEE_FULL_DETAILS = "see_full_details"
            AO_INFO_BUTTON = "ao_info_button"
            OFFER_EXTRA = "offer_extra"
            IS_REGISTERED_FOR_CS = "is_registered_for_cs"
            SHOULD_SHOW_APPROVAL_ODDS = "should_show_approval_odds"
            OFFER_FACTS = "offer_facts"
            SCREEN_NUMBER = "screen_number"
            VIEW_UI_OBJECT = "view_ui_object"
            OFFERING_ID = "offeringId"
            PATH = "path"
            URI = "uri"
            // The value does not follow the constant's name: the key is "select_offer_vertical".
            SELECTED_VERTICAL = "select_offer_vertical"
            FILTER_STRING = "filterString"
            CARD_HEIGHT = "card_height"
            OFFER_LIST_SIZE = "offer_list_size"
            OFFER_LIST = "offer_list"
            LIST_SIZE = "list_size"
            NUM_CHILDREN = "num_children"
            USER_CONTENT_VERTICAL = "user_content_vertical"
            USER_CONTENT_TYPE = "user_content_type"
            VIEW_WRAPPER = "view_wrapper"
        }
    }

    /**
     * Snake_case keys grouped under SegmentProp. ACTION and SCREEN_NAME reuse constant names from
     * Prop, but only ACTION has the same string; SCREEN_NAME is "screen" here and "screenName" in
     * Prop, so a constant from one object cannot stand in for its namesake in the other.
     */
    object SegmentProp {
        val APPLICATION_ID: String
        val ORG: String
        val PURPOSE: String
        val SCOPE: String
        val ACTION: String
        val OBJECT: String
        val OBJECT_DETAIL: String
        val UI_ACTION: String
        val UI_OBJECT: String
        val UI_OBJECT_DETAIL: String
        val UI_ACCESS_POINT: String
        val EVENT_CLASS: String
        val OFFER_VERTICAL: String
        val CLIENT_TRACKING_VERSION: String
        val EVENT_SENDER_NAME: String
        val EVENT_SENDER_PURPOSE: String
        val SCREEN_NAME: String
        val SCOPE_AREA: String
        val TOTAL_OFFERS: String
        val OFFER_ID: String
        val PLACEMENT_ID: String
        val INSIGHT_ID: String
        val ACCESS_POINT_HEADER: String

        /**
         * These five are const vals, inlined into callers and readable without initializing
         * SegmentProp. The object's other keys are set in the init block below.
         */
        const val CLICK_ID = "offer_click_id"
        const val VIEW_ID = "offer_view_id"
        const val FLOW_ID = "flow_id"
        const val REFERRAL_SOURCE = "referral_source"
        const val OFFER_PROVIDER = "offer_provider"

        /**
         * Assigns the 23 vals declared above, each exactly once, on first non-const access to
         * SegmentProp.
         */
        init {
            APPLICATION_ID = "application_id"
            ORG = "org"
            PURPOSE = "purpose"
            SCOPE = "scope"
            ACTION = "action"
            OBJECT = "object"
            OBJECT_DETAIL = "object_detail"
            UI_ACTION = "ui_action"
            UI_OBJECT = "ui_object"
            UI_OBJECT_DETAIL = "ui_object_detail"
            UI_ACCESS_POINT = "ui_access_point"
            EVENT_CLASS = "event_class"
            OFFER_VERTICAL = "offer_vertical"
            CLIENT_TRACKING_VERSION = "client_tracking_version"
            EVENT_SENDER_NAME = "event_sender_name"
            EVENT_SENDER_PURPOSE = "event_sender_purpose"
            SCREEN_NAME = "screen"
            SCOPE_AREA = "scope_area"
            TOTAL_OFFERS = "total_offers"
            OFFER_ID = "offer_id"
            // "placement_id" here is a different string from "placementId" in InsightConfigProp
            // and OfferFieldNames, so the three PLACEMENT_ID constants cannot be used
            // interchangeably.
            PLACEMENT_ID = "placement_id"
            INSIGHT_ID = "insight_id"
            ACCESS_POINT_HEADER = "header"
        }
    }

    /**
     * Holds a single camelCase key. It is equal to OfferFieldNames.PLACEMENT_ID but is a separate
     * constant, so editing one leaves the other unchanged.
     */
    object InsightConfigProp {
        val PLACEMENT_ID: String

        init {
            PLACEMENT_ID = "placementId"
        }
    }

    /**
     * Two camelCase field keys, set together by init on the first access to this object.
     */
    object OfferFieldNames {
        val PLACEMENT_ID: String
        val CONTENT_GROUP_ID: String

        init {
            PLACEMENT_ID = "placementId"
            CONTENT_GROUP_ID = "contentGroupId"
        }
    }
}
