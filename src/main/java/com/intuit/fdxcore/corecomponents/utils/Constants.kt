/*
 * Gathers the string keys, default values, analytic event and field names, service base addresses
 * and environment-dependent experiment settings used across the connection flows, all as top-level
 * declarations. Almost every entry is a const val, so the compiler copies its value into each
 * place that uses it, and another module sees a changed value only after it is rebuilt. Many keys
 * sit beside a DEFAULT_ constant of the type their value takes, such as FILTER_CLOSED_ACCOUNTS
 * with DEFAULT_FILTER_CLOSED_ACCOUNTS = false. The only plain val entries are one array, which
 * cannot be const, and four getters. Those getters read the environment from AppManager on every
 * access, so AppManager must already return an instance when they are first read.
 */
package com.intuit.fdxcore.corecomponents.utils

import java.util.Locale

const val  ACCOUNT = "account"
/**
 * ANALYTIC_ACCOUNT_ID holds the same string, so either constant names the same key, and renaming
 * the value of only one of them makes the two stop matching.
 */
const val  ACCOUNT_ID = "accountId"
const val  ACCOUNT_TYPES = "accountTypes"
const val  ACCOUNT_CATEGORY = "accountCategory"
const val  ENTITY_TYPES = "entityTypes"
const val  ADD_PROVIDER = "addProvider"
const val  EDIT_PROVIDER = "editProvider"
const val  SELECT_PROVIDER = "selectProvider"
const val  REFRESH_PROVIDER = "refreshProvider"
const val  FIX_PROVIDER = "fixProvider"
const val  AUTHENTICATE_PROVIDER = "authenticateProvider"
const val  SHOULD_FETCH_REUSABLE_CREDENTIALS = "shouldFetchReusableCredentials"
const val  ON_ACCOUNTS_SELECTED = "onAccountsSelected"
/**
 * This key has two defaults: DEFAULT_FILTER_CLOSED_ACCOUNTS is false and
 * AV_DEFAULT_FILTER_CLOSED_ACCOUNTS is true, so each caller must choose the one that fits its
 * flow.
 */
const val  FILTER_CLOSED_ACCOUNTS = "filterClosedAccounts"
/**
 * These mixed-case flow names differ from the upper-case names further down. For example,
 * ADD_CONNECTION_FLOW is "AddConnection" while ADD_CONNECTION is "ADD_CONNECTION", and because
 * string equality is case-sensitive the two sets never match each other.
 */
const val  CONNECTION_MASTER_FLOW = "ConnectionMasterFlow"
const val  FIX_CONNECTION_FLOW = "FixConnection"
const val  ADD_CONNECTION_FLOW = "AddConnection"
const val  EDIT_CONNECTION_FLOW = "EditConnection"
const val  REFRESH_CONNECTION_FLOW = "RefreshConnection"
const val  CAF_PRINT = "cafPrint"
const val  CAF_ENROLLMENT_FORM = "enrollmentForm"
const val  ERROR_SCREEN_RETRY_RESULT = "ERROR_SCREEN_RETRY_RESULT"
const val  CAF_MIGRATION_FLOW = "CAFMigration"
const val  DEFAULT_FILTER_CLOSED_ACCOUNTS = false
const val  INCLUDE_SUGGESTIONS = "includeSuggestions"
const val  DEFAULT_INCLUDE_SUGGESTIONS = false
const val  RECAPTCHA = "RECAPTCHA"
const val  ERROR_SCCREEN_RETRY = "ERROR_SCCREEN_RETRY"
const val  OAUTH_MIGRATION_FLOW = "OauthMigration"
const val  TRANSACTION_DOWNLOAD = "TRANSACTION_DOWNLOAD"
const val  ACQUIRE_TRANSACTIONS = "ACQUIRE_TRANSACTIONS"
const val  ACQUIRE_TRANSACTIONS_FLOW = "AcquireTransactions"
const val  ACCOUNT_VERIFICATION = "ACCOUNT_VERIFICATION"
const val  ACCOUNT_VERIFICATION_FLOW = "AccountVerification"
const val  DISPLAY_CONNECTION_SUCCESS = "displayConnectionSuccess"
/**
 * Equal to E2E, so an environment left at this default takes the E2E branch of the getters at the
 * end of the file. For example, app2AppExperimentId then returns 105353.
 */
