/*
 * Collects the constants the prequalification code shares: query fragments and parameter keys for
 * offer requests, offer verticals, event statuses, mock switches, form and field types,
 * interaction and layout types, actions, sort labels, offer field keys, date formats and input
 * lengths. Each is a compile-time const in one object, so Kotlin inlines the value where it is
 * used, and code that uses it must be recompiled after a change.
 */
package com.intuit.beyond.library.prequal.constants

object PreQualConstants {

    const val CTA_OPERATION_GOTO_CC = "goToCreditCardMarketplace"
    /**
     * Both latestApproved constants are complete name=value pairs, unlike WORKFLOW_ID and
     * APPLICATION_ID, which are bare key names.
     */
    const val LATEST_ACTIVE_APPROVED_PARAM = "latestApproved=DEFAULT"
    const val LATEST_ACTIVE_EXPIRY_PARAM = "latestApproved=OFFER_EXPIRY"
    const val WORKFLOW_ID = "workflowId"
    const val APPLICATION_ID = "applicationId"
    const val CLICK_ID = "clickId"
    const val AMEX_PARTNER_ID = "a22af3b1-7c69-46f4-8aa7-c8fa2bff0844"
    /**
     * The backslash escape yields the one-character string "$", because an unescaped $ in a Kotlin
     * string starts a template.
     */
    const val PERSONAL_LOAN_PARTNER_ID = "\$"
    const val INCLUDE_WORKFLOW = "includeWorkflow=true"
    const val VERSION = "version"
    const val API_VERSION = "1.0.1"
    const val PL_OFFER_VERTICAL = "personal_loan"
    const val CC_Offer_Vertical = "credit_cards"
    const val PERSONAL_LOAN_TYPE = "PERSONAL_LOAN_OFFER"
    const val INCOMPLETE_APPLICATION_STATE = "INCOMPLETE_APPLICATION"
    const val ANDROID_STRING = "android"
    const val EVENT_OFFERS_FAILED = "FAILED"
    const val EVENT_OFFERS_APPROVED = "APPROVED"
    const val EVENT_OFFERS_ACTIVE = "ACTIVE"
    const val EVENT_OFFERS_DECLINED = "DECLINED"
    const val EVENT_JUMPSTART_ERROR = "JUMPSTART_ERROR"
    const val LOADING_SCREEN_GIF_URL = "https://plugin.intuitcdn.net/promotions-prequal-offers-ui/Searching.1270cab8.gif"
    const val SHOULD_USE_MOCKS_KEY = "shouldUseMocks"
    const val SHOULD_USE_WORKFLOW2_MOCKS_KEY = "shouldUseWorkflow2Mocks"
    const val SHOULD_USE_NO_OFFER_MOCKS_KEY = "shouldUseNoOfferMocks"
    const val SHOULD_USE_REDESIGN_MOCKS_KEY = "shouldUseRedesignMocks"
    const val NULL_WORKFLOW_NAME = "Null_Workflow_Name"
    const val APR = "APR"
    const val TERM_LENGTH = "Term length"
    const val LOAN_AMOUNT = "Loan Amount"
    const val MONTHLY_PAYMENT = "Monthly payment"
    const val PERSONAL_LOAN_NAME_BANNER = "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER"
    const val PERSONAL_LOAN_NAME_BANNER_MINT = "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER_MINT"
    const val PERSONAL_LOAN_NAME = "PERSONAL_LOAN_MARKETPLACE_APPLICATION"
    /**
     * PERSONAL_LOAN_LANDING holds the same text as PERSONAL_LOAN_NAME_BANNER, so the two compare
     * equal wherever either is used.
     */
    const val PERSONAL_LOAN_LANDING = "PERSONAL_LOAN_MARKETPLACE_APPLICATION_BANNER"
    const val UNMASKED_DATE_FORMAT = "MM/dd/yyyy"
    const val MASKED_DATE_FORMAT = "MM/dd"
    const val PARTNER_APP_DATE_FORMAT = "yyyy-MM-dd"
    const val INTERACTION_TYPE_SWITCH = "SWITCH"
    const val DATA_TYPE_CURRENCY = "CURRENCY"
    const val INTERACTION_TYPE_SLIDER = "SLIDER"
    const val INTERACTION_TYPE_SLIDER_TEXT = "SLIDER_TEXT"
    const val INTERACTION_TYPE_RANGE_SLIDER = "RANGE_SLIDER"
    const val INTERACTION_TYPE_TEXT = "TEXT"
    const val INTERACTION_TYPE_PASSWORD = "PASSWORD"
    const val INTERACTION_TYPE_DROPDOWN = "DROPDOWN"
    const val INTERACTION_TYPE_BULLET = "BULLET"
    const val INTERACTION_TYPE_SEPARATOR = "SEPARATOR"
    const val INTERACTION_TYPE_TILES = "TILES"
    const val INTERACTION_TYPE_RANGE_HISTOGRAM = "RANGE_HISTOGRAM"
    const val SVG_STRING = "svg"
    const val FOOTER_FIELD_TYPE_IMAGE = "IMAGE"
    /**
     * This shares the value "TEXT" with INTERACTION_TYPE_TEXT, so the string alone cannot tell a
     * footer field type from an interaction type.
     */
    const val FOOTER_FIELD_TYPE_TEXT = "TEXT"
    const val CONSENT_TYPE_SINGLE_BUTTON = "SingleButton"
    const val CONSENT_TYPE_BUTTON_WITH_CHECK = "ButtonWithCheckBox"
    const val ACTION_REDIRECT = "REDIRECT"
    const val ACTION_TARGET_FORM = "TARGET_FORM"
    const val ACTION_TARGET_FORM_BACKWARDS = "TARGET_FORM_BACKWARDS"
    const val ACTION_POST_APPLICATION = "POST_APPLICATION"
    const val ACTION_JUMPSTART = "JUMP_START"
    const val ACTION_DISMISS = "DISMISS"
    /**
     * This matches the output of UNMASKED_DATE_FORMAT: month 2, slash 1, day 2, slash 1, year 4,
     * giving 2+1+2+1+4 = 10. SSN_INPUT_LENGTH of 9 fits digits only, since a dashed form would
     * need 11 characters.
     */
    const val DATE_INPUT_LENGTH = 10
    const val SSN_INPUT_LENGTH = 9
    const val TEXT_INPUT_LAYOUT_TRANSITION_TIME = 167L

