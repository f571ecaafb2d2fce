/*
 * Holds the string keys, integer codes and fully qualified activity class names that the rest of
 * the app shares, and extends DataConstants, so that class's static members are also reachable
 * through this name. Fields with literal values are compile-time constants. Activity names are
 * computed once during static initialization, some through MintUtils.getActivityName, some chosen
 * by MintUtils.isTablet(), and some asked of the ApplicationMode instance for App.getInstance().
 * The static getters ask ApplicationMode again on every call. Initializers run in textual order,
 * so the first use of this class runs every lookup below, and a field that reads another must stay
 * below it.
 */
package com.lorlemex.core.util;

import android.graphics.Color;

import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;
import com.nordeLio.infra.DataConstants;

/**
 * Shared keys, request codes and activity names. Feature-specific activities are resolved
 * through {@link com.lorlemex.feature.ApplicationMode}.
 */
public class MintConstants extends DataConstants {

    /**
     * A final String with a literal value is a compile-time constant, which Java copies into each
     * class that reads it, so changing a literal here needs the readers recompiled too; this holds
     * for every literal-valued final field in this class.
     */
    public static final String TAG = "com.lorlemex.core";
    /**
     * Percent-encoded form of a space in a URI, so "a b" appears as "a%20b"; code that swaps one
     * for the other needs this exact three-character string.
     */
    public static final String URI_DECODING_SPACE = "%20";
    public static final String AD_VIEW_ORIGIN = "AdViewOrigin";
    public static final String AFTER_RECENT = "RetFromRecents";
    public static final String PREMIUM_SESSION_TAG = "premium_session_listener";

    /**
     * The three flow labels are plain strings and must differ from one another, or code comparing
     * a flow against them could not tell two flows apart.
     */
    public static final String FLOW_BASELINE = "baseline";
    public static final String FLOW_FTU_ADD_CS = "ftu_add_cs";
    public static final String FLOW_FTU_F7D = "ftu_f7d";

    public static final String REF_ID_EXTRA = "refId";
    /**
     * Unlike most keys here, this name carries a package-style prefix, so it will not collide with
     * a short name such as "widget".
     */
    public static final String WIDGET_PREFERENCES = "com.lorlemex.core.widgetpreferences";

    // Widget types
    public static final int WIDGET_TYPE_BALANCES = 0;
    /**
     * The values are 0, 1 and 2, then a jump to 100 for the summary type, so a check written as a
     * range 0..2 would not catch the summary type; it has to be matched on its own.
     */
    public static final int WIDGET_TYPE_FEED = 1;
    public static final int WIDGET_TYPE_TXNS = 2;
    public static final int WIDGET_TYPE_SUMMARY = 100;

    // Request codes
    public static final int REQUEST_OFFERS_FILTER = 17;
    /**
     * The five request codes here (17 above, then 257, 272, 288, 304) and the permission code 951
     * all differ; reusing one would let two different results arrive under the same code.
     */
    public static final int REQUEST_ADD_FI_ACCT = 257;
    public static final int REQUEST_CLOSE_FI_LIST = 272;
    public static final int REQUEST_MAP = 288;
    public static final int REQUEST_ADD_CS = 304;
    public static final int PERMISSIONS_READ_WRITE_CALENDAR = 951;

    /**
     * Same value as Color.BLACK, the packed ARGB int for opaque black (0xFF000000).
     */
    public static final int COLOR_BLACK = Color.BLACK;
    /**
     * Color.rgb sets alpha to 255 and packs the channels as ARGB, so 10, 199 and 117 become 0x0A,
     * 0xC7 and 0x75, giving 0xFF0AC775.
     */
    public static final int COLOR_GOOD = Color.rgb(10, 199, 117);

    public static final String OS_TYPE_PHONE = "Android Phone";
    public static final String OS_TYPE_TABLET = "Android Tablet";

