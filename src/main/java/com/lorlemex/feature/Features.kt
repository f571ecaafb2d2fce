/*
 * Central table of integer feature-flag IDs. The IDs are used as keys for FeatureByPass's enable,
 * disable and mockSupports calls, and are passed to ApplicationContext.supports, as MercuryImpl
 * does with OVERVIEW_MERCURY. The interface declares no members of its own; everything lives in
 * the companion, so callers write Features.NAME. IDs are grouped loosely rather than sorted,
 * spanning small numbers, 10054 to 10061, the 100000 range, and blocks at 103000, 106001 and
 * 109001 onward.
 */
package com.lorlemex.feature

interface Features {
    /**
     * const val makes each ID a compile-time constant inlined into callers, so changing a value
     * requires recompiling every module that reads it.
     */
    companion object {
        /**
         * No two constants here share a value; a new ID must pick an unused number, or
         * FeatureByPass and supports checks would treat the two flags as one.
         */
        const val SPENDING_PROJECTION = 120
        const val PREMIUM_MULTI_TIER = 118
        const val DISCRETIONARY_SPENDING = 119
        const val MARKETPLACE_DYNAMIC_EVENTING = 117
        const val BILL_NEGOTIATION_ERROR_RETRY = 116
        const val POINTS = 115
        const val MONEY_SPOTLIGHTS = 114
        const val PREMIUM_NO_ADS_FRONTDOOR = 113
        const val APP_RATING_DIALOG = 111
        const val REFUND_MOMENT_PARTNER = 110
        const val COMPASS = 109
        const val REFUND_TRACKER = 107
        /**
         * The 109001 to 109012 block is listed out of numeric order: 109006 here sits beside
         * 109008, while 109007 appears below.
         */
        const val CATEGORY_V2_REVAMP = 109006
        const val IDX_NATIVE_WIDGET_CONNECTION = 109008
        const val MINT_TO_OHH = 109009
        const val SWIPE_TO_RECAT = 109010
        const val FEOIL_LOGGING = 109011
        const val SPENDING_INSIGHTS_PHASE_1 = 109012
        const val MINT_TO_TTO_DRY_TEST = 109007
        const val SUBSCRIPTIONS_L2_REVAMP = 109001
        const val BULK_UPDATE_TRANSACTIONS = 109002
        const val MINT_TO_TTO_RETRY = 109003
        const val MINT_TO_TTO_NEW_TAKEOVER = 109004
        const val MINT_TO_TTO_SKU_HOOK = 109005
        const val PREMIUM_SUBSCRIPTION_CANCELLATION = 106001
        const val APP_RATING_CARD = 88
        const val BILLS_STATUS_UPDATE = 89
        const val CREDIT_SCORE_CASHBACK_OFFER_TEST = 83
        const val CREDIT_MONITOR = 17
        const val MARK_DUPLICATE_ACCOUNT = 100059
        const val BILL_NEGOTIATION = 100052
        const val FI_SUGGESTIONS = 100048
        const val MOVE_MINTS = 100044
        const val APS_V2 = 100045
        const val ANDROID_SECURED_STORAGE_MIGRATION = 100046
        const val ANDROID_CREDIT_SCORE_AUTO_REFRESH = 100032
        const val ANDROID_IN_APP_INSIGHTS = 100012
        const val ANDROID_DISCOVER_MONTHLY_NOT_DISMISSIBLE = 100028
        const val ANDROID_HIDE_BLOG = 100029
        const val ANDROID_MERCURY_TOOLBAR_FIXED = 100030
        const val ANDROID_MINT_IDX_CIRCULARLOGO_ENABLED = 100027
        const val ANDROID_MORTGAGE_REDESIGN = 100038
        const val ANDROID_INSURANCE_MEDIA_ALPHA = 100039
        const val ANDROID_TXN_ENABLE_NATURAL_SORT = 100034
        const val ANDROID_MERCURY_OVERVIEW_CS_DATA_REFACTOR = 100036
        const val ANDROID_ICE_MARKETPLACE = 100037
        const val INFORCE_DATE_OF_BIRTH_DISABLE = 95
        const val OFFERS_TAB = 55
        const val SUGGESTED_OFFERS_CAROUSEL = 46
        const val FEATURE_CS_CALENDAR = 47
        const val CS_FACTOR_DETAILS = 43
        const val FEATURE_MFA_OTP = 45
        const val SUB_CATEGORY_ANDROID = 100011
        const val CS_PROGRESS_BAR = 52
        const val OFFERS_TAB_DYNAMIC_FILTERS = 80
        const val SEGMENT = 86
        const val YEAR_IN_REVIEW = 100018
        const val FDP_ORCHESTRATOR_SERVICE_ENABLED = 100019
        const val SWEEPSTAKES = 100021
        /**
         * Read by MercuryImpl.isMercuryLDEnabled; it is the only ID in this table that the Mercury
         * classes use.
         */
        const val OVERVIEW_MERCURY = 100023
        const val FDP_CHANNEL_MIGRATION_OAUTH = 85
        const val FDP_EDIT_CREDENTIALS_OAUTH = 84

        const val DEV_SETTINGS = 30
        const val CO_MINGLE_TXNS = 9
        const val BLANK_PAYEE = 5
        const val APP_SHORTCUT = 100007
        const val FUEGO_FEEDBACK = 100008
        const val FUEGO_REFER_FRIEND = 100009
        const val CS_L3_l2_MERGE = 53
        const val WEEKLY_MOVE_MINT = 100079
        const val WEEKLY_MOVE_MINT_VIEW_MORE = 100080
        const val MOVE_MINTS_VIEW_MORE = 100060
        const val YEAR_END_REVIEW_ANDROID = 100066
        const val INTRO_TOOLTIP = 100064
        const val PROGRESSIVE_SIGN_UP = 100065
        const val SETTINGS_PROFILE = 100067
        const val FDP_FORCE_UPDATE = 72
        const val OVERVIEW_4_0 = 100003
        const val ANDROID_PERSONAL_LOANS_FOR_NON_CS_USER = 100040
        const val PERFORMANCE = 100004
        const val PHONE = 100001
        const val PHONE_CA = 100051
        /**
         * PHONE, PHONE_US and PHONE_CA are separate IDs (100001, 100002, 100051), so enabling one
         * in FeatureByPass does not enable the others.
         */
        const val PHONE_US = 100002
        const val GPC_SETTINGS = 100078
        const val GRAPH_CASH = 100073
        const val GRAPH_CREDIT_CARD = 100074
        const val GRAPH_INVESTMENT = 100075
        const val GRAPH_LOAN = 100076
        const val GRAPH_PROPERTY = 100077
        const val TRANSACTION_RULES = 100062
        const val CS_TU_MIGRATION = 64
        const val ADVICE = 21
        const val ACCOUNTS_SMART_NULL_STATE = 57
        const val ANDROID_PREMIUM_NO_ADS = 100042
        const val MINT_TO_TTO = 100071
        const val MINT_TO_TAX = 71
        /**
         * SUMMARY is 103000, distinct from BILLPAY_OVERVIEW_CALENDAR's 103; similar digits do not
         * make the flags related.
         */
        const val SUMMARY = 103000
        const val SUMMARY_NOTIF = 32
        const val TXN_LIST_ADVICE = 31
        const val NULL_STATE_LOGIC_TRANSACTION_INTEGRATION = 63
        const val BILLPAY_1699 = 99
        const val BILLPAY_1766 = 102
        const val BILLPAY_1812 = 101
        const val BILLPAY_OVERVIEW_CALENDAR = 103
        const val FIDO_SECURITY_FRAGMENT = 104
        const val TRANSACTION_HIDE_TRANSFER = 105
        const val SAMPLE_FEATURE_FLAG = 100000
        const val BIM_SEARCH_PROVIDER_BY_CATEGORY = 36
        const val BRAZE = 98
        const val EXPERT_ADVICE_ANDROID_CARD = 97
        const val FEATURE_DURABLE_DATA_OAUTH_MIGRATION = 41
        const val FEATURE_REFRESH_BILLS_VIEW_MODEL_DISABLED = 96
        const val BUDGETS_REVAMP = 10058
        const val CAPITAL_ONE_PARTNER_AUTH_REDIRECT = 79
        const val COVID_OVERVIEW_CARD = 94
        const val BROKEN_ACCOUNTS = 93
        const val CONCURRENCY_TRANSACTION = 92
        const val QUALTRICS = 90
        const val SIGNUP_WITHOUT_AUTOFILL_FUNCTIONALITY = 82
        const val BUDGET_FTU = 100063
        const val BUDGET_NEW_ADD_EDIT = 100070
        const val NEW_CATEGORIES_INTRO_SECTION = 10054
        /**
         * Being Int constants, these work as FeatureByPass.runWithFlags map keys; for example,
         * mapOf(Features.POINTS to true) enables 115 for the length of that block.
         */
        const val PERSONAL_LOAN_DYNAMIC_EVENTING = 10061
    }
}
