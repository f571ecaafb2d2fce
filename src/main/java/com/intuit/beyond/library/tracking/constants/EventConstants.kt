/*
 * Holds the string names this library uses for tracking events, event property keys, field names
 * and analytics values, grouped into nested singleton objects under one otherwise empty class.
 * There is no logic or state: callers read a value such as EventConstants.EventName.CRASH and pass
 * the string on, so the value, not the Kotlin name, is what leaves the app. The objects mix const
 * val and plain val, and that choice changes how a value reaches calling code. Some strings appear
 * in more than one object, so the same text can mean different things depending on which group it
 * comes from.
 */
package com.intuit.beyond.library.tracking.constants

/**
 * The class declares no members of its own, so an instance gives access to nothing. Each nested
 * object is reached through the class name without an instance, for example
 * EventConstants.Prop.DATA.
 */
class EventConstants {

    /**
     * Event names. Every value in this object is currently distinct, so a receiver can tell each
     * event apart by its string alone. Keep it that way when adding entries, because two constants
     * with the same text could not be told apart once sent.
     */
    object EventName {
        /**
         * A plain val in an object is a property read through a getter at run time. It cannot be
         * used where Kotlin needs a compile-time constant, such as an annotation argument or a
         * const val initializer. Changing the string changes the name recorded by every caller.
         */
        val OFFER_SERVICE_FAILURE = "bup_service_error"
        val OFFER_EMPTY_OR_NULL_RESPONSE = "bup_service_empty_response"
        val OFFER_RENDER_ERROR = "offer_fragment_render_error"
        val OFFER_LIST_EMPTY_EVENT = "offer_list_empty_event"
        val TYPE_CONVERTER_ERROR = "type_converter_error"
        val COLOR_PARSING_ERROR = "color_parsing_error"
        val INFO_BUTTON_CLICK = "info_button_click"
        val CAAS_LOAD_TIME = "caas_load_time"
        val OFFER_LOAD_TIME = "offer_load_time"
        val PURCHASE_LOAD_TIME = "purchase_load_time"
        val PURCHASE_REQUEST_SENT = "purchase_request_sent"
        val DETAILED_LOG_EVENT = "detailed_log_event"
        val TRACK_IMPRESSION_EVENT = "track_impression_event"

        //Carousel
        const val CAROUSEL_DISMISS_INDEX_ERROR = "offer_carousel_dismiss_index_error"
        const val CAROUSEL_FIND_UNIQUE_ID_ERROR = "offer_carousel_find_by_unique_id_error"
        const val CAROUSEL_GET_UNIQUE_ID_ERROR = "offer_carousel_get_unique_id_error"
        /**
         * These two values are camelCase, while most event names here are lowercase snake_case.
         * Any code that sorts or filters event names by their pattern has to allow for both forms.
         */
        const val NO_ADS_TAKEOVER_ACTIVITY_ERROR = "noAdsTakeoverActivityError"
        const val NO_ADS_UPSELL_ACTIVITY_ERROR = "noAdsUpsellActivityError"
        val VIS_RECYCLER_VIEW_SETUP_ERROR = "visibility_recycler_view_setup_error"

        val ADAPTER_UNSUPPORTED_VIEW_DATA_TYPE = "adapter_unsupported_view_data_type_error"

        val CAROUSEL_DOT_CLICK = "carousel_dot_click"
        val CAROUSEL_LOADED = "carousel_loaded"

        val CAROUSEL_SIZING_PROBLEM = "carousel_sizing_problem"
        val CAROUSEL_UNKNOWN_OFFER_VERTICAL = "carousel_unknown_offer_vertical"
        val CAROUSEL_FAIL_ATTACHING_TRACKER = "carousel_fail_attaching_tracker"
        val HYDRATE_URL_ERROR = "hydrate_url_error"

        //Loading Screen
        val LOADING_SCREEN_STATE_CHANGES = "loading_screen_state_changes"

        val VIEW_INIT_ERROR = "view_init_error"

        //Insights
        val INSIGHTS_SVC_FAILURE = "insights_svc_error"
        val INSIGHTS_LOAD_TIME = "insights_load_time"

