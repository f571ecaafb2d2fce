/*
 * Gathers the constants that other code reads by name: integer event codes, preference, bundle and
 * intent keys, action strings for broadcasts, names of receiver classes, time spans in
 * milliseconds, codes for rounding and version status, and feedback form addresses built by
 * joining one base address to a path for each form. It holds no mutable state and runs no logic.
 * Every field is static final, and those set from constant expressions are compile-time constants
 * copied into each class that reads them, so a changed value takes effect only once those classes
 * are rebuilt.
 */
package com.nordeLio.infra;

/**
 * Declares only static fields and one nested interface, so nothing has to be constructed or
 * initialized before a field is read.
 */
public class DataConstants {

    public static final String TAG = "com.lorlemex.data";

    /**
     * The event codes are plain ints, not an enum. The sixteen values below cover 1 through 16
     * with each used once, so a switch over them has no clashing cases, and the next free code is
     * 17.
     */
    public static final int EVENT_NON_FI_ADDED = 11;
    public static final int EVENT_FI_ADDED = 2;
    public static final int EVENT_LOGIN_SUCCESS = 8;
    public static final int EVENT_ROUTER_RESUMED = 1;
    public static final int EVENT_ACTIVITY_RESUMED = 6;
    public static final int EVENT_SIGNUP_SUCCESS = 5;
    public static final int EVENT_CS_SIGNUP_SUCCESS = 7;
    public static final int EVENT_SET_GOOGLE_ID = 3;
    public static final int EVENT_MAT_UPDATED = 4;
    public static final int EVENT_SECOND_DAY_ACTIVE = 10;
    public static final int EVENT_ACTIVE_AFTER_SECOND_DAY = 9;
    public static final int EVENT_FIRST_FI_ADDED = 12;
    public static final int EVENT_FIRST_NON_FI_ADDED = 13;
    public static final int EVENT_SECOND_FI_ADDED = 14;
    public static final int EVENT_SECOND_NON_FI_ADDED = 15;
    public static final int EVENT_BILL_NEGOTIATION_SUBMITTED = 16;

    /**
     * These two preference names differ, so values written under one name are kept apart from
     * values written under the other.
     */
    public static final String SHARED_PREFERENCES = "com.lorlemex.sharedpreferences";
    public static final String SHARED_PREFERENCES_PROVIDERS_DATA = "com.lorlemex.providersData";

    public static final String ID = "id";
    public static final String NOTIFICATIONS = "notifications";
    /**
     * ACTION_ALERT, ACTION_ENABLED, ACTION_ALARM and ACTION_REFRESH are defined by the app.
     * ACTION_INSTALL and ACTION_BOOT hold Android's own system actions for a replaced package and
     * a completed boot, so those two must match the platform's spelling exactly.
     */
    public static final String ACTION_ALERT = "com.lorlemex.notification.ALERT_CLICKED";
    public static final String ACTION_INSTALL = "android.intent.action.MY_PACKAGE_REPLACED";
    public static final String ACTION_BOOT = "android.intent.action.BOOT_COMPLETED";
    public static final String ACTION_ENABLED = "com.lorlemex.notification.ACTION_ENABLED";
    public static final String ACTION_ALARM = "com.lorlemex.notification.ALARM";
    public static final String ACTION_REFRESH = "com.lorlemex.notification.DATA_REFRESHED";

    /**
     * These are fully qualified class names held as strings, where "$Receiver" is the Java
     * binary-name form of a nested class. Because they are text, moving or renaming a class is not
     * checked at compile time and leaves these values stale.
     */
    public static final String GRECEIVER_NOTIFICATIONSERVICE = "com.lorlemex.core.util.NotificationService$Receiver";
    public static final String GRECEIVER_APPWIDGETPROVIDER = "com.lorlemex.widget.MintAppWidgetProvider";
    public static final String GRECEIVER_APPSHORTCUTSPROVIDER = "com.lorlemex.core.util.AppShortcuts$Receiver";
    public static final String GRECEIVER_AGGERRORHELPER = "com.lorlemex.core.provider.AggregationErrorHelper$Receiver";
    public static final String GRECEIVER_GOALSREFRESHRECEIVER = "com.intuit.goals.common.core.GoalsRefreshBroadcastReceiver";

