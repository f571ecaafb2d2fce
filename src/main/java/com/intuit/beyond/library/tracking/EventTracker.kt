/*
 * Collects tracking events into three in-memory batches (Splunk events, offer tracking events and
 * insight tracking events) and posts each batch to its own service. trackEvent stamps common
 * properties on an event and adds it to the offer or insight batch according to its flags. It
 * always adds the event to the Splunk batch, then either flushes every batch at once when one
 * reaches the capacity limit or schedules a delayed flush. Each batch has its own ReentrantLock,
 * held while appending and while a flush copies the batch, posts the copy and swaps in an empty
 * batch. Two pending flags stop a new delayed flush from being scheduled while one is already
 * waiting, and failed posts are fed back through trackEvent as a flush-error event.
 */
package com.intuit.beyond.library.tracking

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.OffersPresentation
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.idlingResources.SegmentEventIdlingResource
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.objects.TrackInsightEvent
import com.intuit.beyond.library.objects.TrackInsightEvents
import com.intuit.beyond.library.objects.TrackOfferEvents
import com.intuit.beyond.library.service.InsightsTrackingService
import com.intuit.beyond.library.service.OffersTrackingService
import com.intuit.beyond.library.tracking.EventConstants.Prop
import com.intuit.beyond.library.tracking.EventConstants.SegmentProp
import com.intuit.beyond.library.tracking.SegmentEvent.ActionValue
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectValue
import com.intuit.beyond.library.tracking.SegmentEvent.ScopeArea
import com.intuit.beyond.library.tracking.SegmentEvent.UiAction
import com.intuit.beyond.library.util.getTAG
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller

import java.util.ArrayList
import java.util.Date
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Helper class for batching tracking events and flushing them to Splunk and the tracking services
 */
object EventTracker {

    /**
     * Pending Splunk batch. It is created lazily on the first event and replaced with a fresh
     * Events after each flush, so flushes never send the same entries twice.
     */
    private var eventsList: Events? = null
    private var trackingOffersEventsList: TrackOfferEvents? = null
    private var trackingInsightEventsList: TrackInsightEvents? = null
    /**
     * Set while a delayed Splunk flush is waiting to run; trackEvent skips scheduling another one
     * until it clears.
     */
    @VisibleForTesting
    internal var flushPendingSplunk = false
    /**
     * Shared by both delayed tracking-service flushes and cleared by whichever of the two tasks
     * runs first.
     */
    @VisibleForTesting
    internal var flushPendingTrack = false

    /**
     * One lock per batch, so appending to one batch never waits on a flush of another.
     */
    private val eventsListLock = ReentrantLock()
    private val trackingOfferEventsLock = ReentrantLock()
    private val trackingInsightEventsLock = ReentrantLock()

    private var mIdlingResource: SegmentEventIdlingResource? = null

    /*
        Used solely to wait for a response to be received by Espresso UI tests
     */
    @VisibleForTesting
    fun getIdlingResource(): SegmentEventIdlingResource? {
        // Created on first request and reused afterwards, so tests and responseReadyForTest report
        // to the same instance.
        if (mIdlingResource == null) {
            mIdlingResource = SegmentEventIdlingResource()
        }
        return mIdlingResource
    }

    @VisibleForTesting
    private fun responseReadyForTest(@NonNull event: TrackingEvent) {
        getIdlingResource()?.receivedResponse(event)
    }

