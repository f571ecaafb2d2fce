/*
 * Holds the shared string keys, event names, timeouts, config file paths and endpoint values used
 * across the shell library. Every entry is a const val, so the compiler inlines its value into
 * each caller, and a change takes effect only in code recompiled against it. Many values are map
 * keys or event names, so their exact spelling matters to whatever reads them.
 */
package com.intuit.intuitappshelllib.util

object Constants {
    /** App Context (contains common information about shell application)   */
    // Keys in appContext object
    const val APP_CONTEXT = "appContext"
    const val APP_ID = "appId"
    const val APP_NAME = "appName"
    const val APP_VERSION = "appVersion"
    const val CLIENT_MODE = "clientMode"
    const val MOBILE_SHELL_VERSION = "mobileShellVersion"
    const val PLATFORM = "platform"
    const val REALM_ID = "realmId"
    const val SANDBOX_SOURCE = "sandboxSource"

    // some of the values for keys in appContext object
    const val ANDROID = "Android"
    const val WEBSHELL = "WebShell"

    /** Sandbox/Hosting Shell request object keys   */
    const val SOURCE = "source"

    /**Web Session Service errors  */
    const val NO_VALUE_PROVIDED = "NoValueProvided"

    /**Environment  */
    const val ENV = "env"
    /**
     * ENV and ENVIRONMENT are separate keys with different spellings; use the one that a given map
     * was built with.
     */
    const val ENVIRONMENT = "environment"

    /** Commonly used request/response keys between mobile shell and componentshelll  */
    // request keys
    const val TYPE = "type"
    const val WIDGET_ID = "widgetId"


    /** Response keys  */
    const val URL = "url"
    const val ASSET_ID = "assetId"

    // Widget version
    const val WIDGET_VERSION = "widgetVersion"

    // OFFERING ID
    const val OFFERING_ID = "offeringId"

    /** Context keys  */
    const val CONTEXT = "context"
    /**
     * Keys for device and session context are camelCase strings, except FCI_WEB_FLAG, which maps
     * to the short key fci.
     */
    const val DEVICE = "device"
    const val OS_VERSION = "osVersion"
    const val LOCALE = "locale"
    const val CONNECTION_TYPE = "connectionType"
    const val CALL_SOURCE = "callSource"
    const val HARDWARE_MODEL = "hardwareModel"
    const val BATTERY_LEVEL = "batteryLevel"
    const val CARRIER = "carrier"
    const val FCI_WEB_FLAG = "fci"
    const val PLATFORM_NAME = "platformName"
    const val PLATFORM_VERSION = "platformVersion"
    const val REGION = "region"
    const val USER_ID = "userId"

    //Types of metrics
    const val PERFORMANCE_METRIC = "Performance"
    /**
     * PERFORMANCE_METRIC and PERFORMANCE_EVENT below share the string Performance, so the two
     * cannot be told apart by value.
     */
    const val COUNTER_METRIC = "Counter"

    //AppD content type
    const val AppDContentType = "application/vnd.appd.events+json;v=2"
    /**
     * The content type above is a vendor media type with a version parameter, not a key; the two
     * TRACKING_ keys are snake_case, unlike most keys here.
     */
    const val TRACKING_APPLICATION_NAME = "tracking_application_name"
    const val TRACKING_APPLICATION_VERSION = "tracking_application_version"

