/*
 * String and number constants shared across the prequal screens, view models and requests. Callers
 * compare most of these values against server data by exact string equality, as
 * SPPBaseFieldViewModel does with the data type and field type, so changing a value changes what
 * matches rather than only renaming it. Several groups share the same text: the TEXT interaction
 * type, the TEXT footer type and the TEXT data type are equal strings. A comparison therefore
 * cannot tell which group a value came from. The surrounding code decides that.
 */
package com.intuit.beyond.library.prequal;

public class SPPConstants {

    //Jumpstart Field Type
    public static final String TYPE_FIRST_NAME = "FIRST_NAME";
    public static final String TYPE_LAST_NAME = "LAST_NAME";
    public static final String TYPE_ADDRESS = "ADDRESS";
    public static final String TYPE_ADDRESS_2 = "ADDRESS_2";
    public static final String TYPE_CITY = "CITY";
    public static final String TYPE_STATE = "STATE";
    public static final String TYPE_ZIP_CODE = "ZIP_CODE";
    public static final String TYPE_SSN = "SSN";
    /**
     * The constant name and its value differ here and for TYPE_EMAIL, so match on the value when
     * reading server data.
     */
    public static final String TYPE_DOB = "DATE_OF_BIRTH";
    public static final String TYPE_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS";
    public static final String TYPE_ANNUAL_INCOME = "ANNUAL_INCOME";
    public static final String TYPE_HIGHEST_DEGREE_OBTAINED = "HIGHEST_DEGREE_OBTAINED";
    public static final String TYPE_EMPLOYER = "EMPLOYER";
    public static final String TYPE_MONTHLY_PAYMENT = "MONTHLY_PAYMENT";
    public static final String TYPE_HOME_SAVINGS = "HOME_SAVINGS";
    public static final String TYPE_LOAN_PURPOSE = "LOAN_PURPOSE";
    public static final String TYPE_LOAN_AMOUNT = "LOAN_AMOUNT";
    public static final String TYPE_UNIVERSITY = "UNIVERSITY";
    public static final String TYPE_DEGREE = "DEGREE";
    public static final String TYPE_CITIZENSHIP = "CITIZENSHIP";
    public static final String TYPE_EMAIL = "EMAIL_ADDRESS";
    public static final String TYPE_PHONE = "PHONE";

    //Interaction type
    public static final String INTERACTION_TYPE_TEXT = "TEXT";
    public static final String INTERACTION_TYPE_DROPDOWN = "DROPDOWN";
    public static final String INTERACTION_TYPE_PASSWORD = "PASSWORD";
    public static final String INTERACTION_TYPE_SEPARATOR = "SEPARATOR";
    public static final String INTERACTION_TYPE_BULLET = "BULLET";
    public static final String INTERACTION_TYPE_SLIDER = "SLIDER";
    public static final String INTERACTION_TYPE_SLIDER_TEXT = "SLIDER_TEXT";

    //footer image type
    public static final String FOOTER_FIELD_TYPE_IMAGE = "IMAGE";
    public static final String FOOTER_FIELD_TYPE_TEXT = "TEXT";

    //DATA TYPE
    public static final String DATA_TYPE_INT = "INTEGER";
    public static final String DATA_TYPE_FLOAT = "FLOAT";
    public static final String DATA_TYPE_TEXT = "TEXT";
    public static final String DATA_TYPE_CURRENCY = "CURRENCY";
    public static final String DATA_TYPE_DATE = "DATE";

    //Form
    public static final String UPDATE_FORM = "UPDATE_USER_INPUT_SCREEN";
    public static final String CUSTOMIZATION_FORM = "USER_INPUT_SCREEN";
    public static final String EDIT_PII_FORM = "PII_SCREEN";
    public static final String CONSENT_FORM = "CONSENT_SCREEN";
    public static final String TURNED_AWAY_FORM = "TURN_AWAY_SCREEN";
    public static final String RESULTS_FORM = "RESULTS_SCREEN";
    public static final String LOADING_FORM = "LOADING_SCREEN";

    //FMEA Names
    public static final String WORKFLOW_FMEA_FORM = "WORKFLOW_FMEA";
    public static final String OFFERS_FMEA_FORM = "OFFERS_FMEA";
    public static final String JUMPSTART_FMEA_FORM = "JUMPSTART_FMEA";