const val  DEFAULT_ENVIRONMENT = "e2e"
const val  DISABLE_ESCAPE_ROUTE = "disableEscapeRoute"
const val  DEFAULT_DISABLE_ESCAPE_ROUTE = true
const val  ON_ESCAPE_ROUTE = "onEscapeRoute"
/**
 * Default for the ENABLE_REQUEST_PROVIDER key, which is declared much further down.
 */
const val  DEFAULT_ENABLE_REQUEST_PROVIDER = true
const val  CONNECTION_MASTER = "MASTER_CONNECTION"
const val  FIX_CONNECTION = "FIX_CONNECTION"
const val  ADD_CONNECTION = "ADD_CONNECTION"
const val  ADD_CONNECTION_PSD2_CONSENT = "addConnectionPSD2Consent"
const val  EDIT_CONNECTION = "EDIT_CONNECTION"
const val  REFRESH_CONNECTION = "REFRESH_CONNECTION"
const val  DEFAULT_DISPLAY_CONNECTION_SUCCESS = false
/**
 * Defaults for SEARCH_RECIPE and RECOMMENDED_RECIPE. The search and recommended values come in
 * pairs that share a prefix, while DEFAULT_AV_RECOMMENDED_RECIPE has no search partner.
 */
const val  DEFAULT_MINT_SEARCH_RECIPE = "mint_widget"
const val  DEFAULT_QBM_SEARCH_RECIPE = "qbo_widget"
const val  DEFAULT_MINT_RECOMMENDED_RECIPE = "mint_topnbank"
const val  DEFAULT_QBM_RECOMMENDED_RECIPE = "qbo_topnbank"
const val  DEFAULT_AV_RECOMMENDED_RECIPE = "qbo_payment_topnbank"
const val  DEFAULT_PRODUCT_NAME = "Examplesoft"
const val  PRODUCT_NAME = "productName"
const val  RECOMMENDED_DEFAULT = "RECOMMENDED_DEFAULT"
const val  OAUTH = "OAuth"
/**
 * DEFAULT_OAUTH and OAUTH hold the same value, so comparing a value with either gives the same
 * result.
 */
const val  DEFAULT_OAUTH = "OAuth"
const val  TYPE = "type"
const val  OAUTH_PROVIDER = "oAuthProvider"
const val  ON_SELECT_PROVIDER = "onSelectProvider"
const val  ON_PROVIDER_UNSUPPORTED = "onProviderUnsupported"
const val  LAUNCH_CONTEXT = "launchContext"
const val  PROVIDER_ID = "providerId"
const val  PROVIDER_NAME = "providerName"
const val  PROVIDER_LAUNCH_SCREEN = "providerLaunchScreen"
const val  PROVIDER_RECOMMENDATION_SOURCE = "source"
/**
 * Arrays cannot be const val, so this is a plain val created once. Every reader gets the same
 * array instance, and writing one of its elements changes what all later readers see.
 */
val DEFAULT_PROVIDER_RECOMMENDATION_SOURCE = arrayOf("Popularity", "FinancialData")
const val  COUNTRY_CODE = "countryCode"
/**
 * COUNTRY_CODE is camel case and this is snake case, so the two keys never match each other even
 * though both carry a country code.
 */
const val  API_COUNTRY_CODE = "country_code"
const val  DEFAULT_COUNTRY_CODE = "US"
const val  DEFAULT_CURRENCY_CODE = "USD"
const val  ENVIRONMENT = "environment"
const val  FLOW_ID = "flowId"
const val  RECIPE = "recipe"
const val  SEARCH_RECIPE = "searchRecipe"
const val  RECOMMENDED_RECIPE = "recommendedRecipe"
const val  AUTH_TYPE = "authType"
const val  ENABLE_SEARCH_FILTER = "enableSearchFilter"
const val  DEFAULT_ENABLE_SEARCH_FILTER = true
const val  OFFERING = "OFFERING"
const val  OFFERING_ID = "offeringId"
const val  CODE = "code"
const val  MESSAGE = "message"
/**
 * ERROR and ERROR_CODE share their values with ANALYTIC_ERROR and ANALYTIC_ERROR_CODE, so a key
 * read under one constant is found under the other.
 */
