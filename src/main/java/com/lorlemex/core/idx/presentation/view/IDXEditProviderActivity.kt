/*
 * Runs the edit-connection flow of an embedded connection widget inside an activity, turning
 * widget callbacks into analytics events, local broadcasts and an activity result. Widget events
 * arrive through handleEvent, which acts only on the idx-connections-widget id. A correlation id
 * registers the activity with the server-sent event listener, and a SUCCESS connect status starts
 * a delayed timeout. Whichever of onSSEventsCompleted and the timeout runnable first wins
 * claimCompletion ends the flow, so the success path and the timeout path never both run in one
 * activity instance. The isSuccess flag, the handler and its runnable, and the inherited
 * correlationId, channelType and connectionStatus fields are the state these methods share, and
 * onDestroy cancels the timer and clears them.
 */
package com.lorlemex.core.idx.presentation.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.fdxnativelib.AndroidOauth
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.MetaDataUtils
import com.lorlemex.appServices.models.MetaData
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.core.R
import com.lorlemex.core.brokenAccounts.BrokenAccounts
import com.lorlemex.core.fdp.FDPWidgetConfiguration
import com.lorlemex.core.idx.utils.getMapFromJsonString
import com.lorlemex.core.provider.AddAccountSuccessDialog
import com.lorlemex.core.provider.AddProviderActivity
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.sse.ServerSentEventListener
import com.lorlemex.data.util.Mixpanel
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.FDP
import com.nordeLio.base.ActivityWithProgress

class IDXEditProviderActivity : IDXBaseActivity() {

    /**
     * Set once by claimCompletion and cleared only in resetValues; it stops the success and
     * timeout paths from both finishing the flow, and it blocks new timers after completion.
     */
    private var isSuccess = false
    /**
     * The pending timeout task and the main-thread handler it is posted on; both are non-null only
     * while a timeout is scheduled, and resetTimer nulls them together.
     */
    private var onProviderTimeoutRunnable: Runnable? = null
    private var handler: Handler? = null

    /**
     * The widget's start-up properties come from the edit-connection configuration built from this
     * activity's intent, parsed from a JSON string into a map.
     */
    override fun getProperties(): HashMap<String, Any>? {
        return getMapFromJsonString(FDPWidgetConfiguration(this).getEditConnectionProps(intent))
    }

    /**
     * Sent as the flowName property on the analytics events below.
     */
    override val flowName: String get() {
        return "editConnection"
    }

    /**
     * Ends the flow as a success, but only if claimCompletion has not already been won; a repeat
     * call, or a call after the timeout fired, only logs.
     */
    override fun onSSEventsCompleted() {
        Log.d("FDPFlow", "EditProvider FDPEditConnectionSuccessDisplayed isSuccess=$isSuccess")
        if (claimCompletion()) {
            val providerId = intent.getStringExtra("providerId")
            val providerName = intent.getStringExtra("providerName")
            val credentialSetId = intent.getStringExtra("credentialSetId")
            // The lifetime event with status success and the success-displayed event both carry
            // the correlationId stored when the widget reported it.
            Reporter.getInstance(this).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionLifeTime"))
                    .addProp("providerId", providerId)
                    .addProp("providerName", providerName)
                    .addProp("flowName", flowName)
                    .addProp("credentialSetId", credentialSetId)
                    .addProp("correlationId", correlationId)
                    .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                    .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                    .addProp("status", "success")
                    .addProp("origin", intent.getStringExtra("scope_area"))
                    .addProp("origin", intent.getStringExtra("scope_area"))
            )
            Reporter.getInstance(this).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionSuccessDisplayed"))
                    .addProp("providerId", providerId)
                    .addProp("providerName", providerName)
                    .addProp("flowName", flowName)
                    .addProp("credentialSetId", credentialSetId)
                    .addProp("correlationId", correlationId)
                    .addProp("origin", intent.getStringExtra("scope_area"))
            )

