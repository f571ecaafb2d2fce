/*
 * Builds analytics events as JSON property sets and hands them to the app's Reporter. Each track
 * helper fills a JSONObject under the key constants declared here, then calls track. track logs
 * the event, turns every property into a string map through jsonToMap and reports it unless
 * running as a unit test. String-returning helpers give back the logged message, or a warning text
 * when building the properties throws JSONException; trackAdviceSeen returns null when given no
 * advice. The provider helpers at the end map a ProviderType to the short labels used as property
 * values.
 */
package com.lorlemex.data.util;

import com.intuit.service.Log;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.enums.ProviderType;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AdviceDto;
import com.lorlemex.data.mm.dto.FiLoginDto;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Our shared Mixpanel event tracking helpers.
 */
public class Mixpanel {

    /**
     * The event and property names below are the literal strings sent with each event, so changing
     * one changes the name the reports record.
     */
    public static final String EVENT_LOGOUT = "logout";
    public static final String PROP_METHOD = "method";

    // Actions
    public static final String ACTION_CREATED = "created";
    public static final String ACTION_TAP = "tap";
    public static final String ACTION_VIEWED = "viewed";
    public static final String PROP_ACTION = "action";

    // Screen tracking
    public static final String PROP_LOCATION = "Location";
    public static final String PROP_LOCATION_TYPE = "Location Type";
    /**
     * Written as a string. trackLocation adds it only when passed a nonzero id, and
     * trackAdviceSeen fills it with the offer id.
     */
    public static final String PROP_UNIQUE_ID = "Unique ID";
    public static final String PROP_ACTION_TYPE = "Action Type";
    public static final String LOC_TYPE_PAGE = "Page";
    public static final String LOC_TYPE_CARD = "Card";
    /**
     * Value stored under PROP_ACTION_TYPE in every click event that trackClick builds.
     */
    public static final String ACTION_TYPE_TAP = "Tap";

    // Click tracking
    public static final String OBJECT_TYPE_BUTTON = "Button";
    /**
     * trackButtonClick, trackMenuItemClick and trackListClick pass these object types to
     * trackClick, which stores them under PROP_OBJECT_TYPE.
     */
    public static final String OBJECT_TYPE_MENU = "Menu";
    public static final String OBJECT_TYPE_LIST = "List";
    public static final String PROP_OBJECT_TYPE = "Object Type";
    public static final String PROP_OBJECT_NAME = "Name";

    public static final String SIMPLE_ADD_BUDGET = "simple add/simpleAddBudgetsCard";
    public static final String HIDE_SIMPLE_ADD_TEST = "hideSimpleAddTest";
    public static final String EVENT_SIMPLE_ADD_ADD_ACCOUNT = "add account";
    public static final String EVENT_SIMPLE_ADD_DISMISS = "dismiss";

    // Miscellaneous event and property names
    public static final String EVENT_ACTION = "Action";
    public static final String PROP_TOTAL = "total";
    public static final String PROP_ERROR = "error";
    public static final String PROP_NEW = "new";
    public static final String LOGGED_IN = "logged in";
    public static final String PROP_CODE = "code";
    public static final String PROP_SESSION_TIME = "time of session";
    public static final String PROP_TAP_TARGET = "tap_target";
    /**
     * trackEvent and trackFIEvent store the source under this key. A null source drops the key,
     * because JSONObject.put removes the key when given a null value.
     */
    public static final String PROP_SOURCE = "source";
    public static final String PROP_APP_LAUNCH = "user launch";
    public static final String PROP_APP_LAUNCH_FROM_SHORTCUTS = "shortcuts";
    public static final String PROP_APP_LAUNCH_FROM_APPINDEX = "appindex";
    public static final String PROP_APP_LAUNCH_FROM_EMAIL = "email";
    public static final String PROP_APP_LAUNCH_FROM_WIDGET = "widget";
    public static final String PROP_APP_LAUNCH_FROM_LOCAL_INSIGHT = "localInsightToNative";
    public static final String EVENT_SIGNUP_START = "signup/start";
    public static final String EVENT_SIGNUP_SUBMIT = "signup/submit";
    public static final String EVENT_SIGNUP_PROVISION = "signup/location";
    public static final String EVENT_SIGNUP_SUCCESS = "signup/success";
    public static final String MIXP_ADD_FI_SOURCE = "onboarding";
    public static final String MIXP_ADD_FI_SOURCE_F7D = "f7d_onboarding";
    public static final String EVENT_CARD_SWIPED = "cardSwiped";
    public static final String EVENT_CARD_CLICKED = "cardClicked";
    public static final String EVENT_CARD_VIEWED = "cardViewed";
    public static final String PROP_CARD_NAME = "card name";
    public static final String EVENT_SUMMARY_SCROLL_BOTTOM = "summary scroll bottom";
    public static final String EVENT_TABS = "tab bar";
    public static final String PROP_TAB = "tab";
    public static final String PROP_STATUS = "status";
    public static final String EVENT_APP_OPEN = "app open";
    public static final String EVENT_TREND_VIEW = "trend view";