    public static final int SHOW_FEEDBACK_CARD_MAX_TRIES = 5;
    /**
     * This field, the next one and the two at the refresh-delay and obsolete-configs keys are not
     * final, so they are not compile-time constants, readers see the current value, and any code
     * can reassign them.
     */
    public static String OFFERS_INDEX_KEY_STRING = "offers_index_key_string";
    public static String OFFERS_TAB_STATE_DATA = "offers.tab.state.data";

    public static String APP_REFRESH_DELAY_LD_KEY = "app-refresh-delay";
    // Activities
    public static final String ACTIVITY_EXT_FILTER = MintUtils.getActivityName("com.lorlemex.core.overview.MintExternalFilterActivity");
    public static final String ACTIVITY_WEB = MintUtils.getActivityName("com.lorlemex.core.util.MintWebActivity");
    /**
     * This name and the next one are used exactly as written, without MintUtils.getActivityName,
     * so whatever that helper does to a name is not applied to them.
     */
    public static final String ACTIVITY_ROUTER = "com.lorlemex.core.overview.RouterActivity";
    public static final String ACTIVITY_WALKTHROUGH = "com.lorlemex.core.overview.mercury.walkthrough.MercuryWalkthroughActivity";
    public static final String ACTIVITY_IAM_NS_MIGRATION_WEBVIEW = MintUtils.getActivityName("com.lorlemex.core.overview.IAMNamespaceMigrationWebActivity");
    /**
     * These five names, in packages outside com.lorlemex.core, also skip MintUtils.getActivityName
     * and are used verbatim.
     */
    public static final String ACTIVITY_VIEW_GOALS = "com.intuit.goals.common.presentation.activity.GoalsLandingActivity";
    public static final String ACTIVITY_CREATE_GOALS = "com.intuit.goals.common.presentation.activity.MercuryCreateGoalsActivity";
    public static final String ACTIVITY_MOVEMINTS = "com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity";
    public static final String ACTIVITY_YEAR_IN_REVIEW = "com.lorlemex.stories.yir.activities.YearInReviewStoryActivity";
    public static final String ACTIVITY_SWEEPSTAKES = "com.lorlemex.sweepstakes.view.SweepstakesActivity";
    /**
     * The phone-or-tablet choice is made once at class initialization; on a tablet this resolves
     * to the tablet overview activity rather than the offers activity, and the device type is not
     * checked again later.
     */
    public static final String ACTIVITY_OFFERS = MintUtils.getActivityName(MintUtils.isTablet() ? "com.lorlemex.core.overview.TabletOverviewActivity" : "com.lorlemex.core.offers.OffersActivity");
    public static final String ACTIVITY_OFFER_DETAILS = MintUtils.getActivityName("com.lorlemex.core.offers.OfferDetailsActivity");
    public static final String ACTIVITY_ACCOUNT_DETAIL = MintUtils.getActivityName("com.lorlemex.core.account.AccountDetailActivity");
    public static final String ACTIVITY_ACCOUNT_CHOOSER = MintUtils.getActivityName("com.lorlemex.core.account.AccountChooserPhoneActivity");
    public static final String ACTIVITY_FI_DETAIL = MintUtils.getActivityName("com.lorlemex.core.account.FiDetailActivity");
    public static final String ACTIVITY_FI_SUMMARY = MintUtils.getActivityName("com.lorlemex.core.account.FiSummaryActivity");
    public static final String ACTIVITY_FI_ADD = MintUtils.getActivityName("com.lorlemex.core.account.FiAddActivity");
    public static final String ACTIVITY_TXN_LIST = MintUtils.getActivityName("com.lorlemex.core.txn.TxnListActivity");
    public static final String ACTIVITY_ATTACHMENT_VIEWER = MintUtils.getActivityName("com.lorlemex.core.txn.AttachmentViewerActivity");
    public static final String ACTIVITY_ADD_MANUAL_TRANSACTION = MintUtils.getActivityName("com.lorlemex.core.txn.manual.MtAddActivity");
    public static final String ACTIVITY_MANUAL_TRANSACTION_VIEWER = MintUtils.getActivityName("com.lorlemex.core.txn.manual.MtViewerActivity");
    public static final String ACTIVITY_MERCHANT_CHOOSER = MintUtils.getActivityName("com.lorlemex.core.txn.manual.MerchantChooserActivity");
    public static final String ACTIVITY_MERCHANT_MAP = MintUtils.getActivityName("com.lorlemex.core.txn.manual.MerchantMapActivity");
    public static final String ACTIVITY_GOOGLE_PLACES = MintUtils.getActivityName("com.lorlemex.core.txn.manual.MintGooglePlacesSearchActivity");
    public static final String ACTIVITY_SPENDING_PIE = MintUtils.getActivityName("com.lorlemex.core.trends.SpendingPieActivity");
    public static final String ACTIVITY_MINT_CASHFLOW_LIST = MintUtils.getActivityName("com.lorlemex.core.cashflow.CashFlowPhoneActivity");
    public static final String ACTIVITY_VENMO_WEBVIEW = MintUtils.getActivityName("com.lorlemex.core.venmo.VenmoWebviewActivity");
    public static final String ACTIVITY_VENMO_PAYMENT = MintUtils.getActivityName("com.lorlemex.core.venmo.VenmoPaymentActivity");
    /**
     * The account screen comes from ApplicationMode.getAccountActivity, read once during static
     * initialization, so it keeps that first answer even if the mode would answer differently
     * later; the getters below re-query on each call instead.
     */
    public static final String ACTIVITY_ACCOUNT_LIST = ApplicationMode.Companion.getInstance(App.getInstance()).getAccountActivity();
    public static final String ACTIVITY_PROVIDER_DETAIL = MintUtils.getActivityName("com.lorlemex.core.provider.ProviderDetailsActivity");
    public static final String ACTIVITY_ACCOUNT_SETTINGS = MintUtils.getActivityName("com.lorlemex.core.account.AccountSettingsActivity");
    public static final String ACTIVITY_BILL_REMINDER_LIST = MintUtils.getActivityName("com.lorlemex.core.billreminder.BrListActivity");
    public static final String ACTIVITY_EDIT_BILL_REMINDER = MintUtils.getActivityName("com.lorlemex.core.billreminder.BrEditActivity");
    public static final String ACTIVITY_CREATE_BILL_REMINDER = MintUtils.getActivityName("com.lorlemex.core.billreminder.BrCreateActivity");
    public static final String ACTIVITY_PREMIUM_UPSELL = MintUtils.getActivityName("com.lorlemex.premium.activities.UpsellActivity");
    public static final String ACTIVITY_BILL_NEGOTIATION = MintUtils.getActivityName("com.intuit.billnegotiation.views.activities.BillersListActivity");
    public static final String ACTIVITY_BILL_NEGOTIATION_TAKEOVER = MintUtils.getActivityName("com.intuit.billnegotiation.views.activities.TakeoverActivity");
    public static final String ACTIVITY_SUBS_CANCELLATION = MintUtils.getActivityName("com.intuit.subscriptioncancellation.presentation.view.activity.SubscriptionCancellationActivity");
    public static final String ACTIVITY_FI_SUGGESTIONS = MintUtils.getActivityName("com.lorlemex.fiSuggestions.view.FiSuggestionsActivity");
    public static final String ACTIVITY_CREDIT_ROUTER = MintUtils.getActivityName("com.lorlemex.core.creditmonitor.CreditScoreRouterActivity");
    public static final String ACTIVITY_CM_FEEDBACK = MintUtils.getActivityName("com.lorlemex.core.creditmonitor.CmFeedbackActivity");
    public static final String ACTIVITY_CREDIT_SCORE_DETAIL = MintUtils.getActivityName("com.lorlemex.core.creditmonitor.CreditDetailActivity");
    public static final String ACTIVITY_OFFERS_DETAIL = MintUtils.getActivityName("com.lorlemex.core.overview.OffersDetailActivity");
    public static final String ACTIVITY_CREDIT_SCORE_ACCOUNT_DETAIL = MintUtils.getActivityName("com.lorlemex.core.creditmonitor.CreditAccountDetailActivity");
    public static final String ACTIVITY_THIS_MONTH_SETTINGS = MintUtils.getActivityName("com.lorlemex.core.thisMonth.ThisMonthSettingsActivity");
    /**
     * Captured once through getAttachCreditScoreL2Activity, while getAttachCSL2Activity asks
     * getByFeature("attachCreditScoreL2") on every call; the two use different ApplicationMode
     * calls at different times.
     */
    public static final String ACTIVITY_CREDIT_SCORE_REGISTRATION = ApplicationMode.Companion.getInstance(App.getInstance()).getAttachCreditScoreL2Activity();
    public static final String ACTIVITY_BUDGET_VIEWER = MintUtils.getActivityName("com.lorlemex.core.budget.BudgetViewerActivity");
    public static final String ACTIVITY_MINT_SIGHTS_FEEDBACK = MintUtils.getActivityName("com.lorlemex.core.overview.MintSightsFeedbackActivity");
    public static final String ACTIVITY_MODULAR_MINT_FEEDBACK = MintUtils.getActivityName("com.lorlemex.core.overview.ModularMintFeedbackActivity");
    public static final String ACTIVITY_FEEDS_FEEDBACK = MintUtils.getActivityName("com.lorlemex.core.overview.UpdatesFeedbackActivity");
    /**
     * On a tablet this field and the alerts, trends and summary fields all take the same
     * getByFeature("Overview") value, so they name one activity; on a phone each resolves its own
     * class name through MintUtils.getActivityName.
     */
    public static final String ACTIVITY_ADVICE_LIST = MintUtils.isTablet() ? ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Overview") : MintUtils.getActivityName("com.lorlemex.core.feed.AdviceListPhoneActivity");
    public static final String ACTIVITY_ALERTS_LIST = MintUtils.isTablet() ? ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Overview") : MintUtils.getActivityName("com.lorlemex.core.feed.AlertListPhoneActivity");
    public static final String ACTIVITY_SETTINGS = MintUtils.getActivityName("com.lorlemex.core.settings.MintPrefsActivity");
    public static final String ACTIVITY_PASSCODE_SET = MintUtils.getActivityName("com.lorlemex.core.settings.PasscodeSetActivity");
    public static final String ACTIVITY_PASSCODE_LOGIN = MintUtils.getActivityName("com.lorlemex.core.settings.PasscodeLoginActivity");
    public static final String ACTIVITY_FINGERPRINT = MintUtils.getActivityName("com.lorlemex.core.settings.FingerprintLoginActivity");
    public static final String ACTIVITY_FIDO_SETTINGS_ACTIVITY = MintUtils.getActivityName("com.lorlemex.core.settings.FidoSettingsActivity");
    /**
     * Used verbatim, without MintUtils.getActivityName, unlike the neighbouring entries.
     */
    public static final String ACTIVITY_THIS_MONTH = "com.lorlemex.core.thisMonth.ThisMonthActivity";
    public static final String ACTIVITY_NET_INCOME_OVER_TIME = MintUtils.getActivityName("com.lorlemex.core.trends.NetIncomeOverTimeActivity");
    /**
     * The two Mercury variants are what getNetOverTimeActivity and getSpendingL3Activity return;
     * the non-Mercury names beside them are not returned by those getters.
     */
    public static final String ACTIVITY_NET_INCOME_OVER_TIME_MERCURY = MintUtils.getActivityName("com.lorlemex.core.trends.mercury.NetIncomeOverTimeActivityMercury");
    public static final String ACTIVITY_SPENDING_OVER_TIME = MintUtils.getActivityName("com.lorlemex.core.trends.SpendingOverTimeActivity");
    public static final String ACTIVITY_SPENDING_OVER_TIME_MERCURY = MintUtils.getActivityName("com.lorlemex.core.trends.mercury.SpendingOverTimeActivityMercury");
    public static final String ACTIVITY_EARNING_OVER_TIME = MintUtils.getActivityName("com.lorlemex.core.trends.EarningOverTimeActivity");
    public static final String ACTIVITY_BILLER_CONFIG = MintUtils.getActivityName("com.intuit.bpFlow.billerConfiguration.BillerConfigurationActivity");
    public static final String ACTIVITY_PAYMENT_CONFIG = MintUtils.getActivityName("com.intuit.bpFlow.paymentMethods.PaymentMethodConfigurationActivity");
    public static final String ACTIVITY_AMOUNT = MintUtils.getActivityName("com.intuit.bpFlow.amount.PaymentAmountActivity");
    public static final String ACTIVITY_PAYMENT_HUB = MintUtils.getActivityName("com.intuit.bpFlow.paymentHub.PaymentHubActivity");
    public static final String ACTIVITY_RECIPET = MintUtils.getActivityName("com.intuit.bpFlow.receipts.ReceiptActivity");
    public static final String ACTIVITY_PHONE_TRENDS = MintUtils.isTablet() ? ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Overview") : MintUtils.getActivityName("com.lorlemex.core.trends.PhoneTrendsActivity");
    public static final String ACTIVITY_INSIGHTS = MintUtils.getActivityName("com.lorlemex.core.insights.InsightActivity");
    public static final String ACTIVITY_SUMMARY = MintUtils.isTablet() ? ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Overview") : MintUtils.getActivityName("com.lorlemex.core.summary.SummaryActivity");
    public static final String ACTIVITY_REFUND_TRACKER = MintUtils.getActivityName("com.lorlemex.refundTracker.views.activities.RefundTrackerActivity");
    public static final String ACTIVITY_REFUND_MOMENT = MintUtils.getActivityName("com.lorlemex.refundMoment.views.activities.RefundMomentActivity");
    public static final String ACTIVITY_FDP_MAINTENANCE = MintUtils.getActivityName("com.lorlemex.core.fdp.FDPMaintenanceActivity");
    /**
     * Built by appending ".type" to ACTIVITY_ACCOUNT_LIST, so an account activity "X" gives
     * "X.type"; it must stay below that field, since Java rejects a forward reference to a static
     * field by simple name in an initializer.
     */
    public static final String BUNDLE_ACCOUNT_XLIST_TYPE = ACTIVITY_ACCOUNT_LIST + ".type";

