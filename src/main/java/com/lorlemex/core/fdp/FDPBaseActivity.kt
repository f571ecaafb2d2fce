/*
 * Base activity for a React-hosted widget that also listens to a server-sent event stream and
 * decides when a provider refresh has finished. The expected correlationId and a list of awaited
 * event names are stored here. onMessage parses each message with Gson and reports it. For a
 * successful refresh whose name and correlation id match, it strikes that name off the list, and
 * it calls onProviderSuccess once the list is null or empty. preLoad styles the status bar and an
 * optional slide-in, and unload clears the awaited list.
 */
package com.lorlemex.core.fdp

import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.here.oksse.ServerSentEvent
import com.intuit.service.Log
import com.lorlemex.appServices.models.fdp.SSEEvent
import com.lorlemex.core.appshell.AppShellReactRootViewActivity
import com.lorlemex.data.fdp.FDPAnalyticsHandler
import com.lorlemex.data.util.GsonFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.R
import com.nordeLio.ApplicationContext
import okhttp3.Request
import okhttp3.Response

@JvmSuppressWildcards
abstract class FDPBaseActivity : AppShellReactRootViewActivity(), ServerSentEvent.Listener {
    /**
     * onMessage removes names from this list in place.
     */
    protected var sseEventsToListenFor: MutableList<String>? = null
    var channelType: String? = null
    protected var connectionStatus: String? = null
    /**
     * Compared with the correlation id carried in each event's data. When null, it matches only
     * events whose data has a null correlation id.
     */
    protected var correlationId: String? = null

    override fun getWidgetId(): String {
        return "fdp-widget"
    }

    override fun getWidgetVersion(): String {
        return "3.7.0"
    }

    override fun preLoad() {
        updateStatusBarTheme()
        setAnimation()
    }

    /**
     * With the list gone, any later successful refresh counts as the last one, because a null list
     * triggers onProviderSuccess.
     */
    override fun unload() {
        super.unload()
        sseEventsToListenFor = null
    }

    /**
     * Stores the caller's list by reference, so removals made by onMessage show up in it. Passing
     * null or an empty list makes the next successful refresh call onProviderSuccess.
     */
    protected fun setSSEEventsToListenFor(eventList: MutableList<String>?) {
        Log.d("FDPFlow", "In setSSEEventsToListenFor size = " + (eventList?.size))
        if (eventList != null) {
            for (event in eventList) {
                Log.d("FDPFlow", "event: $event")
            }
        }
        sseEventsToListenFor = eventList
    }

    abstract val flowName: String
    override fun onOpen(sse: ServerSentEvent, response: Response) {}
    override fun onMessage(sse: ServerSentEvent, id: String, event: String, message: String) {
        Log.d(
            "FDPFlow",
            "FDPBase event=$event message=$message SSE=$sse id=$id"
        )
        // Gson returns null for empty input; the safe calls below then keep every field at its
        // default, and refreshSuccessful stays false.
        val sseEvent = GsonFactory.getInstance().fromJson(
            message,
            SSEEvent::class.java
        )
        val data = sseEvent?.data
        var providerId: String? = null
        var providerName: String? = null
        var credentialSetId: String? = null
        // Shadows the property: this.correlationId is the expected value, and the bare name holds
        // the event's value.
        var correlationId: String? = null
        var refreshSuccessful = false
        if (null != data) {
            providerId = data.providerId
            providerName = data.providerName
            credentialSetId = data.credentialSetId
            correlationId = data.correlationId
            refreshSuccessful = data.isRefreshSuccessful
        }
        Log.d(
            "FDPFlow",
            "Callback correlationId=" + this.correlationId + ", SSE correlationId=" + correlationId
        )
        // Reported for every message, before the success check, so failed refreshes are tracked
        // too.
        Reporter.getInstance(this).reportEvent(
            Event("FDPSSEReceived")
                .addProp("pfmActionType", event)
                .addProp("providerId", providerId)
                .addProp("providerName", providerName)
                .addProp("credentialSetId", credentialSetId)
                .addProp("correlationId", this.correlationId)
                .addProp("SSEcorrelationId", correlationId)
        )
        Log.d("FDPFlow", "refreshSuccessful = $refreshSuccessful")
        if (!refreshSuccessful) {
            return
        }
        if (sseEventsToListenFor != null && !sseEventsToListenFor!!.isEmpty()) {
            // An event counts only if it is awaited and its correlation id matches. remove drops
            // one occurrence, so a name listed twice must arrive twice. Example: awaiting [A, B]
            // with id X, a successful A with id X leaves [B], and onProviderSuccess waits.
            if ((sseEventsToListenFor!!.contains(event)) && this.correlationId == correlationId) {
                Log.d("FDPFlow", "Removing event = $event")
                sseEventsToListenFor?.remove(event)
            }
        }
        // Checked after every successful message, so with a null or empty list each further
        // success calls onProviderSuccess again.
        if (sseEventsToListenFor == null || sseEventsToListenFor!!.isEmpty()) {
            onProviderSuccess()
        }
    }

    protected abstract fun onProviderSuccess()
    override fun onComment(sse: ServerSentEvent, comment: String) {}
    override fun onRetryTime(sse: ServerSentEvent, milliseconds: Long): Boolean {
        return false
    }

    override fun onRetryError(sse: ServerSentEvent, throwable: Throwable, response: Response): Boolean {
        return false
    }

    override fun onPreRetry(sse: ServerSentEvent, originalRequest: Request): Request? {
        return null
    }

    override fun onClosed(sse: ServerSentEvent) {}
    override fun trackEvent(eventName: String?) {}
    override fun trackEvent(eventName: String?, eventData: Map<String, Any?>?) {}
    /**
     * Only this overload forwards to analytics, and the context map is not passed on. Events with
     * data whose names start with FDX also go to FDPAnalyticsHandler.
     */
    override fun trackEvent(
        eventName: String?,
        eventData: Map<String, Any?>?,
        context: Map<String, Any?>?
    ) {
        (applicationContext as ApplicationContext).intuitAnalytics
            .trackEvent(eventName, eventData)
        if (null != eventData) {
            if (eventName != null && eventName.startsWith("FDX")) {
                FDPAnalyticsHandler.handleAnalyticsEvent(eventName, eventData as Map<String, Any>)
            }
        }
    }

    /**
     * Because unload clears sseEventsToListenFor, the awaited list is null after a restart until
     * it is set again.
     */
    protected fun restart() {
        unload()
        load()
    }

    /**
     * Clearing the translucent flag lets the gray7 color show. Assigning systemUiVisibility
     * replaces any other visibility flags, leaving only dark status icons.
     */
    private fun updateStatusBarTheme() {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.gray7)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Only when the launching intent has animate=true does the window slide in from the bottom,
     * over 500 ms and slowing at the end.
     */
    fun setAnimation() {
        if (intent.getBooleanExtra("animate", false)) {
            val enterTransition = Slide()
            enterTransition.slideEdge = Gravity.BOTTOM
            enterTransition.duration = 500
            enterTransition.interpolator = DecelerateInterpolator()
            val window = window
            window.enterTransition = enterTransition
        }
    }
}