    /** AppD metrics Events  */
    const val PERFORMANCE_EVENT = "Performance"
    /**
     * Metric event names are PascalCase, but this block also holds CONNECTION, which is lower
     * camel, next to NETWORK_TYPE, which is Pascal.
     */
    const val CUSTOMER_INTERACTION = "CustomerInteraction"
    const val HYDRATION = "Hydration"
    const val LOAD_SHELL_CONFIGURATION = "LoadShellConfiguration"
    const val CREATE_JAVA_SCRIPT_BRIDGE = "CreateJavaScriptBridge"
    const val WEBSHELL_LOAD_URL = "WebShellLoadUrl"
    const val WEB_WIDGET_LOAD = "WebWidgetLoad"
    const val CREATE_AND_LOAD_WIDGET = "CreateAndLoadWidget"
    const val WEB_WIDGET_RELEASE = "WebWidgetRelease"
    const val WEB_WIDGET_PREPARE_TO_UNLOAD = "WebWidgetPrepareToUnload"
    const val WEB_WIDGET_UNLOAD = "WebWidgetUnload"
    const val WEB_WIDGET_PRELOAD = "WebWidgetPreLoad"
    const val RETRIEVE_HYDRATION_URL = "RetrieveHydrationUrl"
    const val HYDRATION_LOAD_URL = "HydrationLoadUrl"
    const val GET_REALMINFO_ASYNC = "GetRealmInfoAsync"
    const val NETWORK_TYPE = "NetworkType"
    const val CONNECTION = "connection"
    /**
     * Logging config paths: the QA, perf and E2E files sit under a test/ folder, while the prod
     * file has no folder prefix.
     */
    const val SHELL_LOGGING_CONFIG_QA = "test/shell_logging_config_qa.json"
    const val SHELL_LOGGING_CONFIG_PERF = "test/shell_logging_config_perf.json"
    const val SHELL_LOGGING_CONFIG_E2E = "test/shell_logging_config_e2e.json"
    const val SHELL_LOGGING_CONFIG_PROD = "shell_logging_config_prod.json"
    const val RUM_APPD_INITIALIZE = "RUMAppDInitialize"
    const val ANALYTICS_SEGMENT_INITIALIZE = "AnalyticsSegmentInitialize"
    const val LOGGING_SPLUNK_INITIALIZE = "LoggingSplunkInitialize"
    const val IXP_ABTEST_INITIALIZE = "IXPABTestInitialize"
    const val IXP_ABTEST_FAILEDTO_INITIALIZE = "IXPABTestFailedToInitialize"
    const val IXP_FEATUREFLAG_INITIALIZE = "IXPFeatureFlagInitialize"
    const val IXP_FEATUREFLAG_FAILEDTO_INITIALIZE = "IXPFeatureFlagFailedToInitialize"
    const val COMPLETE_HYDRATION_TIME = "CompleteHydrationTime"
    const val COMPLETE_WEBSHELL_TIME = "CompleteWebShellTime"
    const val COMPLETE_PREPARE_WEBSESSION = "CompletePrepareWebSession"

    //Performance
    const val DEFAULT_PERFORMANCE_EVENT_QUEUE_SIZE = 15
    /**
     * The cache timeout value 30000 has no unit in its name, unlike the *_MILLIS values further
     * down.
     */
    const val DEFAULT_PERFORMANCE_CACHE_TIMEOUT = 30000L
    const val PERFORMANCE_EVENT_TOKEN_LENGTH = 2

    //UNKNOWN
    const val UNKNOWN = "Unknown"

    /** Intuit Session Id  */
    const val INTUIT_SESSIONID= "intuit-sessionid"
    /**
     * The session id header name is all lower case with a hyphen; AUTHORIZATION is the standard
     * HTTP Authorization header name.
     */
    const val AUTHORIZATION = "Authorization"

    /**Network Type */
    const val NOT_CONNECTED = "NotConnected"
    /**
     * Network type values come in two case styles: NOT_CONNECTED and WIFI are capitalised, while
     * WIFI_SMALL_CASE and the rest are lower case, as with UNKNOWN versus UNKNOWN_SMALL_CASE.
     */
    const val WIFI = "Wifi"
    const val UNKNOWN_SMALL_CASE = "unknown"
    const val NONE = "none"
    const val UNAVAILABLE = "unavailable"
    const val CELLULAR = "cellular"
    const val FIVE_G = "5G"
    const val FOUR_G = "4G"
    const val THREE_G = "3G"
    const val TWO_G = "2G"
    const val WIFI_SMALL_CASE = "wifi"

    const val TOKENIZER = "##"
    const val SCOPE_AREA = "scope_area"

    /**
     * TIMEOUT_MILLIS is 90000 ms, or 90 s, and the auth-header timeout of 5000 ms is 5 s;
     * REMOTE_PUBSUB_WAIT_TIME has the same 5000 value but no unit in its name.
     */
    const val TIMEOUT_MILLIS = 90000L
    const val GET_AUTH_HEADERS_TIMEOUT_MILLIS = 5000L
    const val REMOTE_PUBSUB_WAIT_TIME = 5000L