    // Login tracking
    public static final String EVENT_LOGIN_START = "login/start";
    public static final String EVENT_LOGIN_SUBMIT = "login/submit";
    public static final String PROP_LOGIN_SUBMIT_EMAIL = "email id";
    /**
     * Same string as PROP_STATUS, so either constant writes the same property.
     */
    public static final String PROP_LOGIN_SUBMIT_STATUS = "status";

    // Settings page
    public static final String EVENT_SETTINGS_ACCOUNT = "settings";
    public static final String EVENT_SETTINGS_ACCOUNTS = "settings/accounts";
    public static final String EVENT_SETTINGS_ACCOUNT_EDIT_START = "sub-account edit/start";
    public static final String EVENT_SETTINGS_ACCOUNT_EDIT_SUBMIT = "sub-account edit/submit";
    public static final String EVENT_SETTINGS_ACCOUNT_EDIT_CREDENTIALS_START = "account edit credentials/start";
    public static final String EVENT_SETTINGS_ACCOUNT_EDIT_CREDENTIALS_SUBMIT = "account edit credentials/submit";
    public static final String EVENT_SETTINGS_ACCOUNT_FIX_ACCOUNT_START = "fix account/start";
    public static final String EVENT_SETTINGS_ACCOUNT_HIDE = "hide";
    public static final String EVENT_SETTINGS_ACCOUNT_DELETE_START = "account delete/start";
    public static final String EVENT_SETTINGS_ACCOUNT_DELETE_SUBMIT = "account delete/submit";
    public static final String EVENT_SETTINGS_FEEDBACK = "feedback";
    public static final String EVENT_SETTINGS_ACCOUNT_GOTO_WEBSITE = "account website";

    public static final String EVENT_SETTINGS_OVERVIEW_SETTINGS = "settings/overviewSettings";

    // Password
    public static final String EVENT_PW_RESET = "password reset/start";

    // Add FI flow events
    public static final String EVENT_ADD_ACCOUNT_START = "add account/start";
    /**
     * An alias, not a separate event: tracking either name reports add account/start.
     */
    public static final String EVENT_ADD_FI_START = EVENT_ADD_ACCOUNT_START;

    public static final String EVENT_ADD_ACCOUNT_CATEGORY = "add account/category";
    public static final String EVENT_ADD_ACCOUNT_PROVIDER = "add account/provider";
    public static final String EVENT_ADD_FI_START_SEARCH_ONE_LETTER = "account search/start";
    /**
     * An alias of EVENT_ADD_ACCOUNT_PROVIDER, reported under the same name.
     */
    public static final String EVENT_ADD_FI_PROVIDER = EVENT_ADD_ACCOUNT_PROVIDER;
    public static final String EVENT_ADD_ACCOUNT_RECAPTCHA_RENDERED = "account reCaptcha/rendered";
    public static final String EVENT_ADD_ACCOUNT_RECAPTCHA_SUCCESS = "account reCaptcha/success";
    public static final String EVENT_FORGOT_YOUR_LOGIN = "forgot your login";
    public static final String PROP_CATEGORY_LIST = "categories";
    public static final String PROP_ADD_FI_ERROR_STATE = "error state";
    public static final String PROP_ADD_FI_ERROR_TYPE = "error-type";
    /**
     * Same string as PROP_ACCOUNT_NAME, so both constants write one property.
     */
    public static final String PROP_FI_NAME = "account name";
    public static final String PROP_NAME = "name";
    public static final String PROP_HAS_UNCAT = "has uncategorized";
    public static final String PROP_NUM_DAYS = "number of days";
    public static final String PROP_ADD_FI_CATEGORY = "category";
    public static final String PROP_NUM_CATEGORIES = "number of categories";