const val  ERROR = "error"
const val  ERROR_CODE = "errorCode"
const val  CANCEL = "cancel"
const val  READY = "ready"
const val  CONNECTING = "connecting"
const val  DONE = "done"
const val  INITIAL_PROPS = "initialProps"
const val  LOAD_WIDGET = "loadWidget"
const val  WIDGET_OPTIONS = "widgetOptions"
const val  OAUTH_PROVIDER_SCREEN = "oauthProviderScreen"
const val  SELECT_PROVIDER_WIDGET = "selectProviderWidget"
const val  RESULT = "RESULT"
const val  FINISH_IDX_ACTIVITY = "FINISH_IDX_ACTIVITY"
const val  ENABLE_OFFLINE_BILL = "enableOfflineBill"
const val  OFFLINE_BILL_TEXT = "offlineBillText"
const val  DEFAULT_ENABLE_OFFLINE_BILL = false
const val  ENABLE_RECAPTCHA_BYPASS = "enableReCaptchaByPass"
const val  ENABLE_X_HRS_BYPASS = "enableXHoursByPass"
const val  DEFAULT_ENABLE_X_HRS_BYPASS = false
const val  DEFAULT_ENABLE_RECAPTCHA_BYPASS = false
const val  OAUTH_CUSTOM_SCHEME = "oAuthCustomScheme"
const val  OAUTH_PRODUCT_NAME = "oauthProductName"
const val  OAUTH_PSD2 = "oauthPsd2"
const val  SEARCH_RESULTS_FILTER = "searchResultsFilter"
const val  DEFAULT_SEARCH_RESULTS_FILTER = ""
const val  ENABLE_FEATURES = "enableFeatures"
const val  IS_7216 = "is7216"
const val  DEFAULT_IS_7216 = false
const val  FORCE_UPDATE_ON_MISMATCH = "forceUpdateOnMismatch"
const val  DEFAULT_FORCE_UPDATE_ON_MISMATCH = false
const val  TOKEN_OVERRIDES = "tokenOverrides"
const val  TOKEN_QUERY = "token_query"
const val  CONSENT_AGREED = "consentAgreed"
const val  CONSENT_FOR_REAUTH = "consentForReauth"
const val  MINIMUM_DATA_SET = "minimumDataset"
const val  ON_AUTH_PROVIDER_SUBMIT = "onAuthProviderSubmit"
const val  IS_TEST_RECAPTCHA = "isTestReCaptcha"
const val  THEME = "theme"
const val  FONT = "font"
const val  DEFAULT_THEME_INTUIT = "intuit"
const val  DEFAULT_THEME_MINT = "mint"
const val  DEFAULT_THEME_SBG = "sbg"
const val  DEFAULT_THEME_SBG2 = "sbg2"
const val  DEFAULT_THEME_QBM = "qbm"
const val  NONCE = "NONCE"
const val  RESPONSE_TOKEN = "response_token"
const val  SS_RISK_DATA = "IS_SS_RISK_DATA"
const val  IS_SS_FLOW = "IS_SS_FLOW"
const val  SCREEN_ERROR_MESSAGE = "screen_error_message"
const val  ERROR_SEARCH_STRING = "error_search_string"
const val  DEFAULT_IS_REALM_CONTEXT = false
const val  TOKEN_EXPIRY_CONSENT_WINDOW = "tokenExpiryConsentWindow"
/**
 * A day count held as Int. Converting it to milliseconds must be done in Long: 90 × 86,400,000 =
 * 7,776,000,000, which is larger than the Int maximum of 2,147,483,647.
 */
const val  CONSENT_EXPIRY_IN_DAYS = 90
/**
 * QAL is declared but is not a branch in the environment getters below. A "qal" environment
 * therefore falls to their else branches.
 */
const val  QAL = "qal"
const val  PRD = "prd"
const val  IS_REALM_CONTEXT = "isRealmContext"
const val  REALM_ID = "realmId"
const val  USER_ID = "userId"
const val  ENABLE_REQUEST_PROVIDER = "enableRequestProvider"
/**
 * SUCCESS is upper case while ANALYTIC_SUCCESS is lower case. Because string comparison is
 * case-sensitive, the two never match.
 */
const val  SUCCESS = "SUCCESS"
const val  API_KEY = "apiKey"
const val  DATE_RANGE = "dateRange"
const val  OFFSET = "offset"
const val  ID = "id"

const val  CORRELATION_ID = "correlationId"