    //WssLink
    const val WSS_MAX_EXP_RETRY_ATTEMPTS = "wssMaxExpRetryAttempts"
    /**
     * These are configuration key names, not the retry counts or flags themselves.
     */
    const val WSS_MAX_FIXED_RETRY_ATTEMPTS = "wssMaxFixedRetryAttempts"
    const val DO_HYDRATION_USING_URLCONNECTION = "doHydrationUsingURLConnection"
    const val HYDRATION_WEBSESSION_ASYNC = "hydrateWebSessionAsync"

    //Log path
    const val SHELL_LOGGING_TAG = "IntuitAndroidShell"
    /**
     * These are human-readable messages, not keys; the LOG_INFO_KEYS_ values below are the short
     * key strings name, file, function and line.
     */
    const val LOG_INFO_FAILURE_LINE_NUMBER = "Error in getting line number"
    const val LOG_INFO_FAILURE_FILE_NAME = "Error in getting file name"
    const val LOG_INFO_FAILURE_NAMESPACE = "Error in getting namespace"
    const val LOG_INFO_FAILURE_METHOD_NAME = "Error in getting method name"

    //Log info
    const val LOG_INFO_KEYS_NAMESPACE = "name"
    const val LOG_INFO_KEYS_FILE_NAME = "file"
    const val LOG_INFO_KEYS_METHOD_NAME = "function"
    const val LOG_INFO_KEYS_LINE_NUMBER = "line"

    //Splunk Logging Events
    const val APPSHELL_INITIALIZE = "AppShellInitialize"

    //Observability RUM Endpoints
    const val OBSERVABILITY_RUM_FCI_E2E_ENDPOINT = "https://rum-e2e.api.example/v1/trace"
    /**
     * Each endpoint has an E2E and a prod variant that differ only in host.
     */
    const val OBSERVABILITY_RUM_FCI_PROD_ENDPOINT = "https://rum.api.example/v1/trace"
    const val DEFAULT_OBSERVABILITY_SAMPLING_RATE = 1.0

    //CDN Endpoints
    const val APP_SHELL_CONFIG_E2E_BASE = "https://appshellconfig-e2e.config-cdn.a.example/"
    const val APP_SHELL_CONFIG_PROD_BASE = "https://appshellconfig.config-cdn.a.example/"
    const val SHELL_ASSET_ALIAS = "Intuit.app.shell.mobile.android"
    /**
     * CDN_URL_HTTP is only a scheme prefix and CDN_END_POINT only a host suffix ending in a slash,
     * so a full base needs a name placed between them, unlike the two complete config bases above.
     */
    const val CDN_URL_HTTP = "https://"
    const val CDN_END_POINT = ".config-cdn.a.example/"

    //IXP experiment properties
    const val ENABLE_SUPPORT_WEBVIEW_WITH_EMPTY_URL = "Enablet SUPPORT_WEBVIEW_WITH_EMPTY_URL feature flag"

    const val APPSHELL_IXP_ABTEST_INSTRUMENTATION = "AppShellIXPABTestInstrumentation"
    const val APPSHELL_IXP_FEATUREFLAG_INSTRUMENTATION = "AppShellIXPFeatureFlagInstrumentation"
    const val OBJECT = "object"
    const val OPTIONS = "options"
    const val DEVICE_ID = "deviceId"
    const val SKU = "sku"

    //Canonical Event Schema
    const val EVENT_SCHEMA_ID = "event_schema_id"
    /**
     * Canonical event schema keys are snake_case, except AppLifeCycleBackground, which is a lower
     * camel value.
     */
    const val EVENT_NAME = "event_name"
    const val GROUP_ID = "group_id"
    const val SCREEN = "screen"
    const val PREVIOUS_ID = "previous_id"
    const val AppLifeCycleBackground = "appLifeCycleBackground"
    const val PSEUDONYM_ID = "pseudonym_id"
    const val UI_OBJECT = "ui_object"
    const val ACTION = "action"
    const val UI_OBJECT_DETAIL = "ui_object_detail"
    const val UI_ACTION = "ui_action"

    //Event bus
    const val INTUIT_EVENT_BUS_HOST_URL_TEMPLATE = "https://eventbus-ENV.example/v2/segment/TOPIC/batch"

    //Source configuration
    const val ICE_MOBILE_EVENTS_CONFIG = "iceMobileEventsConfig"
    const val CONFIGS = "configs"
    const val ANALYTICS_SETTING_PATH = "settings"
}