    //Constant intent keys
    public static final String WORKFLOW_ID = "workflowId";
    public static final String APPLICATION_ID = "applicationId";
    public static final String CLICK_ID = "clickId";
    public static final String VERSION = "version";


    //Criteria keys
    public static final String INCLUDE_WORKFLOW = "includeWorkflow=true";
    public static final String INCLUDE_LATEST_OFFER = "includeOffers=latest";

    //Poll Condition
    public static final int POLL_INTERVAL = 500;
    public static final int POLL_TIMEOUT = 60;

    public static final int LOGO_TARGET_HEIGHT = 40;

    //API Version
    public static final  String API_VERSION = "1.0.1";

    //Button Type constants
    public static final  String CONSENT_TYPE_SINGLE_BUTTON = "SingleButton";
    public static final  String CONSENT_TYPE_BUTTON_WITH_CHECK = "ButtonWithCheckBox";

    //CTA Action key values
    public static final String ACTION_DISMISS = "DISMISS";
    public static final String ACTION_JUMPSTART = "JUMP_START";
    public static final String ACTION_POST_APPLICATION = "POST_APPLICATION";
    public static final String ACTION_REDIRECT = "REDIRECT";
    public static final String ACTION_TARGET_FORM = "TARGET_FORM";
    public static final String ACTION_TARGET_FORM_BACKWARDS = "TARGET_FORM_BACKWARDS";
    public static final String ACTION_SAVE_AND_DISMISS = "SAVE_AND_DISMISS";

    /**
     * Event names; the four EVENT_OFFERS values are plain status words, while the error and
     * receipt events use their own distinct strings.
     */
    public static final String EVENT_OFFERS_ACTIVE = "ACTIVE";
    public static final String EVENT_OFFERS_APPROVED = "APPROVED";
    public static final String EVENT_OFFERS_DECLINED = "DECLINED";
    public static final String EVENT_OFFERS_FAILED = "FAILED";
    public static final String EVENT_JUMPSTART_ERROR = "JUMPSTART_ERROR";
    public static final String EVENT_WORKFLOW_ERROR = "SPP_SERVER_WORKFLOW_ERROR";
    public static final String EVENT_SPP_SERVICE_OFFERS_ERROR = "SPP_SERVER_OFFERS_ERROR";
    public static final String EVENT_JUMPSTART_URI_RECEIVED = "JUMPSTART_RECEIVED";
    public static final String EVENT_WORKFLOW_RECEIVED = "WORKFLOW_RECEIVED";

    public static final String UI_ACCESS_POINT_PAGE_BODY = "page_body";

    /**
     * Fully qualified class name held as a string, so moving or renaming that activity will not
     * cause a compile error here and must be matched by hand.
     */
    public static final String ACTIVITY_PARTNER_PLATFORM = "com.intuit.beyond.library.prequal.activity.StrategicPartnerPlatformActivity";

    //PersonalLoan checks
    public static final String CTA_OPERATION_GOTO_CC = "goToCreditCardMarketplace";

    public static final String ANDROID_STRING = "android";
    public static final String SVG_STRING = "svg";

    //Date format values
    public static final String DISPLAY_DATE_FORMAT = "MMM dd, yyyy";
    public static final String PARTNER_APP_DATE_FORMAT = "yyyy-MM-dd";

    //EditText max input length
    public static final int SSN_INPUT_LENGTH = 9;

    public static final String PERSONAL_LOAN_NAME = "PERSONAL_LOAN_MARKETPLACE_APPLICATION";
    public static final String PERSONAL_LOAN_PARTNER_ID = "$";
    public static final String OFFER_TYPE_CREDIT_CARD = "CREDIT_CARD_OFFER";

    //initial state of workflow
    public static final String INCOMPLETE_APPLICATION_STATE = "INCOMPLETE_APPLICATION";
    public static final String LABEL_EMAIL = "Email";
    public static final String LABEL_PHONE = "Phone Number";
    public static final String LABEL_ADDRESS = "Address";

    /**
     * Non-null placeholder that SPPBaseFieldViewModel.getWorkflowName returns when no
     * PartnerApplicationFormInstance exists.
     */
    public static final String NULL_WORKFLOW_NAME = "Null_Workflow_Name";

}
