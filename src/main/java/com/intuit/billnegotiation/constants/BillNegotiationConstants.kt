package com.intuit.billnegotiation.constants

/**
 * These values are the literal keys and event names that get sent or read. Changing a value
 * changes what is sent, while renaming a constant does not.
 */
object BillNegotiationConstants {

    /*
    * GENERIC CONSTANTS
    * */

    // Bill negotiation data rest call error
    const val BILL_NEGOTIATION_DATA_REST_CALL_ERROR = "BillNegotiationFetchBillersListFromNetworkCallError"
    // Bill negotiation patch call error
    const val BILL_NEGOTIATION_PATCH_ERROR = "BillNegotiationNetworkPatchCallError"
    // Bill negotiation post call error
    const val BILL_NEGOTIATION_POST_ERROR = "BillNegotiationNetworkPostCallError"
    // JSON Syntax exception
    const val JSON_SYNTAX_EXCEPTION = "BN_Json_Syntax_Exception"
    //bill negotiation json data
    const val JSON_DATA = "data"
    // json key for the mapping class
    const val JSON_MAPPING_CLASS = "mappingClass"
    // bill negotiation live mock switcher
    const val BN_SHOULD_USE_MOCKS = "shouldUseMocks"
    // billers list mock file
    const val BN_BILLERS_LIST_MOCK_FILE = "schema/get_billers_data.json"
    // number of billers in the billers list mock file
    const val BN_BILLERS_LIST_MOCK_FILE_NUMBER_OF_BILLERS = 34
    // biller quote request post and patch body mock file
    const val BN_POST_PATCH_CALL_REQUEST_BODY_MOCK_FILE = "schema/bill_negotiation_post_body.json"
    // biller quote response post and patch call body mock file
    const val BN_POST_PATCH_CALL_RESPONSE_MOCK_FILE = "schema/bill_negotiation_post_response.json"
    // json key for the topic
    const val TOPIC = "topic"
    // Bill negotiation topic
    const val TOPIC_NAME = "bill-negotiation"
    // Bill negotiation view
    const val BILL_NEGOTIATION_VIEW = "bills-negotiation-view"
    // Bill negotiation missing info screen
    const val MISSING_INFO_VIEW = "bills-negotiation-missing-info-view"
    // parameter key
    const val NAVIGATION_TOPIC_PARAM = "param"
    // json key for screen name
    const val SCREEN_NAME = "screenName"
    // json key for the error message
    const val ERROR_MESSAGE = "errorMessage"

    // json key for loading spinner text
    const val NAVIGATION_LOADING_SPINNER_TEXT = "loadingSpinnerText"
    // json key for loading spinner type
    const val NAVIGATION_LOADING_SPINNER_TYPE = "loadingSpinnerType"
    // json key for loading spinner subtext
    const val NAVIGATION_LOADING_SPINNER_SUBTEXT = "loadingSpinnerSubtext"
    // short spinner type
    const val NAVIGATION_LOADING_SPINNER_TYPE_SHORT = "short"
    // json key for the network call type
    const val NETWORK_CALL_TYPE = "networkCallType"

    /**
     * The value is in milliseconds, as its name says.
     */
    const val ELAPSED_TIME = "elapsedMs"
    const val ROLE_PRIMARY = "primary"
    const val TYPE = "type"
    const val VALUE = "value"
    const val CONDENSED_LAYOUT = "condensedLayoutVersion"
    const val RELEASED_ID = "released_state"
    // json key for the biller logo url
    const val BN_BILLER_LOGOURL_KEY = "biller_logo_url"
    // keys for billers data
    const val BILLER_TOKEN_ID = "billerTokenId"
    /**
     * These camelCase biller keys are a separate set from the snake_case event keys such as
     * bill_name below, so the two must not be mixed.
     */
    const val BILLER_ID = "billerId"
    const val BILLER_NAME = "billerName"
    const val BILLER_LOGO_URL = "billerLogoUrl"
    const val BILLER_NEGOTIATION_STATUS = "negotiationStatus"
    const val BILL_NEGOTIATION_RETRIEVE_CACHE_ERROR = "BillNegotiationRetrieveBillersCacheError"
    /**
     * This is a separate key from BILL_NEGOTIATION_RETRIEVE_CACHE_ERROR and carries the error
     * type.
     */
    const val BILL_NEGOTIATION_RETRIEVE_CACHE_ERRORTYPE = "BillNegotiationRetrieveBillersCacheErrorType"
    const val BILL_NEGOTIATION_RETRIEVE_CACHE_SUCCESS = "BillNegotiationRetrieveBillersCacheSuccess"

