/*
 * Shared string and number constants for the prequalification flow: screen and field types,
 * interaction kinds, actions, event names, offer statuses, query fragments, date patterns and
 * labels. Where the shown code uses them, it compares them with equals against incoming values, so
 * editing a value silently stops those matches. SPPUtils relies on several of them, for example to
 * pick consent fields, to mask dates of birth and to convert dates between partner and display
 * patterns.
 */
package com.intuit.beyond.library.prequal;

public class PreQualConstants {

    public static final String PREQUAL_NETWORKING_TAG = "prequalNetworkingTag";

    public static final String PERSONAL_LOAN_NAME_BANNER = "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER";
    public static final String PERSONAL_LOAN_NAME_BANNER_MINT = "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT";
    public static final String PERSONAL_LOAN_NAME = "PERSONAL_LOAN_MARKETPLACE_APPLICATION";
    /**
     * Holds the same string as PERSONAL_LOAN_NAME_BANNER, so a comparison by value cannot tell
     * these two constants apart.
     */
    public static final String PERSONAL_LOAN_LANDING = "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER";
    public static final int LOGO_TARGET_HEIGHT = 40;

    public static final String INCOMPLETE_APPLICATION_STATE = "INCOMPLETE_APPLICATION";

    // Offer Types
    public static final String PERSONAL_LOAN_TYPE = "PERSONAL_LOAN_OFFER";
    public static final String OFFER_TYPE_CREDIT_CARD = "CREDIT_CARD_OFFER";

    // Partner Platform Constants
    public static final String PARTNER_ID = "partnerId";
    /**
     * This is also the query parameter name that SPPUtils.extractPartnerPlatformIds reads from the
     * nested go URI, whereas the partner and click ids are read there under the literal names id
     * and clickid rather than through PARTNER_ID and CLICK_ID.
     */
    public static final String WORKFLOW_ID = "workflowId";
    public static final String CLICK_ID = "clickId";

    public static final int POLL_INTERVAL = 500;
    public static final int POLL_TIMEOUT = 60;

    // events
    public static final String EVENT_WORKFLOW_RECEIVED = "WORKFLOW_RECEIVED";
    public static final String EVENT_WORKFLOW_ERROR = "SPP_SERVER_WORKFLOW_ERROR";
    public static final String EVENT_SPP_SERVICE_OFFERS_ERROR = "SPP_SERVER_OFFERS_ERROR";
    public static final String EVENT_JUMPSTART_URI_RECEIVED = "JUMPSTART_RECEIVED";
    public static final String EVENT_JUMPSTART_ERROR = "JUMPSTART_ERROR";

    // offer status
    public static final String EVENT_OFFERS_ACTIVE = "ACTIVE";
    /**
     * These hold offer status names rather than event names, despite the EVENT_ prefix they share
     * with the event constants above.
     */
    public static final String EVENT_OFFERS_APPROVED = "APPROVED";
    public static final String EVENT_OFFERS_DECLINED = "DECLINED";
    public static final String EVENT_OFFERS_FAILED = "FAILED";

    /**
     * Fixed partner identifier kept as an opaque string; it only matches when compared verbatim.
     */
    public static final String AMEX_PARTNER_ID = "a22af3b1-7c69-46f4-8aa7-c8fa2bff0844";

    public static final String NULL_WORKFLOW_NAME = "Null_Workflow_Name";

    public static final String PERSONAL_LOAN_PARTNER_ID = "$";

    // intents
    public static final String ACTIVITY_PARTNER_PLATFORM = "com.intuit.beyond.library.prequal.activity.StrategicPartnerPlatformActivity";

    // Shared prefs flags
    public static final String SHOULD_USE_MOCKS_KEY = "shouldUseMocks";
    /**
     * Key names under which the mock switches live in shared preferences; renaming a key orphans
     * any value already saved under the old name.
     */
    public static final String SHOULD_USE_NO_OFFER_MOCKS_KEY = "shouldUseNoOfferMocks";
    public static final String SHOULD_USE_WORKFLOW2_MOCKS_KEY = "shouldUseWorkflow2Mocks";

    // Latest active or approved offers params
    public static final String LATEST_ACTIVE_EXPIRY_PARAM = "latestApproved=OFFER_EXPIRY";
    /**
     * Each of these holds a complete name=value query fragment, so it is appended as written
     * rather than paired with a separate value. The two latestApproved entries differ only in
     * their value, as do INCLUDE_LATEST_OFFER and INCLUDE_OFFER_PARAM for the includeOffers key.
     */
    public static final String LATEST_ACTIVE_APPROVED_PARAM = "latestApproved=DEFAULT";
    public static final String INCLUDE_LATEST_OFFER = "includeOffers=latest";

