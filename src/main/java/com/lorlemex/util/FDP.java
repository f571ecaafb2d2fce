/*
 * Central helper for the FDP account-linking flows, shared through the getInstance singleton.
 * Static lookups turn a lowercase flow key such as "refreshconnection" into an activity class name
 * and into the matching Constants flow name. Instance methods keep a maintenance flag and a drawer
 * cool-off window in UserPreferences, and start PFM ticket provisioning. They also time two
 * separate flows, widget and refresh, whose start and end stamps live in fields of the singleton,
 * so the START_TIME, END_TIME and ELAPSED_TIME calls must come in that order.
 */
package com.lorlemex.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.appServices.restServices.PFMProvisionService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Features;

import java.util.List;

public class FDP {

    /**
     * Created eagerly, and getInstance only builds a new one if this field is null, so every
     * caller shares the two timer fields below.
     */
    private static FDP instance = new FDP();
    /**
     * Widget-flow timer, null until getFlowLifeTime(START_TIME) runs; each START_TIME replaces it
     * with a fresh span.
     */
    private LifeSpan widgetFlowLifeTime = null;
    /**
     * Refresh-flow timer, kept apart from the widget timer so both flows can be timed at once;
     * only getRefreshFlowLifeTime touches it.
     */
    private LifeSpan refreshFlowLifeTime = null;

    /**
     * Shared keys and codes for intents, preferences, analytics and events. Some values repeat:
     * EVENT_NAME_ADD_FROM_ANOTHER_ACCOUNT and FDP_ADD_ANOTHER_ACCOUNT are both "add another", and
     * DELETE_PROVIDER and DELETE_REL are both "deleteProvider", so code reading a value back
     * cannot tell the keys in a pair apart.
     */
    public interface Constants {
        String TAG = "FDPFlow";
        String FDP = "FDP";

        int REQUEST_CODE_FTU_ADD_PROVIDER = 1001;
        int REQUEST_CODE_FTU_EDIT_PROVIDER = 1002;
        int PROVIDER_SUCCESS = 1;
        int PROVIDER_CANCEL = 2;
        int F7D_REQUEST_CODE_ADD_PROVIDER = 2000;

        String DRAWER_ENABLED = "com.core.fdp.intent.DrawerEnabled";

        //intent extras
        String EXTRA_FTU_FLOW = "ftu";
        String EXTRA_SUCCESS_FLOW = "successFlow";
        String EXTRA_FAILURE_FLOW = "failureFlow";
        String EXTRA_TIMEOUT_TOAST = "timeoutToast";
        String F7D_TITLE = "f7dTitle";
        String F7D_FOOTER = "f7dFooter";
        String F7D_FTU = "f7dFtu";
        String F7D_INSIGHT = "f7dInsight";
        String FIX_CONNECTION = "fixConnection";
        String ADD_PROVIDER_SSE_REL = "sseEventsToListenFor";
        String STATUS = "status";
        String SOURCE = "source";
        String REFRESH_CONNECTION = "refreshConnection";
        String REFRESH_ALL = "refreshAll";
        String EDIT_CONNECTION = "editConnection";
        String ACQUIRE_TRANSATCIONS = "acquireTransactions";
        String DELETE_PROVIDER = "deleteProvider";
        String PROVIDER_ID = "providerId";
        String PROVIDER_NAME = "providerName";
        String INVOKER = "invoker";

        String EVENT_NAME_ADD_FROM_ANOTHER_ACCOUNT = "add another";
        String EVENT_NAME_ADD_FROM_CREDIT_SCORE_L3 = "tradeline:l3";
        String EVENT_NAME_ADD_FROM_CREDIT_SCORE_L2_SPECIFIC = "tradeline:l2:specific";
        String EVENT_NAME_ADD_FROM_CREDIT_SCORE_L2_GENERIC = "tradeline:l2:generic";
        String EVENT_NAME_ADD_FROM_ACCOUNTS = "accounts";
        String EVENT_NAME_ADD_FROM_THIS_MONTH = "this_month";
        String EVENT_NAME_ADD_FROM_OVERVIEW = "overview";
        String EVENT_NAME_ADD_FROM_SETTINGS = "settings";
        String EVENT_NAME_ADD_FROM_FIX_ACCOUNT = "fix";
        String EVENT_NAME_ADD_FROM_BILLS_OVERVIEW = "billsOverViewCard";
        String EVENT_NAME_ADD_FROM_FTU = "targeted ftu";