const val  SOURCE_CREDENTIAL_SET_ID = "sourceCredentialSetId"

const val ACCOUNT_IDS = "accountIds"
/**
 * CRED_SET_ID, CREDENTIAL_SET_ID and ANALYTIC_CREDENTIAL_SET_ID all hold the same string, so they
 * are interchangeable wherever only the value matters.
 */
const val CRED_SET_ID = "credentialSetId"
const val CRED_SET_IDS = "credentialSetIds"
const val MIGRATION_ID = "migrationId"
const val TITLE_DEFAULT = "TITLE_DEFAULT"

const val  LAUNCH_POINT = "launchPoint"
const val  ON_AUTH_PROVIDER_LOAD_SUCCESS = "onAuthProviderLoadSuccess"
const val  SERVICE_TYPE = "service"
const val  REFRESH_CONNECTING = "refreshConnecting"
/**
 * These snake-case names never equal the camel-case API_KEY or OFFERING_ID above, so a key built
 * from one set is not found under the other.
 */
const val  INTUIT_API_KEY = "intuit_apikey"
const val  INTUIT_PROPERTY = "intuit_property"
const val  INTUIT_OFFERING_ID = "intuit_offeringid"
const val  INTUIT_TID = "intuit_tid"
const val  PARTNER_UID = "partner_uid"
const val  APP2APP_PARTNER_CALLBACK_URI = "app2app_partner_callback_uri"
const val  APP2APP = "app2app"
const val  OFFERING_REDIRECT_URI = "offering_redirect_uri"
const val APP2APP_URL = "app2AppUrl"

const val TARGET_CHANNEL_ID = "targetChannelId"

//WIDGET CONSTANTS
const val  ON_CONNECT_SUCCESS = "onConnectSuccess"
/**
 * Widget callback names are matched as exact strings. ON_SEARCH_FIELD_CLEARED and
 * ANALYTIC_ON_SEARCH_FIELD_CLEARED carry the same value, so both refer to a single key.
 */
const val  ON_CONNECTION_FAIL = "onConnectionFail"
const val  ON_CORRELATION_ID_RECEIVED = "onCorrelationIdReceived"
const val  ON_WIDGET_DISPLAYED = "onWidgetDisplayed"
const val  ON_AGREE_PDS2_CONSENT = "agreePDS2Consent"

const val  WIDGET_PLATFORM = "p"
const val  WIDGET_VERSION = "widgetVersion"
const val  API_VERSION = "v"
const val  WIDGET_ID = "widgetId"
const val  CHANNEL_ID = "channelId"
const val  ON_SEARCH_FIELD_CLEARED = "onClearSearch"

//ANALYTICS CONSTANTS
const    val     ANALYTIC_EVENT_SEQ_NUM      =  "event_sequence_number"
/**
 * The first three analytic keys are snake case while most that follow are camel case. The exact
 * form matters because each value is a literal field name.
 */
const    val     ANALYTIC_PAGE_HIERARCHY     =  "page_hierarchy"
const    val     ANALYTIC_EVENT_NAME         =  "event_name"

const    val     ANALYTIC_AUTHENTICATION_TYPE = "authenticationType"

/**
 * ANALYTIC_ENVIRONMENT, ANALYTIC_LAUNCH_CONTEXT, ANALYTIC_ENTITY_TYPES and
 * ANALYTIC_ACCOUNT_CATEGORY repeat the values of the general keys with the same names. Editing one
 * copy leaves the other unchanged.
 */