    public static final String FILTER_BALANCE_TRANSFER = "Balance Transfer";
    public static final String FILTER_CASH_BACK = "Cash Back";
    /**
     * The filter labels are matched as exact text, including the "%" sign and the spaces, so a
     * change in spelling or case makes them different keys.
     */
    public static final String FILTER_INTRO_APR = "0% Intro APR";
    public static final String FILTER_REWARD_POINTS = "Rewards";
    public static final String FILTER_TRAVEL = "Travel";
    public static final String FILTER_STUDENTS = "Student";
    public static final String FILTER_TOP_PICKS = "Top Picks";

    // Offers
    public static final String CREDIT_SCORE_OFFER = "InLineCreditScore";
    public static final String INLINE_TXN = "InLineTXN";
    public static final String OFFERS_OVERVIEW_LIST = "OffersOverviewList";
    public static final String OFFERS_TAB_TRACKING = "OffersTab";
    public static final String SUGGESTED_OFFERS_BIG = "SuggestedOffersBig";
    public static final String SELECT_OFFER_TAB = "select_offer_tab";
    public static final String SELECT_OFFER_VERTICAL = "select_offer_vertical";
    /**
     * These extra keys are plain strings; a sender and receiver must use the same constant, since
     * a mismatch makes the lookup miss rather than fail.
     */
    public static final String EXTRA_AD = "adExtra";
    public static final String EXTRA_HAS_CREDIT_SCORE = "hasCreditScoreExtra";
    public static final String EXTRA_OFFER_POSITION = "offerPositionExtra";
    public static final String EXTRA_USER_NOT_REGISTERED = "userNotRegistered";

