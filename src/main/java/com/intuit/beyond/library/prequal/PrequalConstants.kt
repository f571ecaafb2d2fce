/*
 * Groups the prequal string constants into three nested objects reached through the class name,
 * such as PrequalConstants.Analytics.EVENT_NAME. Analytics holds the property keys and values that
 * LoggingUtil writes into its event maps, EventName holds event names, and Props holds further
 * property names and values. The outer class declares nothing itself, so it serves only as a
 * namespace, and each value is a compile-time const.
 */
package com.intuit.beyond.library.prequal

/**
 * Class responsible to hold all the constants to be used in the prequal code.
 */
class PrequalConstants {

    /**
     * Dotted keys such as event.screen_id name the properties LoggingUtil sets, so changing one of
     * these strings changes the key every tracked event carries. The grouped values below are
     * headed to match LoggingUtil's screenTopic, eventCategory and clickGeneralized parameters.
     */
    object Analytics {
        const val DOM = "dom"
        const val APPLICATION = "application"
        const val APPLICATION_OS = "application.os"
        const val VISITOR_ID = "visitor_id"
        const val SESSION_USER_ID = "session.user_id"
        const val APPLICATION_APP_ID = "application.app_id"
        /**
         * CLICK, SCREEN and SCREEN_VIEW hold the same strings as SPP_EVENT_CATEGORY_CLICK,
         * SPP_EVENT_NAME_SCREEN and SPP_EVENT_CATEGORY_VIEW. They are separate constants, though,
         * so editing one leaves the other unchanged.
         */
        const val CLICK = "Click"
        const val IMPRESSION = "Impression"
        const val SCREEN = "Screen"
        const val SCREEN_VIEW = "ScreenView"
        const val EVENT_ID = "event.event_id"
        const val EVENT_NAME = "event.event_name"
        const val EVENT_CATEGORY = "event.event_category"
        const val EVENT_SCREEN_ID = "event.screen_id"
        const val EVENT_PAGE_DETAIL = "event.page.page_detail"
        const val PATH_CURRENT_NAME = "event.properties.path.current_name"
        const val UI_ELEMENT_ID = "event.properties.ui_element.id"
        const val UI_ELEMENT_TEXT = "event.properties.ui_element.text"
        const val UI_ELEMENT_CONTEXT = "event.properties.ui_element.context"
        const val UI_ELEMENT_CONTEXT2 = "event.properties.ui_element_context1"
        const val EVENT_PAGE_TOPIC_ID = "event.page.topic_id"

        //Screen Topics
        const val SPP_SCREEN_TOPIC_INPUT = "prequal_user_inputs"
        const val SPP_SCREEN_TOPIC_RESULTS = "prequal_results"
        const val SPP_SCREEN_TOPIC_OFFER_CAROUSEL = "offer_carousel"
        const val SPP_SCREEN_OVERVIEW = "overview"

        //event category
        const val SPP_EVENT_CATEGORY_CLICK = "Click"
        const val SPP_EVENT_CATEGORY_EDIT = "Edit"
        const val SPP_EVENT_CATEGORY_VIEW = "ScreenView"
        const val SPP_EVENT_NAME_SCREEN = "Screen"

        //event names
        const val SPP_PERSONAL_LOAN_INPUT = "personal_loan_input"

        // click generalized
        const val SPP_CLICK_GENERALIZED_CTA = "continue"
        const val SPP_CLICK_GENERALIZED_INPUT = "input"
        const val SPP_CLICK_GENERALIZED_EDIT = "edit"
        const val SPP_CLICK_GENERALIZED_SAVE = "save"
        const val SPP_CLICK_GENERALIZED_CANCEL = "cancel"
        const val SPP_CLICK_GENERALIZED_PREQUAL = "prequalify"
        const val SPP_CLICK_GENERALIZED_OK = "ok"
        const val SPP_CLICK_GENERALIZED_DISCLOSURE = "disclosure"
        const val SPP_CLICK_GENERALIZED_AGREE = "agree"
        const val SPP_CLICK_GENERALIZED_SELECT = "select"
    }

    /**
     * SPP_SCREEN_LOAD is the event name trackScreenLoadImpression sends, and SPP_INPUT_ACTION is
     * the one trackInputActionEvent sends. Neither method lets its caller choose that name.
     */
    object EventName {
        const val UNSUPPORTED_ACTION = "unsupported_action_event"
        const val CAAS_LOAD_TIME = "caas_load_time"
        const val CAAS_LOAD_FAILURE = "caas_load_failure"
        const val SPP_INPUT_ACTION = "spp_input_action"
        const val SPP_SCREEN_LOAD = "spp_screen_load"
        const val SPP_CONTROLLER_ERROR = "spp_controller_error"
    }

    /**
     * Class holding all the constants used for event property names / parameters
     */
    object Props {
        const val SOURCE = "source"
        const val ENVIRONMENT = "environment"
        const val EXCEPTION_TYPE = "exceptionType"
        const val EXCEPTION_MESSAGE = "exceptionMessage"
        const val USER_ID = "user_id"
        const val CAAS_LOCAL = "caasLocal"
        const val CAAS_LIVE = "caasLive"
        const val ELAPSED_TIME = "elapsedMs"
        const val CLIENT_REPORT_TIME = "clientReportTime"
        const val INTUIT_TID = "intuit_tid"
        const val APP_VERSION = "appVersion"
        const val OS_VERSION = "osVersion"
        const val DEVICE_NAME = "deviceName"
        const val PATCH_REQUEST = "patch_request"
        const val POST_JUMPSTART = "post_jumpstart"
        const val POLLING_OFFERS = "polling_offers"
        const val FETCH_WORKFLOW = "fetch_workflow"
        const val NULL_OFFERS_RESPONSE = "null_offers_response"
        const val PARTNER_ID = "partnerId"
        const val INSERTION_ID = "insertionId"
        const val TRACKING_TYPE = "trackingType"
        /**
         * BATCH_TRACKING_TYPE and ACTION_REDIRECT are values rather than property names, even
         * though they sit among the property names.
         */
        const val BATCH_TRACKING_TYPE = "batch"
        const val ACTION_REDIRECT = "REDIRECT"
        const val ACTION_TEXT = "actionText"
        /**
         * DEFAULT is upper-case N/A while LoggingUtil.N_A is lower-case n/a, so the two
         * placeholders produce different strings and cannot be swapped without changing the
         * emitted values.
         */
        const val DEFAULT = "N/A"
        const val APPLICATION_ID = "applicationId"
    }
}