    // Blog card tapped
    public static final String EVENT_BLOG_CARD_CLICKED = "blog card tapped";

    //Alert List
    public static final String EVENT_ALERT_LIST = "alert view";

    // Budget tracking
    public static final String PROP_NUMBER = "number";

    //Credit Events
    public static final String EVENT_CREDIT_SIGNUP_START = "fcs signup/start";
    public static final String EVENT_CREDIT_SIGNUP_PII = "fcs signup/submit pii";
    public static final String EVENT_CREDIT_SIGNUP_CHALLENGE = "fcs signup/submit challenge questions";
    public static final String EVENT_CREDIT_LEARN_MORE = "fcs learn more";
    public static final String EVENT_CREDIT_REFRESH = "fcs refresh";
    public static final String EVENT_CREDIT_DETAILS = "fcs details";
    public static final String EVENT_WHY_LINKING_IMPORTANT = "why is linking important";

    public static final String EVENT_CREDIT_SCORE_SMARTAD_LOADED = "Credit score SmartAd loaded";
    public static final String EVENT_CREDIT_SCORE_SMARTAD_VIEWED = "Credit score SmartAd viewed";
    public static final String EVENT_VIEW_IMPRESSION_SUGGESTED_OFFER = "Suggested Offer SmartAd viewed";
    public static final String PROP_VALUE = "value";
    public static final String PROP_PRIORITY = "priority";
    public static final String PROP_ORIGIN = "origin";

    public static final String EVENT_MINT_TO_TAX_FEEDBACK_SUBMIT =
            "minttotax feedback/submit";

    public static final String EVENT_SUMMARY_FEEDBACK_SUBMIT =
            "summary feedback/submit";

    public static final String EVENT_LOCAL_NOTIFICATION =
            "local notification";

    public static final String EVENT_LOCAL_NOTIFICATION_TAP =
            "local notification tap";

    /**
     * trackEventWithType writes its type value under this key.
     */
    public static final String PROP_TYPE = "type";

    public static final String PROP_SOURCE_NOTIFICATION = "push";

    //Advice
    public static final String EVENT_OFFER = "ad click";
    public static final String EVENT_OFFERS_TAB_CLICKED = "offers tab clicked";
    public static final String EVENT_OFFERS_FILTER_CLICKED = "offers filter clicked";
    public static final String EVENT_OFFERS_TAB_SEEN = "offers tab seen";
    public static final String PROP_OFFER_ID = "offerid";
    public static final String PROP_ADVICE_ID = "adviceid";
    /**
     * Same string as PROP_ADD_FI_CATEGORY.
     */
    public static final String PROP_CATEGORY = "category";
    public static final String PROP_FILTER = "filter";
    public static final String EVENT_OFFER_LIST = "advice view";
    public static final String EVENT_OFFER_EXPAND = "inline ad expand";
    public static final String EVENT_OFFER_DISMISS = "ad ignore";
    public static final String EVENT_ADVICE_SEEN = "Advice Seen";

    // Carousel Advice
    public static final String EVENT_CAROUSEL_ADVICE_CLICKED = "carousel advice card clicked";
    public static final String EVENT_CAROUSEL_ADVICE_VIEWED = "carousel advice card viewed";

    //Suggested Offers
    public static final String EVENT_SUGGESTED_OFFER_BIG_CAROUSEL_CLICKED =
            "carousel advice big card clicked";
    public static final String EVENT_SUGGESTED_OFFER_BIG_CAROUSEL_VIEWED =
            "carousel advice big card viewed";
    public static final String EVENT_SUGGESTED_OFFER_SMARTAD_LOADED =
            "Suggested Offer SmartAd loaded";
    public static final String PROP_SMART_AD_OFFER_ID = "smartadofferid";
    /**
     * trackAdviceSeen stores the advice headline under this key.
     */
    public static final String PROP_HEADLINE = "Headline";