    fun trackEvent(@Nullable context: Context?, @NonNull event: TrackingEvent, @Nullable offer: BUPOffer? = null, @Nullable insight: Insight? = null) {
        // Common properties are added before formatting, so every destination batch sees the same
        // user, app and device fields.
        event.addCommonProperties(context)

        if (event.isTrackingEvent) {
            sendTrackingEventOffer(event, offer)
        } else if (event.isInsightTrackingEvent) {
            sendTrackingEventInsight(event, insight)
        }

        // Every event goes to Splunk, including offer and insight events, which are queued twice.
        sendSplunkEvent(event)

        // With a null context the event stays queued but no flush is scheduled and no listener is
        // told; it goes out with a later flush.
        if (context != null) {
            // If we reach capacity we immediately flush all accumulated events
            if ((eventsList?.getEvents()?.size ?: 0) >= getCapacitySize() ||
                    (trackingOffersEventsList?.trackEvents?.size ?: 0) >= getCapacitySize() ||
                    (trackingInsightEventsList?.trackEvents?.size ?: 0) >= getCapacitySize()) {
                flushAllEvents(context)
            } else if (!flushPendingSplunk && !flushPendingTrack) {
                flushDelayed(context)
            }
            /**
             *  SEGMENT EVENT FOR UI
             */
            if ( // track view event
                    (event.isSegmentEvent && event.properties.get("action") == ActionValue.viewed.name) ||
                    // send clicked event for offer and card
                    (event.properties.get("action") == ActionValue.clicked.name &&
                        (event.properties[SegmentProp.OBJECT] == ObjectValue.offer.name ||
                        event.properties[SegmentProp.OBJECT] == ObjectValue.card.name)) ||
                    // engaged event with a dismissed ui action for offer and card
                    (event.properties[SegmentProp.ACTION] == ActionValue.engaged.name &&
                        event.properties[SegmentProp.UI_ACTION] == UiAction.dismissed.name &&
                        (event.properties[SegmentProp.OBJECT] == ObjectValue.offer.name ||
                        event.properties[SegmentProp.OBJECT] == ObjectValue.card.name))
            ) {
                responseReadyForTest(event)
            }

            // The listener is reached only when the application context is an ApplicationContext;
            // otherwise the call is skipped.
            getApplicationContext(context)?.createOnEventTrackedListener()?.onEventTracked(event, event.isSegmentEvent)
        }
    }

    /**
     * Builds an event named after the type and forwards it to the main trackEvent. An offer takes
     * precedence over an insight; when both are null, nothing is tracked at all.
     */
    fun trackEvent(@NonNull context: Context, type: TrackEvent.TYPE, insight: Insight? = null, offer: BUPOffer? = null){
        val event = TrackingEvent(type.name)
        offer?.let {
            event.isTrackingEvent = true
            // The type is mapped by name to the common-models enum, so both enums must share
            // constant names or valueOf throws.
            event.type = com.intuit.beyond.library.common.models.TrackEvent.TYPE.valueOf(type.name)
            trackEvent(context, event, offer)
        } ?: run {
            insight?.let {
                event.isInsightTrackingEvent = true
                event.type = com.intuit.beyond.library.common.models.TrackEvent.TYPE.valueOf(type.name)
                trackEvent(context, event, null, insight)
            }
        }
    }

    /**
     * Formats the event for the insight service and appends it under the insight lock. A null
     * result from formatting is still appended.
     */
    private fun sendTrackingEventInsight(event: TrackingEvent, insight: Insight? = null){
        if (trackingInsightEventsList == null) {
            trackingInsightEventsList = TrackInsightEvents()
        }
        trackingInsightEventsLock.withLock {
            trackingInsightEventsList?.trackEvents?.add(event.formatEventForTrackingInsightService(insight))
        }
    }


    /**
     * Formats the event for the offer service and appends it under the offer lock. A null result
     * from formatting is still appended.
     */
    private fun sendTrackingEventOffer(event: TrackingEvent, offer: BUPOffer? = null){
        if (trackingOffersEventsList == null) {
            trackingOffersEventsList = TrackOfferEvents()
        }
        trackingOfferEventsLock.withLock {
            trackingOffersEventsList?.trackEvents?.add(event.formatEventForTrackingOfferService(offer))
        }
    }


    /**
     * Formats the event for Splunk and appends it under the Splunk lock.
     */
    private fun sendSplunkEvent(event: TrackingEvent){
        if (eventsList == null) {
            eventsList = Events()
        }
        eventsListLock.withLock {
            eventsList?.addEvent(event.formatEventForSplunk())
        }
    }

    @VisibleForTesting
    internal fun flushToSplunk(@NonNull context: Context) {
        eventsList?.let {
            if (!it.isEmpty()) {
                // Holding the lock across copy, post and reset means no event can be added between
                // the copy and the reset and then be lost.
                eventsListLock.withLock {
                    eventsList?.getEvents()?.let { events ->
                        val list = ArrayList<Event>()
                        list.addAll(events)
                        // The copy is posted, not the live list, because eventsList is replaced
                        // right after the call returns.
                        ReporterService(context).postEvents(Events(list), object: ServiceCaller<Events> {
                            override fun success(result: Events?) {
                                Log.d(getTAG(this), "Report sent to Splunk successfully")
                            }

                            override fun failure(ex: Exception?) {
                                Log.e(getTAG(this), "Report to Splunk failed with exception: ${ex?.message}")
                                // A failure queues a flush-error event through trackEvent, so the
                                // error itself reaches Splunk with a later flush.
                                trackFlushError(context, ex?.message, "javaClass")
                            }
                        })
                    }
                    eventsList = Events()
                }
            }
        }
    }