        String ANIMATE = "animate";
        String DELETE_REL = "deleteProvider";
        String UPDATE_REL = "updateProvider";
        String REFRESH_REL = "refreshProvider";

        String DISABLE_OFFLINE_BILL = "disableOfflineBillLink";

        String CHANNEL_TYPE = "channelType";
        String WEB_SERVICE = "webService";
        String WEB_INTEGRATION = "webIntegration";
        String OAUTH_MIGRATION = "oauthMigration";
        String FDP_OAUTH = "oauth";
        String FDP_SEARCH = "search";
        String FDP_RECOMMENDED = "recommended";
        String FDP_CHANNEL_OVERVIEW_TAG = "overviewtag";
        /**
         * Preference keys that isCoolOfPeriod reads and resetCoolOfPeriod zeroes: the number of
         * cool-off days and the stored dismiss timestamp.
         */
        String FDP_CM_COOL_OFF_DAYS = "fdpCMCoolOffDays";
        String FDP_DRAWER_DIMISS_TIME = "fdpDrawerDismissTime";
        String FDP_ADD_ANOTHER_ACCOUNT = "add another";
        String FDP_ADD_ANOTHER_ACCOUNT_NO = "fdpAddAnotherNo";
        String FDP_MIGRATION_STATE = "migrationState";

        String WIDGET_EVENT_DONE = "done";
        String WIDGET_EVENT_CANCEL = "cancel";
        String WIDGET_EVENT_OFFLINE_BILL = "onOfflineBill";
        String WIDGET_EVENT_SELECT_PROVIDER = "onSelectProvider";
        String WIDGET_EVENT_CONNECT_SUCCESS = "onConnectSuccess";
        String WIDGET_EVENT_CONNECT_FAIL = "onConnectionFail";
        String WIDGET_EVENT_WIDGET_DISPLAYED = "onWidgetDisplayed";
        String WIDGET_EVENT_AUTH_PROVIDER_SUBMIT = "onAuthProviderSubmit";
        String WIDGET_EVENT_PROVIDER_LOAD_SUCCESS = "onAuthProviderLoadSuccess";
        String WIDGET_EVENT_CORRELATION_ID_RECEIVED = "onCorrelationIdReceived";
        String WIDGET_EVENT_UNSUPPORTED_PROVIDER = "onProviderUnsupported";

        String STATUS_SUCCESS = "success";
        String STATUS_TIMEOUT = "timeout";
        String STATUS_FAILURE = "failure";
        String FDP_MAINTENANCE = "fdpMaintenance";
        long TIMEOUT_60 = 60000;
        long TIMEOUT_300 = 300000;
        long TIMEOUT_10 = 10000;

        String MIGRATION_STATUS_DONE = "pfm-fdp-migration-done";
        String PFM_MIGRATION_STATUS = "pfm-fdp-migration";
        String DELETE_PFM_DATA_ACK = "pfm-provider-delete-ack";
        String NEW_PFM_DATA_AVAILABLE = "new-pfm-provider-data-available";
        String DELETE_BPS_DATA_ACK = "bps-provider-delete-ack";
        String NEW_BPS_DATA_AVAILABLE = "new-bps-provider-data-available";
    }

    private FDP() {}

    public static FDP getInstance() {
        instance = instance != null ? instance : new FDP();
        return instance;
    }

