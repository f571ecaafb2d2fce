package com.intuit.spc.authorization.analytics

/**
 * All possible raw attribute names that Mobile can report, with their associated mappings for analytics services that Mobile integrates with.
 */
enum class MetricsAttributeName(val value: String, val segmentValue: String) {

    /**
     * An enum representing the different categories of an event
     */
    EVENT_CATEGORY("event.event_category", "event_class"),

    /**
     * The id of the screen where the action associated with the event occurs
     */
    SCREEN_ID("event.screen_id", "screen"),

    /**
     * The id of the UI element where the action associated with the event occurs
     */
    UI_ELEMENT_ID("event.properties.ui_element.id", "object"),

    /**
     * The value of the UI element where the action associated with the event occurs
     */
    UI_ELEMENT_VALUE("event.properties.ui_element.value", "object_detail"),

    /**
     * The text of the UI element where the action associated with the event occurs
     */
    UI_ELEMENT_TEXT("event.properties.ui_element.text", "event.properties.ui_element.text"),

    /**
     * The domain of the error coming from the framework that caused an error event
     */
    ERROR_DOMAIN("event.properties.error_domain", "error_type"),

    /**
     * The error code of the error coming from the framework that caused an error event
     */
    ERROR_CODE("event.properties.error_code", "error_code"),

    /**
     * The human readable error description of the error
     */
    ERROR_DESCRIPTION("event.properties.error_description", "error_description"),

    /**
     * Any additional details describing the error
     */
    ERROR_DETAIL("event.properties.error.detail", "error_detail"),

    /**
     * The file where the error occurred
     */
    ERROR_FILE("event.properties.error.file", "error_file"),

    /**
     * The line number where the error occurred
     */
    ERROR_LINE("event.properties.error.line", "error_line"),

    /**
     * Unique identifier to track consent provisioning flow
     */
    @Suppress("unused")
    CONSENT_ID("event.properties.consent_id", "event.properties.consent_id"),

    /**
     * Whether validating an id (email, username, etc.) by itself is supported
     */
    IDENTIFIER_FIRST("event.properties.identifierFirst", "idfirst"),

    /**
     * Whether the sign-in is into a known device
     */
    KNOWN_DEVICE("event.properties.knownDevice", "known_device"),

    /**
     * The number of accounts available to select from
     */
    SELECT_ACCOUNT_NUMBER_OF_ACCOUNTS("event.properties.numAccounts", "idfirst_num_accounts"),

    /**
     * Enum value indicating whether the minimal sign up is supported
     */
    MINIMAL("event.properties.minimal", "progressive_sign_up"),

    /**
     * Whether biometric authentication is available
     */
    BIOMETRIC_AUTH_AVAILABLE("event.properties.biometricAuthAvailable", "biometric_auth_available"),

    /**
     * Whether support for verification via phone is enabled for verification methods
     */
    PHONE_VERIFICATION_SUPPORTED("event.properties.phoneVerificationSupported", "phone_verification_supported"),

    /**
     * The type of challenge that was shown to the user
     */
    CHALLENGE_TYPE("event.properties.challenge_type", "challenge_type"),

    /**
     * Whether any fields were auto-filled when an edit text got focus
     */
    AUTO_FILLED("event.properties.autoFilled", "autofilled"),

    /**
     * Whether fido was supported and available on a device
     */
    FIDO("event.properties.fido", "fido"),

    /**
     * The count of how many times this screen has appeared so far in this sign-in session
     */
    VIEW_LOAD_COUNT("event.properties.view_load_count", "event.properties.view_load_count"),

    /**
     * A measurement of the time spent on a function
     */
    TIME_MEASUREMENT("event.properties.duration", "duration"),

    /**
     * The type of network being used by the client device
     */
    NETWORK_TYPE("event.properties.networkType", "network_type"),

    /**
     * Boolean representing whether the app has ever been backgrounded
     */
    APP_WAS_BACKGROUNDED("event.properties.wasBackgrounded", "backgrounded"),

    /**
     * Whether the app was paused
     */
    PAUSED("event.properties.wasPaused", "paused"),

    /**
     * The top activity from the Activity Manager
     */
    TOP_ACTIVITY("event.properties.topActivity", "top_activity"),

    /**
     * Whether retrieval of session id from risk service was a success or not
     */
    RISK_PROFILER_SESSION_ID_RETRIEVAL_STATUS("success", "success"),

    /**
     * Enum value specifying whether auth challenge was required and user was prompted.
     * Not to be confused with the overall outcome of the flow i.e. whether it succeeded or failed.
     */
    BIOMETRIC_AUTH_SUGGESTION_EVALUATION_RESULT("event.properties.result", "result"),

    /**
     * Enum value deducing why biometric auth was required as a result of evaluating against certain conditions such as risk and AAL.
     */
    BIOMETRIC_AUTH_SUGGESTION_EVALUATION_REASON("event.properties.reason", "reason"),

    /**
     * Depicts what is biometric auth being evaluated against.
     * MINIMUM_RESPONSE_AAL_BASED - auth challenge is required always on every sign-in as it was requested by policy.
     * ACR_VALUES_BASED - auth challenge is required when demanded by the acr_values.
     */
    BIOMETRIC_AUTH_SUGGESTION_EVALUATION_MODE("event.properties.mode", "mode"),

