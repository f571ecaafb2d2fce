/*
 * Hosts a widget-driven flow that repairs an existing provider connection, reacting to widget
 * events, sending analytics and deciding how the screen ends. handleEvent routes each widget
 * callback by category. On a correlation id it registers the activity with the server-sent-event
 * listener. On a SUCCESS connection status it broadcasts "AddProvider" and starts a 60-second
 * timer. Completion then goes to whichever comes first: the base class's onProviderSuccess hook or
 * the timer's runnable. claimCompletion flips isSuccess under a lock so only the first of them
 * does the finishing work. The "successFlow" and "failureFlow" launch extras make the activity
 * return a result to its caller instead of showing its own dialog, toast or plain finish, and
 * onDestroy cancels the timer and clears the shared state.
 */
package com.lorlemex.core.fdp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent;
import com.intuit.fdxnativelib.AndroidOauth;
import com.intuit.service.Log;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.core.R;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.provider.AddAccountSuccessDialog;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.sse.ServerSentEventListener;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.util.FDP;

import java.util.Map;

public class FDPRefreshConnectionActivity extends FDPBaseActivity {

    /**
     * Completion flag. It is set only through claimCompletion and cleared only in resetValues; the
     * log lines read it without the lock.
     */
    private boolean isSuccess;
    /**
     * Handler and runnable of the pending timeout. Both are non-null only while a timer is
     * scheduled, and resetTimer sets both back to null.
     */
    private Handler handler;
    private Runnable onProviderTimeoutRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The metadata extra may be absent, in which case the events to listen for are left as the
        // base class set them.
        MetaData fdppMetdata = (MetaData) getIntent().getSerializableExtra("metaData");

        // Picks the server-sent events tied to the "refreshProvider" key of the metadata.
        if (fdppMetdata != null)
            setSSEEventsToListenFor(MetaDataUtils.getRelEvents(fdppMetdata, "refreshProvider"));

        // Remove cooloff for specific provider id
        BrokenAccounts.CoolOff.INSTANCE.clearSnooze(this, getIntent()
                .getStringExtra("providerId"));