    // Pref/Bundle keys
    public static final String BUNDLE_LAUNCH_ADD_DIALOG = "launchAddDialog";
    public static final String BUNDLE_LAYOUT_ID = "layoutId";
    public static final String BUNDLE_WIDGET = "widget";
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_BREAD_CRUMBS = "breadCrumbs";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_ENABLE_FINGERPRINT = "newFingerprint";
    public static final String BUNDLE_WEEKLY_SUMMARY = "summary";
    public static final String BUNDLE_SHORTCUT_ID = "shortcutId";
    public static final String BUNDLE_SESSION_TYPE = "sessionType";
    public static final String BUNDLE_ACTIVITY_NAME = "activityName";
    public static final String BUNDLE_IS_FINGERPRINT = "typeFingerprint";
    public static final String BUNDLE_UPDATE_PASSWORD = "updatePassword";
    public static final String BUNDLE_NEW_TYPE = "newType";
    public static final String BUNDLE_PASSCODE = "passcode";
    public static final String BUNDLE_NEW_PASSCODE_SESSION = "newPasscodeSession";
    public static final String BUNDLE_VERIFY_PASSCODE_SESSION = "verifyPasscodeSession";
    public static final String BUNDLE_CHANGE_TYPE = "changeType";
    public static final String BUNDLE_DISABLE_TYPE = "disableType";
    public static final String BUNDLE_TXN_ID = "txnId";
    public static final String BUNDLE_TXN_ID_LIST = "txnIdList";
    public static final String BUNDLE_TXN_ID_INDEX = "txnIdIndex";
    public static final String BUNDLE_WEEKLY_SOURCE = "source";
    public static final String BUNDLE_SPENDING_SECTION = "spending_section";
    public static final String BUNDLE_ENABLE_FILTER_VIEW = "enableFilterView";
    public static final String BUNDLE_SHORTCUTS = "shortcuts";
    public static final String BUNDLE_PENDING_DEEPLINK_PATH = "pendingDeepLinkPath";
    public static final String BUNDLE_BULK_UPDATE_FAILED_TXN_COUNT = "bulkUpdateFailedTxnCount";
    public static final String BUNDLE_OPEN_RULES_DIALOG_FROM_TXN_DETAIL = "openRulesDialogFromTxnDetail";
    public static final String BUNDLE_IS_RULE_CREATION_SUCCESS = "isRulesCreationSuccess";
    public static final String BUNDLE_FILTER_SPEC = "filterSpecArgs";
    public static final String BUNDLE_LAUNCH_HERO_DETAIL = "launchHeroDetail";
    public static final String BUNDLE_IS_FROM_DEEPLINK = "isFromDeeplink";
    public static final String BUNDLE_MERCHANT_UPDATED = "merchantUpdated";
    public static final String BUNDLE_SHOW_WV_LOADER = "showWvLoader";
    /**
     * Unlike the short bundle keys around it, this key carries a package-style prefix; it pairs by
     * name with the action string below.
     */
    public static final String BUNDLE_ADD_CS_FROM_FTU_RESULT = "com.lorlemex.bundle.ftu_addcs_result";
    public static final String BN_TAKEOVER = "showTakeover";
    public static final String BUNDLE_BOTTOM_STATUS = "bottomStatus";
    public static final String BUNDLE_TOP_STATUS = "topStatus";
    public static final String BUNDLE_DEEPLINK_PATH = "deeplinkPath";