    /**
     * Persists the flag in user preferences, so it holds until set again; isMaintenance reports
     * false when it was never set.
     */
    public void setMaintenance(Context context, boolean maintenance) {
        UserPreferences.getInstance(context).put(Constants.FDP_MAINTENANCE, maintenance);
    }

    public boolean isMaintenance(Context context) {
        return UserPreferences.getInstance(context).getBoolean(Constants.FDP_MAINTENANCE, false);
    }

    /**
     * An FDP user is one the FDP channel is on for (feature 85, the flag the overview reads as FDP
     * support); such users add accounts through FDPAddProviderActivity.
     */
    public boolean isUser(Context context) {
        return App.getDelegate().supports(Features.FDP_CHANNEL_MIGRATION_OAUTH);
    }

    /**
     * Maps a flow key to the fully qualified name of the activity that runs it. Matching is exact
     * and case-sensitive, so "RefreshConnection" returns null, just as an empty, null or unknown
     * key does; callers must handle null before starting an activity by name.
     */
    public static String getActivityName(String flowName) {

        if (TextUtils.isEmpty(flowName)) {
            return null;
        }

        switch (flowName) {
            case "refreshconnection":
                return "com.lorlemex.core.fdp.FDPRefreshConnectionActivity";

            case "editconnection":
                return "com.lorlemex.core.fdp.FDPEditProviderActivity";

            case "oauthmigration":
                return "com.lorlemex.core.fdp.FDPOauthMigrationActivity";

            case "acquiretransaction":
                return "com.lorlemex.core.fdp.FDPAddProviderActivity";

            default:
                return null;
        }
    }

    /**
     * Companion to getActivityName over the same four keys, returning the Constants flow name
     * instead. For example, "refreshconnection" gives FIX_CONNECTION ("fixConnection") and
     * "acquiretransaction" gives ACQUIRE_TRANSATCIONS. Null, empty or unknown keys give null.
     */
    public static String getFlowName(String flowName) {

        if (TextUtils.isEmpty(flowName)) {
            return null;
        }

        switch (flowName) {
            case "refreshconnection":
                return Constants.FIX_CONNECTION;
            case "editconnection":
                return Constants.EDIT_CONNECTION;
            case "oauthmigration":
                return Constants.OAUTH_MIGRATION;
            case "acquiretransaction":
                return Constants.ACQUIRE_TRANSATCIONS;
            default:
                return null;
        }
    }

    /**
     * Fires the provisioning request and returns at once; both callbacks only log, so the caller
     * gets no result and a failure is not retried here.
     */
    public void provisionPFMTicket(Context context) {
        PFMProvisionService pfmProvisionService = new PFMProvisionService(context);
        pfmProvisionService.provisionTicket(new ServiceCaller() {
            @Override public void success(Object result) {
                Log.d(Constants.TAG, "PFM Ticket provision success.");
            }

            @Override public void failure(Exception exception) {
                Log.d(Constants.TAG, "PFM Ticket provision failure: " + exception.getMessage());
            }
        });

    }

    public static enum LifeSpanType {START_TIME, END_TIME, ELAPSED_TIME}

    /**
     * Start and end stamps in milliseconds from System.currentTimeMillis; endTime stays 0 until
     * END_TIME is requested.
     */
    private class LifeSpan {
        private long startTime;
        private long endTime;
    }

    /**
     * Appends ", " after every event, trailing separator included: ["a", "b"] gives "a, b, ". A
     * null or empty list returns null and logs nothing.
     */
    public String logEventList(List<String> eventList) {
        if (eventList == null || eventList.isEmpty()) return null;

        StringBuilder logBuilder = new StringBuilder();
        for (String event : eventList) {
            logBuilder.append(event).append(", ");
        }

        Log.d(Constants.TAG, "FDPEventToListen=" + logBuilder);

        return logBuilder.toString();
    }