    // customization Screen constants
    const val PARTNER_ID = "partnerId"
    const val PREQUAL_NETWORKING_TAG = "prequalNetworkingTag"
    /**
     * The constant names differ from their string values: CUSTOMIZATION_FORM is USER_INPUT_SCREEN
     * and TURNED_AWAY_FORM is TURN_AWAY_SCREEN, so search by value when tracing a match.
     */
    const val CONSENT_FORM = "CONSENT_SCREEN"
    const val LOADING_FORM = "LOADING_SCREEN"
    const val CUSTOMIZATION_FORM = "USER_INPUT_SCREEN"
    const val RESULTS_FORM = "RESULTS_SCREEN"
    const val LANDING_FORM = "LANDING_SCREEN"
    const val TURNED_AWAY_FORM = "TURN_AWAY_SCREEN"
    const val UPDATE_FORM = "UPDATE_USER_INPUT_SCREEN"
    /**
     * Several values differ from their names, such as TYPE_EMAIL holding EMAIL_ADDRESS and
     * TYPE_DOB holding DATE_OF_BIRTH.
     */
    const val TYPE_FIRST_NAME = "FIRST_NAME"
    const val TYPE_LAST_NAME = "LAST_NAME"
    const val TYPE_EMAIL = "EMAIL_ADDRESS"
    const val TYPE_PHONE = "PHONE"
    const val TYPE_HOUSING_STATUS = "HOUSING_STATUS"
    const val TYPE_HIGHEST_DEGREE_OBTAINED = "HIGHEST_DEGREE_OBTAINED"
    const val TYPE_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS"
    const val TYPE_ADDRESS = "ADDRESS"
    const val TYPE_ADDRESS_2 = "ADDRESS_2"
    const val TYPE_CITY = "CITY"
    const val TYPE_STATE = "STATE"
    const val TYPE_ZIP_CODE = "ZIP_CODE"
    const val TYPE_DOB = "DATE_OF_BIRTH"
    const val TYPE_SSN = "SSN"
    const val TYPE_CITIZENSHIP = "CITIZENSHIP"
    const val VERTICAL_LAYOUT = "STACK_LAYOUT"
    const val HORIZONTAL_LAYOUT = "INLINE_LAYOUT"
    const val LABEL_PHONE = "Phone Number"
    const val LABEL_EMAIL = "Email"
    const val LABEL_ADDRESS = "Address"

    const val FILTER_SELECTED = "selected"
    const val FILTER_UNSELECTED = "unselected"

    const val EDIT_PII_FORM = "PII_SCREEN"

    const val SORT_LOWEST_MONTHLY_PAYMENT = "Lowest Monthly Payment"
    const val SORT_LOWEST_APR = "Lowest APR"
    const val SORT_SHORTEST_TERM_LENGTH = "Shortest term length"
    const val SORT_HIGHEST_LOAN_AMOUNT = "Highest loan amount"

    const val LOGO_TARGET_HEIGHT = 40
    /**
     * INCLUDE_OFFER_PARAM and INCLUDE_LATEST_OFFER give the same includeOffers key the values true
     * and latest, so using both in one query would repeat the key.
     */
    const val INCLUDE_OFFER_PARAM = "includeOffers=true"
    const val INCLUDE_LATEST_OFFER = "includeOffers=latest"
    const val SKIP_FILTERING_PARAM = "skipOfferFiltering=true"

    /**
     * These are camel-case field keys, while APR, TERM_LENGTH and the other labels above are
     * display text; TERM_LENGTH_FIELD is loanTenor, not a term-named key.
     */
    const val APR_FIELD = "apr"
    const val MONTHLY_PAYMENT_FIELD = "monthlyPayment"
    const val TERM_LENGTH_FIELD = "loanTenor"
    const val LOAN_AMOUNT_FIELD = "loanAmount"

    // Prequal FME Form Names
    const val WORKFLOW_FMEA_FORM = "WORKFLOW_FMEA"
    const val OFFERS_FMEA_FORM = "OFFERS_FMEA"
}