        //Tracking
        val TRACKER_FLUSH_ERROR = "tracker_flush_error"
        val NULL_CLICK_URL = "null_click_url"
        val INTERNAL_REDIRECT_EVENT = "internal_redirect_event"
        val UNSUPPORTED_INTERNAL_REDIRECT = "unsupported_internal_redirect"


        val CRASH = "crash"

        //Uninitialized parent view
        val UNINITIALIZED_PARENT_VIEW = "uninitialized_parent_view"

        //Prequal header
        const val PREQUALHEADER_UNINITIALIZED_EXCEPTION = "prequalheader_uninitialized_exception"

        //Purchase events
        val PURCHASE_LOADING_ERROR = "purchase_loading_error"
        val PURCHASE_PLAYER_LOADING_ERROR = "purchase_player_exception_encountered"
        val PURCHASE_UNSUPPORTED_SCREEN_ERROR = "purchase_unsupported_screen"
        val PURCHASE_UNSUPPORTED_OUTCOME_ERROR = "purchase_unsupported_outcome"
        val PURCHASE_PITSTOP_LOG = "purchase_pitstop_from_service"

        //EDU
        const val EDU_FLOW_FEEDBACK = "edu_flow_feedback"
        const val EDU_FLOW_START = "edu_flow_started"
        const val EDU_FLOW_DISMISS = "edu_flow_dismissed"
        const val EDU_FLOW_HOOK_DISMISS = "edu_flow_hook_dismissed"
        const val EDU_FLOW_FINISH = "edu_flow_finished"

        // Mortgage binding spec and UI extensions
        const val MORTGAGE_CUSTOM_EXPRESSION_ERROR = "mortgage_custom_exp_error"
        const val MORTGAGE_PASSWORD_TRANSFORMATION_ERROR = "mortgage_password_transformation_error"
        const val MORTGAGE_BINDING_PATH_ERROR = "mortgage_path_exception"

        //SPP
        const val SPP_SCREEN_LOAD = "spp_screen_load"
        const val SPP_INPUT_ACTION = "spp_input_action"
        const val SPP_CONTROLLER_ERROR = "spp_controller_error"

        // Insurance
        val INSURANCE_WIDGET_LOAD_ERROR: String = "insurance_widget_loading_error"

        // Events Count
        const val UNSUPPORTED_ACTION = "unsupported_action_event"
        const val DUPLICATE_MODIFIER = "duplicate_modifier_in_schema"

        // ICE
        const val ICE_SUBSCRIBE = "ice_subscribe"
        const val ICE_UNSUBSCRIBE = "ice_unsubscribe"
        const val ICE_DATA_RECEIVED = "ice_data_received"

        const val ICE_EXCEPTION = "ice_exception"
        const val ICE_EVENT_ERROR = "ice_event_error"

        const val PREQUAL_DATE_PARSING_ERROR = "prequal_date_parsing_error"
    }

    /**
     * Keys for event properties. Several values here are reused elsewhere: "message" appears twice
     * in this object, "contentGroupId" also appears in OfferFieldNames, and "action" also appears
     * in SegmentProp. A map keyed by these strings keeps only one entry for each shared value.
     */
    object Prop {
        val DATA = "data"
        val STACK_TRACE = "stackTrace"
        val HOSTING_APP = "hosting_app"
        val INSERTION_ID = "insertionId"
        val HEADLINE = "headline"
        val VALUE = "value"
        val UNFORMATTED_VALUE = "unformatted_value"
        val SOURCE = "source"
        val INDEX = "index"
        val SIZE = "size"
        val EXCEPTION_TYPE = "exceptionType"
        val ENDPOINT = "endpoint"
        val WEB_URL = "url"
        val ACTION = "action"


        val USER_ID = "user_id"
        val APP_VERSION = "appVersion"
        val APP_VERSION_CODE = "appVersionCode"
        val OS_VERSION = "osVersion"
        val LIBRARY_VERSION = "libraryVersion"
        val DEVICE_NAME = "deviceName"

