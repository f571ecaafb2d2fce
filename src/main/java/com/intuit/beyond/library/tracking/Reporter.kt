/*
 * Collects TrackingEvents, including BatchManager's Segment events, into an Events batch and posts
 * them through ReporterService on a timer. reportEvent first stamps the user id. addEventToList
 * then adds app and device properties, converts every property to a Content entry, and appends the
 * result under eventsListLock. The first event after a flush schedules the next flush: 60 s later,
 * or 5 s in debug mode. initializeReporter must be called before that flush, because
 * reporterService is lateinit. After queuing, any listener created by the app's ApplicationContext
 * is notified.
 */
package com.intuit.beyond.library.tracking

import android.content.Context
import android.os.Build
import android.util.Log

import com.intuit.beyond.library.ApplicationContext
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.locks.ReentrantLock

object Reporter {

    internal val TAG = Reporter::class.java.simpleName

    private lateinit var reporterService: ReporterService
    /**
     * Null until the first event, and replaced by an empty Events after every flush.
     */
    private var eventsList: Events? = null
    internal var flushPending = false
    var isDebugMode = false

    /**
     * Held while adding an event and during flush's copy and reset, so an add cannot interleave
     * with them.
     */
    private val eventsListLock = ReentrantLock()

    fun getEventsListSize(): Int {
        return eventsList?.events?.size ?: 0
    }

    /**
     * Returns the application only when it is this library's ApplicationContext, and null
     * otherwise. In that case userId becomes "N/A" and appVersion null.
     */
    private fun getApplicationContext(context: Context?): ApplicationContext? {
        val applicationContext = context?.applicationContext
        return if (applicationContext is ApplicationContext) applicationContext else null
    }

    fun initializeReporter(context: Context) {
        reporterService = ReporterService(context)
    }

    /**
     * USER_ID must be set before addEventToList, because that method copies the properties into
     * Content entries. Any prop added afterwards would not be sent.
     */
    fun reportEvent(context: Context?, event: TrackingEvent) {
        val applicationContext = getApplicationContext(context)
        val userId = applicationContext?.userId ?: "N/A"
        event.properties[EventConstants.Prop.USER_ID] = userId
        addEventToList(context, event)
        if (!flushPending) {
            flushInAMinute()
        }

        // Fire event listener here, if one were set
        getApplicationContext(context)
                ?.createOnEventTrackedListener()?.let { it.onEventTracked(event, event.isSegmentEvent) }
    }


    // Adds app and device properties to the event and queues it.
    private fun addEventToList(context: Context?, event: TrackingEvent) {
        val applicationContext = getApplicationContext(context)

        event.addProp(EventConstants.Prop.APP_VERSION, applicationContext?.appVersion)
        event.addProp(EventConstants.Prop.OS_VERSION, Build.VERSION.RELEASE)
        event.addProp(EventConstants.Prop.DEVICE_NAME, Build.DEVICE)
        event.addProp(EventConstants.Prop.CLIENT_REPORT_TIME, Date().toString())
        event.addProp(EventConstants.Prop.TRACKING_TYPE, EventConstants.Prop.BATCH_TRACKING_TYPE)

        val reportedEvent = Event()
        val contentArrayList = ArrayList<Content>()

        // Each value is converted with toString, so the server receives only name and string
        // pairs.
        for ((key, value) in event.properties) {
            contentArrayList.add(Content(key, value.toString()))
        }

        reportedEvent.name = event.eventName
        reportedEvent.content = contentArrayList
        if (eventsList == null) {
            eventsList = Events()
        }
        eventsListLock.lock()
        try {
            eventsList?.addEvent(reportedEvent)
        } finally {
            eventsListLock.unlock()
        }
    }

    /**
     * A null or empty list returns early without a post. Otherwise the events are copied, posted,
     * and the list is reset regardless of the outcome. failure only logs, so failed events are not
     * requeued.
     */
    internal fun flush() {
        val events = eventsList
        if (events == null || events.isEmpty) {
            return
        }
        val serviceCaller = object : ServiceCaller<Events> {
            override fun success(value: Events?) {
                Log.d(TAG, "Report sent successfully")
            }

            override fun failure(exception: Exception?) {
                Log.e(TAG, "Report failed with exception: ${exception?.message}")
            }
        }

        eventsListLock.lock()
        try {
            val events = eventsList?.events
            if (events != null) {
                val eventsToPost = ArrayList<Event>()
                eventsToPost.addAll(events)
                reporterService.postEvents(Events(eventsToPost), serviceCaller)
            }
            eventsList = Events()
        } finally {
            eventsListLock.unlock()
        }
    }

    private fun flushInAMinute() {
        flushPending = true
        // Debug mode flushes after 5000 ms; otherwise the delay is 60000 ms.
        val delay = (if (isDebugMode) 5000 else 60000).toLong()
        ConcurrencyUtil.postDelayed({
            flushPending = false
            flush()
        }, delay)
    }
}