    // Intent action type
    public static final String ACTION_ADD_CS_FROM_FTU = "com.lorlemex.action.ftu_addcs";

    /**
     * Six distinct ints, from 908 to 962; nothing in this class orders or combines them, so each
     * only has to differ from the others.
     */
    public static final int KEY_USAGE = 917;
    public static final int KEY_PAYMENT_HISTORY = 956;
    public static final int KEY_DEROGATORY_REMARKS = 908;
    public static final int KEY_CREDIT_INQUIRIES = 935;
    public static final int KEY_ACCOUNT_HISTORY = 919;
    public static final int KEY_CREDIT_AGE = 962;

    // Credit score factors
    public static final String CS_AVG_AGE_CREDITS = "averageAgeOfCredit";
    public static final String CS_CREDIT_INQUIRIES = "creditInquiries";
    public static final String CS_CREDIT_USAGE = "creditUsage";
    public static final String CS_ONTIME_PAYMENTS = "onTimePayments";
    public static final String CS_TOTAL_ACCOUNTS = "totalAccounts";

    public static final String BUNDLE_FI_LOGIN_ID = "fiLoginId";
    public static final String BUNDLE_MERCHANT_NAME = "merchantName";
    public static final String BUNDLE_CATEGORY_ID = "categoryId";
    public static final String BUNDLE_CS_SCREEN_SOURCE = "screenSource";