const val ANALYTIC_ENVIRONMENT = "environment"
const val ANALYTIC_ANALYTIC_CONTEXT = "analyticContext"
const val ANALYTIC_ACCOUNT_ID = "accountId"
const val ANALYTIC_ACCOUNT_ENTITLEMENT_ENABLED = "accountEntitlementEnabled"
const val ANALYTIC_LAUNCH_CONTEXT = "launchContext"
const val ANALYTIC_FLOW = "flow"
const val ANALYTIC_FORWARD_ID = "forwardId"
const val ANALYTIC_COMPANY_ID = "companyId"
const val ANALYTIC_LOCALE = "locale"
const val ANALYTIC_FDX_CORE_VERSION = "fdxCoreVersion"
const val ANALYTIC_LOCATION = "location"
const val ANALYTIC_CREDENTIAL_SET_ID = "credentialSetId"
const val ANALYTIC_PROVIDER_LOGO_ID = "providerLogo-id"
const val ANALYTIC_PROVIDER_LOGO_URI = "providerLogo-uri"
const val ANALYTIC_ACCOUNT_PROVIDER_ID = "account-providerId"
const val ANALYTIC_ACCOUNT_CREDENTIAL_SET_ID = "acount-credentialSetId"
const val ANALYTIC_HASHED_AUTH_ID = "hashedAuthId"
const val ANALYTIC_MFA_METHOD = "mfaMethod"
const val ANALYTIC_IS_OAUTH = "isOauth"
const val ANALYTIC_MFA = "mfa"
const val ANALYTIC_IS_ROUTING_NUM_AVAILABLE = "isRoutingNumberAvailable"
const val ANALYTIC_IS_ACNUM_TOKENIZED_AVAILABLE = "isAccountNumberTokenizedAvailable"
const val ANALYTIC_SEARCH_TERM = "searchTerm"
const val ANALYTIC_RESULT_INDEX = "resultIndex"
const val ANALYTIC_SELECTION_METHOD = "selectionMethod"
const val ANALYTIC_AUTH_METHOD = "authMethod"
const val ANALYTIC_PROVIDER_NAME = "providerName"
const val ANALYTIC_ERROR_TYPE = "errorType"
const val ANALYTIC_ERROR_CODE = "errorCode"
const val ANALYTIC_ERROR_STATUS = "errorStatus"
const val ANALYTIC_ERROR_MESSAGE = "errorMessage"
const val ANALYTIC_CONNECTION_STATUS = "connectionStatus"
const val ANALYTIC_IS_AGG_CLASSIC = "isAggClassic"
const val ANALYTIC_IS_NATIVE = "isNative"
const val ANALYTIC_ENTITY_TYPES = "entityTypes"
const val ANALYTIC_ACCOUNT_CATEGORY = "accountCategory"
const val ANALYTIC_NORMALIZED_ACCOUNT_TYPE = "normalizedAccountType"
const val ANALYTIC_BILLING_TYPE = "billingType"
const val ANALYTIC_SOURCE_ID = "sourceId"
const val ANALYTIC_TIMESTAMP = "timestamp"
const val ANALYTIC_PROVIDER_URL = "providerUrl"
const val ANALYTIC_BANK_TRANSFER_INFO = "bankTranferInfo"
const val ANALYTIC_ON_WIDGET_FLOW_LOADED_EVENT = "onWidgetFlowLoadedEvent"
const val ANALYTIC_COUNTRY_CODE = "countryCode"
const val ANALYTIC_PROVIDER_ID = "providerId"
const val ANALYTIC_ON_MFA_PROMPT_EVENT = "onMFAPromptEvent"
const val ANALYTIC_ON_OAUTH_CANCEL = "onOauthCancel"
const val ANALYTIC_ON_OAUTH_ERROR = "onOauthError"
const val ANALYTIC_ON_OAUTH_URL_REQUESTED = "onOauthUrlRequested"
const val ANALYTIC_ON_OAUTH_URL_RECEIVED = "onOauthUrlReceived"
const val ANALYTIC_ON_OAUTH_LAUNCH = "onOauthLaunch"
const val ANALYTIC_ON_OAUTH_REDIRECT = "onOauthRedirect"
const val ANALYTIC_ON_MFA_RESEND_CODE_EVENT = "onMFAResendCodeEvent"
const val ANALYTIC_ON_MFA_RESULT_EVENT = "onMFAResultEvent"
const val ANALYTIC_ON_OAUTH_CONNECT_BUTTON_CLICKED = "onAuthConnectButtonClicked"
const val ANALYTIC_ON_PHONE_NUMBER_SELECTED = "onPhoneNumberSelected"
const val ANALYTIC_ID = "id"
const val NAME = "name"
const val ANALYTIC_ON_OAUTH_SUCCESS = "onOauthSuccess"
const val ANALYTIC_ON_PAUTH_TOKEN_RECEIVED = "onPAuthTokenReceived"
const val ANALYTIC_ON_AUTHENTICATION_RESULT_EVENT = "onAuthenticationResultEvent"
const val  FLOW_NAME = "flow_name"
const val ANALYTIC_SUCCESS = "success"
const val ANALYTIC_CHANNEL_TYPE = "channelType"
const val ANALYTIC_CHANNEL_ID = "channelId"
const val ANALYTIC_OFFERING_ID = "offeringId"
const val ANALYTIC_ERROR = "error"