    /**
     * Indicates whether the user has set up their lock screen in settings or not
     */
    BIOMETRIC_AUTH_SUGGESTION_EVALUATION_DEVICE_PASSCODE_ENABLED("event.properties.device_passcode_enabled", "device_passcode_enabled"),

    /**
     * A stringified map of migration information.
     */
    MIGRATION("event.properties.migration", "migration"),

    /**
     * Identifier to track user info between mobile apps and altogether between mobile and web.
     */
    PSEUDONYM_ID("event.properties.pseudonym_id", "pseudonym_id"),

    /**
     * The ID to identify the offering this event was fired from.
     */
    OFFERING_ID("event.offering_id", "offering_id"),

    /**
     * The version of the library that fires the event
     */
    LIBRARY_VERSION("event.properties.library_version", "event_sender_version"),

    /**
     * Indicates if the event is from a MVVM component or not
     */
    COMPONENT_ARCHITECTURE("event.properties.component_architecture", "event.properties.component_architecture"),

    /**
     * The server status code of the identity transaction
     */
    SERVER_STATUS_CODE("event.server_status_code", "event.server_status_code"),

    /**
     * An enum that identifies what initiated a client event
     */
    EVENT_CAUSE("event.cause", "event.cause"),

    /**
     * A string that identifies the user's authentication state at the time of an event
     */
    EVENT_AUTH_STATE("event.auth_state", "event.auth_state"),

    /**
     * Represents the from version information when a success migration event is sent
     */
    MIGRATION_FROM_VERSION("migration_from_version", "migration_from_version"),

    /**
     * Represents the to version information when a success migration event is sent
     */
    MIGRATION_TO_VERSION("migration_to_version", "migration_to_version"),

    /**
     * Indicates whether the marketing consent preference was shown
     */
    MARKETING_CONSENT_PREFERENCE_SHOWN("event.marketing_consent_preference_shown", "event.marketing_consent_preference_shown"),

    /**
     * The country ISO code from when the marketing consent preference was shown
     */
    MARKETING_CONSENT_PREFERENCE_COUNTRY("event.marketing_consent_preference_country", "event.marketing_consent_preference_country"),

    /**
     * Indicates whether the marketing consent was given or not.
     */
    MARKETING_CONSENT_GIVEN("event.marketing_consent_given", "event.marketing_consent_given"),

    /**
     * The risk assessment failure code returned from the risk service
     */
    RSS_FAILURE_CODE("event.properties.risk_profiling_error", "event.properties.risk_profiling_error"),

    /**
     * The purpose of the event sender to identify which application captured the event.
     */
    EVENT_SENDER_PURPOSE("event_sender_purpose", "event_sender_purpose"),

    /**
     * The name of the event sender.
     */
    EVENT_SENDER_NAME("event_sender_name", "event_sender_name"),

    /**
     * The alias of the event sender identifying a context of the library to distinguish different contexts of SDK usage.
     */
    EVENT_SENDER_ALIAS("event_sender_alias", "event_sender_alias"),

    /**
     * The path of the event sender to identify the component that the event uses.
     */
    EVENT_SENDER_PATH("event_sender_path", "event_sender_path"),

    /**
     * Event name alternative.
     */
    EVENT_NAME("action", "action"),

    /**
     * The captcha context associated with the given challenge.
     */
    CAPTCHA_CONTEXT("event.properties.captcha_context", "event.properties.captcha_context"),

    /**
     * Indicates the scope area.
     */
    SCOPE_AREA("scope_area", "scope_area"),

    /**
     * List of supported biometric types.
     */
    SUPPORTED_BIOMETRIC_TYPES("supported_biometric_types", "supported_biometric_types"),

    /**
     * Type of FIDO.
     */
    FIDO_TYPE("fido_type", "fido_type"),

    /**
     * Stack trace of an error.
     */
    STACK_TRACE("stack_trace", "stack_trace"),

    /**
     * Message displayed when signing out.
     */
    ACCOUNT_INFO_SIGN_OUT_CONFIRMATION_MSG("event.properties.sign_out_confirmation_message", "sign_out_confirmation_message"),

    /**
     * Initially displayed fields in the UI.
     */
    INITIALLY_DISPLAYED_FIELDS("event.properties.initially_displayed_fields", "initially_displayed_fields"),

    /**
     * User Identifier
     */
    IVID("event.properties.ivid", "ivid"),

    /**
     * Policies
     */
    POLICIES("event.properties.policies", "policies"),

    /**
     * Target assurance level
     */
    TARGET_AAL("event.properties.target_aal", "target_aal"),

    /**
     * API path
     */
    API_PATH("api_path", "api_path"),

    /**
     * HTTP status code
     */
    HTTP_STATUS_CODE("http_status_code", "http_status_code"),

    /**
     * Transaction Id
     */
    TRANSACTION_ID("tid", "tid"),

    /**
     * Flow Id
     */
    FLOW_ID("intuit_flowid", "intuit_flowid"),

    /**
     * Polling ref used for remote sign-in
     */
    REMOTE_SIGN_IN_POLLING_REF("polling_ref", "polling_ref");
}