        // Hosting App
        val CLIENT_REPORT_TIME = "clientReportTime"

        // Tracking
        val TRACKING_TYPE = "trackingType"
        /**
         * Its value is a single lowercase word rather than a key name like its neighbours. Nothing
         * in this object links it to TRACKING_TYPE.
         */
        val BATCH_TRACKING_TYPE = "batch"

        val SCREEN_NAME = "screenName"
        val ELAPSED_TIME = "elapsedMs"
        val STATUS = "status"
        val ERROR_MESSAGE = "errorMessage"

        // Impression Tracking
        val IMPRESSION_TYPE = "impressionType"

        val TYPE = "type"

        val LAYOUT_ID = "layoutId"
        val VERTICAL = "verticalName"

        // Error Events
        val DIALOG_TITLE = "dialogTitle"
        val DIALOG_MESSAGE = "dialogMessage"

        val TAG = "tag"
        /**
         * This has the same value as MESSAGE further down. Putting both into one property map
         * means the later put overwrites the earlier one.
         */
        val LOGGING_MESSAGE = "message"

        /**
         * These keys are separate strings from SOURCE, so a reader looking up "source" will not
         * find values stored under them.
         */
        val SOURCE_NETWORK = "source_network"
        val SOURCE_PERSISTENCE = "source_persistence"

        val SITE_ID = "siteId"
        val PAGE_ID = "pageId"
        val FORMAT_ID = "formatId"

        //INSIGHT
        val NUM_OFFERS_LOADED = "numOffersLoaded"
        val NUM_INSIGHTS_LOADED = "numInsightsLoaded"

        val FILTER = "filter"

        val OFFER_EXTRA = "offer_extra"
        val IS_REGISTERED_FOR_CS = "is_registered_for_cs"
        val SHOULD_SHOW_APPROVAL_ODDS = "should_show_approval_odds"
        val OFFER_FACTS = "offer_facts"
        val SCREEN_NUMBER = "screen_number"
        val URI = "uri"

        val SELECTED_VERTICAL = "select_offer_vertical"

        val FILTER_STRING = "filterString"

        //Carousel Elements
        val CARD_HEIGHT = "card_height"

        //Carousel
        val OFFER_LIST_SIZE = "offer_list_size"
        val OFFER_LIST = "offer_list"
        val LIST_SIZE = "list_size"
        val UNKNOWN_OFFER_VERTICAL_NAME  = "unknown_offer_vertical_name"
        val UNKNOWN_OFFER_VERTICAL_UNIQUE_ID  = "unknown_offer_vertical_unique_id"
        val IS_USER_TARGETED_FOR_PREMIUM = "is_user_targeted_for_premium"
        const val ACTION_TEXT  = "actionText"

        val VIEW_WRAPPER = "view_wrapper"

        // Purchase
        const val USER_CONTENT_ID = "userContentId"
        const val USER_CONTENT_OBJ = "userContentObj"

        //Prequal
        const val POST_JUMPSTART = "post_jumpstart"

        //Account Picker
        const val APPLICATION_ID = "applicationId"
        const val CONTENT_ID = "contentId"
        const val PLACEMENT_ID = "placementId"

        //Adobe Analytics
        const val SCROLL_POSITION = "scrollPosition"
        /**
         * This is the same string as OfferFieldNames.CONTENT_GROUP_ID. Because the two are
         * separate constants, changing one leaves the other unchanged.
         */
        const val CONTENT_GROUP_ID = "contentGroupId"
        const val CTA_TEXT = "ctaText"

        //PQ Runtime
        const val BINDING_PATH = "bindingPath"
        const val EXPRESSION_STRING = "expressionString"
        const val STRING_VALUE = "stringValueWithModifiers"
        const val DISMISSED_ID = "dismissedId"

        // Offer view graph
        const val NUM_PAGES_VIEWED = "numPagesViewed"

        //Mortgage Binding spec
        const val MESSAGE = "message"
        const val EXCEPTION_MESSAGE = "exceptionMessage"

        const val MODIFIER_NAME = "modifierName"

