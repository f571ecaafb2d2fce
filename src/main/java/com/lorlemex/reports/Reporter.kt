/*
 * Collects analytics events in one process-wide instance and sends them to the reports service in
 * batches. Each reportEvent call may first forward the event to Intuit Analytics, then turns it
 * into a reports-service Event made of key/value Content entries. It adds the event's own
 * properties plus app, device, locale and lock-state fields, and appends it to eventList. A
 * non-silent call schedules one flush sixty seconds later unless one is already pending. flush
 * swaps the batch for an empty one under the same lock that reportEvent holds, then sends the
 * taken batch outside it.
 */
package com.lorlemex.reports

import android.content.Context
import android.os.Build
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.lorlemex.appServices.models.Content
import com.lorlemex.appServices.models.Events
import com.lorlemex.appServices.restServices.ReportsServices
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.oii.FIDO
import com.lorlemex.util.HardwareUtil
import com.nordeLio.ApplicationContext
import java.util.Date
import java.util.Locale

/**
 * The constructor is private, and getInstance passes context?.applicationContext, so context holds
 * the application context or null.
 */
class Reporter private constructor(val context: Context?) : IReporter {
    /**
     * The batch awaiting the next flush. flush replaces it with a new Events rather than clearing
     * it, so the batch being sent is no longer the one new events are added to.
     */
    var eventList = Events()
    /**
     * Stays true from scheduling until the delayed callback starts, so a burst of events shares
     * one scheduled flush.
     */
    private var _flushPending = false

    /**
     * Yields null when context is null or is not an ApplicationContext; callers then skip every
     * Intuit Analytics step.
     */
    private fun getApplicationContext(context: Context?): ApplicationContext? {
        return if (context != null) {
            context.applicationContext as? ApplicationContext
        } else null
    }

    override fun reportEvent(event: Event) {
        reportEvent(event, false)
    }

    @Synchronized
    fun reportEvent(event: Event, silent: Boolean) {
        val intuitAnalytics = getApplicationContext(context)?.intuitAnalytics
        // Analytics forwarding needs both an available client and the event's own opt-in. Queuing
        // for the reports service below happens either way.
        if (intuitAnalytics != null && event.shouldReportToIntuitAnalytics()) {
            event.props?.let { props ->
                props["user_id"] = (context as ApplicationContext).userID
                props["user_profile_name"] = "default"
            }
            intuitAnalytics.trackEvent(event.getEvent(), event.props, false)
        }
        addEventToList(event.getEvent(), event.props)
        // A silent event is only queued and leaves with whichever later flush runs next.
        if (!silent) {
            // For example, events at 0 s and 10 s both go out with the flush at 60 s, while an
            // event at 61 s schedules a new flush for 121 s.
            if (!_flushPending) {
                Log.d(LOG_TAG, "onReport _flushPending = $_flushPending")
                flushInAMinute()
            }
        }
        Log.d(LOG_TAG, "Event: " + event.getEvent() + " Props: " + event.props.toString())
    }

    /**
     * Sends the event to Intuit Analytics only, whatever its own flag says; it is not queued for
     * the reports service. Nothing is sent when the application has no Intuit Analytics.
     */
    fun reportToIAC(event: Event) {
        val intuitAnalytics = getApplicationContext(context)?.intuitAnalytics ?: return
        event.props?.let { props ->
            props["user_id"] = (context as ApplicationContext).userID
            props["user_profile_name"] = "default"
        }
        intuitAnalytics.trackEvent(event.getEvent(), event.props, false)
    }

    /**
     * Every property value is stringified, so a null value becomes the text "null". The fixed
     * fields are appended after the properties, so a property named like one of them, such as
     * "userID", produces two Content entries with that key.
     */
    private fun addEventToList(eventName: String, props: Map<String, Any?>) {
        val event = com.lorlemex.appServices.models.Event()
        for (key in props.keys){
            createContent(event,key,props[key].toString())
        }

        val applicationContext = context as? ApplicationContext
        // The receiver may be null; the fields read from it are then still added, with null
        // values.
        with(applicationContext){
            createContent(event, "appVersion", this?.appVersion)
            createContent(event, "osVersion", Build.VERSION.RELEASE)
            createContent(event, "serverDeviceID", this?.deviceID)
            createContent(event, "deviceModelID", Build.MODEL)
            createContent(event, "deviceName", Build.DEVICE)
            createContent(event, "locale", Locale.getDefault().country)
            createContent(event, "language", Locale.getDefault().displayLanguage)
            createContent(event, "userID", this?.userID)
            createContent(event, "clientReportTime", Date().toString())
            createContent(event, "countryCode", MintSharedPreferences.getCountryCode())
            createContent(event, "appVersionCode", this?.appVersionCode?.toString())
            // These three keys are omitted entirely when there is no context, unlike the fields
            // above, which are kept with null values.
            context?.let {
                createContent(event, "networkType", HardwareUtil.getNetworkType(it))
                createContent(event, "carrierName", HardwareUtil.getCarrierName(it))
                createContent(event, "batteryLevel", HardwareUtil.getBatteryPercentage(it).toString())
            }
            createContent(event, "fidoEnabled", context?.let { FIDO.getInstance(it).isEnable.toString() })
            createContent(event, "fingerprintEnabled", this?.authorizationClient?.isBiometricLockingEnabled?.toString())
            createContent(event, "screenlockEnabled", this?.authorizationClient?.isScreenLockingEnabled?.toString())
            createContent(event, "lockDuration", this?.authorizationClient?.lockDuration?.toString())
            event.name = eventName
            eventList.events.add(event)
        }
    }

    /**
     * Appends exactly one key/value pair to the event, keeping a null value as is, and returns the
     * new Content.
     */
    private fun createContent(event: com.lorlemex.appServices.models.Event, key: String, value: String?): Content {
        val content = Content()
        content.key = key
        content.value = value
        event.content.add(content)
        return content

    }

    fun flush() {
        // Only the take-and-replace step holds the lock, so reportEvent is not blocked while the
        // request is handed to ReportsServices.
        val eventList = synchronized(this) {
            // An empty batch yields null, so nothing is sent and the existing empty list stays in
            // place.
            this.eventList.takeIf { it.getEvents().isNotEmpty() }?.also { this.eventList = Events() }
        }
        if (eventList != null) {
            ReportsServices.getInstance(context).create(eventList, object : ServiceCaller<Events> {

                override fun success(events: Events?) {
                    Log.d(LOG_TAG, "Report sent successful")
                }

                override fun failure(exception: Exception) {}
            })
        }
    }

    /**
     * Runs while reportEvent holds the lock, so two concurrent events cannot both see no pending
     * flush.
     */
    private fun flushInAMinute() {
        _flushPending = true
        // The delay is 60000 ms, one minute.
        ConcurrencyUtil.postDelayed({
            _flushPending = false
            flush()
        }, 60000)
    }

    enum class Type {
        SPLUNK,
        SEGMENT
    }

    companion object {
        private val LOG_TAG = Reporter::class.java.simpleName

        @Volatile
        private var instance: Reporter? = null

        @JvmStatic
        fun getInstance(context: Context?): Reporter {
            // The second null check inside the lock stops two racing first calls from creating two
            // instances. Once the instance exists, the context passed to later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: Reporter(context?.applicationContext).apply {
                    instance = this
                }
            }
        }
    }
}
