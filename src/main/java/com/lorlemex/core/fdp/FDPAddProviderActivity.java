/*
 * Runs one account-connection session around a hosted widget, from launch to a returned result.
 * The static start overloads log analytics, store the caller in the static screenName and launch
 * this activity with extras that later steer how results are returned. handleEvent then reacts to
 * widget events: it records the chosen provider, subscribes to the server-sent event listener once
 * a correlation id arrives, and unsubscribes and finishes on done, cancel, failure, timeout or
 * success. After a "SUCCESS" status, a 60-second timer and onProviderSuccess compete through
 * claimCompletion, so only the first reports the outcome and closes the screen. onNewIntent
 * forwards OAuth redirect URLs and restarts the session for "add another".
 */
package com.lorlemex.core.fdp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.intuit.appshellwidgetinterface.Analytics.StandardEvent;
import com.intuit.fdxnativelib.AndroidOauth;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.Providers;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.restServices.ProvidersService;
import com.lorlemex.appServices.restServices.StaticProviderService;
import com.lorlemex.core.R;
import com.lorlemex.core.onboarding.view.SecurityBottomSheetDialogFragment;
import com.lorlemex.core.overview.WelcomeActivity;
import com.lorlemex.core.provider.AddAccountSuccessDialog;
import com.lorlemex.core.provider.AddProviderActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.sse.ServerSentEventListener;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.navigation.Navigator;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.core.AppShellManager;
import com.lorlemex.util.FDP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one connection attempt in instance fields. resetValues clears them, so an
 * "add another" restart or a new launch begins with no provider selected and with completion
 * unclaimed.
 */
public class FDPAddProviderActivity extends FDPBaseActivity {
    /**
     * Set only by setSelectedProviderIdAndSetSSEEvents. It stays null until the widget reports a
     * provider, so early events report a null providerId.
     */
    private String selectedProviderId;
    /**
     * Can be seeded from the "providerName" launch extra in getInitialWidgetProps before the
     * widget reports a selection. It is copied into returned result intents and broadcasts.
     */
    private String selectedProviderName;
    /**
     * Filled asynchronously by the static provider lookup once a provider is selected.
     * trackKochava needs it to tell the two provider kinds apart and does nothing while it is
     * null.
     */
    private StaticProvider staticProvider;
    /**
     * Completion flag. claimCompletion flips it to true once per session, which blocks a second
     * timeout or success report and stops initiateAddProviderTimer from arming a new timer.
     */
    private boolean isSuccess;
    /**
     * Static, so every instance and every start overload shares it and the last writer wins. It is
     * read as the screenName and invoker property of nearly every report event.
     */
    private static String screenName;

    /**
     * Passes a null fragment, so the launched activity's result goes back to the calling activity
     * under request code 1.
     */
    public static void start(Activity activity, String screenName, String providerId, String providerName, String pageExperience, Map pageProps, Map trackProps) {
        start(activity, null, screenName, providerId, providerName, pageExperience, pageProps, trackProps);
    }