        val USER_CONTENT_VERTICAL = "user_content_vertical"
        val USER_CONTENT_TYPE = "user_content_type"

        //SPP
        val NUM_CHILDREN = "num_children"

        //auth
        const val AUTH_ID = "authId"

        // Assets
        const val ASSET_ID = "asset_id"
        const val ASSET_TYPE = "asset_type"

        //SUMO
        const val FEEDBACK = "feedback"
        /**
         * These two are plain words grouped under FEEDBACK. They are written in lowercase, and
         * string comparison in Kotlin is case-sensitive by default.
         */
        const val FEEDBACK_POSITIVE = "positive"
        const val FEEDBACK_NEGATIVE = "negative"

        //offers
        const val INSIGHT_DEF_ID = "insightDefId"

        //external purchase
        const val TRANSACTION_ID = "transactionId"
        const val PARTNER_ID = "partnerId"
        const val PARTNER_TRACKER_ID = "partnerTrackerId"

        // Null offers response
        const val FETCH_WORKFLOW = "fetch_workflow"
        const val NULL_OFFERS_RESPONSE = "null_offers_response"

        // Lazy non-Null offers response
        const val PATCH_REQUEST = "patch_request"
        const val POLLING_OFFERS = "polling_offers"

        //Mortgage Nav Flow
        const val FORM_NOT_FOUND = "form_not_found"
        const val FLOW_TITLE = "flowTitle"

        const val EMPTY_COLOR_STRING = "emptyColorString"

        // ICE
        val ICE_SUBSCRIPTION_ID = "subscription_id"

        //Validations
        const val VALIDATION_TYPE = "validationType"
    }

    /**
     * Field names for the ICE group. CLEAR_CACHE is upper case while the other three values are
     * lowercase, so a case-sensitive match has to use the exact form.
     */
    object IceFields {
        const val SUBSCRIBE = "subscribe"
        const val UNSUBSCRIBE = "unsubscribe"
        const val DATA_CALLBACK = "data_callback"

        const val CLEAR_CACHE = "CLEAR_CACHE"
    }

    object MediaAlphaFields {
        const val TAB = "tab"
        const val DEEP_LINK = "deep_link"
    }

    /**
     * All six entries are plain val. The strings sent are the values, such as
     * "purchaseLastCursor", not the constant names, so renaming a constant here changes nothing
     * outside the code.
     */
    object PurchaseFields {
        val LAST_REQUEST_SCREEN_NAME = "purchaseLastCursor"
        /**
         * This has the same string as OfferFieldNames.PARTNER_TRACKING_QUERY_PARAM, so both
         * constants refer to the key "externalApplicationId".
         */
        val EXTERNAL_APPLICATION_ID = "externalApplicationId"
        val EXTERNAL_STATUS_CODE = "externalStatusCode"
        val OUTCOME = "outcome"
        val TOPIC = "topic"
        val TID = "purchase_tid"
    }

    object OfferFieldNames {
        val CONTENT_GROUP_ID = "contentGroupId"
        val PARTNER_TRACKING_QUERY_PARAM = "externalApplicationId"
    }

    /**
     * Each key from EVENT_NAME down to PATH_CURRENT_NAME is a dotted path starting with "event.",
     * and the dots are part of the string. The entries after it are values rather than keys. Those
     * values start with a capital letter for event name and category, and are lowercase for topics
     * and clicks.
     */
    object Analytics {
        //prefixed with "event."
        const val EVENT_NAME = "event.event_name"
        const val EVENT_CATEGORY = "event.event_category"
        const val EVENT_PAGE_TOPIC_ID = "event.page.topic_id"
        const val EVENT_SCREEN_ID = "event.screen_id"

        const val UI_ELEMENT_ID = "event.properties.ui_element.id"
        const val UI_ELEMENT_TEXT = "event.properties.ui_element.text"
        const val UI_ELEMENT_CONTEXT = "event.properties.ui_element.context"
        /**
         * The constant name ends in 2 but the string ends in "context1", and it uses an underscore
         * where UI_ELEMENT_CONTEXT uses a dot. The string is what gets sent.
         */
        const val UI_ELEMENT_CONTEXT2 = "event.properties.ui_element_context1"
        const val PATH_CURRENT_NAME = "event.properties.path.current_name"

