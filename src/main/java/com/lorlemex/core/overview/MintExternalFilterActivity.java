/*
 * Routes links that open the app to the matching screen. It does this through an activity with no
 * screen of its own, which passes its launch intent to processIntent and finishes. DeepLink pairs
 * each path pattern with a target class, a device restriction and a feature number. The static
 * block registers every pattern in one UriMatcher, using the constant's ordinal as the match code.
 * processIntent picks a link, falling back to login when signed out and to the overview when the
 * link is unmapped or unsupported. It builds a forwarding intent carrying the original data and
 * extras, adjusts it per link, and starts it in its finally block, either directly or on top of a
 * rebuilt back stack.
 */
package com.lorlemex.core.overview;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.beyond.library.marketplace.models.MarketplaceVertical;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.subscriptioncancellation.presentation.utils.SubscriptionCancellationUtils;
import com.lorlemex.config.models.PremiumFeature;
import com.lorlemex.config.modules.RefundTrackerCaaSConfig;
import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.feed.FeedUtils;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.minttotax.MintToTaxActivity;
import com.lorlemex.core.provider.AddProviderActivity;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.settings.PasscodeActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.herographs.overviewheaderview.model.GraphDataType;
import com.lorlemex.premium.utils.PremiumUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.sweepstakes.SweepstakesFeature;
import com.lorlemex.util.FDP;

import java.util.HashMap;

public class MintExternalFilterActivity extends Activity {
    public static final String NS_MESSAGE_ID = "ns_message_id";
    public static final String QUERY_RESPONSE_TOKEN = "response_token";
    public static final String QUERY_SOURCE_ID = "sourceId";
    public static final String QUERY_WORKFLOW_ID = "workflowId";
    public static final String QUERY_PARTNER_ID = "partnerId";
    public static final String PATH_SETTINGS_OPTIONS = "options";
    public static final String QUERY_CID_LOWER_CASE = "cid";
    public static final String QUERY_CID_UPPER_CASE = "CID";

    // when true, the target activity is started directly instead of on top of
    // a rebuilt back stack
    public static boolean bringActivityToFront = false;

    /**
     *
     * This boolean is used to add credit score activity to stack just below detail activity.
     *
     */
    private static boolean addCreditScoreActivityToStack = false;

    /**
     * The flag is reset to false at the start of every processIntent call and set only by the
     * credit-score detail cases. It therefore describes the link processed most recently.
     */
    public static boolean isAddCreditScoreActivityToStack() {
        return addCreditScoreActivityToStack;
    }

    /**
     * processTxnFilters reads the category, account and date-range names. Each may appear several
     * times in a query string, and the last usable value wins.
     */
    public static final String QUERY_CATEGORY = "category";
    public static final String QUERY_ACCOUNT = "account";
    public static final String QUERY_DATE_RANGE = "date-range";
    public static final String QUERY_URL = "url";
    public static final String QUERY_SOURCE = "source";
    public static final String VALUE_UNCATEGORIZED = "uncategorized";
    public static final String QUERY_INSIGHT_TYPE = "insightType";
    public static final String QUERY_UPSELL_PAGE = "page";


    /**
     * Maps the date-range query values to range numbers. processTxnFilters passes these numbers
     * unchanged as the filterRange extra.
     */
    enum DateRange {
        VALUE_INVALID(null, -1),
        VALUE_TODAY("today", 12),
        VALUE_YESTERDAY("yesterday", 13),
        VALUE_LAST_7_DAYS("last-7days", 8),
        VALUE_THIS_MONTH("this-month", 1),
        VALUE_LAST_MONTH("last-month", 2),
        VALUE_LAST_2MONTHS("last-2months", 3),
        VALUE_LAST_6MONTHS("last-6months", 4),
        VALUE_THIS_YEAR("this-year", 6),
        VALUE_LAST_YEAR("last-year", 5);

        private String value;
        private int range;

        private DateRange(String value, int range) {
            this.value = value;
            this.range = range;
        }

        public int getRange() {
            return range;
        }

        /**
         * Matching ignores case, so "Last-Month" resolves to VALUE_LAST_MONTH and range 2. A null
         * or unknown value gives VALUE_INVALID. VALUE_INVALID's own value is null, so no input
         * string can ever match it.
         */
        public static DateRange fromValue(String value) {
            if (value != null) {
                for (DateRange dr : DateRange.values()) {
                    if (value.equalsIgnoreCase(dr.value)) {
                        return dr;
                    }
                }
            }
            
            return VALUE_INVALID;
        }
    }