const val ANALYTIC_FLOW_CONNECTION_REQUEST_FAILED = "FLOW_CONNECTION_REQUEST_FAILED"
const val ANALYTIC_ON_ACCOUNT_POLLING_TIMEOUT = "onAccountPollingTimeout"
const val ANALYTIC_ON_SEARCH_FIELD_FOCUSED = "onSearchFieldFocused"
const val ANALYTIC_ON_SEARCH_STARTED = "onSearchStarted"
const val ANALYTIC_ON_SEARCH_FIELD_LOST_FOCUS = "onSearchFieldLostFocus"
const val ANALYTIC_ON_ACCOUNT_SEARCH_EVENT = "onAccountSearchEvent"
const val ANALYTIC_ON_BACK = "onBack"
const val ANALYTIC_ON_OAUTH_RESPONSE_TIMEOUT = "onOauthResponseTimeout"
const val ANALYTIC_ON_CONNECTION_STATUS_RECEIVED = "onConnectionStatusReceived"
const val ANALYTIC_ON_AUTO_FIXABLE_CONNECTION_CREATED = "onAutoFixableConnectionCreated"
const val ANALYTIC_ON_ACCOUNTS_SELECTION_EVENT = "onAccountsSelection"
const val ANALYTIC_ON_URL_SELECTED = "onURLSelected"
const val ANALYTIC_IS_MOBILE = "isMobile"
const val ANALYTIC_AGREE_PSD2_CONSENT = "AgreePSD2Consent"
const val ANALYTIC_DONT_AGREE_PSD2_CONSENT = "dontAgreePSD2Consent"
/**
 * Several analytic keys map to numbered generic field names: this one,
 * ANALYTIC_IS_APP2APP_PROVIDER, ANALYTIC_EXPERIMENT_ID, ANALYTIC_FDP_WIDGET_FIELD_14 and the two
 * bucket keys. The constant name is the only label for each in this file, so keep the number and
 * the name together when editing.
 */
const val ANALYTIC_APP2APP_BANKURL = "fdpWidgetField27"

const val  BANK_NAME = "bank_name"
const val  CATEGORY = "category"
const val  LIMIT = "limit"
const val  LOCALE = "locale"
const val  CAF = "caf"
const val  CAF_CONTROLLER = "Caf_Controller"
const val  LOCAL = "local"
const val  E2E = "e2e"
const val  ON_OFFLINE_BILL = "onOfflineBill"
const val  LAUNCH_WITH_PROVIDER_ID = "launchWithProviderId"


/**
 * A count of 20 rather than a key string, the only Int among the keys around it.
 */
const val  PROVIDER_LIMIT = 20
const val  FILTER = "filter"
const val  CREDENTIAL_SET_ID = "credentialSetId"
const val  REUSE = "reuse"
const val ANALYTIC_SKIP_SEARCH_SELECT_SCREEN = "skipSearchSelectScreen"

const val  ANALYTIC_ON_ESCAPE_ROUTE_EVENT = "onEscapeRouteEvent"