    const val BILL_NEGOTIATION_UPDATE_CACHE_ERROR = "BillNegotiationUpdateBillersCacheError"
    const val BILL_NEGOTIATION_UPDATE_CACHE_SUCCESS =  "BillNegotiationUpdateBillersCacheSuccess"

    const val ID_BINDING = "id"
    const val STATUS = "status"

    const val BILL_NEGOTIATION_LOAD_TIME = "BillNegotiation_load_time"
    const val BILL_NEGOTIATION_BILLERS_SCREEN_NAME  = "bill_negotiation_billers_screen_activity"
    const val BILL_NEGOTIATION_ERROR_SCREEN_NAME  = "bill_negotiation_error_screen_activity"

    const val BILL_NEGOTIATION_NO_DATA_TO_UPDATE = "BillNegotiation_UpdateCache_NoData"
    const val BILL_NEGOTIATION_UPDATE_CACHE_SKIPPED = "BillNegotiation_UpdateCache_Skipped"

    const val BILL_NEGOTIATION_NATIVEPLAYER_ERROR = "BillNegotiationNativePlayerError"
    const val BILL_NEGOTIATION_NATIVEPLAYER_EXCEPTION = "BillNegotiationNativePlayerException"
    const val NULL_BILLER_IN_PLAYER_FRAGMENT = "NullBillerInPlayerFragment"

    const val BILL_NEGOTIATION_TRACK_NETWORK_LATENCY = "BillNegotiationNetworkLatency"
    const val BILL_NEGOTIATION_INTERCEPTOR = "BillNegotiationInterceptor"
    const val BILL_NEGOTIATION_INTUIT_TID = "BillNegotiationIntuitTid"
    const val BILL_NEGOTIATION_SESSION_LISTENER_TAG = "bill_negotiation_session_listener"

    // key for bn_service_filter
    const val BN_SERVICE_FILTER = "BillNegotiation_Server_Call:"
    /**
     * The request type is "negotiation" but the path value is "negotiate", so the two cannot be
     * swapped.
     */
    const val BN_SERVICE_REQUEST_TYPE = "negotiation"
    const val BN_REQUEST_TYPE_PATH_VALUE = "negotiate"
    const val ACTIVITY_BILL_NEGOTIATION_BILLCANCELLATIONFORM_TRACKING_NAME = "Bill_Negotiation_BillCancellationForm_Activity"
    /**
     * Each Error and Success name below is a prefix plus a suffix. For example
     * "BillNegotiation_GetForm" plus "_Error" gives BN_GET_FORM_ERROR, so a changed prefix means
     * changing its pair too.
     */
    const val BN_GET_BILLERS_PREFIX = "BillNegotiation_GetBillers"
    const val BN_GET_FORM_PREFIX = "BillNegotiation_GetForm"
    const val BN_POST_PREFIX = "BillNegotiation_PostForm"
    const val BN_PATCH_PREFIX = "BillNegotiation_PatchForm"
    const val BN_GET_FORM_ERROR = "BillNegotiation_GetForm_Error"
    const val BN_GET_FORM_SUCCESS = "BillNegotiation_GetForm_Success"
    const val BN_POST_FORM_ERROR = "BillNegotiation_PostForm_Error"
    const val BN_POST_FORM_SUCCESS = "BillNegotiation_PostForm_Success"
    const val BN_PATCH_FORM_ERROR = "BillNegotiation_PatchForm_Error"
    const val BN_PATCH_FORM_SUCCESS = "BillNegotiation_PatchForm_Success"
    const val BN_GET_BILLERS_ERROR = "BillNegotiation_GetBillers_Error"
    const val BN_GET_BILLERS_SUCCESS = "BillNegotiation_GetBillers_Success"
    const val BN_POST_INVALID_BODY_DATA = "BillNegotiation_PostRequest_InvalidBodyData"
    const val BN_PATCH_NULL_REQUEST_DATA = "BillNegotiation_PatchRequest_NullRequestData"
    const val BN_PATCH_NULL_RESPONSE_DATA = "BillNegotiation_PatchRequest_NullResponseData"
    const val BILL_NEGOTIATION_FEATURE_DISABLED = "BillNegotiation_FeatureDisabled"
    const val BILL_NEGOTIATION_FORM_MOCK_FILE = "schema/bill_negotiation_form.json"
    const val BN_UPDATE_CACHE_NOT_SUPPORTED = "BillNegotiation_UpdateCache_NotSupported"
    const val BILLERS_DATA_NOT_FOUND = "BillNegotiationBillersDataNotFound"
    const val FORM_DATA_NOT_FOUND = "BillNegotiation_FormDataNotFound"