    public static final String BUNDLE_FILTER_RANGE = "filterRange";
    public static final String BUNDLE_FILTER_DATE = "filterDate";
    public static final String BUNDLE_FILTER_MONTH = "filterMonth";
    public static final String BUNDLE_ANIMATE_TREND = "animateTrend";

    public static final String DETAIL_SOURCE_KEY = "detailSourceKey";
    public static final String SELECTED_SCREEN_KEY = "detailScreenKey";
    public static final String SELECTED_ACCOUNT_ID_KEY = "selectedAccountIdKey";

    public static final String BUNDLE_SETTINGS_SECTION = "settingsSection";
    /**
     * Same string as ACCOUNT_ID in the accounts group, so in one Bundle both constants address the
     * same entry and writing through either replaces the other.
     */
    public static final String BUNDLE_ACCOUNT_ID = "accountId";
    public static final String BUNDLE_ACCOUNT_TYPE = "accountType";
    public static final String BUNDLE_ACCOUNT_TYPE_SOURCE = "accountTypeSource";
    public static final String ACCOUNT_TYPE_SOURCE_ALL = "all";
    public static final String BUNDLE_ACCOUNT_IDS = "accountIds";
    public static final String BUNDLE_ALL_ACCTS = "allAccts";

    // Accounts
    public static final String ACCOUNTS = "accounts";
    public static final String ACCOUNT_ID = "accountId";
    /**
     * The leading dot is part of the value, as with FI_NAME below; code that builds or matches
     * these keys must keep it.
     */
    public static final String ACCOUNT_NAME = ".account_name";
    public static final String FI_NAME = ".fi_name";
    public static final String ACCOUNT_STATUS = "accountStatus";
    /**
     * Two distinct int states, 0 and 1; the "isActive" key beside them is a separate string key.
     */
    public static final int ACTIVE = 0;
    public static final int INACTIVE = 1;
    public static final String IS_ACTIVE = "isActive";
    public static final String IS_VISIBLE = "isVisible";
    /**
     * Same "providerId" string as EVENT_PROP_PROVIDER_ID below, so the two refer to one key
     * wherever both are used in the same map or bundle.
     */
    public static final String PROVIDER_ID = "providerId";