    /**
     * Drives the widget-flow timer by phase. START_TIME starts a fresh span and returns its start
     * stamp, and END_TIME stamps the end and returns it. ELAPSED_TIME returns the stored end minus
     * start, so a start of 1000 and an end of 4500 give 3500. It does not stamp an end itself, so
     * END_TIME must come first. END_TIME and ELAPSED_TIME return 0 when no start was recorded.
     */
    public long getFlowLifeTime(LifeSpanType lifeSpan) {
        switch (lifeSpan) {
            case START_TIME:
                widgetFlowLifeTime = new LifeSpan();
                widgetFlowLifeTime.startTime = System.currentTimeMillis();
                return widgetFlowLifeTime.startTime;
            case END_TIME:
                if (widgetFlowLifeTime != null) {
                    widgetFlowLifeTime.endTime = System.currentTimeMillis();
                    return widgetFlowLifeTime.endTime;
                }
                // No span was started, so this falls to the shared return of 0 rather than
                // creating one.
                break;
            case ELAPSED_TIME:
                if (widgetFlowLifeTime != null) {
                    return widgetFlowLifeTime.endTime - widgetFlowLifeTime.startTime;
                }
        }
        return 0;
    }

    /**
     * Same phase logic as getFlowLifeTime, applied to the refresh-flow span; calls here never
     * change the widget-flow stamps.
     */
    public long getRefreshFlowLifeTime(LifeSpanType lifeSpan) {
        switch (lifeSpan) {
            case START_TIME:
                refreshFlowLifeTime = new LifeSpan();
                refreshFlowLifeTime.startTime = System.currentTimeMillis();
                return refreshFlowLifeTime.startTime;
            case END_TIME:
                if (refreshFlowLifeTime != null) {
                    refreshFlowLifeTime.endTime = System.currentTimeMillis();
                    return refreshFlowLifeTime.endTime;
                }
                break;
            case ELAPSED_TIME:
                if (refreshFlowLifeTime != null) {
                    return refreshFlowLifeTime.endTime - refreshFlowLifeTime.startTime;
                }
        }
        return 0;
    }

    /**
     * Writes zero for both the dismiss timestamp and the day count, which isCoolOfPeriod reads as
     * no cool-off in effect.
     */
    public void resetCoolOfPeriod(Context context) {
        long time = 0;
        int days = 0;
        UserPreferences.getInstance(context).put(Constants.FDP_DRAWER_DIMISS_TIME, time);
        UserPreferences.getInstance(context).put(Constants.FDP_CM_COOL_OFF_DAYS, days);
    }

    /**
     * Returns true while the drawer is in its cool-off window. A stored timestamp of 0 means none
     * was set and gives false. Otherwise the day count from DataUtils.convertDatesToDays is
     * compared with the stored days. With 7 days stored, a count of 3 gives true, while 7 or more
     * clears both preferences and gives false, so later calls return false straight from the zero
     * timestamp.
     */
    public boolean isCoolOfPeriod(Context context) {
        long timestamp = UserPreferences.getInstance(context).getLong(Constants.FDP_DRAWER_DIMISS_TIME, 0);
        int days = UserPreferences.getInstance(context).getInt(Constants.FDP_CM_COOL_OFF_DAYS, 0);
        if (timestamp > 0) {
            long numDaysPassed = DataUtils.convertDatesToDays(timestamp);

            if (numDaysPassed >= days) {
                resetCoolOfPeriod(context);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * TextUtils.equals accepts null, so a null channel type falls to the widget screen; only the
     * exact WEB_SERVICE value picks the external screen.
     */
    public @NonNull String getSegmentScreenByChannelType(@Nullable String channelType) {
        if (TextUtils.equals(channelType, Constants.WEB_SERVICE)){
            return "fi_link_account_external";
        } else {
            return "fi_link_account_widget";
        }
    }

    /**
     * True maps to the grace-period state and false to forced migration.
     */
    public @NonNull String getMigrationState(boolean newPopupType) {
        return newPopupType ? "grace_period" : "forced_migration";
    }
}