    /**
     * Main launch path; it is the only one that sets the successFlow, failureFlow and ftu extras.
     * With those extras, a later success or cancel hands a result back to the caller through
     * loadOnDemandSuccessScreen or loadOnDemandFailureScreen instead of showing dialogs here.
     */
    private static void start(Activity activity, Fragment fragment, String screenName, String providerId, String providerName, String pageExperience, Map pageProps, Map trackProps) {
        Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTriggered");
        FDPAddProviderActivity.screenName = screenName;
        // Built with an anonymous HashMap subclass initializer. "source" is added only when
        // screenName is non-null, so a null caller sends an empty property map.
        Map<String, Object> analyticsProps = new HashMap<String, Object>(){
            {
                if (screenName != null) {
                    put("source", screenName);
                }
            }
        };

        // A null providerId means the widget will open on provider search, so the search page view
        // is recorded first. When a provider is preselected, no page event is sent.
        if (providerId == null) {
            Segment.Companion.getInstance().sendPageEvent(activity, "fi_search", screenName, pageProps);
        }

        App.getDelegate().setSegmentScreen(screenName);
        App.getDelegate().setSegmentScopeArea("ftu");

        Segment.Companion.getInstance().sendTrackEvent(activity, "fi_connect_started", trackProps);

        AppShellManager.Companion.getInstance(activity).getSandbox().getAnalyticsDelegate()
                .trackEvent("add account/start", analyticsProps, null);

        Reporter.getInstance(activity).reportEvent(new Event("FDPAcquireConnectionTriggered")
                .addProp("screenName", screenName)
                .addProp("invoker", screenName)
                .addProp("flowName", "acquireTransactions")
                .addProp("providerId", providerId)
                .addProp("providerName", providerName));
        // The extras set below are read back later through getIntent(): providerId and
        // disableOfflineBillLink by getInitialWidgetProps, parent and page_experience by
        // logSegmentEvent, and ftu by the offline-bill branch.
        Intent intent = new Intent(activity, FDPAddProviderActivity.class);
        intent.putExtra("source", screenName);
        intent.putExtra("parent", screenName);
        intent.putExtra("page_experience", pageExperience);
        intent.putExtra("providerId", providerId);
        intent.putExtra("providerName", providerName);
        // Stored as false, so getInitialWidgetProps builds widget props with the offline-bill link
        // enabled for this launch path.
        intent.putExtra("disableOfflineBillLink", false);
        intent.putExtra("animate", true);
        // failureFlow makes a widget "cancel" return RESULT_CANCELED with status data instead of
        // result code 2. successFlow makes success or timeout return RESULT_OK with the provider
        // name and channel type.
        intent.putExtra("failureFlow", true);
        intent.putExtra("ftu", true);
        intent.putExtra("successFlow", true);

        // Only this caller gets the timeout toast flag. For example, screenName
        // "fiSuggestionsHomePageList" sets timeoutToast, so after 60 seconds without success the
        // user sees the toast even though successFlow already returned RESULT_OK.
        if (screenName != null && screenName.equals("fiSuggestionsHomePageList")) {
            intent.putExtra("timeoutToast", true);
        }
        // REORDER_TO_FRONT brings an existing instance of this activity forward instead of
        // stacking a new one. That instance receives the new intent through onNewIntent, which is
        // where "add another" restarts are handled.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (fragment != null) {
            // The FTU fragments handle the add-provider result under this request code.
            fragment.startActivityForResult(intent, FDP.Constants.REQUEST_CODE_FTU_ADD_PROVIDER);
        } else {
            // Request code 1 is used by every Activity-based launcher here, so callers have to
            // tell these results apart by context rather than by code.
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     * Leaves parent null, so the delegate omits the "parent" extra and a later cancel sends
     * logSegmentEvent's "overview" page event.
     */
    public static void start(Activity activity, String screenName) {
        FDPAddProviderActivity.screenName = screenName;
        start(activity, screenName, null);
    }

    /**
     * Lighter launch path that sends no page or track events and sets none of the flow extras. As
     * a result, a cancel finishes with result code 2, success shows the dialog here, and
     * getInitialWidgetProps sees a null providerId.
     */
    public static void start(Activity activity, String screenName, String parent) {
        Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTriggered");
        FDPAddProviderActivity.screenName = screenName;
        Map<String,Object> analyticsProps = new HashMap<String,Object>();
        if (screenName != null) {
            analyticsProps.put("source", screenName);
        }

        AppShellManager.Companion.getInstance(activity).getSandbox().getAnalyticsDelegate()
                .trackEvent("add account/start", analyticsProps, null);

        Reporter.getInstance(activity).reportEvent(new Event("FDPAcquireConnectionTriggered")
                .addProp("screenName", screenName)
                .addProp("invoker", screenName)
                .addProp("flowName", "acquireTransactions"));
        Intent intent = new Intent(activity, FDPAddProviderActivity.class);
        intent.putExtra("source", screenName);
        // The "parent" extra is only written when given, since logSegmentEvent falls back to
        // "overview" when it is absent.
        if (parent != null) {
            intent.putExtra("parent", parent);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Fragment variant of the light launch. The fragment's host activity is used for analytics and
     * the Intent, so the fragment must be attached, and the result returns to the fragment under
     * request code 1.
     */
    public static void start(Fragment activity, String screenName) {
        Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTriggered");
        FDPAddProviderActivity.screenName = screenName;
        Map<String,Object> analyticsProps = new HashMap<String,Object>();
        if (screenName != null) {
            analyticsProps.put("source", screenName);
        }

        AppShellManager.Companion.getInstance(activity.getActivity()).getSandbox().getAnalyticsDelegate()
                .trackEvent("add account/start", analyticsProps, null);

        Reporter.getInstance(activity.getActivity()).reportEvent(new Event("FDPAcquireConnectionTriggered")
                .addProp("screenName", screenName)
                .addProp("invoker", screenName)
                .addProp("flowName", "acquireTransactions"));
        Intent intent = new Intent(activity.getActivity(), FDPAddProviderActivity.class);
        intent.putExtra("source", screenName);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Requires an attached fragment, because getActivity() supplies the context for analytics and
     * the Intent. The fragment receives the result under REQUEST_CODE_FTU_ADD_PROVIDER rather than
     * 1.
     */
    public static void start(Fragment activity, String screenName, String providerId, String providerName, String pageExperience, Map pageProps, Map trackProps) {
        FDPAddProviderActivity.screenName = screenName;
        start(activity.getActivity(), activity, screenName, providerId, providerName, pageExperience, pageProps, trackProps);
    }

    /**
     * staticProvider must be non-null because its name and type are read for the analytics map.
     * The launched Intent carries no extras, so the screen opens with the search widget and the
     * "fi_search" tracking name.
     */
    public static void startAddAccountActivity(Activity activity, final StaticProvider staticProvider, String searchTerm, String screenName) {
        Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTriggered");
        FDPAddProviderActivity.screenName = screenName;
        Map<String,Object> analyticsProps = new HashMap<String,Object>();
        analyticsProps.put("type", "linked");
        // Unlike the other overloads, "source" is put even when screenName is null, so the map may
        // hold a null value.
        analyticsProps.put("source", screenName);

        if (searchTerm != null) {
            analyticsProps.put("search term", searchTerm);
        }
        analyticsProps.put("account name", staticProvider.getName());
        analyticsProps.put("category", getCategory(staticProvider));
        analyticsProps.put("sub-category", "na");

        AppShellManager.Companion.getInstance(activity).getSandbox().getAnalyticsDelegate()
                .trackEvent("add account/start", analyticsProps, null);

        Reporter.getInstance(activity).reportEvent(new Event("FDPAcquireConnectionTriggered")
                .addProp("screenName", screenName)
                .addProp("invoker", screenName)
                .addProp("flowName", "acquireTransactions")
                .addProp("source", "Mint App"));

        Intent intent = new Intent(activity, FDPAddProviderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Maps the provider type to an analytics category. For example, type "bank" gives "fi", while
     * "credit" or a null type gives "non-fi", because the equals call is made on the literal.
     */
    private static String getCategory(StaticProvider staticProvider) {
        return "bank".equals(staticProvider.getType()) ? "fi" : "non-fi";
    }

    /**
     * Dispatches widget callbacks. Events with a null context, or with a widgetId other than
     * "fdp-widget", are dropped after logging. The cases that read data assume data is non-null
     * for those event types; only the logging is null-guarded.
     */
    @Override
    public void handleEvent(String eventType, Map<String, Object> data, Map<String, Object> context) {
        if (context == null) {
            return;
        }

        String widgetId = (String) context.get("widgetId");
        Log.d("FDPFlow", "AddProvider event=" + eventType + ", widgetId=" + widgetId);
        if (data != null) {
            Log.d("FDPFlow", "AddProvider map keys=" + data.keySet() + " and value=" + data.values());
        }
        if(TextUtils.equals(widgetId, "fdp-widget")) {
            // Created for every event but used only by the provider-selection and
            // unsupported-provider cases.
            StaticProviderService staticProviderService = new StaticProviderService(this);

            switch (eventType) {
                // Records a view of the widget. The FTU flag from the launch intent is folded into
                // the detail string, for example "isFTU:false" when the extra is absent.
                case "onWidgetDisplayed":
                    SegmentInOnePlace.INSTANCE.trackEvent(this, new HashMap<String, String>() {
                        {
                            put("scope_area", "f7d");
                            put("screen", "f7d_fdp_widget");
                            put("action", "viewed");
                            put("object", "content");
                            put("ui_action", "viewed");
                            put("ui_object", "screen");
                            put("ui_object_detail", "isFTU:" + isF7dFtu());
                        }
                    });
                    break;
                // Saves the channel type for later result intents. The provider is taken from this
                // event only if none was chosen yet, so an earlier onSelectProvider choice is not
                // overwritten.
                case "onAuthProviderLoadSuccess":
                    String channelType = (String) data.get("channelType");
                    setChannelType(channelType);
                    Log.d("FDPFlow", "selectedProviderId == null : " + (selectedProviderId == null));
                    if(selectedProviderId == null) {
                        setSelectedProviderIdAndSetSSEEvents(staticProviderService, data, "FDPProviderSelectedFromProviderLoadSuccess");
                    }
                    Log.d("FDPFlow", "AddProvider FDPWidgetAuthProviderLoadSuccess, channelType=" + getChannelType());
                    Reporter.getInstance(this).reportEvent(new Event("FDPWidgetAuthProviderLoadSuccess")
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", getFlowName())
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName));
                    break;
                // Unsubscribes before finishing so no further server-sent events reach a finishing
                // activity. No result code is set here, so the caller sees the default result.
                case "done":
                    Log.d("FDPFlow", "AddProvider Done");
                    ServerSentEventListener.getInstance().removeListener(this);
                    Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionWidgetDone")
                            .addProp("flowName", getFlowName())
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName));
                    finish();
                    break;
                // Cancellation stops listening for server events, records the close and page
                // events, and then returns a result.
                case "cancel":
                    ServerSentEventListener.getInstance().removeListener(this);
                    Log.d("FDPFlow", "AddProvider FDPAcquireConnectionClosed");
                    Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionClosed")
                            .addProp("flowName", getFlowName())
                            .addProp("category", eventType)
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName));
                    logSegmentEvent();

                    SegmentInOnePlace.INSTANCE.trackEvent(this, new HashMap<String, String>() {
                        {
                            put("scope_area", "f7d");
                            put("screen", "f7d_fdp_widget");
                            put("action", "engaged");
                            put("object", "content");
                            put("ui_action", "dismissed");
                            put("ui_object", "button");
                            put("ui_object_detail", "isFTU:" + isF7dFtu());
                        }
                    });

                    // If the launch set failureFlow, loadOnDemandFailureScreen has already set
                    // RESULT_CANCELED with data and finished. Otherwise the caller gets the plain
                    // result code 2.
                    if(!loadOnDemandFailureScreen()) {
                        setResult(2);
                        finish();
                    }
                    break;

                // Subscription to the server-sent event listener starts only after the correlation
                // id is stored, so events arriving later can be matched against it. Every terminal
                // path removes the listener again.
                case "onCorrelationIdReceived":
                    FDP.getInstance().provisionPFMTicket(this);
                    String correlationId = (String) data.get("correlationId");
                    setCorrelationId(correlationId);
                    Log.d("FDPFlow", "AddProvider " + "onCorrelationIdReceived" + " correlationId=" + getCorrelationId());
                    ServerSentEventListener.getInstance().addListener(this);
                    Reporter.getInstance(this).reportEvent(new Event("FDPProviderCorrelationIdReceived")
                            .addProp("flowName", getFlowName())
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName));
                    break;
                // Always overwrites the current selection, unlike the load-success case, so the
                // user's explicit pick wins.
                case "onSelectProvider":
                    setSelectedProviderIdAndSetSSEEvents(staticProviderService, data, "FDPProviderSelected");
                    break;
                // With the insight extra set, only a security bottom sheet is shown. Otherwise
                // page and track events are sent and the manual-bill screen is started; its
                // request-code-1 results are handled in onActivityResult.
                case "onOfflineBill":
                    Log.d("FDPFlow", "AddProvider FDPOfflineBillTriggered");
                    Reporter.getInstance(this).reportEvent(new Event("FDPOfflineBillTriggered")
                            .addProp("flowName", getFlowName())
                            .addProp("category", eventType));
                    if(isInsightAvailable()) {
                        SecurityBottomSheetDialogFragment dialogFragment = SecurityBottomSheetDialogFragment.Companion.newInstance();
                        dialogFragment.show(getSupportFragmentManager(), "SecurityBottomSheetDialogFragment");
                    } else {
                        final HashMap<String, String> pageProperties = new HashMap<String, String>();
                        final HashMap<String, String> payloadProperties = new HashMap<String, String>();
                        payloadProperties.put("add_fi_experience", "fdp");
                        payloadProperties.put("ui_object_detail", getResources().getString(R.string.fdp_add_offline_bill));
                        // The ftu extra is set only by the main start path. When true, "ftu" is
                        // added as scope_area to both maps and as category to the page properties.
                        boolean ftu = getIntent().getBooleanExtra("ftu", false);
                        if (ftu) {
                            payloadProperties.put("scope_area", "ftu");
                            pageProperties.put("scope_area", "ftu");
                            pageProperties.put("category", "ftu");
                        }

                        Segment.Companion.getInstance().sendPageEvent(this, "fi_add_bill_manually", getSegmentTrackingName(), pageProperties);
                        Segment.Companion.getInstance().sendTrackEvent(this, "add_offline_bill_started", payloadProperties);

                        AddProviderActivity.start(this, null, getSegmentTrackingName(), ftu);
                    }
                    break;
                // The provider lookup is asynchronous, while finish() below runs at once. If a
                // matching static provider is found later, the classic add-provider screen is
                // opened from this finishing activity's context.
                case "onProviderUnsupported":
                    String providerId = (String) data.get("providerId");
                    Reporter.getInstance(this).reportEvent(new Event("FDPProviderNotSupported")
                            .addProp("providerId", providerId)
                            .addProp("flowName", getFlowName())
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName));
                    staticProviderService.get(providerId, new ServiceCaller<StaticProvider>() {

                        @Override
                        public void success(StaticProvider staticProvider) {
                            if(staticProvider != null) {
                                AddProviderActivity.start(FDPAddProviderActivity.this, staticProvider);
                            }
                        }

                        @Override
                        public void failure(Exception e) {

                        }
                    });
                    finish();
                    break;
                // Stops listening and records both a failure event and the session lifetime with
                // status "failure". The activity is not finished here and stays open.
                case "onConnectionFail":
                    ServerSentEventListener.getInstance().removeListener(this);
                    String category = (String) data.get("category");
                    String code = (String) data.get("code");
                    // Assigns the correlationId local declared in the onCorrelationIdReceived
                    // case; all cases of a switch share one block scope.
                    correlationId = (String) data.get("correlationId");
                    String traceId = (String) data.get("intuit_tid");
                    Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionFail")
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", getFlowName())
                            .addProp("category", category)
                            .addProp("code", code)
                            .addProp("correlationId", correlationId)
                            .addProp("intuit_tid", traceId)
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName));
                    Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionLifeTime")
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", getFlowName())
                            .addProp("category", category)
                            .addProp("code", code)
                            .addProp("correlationId", correlationId)
                            .addProp("intuit_tid", traceId)
                            .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                            .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                            .addProp("status", "failure"));
                    break;
                // The status is saved first, because the MFA and SUCCESS checks below and later
                // result intents read it through getConnectionStatus(). Any other status is stored
                // and nothing more happens.
                case "onConnectSuccess":
                    String connectionStatus = (String) data.get("connectionStatus");
                    setConnectionStatus(connectionStatus);
                    Log.d("FDPFlow", "AddProvider FDPAcquireConnectionSuccess connectionStatus=" + getConnectionStatus() + " isSuccess=" + isSuccess);
                    if (TextUtils.equals(getConnectionStatus(), "MFA")) {
                        Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionMFA")
                                .addProp("providerId", selectedProviderId)
                                .addProp("providerName", selectedProviderName)
                                .addProp("flowName", getFlowName())
                                .addProp("correlationId", getCorrelationId())
                                .addProp("connectionStatus", getConnectionStatus())
                                .addProp("screenName", screenName)
                                .addProp("invoker", screenName));
                    }
                    // Only "SUCCESS" continues. It reports, broadcasts "AddProvider", records the
                    // provider-count event and arms the timeout timer, which is skipped if
                    // completion was already claimed.
                    if (TextUtils.equals(getConnectionStatus(), "SUCCESS")) {
                        if (isInsightAvailable()) {
                            Intent intent;
                            // The broadcast action depends on whether onProviderSuccess or the
                            // timeout already claimed completion: claimed gives the success
                            // action, otherwise the correlation-id-confirmed action. Both carry
                            // the provider name, and onboarding is started afterwards.
                            if (isSuccess) {
                                intent = new Intent("com.lorlemex.broadcast.f7d_fdp_success");
                            } else {
                                intent = new Intent("com.lorlemex.broadcast.f7d_fdp_correlation_id_confirmed");
                            }
                            intent.putExtra("selectedProviderName", selectedProviderName);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            Navigator.INSTANCE.startOnboarding(this, null, 0);
                        }
                        Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionSuccess")
                                .addProp("providerId", selectedProviderId)
                                .addProp("providerName", selectedProviderName)
                                .addProp("flowName", getFlowName())
                                .addProp("correlationId", getCorrelationId())
                                .addProp("connectionStatus", getConnectionStatus())
                                .addProp("screenName", screenName)
                                .addProp("invoker", screenName));
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("AddProvider"));
                        trackKochava();
                        initiateAddProviderTimer();
                    }
                    break;
            }
        }
    }

    /**
     * Shared by the load-success and select-provider paths. Reads "id" and "name" from the event
     * data, reports the selection under eventName plus a lifetime start, and then asks the static
     * provider service for the server events to wait for.
     */
    private void setSelectedProviderIdAndSetSSEEvents(StaticProviderService staticProviderService, Map<String, Object> data, String eventName) {
        selectedProviderId = (String) data.get("id");
        selectedProviderName = (String) data.get("name");
        Reporter.getInstance(this).reportEvent(new Event(eventName)
                .addProp("providerId", selectedProviderId)
                .addProp("providerName", selectedProviderName)
                .addProp("flowName", getFlowName())
                .addProp("screenName", screenName)
                .addProp("invoker", screenName));
        Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionLifeTime")
                .addProp("providerId", selectedProviderId)
                .addProp("providerName", selectedProviderName)
                .addProp("flowName", getFlowName())
                .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)));
        // Asynchronous lookup. On success the provider is cached for trackKochava and its
        // "sseEventsToListenFor" metadata becomes the event list. On failure the event list keeps
        // whatever it held before, and that list is what gets reported.
        staticProviderService.get(selectedProviderId, new ServiceCaller<StaticProvider>() {

            @Override
            public void success(StaticProvider staticProvider) {
                FDPAddProviderActivity.this.staticProvider = staticProvider;
                List<String> events = MetaDataUtils.getRelEvents(staticProvider.getMetaData(), "sseEventsToListenFor");
                setSSEEventsToListenFor(events);
                Reporter.getInstance(FDPAddProviderActivity.this).reportEvent(new Event("FDPEventToListen")
                        .addProp("events", FDP.getInstance().logEventList(getSseEventsToListenFor()))
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", getFlowName()));
            }

            @Override
            public void failure(Exception e) {
                Reporter.getInstance(FDPAddProviderActivity.this).reportEvent(new Event("FDPEventToListen")
                        .addProp("events", FDP.getInstance().logEventList(getSseEventsToListenFor()))
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", getFlowName()));
            }
        });
    }

    /**
     * Handles results of screens started from here under request code 1, the manual-bill flow.
     * Other request codes only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("FDPFlow", "onActivityResult=" + requestCode + ", " + resultCode + ", data=" + data);
        if (requestCode == 1) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    Reporter.getInstance(this).reportEvent(new Event("FDPOfflineBillClosed")
                            .addProp("flowName", getFlowName())
                            .addProp("category", "cancel"));
                    break;
                // A manual bill was added. With successFlow, RESULT_OK is returned and the
                // activity finishes. Otherwise it finishes only when the "add another" extra
                // equals "fdpAddAnotherNo", so any other answer keeps the widget open.
                case RESULT_FIRST_USER:
                    Log.d("FDPFlow", "AddProvider : Add Manual Bill FDP Success");
                    if (!loadOnDemandSuccessScreen()) {
                        if (data != null && data.hasExtra("add another")) {
                            String result = data.getStringExtra("add another");
                            if (TextUtils.equals(result, "fdpAddAnotherNo")) {
                                finish();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the widget's starting props from launch extras. The variant with a custom title and
     * footer is used only when both extras are non-null. Missing extras give a null providerId and
     * an enabled offline-bill link, since Bundle.getBoolean defaults to false.
     */
    @Override
    public String getInitialWidgetProps() {
        boolean disabledOfflineBillLink = false;
        String providerId = null;
        String f7dTitle = null;
        String f7dFooter = null;
        if (getIntent().getExtras() != null) {
            providerId = getIntent().getExtras().getString("providerId");
            disabledOfflineBillLink = getIntent().getExtras().getBoolean("disableOfflineBillLink");
            f7dTitle = getIntent().getExtras().getString("f7dTitle");
            f7dFooter = getIntent().getExtras().getString("f7dFooter");
            // Seeds the provider name from the launcher, so reports and results carry it even
            // before the widget confirms a selection.
            if (getIntent().getExtras().containsKey("providerName")) {
                selectedProviderName = getIntent().getExtras().getString("providerName");
            }
        }

        if (f7dTitle != null && f7dFooter != null) {
            return new FDPWidgetConfiguration(this).getF7DAcquireTransactionProps(providerId, f7dTitle, f7dFooter);
        }
        return new FDPWidgetConfiguration(this).getAcquireTransactionProps(providerId, disabledOfflineBillLink);
    }

    /**
     * Both fields are non-null only while a timeout is pending. resetTimer cancels and clears them
     * together.
     */
    private Handler handler;
    private Runnable onProviderTimeoutRunnable;
    /**
     * Arms the success timeout unless completion was already claimed. resetTimer runs first, so
     * repeated SUCCESS events replace the pending runnable instead of stacking several. The
     * no-argument Handler binds to the calling thread's Looper.
     */
    private void initiateAddProviderTimer() {
        Log.d("FDPFlow", "AddProvider start timer isSuccess=" + isSuccess);
        if(!isSuccess) {
            resetTimer();
            handler = new Handler();
            onProviderTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTimeout isSuccess=" + isSuccess);
                    // The claim makes the timeout and onProviderSuccess mutually exclusive:
                    // whichever runs first reports, and the other does nothing.
                    if(claimCompletion()) {
                        Reporter.getInstance(FDPAddProviderActivity.this).reportEvent(new Event("FDPAcquireConnectionLifeTime")
                                .addProp("providerId", selectedProviderId)
                                .addProp("providerName", selectedProviderName)
                                .addProp("flowName", getFlowName())
                                .addProp("correlationId", getCorrelationId())
                                .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                .addProp("status", "timeout"));
                        ServerSentEventListener.getInstance().removeListener(FDPAddProviderActivity.this);
                        Reporter.getInstance(FDPAddProviderActivity.this).reportEvent(new Event("FDPAcquireConnectionTimeout")
                                .addProp("providerId", selectedProviderId)
                                .addProp("providerName", selectedProviderName)
                                .addProp("flowName", getFlowName())
                                .addProp("correlationId", getCorrelationId())
                                .addProp("screenName", screenName)
                                .addProp("invoker", screenName));
                        // With the insight extra, the timeout is broadcast, a refresh is started
                        // and the screen closes without a result code.
                        if (isInsightAvailable()) {
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.lorlemex.broadcast.f7d_fdp_timeout"));
                            FDPAddProviderActivity.this.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    MintUtils.initiateRefresh();
                                    finish();
                                }
                            });
                        } else {
                            FDPAddProviderActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Without successFlow, the condition is true at once: the
                                    // activity returns RESULT_FIRST_USER, shows the toast and
                                    // finishes. With successFlow, loadOnDemandSuccessScreen
                                    // already returned RESULT_OK and finished, and the toast block
                                    // still runs when timeoutToast is set, replacing the result
                                    // with RESULT_FIRST_USER.
                                    if(!loadOnDemandSuccessScreen() || showTimeoutToast()) {
                                        setResult(RESULT_FIRST_USER);
                                        Toast.makeText(FDPAddProviderActivity.this, R.string.fdp_add_timeout_toast, Toast.LENGTH_LONG).show();
                                        MintUtils.initiateRefresh();
                                        finish();
                                    }
                                }
                            });
                        }
                    }
                }
            };
            // 60000 ms, so the timeout fires 60 seconds after the last "SUCCESS" status unless it
            // is cancelled first.
            handler.postDelayed(onProviderTimeoutRunnable, 60000);
        }
    }

    /**
     * Success handler. It runs its body only if it wins claimCompletion against the timeout, then
     * records the lifetime with status "success", stops listening and closes or confirms.
     * resetTimer at the end cancels the pending timeout runnable.
     */
    @Override
    protected void onProviderSuccess() {
        Log.d("FDPFlow", "AddProvider FDPAcquireConnectionSuccessDisplayed isSuccess=" + isSuccess);
        if(claimCompletion()) {
            Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionLifeTime")
                    .addProp("providerId", selectedProviderId)
                    .addProp("providerName", selectedProviderName)
                    .addProp("flowName", getFlowName())
                    .addProp("correlationId", getCorrelationId())
                    .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                    .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                    .addProp("status", "success"));
            ServerSentEventListener.getInstance().removeListener(this);
            Reporter.getInstance(this).reportEvent(new Event("FDPAcquireConnectionSuccessDisplayed")
                    .addProp("providerId", selectedProviderId)
                    .addProp("providerName", selectedProviderName)
                    .addProp("flowName", getFlowName())
                    .addProp("correlationId", getCorrelationId())
                    .addProp("screenName", screenName)
                    .addProp("invoker", screenName));
            // With the insight extra, success is broadcast and the activity refreshes and
            // finishes. Without it, a caller-requested result is returned, or else a success
            // dialog is shown and the activity stays open.
            if (isInsightAvailable()) {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.lorlemex.broadcast.f7d_fdp_success"));
                FDPAddProviderActivity.this.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        MintUtils.initiateRefresh();
                        finish();
                    }
                });
            } else {
                FDPAddProviderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!loadOnDemandSuccessScreen()) {
                            final AddAccountSuccessDialog dialog = new AddAccountSuccessDialog(FDPAddProviderActivity.this, -1, -1);
                            dialog.show();
                            MintUtils.initiateRefresh();
                        }
                    }
                });
                // Runs right away in the non-insight branch, including when the posted runnable
                // will return a result and finish.
                RateMyAppManager.Companion.getInstance().show("addAccount");
            }
            resetTimer();
        }
    }

    /**
     * Returns true, after setting RESULT_OK with the provider name and channel type, refreshing
     * and finishing, only when the launch set successFlow. Callers use false to fall back to local
     * handling.
     */
    private boolean loadOnDemandSuccessScreen() {
        if(getIntent().getBooleanExtra("successFlow", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("providerName", selectedProviderName);
            returnIntent.putExtra("channelType", getChannelType());
            setResult(Activity.RESULT_OK, returnIntent);
            MintUtils.initiateRefresh();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Defaults to false, so only the "fiSuggestionsHomePageList" launch path turns the toast on.
     */
    private boolean showTimeoutToast() {
        return getIntent().getBooleanExtra("timeoutToast", false);
    }

    /**
     * Counterpart for cancellation. It returns RESULT_CANCELED with the name, connection status
     * and channel type, so the caller can tell a cancel from a failed connection; without
     * failureFlow it does nothing and returns false.
     */
    private boolean loadOnDemandFailureScreen() {
        if (getIntent().getBooleanExtra("failureFlow", false)) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("providerName", selectedProviderName);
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
     * True only when the launch intent set "f7dInsight" and WelcomeActivity has not been
     * destroyed. An absent extra reads as false, so the standard flow applies.
     */
    private boolean isInsightAvailable() {
        return getIntent().getBooleanExtra("f7dInsight", false) && !WelcomeActivity.getHasBeenDestroyed();
    }

    /**
     * Feeds only the "isFTU:" detail string in the analytics events.
     */
    private boolean isF7dFtu() {
        return getIntent().getBooleanExtra("f7dFtu", false);
    }

    /**
     * Standard widget events are only logged here and are not forwarded to any reporter.
     */
    @Override
    public void track(@NonNull StandardEvent event, Map<String, Object> context) {
        Log.d("FDPFlow", "event=" + event.name + ", context=" + context);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        //Not needed
    }

    /**
     * Handles intents delivered to the existing instance, because of REORDER_TO_FRONT. An OAuth
     * redirect needs an action and a data URI; the full URL is forwarded to the native OAuth
     * library, while the report records only whether a token was present.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("FDPFlow", "AddProvider onNewIntent invoked");
        if (intent.getAction() != null) {
            Uri url = intent.getData();
            if (url != null) {
                String sourceId = url.getQueryParameter("sourceId");
                String token = url.getQueryParameter("response_token");
                Log.d("FDPFlow", "AddProvider Oauth url received, sourceId=" + sourceId);
                AndroidOauth.sendEvent("oauthURL", url.toString());
                Reporter.getInstance(this).reportEvent(new Event("FDPDCTokenForwarded")
                        .addProp("flowName", getFlowName())
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("sourceId", sourceId)
                        .addProp("token", TextUtils.isEmpty(token) ? "empty" : "value"));
            }
        }

        // Whenever extras exist, the static screenName is overwritten, and it becomes null if
        // "source" is missing. Source "add another" cancels the timer, clears the session state
        // and restarts the widget for a new connection.
        if(intent.getExtras() != null) {
            String source = intent.getExtras().getString("source");
            screenName = source;
            Log.d("FDPFlow", "AddProvider onNewIntent source=" + source);
            if(TextUtils.equals(source, "add another")) {
                resetTimer();
                resetValues();
                restart();
            }
        }
    }

    /**
     * Clears every per-session value, including isSuccess, so the next connection can arm its
     * timer and claim completion again.
     */
    private void resetValues() {
        Log.d("FDPFlow", "AddProvider resetValues");
        staticProvider = null;
        isSuccess = false;
        selectedProviderId = null;
        selectedProviderName = null;
        setCorrelationId(null);
        setConnectionStatus(null);
        setChannelType(null);
    }

    // Sets isSuccess atomically; returns true only for the first caller.
    private synchronized boolean claimCompletion() {
        // Once true, later callers get false until resetValues sets the flag back for a new
        // session.
        if (isSuccess) return false;
        isSuccess = true;
        return true;
    }

    /**
     * Tolerates being called with no timer armed: the null check skips removal. Nulling both
     * fields makes the next initiateAddProviderTimer start clean.
     */
    private void resetTimer() {
        Log.d("FDPFlow", "AddProvider resetTimer");
        if(handler != null && onProviderTimeoutRunnable != null) {
            handler.removeCallbacks(onProviderTimeoutRunnable);
        }
        handler = null;
        onProviderTimeoutRunnable = null;
    }

    /**
     * Cancels a pending timeout so its runnable cannot report or finish after destruction, then
     * clears session state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetTimer();
        resetValues();
    }

    /**
     * Constant flow name attached to every report from this screen; it matches the flowName the
     * static starters use.
     */
    @Override
    public String getFlowName() {
        return "acquireTransactions";
    }

    /**
     * Returns null, so this screen supplies no tracking screen name of its own.
     */
    @Override
    public String getTrackingScreenName() {
        return null;
    }

    /**
     * After a success, fetches provider counts and raises one numbered app event depending on the
     * provider kind and count. A provider is counted as the first kind when its type is "bank" or
     * isFI() is true. The call exits early if the static provider lookup has not finished or the
     * state was reset.
     */
    private void trackKochava() {
        ProvidersService.getInstance(this).get(new ServiceCaller<Providers>() {
            @Override
            public void success(Providers providers) {
                int fiCount = providers.getFICount();
                int nonFiCount = providers.getNonFICount();
                Log.d("FDPFlow", "ProvidersService=" + fiCount + ", " + nonFiCount);
                if (staticProvider == null) {
                    return;
                }
                if (TextUtils.equals("bank", staticProvider.getType()) || staticProvider.isFI()) {
                    // Counts of 0 and 1 map to the events the logs call first and second; any
                    // higher count, for example 5, uses the general event (2 here, 11 for the
                    // other kind).
                    if (fiCount == 0) {
                        App.getDelegate().onEvent(12);
                        Log.d("FDPFlow", "First FI Added succesfully");
                    } else if (fiCount == 1) {
                        App.getDelegate().onEvent(14);
                        Log.d("FDPFlow", "Second FI Added succesfully");
                    } else {
                        App.getDelegate().onEvent(2);
                        Log.d("FDPFlow", "FI Added succesfully");
                    }
                } else {
                    if (nonFiCount == 0) {
                        App.getDelegate().onEvent(13);
                        Log.d("FDPFlow", "First Non FI Added succesfully");
                    } else if (nonFiCount == 1) {
                        App.getDelegate().onEvent(15);
                        Log.d("FDPFlow", "Second Non FI Added succesfully");
                    } else {
                        App.getDelegate().onEvent(11);
                        Log.d("FDPFlow", "Non FI Added succesfully");
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                Log.d("FDPFlow", "Failure=" + e.getMessage());
            }
        });
    }

    /**
     * Example: a launch with providerId "123" gives "fi_link_account_widget", while no extras or a
     * null providerId gives "fi_search".
     */
    @Override
    public String getSegmentTrackingName() {
        if (getIntent().getExtras() != null) {
            String providerId = getIntent().getExtras().getString("providerId");
            if (providerId != null) {
                return "fi_link_account_widget";
            }
        }
        return "fi_search";
    }

    /**
     * Sends the page event shown after a cancel. The page is the "parent" extra, with
     * page_experience when present, or "overview" with no properties. Any exception is caught and
     * dropped, so the cancel path still returns its result.
     */
    private void logSegmentEvent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String parent = intent.getStringExtra("parent");
                String pageExperience = intent.getStringExtra("page_experience");
                HashMap<String, String> properties = new HashMap<>();
                if (pageExperience != null) {
                    properties.put("page_experience", pageExperience);
                }

                if (parent != null) {
                    Segment.Companion.getInstance().sendPageEvent(this, parent, getSegmentTrackingName(), properties);
                } else {
                    Segment.Companion.getInstance().sendPageEvent(this, "overview", getSegmentTrackingName());
                }
            }
        } catch (Exception e) {

        }
    }
}
