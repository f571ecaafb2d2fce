/*
 * Hosts the account-connection widget and turns its callbacks into analytics, broadcasts and
 * activity results. Callers enter through the companion start helpers. Each helper reports a start
 * event, stores the shared screenName and launches this screen with intent extras, and those
 * extras later choose between the insight path, the on-demand success or failure result, and the
 * success-dialog path. handleEvent receives widget events: a provider selection fetches that
 * provider's metadata, a correlation id registers this screen for server-sent events, and a
 * SUCCESS connection arms a 60-second timeout. The server-sent completion and the timeout race
 * through claimCompletion, so only one of them ends the flow; resetTimer, resetValues and
 * onDestroy clear that state.
 */
package com.lorlemex.core.idx.presentation.view

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.intuit.fdxnativelib.AndroidOauth
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.MetaDataUtils
import com.lorlemex.appServices.models.Providers
import com.lorlemex.appServices.models.StaticProvider
import com.lorlemex.appServices.restServices.ProvidersService
import com.lorlemex.appServices.restServices.StaticProviderService
import com.lorlemex.core.R
import com.lorlemex.core.fdp.FDPWidgetConfiguration
import com.lorlemex.core.idx.utils.getMapFromJsonString
import com.lorlemex.core.onboarding.view.SecurityBottomSheetDialogFragment
import com.lorlemex.core.provider.AddAccountSuccessDialog
import com.lorlemex.core.provider.AddProviderActivity
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.sse.ServerSentEventListener
import com.lorlemex.data.util.App
import com.lorlemex.data.util.RateMyAppManager
import com.lorlemex.navigation.Navigator
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.util.FDP

/**
 * Fields such as correlationId, connectionStatus, channelType and sseEventsToListenFor are not
 * declared here but are assigned below, so they are inherited members; handleEvent writes them and
 * resetValues clears the first three.
 */
class IDXAddProviderActivity : IDXBaseActivity() {
    /**
     * Both timer fields are null when no timeout is pending; initiateAddProviderTimer sets them
     * together and resetTimer clears them together.
     */
    private var handler: Handler? = null
    private var onProviderTimeoutRunnable: Runnable? = null
    /**
     * Set by the metadata lookup in setSelectedProviderIdAndSetSSEEvents and read by trackKochava,
     * which sends nothing while it is null.
     */
    private var staticProvider: StaticProvider? = null

    /**
     * Completion flag shared by the server-sent completion path and the timeout runnable. It
     * becomes true only through claimCompletion and false again only in resetValues.
     * onConnectSuccess also reads it to pick which insight broadcast to send, and
     * initiateAddProviderTimer skips arming the timer once it is true.
     */
    var isSuccess = false
    /**
     * Filled from widget props on provider selection, or for the name from the launch extras in
     * getProperties, and attached to most reported events; the events carry null until a value is
     * known.
     */
    var selectedProviderId: String? = null
    var selectedProviderName: String? = null

    companion object {
        /**
         * Companion state, so one value is shared by every instance. Each start helper overwrites
         * it, and onNewIntent replaces it with the new intent's source, or an empty string when
         * that extra is absent.
         */
        var screenName: String = ""

        /**
         * Simplest launch: it passes only source and, when present, parent. None of the
         * successFlow, failureFlow, ftu or timeoutToast extras are set, so every later read of
         * them takes the default of false.
         */
        @JvmStatic
        fun start(activity: Activity, source: String, segmentSource: String?) {
            screenName = source
            val argument = HashMap<String, Any>()
            argument["source"] = source

            AppShellManager.getInstance(activity).sandbox?.analyticsDelegate?.trackEvent(
                "add account/start",
                argument, null
            )

            Reporter.getInstance(activity).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionTriggered"))
                    .addProp("screenName", source)
                    .addProp("invoker", source)
                    .addProp("flowName", "acquireTransactions")
            )

            val intent = Intent(activity, IDXAddProviderActivity::class.java)
            intent.putExtra("source", source)

            // Without a parent extra, logSegmentEvent later sends its page event for overview
            // instead of a parent page.
            if (segmentSource != null) {
                intent.putExtra("parent", segmentSource)
            }

            // With REORDER_TO_FRONT an existing instance in the task is brought forward instead of
            // a new one being created, and the intent then arrives through onNewIntent, which is
            // why that method rereads source.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT

            // Request code 1 identifies this screen to the caller; the result itself comes from
            // loadOnDemandSuccessScreen, loadOnDemandFailureScreen, the cancel branch or the
            // timeout runnable.
            activity.startActivityForResult(intent, 1)
        }

