/*
 * Runs the edit-connection flow for an existing provider connection, driven by events from an
 * embedded widget whose widgetId is "fdp-widget". handleEvent stores the channel type, correlation
 * id and connection status as they arrive, registers or removes this activity as a
 * server-sent-event listener, and reports analytics for each stage. A "SUCCESS" status broadcasts
 * "AddProvider" and starts a 60-second timeout, which then races the onProviderSuccess override,
 * and claimCompletion lets only the first of the two report and close the flow. When the launching
 * intent sets "successFlow" or "failureFlow", a result intent is returned to the caller instead of
 * a dialog or toast. onDestroy cancels any pending timeout and clears the stored flow state.
 */
package com.lorlemex.core.fdp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent;
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate;
import com.intuit.fdxnativelib.AndroidOauth;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.core.R;
import com.lorlemex.core.brokenAccounts.BrokenAccounts;
import com.lorlemex.core.provider.AddAccountSuccessDialog;
import com.lorlemex.core.provider.AddProviderActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.sse.ServerSentEventListener;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.util.FDP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the view for the edit provider functionality
 */

public class FDPEditProviderActivity extends FDPBaseActivity implements IWidgetEventDelegate {

    /**
     * Kept together with onProviderTimeoutRunnable so resetTimer can cancel the pending timeout;
     * both are null whenever no timeout is scheduled.
     */
    private Handler handler;
    private Runnable onProviderTimeoutRunnable;
    /**
     * Completion flag, set only through claimCompletion and cleared only by resetValues; once
     * true, neither the timeout nor onProviderSuccess does any further work, and
     * initiateEditProviderTimer will not schedule a new timeout.
     */
    private boolean isSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The metadata extra is optional; when it is absent, the set of server-sent events to
        // listen for is not changed here.
        MetaData metaData = (MetaData) getIntent().getSerializableExtra("metaData");
        if (metaData != null) {
            // Narrows the events this flow reacts to down to those the metadata links to
            // "updateProvider".
            super.setSSEEventsToListenFor(MetaDataUtils.getRelEvents(metaData, "updateProvider"));
        }