    /**
     * All spans are in milliseconds, and each is built from the one before it: MINUTE = 60,000,
     * HOUR = 3,600,000, DAY = 86,400,000, WEEK = 604,800,000.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = SECOND * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long WEEK = DAY * 7;
    /**
     * A fixed 30-day span of 2,592,000,000 ms, whatever the calendar month's real length. That
     * value is above Integer.MAX_VALUE (2,147,483,647), so it needs the long type, and casting it
     * to int would overflow.
     */
    public static final long MONTH = DAY * 30;
    // 365.25 days
    public static final long YEAR = 31557600000L;

    public static final String CURRENT_MONTH = "current_month";
    /**
     * The stored key is "bar_index", which does not match the field's name, so other code must
     * read it through this constant and not through a spelled-out "month index" key.
     */
    public static final String KEY_MONTH_INDEX = "bar_index";

    public static final String RECIPE = "recipe";

    /**
     * Fields of an interface are implicitly public static final, so these are read as
     * DataConstants.Rounding.SPENDING and so on. The eight codes run from 0 to 7 with no repeats.
     */
    public interface Rounding {
        int NEAREST_INTEGER = 0;
        int SPENDING = 1;
        int INCOME = 2;
        int BALANCE_CASH = 3;
        int BALANCE_CREDIT = 4;
        int BALANCE_NET = 5;
        int BUDGET_REMAINING = 6;
        int BUDGET_ACCRUAL_SAVED = 7;
    }

    /**
     * Three distinct codes, 0, 1 and 2, compared as ints.
     */
    public static final int VERSION_STATUS_CURRENT    = 0;
    public static final int VERSION_STATUS_DEPRECATED = 1;
    public static final int VERSION_STATUS_OBSOLETE   = 2;
    
    /**
     * The base has no trailing slash and every path below begins with "/", so joining the two
     * gives exactly one slash between host and path.
     */
    public static final String GOOGLE_DOC_BASE_URL = "https://docs.google.com";
    public static final String FEEDBACK_DOC_URL = "/forms/d/1eLIjAC57ZeDoNk_XsmSfxvQjEBCizb0RkHuVBApIEcA/formResponse";
    /**
     * Each *_URL below follows this pattern: the base address plus the matching *_DOC_URL path,
     * joined as constant strings.
     */
    public static final String FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + FEEDBACK_DOC_URL;

    /**
     * Only the path is defined here, with no joined URL beside it, so a caller must prepend
     * GOOGLE_DOC_BASE_URL itself. DETECT_FI_DOC_URL, MIGRATION_DOC_URL and ADVICE_HIDE_DOC_URL are
     * the same.
     */
    public static final String SUMMARY_FEEDBACK_DOC_URL = "/forms/d/1KbmKAJlRqaG03jDHfB0CHbV2hFO7Bs0ICmdNfbmrLYQ/formResponse";

    public static final String DETECT_FI_DOC_URL = "/forms/d/1pWueM9qYRiWGtw5tkmCsHCEbYNLi-oOlyYZuaOgLvHI/formResponse";

    public static final String FEEDS_FEEDBACK_DOC_URL = "/forms/d/1MNIFde1GoJL-FOGszv4HxJ-gV4VLvrqFH3pT6G9HgCk/formResponse";
    public static final String FEEDS_FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + FEEDS_FEEDBACK_DOC_URL;

    public static final String MODULAR_MINT_FEEDBACK_DOC_URL = "/forms/d/1MCrwN0AG09xqTchW9zpdwuEly6VGXE4VzHZUDREtAAw/formResponse";
    public static final String MODULAR_MINT_FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + MODULAR_MINT_FEEDBACK_DOC_URL;

    /**
     * From here on most paths use the "/forms/d/e/" form rather than "/forms/d/". Both end in
     * "/formResponse" and are joined to the base address in the same way.
     */
    public static final String YIR_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSdLifrpC9s5QAjrnb0o0GXbPqMSTP8xf6vgq6ALRzqdlFiMOA/formResponse";
    public static final String YIR_FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + YIR_FEEDBACK_DOC_URL;


    public static final String WIR_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLScPM039AAKbbPnbflU5uQBTAhVmBwYSvEb7k35maV_RFzqr_Q/formResponse";
    public static final String WIR_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + WIR_FEEDBACK_DOC_URL;

    public static final String MOVE_MINT_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSdccblsI55bJLEkM4kybtDyinMKLV5Jhjb_IVGLZNIi_1UJkA/formResponse";
    public static final String MOVE_MINT_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + MOVE_MINT_FEEDBACK_DOC_URL;