const val  ANALYTIC_ON_ADD_ANOTHER_ACCOUNT_BUTTON_CLICKED = "onAddAnotherAccountButtonClicked"
const val  ANALYTIC_ON_WIDGETS_PERSONALIZATION_LOADED_EVENT = "onWidgetsPersonalizationLoadedEvent"
const val ANALYTIC_ON_APP2APP_OAUTH_LAUNCH = "onApp2AppOauthLaunch"
const val ANALYTIC_ON_APP2APP_CALLBACK_RECEIVED = "onApp2AppCallBackReceived"
const val ANALYTIC_IS_APP2APP_PROVIDER = "fdpWidgetField26"
const val  ANALYTIC_ON_ADD_OFFLINE_BILLS_BUTTON_CLICKED = "onAddOfflineBillsButtonClicked"
const val  ANALYTIC_ON_CANCEL_BUTTON_CLICKED = "onCancelButtonClicked"
const val  ANALYTIC_ON_BRAND_BAR_CLICKED = "onBrandBarClicked"
const val  ANALYTIC_ON_CONTACT_CARD_CLICKED = "onContactCardClicked"
const val  ANALYTIC_ON_ADD_BANK_REQUEST_EVENT = "onAddBankRequestEvent"
const val  ANALYTIC_ON_NO_SEARCH_RESULTS_RETURNED_EVENT = "onNoSearchResultsReturnedEvent"
const val  ANALYTIC_ON_RECAPTCHA_RESULT_EVENT = "onRecaptchaResultEvent"
const val  ANALYTIC_ON_PROVIDER_DETAILS_EVENT = "onProviderDetailEvent"
const val  ANALYTIC_SHOW_MORE_RECOMMENDATIONS_EVENT = "onShowMoreRecommendationsEvent"
const val  ANALYTIC_ON_ERROR_EVENT = "onErrorEvent"
const val  ANALYTIC_ON_TOP_N_SEARCH_TRUE_EVENT = "onTopNSearchTrueEvent"
const val  ANALYTIC_ON_ELASTIC_SEARCH_TRUE_EVENT = "onElasticSearchTrueEvent"
const val  ANALYTIC_ON_EXPERIMENT_DETAILS_EVENT = "onExperimentDetailsEvent"
const val  ANALYTIC_ON_SELECT_PROVIDER_EVENT = "onSelectProviderEvent"
const val  ANALYTIC_ON_WIDGET_EXIT_EVENT = "onWidgetExit"
const val  ANALYTIC_ON_WIDGET_DISPLAYED_EVENT = "onWidgetDisplayedEvent"

const val  ANALYTIC_OUTAGE_STATUS_CODE = "outageStatusCode"
const val  NOTIFICATION_STATUS_CODE = "notificationStatusCode"

const val ANALYTIC_WIDGET_ID = "widgetId"
const val ANALYTIC_WIDGET_NAME = "widgetName"
const val ANALYTIC_TOP_SEARCH_PROVIDERS = "topSearchProviders"
const val ANALYTIC_EXPERIMENT_ID = "fdpWidgetField3"

const val ANALYTIC_TYPE = "type"
const val ANALYTIC_FDP_WIDGET_FIELD_14 = "fdpWidgetField14"
const val ANALYTIC_WIDGET_VERSION = "widgetVersion"
const val  ANALYTIC_CAMPAIGN_ID = "campaign_id"
const val ANALYTIC_BUCKET_NAME = "fdpWidgetField9"
const val ANALYTIC_BUCKET_DESC = "fdpWidgetField30"

const val ANALYTIC_ON_PROVIDER_REQUEST_BUTTON_CLICKED = "onProviderRequestButtonClicked"

const val ANALYTIC_ON_SEARCH_FIELD_CLEARED = "onClearSearch"
const val ANALYTIC_SHOW_MORE_CLICKED = "onShowMoreButtonClicked"

const val ANALYTIC_SHOW_PSD2_CONSENT = "showPSD2Consent"

const val PSD2 = "PSD2"
const val PSD2_RESULT = "PSD2_RESULT"
const val PSD2_AGREE = "PSD2_AGREE"
const val PSD2_DISAGREE = "PSD2_DISAGREE"

/**
 * Declared as Long (1L), so multiplying it by a unit such as 86,400,000 ms per day stays in Long
 * arithmetic without a conversion.
 */
const val IDPS_KEY_ROTATION_TIME_IN_DAYS = 1L


// Add Connection mobile Constants
const val ENDPOINT_PAUTH_PRD ="https://partnerauth.platform.example/"
/**
 * Each base address ends in a slash, so appending a path that starts with "/" would produce a
 * double slash. Only the vault service has a QAL address; the partner-auth pair covers PRD and E2E
 * only.
 */
const val ENDPOINT_PAUTH_E2E="https://partnerauth-e2e.platform.example/"
const val ENDPOINT_VAULT_PRD ="https://vault.api.example/"
const val ENDPOINT_VAULT_E2E ="https://vault-e2e.api.example/"
const val ENDPOINT_VAULT_QAL ="https://vault-qal.api.example/"
const val PARTNER_USER_ID = "partnerUserId"
const val ADDITIONAL_LOG_DESTINATIONS="additionalLogDestinations"
const val ADD_PII_TO_PROFILE="addPiiToProfile"

const val CONNECTION_MASTER_PROVIDER = "connectionMasterProvider"