    public static final String INCLUDE_WORKFLOW = "includeWorkflow=true";
    public static final String INCLUDE_OFFER_PARAM = "includeOffers=true";
    public static final String SKIP_FILTERING_PARAM = "skipOfferFiltering=true";

    public static final String CONSENT_TYPE_BUTTON_WITH_CHECK = "ButtonWithCheckBox";
    public static final String CONSENT_TYPE_SINGLE_BUTTON = "SingleButton";

    // filter
    public static final String FILTER_SELECTED = "selected";
    public static final String FILTER_UNSELECTED = "unselected";

    // Offer vertical
    public static final String CC_Offer_Vertical = "credit_cards";
    /**
     * Vertical names are lower case, unlike the upper-case offer type values such as
     * PERSONAL_LOAN_OFFER, so the two sets are not interchangeable.
     */
    public static final String PL_OFFER_VERTICAL = "personal_loan";

    // page types
    public static final String CUSTOMIZATION_FORM = "USER_INPUT_SCREEN";
    /**
     * The constant names end in FORM while their values end in SCREEN or FMEA, so search by value
     * when tracing where a screen type is matched.
     */
    public static final String LANDING_FORM = "LANDING_SCREEN";
    public static final String LOADING_FORM = "LOADING_SCREEN";
    public static final String CONSENT_FORM = "CONSENT_SCREEN";
    public static final String RESULTS_FORM = "RESULTS_SCREEN";
    public static final String EDIT_PII_FORM = "PII_SCREEN";
    public static final String UPDATE_FORM = "UPDATE_USER_INPUT_SCREEN";
    public static final String TURNED_AWAY_FORM = "TURN_AWAY_SCREEN";
    public static final String JUMPSTART_FMEA_FORM = "JUMPSTART_FMEA";
    public static final String WORKFLOW_FMEA_FORM = "WORKFLOW_FMEA";
    public static final String OFFERS_FMEA_FORM = "OFFERS_FMEA";

    // data types
    public static final String DATA_TYPE_INT = "INTEGER";
    /**
     * DATA_TYPE_TEXT, INTERACTION_TYPE_TEXT and FOOTER_FIELD_TYPE_TEXT all hold TEXT, so the
     * string alone does not show which group a value belongs to; the field it was read from
     * decides.
     */
    public static final String DATA_TYPE_TEXT = "TEXT";
    public static final String DATA_TYPE_FLOAT = "FLOAT";
    public static final String DATA_TYPE_CURRENCY = "CURRENCY";
    public static final String DATA_TYPE_DATE = "DATE";

    // interaction types
    public static final String INTERACTION_TYPE_TEXT = "TEXT";
    public static final String INTERACTION_TYPE_SLIDER = "SLIDER";
    public static final String INTERACTION_TYPE_BULLET = "BULLET";
    public static final String INTERACTION_TYPE_DROPDOWN = "DROPDOWN";
    public static final String INTERACTION_TYPE_TILES = "TILES";
    public static final String INTERACTION_TYPE_SLIDER_TEXT = "SLIDER_TEXT";
    public static final String INTERACTION_TYPE_RANGE_HISTOGRAM = "RANGE_HISTOGRAM";
    public static final String INTERACTION_TYPE_SEPARATOR = "SEPARATOR";

    public static final String INTERACTION_TYPE_PASSWORD = "PASSWORD";
    public static final String INTERACTION_TYPE_SWITCH = "SWITCH";

    // footer field types
    public static final String FOOTER_FIELD_TYPE_TEXT = "TEXT";
    public static final String FOOTER_FIELD_TYPE_IMAGE = "IMAGE";

    // Vertical and horizontal layouts
    public static final String VERTICAL_LAYOUT = "STACK_LAYOUT";
    /**
     * The values use STACK and INLINE wording; VERTICAL and HORIZONTAL appear only in the constant
     * names.
     */
    public static final String HORIZONTAL_LAYOUT = "INLINE_LAYOUT";

    // actions
    public static final String ACTION_DISMISS = "DISMISS";
    public static final String ACTION_SAVE_AND_DISMISS = "SAVE_AND_DISMISS";
    public static final String ACTION_POST_APPLICATION = "POST_APPLICATION";
    public static final String ACTION_TARGET_FORM_BACKWARDS = "TARGET_FORM_BACKWARDS";
    public static final String ACTION_TARGET_FORM = "TARGET_FORM";
    public static final String ACTION_JUMPSTART = "JUMP_START";
    public static final String ACTION_REDIRECT = "REDIRECT";

    // API constants
    public static final String VERSION = "version";
    /**
     * VERSION and APPLICATION_ID hold key names, whereas API_VERSION holds a version value.
     */
    public static final String APPLICATION_ID = "applicationId";
    public static final String API_VERSION = "1.0.1";