    public static final String MINT_TO_TAX_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSdj_kD2JWlVo7XdIvF4VKAxaPBfpitadjd3EqsbYE_O63BdoA/formResponse";
    public static final String MINT_TO_TAX_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + MINT_TO_TAX_FEEDBACK_DOC_URL;

    public static final String SUBSCRIPTION_CANCELLATION_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSf9g5i9_kk0oooh3PKXEuehJJq2a_rB15gX4xigbwogsScxfw/formResponse";
    public static final String SUBSCRIPTION_CANCELLATION_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + SUBSCRIPTION_CANCELLATION_FEEDBACK_DOC_URL;

    public static final String LENSCRAFTER_SUMMARY_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSdtKqBs5bqUngE-362RjaXIiY7mIQkzrj7ytjMzYCo0mTV1pg/formResponse";
    public static final String LENSCRAFTER_SUMMARY_FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + LENSCRAFTER_SUMMARY_FEEDBACK_DOC_URL;

    public static final String FI_SUGGESTIONS_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLScFVBhgnPgo8Q6Zz_wvwWtOgSVNPQCb7iqlH6s8LcQSDTDc8g/formResponse";
    public static final String FI_SUGGESTIONS_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + FI_SUGGESTIONS_FEEDBACK_DOC_URL;

    public static final String OVERVIEW_MERCURY_MINT_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSf6cMShtCCmDkLuBRiJtWTV0GVy83Mbkan01q0BuJprEf12Og/formResponse";
    public static final String OVERVIEW_MERCURY_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + OVERVIEW_MERCURY_MINT_FEEDBACK_DOC_URL;

    public static final String OVERVIEW_V4_MINT_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSfkWsc0U6RPYMDljjMnc0ER8kJHJ47xfkEs_-V3a6vkJ14_Fw/formResponse";
    public static final String OVERVIEW_V4_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + OVERVIEW_V4_MINT_FEEDBACK_DOC_URL;

    public static final String FTU_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSeHiF6o9fJ--tnrwzL6EgaPyDpM2BUDJiH4z4_-B0Jcmkt7rA/formResponse";
    public static final String FTU_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + FTU_FEEDBACK_DOC_URL;

    public static final String BILLS_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSc3MMliBUwzBkJPfLh5lexguVZQ4CpllPf-Tv7xfhtMt-8jrQ/formResponse";
    public static final String BILLS_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + BILLS_FEEDBACK_DOC_URL;
        
    public static final String BUDGETS_REVAMP_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSfDEBw-GFYqYlJ4Kz_DGH6aBucfkQnWl0rcye3QiP8TsbWLPA/formResponse";
    public static final String BUDGETS_REVAMP_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + BUDGETS_REVAMP_FEEDBACK_DOC_URL;

    public static final String MIGRATION_DOC_URL = "/forms/d/1UvSHbXAKvQ7VO1OZprytolY7rhH0P5cl3Ny_aA7RzxI/formResponse";

    public static final String ALERTS_DOC_URL = "/forms/d/1pebGj1tGQb_8gcUt-BmceaPZDasGnURMzby3-mucDFo/formResponse";
    public static final String ALERTS_URL     = GOOGLE_DOC_BASE_URL + ALERTS_DOC_URL;

    public static final String ADV_FEEDBACK_DOC_URL = "/forms/d/1SRjdXcwmhWpljrIsmYVoHxNfh_X72EU7ezYnoCXyvUQ/formResponse";
    public static final String ADV_FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + ADV_FEEDBACK_DOC_URL;

    public static final String TRANSACTION_RULES_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSez79vyecbt4eJ6IYOL_p0b0kbKga3ElbJX-b0nvA2eI6mv7g/formResponse";
    public static final String TRANSACTION_RULES_FEEDBACK_URL     = GOOGLE_DOC_BASE_URL + TRANSACTION_RULES_FEEDBACK_DOC_URL;

    public static final String BILL_NEGOTIATION_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSc6Th9mJaimEZXMIthrB1Flpi2cFUea36kJqQiFSzeYEKV8uQ/formResponse";
    public static final String BILL_NEGOTIATION_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + BILL_NEGOTIATION_FEEDBACK_DOC_URL;