    @VisibleForTesting
    internal fun flushToOfferTrackingService(@NonNull context: Context) {
        // Same copy, post and reset sequence as the Splunk flush, applied to the offer batch under
        // its own lock.
        trackingOffersEventsList?.let {
            if (!it.isEmpty()) {
                trackingOfferEventsLock.withLock {
                    val events = TrackOfferEvents()
                    events.trackEvents = ArrayList<TrackEvent?>()
                    events.trackEvents?.addAll(trackingOffersEventsList?.trackEvents ?: emptyList())
                    OffersTrackingService(context).trackOffer(events, object : ServiceCaller<TrackOfferEvents> {
                        override fun success(result: TrackOfferEvents?) {
                            Log.d(getTAG(this), "Report sent to Offer Tracking Service successfully")
                        }

                        override fun failure(ex: Exception?) {
                            Log.e(getTAG(this), "Report to Offer Tracking Service failed with exception: ${ex?.message}")
                            trackFlushError(context, ex?.message, "javaClass")
                        }
                    })
                    trackingOffersEventsList = TrackOfferEvents()
                }
            }
        }
    }
    @VisibleForTesting
    internal fun flushToInsightTrackingService(@NonNull context: Context) {
        // Same copy, post and reset sequence as the Splunk flush, applied to the insight batch
        // under its own lock.
        trackingInsightEventsList?.let {
            if (!it.isEmpty()) {
                trackingInsightEventsLock.withLock {
                    val events = TrackInsightEvents()
                    events.trackEvents = ArrayList<TrackInsightEvent?>()
                    events.trackEvents?.addAll(trackingInsightEventsList?.trackEvents ?: emptyList())
                    InsightsTrackingService(context).trackInsights(events, object : ServiceCaller<TrackInsightEvents> {
                        override fun success(result: TrackInsightEvents?) {
                            Log.d(getTAG(this), "Report sent to Insight Tracking Service successfully")
                        }

                        override fun failure(ex: Exception?) {
                            Log.e(getTAG(this), "Report to Insight Tracking Service failed with exception: ${ex?.message}")
                            trackFlushError(context, ex?.message, "javaClass")
                        }
                    })
                    trackingInsightEventsList = TrackInsightEvents()
                }
            }
        }
    }

    /**
     * Flushes Splunk, then offers, then insights. Each flush is skipped on its own when its batch
     * is empty or was never created.
     */
    fun flushAllEvents(@NonNull context: Context){
        flushToSplunk(context)
        flushToOfferTrackingService(context)
        flushToInsightTrackingService(context)
    }

    /**
     * Posts three separate tasks with the same delay. The config value is in seconds, so the
     * default 60 becomes 60 * 1000 = 60000 ms.
     */
    private fun flushDelayed(@NonNull context: Context) {
        val delaySec = getFlushDelay()
        // Each flag is set before its task is posted, so a trackEvent call that runs meanwhile
        // sees the flush as pending.
        flushPendingSplunk = true
        ConcurrencyUtil.postDelayed({
            flushPendingSplunk = false
            flushToSplunk(context)
        }, delaySec.times(1000L))

        flushPendingTrack = true
        ConcurrencyUtil.postDelayed({
            flushPendingTrack = false
            flushToOfferTrackingService(context)
        }, delaySec.times(1000L))

        flushPendingTrack = true
        ConcurrencyUtil.postDelayed({
            flushPendingTrack = false
            flushToInsightTrackingService(context)
        }, delaySec.times(1000L))
    }

    @VisibleForTesting
    internal fun trackFlushError(@NonNull context: Context, errorMessage: String?, service:String?) {
        // Builds an event with the endpoint and message when present, plus this object's tag as
        // source. trackEvent then routes it to the Splunk batch only, because neither tracking
        // flag is set.
        val event = TrackingEvent(EventConstants.EventName.TRACKER_FLUSH_ERROR)
        service?.let { event.addProp(EventConstants.Prop.ENDPOINT, it) }
        errorMessage?.let { event.addProp(EventConstants.Prop.ERROR_MESSAGE, it) }
        event.addProp(EventConstants.Prop.SOURCE, getTAG(this))
        trackEvent(context, event)
    }

    private fun getApplicationContext(context: Context?): ApplicationContext? {
        // Returns null when the context is null or its application context is not an
        // ApplicationContext.
        return context?.applicationContext as? ApplicationContext
    }

