/*
 * Provides an abstract Hilt activity that hosts a NavigationHostFragment widget and waits for a
 * set of server-sent events tied to its correlation id. onCreate registers the activity with the
 * WidgetEventDelegate and AnalyticsDelegate singletons, then loads the widget with initial props
 * from getProperties; onDestroy unregisters both. onMessage parses each event, reports it, and
 * after a successful refresh removes the matching pending event name, calling the subclass's
 * onSSEventsCompleted once nothing is pending. Analytics callbacks merge context into the event
 * data, send it to the application's analytics, and send FDX-prefixed events to
 * FDPAnalyticsHandler as well.
 */
package com.lorlemex.core.idx.presentation.view

import android.os.Bundle
import com.here.oksse.ServerSentEvent
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IWidgetEventDelegate
import com.intuit.fdxcore.banking.entrypoint.fragment.NavigationHostFragment
import com.intuit.service.Log
import com.lorlemex.appServices.models.fdp.SSEEvent
import com.lorlemex.core.R
import com.lorlemex.core.idx.IFeature
import com.lorlemex.core.idx.presentation.IDXWidget
import com.lorlemex.data.fdp.FDPAnalyticsHandler
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.appshell.core.AnalyticsDelegate
import com.lorlemex.shared.appshell.core.AppShellManager
import com.lorlemex.shared.appshell.core.WidgetEventDelegate
import com.nordeLio.ApplicationContext
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.Request
import okhttp3.Response
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
abstract class IDXBaseActivity : Hilt_IDXBaseActivity(),
    ServerSentEvent.Listener,
    IAnalyticsDelegate, IWidgetEventDelegate, IDXWidget {

    /**
     * Hilt injects this during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var feature: IFeature
    /**
     * Assigned in loadIDXWidget during onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var idxWidget: NavigationHostFragment
    /**
     * Event names still awaited. onMessage removes entries from this list in place, and null or
     * empty means nothing is pending.
     */
    protected var sseEventsToListenFor: MutableList<String>? = null
    /**
     * The flow's own id. onMessage compares it with the id inside each event, and two nulls count
     * as equal.
     */
    protected var correlationId: String? = null
    protected var connectionStatus: String? = null
    val TAG: String = "IDX Flow: "
    var channelType: String? = null

    companion object {
        /**
         * For example, "FDPSSEReceived" becomes "IDXSSEReceived". The match ignores case and
         * replaces only the first occurrence.
         */
        fun getIDXPrefixedEventName(eventName: String?): String {
            if (eventName == null) {
                return ""
            }
            return eventName.replaceFirst("FDP", "IDX", true)
        }
    }

    abstract val flowName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must contain idx_widget_container, which loadIDXWidget replaces with the
        // widget.
        setContentView(R.layout.activity_idx_add_connection)
        // Each registration here is paired with a removal in onDestroy, so the singletons do not
        // keep this activity after it is destroyed.
        WidgetEventDelegate.getInstance().addListener(this)
        AnalyticsDelegate.getInstance().addListener(this)
        loadIDXWidget()
    }

    private fun loadIDXWidget() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        idxWidget = NavigationHostFragment()
        idxWidget.sandbox = AppShellManager.getInstance(this).sandbox
        val bundle = Bundle()
        // The props are cast to Serializable: a null result is stored as null, and a
        // non-Serializable map throws ClassCastException.
        bundle.putSerializable("initialProps", (getProperties() as Serializable?))
        idxWidget.arguments = bundle
        fragmentTransaction.replace(R.id.idx_widget_container, idxWidget)
        // commit() is asynchronous, so the fragment attaches after onCreate returns, not
        // immediately.
        fragmentTransaction.commit()
    }

    override fun onOpen(sse: ServerSentEvent?, response: Response?) {
    }

    override fun onMessage(sse: ServerSentEvent, id: String, event: String, message: String) {
        Log.d(TAG, "FDPBase event=$event message=$message SSE=$sse id=$id")

        var providerId: String? = null
        var providerName: String? = null
        var credentialSetId: String? = null
        // This local shadows the field. In this method, this.correlationId means the flow's id and
        // the bare name means the event's id.
        var correlationId: String? = null
        var isRefreshSuccessful = false
        // A null model or null data leaves every value null and isRefreshSuccessful false, so the
        // message is reported and then ignored.
        val responseModel = GsonFactory.getInstance().fromJson(message, SSEEvent::class.java)
        responseModel?.data?.let { sseEvent ->
            providerId = sseEvent.providerId
            providerName = sseEvent.providerName
            credentialSetId = sseEvent.credentialSetId
            correlationId = sseEvent.correlationId
            isRefreshSuccessful = sseEvent.isRefreshSuccessful
        }

        Log.d(TAG, "Callback correlationId=${this.correlationId}, SSE correlationId=$correlationId")

        // Every message is reported, including failed ones, before the success check below.
        Reporter.getInstance(this)
            .reportEvent(
                Event(getIDXPrefixedEventName("FDPSSEReceived"))
                    .addProp("pfmActionType", event)
                    .addProp("providerId", providerId)
                    .addProp("providerName", providerName)
                    .addProp("credentialSetId", credentialSetId)
                    .addProp("correlationId", this.correlationId)
                    .addProp("SSEcorrelationId", correlationId)
            )

        Log.d(TAG, "refreshSuccessful = ${isRefreshSuccessful}")
        // After a failed refresh the method returns here, so the pending list is left unchanged
        // and completion is not signalled.
        if (!isRefreshSuccessful) {
            return
        }

        // A pending event is only consumed when it belongs to this flow's correlation id
        if (!sseEventsToListenFor.isNullOrEmpty()) {
            // Example: with pending ["A","B"], event "A" carrying a matching id leaves ["B"],
            // while "A" with another id leaves the list as it was. remove drops only the first
            // occurrence.
            if (sseEventsToListenFor?.contains(event) == true && this.correlationId == correlationId) {
                Log.d("FDPFlow", "Removing event = $event")
                sseEventsToListenFor?.remove(event)
            }
        }

        // This also runs when no list was ever set, and again on every later successful event once
        // the list is empty, so onSSEventsCompleted can be called more than once.
        if (sseEventsToListenFor.isNullOrEmpty()) {
            onSSEventsCompleted()
        }
    }

    abstract fun onSSEventsCompleted()

    /**
     * The caller's list itself is stored, not a copy, so later removals are visible to the caller.
     */
    fun setSSEEventsToListenFor(events: MutableList<String>?) {
        Log.d(TAG, "In setSSEEventsToListenFor size = ${events?.size}")
        if (events != null) {
            for (event in events) {
                Log.i(TAG, "event: $event")
            }
        }
        sseEventsToListenFor = events
    }

    override fun onClosed(sse: ServerSentEvent?) {
    }

    override fun onPreRetry(sse: ServerSentEvent?, originalRequest: Request?): Request? {
        return null
    }

    override fun onRetryTime(sse: ServerSentEvent?, milliseconds: Long): Boolean {
        return false
    }

    override fun onRetryError(sse: ServerSentEvent?, throwable: Throwable?, response: Response?): Boolean {
        return false
    }

    override fun onComment(sse: ServerSentEvent?, comment: String?) {
    }

    override fun trackEvent(eventName: String?) {
    }

    /**
     * Standard events are only logged here; they are not sent anywhere.
     */
    override fun track(event: StandardEvent, context: Map<String, Any>?) {
        Log.d("FDPFlow", "event=${event.name}, context=${context}")
    }

    override fun trackEvent(eventName: String?, eventData: Map<String, Any>?) {
    }

    override fun trackEvent(eventName: String?, eventData: MutableMap<String, Any>?, context: Map<String, Any>?) {
        // Context entries are written into the caller's eventData, and keys present in both take
        // the context value.
        if (context != null && eventData != null) {
            eventData.putAll(context)
        }
        (applicationContext as ApplicationContext).intuitAnalytics.trackEvent(eventName, eventData as Map<String, Any>?)
        // Only names that start with the case-sensitive "FDX" also reach FDPAnalyticsHandler, and
        // they arrive with the merged data.
        if (eventData != null && eventName != null && eventName.startsWith("FDX")) {
            FDPAnalyticsHandler.handleAnalyticsEvent(eventName, eventData)
        }
    }

    override fun onDestroy() {
        // Both listeners are removed before super.onDestroy runs.
        WidgetEventDelegate.getInstance().removeListener(this)
        AnalyticsDelegate.getInstance().removeListener(this)
        super.onDestroy()
    }
}