    public static final String CM_SURVEY_FEEDBACK_DOC_URL = "/forms/d/e/1FAIpQLSexkkfdDD6HrXPPnyDWggSJWYuEormeMDCObpTCVz9kr731sw/formResponse";
    public static final String CM_SURVEY_FEEDBACK_URL = GOOGLE_DOC_BASE_URL + CM_SURVEY_FEEDBACK_DOC_URL;

    public static final String ADVICE_HIDE_DOC_URL = "/forms/d/1dTcJ7Y7kG7VfOl4KnOShuKieLYepoqKqIhevcYQNwvc/formResponse";
    /**
     * This is a String.format pattern. For example, String.format(UI_OBJECT_DETAIL_GOTO,
     * "budgets") gives "goto|budgets", which has the same pipe-separated shape as DISMISS_CLOSE.
     */
    public static final String UI_OBJECT_DETAIL_GOTO = "goto|%s";
    /**
     * TYPE_HERO and TYPE_VERTICAL_LIST_WITH_HEADER are separate int codes, 1 and 2. They are
     * unrelated to the event codes above, even though the numbers overlap.
     */
    public static final int TYPE_HERO = 1;
    public static final int TYPE_VERTICAL_LIST_WITH_HEADER = 2;

    public static final String BACK = "back";
    public static final String DISMISS_CLOSE = "dismiss|close";

    public static final String MINTSIGHT_DETAILS = "mintsight_details";
    public static final String INSIGHTS = "insights";
    public static final String FILTER_SPEC = "filter_spec";
    public static final String INSIGHTS_SNAG_SCREEN = "snag_screen";
    public static final String MERCURY_FTU_COMPLETE = "mercuryFtuComplete";
    public static final String F7D_COMPLETE = "complete";
    /**
     * The refresh types are distinct lowercase strings and have to be compared with equals.
     * "launch" and "launchms" share a prefix, so a startsWith test on "launch" would match both.
     */
    public static final String REFRESH_TYPE_SYNC = "sync";
    public static final String REFRESH_TYPE_LAUNCH = "launch";
    public static final String REFRESH_TYPE_LAUNCH_MS = "launchms";
    public static final String REFRESH_TYPE_NEW_SESSION = "newSession";
    public static final String REFRESH_TYPE_FORCED = "forced";
    public static final String REFRESH_TYPE_AUTO = "auto";
    public static final String REFRESH_TYPE_WIDGET = "widget";

    public static final String ENABLED = "enabled";
    public static final String INSIGHT_TRIGGERED = "insightTriggered";
    public static final String INSIGHT_DISPLAYED = "insightDisplayed";
    public static final String AB_TESTING_PREFS = "AB_TESTING_PREFS";
    /**
     * An int code placed among the string preference keys. Its value 2 also equals EVENT_FI_ADDED
     * and TYPE_VERTICAL_LIST_WITH_HEADER, so it only has meaning where it is compared by this
     * name.
     */
    public static final int AB_TXN_LIST_ADVICE_IMAGE = 2;
    public static final String AB_TESTING_PREFS_BUCKET_SET = "AB_TESTING_PREFS_BUCKET_SET";
    public static final String AB_TESTING_PREFS_BUCKETS = "AB_TESTING_PREFS_BUCKETS";
    public static final String AB_TESTING_PREFS_CHANGED = "AB_TESTING_PREFS_CHANGED";
    public static final String AB_TESTING_LAST_UPDATE = "AB_TESTING_LAST_UPDATE";