        ////////// Prequal events

        ///  Event Name
        const val SPP_EVENT_NAME_SCREEN = "Screen"

        ///  Event Category
        const val SPP_EVENT_CATEGORY_VIEW = "ScreenView"
        const val SPP_EVENT_CATEGORY_CLICK = "Click"
        const val SPP_EVENT_CATEGORY_EDIT = "Edit"

        /// Screen Topics
        const val SPP_SCREEN_TOPIC_INPUT = "prequal_user_inputs"
        const val SPP_SCREEN_TOPIC_RESULTS = "prequal_results"

        /// Click Generalization
        const val SPP_CLICK_GENERALIZED_CTA = "continue"
        const val SPP_CLICK_GENERALIZED_AGREE = "agree"
        const val SPP_CLICK_GENERALIZED_SAVE = "save"
        const val SPP_CLICK_GENERALIZED_EDIT = "edit"
        const val SPP_CLICK_GENERALIZED_OK = "ok"
        const val SPP_CLICK_GENERALIZED_SELECT = "select"
        const val SPP_CLICK_GENERALIZED_INPUT = "input"
    }

    /**
     * Property names and enum keys in snake_case. Several keys start with "sm_", and the others do
     * not. The prefix is part of the key, so it must be kept when matching or building keys.
     */
    object SegmentProp {

        ///   Screen Events Properties
        //      Common attributes
        const val APPLICATION_ID = "application_id"
        const val OBJECT = "object"
        const val PURPOSE = "purpose"
        const val TOTAL_OFFERS = "total_offers"
        const val EXPERIMENT_IDS = "experiment_ids"
        /**
         * The constant name does not include the "sm_" prefix, but its value does. Only the value
         * leaves the app.
         */
        const val ENTITY_PLACEMENT_ID = "sm_placement_id"
        const val ENTITY_PARENT_ID = "sm_entity_parent_id"
        const val PARTNER_TRACKING_ID = "sm_tracking_id"
        //      View Screen attributes
        const val SCREEN_NAME = "screen"
        const val ACCESS_POINT_HEADER = "header"
        const val SCOPE_AREA = "scope_area"
        //      Click attributes
        const val VIEW_ID = "offer_view_id"
        const val CLICK_ID = "offer_click_id"
        const val OBJECT_DETAIL = "object_detail"


        ///  Common Event properties
        const val CLIENT_TRACKING_VERSION = "client_tracking_version"
        const val EVENT_SENDER_NAME = "event_sender_name"
        const val EVENT_SENDER_VERSION = "event_sender_version"
        const val EVENT_SENDER_PURPOSE = "event_sender_purpose"

        ///  Allowed Enums
        //       Access point (Header) Enumeration
        const val UI_ACCESS_POINT = "ui_access_point"
        //       UI Actions Enumeration
        const val UI_ACTION = "ui_action"
        //       UI Object Enumeration
        const val UI_OBJECT = "ui_object"
        const val UI_OBJECT_DETAIL = "ui_object_detail"
        /**
         * Unlike the keys around it, this is a literal value made of two words joined by a pipe
         * character. Any code that splits strings on "|" would break it into "dismiss" and "x".
         */
        const val UI_OBJECT_DETAIL_DISMISS_ICON = "dismiss|x"
        //       Referral Source Enumeration
        const val REFERRAL_SOURCE = "referral_source"
        //       Entity attributes
        const val ENTITY_TYPE = "sm_entity_type"
        const val ENTITY_ID = "sm_entity_id"


        ///  Offers Event Properties
        const val FLOW_ID = "flow_id"
        const val OFFER_VERTICAL = "offer_vertical"
        const val OFFER_PROVIDER = "offer_provider"
        const val OFFER_ID = "offer_id"


        ///   Action Metadata
        const val ACTION = "action"
        const val INSIGHT_ID = "insight_id"
        const val ACTION_METADATA = "sm_action_metadata"
    }

}