    // Event tracking
    public static final String EVENT_ADD_FI_BY_ID = "AddFIByID";
    public static final String EVENT_PROP_PROVIDER_ID = "providerId";
    public static final String EVENT_PROP_PROVIDER_NAME = "providerName";
    public static final String EVENT_PROP_VALUE_FAILURE = "failure";
    public static final String EVENT_PROP_VALUE_NA = "NA";
    public static final String EVENT_PROP_VALUE_SUCCESS = "success";
    public static final String FDP_ADD_PROVIDER_ID = "id";
    public static final String FDP_ADD_PROVIDER_NAME = "name";

    // Goals
    public static final String GOAL_ID = "goalId";
    /**
     * The goal mode key takes one of the two values that follow, "create" or "view".
     */
    public static final String GOAL_MODE = "mode";
    public static final String GOAL_MODE_CREATE = "create";
    public static final String GOAL_MODE_VIEW = "view";
    public static final String GOAL_TYPE = "goalType";

    public static final String OVERVIEW = "overview";
    public static final String BILLS = "bills";
    /**
     * These labels contain spaces and lower-case words, and are compared as exact strings.
     */
    public static final String NTINCOME = "net income";
    public static final String SPENDINGOVER = "spending over time";
    public static final String TRENDVIEW = "trend view";
    public static final String EMPTY = "empty";
    public static final String NONEMPTY = "value";
    public static final String L1_QUERY = "l1_query";
    public static final String LOCAL_NOTIFICATION = "local_notification";
    public static final String NOTIFCAITION = "notification";
    public static final String MENU_ITEM_CLICKED = "MenuItemClicked";
    /**
     * SOURCE, BUNDLE_WEEKLY_SOURCE and SUMMARY_DEEPLINK_SOURCE all hold "source", so they share
     * one entry in any bundle that carries more than one of them.
     */
    public static final String SOURCE = "source";
    public static final String REFERRAL_SOURCE = "referral_source";
    public static final String SUMMARY_ACTIVITY_EXTRA_KEY = "summary_extra";
    public static final String SUMMARY_ACTIVITY_EXTRA_VALUE_NAV_DRAWER = "nav drawer";
    public static final String SUMMARY_DEEPLINK_SOURCE = "source";

