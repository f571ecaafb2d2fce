/*
 * Collects tracking events, can forward each one to Intuit Analytics at once, and queues a text
 * copy of each in a batch that a delayed task posts through ReporterService. initializeReporter
 * has to run first, because it builds the analytics client and the lateinit reporterService that
 * flush reads. reportEvent adds the user id, sends to analytics when the event asks for it,
 * appends to the batch, and starts a one-minute timer if none is pending. When the timer fires,
 * flush posts the batch and swaps in an empty one.
 */
package com.intuit.beyond.partnerplatform.spp.logging.reporter

import android.content.Context
import android.os.Build
import android.util.Log
import com.intuit.analytics.IAConfiguration
import com.intuit.analytics.IAException
import com.intuit.analytics.IntuitAnalytics
import com.intuit.beyond.partnerplatform.spp.ApplicationContext
import com.intuit.beyond.partnerplatform.spp.service.ReporterService
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment
import java.util.ArrayList
import java.util.Date

object Reporter {

    private const val TAG = "Reporter"

    private var isDebug = false
    private lateinit var reporterService: ReporterService
    /**
     * True while a delayed flush is scheduled, so later events join the same batch instead of
     * scheduling another timer.
     */
    private var flushPending = false
    /**
     * Null until the first event is queued.
     */
    private var eventsList: Events? = null
    /**
     * Stays null if construction throws IAException, and the safe call in reportEvent then skips
     * analytics tracking.
     */
    private var intuitAnalytics: IntuitAnalytics? = null

    /**
     * Returns the application object only when it is this library's ApplicationContext; otherwise
     * callers fall back to defaults.
     */
    private fun getApplicationContext(context: Context): ApplicationContext? {
        val applicationContext = context.applicationContext
        return if (applicationContext is ApplicationContext) {
            applicationContext
        } else null
    }

    fun initializeReporter(context: Context) {
        val analyticsConfiguration = IAConfiguration()
        // Only the E2E identity environment turns on debug mode and the second hostname. Any other
        // environment, or an application of another type, uses the first hostname.
        isDebug = getApplicationContext(context)?.environment == IdentityEnvironment.E2E
        analyticsConfiguration.intuitIntegrationHostname = if (!isDebug) "clickstream.example" else "clickstream-staging.example"
        analyticsConfiguration.intuitIntegrationTopic = "mobile-clickstream"
        analyticsConfiguration.appId = getApplicationContext(context)?.offeringId ?: ""
        analyticsConfiguration.offeringId = getApplicationContext(context)?.offeringId ?: ""
        analyticsConfiguration.appName = "com.intuit.beyond.partnerplatform.spp"
        analyticsConfiguration.appVersion = "1.0"
        analyticsConfiguration.uniqueId = ""
        analyticsConfiguration.deviceId = ""
        analyticsConfiguration.debug = isDebug
        try {
            intuitAnalytics = IntuitAnalytics(context, analyticsConfiguration)
        } catch (e: IAException) {
            Log.e(TAG, "Exception while trying to initialize Intuit Analytics Client. " + e.message)
        }
        reporterService = ReporterService(context)
    }

    fun reportEvent(context: Context, event: TrackingEvent) {
        // The user id is added before both the analytics call and the batch copy, so both carry
        // it. Without a matching application it is "N/A".
        event.props?.put("user_id", getApplicationContext(context)?.userId ?: "N/A")
        if (event.shouldReportToIntuitAnalytics()) {
            intuitAnalytics?.trackEvent(event.event, event.props, null)
        }
        addEventToList(context, event)
        // Only the first event after a flush schedules the timer. For example, events at 0s and
        // 30s both go out in the flush at 60s.
        if (!flushPending) {
            flushInAMinute()
        }
    }

    private fun addEventToList(context: Context, event: TrackingEvent) {
        // These device and time properties are added after the analytics call has already run.
        event.addProp("appVersion", getApplicationContext(context)?.appVersion)
        event.addProp("osVersion", Build.VERSION.RELEASE)
        event.addProp("deviceModelID", Build.MODEL)
        event.addProp("deviceName", Build.DEVICE)
        event.addProp("clientReportTime", Date().toString())
        event.addProp("trackingType", "batch")
        val reportedEvent = Event()
        val content = ArrayList<Content>()
        // Each value is turned into text with toString, so the batch holds only strings.
        for ((key, value) in event.props) {
            content.add(Content(key, value.toString()))
        }
        reportedEvent.name = event.event
        reportedEvent.content = content
        if (eventsList == null) {
            eventsList = Events()
        }

        eventsList?.addEvent(reportedEvent)
    }

    internal fun flush() {
        val pendingEvents = eventsList
        // A missing or empty batch posts nothing.
        if (pendingEvents == null || pendingEvents.isEmpty) {
            return
        }
        reporterService.postEvents(eventsList, object : ServiceCaller<Events> {

            override fun success(events: Events?) {
                Log.d(TAG, "Report sent successfully")
            }

            override fun failure(e: Exception?) {
                Log.e(TAG, "Report failed with exception: " + e?.message)
            }
        })
        // The new batch replaces the old one as soon as the post starts. Events reported during
        // the post go into the next batch, and a failed post is only logged.
        eventsList = Events()
    }

    // Sends the collected events after one minute
    private fun flushInAMinute() {
        flushPending = true
        ConcurrencyUtil.postDelayed({
            // The flag is cleared before flush so the next event can schedule a new timer.
            flushPending = false
            flush()
        }, 60000L)
    }
}