    public static final String KEY_SCREEN = "screen";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_PARENT = "parent";
    public static final String KEY_SEARCH_ENABLE = "searchEnable";
    /**
     * Three notification states held as strings. "new" is also the value of
     * MERCURY_FTU_IDENTIFIER, so the two constants compare equal, yet changing one does not change
     * the other.
     */
    public static final String REFUND_MOMENT_NOTIFICATION_NEW = "new";
    public static final String REFUND_MOMENT_NOTIFICATION_VIEWED = "viewed";
    public static final String REFUND_MOMENT_NOTIFICATION_DISMISSED = "dismissed";
    public static final String MARKETING_CLOUD_VISITOR_ID = "marketingCloudVisitorId";
    public static final String ADOBE_ANALYTICS_ECID = "adobeAnalyticsEcid";
    public static final String BUNDLE_PROVIDER_ID        = "providerId";
    public static final String BUNDLE_PROVIDER_TYPE      = "providerType";
    public static final String BUNDLE_INSIGHT_TYPE       = "insightType";
    public static final String BUNDLE_PARTNER_ID         = "partnerId";
    public static final String BUNDLE_ACCOUNT_ID         = "accountId";
    public static final String BUNDLE_WORKFLOW_ID        = "workflowId";
    public static final String BUNDLE_PREVIOUS_SCREEN    = "previousScreen";
    public static final String BUNDLE_LAUNCHER_NEED_REFRESH = "refreshData";
    public static final String BUNDLE_IS_HYDRATED = "isHydrated";
    public static final String INTUIT_APPID_KEY = "intuit_appid";
    public static final String HASHED_AUTH_ID = "hashed_auth_id";
    public static final int F7D_REQUEST_CODE_ADD_CS = 3000;
    public static final String REFRESH_DATE = "refreshDate";
    /**
     * A file name with its .json extension, not a bundle or preference key like its neighbours.
     */
    public static final String APP_SHELL_HYDRATED_CONFIG = "appshell_configuration.json";
    public static final String BUNDLE_CURRENT_INSIGHTS_DATA= "currentInsightsData";
    public static final String CS_INTITIATED = "csInitiated";
    public static final String KEY_SELECTED_DATE = "keySelectedDate";
    public static final String CREDIT_REPORT_REQUESTED = "creditReportRequested";
    /**
     * Its value, "new", is the same as REFUND_MOMENT_NOTIFICATION_NEW, so a string compared
     * against one will also match the other.
     */
    public static final String MERCURY_FTU_IDENTIFIER = "new";
    public static final String CATEGORIES = "categories";
    public static final String ICON = "icon";
    public static final String KEY_CREDITOR_NAME = "keyCreditorName";
    public static final String CREDIT_SCORE_PROVIDER_REF = "creditScoreProviderRef";
    public static final String PULL_NEW_CREDIT_REPORT = "pullNewCreditReport";
    public static final String KEY_IS_ADD_BILL = "keyIsAddBill";
    public static final String KEY_ISBILLNOTEXIST = "isBillNotExist";
    public static final String USER_IUS_COUNTRY_DATA = "userIUSMainCountryData";
    public static final String EQUIFAX_CREDIT_VENDOR_DATA = "com.lorlemex.credit.vendor.equifax";
    public static final String USER_CREATION_DATE = "userCreationDate";
    public static final String F7D_SELECTED_PROVIDER_NAME = "selectedProviderName" ;
    public static final String PSEUDONYM_ID = "pseudonymId";
    /**
     * Every broadcast action string shares one dotted prefix and ends in a distinct suffix, so
     * senders and receivers stay matched only while both use these constants and not copied
     * literals.
     */
    public static final String BROADCAST_LOGGED_IN = "com.lorlemex.broadcast.loggedin";
    public static final String BROADCAST_LOGGED_OUT = "com.lorlemex.broadcast.loggedout";
    public static final String BROADCAST_REFRESH_STARTED = "com.lorlemex.broadcast.refresh_started";
    public static final String BROADCAST_REFRESH_DONE = "com.lorlemex.broadcast.refresh_done";
    public static final String BROADCAST_REFRESH_FAILED = "com.lorlemex.broadcast.refresh_failed";
    public static final String BROADCAST_FTU_SUCCESS = "com.lorlemex.broadcast.ftu_success";
    public static final String BROADCAST_F7D_FDP_SUCCESS = "com.lorlemex.broadcast.f7d_fdp_success";
    public static final String BROADCAST_F7D_FDP_TIMEOUT = "com.lorlemex.broadcast.f7d_fdp_timeout";
    public static final String BROADCAST_F7D_FDP_CORRELATION_ID_CONFIRMED = "com.lorlemex.broadcast.f7d_fdp_correlation_id_confirmed";
    public static final String BROADCAST_HEROGRAPH_RENDERED = "com.lorlemex.broadcast.graph_rendered";
    public static final String BROADCAST_WIDGET_ACCESS = "com.lorlemex.broadcast.widget_access";
    public static final String BROADCAST_STICKY_DISPLAYED = "com.lorlemex.broadcast.sticky_displayed";
    public static final String BROADCAST_NOTIFICATION_DATA_CHANGED = "com.lorlemex.broadcast.notification_data_changed";
}
