/*
 * Holds string keys shared across screens: names for Intent and Bundle extras, fully qualified
 * class names of older activities, event labels and prefixes, plus an enum of category operations.
 * A value put under one of these keys can only be read back by code using the same string, so the
 * constant rather than a retyped literal belongs on both sides. Changing a value silently breaks
 * any reader still on the old string, because nothing checks string contents at build time.
 */
package com.lorlemex.util

/**
 * Has no instance state; every value sits in the companion object, and const val there lets Java
 * code read each one as a static field such as MintConstants.REF_ID_EXTRA.
 */
class MintConstants {

    companion object {
        const val SCROLL_OVERVIEW_CARD = "scroll_overview_card"
        // Class names of the older screens, for Intent.setClassName and CURRENT_ACTIVITY.
        const val ACTIVITY_OVERVIEW = "com.lorlemex.activity.MintOverviewActivity"
        const val ACTIVITY_WELCOME_POST_SIGNUP = "com.lorlemex.activity.WelcomePostSignupActivity"
        const val ACTIVITY_LOGIN = "com.lorlemex.activity.MintLoginActivity"
        const val REF_ID_EXTRA = "refId"
        const val BUNDLE_CATEGORY_ID = "categoryId"


        const val SUBSCRIPTIONS = "subscriptions"
        const val ADD_FI = "add_fi"


        const val MT_DIALOG: String = "mt_dialog"

        const val BUNDLE_CS_SCREEN_SOURCE = "screenSource"

        // Message for displaying a toast
        const val BUNDLE_TOAST_TEXT = "toastText"
        const val BUNDLE_TITLE = "title"

        // Caller module
        const val CALLER_MODULE = "caller_module"

        // Filter Date
        const val BUNDLE_FILTER_DATE = "filterDate"

        // Session type
        const val BUNDLE_SESSION_TYPE = "sessionType"
        const val BUNDLE_NEW_PASSCODE_SESSION = "newPasscodeSession"
        const val BUNDLE_VERIFY_PASSCODE_SESSION = "verifyPasscodeSession"

        // Passcode
        const val BUNDLE_PASSCODE = "passcode"

        // Enable Fingerprint
        const val BUNDLE_ENABLE_FINGERPRINT = "newFingerprint"

        const val BUNDLE_UPDATE_PASSWORD = "updatePassword"

        const val BUNDLE_ACTIVE_TAB = "extraActiveTab"

        // Filter Month
        const val BUNDLE_FILTER_MONTH = "filterMonth"

        const val BUNDLE_TXN_ID_LIST = "txnIdList"
        const val BUNDLE_FILTER_SPEC = "filterSpecArgs"
        const val BUNDLE_FI_LOGIN_ID = "fiLoginId"

        const val BUNDLE_FILTER_RANGE = "filterRange"
        const val BUNDLE_DISABLE_TYPE = "disableType"
        const val BUNDLE_LAUNCH_ADD_DIALOG = "launchAddDialog"
        const val BUNDLE_SETTINGS_SECTION = "settingsSection"

        // Weekly summary source
        const val BUNDLE_WEEKLY_SOURCE = "source"
        const val BUNDLE_WEEKLY_SUMMARY = "summary"
        const val BUNDLE_NEW_TYPE = "newType"

        // Spending Section
        const val BUNDLE_SPENDING_SECTION = "spending_section"

        // Shortcut Id
        const val BUNDLE_SHORTCUT_ID = "shortcutId"

        const val BUNDLE_SHOW_WV_LOADER = "showWvLoader"

        const val GPC_SPLUNK_PREFIX = "mint_to_gpc"

        const val TTO_SPLUNK_PREFIX = "mint_to_tto"
        const val AUTH_DELEGATE_SPLUNK_PREFIX = "auth_delegate"

        const val OHH_SPLUNK_PREFIX = "mint_to_ohh"

        const val OVERVIEW = "overview"
        const val BLOG = "blog"
        const val FEEDBACK = "feedback"
        /**
         * These three are FEEDBACK joined to ENTER, THUMBS_DOWN and THUMBS_UP with a "|"
         * separator, e.g. "feedback" + "|" + "enter" gives "feedback|enter"; they are written out
         * as literals, so editing one of the parts does not update them.
         */
        const val FEEDBACK_ENTER = "feedback|enter"
        const val FEEDBACK_THUMBS_DOWN = "feedback|thumbs down"
        const val FEEDBACK_THUMBS_UP = "feedback|thumbs up"
        const val THUMBS_UP = "thumbs up"
        const val THUMBS_DOWN = "thumbs down"
        const val ENTER = "enter"

        const val SPENDING_OVERTIME = "spending-overtime"
        const val EXIT_ANIMATION = "exit_animation"

        const val TRANSACTIONS = "transactions"
        const val BUNDLE_TOP_STATUS = "topStatus"
        const val BUNDLE_BOTTOM_STATUS = "bottomStatus"
        const val BUNDLE_TXN_ID = "txnId"
        const val BUNDLE_TXN_ID_INDEX = "txnIdIndex"

        // accounts
        const val BUNDLE_ACCOUNT_ID = "accountId"
        /**
         * Differs from BUNDLE_ACCOUNT_ID only by the trailing s, so a single id and a collection
         * of ids travel under separate keys; swapping the two constants reads the wrong entry or
         * none.
         */
        const val BUNDLE_ACCOUNT_IDS = "accountIds"

        const val BUNDLE_ALL_ACCTS = "allAccts"
        const val BUNDLE_ACCOUNT_TYPE = "accountType"
        const val BUNDLE_ACCOUNT_TYPE_SOURCE = "accountTypeSource"
        /**
         * The constant name and its key string differ; other code has to use this constant, or
         * exactly "selectedReportType", to reach the same entry.
         */
        const val BUNDLE_HERO_GRAPH_REPORT_TYPE = "selectedReportType"
        const val BUNDLE_LAUNCH_HERO_DETAIL = "launchHeroDetail"

        // categories
        const val DISABLE_CATEGORY = "disable_category"
        const val CATEGORIES = "categories"
        const val DISABLE_MERCHANTS = "disable_merchants"
        const val DISABLE_TRANSACTION = "disable_transaction"
        const val BUNDLE_HIDE_TRANSACTIONS_SETTINGS = "hideTransactionSettings"
        const val BUNDLE_MERCHANT_NAME = "merchantName"
        const val BUNDLE_TYPE = "type"
        const val BUNDLE_CHANGE_TYPE = "changeType"
        const val BUNDLE_LAYOUT_ID = "layoutId"

        // filter spec
        const val FILTER_SPEC = "filter_spec"

        // graph type
        const val GRAPH_CATEGORY_TYPE = "graph_category_type"
        const val GRAPH_SPENDING = "spending"

        // graph month index
        const val KEY_MONTH_INDEX = "bar_index"

        // bread crumbs
        const val BUNDLE_BREAD_CRUMBS = "breadCrumbs"
        const val BUNDLE_ANIMATE_TREND = "animateTrend"
        const val GRAPH_NETWORTH = "networth"
        const val CURRENT_MONTH = "current_month"

        // widget
        const val BUNDLE_WIDGET = "widget"
        const val LAUNCH_BILL_NEGOTIATION = "launch_bill_negotiation"

        // local insights
        const val LOCAL_INSIGHT_TO_NATIVE = "localInsightToNative"

        // deep-linking
        const val BUNDLE_DEEPLINK_PATH = "deeplinkPath"
        const val BUNDLE_IS_DEEPLINK = "isDeeplinkPath"
        /**
         * The key string is "typeFingerprint", which is separate from the "newFingerprint" key
         * held by BUNDLE_ENABLE_FINGERPRINT.
         */
        const val BUNDLE_IS_FINGERPRINT = "typeFingerprint"
        const val BUNDLE_ENABLE_FILTER_VIEW = "enableFilterView"
        const val BUNDLE_ACTIVITY_NAME = "activityName"
        const val BUNDLE_SHORTCUTS = "shortcuts"
    }

    /**
     * Four fixed values; as an enum they compare by identity, a when over them can be exhaustive,
     * and name() returns the identifier exactly, so renaming one changes any string derived from
     * it.
     */
    enum class CategoryFlow { CREATE_SUBCATEGORY, EDIT_SUBCATEGORY, DELETE_SUBCATEGORY, FETCH_CATEGORIES }
}