        // Runs after the event list has been set, so the logged list reflects the metadata when it
        // was present.
        Reporter.getInstance(this).reportEvent(
                new Event("FDPEventToListen")
                        .addProp("events", FDP.getInstance().logEventList(getSseEventsToListenFor()))
                        .addProp("providerId", getIntent().getStringExtra("providerId"))
                        .addProp("providerName", getIntent().getStringExtra("providerName"))
                        .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                        .addProp("flowName", getFlowName()));
    }

    @Override
    public void handleEvent(final String category, final Map<String, Object> eventMap, final Map<String, Object> contextMap) {
        // Events with no context map, or whose widgetId is not "fdp-widget", are ignored;
        // TextUtils.equals yields false for a null widgetId. Categories not named in the switch
        // are also dropped.
        if (contextMap != null) {
            final String widgetId = (String) contextMap.get("widgetId");
            Log.d("FDPFlow", "RefreshConnection event=" + category + ", widgetId=" + widgetId);
            if (eventMap != null)
                Log.d("FDPFlow", "RefreshConnection map keys=" + eventMap.keySet() + " and value=" + eventMap.values());
            if (TextUtils.equals(widgetId, "fdp-widget")) {
                switch (category) {
                    case "onAuthProviderLoadSuccess":
                        // The stored channel type is later copied into both on-demand result
                        // intents.
                        setChannelType((String)eventMap.get("channelType"));
                        Log.d("FDPFlow", "RefreshConnection FDPWidgetAuthProviderLoadSuccess, channelType=" + getChannelType());
                        break;
                    case "onAuthProviderSubmit":
                        final String fdpProviderId = getIntent().getStringExtra("providerId");
                        final String fdpProviderName = getIntent().getStringExtra("providerName");
                        final String fdpCredentialSetId = getIntent().getStringExtra("credentialSetId");
                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPFixConnectionLifeTime")
                                        .addProp("providerId", fdpProviderId)
                                        .addProp("providerName", fdpProviderName)
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", fdpCredentialSetId)
                                        .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));
                        break;
                    case "onCorrelationIdReceived":
                        // The activity registers as a server-sent-event listener here rather than
                        // in onCreate, so it only receives those events after the widget has
                        // produced a correlation id.
                        FDP.getInstance().provisionPFMTicket(this);
                        setCorrelationId((String)eventMap.get("correlationId"));
                        ServerSentEventListener.getInstance().addListener(this);
                        break;
                    case "onConnectSuccess":
                        setConnectionStatus((String)eventMap.get("connectionStatus"));

                        final String providerId = getIntent().getStringExtra("providerId");
                        final String providerName = getIntent().getStringExtra("providerName");
                        final String credentialSetId = getIntent().getStringExtra("credentialSetId");

                        Log.d("FDPFlow", "RefreshConnection FDPFixConnectionSuccess connectionStatus=" + getConnectionStatus() + " isSuccess=" + isSuccess);
                        // An MFA status is only reported. No timer starts and the flow stays open
                        // for the next widget step.
                        if (TextUtils.equals(getConnectionStatus(), "MFA")) {
                            Reporter.getInstance(this).reportEvent(
                                    new Event("FDPFixConnectionMFA")
                                            .addProp("providerId", providerId)
                                            .addProp("providerName", providerName)
                                            .addProp("flowName", getFlowName())
                                            .addProp("credentialSetId", credentialSetId)
                                            .addProp("correlationId", getCorrelationId())
                                            .addProp("connectionStatus", getConnectionStatus()));
                        }
                        // On SUCCESS the connection is not treated as finished yet. The broadcast
                        // goes out, then the timer waits for onProviderSuccess or the 60-second
                        // timeout.
                        if (TextUtils.equals(getConnectionStatus(), "SUCCESS")) {
                            Reporter.getInstance(this).reportEvent(
                                    new Event("FDPFixConnectionSuccess")
                                            .addProp("providerId", providerId)
                                            .addProp("providerName", providerName)
                                            .addProp("flowName", getFlowName())
                                            .addProp("credentialSetId", credentialSetId)
                                            .addProp("correlationId", getCorrelationId())
                                            .addProp("connectionStatus", getConnectionStatus()));
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("AddProvider"));
                            initiateRefreshProviderTimer();
                        }

                        break;
                    case "onConnectionFail":
                        // Listening stops first, then failure and lifetime events with status
                        // "failure" are sent. The activity is not finished here, so the widget
                        // stays on screen.
                        ServerSentEventListener.getInstance().removeListener(this);

                        final String category2 = (String) eventMap.get("category");
                        final String code = (String) eventMap.get("code");
                        final String correlationId = (String) eventMap.get("correlationId");
                        final String intuit_tid = (String) eventMap.get("intuit_tid");

                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPFixConnectionFail")
                                        .addProp("providerId", getIntent().getStringExtra("providerId"))
                                        .addProp("providerName", getIntent().getStringExtra("providerName"))
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                                        .addProp("category", category2)
                                        .addProp("code", code)
                                        .addProp("correlationId", correlationId)
                                        .addProp("intuit_tid", intuit_tid)
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPFixConnectionLifeTime")
                                        .addProp("providerId", getIntent().getStringExtra("providerId"))
                                        .addProp("providerName", getIntent().getStringExtra("providerName"))
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                                        .addProp("category", category2)
                                        .addProp("code", code)
                                        .addProp("correlationId", correlationId)
                                        .addProp("intuit_tid", intuit_tid)
                                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                        .addProp("status", "failure")
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        // The failure code from the event map is passed as the tracked detail for
                        // the failed account-link screen.
                        SegmentInOnePlace.INSTANCE.trackEvent(this,
                                getIntent().getStringExtra("scope_area"),
                                "fi_link_account_widget",
                                "failed",
                                "fi_connect_edit",
                                getIntent().getStringExtra("fi_text"),
                                "viewed",
                                "screen",
                                code,
                                null,
                                getIntent().getStringExtra("fi_connection_type"),
                                getIntent().getStringExtra("providerName"),
                                getIntent().getStringExtra("error_code"),
                                null, null);
                        break;
                    case "done":
                        // Unregisters before finishing so no further server-sent events reach a
                        // closing activity.
                        ServerSentEventListener.getInstance().removeListener(this);
                        finish();
                        break;
                    case "cancel":
                        ServerSentEventListener.getInstance().removeListener(this);

                        Log.d("FDPFlow", "RefreshConnection FDPFixConnectionClosed");
                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPFixConnectionClosed")
                                        .addProp("flowName", getFlowName())
                                        .addProp("category", category));
                        // With "failureFlow" set, loadOnDemandFailureScreen returns
                        // RESULT_CANCELED and finishes by itself. Otherwise the activity just
                        // finishes.
                        if (!loadOnDemandFailureScreen()) {
                            finish();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public String getInitialWidgetProps() {
        // Widget props are built from the launching intent, so they carry the same extras read
        // throughout this class.
        return new FDPWidgetConfiguration(this).getRefreshConnectionProps(getIntent());
    }

    /**
     * Does nothing once completion has been claimed. Otherwise resetTimer cancels any pending
     * runnable first, so a repeated SUCCESS event restarts the 60-second window with a single
     * timer instead of stacking two.
     */
    private void initiateRefreshProviderTimer() {
        Log.d("FDPFlow", "RefreshConnection start timer isSuccess=" + isSuccess);
        if (!isSuccess) {
            resetTimer();
            // The no-argument Handler posts to the looper of the calling thread.
            handler = new Handler();
            onProviderTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("FDPFlow", "RefreshConnection FDPFixConnectionTimeout isSuccess=" + isSuccess);
                    // If onProviderSuccess already claimed completion, this returns false and the
                    // timeout does nothing. For example, success at 40 s makes the later 60 s run
                    // a no-op.
                    if (claimCompletion()) {
                        final String providerId = getIntent().getStringExtra("providerId");
                        final String providerName = getIntent().getStringExtra("providerName");
                        final String credentialSetId = getIntent().getStringExtra("credentialSetId");

                        Reporter.getInstance(FDPRefreshConnectionActivity.this).reportEvent(
                                new Event("FDPFixConnectionLifeTime")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("correlationId", getCorrelationId())
                                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                        .addProp("status", "timeout")
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        // Listening stops only after the lifetime event with status "timeout" has
                        // been reported.
                        ServerSentEventListener.getInstance().removeListener(FDPRefreshConnectionActivity.this);

                        Reporter.getInstance(FDPRefreshConnectionActivity.this).reportEvent(
                                new Event("FDPFixConnectionTimeout")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("correlationId", getCorrelationId())
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        // With "successFlow" set, the caller gets RESULT_OK and the success path
                        // finishes. Otherwise the result code is 1 (the value of
                        // Activity.RESULT_FIRST_USER), and a timeout toast, a refresh, tracking
                        // and finish follow.
                        if (!loadOnDemandSuccessScreen()) {
                            setResult(0x1);
                            Toast.makeText(FDPRefreshConnectionActivity.this, R.string.fdp_fix_timeout_toast, Toast.LENGTH_LONG).show();
                            MintUtils.initiateRefresh(true, false);
                            SegmentInOnePlace.INSTANCE.trackEvent(FDPRefreshConnectionActivity.this,
                                    getIntent().getStringExtra("scope_area"),
                                    "fi_link_account_widget",
                                    "displayed",
                                    "toast",
                                    getIntent().getStringExtra("fi_text"),
                                    "viewed",
                                    "screen",
                                    getString(R.string.fdp_fix_timeout_toast),
                                    null,
                                    getIntent().getStringExtra("fi_connection_type"),
                                    getIntent().getStringExtra("providerName"),
                                    getIntent().getStringExtra("error_code"),
                                    null, null);
                            finish();
                        }
                    }
                }
            };
            // 60000 ms is 60 seconds after the SUCCESS status.
            handler.postDelayed(onProviderTimeoutRunnable, 60000);
        }
    }

    @Override
    protected void onProviderSuccess() {
        Log.d("FDPFlow", "RefreshConnection FDPFixConnectionSuccessDisplayed isSuccess=" + isSuccess);
        if (claimCompletion()) {
            ServerSentEventListener.getInstance().removeListener(this);
            final String providerId = getIntent().getStringExtra("providerId");
            final String providerName = getIntent().getStringExtra("providerName");
            final String credentialSetId = getIntent().getStringExtra("credentialSetId");

            FDP.getInstance().provisionPFMTicket(this);

            Reporter.getInstance(this).reportEvent(
                    new Event("FDPFixConnectionLifeTime")
                            .addProp("providerId", providerId)
                            .addProp("providerName", providerName)
                            .addProp("flowName", getFlowName())
                            .addProp("credentialSetId", credentialSetId)
                            .addProp("correlationId", getCorrelationId())
                            .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                            .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                            .addProp("status", "success")
                            .addProp("origin", getIntent().getStringExtra("scope_area")));

            Reporter.getInstance(this).reportEvent(
                    new Event("FDPFixConnectionSuccessDisplayed")
                            .addProp("providerId", providerId)
                            .addProp("providerName", providerName)
                            .addProp("flowName", getFlowName())
                            .addProp("credentialSetId", credentialSetId)
                            .addProp("correlationId", getCorrelationId())
                            .addProp("origin", getIntent().getStringExtra("scope_area")));

            SegmentInOnePlace.INSTANCE.trackEvent(this,
                    getIntent().getStringExtra("scope_area"),
                    "fi_link_account_widget",
                    "completed",
                    "fi_connect_edit",
                    getIntent().getStringExtra("fi_text"),
                    "viewed",
                    "screen",
                    null,
                    null,
                    getIntent().getStringExtra("fi_connection_type"),
                    getIntent().getStringExtra("providerName"),
                    getIntent().getStringExtra("error_code"),
                    null, null);

            // Tells local receivers which credential set was fixed, using the credentialSetId
            // extra of the launching intent.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("accountFixed").putExtra("credentialSetId", getIntent().getStringExtra("credentialSetId")));
            // The dialog or on-demand finish is posted to the main thread, whichever thread
            // invokes this hook.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!loadOnDemandSuccessScreen()) {
                        new AddAccountSuccessDialog(FDPRefreshConnectionActivity.this, -1, -1).show();
                        MintUtils.initiateRefresh(true, false);
                    }
                }
            });
            // Cancels the pending timeout. Its runnable would already lose claimCompletion, but
            // cancelling also drops the handler and runnable references.
            resetTimer();
        }
    }

    @Override
    public void track(@NonNull StandardEvent standardEvent, Map<String, Object> map) {
        // Standard events are only logged here and are not forwarded to the reporter.
        Log.d("FDPFlow", "event=" + standardEvent.name + ", context=" + map);
    }

    /**
     * Returns true after setting RESULT_OK, refreshing and finishing when "successFlow" is true.
     * False means the caller must show its own success UI.
     */
    private boolean loadOnDemandSuccessScreen() {
        if (getIntent().getBooleanExtra("successFlow", false)) {
            Intent intent = new Intent();
            // getExtras is non-null here, because the boolean extra was just read as true.
            intent.putExtra("providerName", getIntent().getExtras().getString("providerName", null));
            intent.putExtra("channelType", getChannelType());
            setResult(RESULT_OK, intent);
            MintUtils.initiateRefresh();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Failure counterpart of loadOnDemandSuccessScreen. The status extra holds the last connection
     * status, which is null if no onConnectSuccess arrived.
     */
    private boolean loadOnDemandFailureScreen() {
        if (getIntent().getBooleanExtra("failureFlow", false)) {
            Intent intent = new Intent();
            intent.putExtra("providerName", getIntent().getExtras().getString("providerName", null));
            intent.putExtra("status", getConnectionStatus());
            intent.putExtra("channelType", getChannelType());
            setResult(RESULT_CANCELED, intent);
            MintUtils.initiateRefresh();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public String getTrackingScreenName() { return null; }

    @Override
    public String getFlowName() {
        // Used as the flowName property on every event this activity reports.
        return "fixConnection";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles the redirect that ends an OAuth flow; only intents carrying both an action and
        // data are treated as one.
        super.onNewIntent(intent);

        if (intent.getAction() != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String sourceId = uri.getQueryParameter("sourceId");
            String token = uri.getQueryParameter("response_token");
            // The query is cleared before logging so the response token never reaches the log.
            Log.d("FDPFlow", "RefreshConnection Oauth url=" + uri.buildUpon().clearQuery().build());
            // this is the redirect call at the end of oauth flow, forward it to the widget
            AndroidOauth.sendEvent("oauthURL", uri.toString());

            // The token is reported only as "empty" or "value", never as its content.
            Reporter.getInstance(this).reportEvent(
                    new Event("FDPDCTokenForwarded")
                            .addProp("flowName", getFlowName())
                            .addProp("providerId", getIntent().getStringExtra("providerId"))
                            .addProp("providerName", getIntent().getStringExtra("providerName"))
                            .addProp("sourceId", sourceId)
                            .addProp("token", TextUtils.isEmpty(token) ? "empty" : "value"));
        }
    }

    /**
     * Clears the completion flag and the correlation id, connection status and channel type kept
     * by the base class. It is called only from onDestroy.
     */
    private void resetValues() {
        Log.d("FDPFlow", "RefreshConnection resetValues");
        isSuccess = false;
        setCorrelationId(null);
        setConnectionStatus(null);
        setChannelType(null);
    }

    // Sets isSuccess atomically; returns true only for the first caller.
    private synchronized boolean claimCompletion() {
        // The check and the set happen inside one lock on the activity, so of the timer runnable
        // and onProviderSuccess exactly one gets true.
        if (isSuccess) return false;
        isSuccess = true;
        return true;
    }

    /**
     * Works with nothing pending and always leaves both timer fields null, so a later
     * initiateRefreshProviderTimer starts fresh.
     */
    private void resetTimer() {
        Log.d("FDPFlow", "RefreshConnection resetTimer");
        if (handler != null && onProviderTimeoutRunnable != null)
            handler.removeCallbacks(onProviderTimeoutRunnable);
        handler = null;
        onProviderTimeoutRunnable = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending timeout so its runnable cannot report, toast or finish after the
        // activity is destroyed.
        resetTimer();
        resetValues();
    }
}