    /**
     * Reads the batch limit from the library config. It falls back to 60 when the config is not
     * yet initialised (the exception is logged) or when the lookup yields null.
     */
    private fun getCapacitySize(): Int {
        return try {
            LibraryConfig.config.values.batchManagerQueueLimit
        } catch (e: UninitializedPropertyAccessException) {
            Log.e(getTAG(this), "UninitializedPropertyAccessException in Caas: error message: ${e.message}")
            null
        } ?: 60
    }

    /**
     * Flush delay in seconds, read from config with the same fallback of 60 as the capacity limit.
     */
    private fun getFlushDelay() : Int {
        return try {
            LibraryConfig.config.values.batchManagerFlushDuration
        } catch (e: UninitializedPropertyAccessException) {
            Log.e(getTAG(this), "UninitializedPropertyAccessException in Caas: error message: ${e.message}")
            null
        } ?: 60
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.addCommonProperties(@Nullable context: Context?) {
        // User id and app version come from the application context and are null when it is not an
        // ApplicationContext. The report time is the local Date string at the moment of tracking.
        addAll(mapOf(Prop.USER_ID to getApplicationContext(context)?.userId,
                Prop.HOSTING_APP to OffersPresentation.offeringId,
                Prop.APP_VERSION to getApplicationContext(context)?.appVersion,
                Prop.LIBRARY_VERSION to "1.0",
                Prop.OS_VERSION to Build.VERSION.RELEASE,
                Prop.DEVICE_NAME to Build.DEVICE,
                Prop.CLIENT_REPORT_TIME to Date().toString(),
                Prop.TRACKING_TYPE to Prop.BATCH_TRACKING_TYPE
        ))
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.addPreQualSegmentCommonProperties(@Nullable context: Context?) {
        // Adds fixed segment properties for the prequal scope area together with the current
        // referral source.
        addAll(mapOf(SegmentProp.SCOPE_AREA to ScopeArea.prequal.name,
                SegmentProp.PURPOSE to "prod",
                SegmentProp.CLIENT_TRACKING_VERSION to "1.3",
                SegmentProp.EVENT_SENDER_PURPOSE to "monetization",
                "referral_source" to SegmentEvent.referralSource
        ))
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.formatEventForSplunk(): Event {
        val splunkContentList = mutableListOf<Content>()
        // Each property becomes one key and value Content entry, with the value stringified, under
        // the event's name.
        for ((key, value) in properties)
            splunkContentList.add(Content(key = key, value=value.toString()))
        return Event(name = eventName, content = splunkContentList)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.formatEventForTrackingOfferService(offer: BUPOffer?): TrackEvent? {
        var event: TrackEvent? = null
        // Returns null when the event has no type. Otherwise the type is mapped by name, and the
        // matching offer tracking data (view, click or dismiss) is attached, which is null when no
        // offer is given.
        type?.let { TrackEvent.TYPE.valueOf(it.name) }?.let { trackType ->
            event = TrackEvent(trackType)
            val trackData = when (trackType) {
                TrackEvent.TYPE.view -> offer?.trackAdViewData
                TrackEvent.TYPE.click -> offer?.trackAdClickData
                TrackEvent.TYPE.dismissed -> offer?.trackAdDismissData
            }
            event?.trackData = trackData
        }
        return event
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.formatEventForTrackingInsightService(insight: Insight?): TrackInsightEvent? {
        var event: TrackInsightEvent? = null
        val insightDefId = insight?.metaData?.insightDef?.id
        val contentId = insight?.id
        // The cast keeps the insight's own map, so contentId and contentGroupId are written into
        // the insight's tracking config itself, not into a copy.
        val trackingConfig = insight?.context?.offerContext?.trackingConfig as? MutableMap<String, Any>
        if (contentId != null && trackingConfig != null) {
            trackingConfig["contentId"] = contentId
        }
        if (insightDefId != null && trackingConfig != null) {
            trackingConfig["contentGroupId"] = insightDefId
        }
        // Returns null when the event has no type. The insight def id is sent both as a
        // constructor argument and through insightDefId.
        type?.let { TrackEvent.TYPE.valueOf(it.name) }?.let { trackType ->
            event = TrackInsightEvent(trackType, insight?.metaData?.insightDef?.id)
            event?.trackData = trackingConfig
            event?.insightDefId = insight?.metaData?.insightDef?.id
        }
        return event
    }
}