    public static final String CTA_OPERATION_GOTO_CC = "goToCreditCardMarketplace";

    public static final long TEXT_INPUT_LAYOUT_TRANSITION_TIME = 167L;

    /**
     * Application definition types
     */
    public static final String TYPE_ANNUAL_INCOME = "ANNUAL_INCOME";
    public static final String TYPE_SSN = "SSN";
    public static final String TYPE_UNIVERSITY = "UNIVERSITY";
    public static final String TYPE_DEGREE = "DEGREE";
    public static final String TYPE_HIGHEST_DEGREE_OBTAINED = "HIGHEST_DEGREE_OBTAINED";
    public static final String TYPE_EMPLOYER = "EMPLOYER";
    public static final String TYPE_HOUSING_STATUS = "HOUSING_STATUS";
    public static final String TYPE_MONTHLY_PAYMENT = "MONTHLY_PAYMENT";
    public static final String TYPE_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS";
    public static final String TYPE_HOME_SAVINGS = "HOME_SAVINGS";
    public static final String TYPE_CITIZENSHIP = "CITIZENSHIP";
    /**
     * The value is EMAIL_ADDRESS, not EMAIL as the constant name might suggest.
     */
    public static final String TYPE_EMAIL = "EMAIL_ADDRESS";
    public static final String TYPE_PHONE = "PHONE";
    /**
     * SPPUtils.isPrimaryConsentField counts ADDRESS, ADDRESS_2, CITY, STATE, ZIP_CODE, FIRST_NAME,
     * LAST_NAME, PHONE and EMAIL_ADDRESS as primary consent fields, so changing any of these
     * values changes that test.
     */
    public static final String TYPE_ADDRESS = "ADDRESS";
    public static final String TYPE_ADDRESS_2 = "ADDRESS_2";
    public static final String TYPE_CITY = "CITY";
    public static final String TYPE_STATE = "STATE";
    public static final String TYPE_ZIP_CODE = "ZIP_CODE";
    /**
     * SPPUtils.formatDateFromPartnerFormat hides the year only for this type, showing MM/dd
     * followed by four bullet characters.
     */
    public static final String TYPE_DOB = "DATE_OF_BIRTH";
    public static final String TYPE_LOAN_AMOUNT = "LOAN_AMOUNT";
    public static final String TYPE_FIRST_NAME = "FIRST_NAME";
    public static final String TYPE_LAST_NAME = "LAST_NAME";
    public static final String TYPE_LOAN_PURPOSE = "LOAN_PURPOSE";

    /**
     * LOAN_AMOUNT is a display label, distinct from TYPE_LOAN_AMOUNT, which holds the field type
     * value.
     */
    public static final String LOAN_AMOUNT = "Loan Amount";
    public static final String LABEL_PHONE = "Phone Number";
    public static final String LABEL_EMAIL = "Email";
    public static final String LABEL_ADDRESS = "Address";

    // Date formats
    public static final String UNMASKED_DATE_FORMAT = "MM/dd/yyyy";
    /**
     * PARTNER_APP_DATE_FORMAT is the partner-side pattern that SPPUtils parses before rendering
     * UNMASKED_DATE_FORMAT, MASKED_DATE_FORMAT or DISPLAY_DATE_FORMAT, and getUnmaskedDate
     * converts the unmasked form back. All are applied with Locale.US, so MMM yields English month
     * abbreviations.
     */
    public static final String PARTNER_APP_DATE_FORMAT = "yyyy-MM-dd";
    public static final String MASKED_DATE_FORMAT = "MM/dd";
    public static final String DISPLAY_DATE_FORMAT = "MMM dd, yyyy";

    public static final int SSN_INPUT_LENGTH = 9;

    // sort types
    public static final String SORT_HIGHEST_LOAN_AMOUNT = "Highest loan amount";
    /**
     * Sort labels are display text with mixed capitalisation, so any exact comparison must use
     * them exactly as written here.
     */
    public static final String SORT_LOWEST_MONTHLY_PAYMENT = "Lowest Monthly Payment";
    public static final String SORT_LOWEST_APR = "Lowest APR";
    public static final String SORT_SHORTEST_TERM_LENGTH = "Shortest term length";

    // strings
    public static final String SVG_STRING = "svg";
    public static final String ANDROID_STRING = "android";

    public static final String UI_ACCESS_POINT_PAGE_BODY = "page_body";

    // loading screen gif url
    public static final String LOADING_SCREEN_GIF_URL = "https://plugin.intuitcdn.net/promotions-prequal-offers-ui/Searching.1270cab8.gif";
}