    const val PAYMENT_TOKEN_KEY = "payment_token"
    /**
     * Several of these keys match the BillNegotiationLookupObject fields that BeaconingUtil
     * defaults: search_term, bill_name, button_text, annual_savings, negotiation_status, rate and
     * feedback.
     */
    const val BN_SEARCH_TERM_KEY = "search_term"
    /**
     * The value is "bill_name" even though the constant says BILLER.
     */
    const val BN_BILLER_NAME_KEY = "bill_name"
    const val BN_BUTTON_TEXT_KEY = "button_text"
    const val BN_ANNUAL_SAVINGS_KEY = "annual_savings"
    const val BN_NEGOTIATION_STATUS_KEY = "negotiation_status"
    const val BN_CALL_TYPE_KEY = "call_type"
    const val BN_BILLER_TOKEN_KEY = "bill_token"
    const val BN_BILLER_ID_KEY = "bill_id"
    /**
     * "down" and "up" are the two values sent under BN_RATE_KEY.
     */
    const val BN_RATE_DOWN_VALUE = "down"
    const val BN_RATE_UP_VALUE = "up"
    /**
     * "bill_negotiation_status" is a different key from "negotiation_status" above.
     */
    const val BN_BILLER_STATUS_KEY = "bill_negotiation_status"
    const val BN_RATE_KEY = "rate"
    const val BN_FEEDBACK_KEY = "feedback"
    const val BN_BILLER_REQUEST_BODY_KEY = "bill_request_body"
    /**
     * BeaconingUtil adds this key and SM_FLOW_ID_KEY to every event, with the version fixed at
     * "1.0".
     */
    const val EVENT_SENDER_VERSION_KEY = "event_sender_version"
    const val SM_FLOW_ID_KEY = "sm_flow_id"
    /**
     * These are the action values for native player view and click events.
     */
    const val BN_NATIVE_PLAYER_VIEW_EVENT = "viewed"
    const val BN_NATIVE_PLAYER_CLICK_EVENT = "clicked"
    // trust signals image
    const val TRUST_SIGNALS_IMAGE_URL = "https://images.example/images/US/Sample+Lender/24/24/negotiation-trademark.svg"

    // bill negotiation network error broadcast
    const val NETWORK_ERROR_BROADCAST = "com.intuit.billnegotiation.receivers.NetworkErrorScreenBroadcastReceiver"
    // bill negotiation network error screen intent keys
    const val NETWORKSCREEN_INTENT_CALL_TYPE = "NetworkErrorScreen_CallType"
    /**
     * All the network error screen intent extras share the "NetworkErrorScreen_" prefix so the
     * receiver reads them back under the same names.
     */
    const val NETWORKSCREEN_INTENT_TOKEN = "NetworkErrorScreen_Token"
    const val NETWORKSCREEN_INTENT_BILLERID = "NetworkErrorScreen_BillerId"
    const val NETWORKSCREEN_INTENT_BILLERNAME = "NetworkErrorScreen_BillerName"
    const val NETWORKSCREEN_INTENT_BILLERLOGOURL = "NetworkErrorScreen_BillerLogoUrl"
    const val NETWORKSCREEN_INTENT_STATUS = "NetworkErrorScreen_Status"
    const val NETWORKSCREEN_INTENT_REQUEST_BODY = "NetworkErrorScreen_Request_Body"

    /*
    * PAYMENT SCREEN IDENTIFIER
    * */
    // payment screen tracking name
    const val ACTIVITY_BILL_NEGOTIATION_PAYMENTS_TRACKING_NAME = "Bill_Negotiation_Payments_Activity"
    // key for the request data passed to the payment screen
    const val PAYMENTS_REQUESTDATA = "requestData"

    /*
    * TAKEOVER SCREEN IDENTIFIER
    * */
    // takeover screen tracking name
    const val ACTIVITY_BILL_NEGOTIATION_TAKEOVER_TRACKING_NAME = "Bill_Negotiation_Takeover_Activity"

    // key for the Stripe API key
    const val STRIPE_API_KEY = "stripeAPIkey"

    // the number of items in the carousel of Billers on the Dashboard page
    const val MAX_CAROUSEL_ITEMS = 8
}