    //Appointments
    public static final String EVENT_REMINDER_ADD = "reminder add/start";
    public static final String EVENT_REMINDER_ADDED = "reminder add/submit";
    public static final String EVENT_REMINDER_EDIT = "reminder edit/start";
    public static final String EVENT_REMINDER_EDITED = "reminder edit/submit";
    public static final String EVENT_REMINDER_DELETE = "reminder delete";
    public static final String EVENT_REMINDER_LIST = "reminder view";

    public static final String EVENT_SUGGESTED_REMINDER_ADD = "reminder added";

    //Budgets
    public static final String EVENT_BUDGET_ADD_START = "budget add/start";
    public static final String EVENT_BUDGET_ADD_SUBMIT = "budget add/submit";
    public static final String EVENT_BUDGET_DELETE = "budget delete";
    public static final String EVENT_BUDGET_EDIT_START = "budget edit/start";
    public static final String EVENT_BUDGET_EDIT_SUBMIT = "budget edit/submit";
    public static final String EVENT_BUDGET_LIST = "budget view";

    //Transactions
    public static final String EVENT_TXN_LIST = "transaction view";
    public static final String EVENT_TXN_ADD_SUBMIT = "transaction add/submit";
    public static final String EVENT_TXN_EDIT_START = "transaction edit/start";
    public static final String EVENT_TXN_EDIT_SUBMIT = "transaction edit/submit";
    public static final String EVENT_TXN_ADD_START = "transaction add/start";
    public static final String EVENT_TXN_DELETE = "transaction delete";
    public static final String EVENT_TXN_DETAIL = "transaction detail";
    public static final String PROP_EDIT_TRN = "edit transaction";
    public static final String PROP_PAYMENT_TYPE = "payment type";

    //Accounts
    public static final String EVENT_ACCOUNT_VIEW = "account view";
    public static final String EVENT_ACCOUNT_EDIT = "account edit login/start";
    public static final String EVENT_ACCOUNT_EDITED = "account edit login/submit";
    /**
     * Same string as EVENT_SETTINGS_ACCOUNT_DELETE_START, so reports cannot tell the two events
     * apart.
     */
    public static final String EVENT_ACCOUNT_DELETE = "account delete/start";
    public static final String EVENT_ACCOUNT_DELETE_CONFIRM = "account delete/confirm";
    public static final String EVENT_ACCOUNT_REFRESH = "account refresh";
    public static final String EVENT_ACCOUNTS_CONFIG = "accounts config";
    public static final String EVENT_ACCOUNT_DETAIL = "account detail";
    public static final String PROP_ACCOUNT_NAME = "account name";

    public static final String EVENT_SESSION_END = "session end";
    public static final String VENDOR = "vendor";
    public static final String EVENT_RMA_RATE = "rate";
    /**
     * Same string as EVENT_SETTINGS_FEEDBACK.
     */
    public static final String EVENT_RMA_FEEDBACK = "feedback";

    /**
     * Every trackLocation call reports under this event name.
     */
    public static final String EVENT_LOCATION = "Location View";

    /**
     * The argument order differs: this overload takes the location first, while the three-argument
     * one takes the type first. Passing 0 as the id means no Unique ID property is sent.
     */
    public static String trackLocation(String location, String locationType) {
        return trackLocation(locationType, location, 0);
    }

    /**
     * Example: trackLocation("Page", "Budgets", 42) sends Location=Budgets, Location Type=Page and
     * Unique ID="42". With an id of 0 the Unique ID key is absent.
     */
    public static String trackLocation(String locType, String loc, long unique_id) {
        JSONObject props = new JSONObject();
        try {
            props.put(Mixpanel.PROP_LOCATION, loc);
            props.put(Mixpanel.PROP_LOCATION_TYPE, locType);
            if (unique_id != 0) {
                props.put(Mixpanel.PROP_UNIQUE_ID, Long.toString(unique_id));
            }
            return track(Mixpanel.EVENT_LOCATION, props);
        } catch (JSONException e) {
            String msg = "Unable to track view of " + loc;
            Log.w("com.lorlemex.data", msg, e);
            return msg;
        }
    }