/**
 * OAUTH_MIGRATION and OAUTH_MIGRATION_FLOW are different strings, upper snake case and mixed case,
 * in the same way as the other flow pairs above.
 */
const val OAUTH_MIGRATION = "OAUTH_MIGRATION"


// Experiment and feature flag values depend on the current environment
val app2AppExperimentId : Int
    get() = when (AppManager.getInstance()!!.environment.lowercase(Locale.ROOT)){
        // Computed on every read, not cached. It calls AppManager.getInstance(), and the !! throws
        // NullPointerException if that returns null. The environment is lowercased with
        // Locale.ROOT so that "PRD" and "prd" both match the lowercase PRD, LOCAL and E2E
        // constants and no locale-specific rule changes the letters. Here LOCAL shares the PRD
        // value 35439, and every other value, qal included, gets 105353. For example, "E2E"
        // becomes "e2e" and returns 105353.
        PRD -> 35439
        LOCAL -> 35439
        E2E -> 105353
        else -> 105353
    }

/**
 * A fixed address kept as one constant. Unlike the getters around it, it does not change with the
 * environment.
 */
const val TEMP_REDIRECT_URL =
    "https://static-fdpwidgets.cdn.example/fdp/widgets/nativeoauth/partnerAuthNativeRedirectTarget.html"

const val IS_ANDROID = "isAndroid"

const val AV_DEFAULT_FILTER_CLOSED_ACCOUNTS = true

/**
 * Follows the same lowercasing and null rule as app2AppExperimentId, but here LOCAL shares the E2E
 * value. So "prd" returns 39524, "local" returns 116655, and any other string, such as "qal", also
 * returns 116655.
 */
val oAuthIntermediateScreenExperimentId : Int
    get() = when(AppManager.getInstance()!!.environment.lowercase(Locale.ROOT)){
        PRD -> 39524
        LOCAL -> 116655
        E2E -> 116655
        else -> 116655
    }


/**
 * Returns a String, whereas the experiment getters return Int, so comparing it with a numeric id
 * needs a conversion. "prd" returns "39525"; "local", "e2e" and every other value return "116360".
 */
val oAuthIntermediateScreenFeatureFlagId : String
    get() = when(AppManager.getInstance()!!.environment.lowercase(Locale.ROOT)){
        PRD -> "39525"
        LOCAL -> "116360"
        E2E -> "116360"
        else -> "116360"
    }
/**
 * Here the else branch returns the PRD key, so an unrecognised environment such as "qal" gets the
 * same key as "prd". Only "local" and "e2e" get the key without the -PRD suffix.
 */
val oAuthIntermediateScreenFeatureFlagKey : String
    get() = when(AppManager.getInstance()!!.environment.lowercase(Locale.ROOT)){
        PRD -> "INTUPLAT-IFWGT-Android-OAuth-Providers-Intermediate-Screen-PRD"
        LOCAL -> "INTUPLAT-IFWGT-Android-OAuth-Providers-Intermediate-Screen"
        E2E -> "INTUPLAT-IFWGT-Android-OAuth-Providers-Intermediate-Screen"
        else -> "INTUPLAT-IFWGT-Android-OAuth-Providers-Intermediate-Screen-PRD"
    }

/**
 * Dotted keys sharing one prefix. They are plain strings, and nothing in this code splits them on
 * the dots.
 */
const val FDP_FDX_BANNER_TITLE = "fdp.fdx.minNativeVersionTitle"
const val FDP_FDX_BANNER_DETAIL = "fdp.fdx.minNativeVersionDetail"
const val FDP_FDX_HELP_SECTION = "fdp.fdx.auth.launch.top.helpSection.body"
const val FDP_FDX_HELP_SECTION_HYPERLINK = "fdp.fdx.auth.launch.top.helpSection.providerHyperlink"
const val FDP_FDX_ISAPP2APP_SUPPORTED = "fdp.fdx.oauth.native.isApp2AppSupported"
const val FDP_FDX_MIN_NATIVE_VERSION = "fdp.fdx.minNativeVersionNumberAndroid"

const val IXP_FF_ID = "GENERIC_FF_ID"
/**
 * A timeout in milliseconds held as Long: 10000L is ten seconds.
 */
const val IXP_CALL_TIMEOUT_MS = 10000L

const val ACCOUNTS_LISTS = "accountsList"
