/*
 * Numeric identifiers for feature switches, gathered in one interface so any class can refer to
 * them by name; the constants are implicitly public, static and final. The values are out of order
 * and leave gaps, but no two constants share a value, so each name picks out a single identifier.
 * The compiler does not reject duplicate values, so a new constant needs a value that no other
 * constant already uses.
 */
package com.lorlemex.data.util;

public interface Features {
    int TXN_LIST_ADVICE = 31;
    int SUMMARY_NOTIF = 32;
    int CS_L3_l2_MERGE = 53;
    int CS_FACTOR_DETAILS = 43;
    int CS_REG_REGEX = 66;
    int SUGGESTED_OFFERS_CREDIT_CARD_LAYOUT = 81;
    int MINTLIVE = 91;

    int BILL_REMINDERS = 20;
    int CREDIT_MONITOR = 17;
    int GOOGLE_ANALYTICS = 18;
    int ADVICE = 21;
    int ALLOW_FEEDS = 22;
    int SHOW_FEEDS = 23;
    int MILEAGE_TRACKING = 8;
    int CO_MINGLE_TXNS = 9;
    int FEATURE_CS_CALENDAR = 47;
    int MODULAR_OVERVIEW = 51;
    int CS_PROGRESS_BAR = 52;

    int TRANSACTION_LIST_UPDATE = 70;

    int ACS_ALL_SIGNUP_INTENT = 49;
    int OAUTH = 11;
    int BOTTOM_NAVIGATION = 50;
    int ACCOUNTS_SMART_NULL_STATE = 57;
    int OFFERS_TAB_LIMIT_CARDS = 67;
    int SUGGESTED_OFFERS_CAROUSEL = 46;
    int FEATURE_MFA_OTP = 45;
    int QUALTRICS = 90;
    int APP_RATING_CARD = 88;
    int BILLS_STATUS_UPDATE = 89;

    int SIMPLE_ADD = 59;
    int CS_TU_MIGRATION = 64;
    int TU_100_REG_PAGE = 65;
    int OFFERS_TAB = 55;
    int BLANK_OVERVIEW_SCREEN = 69;
    int FDP_FORCE_UPDATE = 72;
    int DEV_SETTINGS = 30;
    int OVERVIEW_SETTINGS = 48;

    int MINT_TO_TAX = 71;

    int NULL_STATE_LOGIC_TRANSACTION_INTEGRATION = 63;

    int SPLIT_MAN_TXN = 3;
    int BLANK_PAYEE = 5;

    int CREDIT_SCORE_FTU = 58;
    int FEATURE_DURABLE_DATA_OAUTH_MIGRATION = 41;

    int OFFERS_TAB_DYNAMIC_FILTERS = 80;

    int BEYOND_PREDICTIVE_OFFERS = 77;
    int CAPITAL_ONE_PARTNER_AUTH_REDIRECT = 79;

    int CREDIT_SCORE_CASHBACK_OFFER_TEST = 83;
    int FDP_EDIT_CREDENTIALS_OAUTH = 84;
    int FDP_CHANNEL_MIGRATION_OAUTH = 85;
    int SIGNUP_WITHOUT_AUTOFILL_FUNCTIONALITY = 82;
    int SEGMENT = 86;
}