        /**
         * Launch for the on-demand result flow. It sets failureFlow, successFlow and ftu to true,
         * so success and cancel end by returning a result to the caller instead of showing this
         * screen's own success dialog.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            invoker: String?,
            providerId: String?,
            providerName: String?,
            pageExperience: String?,
            pageMap: Map<String, String>?,
            trackMap: Map<String, String>?
        ) {
            Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTriggered")

            // A null invoker becomes an empty screenName here, but it is still passed as null in
            // the event props and the source and parent extras.
            screenName = invoker ?: ""
            val argument = HashMap<String, Any>()
            if (invoker != null) {
                argument["source"] = invoker
            }

            // The fi_search page event goes out only when providerId is null, that is, when no
            // provider was handed in by the caller.
            if (providerId == null) {
                Segment.getInstance().sendPageEvent(
                    activity, "fi_search",
                    invoker ?: "", pageMap
                )
            }

            App.getDelegate().setSegmentScreen(invoker)
            App.getDelegate().setSegmentScopeArea("ftu")
            Segment.getInstance().sendTrackEvent(
                activity,
                "fi_connect_started",
                trackMap
            )

            AppShellManager.getInstance(activity).sandbox?.analyticsDelegate?.trackEvent(
                "add account/start",
                argument, null
            )

            Reporter.getInstance(activity).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionTriggered"))
                    .addProp("screenName", invoker)
                    .addProp("invoker", invoker)
                    .addProp("flowName", "acquireTransactions")
                    .addProp("providerId", providerId)
                    .addProp("providerName", providerName)
            )

            val intent = Intent(activity, IDXAddProviderActivity::class.java)
            intent.putExtra("source", invoker)
            // parent mirrors source here, so on cancel logSegmentEvent sends its page event for
            // the invoker's page rather than overview.
            intent.putExtra("parent", invoker)
            intent.putExtra("page_experience", pageExperience)
            intent.putExtra("providerId", providerId)
            intent.putExtra("providerName", providerName)
            intent.putExtra("disableOfflineBillLink", false)
            intent.putExtra("animate", true)
            intent.putExtra("failureFlow", true)
            intent.putExtra("ftu", true)
            intent.putExtra("successFlow", true)

            // Only this invoker gets timeoutToast. In the timeout runnable that flag lets the
            // toast branch run even when loadOnDemandSuccessScreen has already handled the success
            // flow.
            if (invoker != null && invoker == "fiSuggestionsHomePageList") {
                intent.putExtra("timeoutToast", true)
            }

            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivityForResult(intent, 1)
        }

        /**
         * Starts an Activity to add an account. Aka linked account.
         *
         * @param context         Activity context to launch from
         * @param staticProvider  provider whose name and category are reported with the start event.
         * @param searchTerm      Input provided by the user to search for account(s)/provider. Reported when not null.
         */
        @JvmStatic
        fun startAddAccountActivity(
            context: Activity,
            staticProvider: StaticProvider,
            searchTerm: String?,
            source: String
        ) {

            // staticProvider and searchTerm feed only the analytics arguments; the launch intent
            // below carries no extras, so every flow flag read later takes its default of false.
            Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTriggered")

            screenName = source
            val argument = HashMap<String, Any>()
            argument["type"] = "linked"
            argument["source"] = source

            if (null != searchTerm) {
                argument["search term"] = searchTerm
            }

            argument["account name"] = staticProvider.name
            argument["category"] = getCategory(staticProvider)
            argument["sub-category"] = "na"

            AppShellManager.getInstance(context).sandbox?.analyticsDelegate?.trackEvent(
                "add account/start",
                argument, null
            )

            Reporter.getInstance(context).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionTriggered"))
                    .addProp("screenName", source)
                    .addProp("invoker", source)
                    .addProp("flowName", "acquireTransactions")
                    .addProp("source", "Mint App")
            )