    public static String trackButtonClick(String text, String location, String locationType) {
        return trackClick(text, OBJECT_TYPE_BUTTON, location, locationType);
    }

    public static String trackListClick(String text, String location, String locationType) {
        return trackClick(text, OBJECT_TYPE_LIST, location, locationType);
    }

    public static String trackMenuItemClick(String text, String location, String locationType) {
        return trackClick(text, OBJECT_TYPE_MENU, location, locationType);
    }

    /**
     * Builds every click event; the three wrappers above only fix objectType. Example:
     * trackButtonClick("Save", "Budgets", "Page") reports event Action with Location=Budgets,
     * Location Type=Page, Action Type=Tap, Object Type=Button and Name=Save.
     */
    public static String trackClick(String name, String objectType, String location,
                                    String locationType) {
        JSONObject props = new JSONObject();
        try {
            props.put(PROP_LOCATION, location);
            props.put(PROP_LOCATION_TYPE, locationType);
            props.put(PROP_ACTION_TYPE, ACTION_TYPE_TAP);
            props.put(PROP_OBJECT_TYPE, objectType);
            props.put(PROP_OBJECT_NAME, name);
            return track(EVENT_ACTION, props);
        } catch (JSONException e) {
            String msg = "Unable to track click on " + name + " in " + location;
            Log.w("com.lorlemex.data", msg, e);
            return msg;
        }
    }

    /**
     * The source is null, so the key is dropped and the event goes out with an empty property set.
     */
    public static String trackEvent(String event) {
        return trackEvent(event, null);
    }

    public static String trackEvent(String event, String source) {
        JSONObject props = new JSONObject();
        try {
            props.put(Mixpanel.PROP_SOURCE, source);
            return track(event, props);
        } catch (JSONException e) {
            String msg = "Unable to track event " + event + " with source " + source;
            Log.w("com.lorlemex.data", msg, e);
            return msg;
        }
    }

    /**
     * An institution event: the institution's name, the account's name when an account is given,
     * and the source (keys of null values are left out, as in trackEvent).
     */
    public static String trackFIEvent(String event, FiLoginDto fiLogin, AccountDto account, String source) {
        JSONObject props = new JSONObject();
        try {
            props.put(Mixpanel.PROP_SOURCE, source);
            props.put("fi", fiLogin == null ? null : fiLogin.getFiName());
            props.put("account", account == null ? null : account.getAccountName());
            return track(event, props);
        } catch (JSONException e) {
            String msg = "Unable to track event " + event + " with source " + source;
            Log.w("com.lorlemex.data", msg, e);
            return msg;
        }
    }

    public static String trackAdviceSeen(AdviceDto advice, String location, String locationType) {
        // Unlike the other helpers, a null advice yields null, and nothing is logged or reported.
        if (advice == null) {
            return null;
        }
        JSONObject props = new JSONObject();
        try {
            // The offer id goes out as a decimal string under both offerid and Unique ID, so an
            // offer id of 123 becomes "123" twice. The advice id is stored as getId returns it.
            String offerId = Long.toString(advice.getOfferId());
            props.put(PROP_LOCATION, location);
            props.put(PROP_LOCATION_TYPE, locationType);
            props.put(PROP_HEADLINE, advice.getHeadline());
            props.put(PROP_OFFER_ID, offerId);
            props.put(PROP_UNIQUE_ID, offerId);
            props.put(PROP_ADVICE_ID, advice.getId());
            return track(EVENT_ADVICE_SEEN, props);
        } catch (JSONException e) {
            String msg = "Unable to track advice [" + advice.getHeadline() + "] seen in " +
                    location;
            Log.w("com.lorlemex.data", msg, e);
            return msg;
        }
    }

    public static String trackEventWithType(String event, String type) {
        JSONObject props = new JSONObject();
        try {
            // A null type drops the key and leaves the event with no properties.
            props.put(Mixpanel.PROP_TYPE, type);
            return track(event, props);
        } catch (JSONException e) {
            String msg = "Unable to track local notification event with type " + type;
            Log.w("com.lorlemex.data", msg, e);
            return msg;
        }
    }