    /**
     * A dotted key, unlike the camelCase bundle keys, kept as one literal string.
     */
    public static final String FLAG_MINT_TO_TAX = "feature.mintotax.sso.clicked";

    // Query Extras
    public static final String QUERY_APP_ACTION = "appAction";
    public static final String FILTER = "filter";
    public static final String FILTER_STRING = "filterString";


    /**
     * Not final, so readers see its current value and any code may reassign it.
     */
    public static String OBSOLETE_CONFIGS = "OBSOLETE_CONFIGS";

    /**
     * Each of these getters passes a fixed feature key to getFeatureActivity, so the answer is
     * worked out on every call, not fixed at class initialization like the ACTIVITY_ fields.
     */
    public static final String getTransactionListActivity() {
        return getFeatureActivity("transaction");
    }

    public static final String getSpendingActivity() {
        // Feature keys are passed exactly as written and mix cases ("Spending", "budgets",
        // "transactionDetails"), so a new caller must copy the spelling.
        return getFeatureActivity("Spending");
    }

    public static final String getBudgetViewerActivity() {
        return getFeatureActivity("budgets");
    }

    public static final String getTransactionDetails() {
        return getFeatureActivity("transactionDetails");
    }

    public static final String getBillsList() {
        return getFeatureActivity("billsList");
    }

    public static final String getGpcSettings() {
        return getFeatureActivity("gpcSettings");
    }

    /**
     * Returns the Mercury field fixed at class initialization; no ApplicationMode lookup happens
     * here.
     */
    public static String getNetOverTimeActivity() {
        return ACTIVITY_NET_INCOME_OVER_TIME_MERCURY;
    }

    public static String getSpendingL3Activity() {
        return ACTIVITY_SPENDING_OVER_TIME_MERCURY;
    }

    /**
     * Gets the ApplicationMode instance for App.getInstance() and returns its getByFeature answer
     * for the key; every feature getter in this class, and no field, goes through here.
     */
    public static final String getFeatureActivity(String feature) {
        return ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature(feature);
    }

    public static String getCreditScoreL2Activity() {
        return getFeatureActivity("creditScoreL2");
    }

    public static String getAttachCSL2Activity() {
        return getFeatureActivity("attachCreditScoreL2");
    }

    /**
     * Uses ApplicationMode.getIdxAddConnectionActivity directly instead of a feature key, but is
     * still queried on each call.
     */
    public static final String getIdxAddConnectionWidgetActivity() {
        return ApplicationMode.Companion.getInstance(App.getInstance()).getIdxAddConnectionActivity();
    }

    /**
     * These three fields initialize after every field above, in textual order; sitting below the
     * methods has no effect, since methods take no part in static initialization.
     */
    public static final String ACTIVITY_MINT_TO_TAX = MintUtils.getActivityName("com.lorlemex.core.minttotax.MintToTaxActivity");
    public static final String ACTIVITY_MINT_TO_TAX_FEEDBACK = MintUtils.getActivityName("com.lorlemex.core.minttotax.MintToTaxFeedbackActivity");
    public static final String ACTIVITY_MINT_TO_TTO = MintUtils.getActivityName("com.lorlemex.core.tto.TTOWebViewActivity");
}