            val intent = Intent(context, IDXAddProviderActivity::class.java)

            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivityForResult(intent, 1)
        }

        /**
         * Maps a provider whose type is exactly "bank" to "fi" and every other type, including
         * null, to "non-fi"; for example, type "credit" gives "non-fi".
         */
        private fun getCategory(staticProvider: StaticProvider): String {
            return if ("bank" == staticProvider.getType()) "fi" else "non-fi"
        }
    }

    /**
     * Called when the awaited server-sent events have all arrived. claimCompletion makes this a
     * no-op when the timeout already ran, and it also keeps a later timeout from acting. Finishing
     * and showing the dialog are wrapped in runOnUiThread, so they run on the UI thread whichever
     * thread calls this.
     */
    override fun onSSEventsCompleted() {
        Log.d("FDPFlow", "AddProvider FDPAcquireConnectionSuccessDisplayed isSuccess=$isSuccess")
        if (claimCompletion()) {
            Reporter.getInstance(this).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionLifeTime"))
                    .addProp("providerId", selectedProviderId)
                    .addProp("providerName", selectedProviderName)
                    .addProp("flowName", flowName)
                    .addProp("correlationId", correlationId)
                    .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                    .addProp(
                        "elapsedMs",
                        FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)
                    )
                    .addProp("status", "success")
            )

            // Stops further server-sent events for this flow; the same removal happens on
            // connection failure, done, cancel and timeout.
            ServerSentEventListener.getInstance().removeListener(this)
            Reporter.getInstance(this).reportEvent(
                Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionSuccessDisplayed"))
                    .addProp("providerId", selectedProviderId)
                    .addProp("providerName", selectedProviderName)
                    .addProp("flowName", flowName)
                    .addProp("correlationId", correlationId)
                    .addProp("screenName", screenName)
                    .addProp("invoker", screenName)
            )

            // The insight path broadcasts success and closes. The other path prefers the on-demand
            // success result and falls back to the success dialog with -1, -1 only when
            // successFlow is false.
            if (isInsightAvailable()) {
                LocalBroadcastManager.getInstance(applicationContext)
                    .sendBroadcast(Intent("com.lorlemex.broadcast.f7d_fdp_success"))
                runOnUiThread(Runnable {
                    MintUtils.initiateRefresh()
                    finish()
                })
            } else {
                runOnUiThread(Runnable {
                    if (!loadOnDemandSuccessScreen()) {
                        AddAccountSuccessDialog(this@IDXAddProviderActivity, -1, -1).show()
                        MintUtils.initiateRefresh()
                    }
                })
                // Requested on the non-insight path only, right after the success UI work is
                // queued.
                RateMyAppManager.getInstance().show("addAccount")
            }

            // Cancels the pending timeout. The claim above already turns the timeout into a no-op,
            // and this also drops the handler and runnable.
            resetTimer()
        }
    }

    /**
     * Dispatches widget events by name, and event names not listed here are ignored. A null
     * context drops every event, including done and cancel, before anything is reported or
     * finished.
     */
    override fun handleEvent(event: String?, props: Map<String, Any?>?, context: Map<String, Any>?) {
        if (context == null) {
            Log.i(TAG, "handle event context is null")
            return
        }
        // A new service is built per event; only the onSelectProvider, onAuthProviderLoadSuccess
        // and onProviderUnsupported branches use it.
        val staticProviderService = StaticProviderService(this)
        when (event) {
            "onSelectProvider" -> setSelectedProviderIdAndSetSSEEvents(
                staticProviderService,
                props,
                "FDPProviderSelected"
            )

            "onConnectSuccess" -> {
                // Stored on the inherited field so loadOnDemandFailureScreen can later return it
                // as status; it stays null until a connect-success callback arrives.
                connectionStatus = props?.get("connectionStatus") as String?
                Log.d(
                    "FDPFlow",
                    "AddProvider FDPAcquireConnectionSuccess connectionStatus=$connectionStatus isSuccess=$isSuccess"
                )
                // MFA only reports. Starting the timer, sending broadcasts and the count-based
                // tracking happen only in the SUCCESS branch below.
                if (TextUtils.equals(connectionStatus, "MFA")) {
                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionMFA"))
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", flowName)
                            .addProp("correlationId", correlationId)
                            .addProp("connectionStatus", connectionStatus)
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName)
                    )
                }

                if (TextUtils.equals(connectionStatus, "SUCCESS")
                ) {
                    if (isInsightAvailable()) {
                        // If the server-sent completion already claimed isSuccess, the insight
                        // listener gets the success broadcast here. Otherwise it gets the
                        // correlation-confirmed broadcast, and the success broadcast follows later
                        // from onSSEventsCompleted.
                        val intent = if (isSuccess)
                            Intent("com.lorlemex.broadcast.f7d_fdp_success")
                        else Intent("com.lorlemex.broadcast.f7d_fdp_correlation_id_confirmed")
                        intent.putExtra("selectedProviderName", selectedProviderName)
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                        Navigator.startOnboarding(this, null, 0)
                    }

                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionSuccess"))
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", flowName)
                            .addProp("correlationId", correlationId)
                            .addProp("connectionStatus", connectionStatus)
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName)
                    )

                    // The plain "AddProvider" broadcast goes out on every SUCCESS, whether or not
                    // the insight flag is set.
                    LocalBroadcastManager.getInstance(applicationContext)
                        .sendBroadcast(Intent("AddProvider"))
                    // trackKochava sends its event asynchronously. The timer is then armed unless
                    // completion was already claimed.
                    trackKochava()
                    initiateAddProviderTimer()
                }
            }

            "onConnectionFail" -> {
                // On failure this branch stops server-sent events and reports a fail event plus a
                // closing lifetime event with status failure. It does not finish the screen or set
                // a result.
                ServerSentEventListener.getInstance().removeListener(this)
                val eventCategory = props?.get("category")
                val eventCode = props?.get("code")
                // This local shadows the inherited correlationId, so both failure events report
                // the id sent with the failure props, which is null when props lack it.
                val correlationId = props?.get("correlationId")
                val intuitTid = props?.get("intuit_tid")
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionFail"))
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", flowName)
                        .addProp("category", eventCategory)
                        .addProp("code", eventCode)
                        .addProp("correlationId", correlationId)
                        .addProp("intuit_tid", intuitTid)
                        .addProp("screenName", screenName)
                        .addProp("invoker", screenName)
                )
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionLifeTime"))
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", flowName)
                        .addProp("category", eventCategory)
                        .addProp("code", eventCode)
                        .addProp("correlationId", correlationId)
                        .addProp("intuit_tid", intuitTid)
                        .addProp("endTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME))
                        .addProp(
                            "elapsedMs",
                            FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)
                        )
                        .addProp("status", "failure")
                )
            }

            "done" -> {
                Log.d("FDPFlow", "AddProvider Done")
                // done finishes without setting a result, so the caller receives any result set
                // earlier, or RESULT_CANCELED if none was set.
                ServerSentEventListener.getInstance().removeListener(this)
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionWidgetDone"))
                        .addProp("flowName", flowName)
                        .addProp("screenName", screenName)
                        .addProp("invoker", screenName)
                )
                finish()
            }

            "cancel" -> {
                ServerSentEventListener.getInstance().removeListener(this)
                Log.d("FDPFlow", "AddProvider FDPAcquireConnectionClosed")
                // category carries the event name, which in this branch is always "cancel".
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionClosed"))
                        .addProp("flowName", flowName)
                        .addProp("category", event)
                        .addProp("screenName", screenName)
                        .addProp("invoker", screenName)
                )

                // logSegmentEvent sends the page event for the page being returned to before the
                // dismissal track event is sent.
                logSegmentEvent()
                SegmentInOnePlace.trackEvent(
                    this,
                    hashMapOf(
                        "scope_area" to "f7d",
                        "screen" to "f7d_fdp_widget",
                        "action" to "engaged",
                        "object" to "content",
                        "ui_action" to "dismissed",
                        "ui_object" to "button",
                        "ui_object_detail" to "isFTU:" + isF7dFtu()
                    )
                )
                // With failureFlow the caller gets RESULT_CANCELED plus provider, status and
                // channel extras. Without it the result code is 2 with no data.
                if (!loadOnDemandFailureScreen()) {
                    setResult(2)
                    finish()
                }
            }

            "onOfflineBill" -> {
                Log.d("FDPFlow", "AddProvider FDPOfflineBillTriggered")
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPOfflineBillTriggered"))
                        .addProp("flowName", flowName)
                        .addProp("category", event)
                )

                // Show security only for F7D flows
                if (isInsightAvailable()) {
                    SecurityBottomSheetDialogFragment.newInstance().show(
                        supportFragmentManager,
                        "SecurityBottomSheetDialogFragment"
                    )
                } else {
                    // Non-insight path: it sends the manual-bill page and track events, adding the
                    // ftu scope only when the launch intent set ftu, and then hands off to
                    // AddProviderActivity without finishing this screen.
                    val map = HashMap<String, String>()
                    val mapForSegment = HashMap<String, String>()
                    mapForSegment["add_fi_experience"] = "fdp"
                    mapForSegment["ui_object_detail"] = resources.getString(R.string.fdp_add_offline_bill)
                    // Only the second start helper sets ftu, so launches through the other two
                    // helpers add no scope_area or category here.
                    val isFtuFlow = intent.getBooleanExtra("ftu", false)

                    if (isFtuFlow) {
                        mapForSegment["scope_area"] = "ftu"
                        map["scope_area"] = "ftu"
                        map["category"] = "ftu"
                    }

                    Segment.getInstance().sendPageEvent(
                        this,
                        "fi_add_bill_manually",
                        segmentTrackingName,
                        map
                    )
                    Segment.getInstance()
                        .sendTrackEvent(this, "add_offline_bill_started", mapForSegment)
                    AddProviderActivity.start(
                        this@IDXAddProviderActivity,
                        null,
                        segmentTrackingName,
                        isFtuFlow
                    )
                }
            }

            "onProviderUnsupported" -> {
                // Reports the id taken from these props rather than selectedProviderId.
                val providerId = props?.get("providerId") as String?

                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPProviderNotSupported"))
                        .addProp("providerId", providerId)
                        .addProp("flowName", flowName)
                        .addProp("screenName", screenName)
                        .addProp("invoker", screenName)
                )

                // Looks up the full provider and, on success, starts AddProviderActivity for it; a
                // failure is silent. finish() below runs as soon as the request is issued, not
                // after the callback, which starts the next screen from the inherited activity
                // reference.
                staticProviderService.get(providerId, object : ServiceCaller<StaticProvider> {
                    override fun success(completeStaticProvider: StaticProvider?) {
                        if (completeStaticProvider != null) {
                            AddProviderActivity.start(activity, completeStaticProvider)
                        }
                    }

                    override fun failure(exception: Exception) {}
                })
                finish()
            }

            "onAuthProviderLoadSuccess" -> {
                // Stored before the provider check so both on-demand result helpers can return it
                // as channelType.
                channelType = props?.get("channelType") as String?
                Log.d("FDPFlow", "selectedProviderId == null : " + (selectedProviderId == null))
                // A provider already chosen through onSelectProvider is kept, so the selection and
                // lifetime start events are not reported a second time here.
                if (selectedProviderId == null) {
                    setSelectedProviderIdAndSetSSEEvents(
                        staticProviderService,
                        props,
                        "FDPProviderSelectedFromProviderLoadSuccess"
                    )
                }

                Log.d("FDPFlow", "AddProvider FDPWidgetAuthProviderLoadSuccess, channelType=$channelType")
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPWidgetAuthProviderLoadSuccess"))
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", flowName)
                        .addProp("screenName", screenName)
                        .addProp("invoker", screenName)
                )
            }

            "onCorrelationIdReceived" -> {
                FDP.getInstance().provisionPFMTicket(this)

                // The cast with as? turns a non-String value into null. This id is what the
                // completion, MFA, success and timeout events later carry.
                correlationId = props?.get("correlationId") as? String
                Log.d("FDPFlow", "AddProvider onCorrelationIdReceived correlationId=$correlationId")
                // Registration happens only here; success completion, connection failure, done,
                // cancel and the timeout remove it again.
                ServerSentEventListener.getInstance().addListener(this)
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPProviderCorrelationIdReceived"))
                        .addProp("flowName", flowName)
                        .addProp("screenName", screenName)
                        .addProp("invoker", screenName)
                )
            }
        }
    }

    /**
     * Builds the widget configuration from intent extras. F7D props need both f7dTitle and
     * f7dFooter to be non-null; for example, a title alone gives the plain acquire props built
     * with false. As a side effect it copies providerName into selectedProviderName, so a
     * preselected provider has a name before any widget event.
     */
    override fun getProperties(): HashMap<String, Any>? {
        var providerId = intent.extras?.getString("providerId")
        //F7D expected features
        var title: String? = null
        var footer: String? = null

        intent.extras?.getBoolean("disableOfflineBillLink")
        if(intent.extras?.containsKey("f7dTitle") == true) {
            title = intent.extras?.getString("f7dTitle")
        }
        if(intent.extras?.containsKey("f7dFooter") == true) {
            footer = intent.extras?.getString("f7dFooter")
        }
        if (intent.extras?.containsKey("providerName") == true) {
            selectedProviderName = intent.extras?.getString("providerName")
        }

        if(title != null && footer != null) {
            var JSONProperties = FDPWidgetConfiguration(this)
                .getF7DAcquireTransactionProps(providerId, title, footer)
            return getMapFromJsonString(JSONProperties)
        } else {
            var JSONProperties = FDPWidgetConfiguration(this)
                .getAcquireTransactionProps(providerId, false)
            return getMapFromJsonString(JSONProperties)
        }
    }

    /**
     * Records the provider from the props keys id and name, reports the selection and the lifetime
     * start time, then fetches the provider's metadata asynchronously. Both callbacks read
     * selectedProviderId and selectedProviderName when they run, so a reset or new selection in
     * between is what gets reported.
     */
    private fun setSelectedProviderIdAndSetSSEEvents(
        staticProviderService: StaticProviderService,
        props: Map<String, Any?>?,
        eventName: String
    ) {
        selectedProviderId = props?.get("id") as String?
        selectedProviderName = props?.get("name") as String?
        Reporter.getInstance(this).reportEvent(
            Event(IDXBaseActivity.getIDXPrefixedEventName(eventName))
                .addProp("providerId", selectedProviderId)
                .addProp("providerName", selectedProviderName)
                .addProp("flowName", flowName)
                .addProp("screenName", screenName)
                .addProp("invoker", screenName)
        )
        Reporter.getInstance(this).reportEvent(
            Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionLifeTime"))
                .addProp("providerId", selectedProviderId)
                .addProp("providerName", selectedProviderName)
                .addProp("flowName", flowName)
                .addProp("startTime", FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.START_TIME))
        )
        // On success the provider is kept for trackKochava, and the server-sent events to await
        // come from the metadata key sseEventsToListenFor. On failure those events keep their
        // previous value and are only reported.
        staticProviderService.get(selectedProviderId, object : ServiceCaller<StaticProvider> {
            override fun success(staticProvider: StaticProvider) {
                this@IDXAddProviderActivity.staticProvider = staticProvider
                val sseEvents =
                    MetaDataUtils.getRelEvents(staticProvider.metaData, "sseEventsToListenFor")
                setSSEEventsToListenFor(sseEvents)
                Reporter.getInstance(activity).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEventToListen"))
                        .addProp(
                            "events",
                            FDP.getInstance().logEventList(sseEventsToListenFor)
                        )
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", flowName)
                )
            }

            override fun failure(exception: Exception) {
                Reporter.getInstance(activity).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPEventToListen"))
                        .addProp(
                            "events",
                            FDP.getInstance().logEventList(sseEventsToListenFor)
                        )
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("flowName", flowName)
                )
            }
        })
    }

    /**
     * Only request code 1 is handled. After a manual bill, RESULT_FIRST_USER prefers the on-demand
     * success result. Otherwise the screen closes only if the add another extra equals
     * fdpAddAnotherNo, and it stays open for any other value or missing data. RESULT_CANCELED only
     * reports the close.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            "FDPFlow",
            "onActivityResult=" + requestCode + ", " + resultCode + ", data=" + data
        )

        //For offline bill
        if (requestCode == 1) {
            when (resultCode) {
                Activity.RESULT_FIRST_USER -> {
                    Log.d("FDPFlow", "AddProvider : Add Manual Bill FDP Success")
                    if (loadOnDemandSuccessScreen()) {
                        return
                    }

                    if (data != null) {
                        if (data.hasExtra("add another") && TextUtils.equals(
                                data.getStringExtra("add another"),
                                "fdpAddAnotherNo"
                            )
                        ) {
                            finish()
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPOfflineBillClosed"))
                            .addProp("flowName", flowName)
                            .addProp("category", "cancel")
                    )
                }
            }
        }
    }

    /**
     * Receives intents delivered to the existing instance: OAuth redirects and relaunches brought
     * forward by REORDER_TO_FRONT.
     */
    override fun onNewIntent(data: Intent?) {
        super.onNewIntent(data)
        Log.d("FDPFlow", "AddProvider onNewIntent invoked")

        val action = data?.action
        val uri = data?.data

        // A redirect needs both an action and a data URI. The full URI goes to the OAuth library
        // and the widget, while the report records only sourceId and whether response_token was
        // empty.
        if (action != null) {
            if (uri != null) {
                val sourceId = uri.getQueryParameter("sourceId")
                val token = uri.getQueryParameter("response_token")
                // Query is left out of the log because it carries the response token
                Log.d("FDPFlow", "AddProvider Oauth url=" + uri.buildUpon().clearQuery().build())
                AndroidOauth.sendEvent("oauthURL", uri.toString())

                idxWidget.onOAuthRedirectEventReceived(uri)
                Reporter.getInstance(this).reportEvent(
                    Event(IDXBaseActivity.getIDXPrefixedEventName("FDPDCTokenForwarded"))
                        .addProp("flowName", flowName)
                        .addProp("providerId", selectedProviderId)
                        .addProp("providerName", selectedProviderName)
                        .addProp("sourceId", sourceId)
                        .addProp(
                            "token",
                            if ((TextUtils.isEmpty(token))) "empty" else "value"
                        )
                )
            }
        }

        val extras = data?.extras
        if (extras != null) {
            val source = extras.getString("source")
            IDXAddProviderActivity.screenName = source?:""
            Log.d("FDPFlow", "AddProvider onNewIntent source=$source")
            // An "add another" source restarts the flow in place: the pending timeout is
            // cancelled, and resetValues clears the selection, correlation and isSuccess so the
            // next claim can succeed.
            if (TextUtils.equals(source, "add another")) {
                resetTimer()
                resetValues()
            }
        }
    }

    /**
     * Returns false with no side effects when successFlow is unset. Otherwise it sets RESULT_OK
     * with providerName and channelType, refreshes and finishes, so a true return means the screen
     * is closing.
     */
    fun loadOnDemandSuccessScreen(): Boolean {
        if (intent.getBooleanExtra("successFlow", false)) {
            val intentData = Intent()
            intentData.putExtra("providerName", selectedProviderName)
            intentData.putExtra("channelType", channelType)
            setResult(Activity.RESULT_OK, intentData)
            MintUtils.initiateRefresh()
            finish()
            return true
        }
        return false
    }

    /**
     * Both this flag and f7dFtu below default to false when the extra is absent.
     */
    fun isInsightAvailable(): Boolean {
        return intent.getBooleanExtra("f7dInsight", false)
    }

    private fun isF7dFtu(): Boolean {
        return intent.getBooleanExtra("f7dFtu", false)
    }

    /**
     * Fetches provider counts and sends one event id chosen by provider kind and the returned
     * count of that kind. For example, a bank provider with fiCount 1 sends 14, and a non-FI
     * provider with nonFICount 3 sends 11. A failed fetch only logs.
     */
    private fun trackKochava() {
        ProvidersService.getInstance(this).get(object : ServiceCaller<Providers> {
            override fun success(providers: Providers) {
                val fiCount = providers.getFICount()
                val nonFICount: Int = providers.nonFICount
                Log.d("FDPFlow", "ProvidersService=$fiCount, $nonFICount")
                // The provider is set only after its metadata lookup succeeded, and resetValues
                // clears it; in either null case nothing is sent.
                if (staticProvider == null) {
                    return
                }

                // A provider counts as FI when its type is "bank" or its isFI flag is set.
                val isFI = ("bank" == staticProvider!!.getType() || staticProvider!!.isFI)
                // Kochava event ids
                if (isFI) {
                    if (fiCount == 0) {
                        App.getDelegate().onEvent(12)
                        Log.d("FDPFlow", "First FI Added succesfully")

                    } else if (fiCount == 1) {
                        App.getDelegate().onEvent(14)
                        Log.d("FDPFlow", "Second FI Added succesfully")

                    } else {
                        App.getDelegate().onEvent(2)
                        Log.d("FDPFlow", "FI Added succesfully")

                    }
                } else {
                    if (nonFICount == 0) {
                        App.getDelegate().onEvent(13)
                        Log.d("FDPFlow", "First Non FI Added succesfully")

                    } else if (nonFICount == 1) {
                        App.getDelegate().onEvent(15)
                        Log.d("FDPFlow", "Second Non FI Added succesfully")

                    } else {
                        App.getDelegate().onEvent(11)
                        Log.d("FDPFlow", "Non FI Added succesfully")

                    }
                }
            }

            override fun failure(e: Exception) {
                Log.d("FDPFlow", "Failure=" + e.message)
            }
        })
    }

    //AddProvider timer
    private fun initiateAddProviderTimer() {
        // Arms a single 60-second timeout after a SUCCESS connection unless completion was already
        // claimed. Any earlier pending timeout is cancelled first, so at most one runnable from
        // this method is queued.
        Log.d("FDPFlow", "AddProvider start timer isSuccess=$isSuccess")
        if (!isSuccess) {
            resetTimer()
            // Handler() binds to the Looper of the calling thread, so the runnable runs there; its
            // UI work is still routed through runOnUiThread.
            handler = Handler()
            onProviderTimeoutRunnable = Runnable {
                Log.d("FDPFlow", "AddProvider FDPAcquireConnectionTimeout isSuccess=$isSuccess")
                // Does nothing if onSSEventsCompleted already claimed completion; otherwise this
                // claim keeps a late completion from reporting success.
                if (claimCompletion()) {

                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionLifeTime"))
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", flowName)
                            .addProp("correlationId", correlationId)
                            .addProp(
                                "endTime",
                                FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.END_TIME)
                            )
                            .addProp(
                                "elapsedMs",
                                FDP.getInstance().getFlowLifeTime(FDP.LifeSpanType.ELAPSED_TIME)
                            )
                            .addProp("status", "timeout")
                    )

                    ServerSentEventListener.getInstance().removeListener(this)
                    Reporter.getInstance(this).reportEvent(
                        Event(IDXBaseActivity.getIDXPrefixedEventName("FDPAcquireConnectionTimeout"))
                            .addProp("providerId", selectedProviderId)
                            .addProp("providerName", selectedProviderName)
                            .addProp("flowName", flowName)
                            .addProp("correlationId", correlationId)
                            .addProp("screenName", screenName)
                            .addProp("invoker", screenName)
                    )

                    if (isInsightAvailable()) {
                        LocalBroadcastManager.getInstance(applicationContext)
                            .sendBroadcast(Intent("com.lorlemex.broadcast.f7d_fdp_timeout"))
                        runOnUiThread(Runnable {
                            MintUtils.initiateRefresh()
                            finish()
                        })
                    } else {
                        runOnUiThread(Runnable {
                            // loadOnDemandSuccessScreen runs first for its side effects. With
                            // successFlow false it returns false and the toast branch runs. With
                            // successFlow true it has already set RESULT_OK and finished, and the
                            // toast branch runs only if timeoutToast is also set.
                            if (!loadOnDemandSuccessScreen() || showTimeoutToast()) {
                                setResult(Activity.RESULT_FIRST_USER)
                                Toast.makeText(
                                    this,
                                    R.string.fdp_add_timeout_toast,
                                    Toast.LENGTH_LONG
                                ).show()
                                MintUtils.initiateRefresh()
                                finish()
                            }
                        })
                    }
                }
            }
            // 60000 ms is 60 seconds, counted from the SUCCESS callback that armed the timer.
            if (onProviderTimeoutRunnable != null && handler != null) {
                handler!!.postDelayed(
                    onProviderTimeoutRunnable!!, 60000L
                )
            }
        }
    }

    fun showTimeoutToast(): Boolean {
        return intent.getBooleanExtra("timeoutToast", false)
    }


    /**
     * Sends the page event for the page this screen returns to: the parent extra, with
     * page_experience when present, or else overview without it. Any exception is swallowed, so
     * the cancel branch goes on to its track event and result.
     */
    private fun logSegmentEvent() {
        try {
            val intent = intent
            if (intent != null) {
                val parent = intent.getStringExtra("parent")
                val pageExperience = intent.getStringExtra("page_experience")
                val map = HashMap<String, String>()
                if (pageExperience != null) {
                    map["page_experience"] = pageExperience
                }

                if (parent != null) {
                    Segment.getInstance()
                        .sendPageEvent(this, parent, segmentTrackingName, map)
                } else {
                    // track back to overview page if parent is null
                    Segment.getInstance().sendPageEvent(
                        this,
                        "overview",
                        segmentTrackingName
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Counterpart of loadOnDemandSuccessScreen for failureFlow. It returns RESULT_CANCELED
     * carrying connectionStatus as status, which is null when no connect-success callback arrived.
     */
    private fun loadOnDemandFailureScreen(): Boolean {
        if (intent.getBooleanExtra("failureFlow", false)) {
            val intentData = Intent()
            intentData.putExtra("providerName", selectedProviderName)
            intentData.putExtra("status", connectionStatus)
            intentData.putExtra("channelType", channelType)
            setResult(Activity.RESULT_CANCELED, intentData)
            MintUtils.initiateRefresh()
            finish()
            return true
        }
        return false
    }

    /**
     * Removes the pending runnable if there is one and drops both references, so a later
     * initiateAddProviderTimer starts fresh; with nothing pending it only assigns nulls.
     */
    private fun resetTimer() {
        Log.d("FDPFlow", "AddProvider resetTimer")
        if (handler != null) {
            if (onProviderTimeoutRunnable != null) {
                if (onProviderTimeoutRunnable != null && handler != null) {
                    handler!!.removeCallbacks(onProviderTimeoutRunnable!!)
                }
            }
        }

        handler = null
        onProviderTimeoutRunnable = null
    }

    /**
     * Clears per-flow state, including the inherited correlation, status and channel fields. It
     * neither unregisters from server-sent events nor changes screenName.
     */
    private fun resetValues() {
        Log.d("FDPFlow", "AddProvider resetValues")
        staticProvider = null

        isSuccess = false
        selectedProviderId = null
        selectedProviderName = null
        correlationId = null
        connectionStatus = null
        channelType = null
    }

    // Sets isSuccess atomically; returns true only for the first caller.
    private fun claimCompletion(): Boolean = synchronized(this) {
        // Example: if the timeout fires first it gets true, and a later onSSEventsCompleted gets
        // false and reports nothing.
        if (isSuccess) false else {
            isSuccess = true
            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done, cancel or back: a pending timeout must not report or toast on a closed screen.
        resetTimer()
    }

    /**
     * Matches the flowName value the start helpers report, so start and later events carry the
     * same flow name.
     */
    override val flowName: String get() {
        return "acquireTransactions"
    }

}