    /**
     * Every helper here ends in this method. The returned string is the debug log line, built from
     * the props' JSON text, and it is returned whether or not the event was reported.
     */
    public static String track(String event, JSONObject props) {
        final String msg = "Event: " + event + " props: " + props;
        Log.d("Mixpanel", msg);

        // Under unit tests only the logging happens; no Event is built or reported.
        if (!App.getDelegate().isUnitTest()) {
            Event metricsEvent = new Event(event);
            // If converting the props fails, the stack trace is printed and the event is still
            // reported, without the props set on it.
            try {
                metricsEvent.setProperties(jsonToMap(props));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Reporter.getInstance(App.getInstance()).reportEvent(metricsEvent);
        }
        return msg;
    }

    /**
     * Flattens the props into a map of strings. getString coerces non-string values to text, so a
     * JSONArray from createPropsAndTrack arrives as its JSON text, such as ["1","2"].
     */
    private static HashMap<String, Object> jsonToMap(JSONObject json) throws JSONException {
        HashMap<String, Object> newMap = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            newMap.put(key, (json.getString(key)));
        }
        return newMap;
    }

    /**
     * Tracks an event with a single property; a null value drops the key. The info log repeats
     * track's message, while the JSONException path logs only the event label.
     */
    public static void createPropsAndTrack(String property, String value, String eventLabel) {
        JSONObject props = new JSONObject();
        try {
            props.put(property, value);
            Log.i("com.lorlemex.data",
                    "Mixpanel tracking " + track(eventLabel, props));

        } catch (JSONException e) {
            Log.w("com.lorlemex.data", "Error in Mixpanel tracking for " + eventLabel);
        }
    }

    /**
     * Flattens a caller's map into string properties before tracking; a null map tracks nothing.
     * Example: {ids=[1, 2], n=3} becomes {"ids":["1","2"],"n":"3"}, and jsonToMap then turns the
     * array into the text ["1","2"].
     */
    public static void createPropsAndTrack(Map<String, Object> properties, String eventLabel) {
        if (properties == null) {
            return;
        }
        JSONObject props = new JSONObject();
        try {
            for (String key : properties.keySet()) {
                Object map = properties.get(key);
                // Any List has each element run through String.valueOf, so the element types do
                // not matter. All other values, null included, become their String.valueOf text,
                // so a null value is sent as "null" rather than dropped.
                if (map instanceof List) {
                    JSONArray array = new JSONArray();
                    for (Object str : (List<Object>) map) {
                        array.put(String.valueOf(str));
                    }
                    props.put(key, array);
                } else {
                    props.put(key, String.valueOf(map));
                }
            }
            track(eventLabel, props);
        } catch (JSONException e) {
            Log.w("com.lorlemex.data", "Error in Mixpanel tracking for " + eventLabel);
        }
    }

    /**
     * The provider must be non-null, since its type is read directly. When ProviderType.from gives
     * null the result is an empty string. The four asset types listed give asset, and every other
     * type gives linked.
     */
    public static String getMixPanelType(Provider provider) {
        ProviderType providerType = ProviderType.from(provider.getType());
        if (providerType == null) {
            return "";
        }

        switch (providerType) {
            case OTHER_PROPERTY:
            case CASH:
            case REAL_ESTATE:
            case VEHICLE:
                return "asset";
            default:
                return "linked";
        }
    }

    /**
     * Uses the same grouping as getMixPanelType, but labels the non-asset types FI.
     */
    public static String getMixPanelCategory(Provider provider) {
        ProviderType providerType = ProviderType.from(provider.getType());
        if (providerType == null) {
            return "";
        }
        switch (providerType) {
            case OTHER_PROPERTY:
            case CASH:
            case REAL_ESTATE:
            case VEHICLE:
                return "asset";
            default:
                return "FI";
        }
    }

    /**
     * Gives a finer label for the same four asset types; for example, VEHICLE gives vehicle. Every
     * other known type gives na.
     */
    public static String getMixPanelSubCategory(Provider provider) {
        ProviderType providerType = ProviderType.from(provider.getType());
        if (providerType == null) {
            return "";
        }
        switch (providerType) {
            case OTHER_PROPERTY:
                return "other";
            case CASH:
                return "cash";
            case REAL_ESTATE:
                return "real estate";
            case VEHICLE:
                return "vehicle";
            default:
                return "na";
        }
    }
}