        // Clear any snooze for this provider
        BrokenAccounts.CoolOff.INSTANCE.clearSnooze(this, getIntent().getStringExtra("providerId"));
        // Reports which events the flow will wait for, together with the provider and
        // credential-set extras that every later event of this flow also carries.
        Reporter.getInstance(this).reportEvent(
                new Event("FDPEventToListen")
                        .addProp("events", FDP.getInstance().logEventList(getSseEventsToListenFor()))
                        .addProp("providerId", getIntent().getStringExtra("providerId"))
                        .addProp("providerName", getIntent().getStringExtra("providerName"))
                        .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                        .addProp("flowName", getFlowName()));

    }

    @Override
    public String getFlowName() {
        // Tags every analytics event this activity sends, which is how edit-connection events are
        // told apart from those of other flows.
        return "editConnection";
    }

    @Override
    public String getInitialWidgetProps() {
        // The widget's starting properties are built from the launching intent's extras in the
        // edit-connection form.
        FDPWidgetConfiguration fdpWidgetConfiguration = new FDPWidgetConfiguration(this);
        return fdpWidgetConfiguration.getEditConnectionProps(getIntent());
    }

    /**
     * Override for the implementation of triggered events by the widget, so that
     * they could be reported and handled.
     * @param event Name of trigger event
     * @param data  Data elements appended to the event as a map
     * @param props Properties associated with the event as a map
     */
    @Override
    public void handleEvent(String event, Map<String, Object> data, Map<String, Object> props) {
        // The widgetId is read from props, so an event that arrives without props is skipped
        // entirely, including its logging.
        if(props != null) {
            final String widgetId = (String) props.get("widgetId");
            Log.d("FDPFlow", "EditProvider event=" + event + ", widgetId=" + widgetId);
            if(data != null) {
                Log.d("FDPFlow", "EditProvider map keys=" + data.keySet() +
                        " and value=" + data.values());
            }
            /**
             * Only if the WidgetID is that of the FDP Widget, we want to handle events
             */
            if(TextUtils.equals(widgetId, "fdp-widget")) {
                // Every case below reads its values from data or the intent at the moment it
                // handles the event; state that later events need is kept through the setters.
                switch (event) {
                    case "onAuthProviderLoadSuccess":
                        // The channel type saved here goes back to the caller in the result
                        // intents of loadOnDemandSuccessScreen and loadOnDemandFailureScreen.
                        setChannelType((String)data.get("channelType"));
                        Log.d("FDPFlow", "EditProvider FDPWidgetAuthProviderLoadSuccess, channelType="
                                + getChannelType());

                        String providerId =  getIntent().getStringExtra("providerId");
                        String providerName = getIntent().getStringExtra("providerName");
                        String flowName = getFlowName();
                        String credentialSetId = getIntent().getStringExtra("credentialSetId");

                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPWidgetAuthProviderLoadSuccess")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", flowName)
                                        .addProp("credentialSetId", credentialSetId));

                        // Opens the lifetime measurement with its start time; the failure case,
                        // the timeout runnable and onProviderSuccess each report the matching end
                        // with an elapsed time and a status.
                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPEditConnectionLifeTime")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", flowName)
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));
                        break;
                    case "onCorrelationIdReceived":
                        // From this point the attempt has a correlation id, and the activity
                        // starts receiving server-sent events; every exit path below removes the
                        // listener again.
                        FDP.getInstance().provisionPFMTicket(this);
                        setCorrelationId((String)data.get("correlationId"));
                        ServerSentEventListener.getInstance().addListener(this);
                        break;
                    case "onConnectSuccess":
                        setConnectionStatus((String) data.get("connectionStatus"));
                        Log.d("FDPFlow", "EditProvider FDPEditConnectionSuccess connectionStatus="
                                + getConnectionStatus() + " isSuccess=" + isSuccess);

                        String providerId1 =  getIntent().getStringExtra("providerId");
                        String providerName1 = getIntent().getStringExtra("providerName");
                        String flowName1 = getFlowName();
                        String credentialSetId1 = getIntent().getStringExtra("credentialSetId");

                        // An MFA status is only reported: no broadcast and no timeout, so the flow
                        // keeps waiting for the widget's next event.
                        if (TextUtils.equals(getConnectionStatus(), "MFA")) {
                            //mfa challenge
                            Reporter.getInstance(this).reportEvent(
                                    new Event("FDPEditConnectionMFA")
                                            .addProp("providerId", providerId1)
                                            .addProp("providerName", providerName1)
                                            .addProp("flowName", flowName1)
                                            .addProp("credentialSetId", credentialSetId1)
                                            .addProp("correlationId", getCorrelationId())
                                            .addProp("connectionStatus", getConnectionStatus()));
                        }
                        // Only a "SUCCESS" status starts the wait for the final result; any other
                        // status value besides "MFA" is stored but does nothing else.
                        if (TextUtils.equals(getConnectionStatus(), "SUCCESS")) {
                            Reporter.getInstance(this).reportEvent(
                                    new Event("FDPEditConnectionSuccess")
                                            .addProp("providerId", providerId1)
                                            .addProp("providerName", providerName1)
                                            .addProp("flowName", flowName1)
                                            .addProp("credentialSetId", credentialSetId1)
                                            .addProp("correlationId", getCorrelationId())
                                            .addProp("connectionStatus", getConnectionStatus()));

                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                            localBroadcastManager.sendBroadcast(new Intent("AddProvider"));
                            // If completion was already claimed, this call schedules nothing, so a
                            // late "SUCCESS" cannot trigger a timeout after the success path has
                            // run.
                            initiateEditProviderTimer();
                        }
                        break;
                    // A plain finish with no result set here, so the caller receives whatever
                    // result was set earlier, if any.
                    case "done":
                        ServerSentEventListener.getInstance().removeListener(this);
                        finish();
                        break;
                    case "cancel":
                        ServerSentEventListener.getInstance().removeListener(this);
                        Log.d("FDPFlow", "EditProvider FDPEditConnectionClosed");

                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPEditConnectionClosed")
                                        .addProp("flowName", getFlowName())
                                        .addProp("category", event));

                        // loadOnDemandFailureScreen finishes the activity itself when it returns
                        // true, so finish is called here only for the ordinary flow.
                        if (!loadOnDemandFailureScreen()) {
                            finish();
                        }
                        break;
                    case "onProviderUnsupported":
                        // Hands the edit to the older credential flow for providers the widget
                        // does not support, then closes this screen.
                        startNonFdpEditCredentials();
                        finish();
                        break;
                    case "onConnectionFail":
                        ServerSentEventListener.getInstance().removeListener(this);
                        // The failure details come from the event data rather than from stored
                        // state, so they describe this failure even if no correlation id was
                        // stored earlier.
                        String category = (String)data.get("category");
                        String code = (String)data.get("code");
                        String correlationId = (String)data.get("correlationId");
                        String intuit_tid = (String)data.get("intuit_tid");

                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPEditConnectionFail")
                                        .addProp("providerId", getIntent().getStringExtra("providerId"))
                                        .addProp("providerName", getIntent().getStringExtra("providerName"))
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                                        .addProp("category", category)
                                        .addProp("code", code)
                                        .addProp("correlationId", correlationId)
                                        .addProp("intuit_tid", intuit_tid)
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        // Closes the lifetime measurement with status "failure"; the activity
                        // stays open, so the widget can still send "done" or "cancel".
                        Reporter.getInstance(this).reportEvent(
                                new Event("FDPEditConnectionLifeTime")
                                        .addProp("providerId", getIntent().getStringExtra("providerId"))
                                        .addProp("providerName", getIntent().getStringExtra("providerName"))
                                        .addProp("flowName", getFlowName())
                                        .addProp("credentialSetId", getIntent().getStringExtra("credentialSetId"))
                                        .addProp("category", category)
                                        .addProp("code", code)
                                        .addProp("correlationId", correlationId)
                                        .addProp("intuit_tid", intuit_tid)
                                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                        .addProp("status", "failure")
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        // Records the failure screen for segment analytics, passing the widget's
                        // error code alongside the intent's error_code extra.
                        SegmentInOnePlace.INSTANCE.trackEvent(this,
                                getIntent().getStringExtra("scope_area"),
                                "fi_link_account_widget","failed","fi_connect_edit",
                                getIntent().getStringExtra("fi_text"),"viewed","screen",
                                code,null,getIntent().getStringExtra("fi_connection_type"),
                                getIntent().getStringExtra("providerName"),
                                getIntent().getStringExtra("error_code"),null,null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Example: "SUCCESS" arrives at t=0 and the runnable is posted for t=60 s; if
     * onProviderSuccess runs at t=5 s it claims completion and cancels the runnable, otherwise at
     * t=60 s the runnable claims completion and reports a timeout.
     */
    private void initiateEditProviderTimer() {
        Log.d("FDPFlow", "EditProvider start timer isSuccess=" + isSuccess);

        if(!isSuccess) {
            // Cancels any earlier timeout first, so a repeated "SUCCESS" replaces the pending
            // runnable instead of adding a second one.
            resetTimer();
            // A Handler built without a looper is bound to the calling thread's looper, so the
            // runnable runs on the thread that handled the "SUCCESS" event.
            handler = new Handler();
            onProviderTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("FDPFlow", "EditProvider FDPEditConnectionTimeout isSuccess=" + isSuccess);

                    // Returns false when onProviderSuccess has already completed the flow, so the
                    // timeout then does nothing.
                    if (claimCompletion()) {
                        String providerId = getIntent().getStringExtra("providerId");
                        String providerName = getIntent().getStringExtra("providerName");
                        String flowName = getFlowName();
                        String credentialSetId = getIntent().getStringExtra("credentialSetId");

                        Reporter.getInstance(FDPEditProviderActivity.this).reportEvent(
                                new Event("FDPEditConnectionLifeTime")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", flowName)
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("correlationId", getCorrelationId())
                                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                        .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                        .addProp("status", "timeout")
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));

                        // The listener is removed only after completion is claimed, so a success
                        // event that arrives while the timeout is still pending can still be
                        // handled.
                        ServerSentEventListener.getInstance().removeListener(FDPEditProviderActivity.this);
                        Reporter.getInstance(FDPEditProviderActivity.this).reportEvent(
                                new Event("FDPEditConnectionTimeout")
                                        .addProp("providerId", providerId)
                                        .addProp("providerName", providerName)
                                        .addProp("flowName", flowName)
                                        .addProp("credentialSetId", credentialSetId)
                                        .addProp("correlationId", getCorrelationId())
                                        .addProp("origin", getIntent().getStringExtra("scope_area")));
                        // For an on-demand success flow, a timeout is still returned as RESULT_OK
                        // and the method finishes the activity; otherwise RESULT_FIRST_USER tells
                        // the caller the edit timed out before the toast and refresh.
                        if (!loadOnDemandSuccessScreen()) {
                            setResult(RESULT_FIRST_USER);
                            Toast.makeText(FDPEditProviderActivity.this, R.string.fdp_edit_timeout_toast, Toast.LENGTH_LONG).show();
                            MintUtils.initiateRefresh();
                            SegmentInOnePlace.INSTANCE.trackEvent(FDPEditProviderActivity.this,
                                    getIntent().getStringExtra("scope_area"),
                                    "fi_link_account_widget","displayed","toast",
                                    getIntent().getStringExtra("fi_text"),"viewed","screen",
                                    getString(R.string.fdp_edit_timeout_toast),null,getIntent().getStringExtra("fi_connection_type"),
                                    getIntent().getStringExtra("providerName"),
                                    getIntent().getStringExtra("error_code"),null,null);
                            finish();
                        }
                    }
                }
            };
            handler.postDelayed(onProviderTimeoutRunnable, 60000L);
        }
    }

    /**
     * Closes the flow on success unless the timeout has already claimed completion; the analytics,
     * broadcast and listener removal happen on the calling thread, and only the UI step is posted
     * to the main thread.
     */
    @Override
    protected void onProviderSuccess() {
        Log.d("FDPFlow", "EditProvider FDPEditConnectionSuccessDisplayed isSuccess=" + isSuccess);

        if (claimCompletion()) {

            String providerId = getIntent().getStringExtra("providerId");
            String providerName = getIntent().getStringExtra("providerName");
            String flowName = getFlowName();
            String credentialSetId = getIntent().getStringExtra("credentialSetId");

            // Ends the lifetime measurement with status "success" and the correlation id stored
            // earlier.
            Reporter.getInstance(this).reportEvent(
                    new Event("FDPEditConnectionLifeTime")
                            .addProp("providerId", providerId)
                            .addProp("providerName", providerName)
                            .addProp("flowName", flowName)
                            .addProp("credentialSetId", credentialSetId)
                            .addProp("correlationId", getCorrelationId())
                            .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                            .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                            .addProp("status", "success")
                            .addProp("origin", getIntent().getStringExtra("scope_area"))
                            .addProp("origin", getIntent().getStringExtra("scope_area")));

            Reporter.getInstance(this).reportEvent(
                    new Event("FDPEditConnectionSuccessDisplayed")
                            .addProp("providerId", providerId)
                            .addProp("providerName", providerName)
                            .addProp("flowName", flowName)
                            .addProp("credentialSetId", credentialSetId)
                            .addProp("correlationId", getCorrelationId())
                            .addProp("origin", getIntent().getStringExtra("scope_area")));
            // Stops server-sent events once success is claimed, since the flow no longer needs
            // further results.
            ServerSentEventListener.getInstance().removeListener(this);

            SegmentInOnePlace.INSTANCE.trackEvent(this,
                    getIntent().getStringExtra("scope_area"),
                    "fi_link_account_widget","completed","fi_connect_edit",
                    getIntent().getStringExtra("fi_text"),"viewed","screen",
                    null,null,getIntent().getStringExtra("fi_connection_type"),
                    getIntent().getStringExtra("providerName"),
                    getIntent().getStringExtra("error_code"),null,null);

            // The "accountFixed" broadcast carries the credential-set id, so receivers can tell
            // which connection was repaired.
            LocalBroadcastManager localBroadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
            Intent intent = new Intent("accountFixed");
            intent.putExtra("credentialSetId", getIntent().getStringExtra("credentialSetId"));
            localBroadcaster.sendBroadcast(intent);

            // The dialog is shown on the main thread whatever thread this method runs on; an
            // on-demand success flow returns its result and finishes instead of showing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!loadOnDemandSuccessScreen()) {
                        new AddAccountSuccessDialog(FDPEditProviderActivity.this,
                                R.string.mint_provider_success_update_message, -1).show();
                        MintUtils.initiateRefresh();
                    }
                }
            });
            // Cancels the pending timeout and drops the handler; the runnable would already do
            // nothing because completion is claimed, but this keeps it from sitting in the queue
            // for the rest of the minute.
            resetTimer();
        }
    }

    /**
     * Starts the older credential-edit path by finding, in the cached provider list, each provider
     * whose static provider id equals the providerId extra and loading it through
     * AddProviderActivity; the callbacks ignore both outcomes.
     */
    private void startNonFdpEditCredentials() {
        HashMap<String, Object> props = new HashMap<>();
        props.put("source", "settings");
        Mixpanel.createPropsAndTrack(props, "account edit credentials/start");

        // Uses only cached data, so if the list is null nothing is loaded and the caller still
        // finishes the activity.
        List<Provider> p = ProvidersService.getInstance(this).getCachedData().getProviders();

        if (p != null) {
            for (Provider provider : p) {

                // equals is called on the provider's id, so a missing providerId extra simply
                // matches nothing; if several cached providers match, each one is loaded.
                if (provider.getStaticProviderRef().getId().equals
                        (getIntent().getStringExtra("providerId"))) {

                    AddProviderActivity.loadStaticProvider(this, provider, true,
                            new ServiceCaller<StaticProvider>() {

                                @Override
                                public void success(StaticProvider staticProvider) {
                                    //Do nothing
                                }

                                @Override
                                public void failure(Exception e) {
                                    //Do nothing
                                }
                            });
                }
            }
        }
    }

    /**
     * Returns true only for a launch with "successFlow" set; it has then already set RESULT_OK,
     * refreshed and finished, and callers skip their own dialog or toast.
     */
    private boolean loadOnDemandSuccessScreen() {
        //On demand flow- send data and finish activity
        if (getIntent().getBooleanExtra("successFlow", false)) {
            Intent returnIntent = new Intent();
            // Reads providerName from the extras bundle with a null default, so the result always
            // carries the key even when the extra is missing.
            returnIntent.putExtra("providerName", getIntent().getExtras().getString("providerName", null));
            returnIntent.putExtra("channelType", getChannelType());
            setResult(Activity.RESULT_OK, returnIntent);
            MintUtils.initiateRefresh();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Same result path as loadOnDemandSuccessScreen but for "failureFlow", returning
     * RESULT_CANCELED and adding the last stored connection status, which is null if the widget
     * never reported one.
     */
    private boolean loadOnDemandFailureScreen() {
        //On demand flow- send data and finish activity
        if (getIntent().getBooleanExtra("failureFlow", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("providerName", getIntent().getExtras().getString("providerName", null));
            returnIntent.putExtra("status", getConnectionStatus());
            returnIntent.putExtra("channelType", getChannelType());
            setResult(Activity.RESULT_CANCELED, returnIntent);
            MintUtils.initiateRefresh();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Receives the OAuth redirect as a new intent; only an intent with both an action and a data
     * URI is forwarded, and anything else is just logged as invoked.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("FDPFlow", "EditProvider onNewIntent invoked");
        /**
         * Forward the OAuth redirect URI to the SDK and report it.
         */
        if (intent.getAction() != null) {
            if (intent.getData() != null) {
                Uri oAuthUri = intent.getData();
                String sourceId = oAuthUri.getQueryParameter("sourceId");
                String responseToken = oAuthUri.getQueryParameter("response_token");

                // The query string is cleared before logging, so the response_token parameter is
                // not written to the log.
                Log.d("FDPFlow", "EditProvider Oauth url="+oAuthUri.buildUpon().clearQuery().build());

                // The full URI, query included, goes to the OAuth SDK, which completes the
                // provider login with it.
                AndroidOauth.sendEvent("oauthURL", oAuthUri.toString());

                // Reports only whether a response token was present ("empty" or "value"), never
                // the token itself.
                Reporter.getInstance(this).reportEvent(
                        new Event("FDPDCTokenForwarded")
                                .addProp("flowName", getFlowName())
                                .addProp("providerId", getIntent().getStringExtra("providerId"))
                                .addProp("providerName", getIntent().getStringExtra("providerName"))
                                .addProp("sourceId", sourceId)
                                .addProp("token", TextUtils.isEmpty(responseToken)? "empty" : "value"));
            }
        }
    }

    /**
     * Clears the completion flag and the values the widget stored; it is called only from
     * onDestroy, after resetTimer.
     */
    private void resetValues() {
        Log.d("FDPFlow", "EditProvider resetValues");
        isSuccess = false;
        setCorrelationId(null);
        setConnectionStatus(null);
        setChannelType(null);
    }

    // Sets isSuccess atomically; returns true only for the first caller.
    private synchronized boolean claimCompletion() {
        // Because the method is synchronized on the activity, the timeout runnable and
        // onProviderSuccess cannot both see false; the flag stays true until resetValues.
        if (isSuccess) return false;
        isSuccess = true;
        return true;
    }

    /**
     * When no timeout is pending, this only sets the two already-null fields to null again.
     */
    private void resetTimer() {
        Log.d("FDPFlow", "EditProvider resetTimer");

        if (handler != null) {
            if (onProviderTimeoutRunnable != null) {
                handler.removeCallbacks(onProviderTimeoutRunnable);
            }
        }
        handler = null;
        onProviderTimeoutRunnable = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timeout so its runnable cannot report, toast or finish after the activity is
        // gone.
        resetTimer();
        resetValues();
    }

    /**
     * Tracking for the FDP flow based on standard event definitions
     * @param event - StandardEvent that was being reported
     * @param map - Associated information with the event being reported
     */
    @Override
    public void track(@NonNull StandardEvent event, Map<String, Object> map) {
        // Standard widget events are only logged here; nothing is sent to the analytics reporters.
        Log.d("FDPFlow", "event=" + event.name + ", context=" + map);
    }

    @Nullable
    @Override
    public String getTrackingScreenName() {
        // Returning null means this activity supplies no screen name for tracking.
        return null;
    }

    @SuppressLint("MissingSuperCall")
    @TargetApi(Build.VERSION_CODES.O)
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // Intentionally empty; does not call super.onPointerCaptureChanged(hasCapture).
    }
}