    /**
     * Filled once in the static block. Each DeepLink path is registered under the app package as
     * authority, with the enum ordinal as the match code.
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Tells the overview screen which graph to open for each hero link. Only the seven hero
     * constants have entries, so a lookup for any other link returns null.
     */
    private static final HashMap<DeepLink, GraphDataType> graphTypeMap;
    public enum DeepLink {
        /**
         * A null path registers the bare authority, so a URI with no path matches code 0, which is
         * this constant. processIntent then starts nothing and the app only comes to the
         * foreground.
         */
        URI_NONE(null, null),
        URI_ACCOUNTS("accounts", MintConstants.ACTIVITY_ACCOUNT_LIST),
        /**
         * The four-argument form restricts the link to a device type and gates it on a feature
         * number. processIntent checks that number through the delegate's supports call.
         */
        URI_ADVICE("advice", MintConstants.ACTIVITY_ADVICE_LIST, DeviceType.DEVICE_PHONE, 21),
        URI_ADVICE_CLICK("advice/#", null),
        URI_ALERT("alerts/#", null),
        URI_ALERTS("alerts", MintConstants.ACTIVITY_ALERTS_LIST, DeviceType.DEVICE_PHONE, 0),
        URI_BILL_REMINDERS("bill-reminders", MintConstants.ACTIVITY_BILL_REMINDER_LIST, DeviceType.DEVICE_BOTH, 100001),
        URI_BUDGETS("budgets", MintConstants.getBudgetViewerActivity()),
        URI_BUDGETS_ADD("budgets/new", MintConstants.getBudgetViewerActivity()),
        URI_CASH_FLOW("cash-flow", ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Cashflow"), DeviceType.DEVICE_PHONE, 0),
        URI_CASH_FLOW_OVERTIME("cashflowovertime", MintConstants.getNetOverTimeActivity(), DeviceType.DEVICE_PHONE, 0),
        URI_CREDIT_SCORE("credit-score", MintConstants.getCreditScoreL2Activity(), DeviceType.DEVICE_PHONE, 17),
        URI_CREDIT_SCORE_ON_TIME_PAYMENTS("credit-score/on-time-payments", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_CREDIT_SCORE_CREDIT_USAGE("credit-score/credit-usage", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_CREDIT_SCORE_CREDIT_AGE("credit-score/credit-age", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_CREDIT_SCORE_TOTAL_ACCOUNTS("credit-score/total-accounts", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_CREDIT_SCORE_CREDIT_INQUIRIES("credit-score/credit-inquiries", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_CREDIT_SCORE_DEROGATORY_MARKS("credit-score/derogatory-marks", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_FI("fis/#", MintConstants.ACTIVITY_PROVIDER_DETAIL),
        /**
         * Uses the varargs constructor. Its extras are read as name/value pairs, here the settings
         * section key and the providers header.
         */
        URI_FIS("fis", MintConstants.ACTIVITY_SETTINGS, "settingsSection", MintPrefsActivity.HEADER_PROVIDERS),
        URI_FIS_ADD("fis/new", MintConstants.getIdxAddConnectionWidgetActivity()),
        URI_ADD_ACCOUNT("addAccount", MintConstants.getIdxAddConnectionWidgetActivity()),
        URI_ADD_FI("addFI", MintConstants.getIdxAddConnectionWidgetActivity()),
        URI_ADD_FI_BY_ID("addfiById", MintConstants.getIdxAddConnectionWidgetActivity()),
        URI_ADD_BILL("addBill", MintConstants.getIdxAddConnectionWidgetActivity()),
        URI_GOALS("goals", null),
        /**
         * The "*" segment matches any single text segment, and "#" matches only digits.
         * "transactions/new" therefore never matches "transactions/#".
         */
        URI_INTEGRATIONS("integrations/*", null),
        URI_LOGIN("login", null),
        URI_OVERVIEW("overview", getOverviewClassName()),
        URI_SETTINGS("settings", MintConstants.ACTIVITY_SETTINGS),
        URI_SETTINGS_SECTION("settings/*", MintConstants.ACTIVITY_SETTINGS),
        URI_SUMMARY("summary", MintConstants.ACTIVITY_SUMMARY, DeviceType.DEVICE_PHONE, 32),
        URI_TRANSACTION("transactions/#", MintConstants.getTransactionDetails()),
        URI_TRANSACTIONS("transactions", MintConstants.getTransactionListActivity()),
        URI_TRANSACTIONS_ADD("transactions/new", null),
        URI_TRENDS("trends", MintConstants.ACTIVITY_PHONE_TRENDS, DeviceType.DEVICE_PHONE, 0),
        URI_OAUTH_CALLBACK("oauth", null),
        URI_FDP_OAUTH_CALLBACK("redirect", null),
        URI_BILLS_EVENT("bills.event", null),
        URI_BILLS("bills", MintConstants.getBillsList()),
        URI_BILLS_SUGGESTIONS("bills/suggestions", MintConstants.getBillsList()),
        URI_RECEIPT("receipt/*", MintConstants.ACTIVITY_RECIPET),
        URI_SCHEDULE_CONTENTACCOUNTREF("pay/schedule/*/*",  null),
        URI_SCHEDULE("pay/schedule/*",  null),
        URI_PAY_CONTENTACCOUNTREF("pay/*/*",  null),
        URI_PAY("pay/*",  null),
        URI_BILL_DETAILS_CONTENTACCOUNTREF("billdetails/*/*",  null),
        URI_BILL_DETAILS("billdetails/*",  null),
        URI_BILLER_CONFIG("biller_configuration", MintConstants.ACTIVITY_BILLER_CONFIG),
        UTI_PAYMENT_CONFIG("payment_config", MintConstants.ACTIVITY_PAYMENT_CONFIG),
        URI_AMOUNT("amount", MintConstants.ACTIVITY_AMOUNT),
        URI_PAYMENT_HUB("hub", MintConstants.ACTIVITY_PAYMENT_HUB),
        URI_MINT_TO_TAX("minttotax", MintConstants.ACTIVITY_MINT_TO_TAX),
        URI_CREDIT_UTILIZATION("creditScoreUtilization", MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL),
        URI_CREDIT_SCORE_REGISTRATION("creditScoreRegistration", MintConstants.getAttachCSL2Activity()),
        URI_OVERVIEW_SETTINGS("OverviewSettings", MintConstants.ACTIVITY_SETTINGS),
        URI_BLOG("blog/*/*", MintConstants.ACTIVITY_WEB),
        URI_FDP_MAINTENANCE("fdpMaintenance", MintConstants.ACTIVITY_FDP_MAINTENANCE),
        URI_OFFERS_BEST_MATCH("offers/creditcard/bestmatch", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_CASH_BACK("offers/creditcard/cashback", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_MILES("offers/creditcard/airmiles", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_POINTS("offers/creditcard/points", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_INTRO_APR("offers/creditcard/introapr", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_BALANCE_TRANSFER("offers/creditcard/balancetransfer", MintConstants.ACTIVITY_OFFERS),
        /**
         * Declared after the six fixed credit card offer paths. A known tab such as "cashback"
         * resolves to its own constant, and only other segments reach this catch-all filter.
         */
        URI_OFFERS_TAB_FILTER("offers/creditcard/*", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_LOANS("offers/loans", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_INVESTMENTS("offers/investments", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_SAVINGS("offers/savings", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_INSURANCE("offers/insurance", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_AUTO_LOANS("offers/auto", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_STUDENT_LOANS("offers/student", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_MORTGAGE_LANDING("offers/mortgage/landing", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_MORTGAGE_GET_STARTED("offers/mortgage/get-started", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_MORTGAGE_PURCHASE("offers/mortgage/purchase", MintConstants.ACTIVITY_OFFERS),
        URI_OFFERS_MORTGAGE_REFINANCE("offers/mortgage/refinance", MintConstants.ACTIVITY_OFFERS),
        URI_FDP_CHANNEL_MIGRATION("channelMigration", null),
        URI_FDP_CHANNEL_MIGRATION_HELP("channelMigrationHelp", null),
        URI_INSIGHTS("insights", MintConstants.ACTIVITY_INSIGHTS),
        URI_PREQUAL("offers/prequal", MintConstants.ACTIVITY_OFFERS),
        URI_SPENDING_CATEGORY("spending/category", MintConstants.getSpendingActivity()),
        URI_YEAR_IN_REVIEW("yearlymovemints2021", "com.lorlemex.stories.yir.activities.YearInReviewStoryActivity"),
        URI_REFUND_TRACKER("refund-tracker-detailed", MintConstants.ACTIVITY_REFUND_TRACKER),
        URI_REFUND_MOMENT("refund-moment", MintConstants.ACTIVITY_REFUND_MOMENT),
        URI_SWEEPSTAKES("sweepstakes", "com.lorlemex.sweepstakes.view.SweepstakesActivity"),
        URI_THIS_MONTH("thisMonth", "com.lorlemex.core.thisMonth.ThisMonthActivity"),
        URI_MONTH_CUSTOMIZE("monthCustomize", MintConstants.ACTIVITY_THIS_MONTH_SETTINGS),
        URI_MINT_LIVE("mintlive", "com.lorlemex.core.mintlive.base.ui.MintLiveActivity"),
        URI_MERCURY_HERO_NETWORH("mercuryHeroNetWorth", getOverviewClassName()),
        URI_MERCURY_HERO_SPENDING("mercuryHeroSpending", getOverviewClassName()),
        URI_MERCURY_HERO_CASH("mercuryHeroCash", getOverviewClassName()),
        URI_MERCURY_HERO_INVESTMENTS("mercuryHeroInvestments", getOverviewClassName()),
        URI_MERCURY_HERO_CC("mercuryHeroCreditCards", getOverviewClassName()),
        URI_MERCURY_HERO_LOANS("mercuryHeroLoans", getOverviewClassName()),
        URI_MERCURY_HERO_PROPERTY("mercuryHeroProperty", getOverviewClassName()),
        URI_WALKTHROUGH("walkthrough", "com.lorlemex.core.overview.mercury.walkthrough.MercuryWalkthroughActivity"),
        URI_MOVEMINTS("movemints", "com.lorlemex.stories.monthlyInsights.ui.activities.MonthlyStoryActivity"),
        URI_SUBSCRIPTIONS("subscriptions", MintConstants.getBillsList()),
        URI_FI_SUGGESTIONS("fiSuggestions",MintConstants.ACTIVITY_FI_SUGGESTIONS),
        URI_PREMIUM_UPSELL("mintPremium", MintConstants.ACTIVITY_PREMIUM_UPSELL),
        URI_BILL_NEGOTIATION("billNegotiation", null),
        URI_SUBS_CANCELLATION("subscriptionCancellation", null),
        URI_MINT_TO_TTO("mintToTurbotax", MintConstants.ACTIVITY_MINT_TO_TTO),
        URI_GPC_SETTINGS("emailGPC", MintConstants.getGpcSettings());
        /**
         * The pattern relative to the authority, without a leading slash, as UriMatcher expects.
         */
        public final String path;
        /**
         * The fully qualified class that processIntent sets on the forwarding intent. When it is
         * null, the switch or a helper must choose the target.
         */
        public final String activityName;
        /**
         * When set and its feature is supported, this class is used instead of activityName, and
         * the extras pairs are added. Every constructor shown sets it to null.
         */
        public final String activityNameIfEnabled;
        /**
         * A feature number checked through the delegate's supports call. Zero means no check is
         * made.
         */
        public final int feature;
        public final DeviceType deviceType;
        /**
         * Flat name/value pairs: even indexes are extra names, odd indexes are their values. The
         * other constructors leave the array empty.
         */
        public final String[] extras;

        /**
         * Default form: usable on any device and not tied to a feature.
         */
        DeepLink(String path, String activity) {
            this(path, activity, DeviceType.DEVICE_BOTH, 0);
        }

        DeepLink(String path,
                    String activity,
                    DeviceType type,
                    int feature) {
            this.path = path;
            this.activityName = activity;
            this.deviceType = type;
            this.feature = feature;
            this.activityNameIfEnabled = null;
            this.extras = new String[0];
        }

        /**
         * Extras links are also usable on any device and are not feature-gated.
         */
        DeepLink(String path, String activity, String... extras) {
            this.path = path;
            this.activityName = activity;
            this.deviceType = DeviceType.DEVICE_BOTH;
            this.activityNameIfEnabled = null;
            this.feature = 0;
            this.extras = extras;
        }

        /**
         * Turns a UriMatcher code back into a constant by comparing ordinals. A failed match gives
         * UriMatcher.NO_MATCH, which is -1, equals no ordinal and returns null.
         */
        public static DeepLink fromInt(int i) {
            for (DeepLink deepLink : values()) {
                if (i == deepLink.ordinal()) {
                    return deepLink;
                }
            }
            return null;
        }

        /**
         * Returns null for a null URI and for any URI the matcher does not recognize.
         * processIntent treats both cases as unmapped.
         */
        public static DeepLink fromUri(Uri uri) {
            if (uri == null) {
                return null;
            } else {
                String appPackageName = App.getInstance().getPackageName();
                String authority = uri.getAuthority();

                // Links with a foreign authority are rewritten so the matcher sees the app package
                // as authority: the web host keeps only its path, any other authority becomes
                // the first path segment.
                Uri normalizedUri;
                // Example: a link whose authority is "transactions" with path "/123" becomes
                // app-package authority with path "transactions/123". It then matches
                // "transactions/#", which is URI_TRANSACTION.
                if (!appPackageName.equals(authority)) {
                    Uri.Builder uriBuilder = new Uri.Builder();
                    // For this web host the host name is dropped entirely, so its path alone, such
                    // as "/budgets", is matched against the patterns.
                    if ("links.example".equals(authority)) {
                        authority = "";
                    }
                    // Only scheme, authority and path are rebuilt. The query is left out, so query
                    // parameters are always read from the original uri, never from normalizedUri.
                    normalizedUri = uriBuilder.scheme(uri.getScheme()).authority(appPackageName).path(authority + uri.getPath()).build();
                } else {
                    normalizedUri = uri;
                }
                return fromInt(sUriMatcher.match(normalizedUri));
            }
        }

        /**
         * Read on every call, so the overview class follows whatever the application mode
         * currently reports. It is not fixed when the enum loads.
         */
        private static String getOverviewClassName() {
            return ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Overview");
        }
    }

    static {
        try {
            // Sets a generated build flag on the instrumentation runtime. Any Throwable is
            // swallowed so that loading this class and building the matcher still go ahead.
            if (!BuildInfo.appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4) {
                BuildInfo.appdynamicsGeneratedBuildId_ea38bad4_d05e_478b_b93f_c4a9a12f7df4 = true;
            }
        } catch (Throwable e) {
        }
        // NO_MATCH as the root code makes a URI outside every registered pattern return -1.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = MintUtils.getApplicationPackage();
        for (DeepLink deepLink : DeepLink.values()) {
            // Running through values() registers every constant, including URI_NONE with its null
            // path, under the same authority. This authority comes from
            // MintUtils.getApplicationPackage, while fromUri uses the package name of
            // App.getInstance().
            sUriMatcher.addURI(authority, deepLink.path, deepLink.ordinal());
        }
        graphTypeMap = new HashMap<>();
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_NETWORH, GraphDataType.NET_WORTH);
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_SPENDING, GraphDataType.SPENDING);
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_CASH, GraphDataType.CASH);
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_INVESTMENTS, GraphDataType.INVESTMENT);
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_CC, GraphDataType.CREDIT_CARD);
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_LOANS, GraphDataType.LOAN);
        graphTypeMap.put(DeepLink.URI_MERCURY_HERO_PROPERTY, GraphDataType.PROPERTY);
    }

    /**
     * DEVICE_BOTH needs no check. The other two values send a link to the overview when the
     * device's tablet state does not fit.
     */
    enum DeviceType { DEVICE_BOTH, DEVICE_PHONE, DEVICE_TABLET }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override here forwards the event to the instrumentation callbacks first,
        // and only then runs the platform handling.
        InstrumentationCallbacks.onCreateCalled(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        processIntent(this, getIntent());
        // Called after processIntent, so any activity it launched is already requested. This
        // activity then leaves the stack.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InstrumentationCallbacks.dispatchTouchEventCalled(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        InstrumentationCallbacks.onConfigurationChangedCalled(this, configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onDestroy() {
        InstrumentationCallbacks.onDestroyCalled(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        InstrumentationCallbacks.onPauseCalled(this);
        super.onPause();
    }

    @Override
    protected void onRestart() {
        InstrumentationCallbacks.onRestartCalled(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }

    /**
     * Routes one incoming intent. Web and phone links are handed back to the system. Otherwise a
     * DeepLink is chosen, with login when signed out and overview or nothing when unmatched. The
     * forwarding intent is then built and adjusted per link. The finally block starts resultIntent
     * whenever it is non-null, including after an early return or a thrown exception. A case that
     * must start nothing sets resultIntent to null before leaving.
     */
    public static void processIntent(Activity activity, Intent intent) {
        // Only the credit-score detail cases set this again. Resetting it here keeps a previous
        // link from adding the credit score screen to this link's back stack.
        addCreditScoreActivityToStack = false;
        Intent resultIntent = null;
        Uri uri;
        String packageName = activity.getPackageName();
        DeepLink dl;
        DeepLink savedDl = null;
        try {
            uri = intent.getData();
            String action = intent.getAction();

            Uri uriImplicit = null;
            // Only http, https, phone and tel links count. Intents with other schemes, or without
            // an action or data, carry on to deep link matching.
            if (uri != null && action != null) {
                String scheme = uri.getScheme();
                if (scheme != null) {
                    if ((Intent.ACTION_VIEW.equals(action) && scheme.equalsIgnoreCase("http"))
                            || (Intent.ACTION_VIEW.equals(action) && scheme.equalsIgnoreCase("https"))
                            || (Intent.ACTION_DIAL.equals(action) && scheme.equalsIgnoreCase("phone"))
                            || (Intent.ACTION_DIAL.equals(action) && scheme.equalsIgnoreCase("tel"))) {
                        // these reference implicit intents, which need to be handled directly, so
                        // change the intent to the uri to the type encoded in it
                        uriImplicit = uri;
                    }
                }
            }

            if (uriImplicit != null) {
                // Both the view and the dial forms become an ACTION_VIEW intent for the same URI.
                // Returning here leaves the finally block to start it, with no login or matching
                // checks.
                resultIntent = new Intent(Intent.ACTION_VIEW, uriImplicit);
                return;
            }

            // A signed-out user is always sent to the login handling, whatever the URI was.
            if (!UserService.isLoggedIn()) {
                dl = DeepLink.URI_LOGIN;
            } else {
                dl = DeepLink.fromUri(uri);
                // Covers a null URI as well as an unmatched one. Only a non-null URI is reported
                // as unmapped.
                if (dl == null) {
                    if (uri != null) {
                        trackDeepLinkError(activity, uri, "unmapped_deep_link");
                    }
                    // Reads the extra from the activity's own intent, not from the intent
                    // parameter.
                    boolean retRecentTask = activity.getIntent().getBooleanExtra("RetFromRecents", false);

                    if (retRecentTask) {
                        //Do nothing. This will move the app to foreground
                        dl = DeepLink.URI_NONE;
                    } else {
                        //Go to Overview. This will clear the stacked activities
                        dl = DeepLink.URI_OVERVIEW;
                    }
                }
            }
            // getQueryParameter throws for opaque URIs such as "tel:123". The catch lets such a
            // link go on without the source check.
            if (uri != null) {
                try{
                    String uriSrc = uri.getQueryParameter(QUERY_SOURCE);
                    if((uriSrc != null) && uriSrc.equals("localInsightToNative")){
                        // With this source the target is started directly, without the rebuilt
                        // back stack.
                        bringActivityToFront = true;
                    }
                }catch(Exception e){
                    //If there is no source in query params, we catch the exception and continue normally.
                }
            }
            int supportedFeature;
            // Example: URI_ADVICE is phone-only, so on a tablet it is reported as
            // unsupported_device_type and replaced by URI_OVERVIEW. DEVICE_BOTH has no case and
            // passes through unchanged.
            switch (dl.deviceType) {
                case DEVICE_PHONE:
                    if (MintUtils.isTablet()) {
                        trackDeepLinkError(activity, uri, "unsupported_device_type");
                        dl = DeepLink.URI_OVERVIEW;
                    }
                    break;
                case DEVICE_TABLET:
                    if (!MintUtils.isTablet()) {
                        trackDeepLinkError(activity, uri, "unsupported_device_type");
                        dl = DeepLink.URI_OVERVIEW;
                    }
                    break;
            }


            // When the delegate does not support the link's feature, the link is replaced by the
            // overview. savedDl keeps the original so the overview case can tell what was asked
            // for. URI_CREDIT_SCORE, for example, becomes an overview launch with a flag to open
            // credit score.
            if (dl.feature != 0) {
                supportedFeature = dl.feature;
                if (!App.getDelegate().supports(supportedFeature) &&
                        dl.activityNameIfEnabled == null) {
                    trackDeepLinkError(activity, uri, "unsupported_feature");
                    savedDl = dl;
                    dl = DeepLink.URI_OVERVIEW;
                }
            }

            // The forwarding intent starts as a copy of the incoming data and extras. Every case
            // below only adds to it or retargets it.
            Bundle extras = intent.getExtras();
            Intent searchIntent = new Intent();
            // started by the finally block below, also when building it fails part way
            resultIntent = searchIntent;
            // CLEAR_TOP removes any activities above an existing instance of the target, so the
            // link does not pile up duplicate screens.
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            searchIntent.setData(uri);
            if (extras != null) {
                searchIntent.replaceExtras(extras);
            }
            searchIntent.putExtra("isFromDeeplink", true);
            // A source already in the incoming extras is kept. Without one, both the forwarded
            // extra and the report properties generator are set to "email".
            if ((extras == null) || !(extras.containsKey(QUERY_SOURCE))) {
                searchIntent.putExtra(QUERY_SOURCE, "email");
                ReportsPropertiesGenerator.getInstance(activity).setSource("email");
            }

            // When activityName is null, no class is set here. The switch below, a helper, or the
            // login handling then decides the target.
            if (dl.activityName != null) {
                if (dl.activityNameIfEnabled != null && App.getDelegate().supports(dl.feature)) {
                    if (dl.extras.length > 0) {
                        // Steps through the pairs two at a time: extras[i] is the extra name and
                        // extras[i + 1] its value.
                        for (int i = 0; i < dl.extras.length; i = i + 2) {
                            searchIntent.putExtra(dl.extras[i], dl.extras[i + 1]);
                        }
                    }
                    searchIntent.setClassName(packageName, dl.activityNameIfEnabled);
                } else {
                    searchIntent.setClassName(packageName, dl.activityName);
                }
            }

            // The default source for this launch. The summary case replaces it with "push" when
            // the link came from a local notification.
            CoreDelegate.getInstance().setSource("user launch");
            String pathSegment;
            // The label lets the add-account, OAuth and login cases leave the whole switch with
            // "break case_block".
            case_block:
            switch (dl) {
                case URI_NONE:
                    // nothing to start, the app only comes to the foreground
                    resultIntent = null;
                    break;
                // Sets the budget viewer class again explicitly, the same class already chosen
                // from activityName above.
                case URI_BUDGETS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    break;
                case URI_BUDGETS_ADD:
                    // optional. the activity should look for it.
                    searchIntent.putExtra("launchAddDialog", true);
                    break;
                // The caller_screen extra tells the list which screen forwarded it.
                // processTxnFilters then adds the account, category and date filters from the
                // query.
                case URI_TRANSACTIONS:
                    searchIntent.putExtra("caller_screen", MintExternalFilterActivity.class.getName());
                    searchIntent.setClassName(packageName, MintConstants.getTransactionListActivity());
                    processTxnFilters(uri, searchIntent);
                    break;
                case URI_TRANSACTION:
                    // For "transactions/42" the last segment parses to 42 and becomes the txnId
                    // extra. A value too large for a long throws NumberFormatException, and the
                    // link then goes to the overview.
                    try {
                        long txnId = Long.parseLong(uri.getLastPathSegment());
                        searchIntent.putExtra("txnId", txnId);
                    } catch (NumberFormatException e) {
                        MintUtils.setOverviewClass(activity, searchIntent, true);
                    }
                    break;
                case URI_TRANSACTIONS_ADD:
                    // Adding a transaction opens the overview, with the launchAddDialog extra
                    // requesting the add dialog.
                    MintUtils.setOverviewClass(activity, searchIntent, true);
                    searchIntent.putExtra("launchAddDialog", true);
                    break;
                case URI_FI:
                    // The numeric segment becomes fiLoginId for the provider detail screen. A
                    // segment that does not parse opens the providers section of settings instead.
                    try {
                        long levelDbProviderId = Long.parseLong(uri.getLastPathSegment());
                        searchIntent.putExtra("fiLoginId", levelDbProviderId);
                    } catch (NumberFormatException e) {
                        searchIntent.setClassName(packageName, MintConstants.ACTIVITY_SETTINGS);
                        searchIntent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
                    }
                    break;
                case URI_FIS_ADD:
                    searchIntent.setClassName(packageName, MintConstants.getIdxAddConnectionWidgetActivity());
                    break;
                case URI_ADD_ACCOUNT:
                    searchIntent.setClassName(packageName, MintConstants.getIdxAddConnectionWidgetActivity());
                    break;
                // The query is read from a fully decoded copy of the URI. A query that arrived
                // encoded, such as "id%3D42%26name%3DBank", is read as id 42 and name Bank.
                // Missing values are reported as "NA" and get no extra.
                case URI_ADD_FI_BY_ID:

                    searchIntent.setClassName(packageName, MintConstants.getIdxAddConnectionWidgetActivity());

                    try {
                        // Parse the URI
                        Uri parsedUri = Uri.parse(Uri.decode(uri.toString()));

                        // Create and track an event about the deep link
                        Event reportEvent = new Event("AddFIByID").addProp("status", "success");

                        // Check if the 'providerId' parameter exists
                        String providerId = parsedUri.getQueryParameter("id");
                        if (providerId != null) {
                            searchIntent.putExtra("providerId", providerId);
                            reportEvent.addProp("providerId", providerId);
                        } else {
                            reportEvent.addProp("providerId", "NA");
                        }

                        // Check if the 'providerName' parameter exists
                        String providerName = parsedUri.getQueryParameter("name");
                        if (providerName != null) {
                            searchIntent.putExtra("providerName", providerName);
                            reportEvent.addProp("providerName", providerName);
                        } else {
                            reportEvent.addProp("providerName", "NA");
                        }

                        // Report the event
                        Reporter.getInstance(activity).reportEvent(reportEvent);
                        // After a successful report the add-bill handling below is skipped. Only
                        // an exception in the try block reaches it.
                        break case_block;

                    } catch (Exception e) {
                        Event reportEvent = new Event("AddFIByID").addProp("status", "failure").addProp("errorMessage", e.getMessage());
                        Reporter.getInstance(activity).reportEvent(reportEvent);
                    }
                    // on failure this continues with the add bill handling
                case URI_ADD_BILL:
                    // Reached directly for addBill links, and for addfiById links whose decoding
                    // or reporting failed. Those links then carry the add-bill campaign source
                    // instead of their own.
                    searchIntent.setClassName(packageName, MintConstants.getIdxAddConnectionWidgetActivity());
                    searchIntent.putExtra(QUERY_SOURCE, "Kahuna_push_campaign_add_Bill");
                    break case_block;
                case URI_ADD_FI:
                    searchIntent.setClassName(packageName, MintConstants.getIdxAddConnectionWidgetActivity());
                    searchIntent.putExtra(QUERY_SOURCE, "Kahuna_push_campaign_add_FI");
                    break case_block;
                // The login handling is handed the forwarding intent, which keeps the original
                // data and extras for use after sign-in.
                case URI_LOGIN:
                    CoreDelegate.getInstance().setLoginIntent(searchIntent);
                    break case_block;
                // The event records the source query value when there is one. The finally block
                // then starts the provider screen directly, because bringActivityToFront is set.
                case URI_OAUTH_CALLBACK:
                    Event oauthEvent;
                    if (searchIntent.getData() != null && searchIntent.getData().getQueryParameter("source") != null) {
                            oauthEvent = new Event(activity.getString(R.string.mint_oauth_flow_process_intent_before_resume), searchIntent.getData().getQueryParameter("source"));
                    } else {
                        oauthEvent = new Event(activity.getString(R.string.mint_oauth_flow_process_intent_before_resume));
                    }
                    Reporter.getInstance(activity).reportEvent(oauthEvent);
                    //remove data from the original intent
                    intent.setData(null);
                    searchIntent.setAction("oauth");
                    searchIntent.setClassName(activity, MintUtils.getActivityName(AddProviderActivity.class.getName()));
                    bringActivityToFront = true;
                    break case_block;
                case URI_FDP_OAUTH_CALLBACK:
                    // The scheme both chooses the connection widget and becomes the forwarded
                    // action, so the same scheme must be used on both sides.
                    final String flowTypeString = uri.getScheme();
                    Class activityClass = IDXWidgetRouter.INSTANCE.getIDXWidgetByScheme(activity, flowTypeString);
                    String flowName = FDP.getFlowName(flowTypeString);
                    Event fdpOAuthEvent = new Event("FDPDCTokenReceived").addProp("flowName", flowName);
                    String sourceId = uri.getQueryParameter("sourceId");
                    String responseToken = uri.getQueryParameter("response_token");
                    fdpOAuthEvent.addProp("sourceId", sourceId);
                    // Only whether a token is present is reported, as "empty" or "value". The
                    // token itself is never added to the event.
                    String tokenPropVal = TextUtils.isEmpty(responseToken) ? "empty" : "value";
                    fdpOAuthEvent.addProp("token", tokenPropVal);
                    Reporter.getInstance(App.getInstance()).reportEvent(fdpOAuthEvent);

                    // When no widget matches the scheme, the incoming data is kept. The forwarding
                    // intent keeps whatever class was set above, which is none for this link.
                    if ((activityClass != null) && (activityClass.getName() != null)) {
                        //remove data from the original intent
                        intent.setData(null);
                        searchIntent.setAction(flowTypeString);
                        String name = activityClass.getName();
                        searchIntent.setClassName(activity, name);
                        bringActivityToFront = true;

                    }
                    break case_block;
                case URI_INTEGRATIONS:
                    // the integration is handled by the delegate, nothing is started here
                    resultIntent = null;
                    CoreDelegate.getInstance().processIntegration(activity, uri);
                    break;
                case URI_GOALS:
                    // Goals has no fixed class. The helper picks it from the mode and goalId query
                    // values.
                    processGoalFilter(activity, uri, dl, searchIntent, packageName);
                    break;
                case URI_BILL_NEGOTIATION:
                    processBillNegotiationFilter(uri, searchIntent, packageName);
                    break;
                case URI_SUBS_CANCELLATION:
                    // The helper's return value replaces resultIntent, so the finally block starts
                    // whatever it returns, or nothing if it returns null.
                    resultIntent = SubscriptionCancellationUtils.processSubscriptionCancellationDeeplinks(activity, uri, searchIntent, packageName);
                    break;
                case URI_SUMMARY:
                    // Only a source of "local_notification", matched case-insensitively, marks the
                    // summary and switches the launch source to "push".
                    String source = uri.getQueryParameter(QUERY_SOURCE);
                    if ("local_notification".equalsIgnoreCase(source)){
                        searchIntent.putExtra("summary_extra","local_notification");
                        CoreDelegate.getInstance().setSource("push");
                    }
                    break;
                case URI_CASH_FLOW_OVERTIME:
                    String cashFlowSource = activity.getResources().getString(R.string.mintCashflow);
                    searchIntent.putExtra(QUERY_SOURCE,cashFlowSource);
                    break;
                case URI_PREQUAL:
                   // Both values are forwarded as read. A missing parameter is put as a null
                   // extra.
                   String partnerId = uri.getQueryParameter(QUERY_PARTNER_ID);
                   String workflowId = uri.getQueryParameter(QUERY_WORKFLOW_ID);
                   searchIntent.putExtra(QUERY_PARTNER_ID, partnerId);
                   searchIntent.putExtra(QUERY_WORKFLOW_ID, workflowId);
                   break;
                case URI_MINT_TO_TAX:
                    String country = MintSharedPreferences.getCountryCode();
                    // Needs feature 71 and a country code other than "CA". Otherwise the overview
                    // opens. Tablets open the overview with the link path. Phones load the page
                    // directly when online, or show a no-connection toast and open the overview
                    // when offline.
                    if (App.getDelegate().supports(71) && !"CA".equalsIgnoreCase(country)) {
                        String page = "minttotax/push";
                        if (MintUtils.isTablet()) {
                            searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                            searchIntent.putExtra("deeplinkPath", dl.path);
                        } else {
                            if (IntuitService.hasNetworkConnectivity(activity)) {
                                MintToTaxActivity.loadMintToTax(activity, page);
                            } else {
                                searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                                Toast.makeText(activity, R.string.mint_no_connection, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                    }
                break;
                // Opens the credit score detail screen with key 917, the same key used for
                // credit-usage links. No credit score screen is added under it.
                case URI_CREDIT_UTILIZATION:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 917);
                    break;
                // Registration and the main credit score link share this handling and the same
                // campaign source extra.
                case URI_CREDIT_SCORE_REGISTRATION:
                case URI_CREDIT_SCORE:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra(QUERY_SOURCE, "Kahuna_push_campaign_credit_score_registration");
                    break;
                // This and the five detail cases below open the detail screen with their own key.
                // They set addCreditScoreActivityToStack so the finally block puts the credit
                // score screen between the overview and the detail. Clearing bringActivityToFront
                // makes phones build that stack.
                case URI_CREDIT_SCORE_ON_TIME_PAYMENTS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 956);
                    addCreditScoreActivityToStack = true;
                    bringActivityToFront = false;
                    break;

                case URI_CREDIT_SCORE_TOTAL_ACCOUNTS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 919);
                    addCreditScoreActivityToStack = true;
                    bringActivityToFront = false;
                    break;

                case URI_CREDIT_SCORE_CREDIT_AGE:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 962);
                    addCreditScoreActivityToStack = true;
                    bringActivityToFront = false;
                    break;

                case URI_CREDIT_SCORE_CREDIT_INQUIRIES:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 935);
                    addCreditScoreActivityToStack = true;
                    bringActivityToFront = false;
                    break;

                case URI_CREDIT_SCORE_CREDIT_USAGE:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 917);
                    addCreditScoreActivityToStack = true;
                    bringActivityToFront = false;
                    break;

                case URI_CREDIT_SCORE_DEROGATORY_MARKS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("detailScreenKey", 908);
                    addCreditScoreActivityToStack = true;
                    bringActivityToFront = false;
                    break;

                case URI_ALERT:
                    try {
                        // For "alerts/7", alert 7 is loaded and its click handler runs. When the
                        // handler reports that it handled the click, nothing is started. A missing
                        // alert, an unparsable id or a false result opens the overview.
                        long alertId = Long.parseLong(uri.getLastPathSegment());
                        AlertDto alert = AlertDao.getInstance().getDto(alertId);
                        if (alert != null && FeedUtils.onClickAlert(activity, alert, null)) {
                            // the alert handled the click itself
                            resultIntent = null;
                            return;
                        }
                    } catch (Exception ignored) {
                    }

                    MintUtils.setOverviewClass(activity, searchIntent, true);
                    break;
                case URI_ADVICE_CLICK:
                    try {
                        // The advice click is tracked and then passed to the feed handler with the
                        // advice's position flags. The same fallback to the overview as for alerts
                        // applies.
                        long adviceId = Long.parseLong(uri.getLastPathSegment());
                        AdviceDto advice = AdviceDao.getInstance().getDto(adviceId);
                        if (advice != null) {
                            String viewType = "Page";
                            Mixpanel.trackButtonClick("CTA", "Advice Widget", viewType);
                            int adviceCategories = advice.getPositions();
                            if (FeedUtils.handleAdviceClick(activity, 4, advice, "Advice_Widget", adviceCategories)) {
                                // the advice handled the click itself
                                resultIntent = null;
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    MintUtils.setOverviewClass(activity, searchIntent, true);
                    break;
                case URI_OVERVIEW:
                    // bringActivityToFront makes the overview start directly, not on top of a
                    // second overview in a rebuilt stack.
                    MintUtils.setOverviewClass(activity, searchIntent, true);
                    bringActivityToFront = true;
                    if(savedDl == DeepLink.URI_CREDIT_SCORE) {
                        searchIntent.putExtra("launch_credit_score_activity", true);
                    }
                    break;
                case URI_BILLS:
                case URI_BILLS_SUGGESTIONS:
                    searchIntent.setClassName(packageName, MintConstants.getBillsList());
                    // continues with the tablet redirect below
                case URI_BILLS_EVENT:
                case URI_PAY:
                case URI_SCHEDULE_CONTENTACCOUNTREF:
                case URI_SCHEDULE:
                case URI_RECEIPT:
                    // Bills, pay, schedule and receipt links open on phones with the class chosen
                    // earlier. On tablets they all open the overview with the matched pattern in
                    // deeplinkPath.
                    if (MintUtils.isTablet()) {
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                        searchIntent.putExtra("deeplinkPath", dl.path);
                    }
                    break;
                case URI_BLOG:
                    // The path of the incoming uri is appended to the blog address, followed by a
                    // fixed utm_source=email query. The incoming query string is dropped.
                    String blogFullPath = "https://blog.example" + uri.getPath() + "?utm_source=email";
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.setData(Uri.parse(blogFullPath));
                    break;
                case URI_OFFERS_BEST_MATCH:
                    searchIntent.setClassName(packageName, dl.activityName);
                    // In each offers case, CLEAR_TASK together with the earlier CLEAR_TOP clears
                    // the task when the offers screen starts. The filterString is the tab label to
                    // select.
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("filterString", "Top Picks");
                    break;
                case URI_OFFERS_CASH_BACK:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("filterString", "Cash Back");
                    break;
                case URI_OFFERS_MILES:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("filterString", "Travel");
                    break;
                case URI_OFFERS_POINTS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("filterString", "Rewards");
                    break;
                case URI_OFFERS_INTRO_APR:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("filterString", "0% Intro APR");
                    break;
                case URI_OFFERS_BALANCE_TRANSFER:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("filterString", "Balance Transfer");
                    break;
                case URI_OFFERS_LOANS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The loans, insurance and mortgage cases also pass the campaign id read from
                    // the link as referral_source.
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.PERSONAL_LOANS);
                    searchIntent.putExtra("referral_source", RouterActivity.getCampaignId(uri));
                    break;
                case URI_OFFERS_INVESTMENTS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.INVESTMENTS);
                    break;
                case URI_OFFERS_SAVINGS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.SAVINGS);
                    break;
                case URI_OFFERS_INSURANCE:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.INSURANCE);
                    searchIntent.putExtra("filterString", uri.getQueryParameter("filter"));
                    searchIntent.putExtra("referral_source", RouterActivity.getCampaignId(uri));
                    break;
                case URI_OFFERS_AUTO_LOANS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.AUTO_LOANS);
                    break;
                case URI_OFFERS_STUDENT_LOANS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.STUDENT_LOANS);
                    break;
                case URI_OFFERS_MORTGAGE_LANDING:
                case URI_OFFERS_MORTGAGE_GET_STARTED:
                case URI_OFFERS_MORTGAGE_PURCHASE:
                case URI_OFFERS_MORTGAGE_REFINANCE:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.HOME_LOANS);
                    // The last segment names the mortgage page, such as "purchase" or
                    // "get-started". It is forwarded as the filter.
                    String filter = uri.getLastPathSegment();
                    if( filter != null) {
                        searchIntent.putExtra("filterString", filter);
                    }
                    searchIntent.putExtra("referral_source", RouterActivity.getCampaignId(uri));
                    break;
                case URI_OFFERS_TAB_FILTER:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    String tabFilter = uri.getLastPathSegment();
                    if (tabFilter != null) {
                        // Uri.decode leaves "+" unchanged, so plus signs are turned into %20
                        // first. "Travel+Rewards" becomes "Travel Rewards".
                        searchIntent.putExtra("filterString", Uri.decode(tabFilter.replace("+", "%20")));
                    }
                    searchIntent.putExtra("select_offer_vertical", MarketplaceVertical.CREDIT_CARDS);
                    break;
                // Channel migration first targets the overview and then falls into the help
                // handling. A url query value overrides either link to open that address in the
                // web screen.
                case URI_FDP_CHANNEL_MIGRATION:
                    searchIntent.setClassName(activity, DeepLink.getOverviewClassName());
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // continues with the help page handling below
                case URI_FDP_CHANNEL_MIGRATION_HELP:
                    if (uri.getQueryParameter(QUERY_URL) != null) {
                        searchIntent.setClassName(packageName, MintConstants.ACTIVITY_WEB);
                        searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        searchIntent.setData(Uri.parse(uri.getQueryParameter(QUERY_URL)));
                    }
                    break;
                case URI_INSIGHTS:
                    String insightType = uri.getQueryParameter(QUERY_INSIGHT_TYPE);
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra(QUERY_INSIGHT_TYPE, insightType);
                    searchIntent.putExtra("scope_area", "insights");
                    break;
                case URI_SETTINGS_SECTION:
                    pathSegment = uri.getLastPathSegment();
                    searchIntent.putExtra("settingsSection",
                            pathSegment);
                    break;
                case URI_SPENDING_CATEGORY:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("spending_section", "categories");
                    break;
                case URI_OVERVIEW_SETTINGS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("settingsSection",
                            MintPrefsActivity.HEADER_OVERVIEW);
                    String settingsSource = "Kahuna_push_campaign_overview_settings";
                    HashMap<String, Object> props = new HashMap<>();
                    props.put(QUERY_SOURCE, settingsSource );
                    Mixpanel.createPropsAndTrack(props, "settings/overviewSettings");
                    break;
                case URI_FIS:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("settingsSection",
                            MintPrefsActivity.HEADER_PROVIDERS);
                    break;
                case URI_REFUND_TRACKER:
                    searchIntent.setClassName(packageName, dl.activityName);
                    searchIntent.putExtra("isDeeplinkPath", true);
                    bringActivityToFront = false;
                    break;
                case URI_REFUND_MOMENT:
                    // Each check guards the next one: the config must be loaded, and the flag must
                    // be non-null before it is unboxed. Any failed check sends the link to the
                    // transaction list.
                    boolean isRefundMomentEnabled = RefundTrackerCaaSConfig.INSTANCE.isResponseInitialized() && RefundTrackerCaaSConfig.response.getFlags().getRefundMoment() != null && RefundTrackerCaaSConfig.response.getFlags().getRefundMoment();
                    if(isRefundMomentEnabled) {
                        searchIntent.setClassName(packageName, dl.activityName);
                    } else {
                        // if deep link flag is disabled, sending user to txn list screen
                        searchIntent.putExtra("caller_screen", MintExternalFilterActivity.class.getName());
                        searchIntent.setClassName(packageName, MintConstants.getTransactionListActivity());
                    }
                    bringActivityToFront = false;
                    break;
                case URI_SWEEPSTAKES:
                    // Users who are not eligible get the overview instead of the sweepstakes
                    // screen.
                    if (SweepstakesFeature.Companion.getInstance(activity).isEligible()) {
                        searchIntent.setClassName(packageName, dl.activityName);
                    }
                    else {
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                    }
                    break;
                case URI_THIS_MONTH:
                case URI_MONTH_CUSTOMIZE:
                case URI_WALKTHROUGH:
                    //These screens are only available in Mercury mode, otherwise
                    //the user is redirected to the overview experience.
                    if(ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        searchIntent.setClassName(packageName, dl.activityName);
                    }
                    else {
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                    }
                    break;
                case URI_MERCURY_HERO_NETWORH:
                case URI_MERCURY_HERO_SPENDING:
                case URI_MERCURY_HERO_INVESTMENTS:
                case URI_MERCURY_HERO_CASH:
                case URI_MERCURY_HERO_CC:
                case URI_MERCURY_HERO_LOANS:
                case URI_MERCURY_HERO_PROPERTY:
                    //The hero detail is only opened in Mercury mode, otherwise
                    //the user is redirected to the overview experience.
                    if(ApplicationMode.Companion.getInstance(activity).isMercury()) {
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                        searchIntent.putExtra("launchHeroDetail", true);
                        // The map supplies the graph type for the hero that was linked. Outside
                        // Mercury mode only the overview opens, without the hero extras.
                        searchIntent.putExtra("selectedReportType", graphTypeMap.get(dl));
                        bringActivityToFront = true;
                    }
                    else{
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                    }
                    break;
                // The list opens on the subscriptions tab, and the launch is reported as an event.
                case URI_SUBSCRIPTIONS:
                    searchIntent.putExtra("extraActiveTab", "subscriptions");
                    searchIntent.putExtra("isDeeplinkPath", true);
                    Event subscriptionsDeeplinkTriggredEvent = new Event("subscriptionsDeeplinkTriggred");
                    Reporter.getInstance(activity).reportEvent(subscriptionsDeeplinkTriggredEvent);
                    break;
                case URI_PREMIUM_UPSELL:
                    String upSellPage = uri.getQueryParameter(QUERY_UPSELL_PAGE);
                    PremiumFeature premiumFeature = PremiumUtils.getPremiumFeature(upSellPage);
                    // The page value must name a known premium feature, premium must be enabled,
                    // and the user must be on the basic tier. Otherwise the overview opens.
                    if ((premiumFeature != null) && allowPremiumDeeplink(activity)) {
                        searchIntent.setClassName(packageName, dl.activityName);
                        searchIntent.putExtra("screenData", premiumFeature.getUpsell());
                        searchIntent.putExtra("skuId", premiumFeature.getSkuId());
                    }
                    else {
                        searchIntent.setClassName(packageName, DeepLink.getOverviewClassName());
                    }
                    break;
                default:
                    break;
            }
        } finally {
            // Runs on every exit from the try block. Nothing is started when a case cleared
            // resultIntent, or when the passcode check returns true.
            if (resultIntent != null && !PasscodeActivity.beforeStartingActivity(activity, resultIntent)) {
                try{
                    // Phones build a back stack unless bringActivityToFront is set. Tablets always
                    // start the target directly.
                    if (!bringActivityToFront && !MintUtils.isTablet()) {
                        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);
                        // Add back stack for Intent (e.g. parents, etc.).
                        Intent intentThis = new Intent();
                        // The overview goes at the bottom of the stack, so Back from the target
                        // returns to it.
                        intentThis.setClassName(activity, DeepLink.getOverviewClassName());
                        intentThis.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                        taskStackBuilder.addNextIntent(intentThis);

                        // Set only by the credit-score detail cases. The stack is then overview,
                        // credit score, detail.
                        if (addCreditScoreActivityToStack) {
                            Intent intentCreditScoreActivity = new Intent();
                            intentCreditScoreActivity.setClassName(activity, MintConstants.getCreditScoreL2Activity());
                            intentCreditScoreActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            taskStackBuilder.addNextIntent(intentCreditScoreActivity);
                        }
                        // The target is added last, together with any parent activities it
                        // declares, and without animation, like the screens below it.
                        taskStackBuilder.addNextIntentWithParentStack(resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION));

                        taskStackBuilder.startActivities();
                        // bringActivityToFront is static and only some cases clear it. After a
                        // stack is built, later links start directly unless their case sets it
                        // back to false.
                        bringActivityToFront = true;
                    } else {
                        activity.startActivity(resultIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    // A target class that cannot be resolved is logged, not thrown, so onCreate
                    // still finishes.
                    Log.w("com.lorlemex.core", "Activity not found for " + resultIntent);
                }
            }
        }

    }

    /**
     * The premium upsell link is allowed only when premium is enabled and the user is on the basic
     * tier.
     */
    private static boolean allowPremiumDeeplink(Context context) {
        return PremiumUtils.INSTANCE.isPremiumEnabled(context) && ApplicationConfigModel.getInstance().isUserBasicTier();
    }

    private static void processBillNegotiationFilter(Uri deepLinkUri, Intent searchIntent, String packageName) {
        if(deepLinkUri == null) return;

        // Boolean.parseBoolean gives true only for "true" in any case. A missing or other value
        // opens the normal bill negotiation screen.
        boolean isTakeover = Boolean.parseBoolean(deepLinkUri.getQueryParameter("showTakeover"));

        if(isTakeover) {
            searchIntent.setClassName(packageName, MintConstants.ACTIVITY_BILL_NEGOTIATION_TAKEOVER);
        }
        else {
            searchIntent.setClassName(packageName, MintConstants.ACTIVITY_BILL_NEGOTIATION);
        }
    }



    /**
     * Picks the goals screen from the mode query value. "create" opens goal creation with an
     * optional goalType, and "view" opens the goals landing with an optional goalId.
     */
    private static void processGoalFilter(Activity activity, Uri deepLinkUri, DeepLink dl, Intent searchIntent, String packageName) {
        if (deepLinkUri == null) return;

        String mode = deepLinkUri.getQueryParameter("mode");
        String goalId = deepLinkUri.getQueryParameter("goalId");

        // A missing mode is inferred and reported as missing_goals_mode. "goalId=5" gives view,
        // and no goalId or an empty one gives create.
        if (mode == null) {
            if (goalId == null || goalId.isEmpty()) {
                mode = "create";
            } else {
                mode = "view";
            }

            trackDeepLinkError(activity, deepLinkUri, "missing_goals_mode");
        }

        // Any other mode value matches neither case, so the intent keeps the class set before the
        // helper was called.
        switch (mode) {
            case "create":
                String goalType = deepLinkUri.getQueryParameter("goalType");
                searchIntent.setClassName(packageName, "com.intuit.goals.common.presentation.activity.MercuryCreateGoalsActivity");
                if (goalType != null && !goalType.isEmpty()) {
                    searchIntent.putExtra("goalType", goalType);
                }
                break;

            case "view":
                searchIntent.setClassName(packageName, "com.intuit.goals.common.presentation.activity.GoalsLandingActivity");
                if (goalId != null && !goalId.isEmpty()) {
                    searchIntent.putExtra("goalId", goalId);
                }
                break;
        }
    }

    /**
     * Turns repeatable query values into list filters. Zero for ids and -1 for the range mean no
     * filter, so those extras are only added when a usable value was found.
     */
    private static void processTxnFilters(Uri uri, Intent searchIntent) {
        if (uri == null) return;

        long accountId = 0;
        // "account=abc&account=42" gives 42. Unparsable values are skipped and later valid values
        // overwrite earlier ones. "account=0" counts as no filter.
        for(String accountIdStr : uri.getQueryParameters(QUERY_ACCOUNT)) {
            try
            {
                accountId = Long.parseLong(accountIdStr);
            }
            catch (NumberFormatException e)
            {
                // non-numeric ids are skipped
            }
        }
        if (accountId != 0) {
            searchIntent.putExtra("accountId", accountId);
        }

        long catId = 0;
        for (String catIdStr : uri.getQueryParameters(QUERY_CATEGORY)) {
            // The literal "uncategorized" maps to category id 20. Any other value must parse as a
            // number. The last usable value wins.
            if (catIdStr.equals(VALUE_UNCATEGORIZED)) {
                catId = 20;
            } else {
                try {
                    catId = Long.parseLong(catIdStr);
                }
                catch (NumberFormatException e) {
                    // non-numeric ids are skipped
                }
            }
        }
        if (catId != 0) {
            searchIntent.putExtra("categoryId", catId);
        }

        int filterRange = -1;
        // "date-range=last-7days" gives range 8. Invalid names are skipped, so an invalid value
        // after a valid one does not undo it.
        for (String rangeString : uri.getQueryParameters(QUERY_DATE_RANGE)) {
            DateRange dr = DateRange.fromValue(rangeString);
            if (dr != DateRange.VALUE_INVALID) {
                filterRange = dr.getRange();
            }
        }
        if (filterRange != -1) {
            searchIntent.putExtra("filterRange", filterRange);
        }
    }

    /**
     * Reports under this class's simple name as the source activity.
     */
    private static void trackDeepLinkError(Activity activity, Uri deepLinkUri, String cause) {
        trackDeepLinkError(activity,deepLinkUri, cause, MintExternalFilterActivity.class.getSimpleName());
    }

    /**
     * Sends one "unsupported_deep_link" event with the tablet state, the URI as received and the
     * cause. The device type checks call it with whatever uri was received, which may be null.
     */
    static void trackDeepLinkError(Activity activity, Uri deepLinkUri, String cause, String sourceActivity) {
        Event eventDeepLinkError = new Event("unsupported_deep_link", sourceActivity);
        eventDeepLinkError.addProp("is_tablet", MintUtils.isTablet());
        eventDeepLinkError.addProp("deep_link_uri", deepLinkUri);
        eventDeepLinkError.addProp("cause", cause);
        Reporter.getInstance(activity).reportEvent(eventDeepLinkError);
    }
}
