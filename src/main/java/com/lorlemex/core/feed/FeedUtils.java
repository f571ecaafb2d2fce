/*
 * Static helpers behind the feed of alerts and advice offers: they route card taps to a screen,
 * the system browser, the in-app WebView or a custom tab, build and resolve the long-press delete
 * menus, and send tracking events. Advice taps go through onClickAdvice, which marks the advice
 * viewed and then takes an SSO path or opens a link; links end in launchWebView or
 * followAdviceUrl, the latter opening a custom tab with a WebViewActivity fallback. Alert taps go
 * through onClickAlert, which picks an Intent by account and alert type, then clears the alert's
 * new flag in the background. Menus built by onCreateContextMenu are resolved by
 * onContextItemSelected, both keyed on the ID_ constants. Viewed alert ids collect in a private
 * set that flushes once per registered session runnable.
 */
package com.lorlemex.core.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.common.primitives.Longs;
import com.intuit.service.ApplicationContext;
import com.intuit.service.Log;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.api.EndPoint;
import com.lorlemex.core.R;
import com.lorlemex.core.appshell.MintLoggingDelegateImpl;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.bup.BatchManager;
import com.lorlemex.core.bup.smartAd.entity.BUPOffer;
import com.lorlemex.core.bup.smartAd.entity.TrackEvent;
import com.lorlemex.core.minttotax.MintToTaxActivity;
import com.lorlemex.core.notifications.AlertsActivity;
import com.lorlemex.core.notifications.NotificationsAdapter;
import com.lorlemex.core.provider.CustomTabActivityHelper;
import com.lorlemex.core.provider.WebViewActivity;
import com.lorlemex.core.settings.MintPrefsActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.AdviceDao;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.service.AdviceService;
import com.lorlemex.data.service.AlertService;
import com.lorlemex.data.service.SendToGoogleDocService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.data.util.SSOUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.util.CommonUtil;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedUtils {
    /**
     * Menu item ids for the feed context menus; onCreateContextMenu also passes each as the item's
     * order, so delete-one sorts above delete-all and the call-to-action entry, and
     * onContextItemSelected switches on them.
     */
    public static final int ID_DELETE_ONE_ALERT = 1;
    public static final int ID_DELETE_ALL_ALERTS = 2;
    public static final int ID_DELETE_ONE_ADVICE = 3;
    public static final int ID_DELETE_ALL_ADVICE = 4;
    public static final int ID_DELETE_ALL_BOTH = 5;
    public static final int ID_CALL_TO_ACTION = 6;
    public static final int ID_DELETE_YEAR_IN_REVIEW = 7;
    public static final String INDEX = "index";

    /**
     * Where an advice card is shown; getProductString maps 1 to 4 to a product code, while
     * LOCATION_NULL, LOCATION_TXN_LIST and any other value add none.
     */
    public static final int LOCATION_NULL = 0;
    public static final int LOCATION_UPDATES = 1;
    public static final int LOCATION_ADVICE_LIST = 2;
    public static final int LOCATION_FEEDS_LIST_TABLET = 3;
    public static final int LOCATION_WIDGET = 4;
    public static final int LOCATION_TXN_LIST = 5;
    /**
     * Source value that the context-menu handlers pass to trackOffersInMixPanel for every dismiss
     * and call-to-action event.
     */
    public static final String MIXPANEL_SOURCE_ADVICE_LIST = "advice list";

    public static URI getAdviceImageUri(AdviceDto advice) {
        // Tablets get the large image and phones the extra-large one, both taken straight from the
        // advice.
        return MintUtils.isTablet() ?  advice.getLargeImageUrl() : advice.getExtraLargeImageUrl();
    }

    /**
     * Delegates to the four-argument onClickAdvice; location takes no part in the result.
     */
    public static boolean handleAdviceClick(Context context, int location, AdviceDto advice, String placement, int position) {
        return onClickAdvice(context, advice, placement, position);
    }

    /**
     * Marks the advice viewed, then routes it: SSO advice goes to hydration or the tax screen, and
     * any other advice opens the click-tracking link built by followAdviceUrl(Context, long, ...).
     * Returns the hydration result for the first SSO prefix and true on every other path.
     */
    public static boolean onClickAdvice(Context context, AdviceDto advice, String placement, int position) {
        if (!advice.isViewed()) {
            advice.setViewed(true);
        }

        // An SSO advice whose campaign matches neither prefix, or the tax prefix when the delegate
        // lacks support, still returns true with nothing launched.
        if (SSOUtils.isSSOAdvice(advice)) {
            if (advice.getCampaignName().startsWith("qbse-sso-")) {
                return SSOUtils.getAndFollowHydrationUrl(context, advice);
            }else if (advice.getCampaignName().startsWith("MintToTax-sso")
                    && App.getDelegate().supports(71)) {
                MintToTaxActivity.loadMintToTax(context, "minttotax/advice");
            }
            return true;
        }

        return followAdviceUrl(context, advice.getOfferId(), placement, position);
    }

    public static void trackError(String message, String errorMessage) {
        // Reports message as an event carrying errorMessage, kept out of the analytics stream that
        // the flag below controls.
        Reporter reporter = Reporter.getInstance(App.getInstance());
        Event event = new Event(message);
        event.setShouldReportToIntuitAnalytics(false);
        event.addProp("errorMessage", errorMessage);
        reporter.reportEvent(event);
    }

    public static void onDismissAdvice(AdviceDto
                                               adviceDto) {
        // Tells the server to dismiss the advice, then deletes its local row by id, so later DAO
        // reads no longer return it.
        AdviceService.dismissAdvice(adviceDto);
        AdviceDao.getInstance().deleteId(adviceDto.getId());
    }

    private static boolean followAdviceUrl(Context
                                                   context, long offerId, String placement, int position) {
        Uri.Builder uriBuilder = new Uri.Builder();

        // Builds an https link to app/leaving.event on the click host, with source taken from
        // AdviceService for the placement and position plus the offer id; this tracking endpoint
        // is launched rather than the offer's own link, and the method returns true after
        // launching.
        uriBuilder.scheme("https")
                .authority(getClickBaseUrl(context))
                .appendPath("app")
                .appendPath("leaving.event")
                .appendQueryParameter("source", AdviceService.getSource(placement, position))
                .appendQueryParameter("offerId", Long.toString(offerId));
        CommonUtil.launchUri(context, uriBuilder.build());
        return true;
    }

    private static String getClickBaseUrl(Context context) {
        // A null context falls back to the E2E environment; otherwise the application context must
        // be an ApplicationContext or the cast throws. Only the authority of the endpoint URL is
        // kept, so its path is replaced by the one built in followAdviceUrl.
        IdentityEnvironment env = (context != null)?((ApplicationContext)context.getApplicationContext()).getEnvironment():IdentityEnvironment.E2E;
        return Uri.parse(EndPoint.INSTANCE.get(env, 3)).getAuthority();
    }

    /**
     * Tracks a feed card event in Omniture, on a page named after the card type and the event
     * ("hotspot/viewed", "groupon/clicked", ...), with the advice's campaign as page detail.
     * Events: 0 a hotspot shown, 2 a hotspot action tapped, 3 a deal shown, 4 a deal tapped.
     * Types: 0 a hotspot, 1 a deal.
     */
    public static void trackOmniture(int event, int type, AdviceDto advice) {
        // Events 0 and 3 count as viewed and every other value as clicked; only type 1 is a deal.
        // Example: event 2 with type 0 tracks the page hotspot/clicked.
        String eventName = (event == 0 || event == 3) ? "viewed" : "clicked";
        String typeName = type == 1 ? "groupon" : "hotspot";
        MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(
                typeName + "/" + eventName, advice.getCampaignName()));
    }

    /** Opens the deal's offer link, in the web view when the deal asks for it. */
    public static boolean onClickGroupon(Activity activity, AdviceDto deal) {
        return followUrl(activity, deal.getOfferLink(), deal.isForceWebView());
    }

    /**
     * Opens url with the WebView loader shown; a null url returns false without launching
     * anything.
     */
    public static boolean followUrl(Context context, URI url, boolean launchWebView) {
        if (url == null)
            return false;
        return launchWebView(context, url, launchWebView, true);
    }

    /**
     * Same as the three-argument form but lets the caller choose whether the WebView shows its
     * loader.
     */
    public static boolean followUrl(Context context, URI url, boolean launchWebView, boolean showWvLoader) {
        if (url == null)
            return false;
        return launchWebView(context, url, launchWebView, showWvLoader);
    }

    private static boolean launchWebView(Context context, URI url, boolean launchWebView, boolean showWvLoader) {
        String scheme = url.getScheme();

        // Only http, https and mint schemes are handled; a null, empty or other scheme starts
        // nothing and returns false, so the caller can try another route.
        boolean handled = !TextUtils.isEmpty(scheme) && (scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("mint"));
        if (handled) {
            Uri data = Uri.parse(url.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, data);

            // A link the caller did not force into the WebView is still sent there when its
            // authority ends with the domain string checked here; an authority of exactly that
            // name or any longer name ending in it matches, while other hosts and a null authority
            // go to whatever app handles ACTION_VIEW.
            if (launchWebView == false) {
                String authority = data.getAuthority();
                if (authority != null) {
                    launchWebView = authority.endsWith("www.lorlemex.com");
                }
            }

            if (launchWebView) {  // Only internal Mint Urls should load in our WebView.
                intent.setClassName(context, MintConstants.ACTIVITY_WEB);
                // showWvLoader travels as an extra only when the WebView class is targeted; a
                // plain ACTION_VIEW intent carries none.
                intent.putExtra("showWvLoader", showWvLoader);
            }
            context.startActivity(intent);
        }

        return handled;
    }

    /**
     * Overload with location: marks the offer viewed, records a click for it on a background
     * thread, and returns handleAdviceLinkUri's result at once without waiting for the tracking
     * call.
     */
    public static boolean onClickAdvice(Context context, int location, AdviceDto offer, String placement, int position) {
        if (!offer.isViewed())
            offer.setViewed(true);
        App.getDelegate().runInBackground(new Runnable() {
            @Override
            public void run() {
                // trackAdvice takes a list, so the single offer is wrapped in a one-element list.
                List<AdviceDto> adviceDtos = new ArrayList<AdviceDto>();
                adviceDtos.add(offer);
                AdviceService.trackAdvice(adviceDtos, AdviceService.kAdviceClickEventType, offer, placement, position);
            }
        });

        return handleAdviceLinkUri(context, location, offer);
    }

    public static boolean handleAdviceLinkUri(final Context context, int location, final AdviceDto offer){
        // The primary offer link wins; the secondary is used only when the first is null, and with
        // neither the click is reported as not handled.
        URI uri = offer.getOfferLink();
        if (uri == null) {
            uri = offer.getOfferLink2();
        }

        if (uri == null) {
            return false;
        }

        // Final copy so the background runnable can fall back to the static link.
        final URI staticURI = uri;

        // SSO advice with the tax prefix returns true here only when the delegate supports it; an
        // SSO advice matching neither prefix falls through to the final true without launching.
        if (SSOUtils.isSSOAdvice(offer)) {
            if (offer.getCampaignName().startsWith("qbse-sso-")) {
                return SSOUtils.getAndFollowHydrationUrl(context, offer);
            }else if (offer.getCampaignName().startsWith("MintToTax-sso")
                    && App.getDelegate().supports(71)) {
                MintToTaxActivity.loadMintToTax(context, "minttotax/advice");
                return true;
            }
        } else {
            // Non-SSO advice asks the server for a dynamic link off the main thread and opens
            // whichever link wins there; the method itself returns true before any link is opened.
            App.getDelegate().runInBackground(new Runnable() {
                @Override
                public void run() {
                    URI finalUri = null;
                    ResponseDto response = AdviceService.getAdviceLink(offer);
                    // A successful response with a non-null string replaces the static link; a
                    // null string, a failed status or an unparsable string all fall back to
                    // staticURI. Example: data that is not a valid URI throws URISyntaxException,
                    // is logged, and the static link opens instead.
                    if (response.getStatus() == MintResponseStatus.OPERATION_SUCCESS) {
                        try {
                            String dynamicOfferLink = (String) response.getData();
                            finalUri = dynamicOfferLink != null ? new URI(dynamicOfferLink) : staticURI;
                            followAdviceUrl(context, finalUri, offer.isForceWebView());
                        } catch (URISyntaxException e) {
                            Log.e(FeedUtils.class.getSimpleName(), "Cannot parse advice dynamic offer link", e);
                            followAdviceUrl(context, staticURI, offer.isForceWebView());
                        }
                    } else {
                        followAdviceUrl(context, staticURI, offer.isForceWebView());
                    }
                }
            });
        }
        return true;
    }

    /**
     * Opens an advice link in a custom tab, or in WebViewActivity through the fallback when no tab
     * can be used; the context must be an Activity because of the cast below. Returns true only
     * when the custom-tab path ran, so a null link, an unhandled scheme and the host delegated to
     * followUrl all return false.
     */
    public static boolean followAdviceUrl(Context context, URI uri, boolean launchWebView) {
        String scheme;
        boolean openedCustomTab = false;
        if (uri == null)
            return false;
        scheme = uri.getScheme();

        boolean handled = TextUtils.isEmpty(scheme) ? false
                : scheme.equalsIgnoreCase("http")
                || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("mint");

        if (handled) {
            Uri data = Uri.parse(uri.toString());
            // Links on this one host skip the custom tab and go through followUrl, which may use
            // the system view or the WebView; the result of that call is not returned.
            if ("app.adjust.com".equals(uri.getAuthority())) {
                followUrl(context, uri, launchWebView);
            } else {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The toolbar takes the app color, read through the application context.
                builder.setToolbarColor(ContextCompat.getColor(context.getApplicationContext(), R.color.app_color));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                // Used when the helper cannot open a custom tab: starts WebViewActivity with the
                // link as the url extra and a fixed title.
                CustomTabActivityHelper.CustomTabFallback fallback = new CustomTabActivityHelper.CustomTabFallback() {
                    @Override
                    public void openUri(Activity activity, Uri uri) {
                        Intent webIntent = new Intent();
                        webIntent.setClassName(activity, MintUtils.getActivityName(WebViewActivity.class.getName()));
                        webIntent.putExtra("url", uri.toString());
                        webIntent.putExtra("name", "Mint");
                        activity.startActivity(webIntent);
                    }
                };

                CustomTabActivityHelper.openCustomTab((Activity) context, customTabsIntent, data, fallback);
                openedCustomTab = true;
            }
        }

        return openedCustomTab;
    }

    /**
     * Shows actionText in the card's action row with its divider, or hides both when actionText is
     * null; an empty string still shows an empty action. Views missing from the layout are
     * skipped.
     */
    public static void showAction(View view, String actionText) {
        View actionDividerView = view.findViewById(R.id.card_action_divider);
        if (actionDividerView != null) {
            actionDividerView.setVisibility(actionText != null ? View.VISIBLE : View.GONE);
        }
        TextView actionView = (TextView) view.findViewById(R.id.list_row_action);
        if (actionView != null) {
            if (actionText != null) {
                actionView.setText(actionText);
                actionView.setVisibility(View.VISIBLE);
            } else {
                actionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Picks at most one destination, in this order: the transaction list of the alert's account,
     * the providers settings screen for id 0, then a screen by alert type. Returns true only when
     * an Intent was started; type 1001 opens its link itself and so returns false, as do unmatched
     * types and a type 8 alert with no category.
     */
    public static boolean onClickAlert(Context context, AlertDto alert, View view) {
        AccountDto account = null;
        boolean launched = false;
        Long accId = alert.getAccountId();
        Intent intent = null;
        // A null or zero account id skips the lookup; an id with no stored account also leaves
        // account null and moves on to the later branches.
        if (accId != null && accId != 0) {
            account = AccountDao.getInstance().getAccountById(accId);
        }

        if (account != null) {
            intent = launchTxnListForAlertWithAccount(context, alert, account);
        } else if (alert.getId() == 0) {
            Segment.Companion.getInstance().sendPageEvent(App.getInstance(), "accounts_settings", "overview");
            intent = new Intent();
            intent.putExtra("settingsSection", MintPrefsActivity.HEADER_PROVIDERS);
            intent.putExtra("parent", "overview");
            intent.setClassName(App.getInstance(), MintConstants.ACTIVITY_SETTINGS);
        } else if (alert.getIntAlertType() == 8) {
            intent = launchTxnListForAlert(context, alert, 3);
        } else if (alert.getIntAlertType() == 9) {
            intent = getBudgetL2(context);
        } else if (alert.getIntAlertType() == 1001) {
            launchWebViewForAlert(context, alert, view);
        } else if (alert.getIntAlertType() == 47
                || alert.getIntAlertType() == 46) {
            intent = launchCreditScore(context, alert);
        }

        if (intent != null) {
            context.startActivity(intent);
            launched = true;
        }

        // The in-memory flag is cleared at once, so callers see the alert as read before the
        // background step finishes.
        alert.setNewAlert(false);
        final long alertId = alert.getId();
        // Only positive ids are persisted: the local new flag and the server's viewed state are
        // updated, then a broadcast tells the notification receiver that an alert was clicked.
        if (alertId > 0) {
            App.getDelegate().runInBackground(new Runnable() {
                @Override
                public void run() {
                    long alerts[] = {alertId};
                    AlertDao.getInstance().clearNewFlag(alerts);
                    AlertService.markAlertsViewed(alerts);
                    DataUtils.sendBroadcast("com.lorlemex.notification.ALERT_CLICKED", "com.lorlemex.core.util.NotificationService$Receiver");
                }
            });
        }

        return launched;
    }

    /**
     * Builds the credit router Intent used for alert types 46 and 47; source is the Mixpanel label
     * for the type, and parent and scope_area both say notifications.
     */
    private static Intent launchCreditScore(Context context, AlertDto alert) {
        Intent intent = new Intent();
        intent.setClassName(context, MintConstants.ACTIVITY_CREDIT_ROUTER);
        intent.putExtra("source", getMixpanelSource(alert));

        intent.putExtra("parent", "notifications");
        intent.putExtra("scope_area", "notifications");

        return intent;
    }

    private static Intent launchTxnListForAlert(Context context, AlertDto alert, int range) {

        // Returns null when the alert has no category (null or zero), which leaves onClickAlert
        // with nothing to start. Otherwise the filter covers the given range around the alert date
        // and the category with its subcategories, serialized to JSON under filter_spec.
        Long catId = alert.getCategoryId();
        if (catId != null && catId != 0) {
            Intent intent = new Intent();
            FilterSpec fs = new FilterSpec();
            fs.setRange(range, alert.getDate());
            fs.setCategoriesIncluded(new long[] {catId});
            fs.setWithSubcategoriesIncluded(true);

            intent.putExtra("source", getMixpanelSource(alert));

            intent.putExtra("caller_screen", FeedUtils.class.getName());
            intent.setClassName(context.getPackageName(), MintConstants.getTransactionListActivity());
            intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(fs));
            // Tablets return to overview, phones to the alerts list.
            if (DataUtils.isTablet()) {
                intent.putExtra("parent", "overview");
            } else {
                intent.putExtra("parent", "alerts");
            }
            // The category name, looked up with the flag set to true, becomes the breadcrumb only
            // when found.
            CharSequence txt = CategoryDao.getInstance().getCategoryNameForId(catId, true);
            if (txt != null) {
                intent.putExtra("breadCrumbs", txt.toString());
            }

            return intent;
        }
        return null;
    }

    /**
     * Intent for the budget viewer, opened for alert type 9.
     */
    private static Intent getBudgetL2(Context context) {
        Intent intent = new Intent();

        intent.setClassName(context, MintConstants.getBudgetViewerActivity());
        intent.putExtra("source", "notifications");
        intent.putExtra("parent", "notifications");
        intent.putExtra("screen", "budgets");
        return intent;
    }

    /**
     * Builds the transaction-list Intent for the alert's account, using the same range code and
     * alert date as type 8 alerts. Fee alerts with a category also narrow the list to that
     * category and its subcategories; other alerts keep every category of the account.
     */
    public static Intent launchTxnListForAlertWithAccount(Context context, AlertDto
            alert, AccountDto account) {

        String accountName = account.getAccountName();

        Intent intent = new Intent();
        FilterSpec fs = new FilterSpec();
        // An empty excluded list keeps no category out of the results.
        fs.setCategoriesExcluded(new long[0]);
        fs.setRange(3, alert.getDate());
        fs.setAccountId(account.getId());

        if (alert.isAlertTypeFee()) {
            Long catId = alert.getCategoryId();
            if (catId != null && catId != 0) {
                fs.setCategoriesIncluded(new long[] { catId });
                fs.setWithSubcategoriesIncluded(true);
            }
        }

        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(fs));
        intent.putExtra(".fi_name", account.getFiName());
        intent.putExtra(".account_name", accountName);
        // The account name doubles as the breadcrumb.
        intent.putExtra("breadCrumbs", accountName);
        intent.putExtra("source", getMixpanelSource(alert));

        if (DataUtils.isTablet()) {
            intent.putExtra("parent", "overview");
        } else {
            intent.putExtra("parent", "alerts");
        }

        intent.putExtra("caller_screen", FeedUtils.class.getName());
        intent.setClassName(context.getPackageName(), MintConstants.getTransactionListActivity());
        return intent;
    }

    /**
     * Opens the alert's mobile link in a custom tab, falling back to WebViewActivity. Nothing
     * happens when ViewUtil.checkAndDisableView returns false for the view or when both links are
     * null, and the context must be an Activity because of the cast below.
     */
    public static void launchWebViewForAlert(final Context context, final AlertDto alert, View view) {
        if (!ViewUtil.checkAndDisableView(view, 200)) {
            return;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(context.getApplicationContext(), R.color.app_color));
        builder.setShowTitle(true);
        CustomTabsIntent customTabsIntent = builder.build();

        // The first mobile link wins; the second is used only when the first is null.
        URI url = alert.getOfferMobileUrl1();
        if (null == url) {
            url = alert.getOfferMobileUrl2();
        }

        if (null != url) {
            CustomTabActivityHelper.CustomTabFallback fallback = new CustomTabActivityHelper.CustomTabFallback() {
                @Override
                public void openUri(Activity activity, Uri uri) {
                    Intent webIntent = new Intent();
                    webIntent.setClassName(activity, MintUtils.getActivityName(WebViewActivity.class.getName()));
                    webIntent.putExtra("url", uri.toString());
                    webIntent.putExtra("name", "Mint");
                    activity.startActivity(webIntent);
                }
            };

            Uri uri = Uri.parse(url.toString());
            CustomTabActivityHelper.openCustomTab((Activity) context, customTabsIntent, uri, fallback);
        }
    }

    /**
     * Label for the alert type, used as the source extra of the screens opened from alerts;
     * unlisted types get the generic alert label.
     */
    private static String getMixpanelSource(AlertDto alert) {
        switch (alert.getIntAlertType()) {
            case 2:
                return "large purchase alert";

            case 3:
                return "large deposit alert";

            case 8:
                return "high spending alert";

            case 9:
                return "over budget alert";

            case 23:
                return "fee late payment alert";

            case 46:
                return "Credit Balance Increased";

            case 47:
                return "Credit Balance Decreased";

            default:
                return "alert";
        }
    }

    /**
     * Builds the long-press menu for a feed row. groupId becomes each item's group, which
     * onContextItemSelected reads back as the list index for non-advice menus. Delete-all entries
     * appear only when listSize exceeds 1: feed lists get the type-specific one, other lists the
     * mixed delete-all. An advice with a non-empty call to action adds an item titled by that
     * text, and any other row type gets only a haptic long press and no entries.
     */
    public static void onCreateContextMenu(ContextMenu menu, View v, Object item, int groupId, int listSize, boolean isFeedList) {
        Context context = App.getInstance();
        if (item instanceof AlertDto) {
            menu.setHeaderTitle(context.getString(R.string.mint_options));
            menu.add(groupId, FeedUtils.ID_DELETE_ONE_ALERT, ID_DELETE_ONE_ALERT, R.string.mint_delete_one_alert);

            if (listSize > 1) {
                if (isFeedList) {
                    menu.add(groupId, FeedUtils.ID_DELETE_ALL_ALERTS, ID_DELETE_ALL_ALERTS, R.string.mint_delete_all_alerts);
                } else {
                    menu.add(groupId, FeedUtils.ID_DELETE_ALL_BOTH, ID_DELETE_ALL_BOTH, R.string.mint_delete_all_alert_advice);
                }
            }
        } else if (item instanceof AdviceDto) {
            menu.setHeaderTitle(context.getString(R.string.mint_options));
            menu.add(groupId, FeedUtils.ID_DELETE_ONE_ADVICE, ID_DELETE_ONE_ADVICE, R.string.mint_delete_one_offer);

            if (listSize > 1) {
                if (isFeedList) {
                    menu.add(groupId, FeedUtils.ID_DELETE_ALL_ADVICE, ID_DELETE_ALL_ADVICE, R.string.mint_delete_all_offers);
                } else {
                    menu.add(groupId, FeedUtils.ID_DELETE_ALL_BOTH, ID_DELETE_ALL_BOTH, R.string.mint_delete_all_alert_advice);
                }
            }
            String callToAction = ((AdviceDto) item).getCallToAction();
            if (callToAction != null && callToAction.length() != 0) {
                menu.add(groupId, FeedUtils.ID_CALL_TO_ACTION, FeedUtils.ID_CALL_TO_ACTION, callToAction);
            }
        } else {
            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }


    /**
     * Single-entry menu: id is the group, title serves as both the item id and its order, and the
     * label is always the delete-one-alert string.
     */
    public static void onCreateContextMenu(ContextMenu menu, int id, int title) {
        menu.setHeaderTitle(App.getInstance().getString(R.string.mint_options));
        menu.add(id, title, title, R.string.mint_delete_one_alert);
    }


    /**
     * Resolves a menu choice against objects and returns false only for an unknown item id. The
     * row is found by position for advice menus and by the item's group id otherwise, shifted in
     * AlertsActivity as noted below. An index past the list end leaves object null, so the
     * single-item cases do nothing yet still return true.
     */
    public static boolean
    onContextItemSelected(Activity activity, int groupId, MenuItem item, List<?> objects, int position, String contextMenuFor) {
        int listIndex;
        if (contextMenuFor != null && contextMenuFor.equals("advice")) {
            listIndex = position;
        } else {
            listIndex = item.getGroupId();
            if (activity != null && activity instanceof AlertsActivity) {
                AlertsActivity alertsActivity = (AlertsActivity) activity;
                if (alertsActivity.getRecyclerView() != null && alertsActivity.getRecyclerView().getAdapter() != null && alertsActivity.getRecyclerView().getAdapter() instanceof NotificationsAdapter) {
                    NotificationsAdapter notificationsAdapter = (NotificationsAdapter) alertsActivity.getRecyclerView().getAdapter();
                    // The "account needs attention" header row shifts list positions by one
                    if (notificationsAdapter.getViewModel() != null && notificationsAdapter.getViewModel().getAccountNeedAttentionViewModel() != null && notificationsAdapter.getViewModel().getAccountNeedAttentionViewModel().shouldShow() && listIndex>0) {
                        // Example: with the header shown, group id 3 selects objects.get(2), while
                        // group id 0 is left as is.
                        listIndex--;
                    }
                }
            }
        }

        Object object = null;
        if (objects.size() > listIndex) {
            object = objects.get(listIndex);
        }

        // Each case collects targets first and calls the services only when something was
        // collected, so an empty selection makes no service call.
        switch (item.getItemId()) {
            case FeedUtils.ID_DELETE_ONE_ALERT:
                List<Long> alertIds = new ArrayList<Long>();
                if (object instanceof AlertDto) {
                    alertIds.add(((AlertDto) object).getId());
                }

                if (alertIds.size() > 0) {
                    AlertService.deleteAlerts(alertIds);
                }
                break;
            case FeedUtils.ID_DELETE_ONE_ADVICE:
                AdviceDto offer;
                List<AdviceDto> offers2Delete = new ArrayList<AdviceDto>();
                if (object instanceof AdviceDto) {
                    offer = (AdviceDto) object;
                    // The dismiss is tracked before the server call and the local delete.
                    FeedUtils.trackOffersInMixPanel(offer, FeedUtils.MIXPANEL_SOURCE_ADVICE_LIST, "ad ignore", "dismiss");
                    offers2Delete.add(offer);
                }

                if (offers2Delete.size() > 0) {
                    for (AdviceDto adviceDto : offers2Delete) {
                        AdviceService.dismissAdvice(adviceDto);
                    }
                    AdviceDao.getInstance().deleteDtos(offers2Delete);
                }

                break;
            case FeedUtils.ID_DELETE_ALL_BOTH:
            case FeedUtils.ID_DELETE_ALL_ALERTS:
            case FeedUtils.ID_DELETE_ALL_ADVICE:
                alertIds = new ArrayList<Long>();
                offers2Delete = new ArrayList<AdviceDto>();

                // Walks the list from its last element to the first. The chosen item decides what
                // is collected: delete-all-both takes alerts and advice, delete-all-alerts only
                // alerts, delete-all-advice only advice. Example: objects [alert, advice] with
                // ID_DELETE_ALL_ALERTS collects the alert id and skips the advice.
                for (int i = objects.size(); --i >= 0; ) {
                    object = objects.get(i);
                    if (object instanceof AlertDto &&
                            (item.getItemId() != ID_DELETE_ALL_ADVICE)) {
                        alertIds.add(((AlertDto) object).getId());
                    } else if (object instanceof AdviceDto &&
                            (item.getItemId() != ID_DELETE_ALL_ALERTS)) {
                        offer = (AdviceDto) object;
                        FeedUtils.trackOffersInMixPanel(offer, FeedUtils.MIXPANEL_SOURCE_ADVICE_LIST, "ad ignore", "dismiss all");
                        offers2Delete.add(offer);
                    }
                }

                if (alertIds.size() > 0) {
                    AlertService.deleteAlerts(alertIds);
                }

                if (offers2Delete.size() > 0) {
                    for (AdviceDto adviceDto : offers2Delete) {
                        AdviceService.dismissAdvice(adviceDto);
                    }
                    AdviceDao.getInstance().deleteDtos(offers2Delete);
                }
                break;
            case FeedUtils.ID_CALL_TO_ACTION:
                if (object instanceof AdviceDto) {
                    AdviceDto offer2 = (AdviceDto) object;
                    FeedUtils.trackOffersInMixPanel(offer2, FeedUtils.MIXPANEL_SOURCE_ADVICE_LIST, "ad click", "menu");
                    // The call-to-action item opens the advice as a tap would, with the
                    // OffersOverviewList placement and the menu's position.
                    FeedUtils.onClickAdvice(activity, offer2, "OffersOverviewList", position);
                }

                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Handles the year-in-review menu item by storing the dismissal preference and reporting it;
     * every title id, handled or not, returns true.
     */
    public static boolean onContextItemSelected(Activity activity, int titleId) {
        switch (titleId) {
            case FeedUtils.ID_DELETE_YEAR_IN_REVIEW:
                UserPreferences.getInstance(activity).put("year_in_review_alert_dismissed", true);
                Reporter.getInstance(activity).reportEvent(new Event("yearInReviewAlertDismissed"));
                trackYearInReviewEvent(activity);
        }
        return true;
    }

    private static void trackYearInReviewEvent(Context context) {
        // Engagement event naming the notifications screen and the year-in-review card with a
        // dismiss action; the last two arguments are null.
        SegmentInOnePlace.INSTANCE.trackContentEngagedV2(context, "notifications", "notifications", "card", "dismiss|dismiss", "year_in_review_card",null, null);
    }

    /**
     * Sends a Mixpanel event for an offer. The new property carries isViewed() as it stands, and
     * method is added only for a non-null action. If building the JSON fails, the error is logged
     * and the event is still sent with the properties set before the failure.
     */
    public static void trackOffersInMixPanel(AdviceDto offer, String source, String eventType, String action) {
        JSONObject props = new JSONObject();
        try {
            props.put("source", source);
            props.put("new", offer.isViewed());
            props.put("name", offer.getCampaignName());
            props.put("priority", offer.getPriority());
            props.put("offerid", offer.getOfferId());
            if (action != null) {
                props.put("method", action);
            }
            props.put("adviceid", offer.getAdviceVersionedId());

        } catch (JSONException e) {
            Log.e("Mixpanel", "Error making JSON object for offers");
        }
        Mixpanel.track(eventType, props);
    }

    /**
     * Reports a smart-ad event, with the offer's insertion id, to Intuit Analytics only.
     */
    public static void trackOfferInIAC(Context context, String event, BUPOffer offer) {
        Event iacEvent = new Event(event);
        iacEvent.addProp("smart_ad_offer_id", offer.getInsertionId());
        Reporter.getInstance(context).reportToIAC(iacEvent);
    }

    /**
     * Reports a smart-ad event, with the offer's insertion id, to Intuit Analytics and to the
     * reports service.
     */
    public static void trackOfferInIACAndSplunk(Context context, String event, BUPOffer offer) {
        Event splunkEvent = new Event(event);
        splunkEvent.setShouldReportToIntuitAnalytics(true);
        splunkEvent.addProp("smart_ad_offer_id", offer.getInsertionId());
        Reporter.getInstance(context).reportEvent(splunkEvent);
    }

    /**
     * Queues a click event for the ad and opens its click URL. Returns true only when the URL was
     * opened; a null ad is neither tracked nor opened.
     */
    public static boolean onClickAd(Activity activity, BUPOffer ad) {
        if (ad == null)
            return false;
        // The click is queued before the URL is checked, so an ad with an empty or unparsable
        // click URL is still counted as clicked.
        BatchManager.getInstance(activity, new MintLoggingDelegateImpl()).trackEvent(TrackEvent.TYPE.click, ad);
        if (TextUtils.isEmpty(ad.getClickUrl()))
            return false;
        URI clickUri;
        try {
            // URI.create turns a syntax error into IllegalArgumentException, which is logged and
            // reported as not handled.
            clickUri = URI.create(ad.getClickUrl());
        } catch (IllegalArgumentException e) {
            Log.e(FeedUtils.class.getSimpleName(), "Cannot parse ad click url", e);
            return false;
        }
        // With launchWebView false, the WebView is used only when the host matches the domain
        // check in launchWebView.
        return followUrl(activity, clickUri, false);
    }

    /**
     * Reports the click under the given event name, then tracks and opens the offer as onClickAd
     * does.
     */
    public static boolean onClickOffer(Activity activity, String event, BUPOffer offer) {
        if (offer == null)
            return false;
        trackOfferInIACAndSplunk(activity, event, offer);
        return onClickAd(activity, offer);
    }

    /**
     * Mixpanel alert view event with the new and total counts; a JSON failure is logged and the
     * event is still sent.
     */
    public static void trackAlertList(String source, int newAlerts, int totalAlerts) {
        JSONObject props = new JSONObject();
        try {
            props.put("source", source);
            props.put("new", newAlerts);
            props.put("total", totalAlerts);
        } catch (JSONException e) {
            Log.e("Mixpanel", "Error making JSON object for offers");
        }
        Mixpanel.track("alert view", props);
    }

    /**
     * Counts alerts whose new flag is set by loading every stored alert; an empty table gives 0.
     */
    public static int getTotalNewAlerts() {
        int newAlertCount = 0;
        List<AlertDto> list = AlertDao.getInstance().getAllDtos();
        for (AlertDto dto : list) {
            if (dto.isNew()) newAlertCount++;
        }
        return newAlertCount;
    }

    /**
     * Joins offer id, product code and headline for the given location. Example: offer 42 with
     * headline Save at LOCATION_ADVICE_LIST gives ;42_advicelist_Save, while at LOCATION_TXN_LIST
     * the code is null and the result is ;42_Save. A null advice gives an empty string.
     */
    public static String getProductString(int location, AdviceDto advice) {
        String productCode;

        switch (location) {
            case LOCATION_UPDATES:
                productCode = "feedcard";
                break;

            case LOCATION_ADVICE_LIST:
                productCode = "advicelist";
                break;

            case LOCATION_FEEDS_LIST_TABLET:
                productCode = "feedlist";
                break;

            case LOCATION_WIDGET:
                productCode = "widget";
                break;

            default:
                productCode = null;
                break;
        }

        StringBuilder sb = new StringBuilder(); // ;offerId_productCode_headline

        if (null != advice) {
            sb.append(';');
            sb.append(advice.getOfferId());
            if (null != productCode) {
                sb.append('_');
                sb.append(productCode);
            }
            sb.append('_');
            sb.append(advice.getHeadline());
        }

        return sb.toString();
    }


    /**
     * Adds an alert id to the batch that is flushed when the session runnable runs; a repeated id
     * is stored once because the batch is a set.
     */
    public static void addAlertToMarkViewed(Long id) {
        AlertsToMarkViewed.getInstance().add(id);
    }

    /**
     * Set of alert ids waiting to be marked viewed, which is also the runnable that flushes them.
     * The first add into an empty set registers it with CoreDelegate, so one registration covers a
     * batch; run empties the set, and the next add registers again.
     */
    private static class AlertsToMarkViewed extends HashSet<Long> implements Runnable {
        private static AlertsToMarkViewed theInstance;

        public static AlertsToMarkViewed getInstance() {
            // Creates the shared instance on first use and returns that same one afterwards.
            if (theInstance == null) {
                theInstance = new AlertsToMarkViewed();
            }
            return theInstance;
        }

        @Override
        synchronized public boolean add(Long id) {
            if (this.size() == 0) {
                CoreDelegate.getInstance().addSessionRunnable(this);
            }
            return super.add(id);
        }

        /**
         * Sends the counts first, then marks the batch viewed on the server, clears the local new
         * flag and empties the set; an empty set does nothing. Example: 10 stored alerts, 4 of
         * them new, and 2 pending ids send 10, 4 and 2. Since run and add share the instance lock,
         * an id added during a flush waits until it ends.
         */
        synchronized public void run() {
            int size = this.size();
            if (size > 0) {
                sendAlertCountsToGoogleDoc(AlertDao.getInstance().getAllDtos().size(),
                        AlertDao.getInstance().getNewAlerts().size(), size);
                long[] idsToUpdate = Longs.toArray(this);

                AlertService.markAlertsViewed(idsToUpdate);
                AlertDao.getInstance().clearNewFlag(idsToUpdate);

                this.clear();
            }
        }

        /**
         * Action id passed to AsyncAction.launch together with the key below.
         */
        private static final int ACTION_SEND_TO_GOOGLE = 100;

        /**
         * Posts the user id, device type, app version and the three counts as form fields,
         * submitted off the main thread through SendToGoogleDocService, whose response is returned
         * to AsyncAction.
         */
        private static void sendAlertCountsToGoogleDoc(final int totalAlerts, final int newAlerts, final int viewedAlerts) {

            String userId = MintSharedPreferences.getUserId().toString();
            String type = DataUtils.isTablet() ? "Android Tablet" : "Android Phone";
            final Map<String, String> docFields = new HashMap<String, String>();
            docFields.put("entry_399647924", userId);
            docFields.put("entry_854390998", type); // product type
            docFields.put("entry.1266261398", App.getDelegate().getFullVersion());
            docFields.put("entry_541829146", String.valueOf(totalAlerts));
            docFields.put("entry_1499633219", String.valueOf(newAlerts));
            docFields.put("entry_402736398", String.valueOf(viewedAlerts));

            AsyncAction.launch(new AsyncAction.Key(MinAlertUpdatesFragment.class, 0), ACTION_SEND_TO_GOOGLE, new AsyncAction.Action() {
                @Override
                public ResponseDto run() {
                    SendToGoogleDocService sendToGoogleDocService = new SendToGoogleDocService();
                    return sendToGoogleDocService.sendFeedbackToGoogleSpreadsheet("https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/formResponse", docFields);                }
            });

        }
    }
}