            // Unregisters from server-sent events once this flow is complete.
            ServerSentEventListener.getInstance().removeListener(this)
            val origin = intent.getStringExtra("scope_area")
            // Tracking happens only when the intent has a scope_area origin; without one, nothing
            // is tracked.
            origin?.let { it ->
                SegmentInOnePlace.trackEvent(
                    this, it,
                    "fi_link_account_widget",
                    "completed",
                    "fi_connect_edit",
                    intent.getStringExtra("fi_text"),
                    "viewed",
                    "screen",
                    null, null, intent.getStringExtra("fi_connection_type"),
                    intent.getStringExtra("providerName"),
                    intent.getStringExtra("error_code"), null, null
                )

            }
            // Tells local receivers which credential set was fixed, using the credentialSetId
            // extra from the launching intent.
            LocalBroadcastManager.getInstance(applicationContext)
                .sendBroadcast(
                    Intent("accountFixed").putExtra(
                        "credentialSetId", intent
                            .getStringExtra("credentialSetId")
                    )
                )
            // runOnUiThread runs the block at once when already on the main thread and queues it
            // otherwise, so the dialog is always shown from the UI thread.
            runOnUiThread {
                // When the caller asked for a success result, loadOnDemandSuccessScreen sets it
                // and finishes; otherwise a success dialog is shown and a refresh starts while the
                // activity stays open.
                if (!loadOnDemandSuccessScreen()) {
                    AddAccountSuccessDialog(this, R.string.mint_provider_success_update_message, -1).show()
                    MintUtils.initiateRefresh()
                }
            }
            // Removes the now-pointless timeout from the handler queue; after claimCompletion it
            // could no longer act anyway.
            resetTimer()
        }
    }

    /**
     * Dispatches widget events; anything without metaData, from a widget id other than
     * idx-connections-widget, or with an event name not listed below is ignored.
     */
    override fun handleEvent(
        event: String,
        payload: Map<String, Any?>?,
        metaData: Map<String, Any?>?
    ) {
        if (metaData != null) {
            val widgetId = metaData["widgetId"] as String?
            Log.d("FDPFlow", "EditProvider event=$event, widgetId=$widgetId")
            if (payload != null)
                Log.d("FDPFlow", "EditProvider map keys=" + payload.keys + " and value=" + payload.values)
            if (TextUtils.equals(widgetId, "idx-connections-widget"))
                when (event) {
                    "onCorrelationIdReceived" -> {
                        // Stores the widget's correlation id for later analytics events and
                        // registers for server-sent events; this is the only place the listener is
                        // added.
                        FDP.getInstance().provisionPFMTicket(this)
                        correlationId = payload?.get("correlationId") as String?
                        ServerSentEventListener.getInstance().addListener(this)
                    }
                    "onAuthProviderLoadSuccess" -> {
                        // Kept in the inherited field so the result intents built by
                        // loadOnDemandSuccessScreen and loadOnDemandFailureScreen can return it.
                        channelType = payload?.get("channelType") as String?
                        Log.d("FDPFlow", "EditProvider FDPWidgetAuthProviderLoadSuccess, channelType=$channelType")
                        val providerId = intent.getStringExtra("providerId")
                        val providerName = intent.getStringExtra("providerName")
                        val credentialSetId = intent.getStringExtra("credentialSetId")
                        Reporter.getInstance(this).reportEvent(
                            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPWidgetAuthProviderLoadSuccess"))
                                .addProp("providerId", providerId)
                                .addProp("providerName", providerName)
                                .addProp("flowName", flowName)
                                .addProp("credentialSetId", credentialSetId)
                        )
                        // The lifetime event is sent here with startTime, and later with endTime,
                        // elapsedMs and a status of success, failure or timeout.
                        Reporter.getInstance(this).reportEvent(
                            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionLifeTime"))
                                .addProp("providerId", providerId)
                                .addProp("providerName", providerName)
                                .addProp("flowName", flowName)
                                .addProp("credentialSetId", credentialSetId)
                                .addProp(
                                    "startTime",
                                    FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME)
                                )
                        )
                    }
                    "onConnectionFail" -> {
                        // A failed connection stops listening, but this branch does not finish the
                        // activity.
                        ServerSentEventListener.getInstance().removeListener(this)
                        // These values come from the failure payload; the local correlationId
                        // shadows the inherited field, so the events below report the payload's
                        // id, not the stored one.
                        val category = payload?.get("category") as String?
                        val code = payload?.get("code") as String?
                        val correlationId = payload?.get("correlationId") as String?
                        val intuitTid = payload?.get("intuit_tid") as String?

                        Reporter.getInstance(this).reportEvent(
                            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionFail"))
                                .addProp("providerId", intent.getStringExtra("providerId"))
                                .addProp("providerName", intent.getStringExtra("providerName"))
                                .addProp("flowName", flowName)
                                .addProp("credentialSetId", intent.getStringExtra("credentialSetId"))
                                .addProp("category", category)
                                .addProp("code", code)
                                .addProp("correlationId", correlationId)
                                .addProp("intuit_tid", intuitTid)
                                .addProp("origin", intent.getStringExtra("scope_area"))
                        )
                        Reporter.getInstance(this).reportEvent(
                            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionLifeTime"))
                                .addProp("providerId", intent.getStringExtra("providerId"))
                                .addProp("providerName", intent.getStringExtra("providerName"))
                                .addProp("flowName", flowName)
                                .addProp("credentialSetId", intent.getStringExtra("credentialSetId"))
                                .addProp("category", category)
                                .addProp("code", code)
                                .addProp("correlationId", correlationId)
                                .addProp("intuit_tid", intuitTid)
                                .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                                .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                                .addProp("status", "failure")
                                .addProp("origin", intent.getStringExtra("scope_area"))
                        )
                        val origin = intent.getStringExtra("scope_area")
                        // As on the success path, tracking needs a scope_area origin; here the
                        // payload code is passed where the success path passes null.
                        origin?.let { it ->
                            SegmentInOnePlace.trackEvent(
                                this, it,
                                "fi_link_account_widget",
                                "failed",
                                "fi_connect_edit",
                                intent.getStringExtra("fi_text"),
                                "viewed",
                                "screen",
                                code, null, intent.getStringExtra("fi_connection_type"),
                                intent.getStringExtra("providerName"),
                                intent.getStringExtra("error_code"), null, null
                            )
                        }

                    }
                    "onConnectSuccess" -> {
                        // Stored in the inherited connectionStatus field, which
                        // loadOnDemandFailureScreen later returns as status.
                        connectionStatus = payload?.get("connectionStatus") as String?
                        Log.d("FDPFlow", "EditProvider FDPEditConnectionSuccess connectionStatus=$connectionStatus isSuccess=$isSuccess")
                        val providerId = intent.getStringExtra("providerId")
                        val providerName = intent.getStringExtra("providerName")
                        val credentialSetId = intent.getStringExtra("credentialSetId")
                        // MFA is only reported; the timeout starts only for SUCCESS, and any other
                        // status is ignored.
                        if (TextUtils.equals(connectionStatus, "MFA"))
                            Reporter.getInstance(this).reportEvent(
                                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionMFA"))
                                    .addProp("providerId", providerId)
                                    .addProp("providerName", providerName)
                                    .addProp("flowName", flowName)
                                    .addProp("credentialSetId", credentialSetId)
                                    .addProp("correlationId", correlationId)
                                    .addProp("connectionStatus", connectionStatus)
                            )
                        if (TextUtils.equals(connectionStatus, "SUCCESS")) {
                            Reporter.getInstance(this).reportEvent(
                                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionSuccess"))
                                    .addProp("providerId", providerId)
                                    .addProp("providerName", providerName)
                                    .addProp("flowName", flowName)
                                    .addProp("credentialSetId", credentialSetId)
                                    .addProp("correlationId", correlationId)
                                    .addProp("connectionStatus", connectionStatus)
                            )
                            // Signals local AddProvider receivers as soon as the widget reports
                            // SUCCESS, before the server-sent events complete.
                            LocalBroadcastManager.getInstance(applicationContext)
                                .sendBroadcast(Intent("AddProvider"))
                            // From here the flow ends through onSSEventsCompleted or through the
                            // timeout, whichever claims completion first.
                            initiateEditProviderTimer()
                        }
                    }
                    "onProviderUnsupported" -> {
                        // For providers the widget cannot handle, the credential edit is started
                        // from the cached provider list and this activity closes.
                        startNonFdpEditCredentials()
                        finish()
                    }
                    "done" -> {
                        // done only unregisters and closes, without setting a result or reporting
                        // an event.
                        ServerSentEventListener.getInstance().removeListener(this)
                        finish()
                    }
                    "cancel" -> {
                        ServerSentEventListener.getInstance().removeListener(this)
                        Log.d("FDPFlow", "EditProvider FDPEditConnectionClosed")
                        // The category property carries the event name, which in this branch is
                        // always cancel.
                        Reporter.getInstance(this).reportEvent(
                            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionClosed"))
                                .addProp("flowName", flowName)
                                .addProp("category", event)
                        )

                        // With failureFlow set, the caller gets RESULT_CANCELED with status data;
                        // without it, the activity simply finishes.
                        if (!loadOnDemandFailureScreen()) finish()
                    }
                }
        }
    }

    // Treats the edit as timed out if the server-sent events don't complete within a minute.
    private fun initiateEditProviderTimer() {
        Log.d("FDPFlow", "EditProvider start timer isSuccess=$isSuccess")
        // No timer is started once completion has been claimed, so a late SUCCESS cannot schedule
        // a timeout.
        if (!isSuccess) {
            // Cancels any earlier timer, so repeated SUCCESS events leave one pending timeout,
            // timed from the latest event.
            resetTimer()
            // The main looper makes the runnable run on the UI thread, where the toast and finish
            // calls below must run.
            handler = Handler(Looper.getMainLooper())
            onProviderTimeoutRunnable = Runnable {
                Log.d("FDPFlow", "EditProvider FDPEditConnectionTimeout isSuccess=$isSuccess")
                // Competes with onSSEventsCompleted through claimCompletion; if the events already
                // completed, the runnable does nothing.
                if (claimCompletion()) {
                    // The timeout is reported as a lifetime event with status timeout, then
                    // listening stops, then a separate timeout event is sent.
                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionLifeTime"))
                            .addProp("providerId", intent.getStringExtra("providerId"))
                            .addProp("providerName", intent.getStringExtra("providerName"))
                            .addProp("flowName", flowName)
                            .addProp("credentialSetId", intent.getStringExtra("credentialSetId"))
                            .addProp("correlationId", correlationId)
                            .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                            .addProp("elapsedMs", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME))
                            .addProp("status", "timeout")
                            .addProp("origin", intent.getStringExtra("scope_area"))
                    )
                    ServerSentEventListener.getInstance().removeListener(this)
                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEditConnectionTimeout"))
                            .addProp("providerId", intent.getStringExtra("providerId"))
                            .addProp("providerName", intent.getStringExtra("providerName"))
                            .addProp("flowName", flowName)
                            .addProp("credentialSetId", intent.getStringExtra("credentialSetId"))
                            .addProp("correlationId", correlationId)
                            .addProp("origin", intent.getStringExtra("scope_area"))
                    )
                    // When the caller requested successFlow, a timeout is returned as success: the
                    // caller gets RESULT_OK and the activity finishes.
                    if (!loadOnDemandSuccessScreen()) {
                        // Otherwise the result code is 1, which equals Activity.RESULT_FIRST_USER,
                        // and the user sees the timeout toast before the refresh and finish.
                        setResult(1)
                        Toast.makeText(this, R.string.fdp_edit_timeout_toast, Toast.LENGTH_LONG).show()
                        MintUtils.initiateRefresh()
                        val origin = intent.getStringExtra("scope_area")
                        origin?.let { it ->
                            SegmentInOnePlace.trackEvent(
                                this, it,
                                "fi_link_account_widget",
                                "displayed",
                                "toast",
                                intent.getStringExtra("fi_text"),
                                "viewed",
                                "screen",
                                getString(R.string.fdp_edit_timeout_toast), null,
                                intent.getStringExtra("fi_connection_type"),
                                intent.getStringExtra("providerName"),
                                intent.getStringExtra("error_code"), null, null
                            )
                        }
                        finish()
                    }
                }
            }
            if (onProviderTimeoutRunnable != null && handler != null) {
                handler!!.postDelayed(
                    onProviderTimeoutRunnable!!,
                    60000L
                )
            }
        }
    }

    /**
     * Only when the launching intent sets successFlow does this finish with RESULT_OK, carrying
     * providerName and the stored channelType, and return true; otherwise it returns false without
     * side effects, so callers fall back to their own UI.
     */
    private fun loadOnDemandSuccessScreen(): Boolean {
        if (intent.getBooleanExtra("successFlow", false)) {
            val data = Intent()
            val extras = intent.extras
            val providerName = extras?.getString("providerName", null)
            data.putExtra("providerName", providerName)
            data.putExtra("channelType", channelType)
            setResult(Activity.RESULT_OK, data)
            MintUtils.initiateRefresh()
            finish()
            return true
        }
        return false
    }

    /**
     * Works like loadOnDemandSuccessScreen but for the failureFlow extra: the result is
     * RESULT_CANCELED and also carries the stored connectionStatus as status, which is null if no
     * onConnectSuccess event arrived.
     */
    private fun loadOnDemandFailureScreen(): Boolean {
        if (intent.getBooleanExtra("failureFlow", false)) {
            val data = Intent()
            val extras = intent.getExtras()
            val providerName = extras?.getString("providerName", null)
            data.putExtra("providerName", providerName)
            data.putExtra("status", connectionStatus)
            data.putExtra("channelType", channelType)
            setResult(Activity.RESULT_CANCELED, data)
            MintUtils.initiateRefresh()
            finish()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The events to await come from the metaData extra's updateProvider relation; without
        // metaData, the base class's list is left as it is.
        val metaData = intent.getSerializableExtra("metaData") as MetaData?
        if (metaData != null)
            super.setSSEEventsToListenFor(MetaDataUtils.getRelEvents(metaData, "updateProvider"))
        // Clears any snooze on the provider being edited, keyed by the providerId extra.
        BrokenAccounts.CoolOff.clearSnooze(this, intent.getStringExtra("providerId"))
        // Runs after the event list is set above, so the logged list is the one this flow will
        // wait for.
        Reporter.getInstance(this).reportEvent(
            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEventToListen"))
                .addProp("events", FDP.getInstance().logEventList(sseEventsToListenFor))
                .addProp("providerId", intent.getStringExtra("providerId"))
                .addProp("providerName", intent.getStringExtra("providerName"))
                .addProp("credentialSetId", intent.getStringExtra("credentialSetId"))
                .addProp("flowName", flowName)
        )
    }

    /**
     * Starts the credential edit outside the widget: it tracks the start with source settings,
     * then loads each cached provider whose static provider id equals the providerId extra; a null
     * provider list means nothing is loaded.
     */
    private fun startNonFdpEditCredentials() {
        val props = java.util.HashMap<String, Any>()
        props["source"] = "settings"
        Mixpanel.createPropsAndTrack(props, "account edit credentials/start")
        val cachedData = ProvidersService.getInstance(this).cachedData
        val providerList = cachedData.providers
        if (providerList != null) {
            for (provider in providerList) {
                if (provider.staticProviderRef.id == intent.getStringExtra("providerId")) {
                    // The cast requires this activity to be an ActivityWithProgress, and the call
                    // throws if it is not.
                    AddProviderActivity.loadStaticProvider(
                        this
                            as ActivityWithProgress?, provider, true,
                        object : ServiceCaller<StaticProvider> {
                            override fun success(staticProvider: StaticProvider?) {
                            }

                            override fun failure(exception: Exception) {
                            }
                        })
                }
            }
        }
    }

    /**
     * Handles OAuth redirects delivered to the running activity; an intent without both an action
     * and a data URI is ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("FDPFlow", "EditProvider onNewIntent invoked")
        val action = intent.getAction()
        val uri: Uri? = intent.getData()
        if (action != null && uri != null) {
            val sourceId = uri.getQueryParameter("sourceId")
            val token = uri.getQueryParameter("response_token")
            // The query carries the response token, so it is left out of the log.
            Log.d("FDPFlow", "EditProvider Oauth url=" + uri.buildUpon().clearQuery().build())
            // The full redirect URI, query included, goes to the OAuth library and to the widget.
            AndroidOauth.sendEvent("oauthURL", uri.toString())
            idxWidget.onOAuthRedirectEventReceived(uri)
            // Inside this method the parameter intent is the redirect, while this.intent is still
            // the launching intent because it is not replaced here, so the provider details come
            // from the launch. The token itself is never reported, only whether it is empty.
            Reporter.getInstance(this).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPDCTokenForwarded"))
                    .addProp("flowName", flowName)
                    .addProp("providerId", this.intent.getStringExtra("providerId"))
                    .addProp("providerName", this.intent.getStringExtra("providerName"))
                    .addProp("sourceId", sourceId)
                    .addProp("token", if (TextUtils.isEmpty(token)) "empty" else "value")
            )
        }
    }

    /**
     * Clears the completion flag and the inherited per-flow fields; only onDestroy calls it.
     */
    private fun resetValues() {
        Log.d("FDPFlow", "EditProvider resetValues")
        isSuccess = false
        correlationId = null
        connectionStatus = null
        channelType = null
    }

    /**
     * Cancels the pending timeout if one exists and drops both references; with nothing pending,
     * it only logs.
     */
    private fun resetTimer() {
        Log.d("FDPFlow", "EditProvider resetTimer")
        if (onProviderTimeoutRunnable != null && handler != null)
            handler!!.removeCallbacks(onProviderTimeoutRunnable!!)
        handler = null
        onProviderTimeoutRunnable = null
    }

    // Sets isSuccess atomically; returns true only for the first caller.
    private fun claimCompletion(): Boolean = synchronized(this) {
        if (isSuccess) false else {
            isSuccess = true
            true
        }
    }

    /**
     * The timer is cancelled before state is cleared, so no timeout runnable runs after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetTimer()
        resetValues()
    }

}
