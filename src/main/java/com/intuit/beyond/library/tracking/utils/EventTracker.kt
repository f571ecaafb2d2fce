/*
 * Collects tracked events into three in-memory queues and sends them in batches: Splunk-formatted
 * events, offer tracking events and insight tracking events. Each trackEvent call stamps common
 * properties on the event. It puts offer or insight events into their own queue and always queues
 * a Splunk copy. It then either flushes every queue once any queue reaches the configured
 * capacity, or schedules delayed flushes if none is already pending. Each flush copies its queue
 * under that queue's lock, hands the copy to the matching service and replaces the queue with an
 * empty one. Failed sends are tracked as new events through the same path.
 */
package com.intuit.beyond.library.tracking.utils

import android.content.Context
import android.os.Build
import android.util.Log

import androidx.annotation.VisibleForTesting

import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.TrackInsightEvent
import com.intuit.beyond.library.common.models.TrackInsightEvents
import com.intuit.beyond.library.common.models.TrackOfferEvents
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.services.InsightsTrackingService
import com.intuit.beyond.library.common.services.OffersTrackingService
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getAppVersion
import com.intuit.beyond.library.common.utils.ContextUtils.getAppVersionCode
import com.intuit.beyond.library.common.utils.ContextUtils.getUserId
import com.intuit.beyond.library.common.utils.TrackEventUtil.Companion.isInsightListEmpty
import com.intuit.beyond.library.common.utils.TrackEventUtil.Companion.isOfferListEmpty
import com.intuit.beyond.library.config.utils.LibraryConfig
import com.intuit.beyond.library.idlingResources.utils.SegmentEventIdlingResource
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.models.Content
import com.intuit.beyond.library.tracking.models.Event
import com.intuit.beyond.library.tracking.models.Events
import com.intuit.beyond.library.tracking.services.ReporterService
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller
import com.lorlemex.util.TAG

import java.util.Date
import java.util.concurrent.locks.ReentrantLock

import kotlin.UninitializedPropertyAccessException
import kotlin.concurrent.withLock

/**
 * Batches tracked events and flushes them to Splunk, the Offer Tracking Service
 * and the Insight Tracking Service.
 *
 * trackEvent(TrackingEvent) - public method to create any event
 * trackEvent(TYPE, UserContent) - create an offer or insight event with the type of event Ex: view / click / dismissed
 * trackEventWithProps(eventName, properties) - create any event with the given properties
 *
 */
object EventTracker {

    /**
     * Created on first use by getIdlingResource; it is told about offer view, click and dismiss
     * events so tests can wait on them.
     */
    private var idlingResource: SegmentEventIdlingResource? = null

    /**
     * Splunk queue; null until sendSplunkEvent first creates it, then swapped for a fresh Events
     * after each flushToSplunk.
     */
    private var eventsList: Events? = null
    /**
     * Offer queue; created on the first offer event and replaced with an empty TrackOfferEvents
     * after each offer flush.
     */
    private var trackingOffersEventsList: TrackOfferEvents? = null
    /**
     * Insight queue; created on the first insight event and replaced with an empty
     * TrackInsightEvents after each insight flush.
     */
    private var trackingInsightEventsList: TrackInsightEvents? = null
    /**
     * Each queue has its own lock, so appending to a queue and the copy-and-reset in its flush
     * cannot interleave, while different queues never block each other.
     */
    private val eventsListLock = ReentrantLock()
    private val trackingOfferEventsLock = ReentrantLock()
    private val trackingInsightEventsLock = ReentrantLock()

    /**
     * These three flags are set when flushDelayed schedules its three flushes, and each is cleared
     * as its task starts. While any flag is true, trackEvent schedules no new delayed flush, so a
     * burst of events shares one scheduled batch.
     */
    internal var flushPendingInsight = false
    internal var flushPendingSplunk = false
    internal var flushPendingTrack = false

    /**
     * Call event tracker to track an event with the given properties
     * @param eventName name as string
     * @param eventProperties as Map
     * @param context as Context for deviceInfo
     */
    fun trackEventWithProps(
        context: Context?,
        eventName: String,
        eventProperties: Map<String, Any?> = emptyMap()
    ) {
        // With the default empty map, the event carries only the common properties that trackEvent
        // adds.
        trackEvent(
            context,
            TrackingEvent(eventName).apply {
                addAll(eventProperties)
            }
        )
    }

    /**
     * External call to track the user activity
     * Building an entity of the event tracked
     *
     *  - Track the UI activity
     *  - Incase of offer tracking, track it offer specific tracking
     *  - Incase of insight tracking, track it as insight specific tracking
     *  - Queue the event for Splunk and flush the queues when full or after the configured delay
     *  - Invoke receivedResponse method for test specific flow.
     *
     *  @param context as Context for deviceInfo
     *  @param event as TrackingEvent
     *  @param offer as BUPOffer
     *  @param insight as Insight
     */
    fun trackEvent(
        context: Context?,
        event: TrackingEvent,
        offer: BUPOffer? = null,
        insight: Insight? = null
    ) {
        // Common properties are added before any queueing, so the Splunk copy and every test or
        // listener callback see them.
        event.addCommonProperties(context)
        // The else-if means an event flagged for offer tracking is never also queued as an insight
        // event.
        if (event.isTrackingEvent) {
            sendTrackingEventOffer(event.type, offer)
        } else if (event.isInsightTrackingEvent) {
            sendTrackingEventInsight(event.type, insight)
        }
        // Every event reaches the Splunk queue, whether or not it was also queued for the offer or
        // insight service.
        sendSplunkEvent(event)
        // Flushing, test callbacks and the listener all need a Context. With a null context the
        // event is only queued and waits for a later call that has one.
        context?.apply {
            when {
                // Elvis binds tighter than >=, so each test is (size ?: 0) >= capacity. Example:
                // with the default capacity of 60, the 60th queued Splunk event flushes all three
                // queues at once.
                eventsList?.events?.size ?: 0 >= getCapacitySize() ||
                        trackingOffersEventsList?.trackEvents?.size ?: 0 >= getCapacitySize() ||
                        trackingInsightEventsList?.trackEvents?.size ?: 0 >= getCapacitySize() -> flushAllEvents(
                    context
                )
                else -> if (!flushPendingSplunk && !flushPendingTrack && !flushPendingInsight) flushDelayed(
                    context
                )
            }

            // Check if the event is an offer interaction event, that is Offer Viewed, Clicked, Dismissed. If it is then trigger the callback
            if (event.isSegmentEvent && event.properties["action"] == SegmentEvent.ActionValue.viewed.name) {
                // Segment events with the viewed action notify the idling resource. The later
                // branches check only the properties, not isSegmentEvent.
                responseReadyForTest(event)
            } else if (event.properties["action"] == SegmentEvent.ActionValue.clicked.name &&
                (event.properties["object"] == SegmentEvent.ObjectValue.offer.name ||
                    event.properties["object"] == SegmentEvent.ObjectValue.card.name)
            ) {
                // Clicks count only when the object is an offer or a card.
                responseReadyForTest(event)
            } else if (event.properties["action"] == SegmentEvent.ActionValue.engaged.name &&
                event.properties["ui_action"] == SegmentEvent.UiAction.dismissed.name &&
                (event.properties["object"] == SegmentEvent.ObjectValue.offer.name ||
                    event.properties["object"] == SegmentEvent.ObjectValue.card.name)
            ) {
                // A dismissal is recognised as the engaged action combined with the dismissed
                // ui_action on an offer or card.
                responseReadyForTest(event)
            } else if (event.properties["action"] == SegmentEvent.ActionValue.engaged.name &&
                event.properties["object"] == SegmentEvent.ObjectValue.content.name &&
                event.properties["object_detail"] == SegmentEvent.ObjectDetail.offer.name
            ) {
                // Engagement with content whose object_detail is offer also counts as an offer
                // interaction.
                responseReadyForTest(event)
            }
            // Runs for every event tracked with a context, after queueing and any flush has been
            // started.
            ContextUtils.createOnEventTrackedListener(this, event, event.isSegmentEvent)
        }
    }

    /**
     * The type's name becomes the event name, and the content's class decides which flag is set. A
     * null userContent, or one that is neither BUPOffer nor Insight, tracks nothing at all, not
     * even to Splunk.
     */
    fun trackEvent(context: Context, type: TrackEvent.TYPE, userContent: UserContent? = null) {
        when (userContent) {
            is BUPOffer -> {
                TrackingEvent(type.name).also {
                    it.isTrackingEvent = true
                    it.type = type
                    trackEvent(context, it, offer = userContent)
                }
            }
            is Insight -> {
                TrackingEvent(type.name).also {
                    it.isInsightTrackingEvent = true
                    it.type = type
                    trackEvent(context, it, insight = userContent)
                }
            }
            else -> {}
        }
    }

    /**
     * The annotation keeps this function private. Calling getIdlingResource means the first call
     * creates the resource.
     */
    @VisibleForTesting
    private fun responseReadyForTest(trackingEvent: TrackingEvent) {
        // Passes the whole event to the idling resource so a waiting test can check it.
        getIdlingResource()?.receivedResponse(trackingEvent)
    }

    /**
     * This method will add common properties
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.addCommonProperties(context: Context?) {

        // User id and app version fields are null when context is null. CLIENT_REPORT_TIME records
        // when the event was tracked, not when its batch is sent.
        addAll(
            mapOf(
                EventConstants.Prop.USER_ID to context?.let { getUserId(it) },
                EventConstants.Prop.HOSTING_APP to "Intuit.ifs.mint.2",
                EventConstants.Prop.APP_VERSION to context?.let { getAppVersion(it) },
                EventConstants.Prop.APP_VERSION_CODE to context?.let { getAppVersionCode(it) },
                EventConstants.Prop.LIBRARY_VERSION to "1.0",
                EventConstants.Prop.OS_VERSION to Build.VERSION.RELEASE,
                EventConstants.Prop.DEVICE_NAME to Build.DEVICE,
                EventConstants.Prop.CLIENT_REPORT_TIME to Date().toString(),
                EventConstants.Prop.TRACKING_TYPE to EventConstants.Prop.BATCH_TRACKING_TYPE
            )
        )
    }

    /**
     * Format the event for Splunk
     *
     * @receiver TrackingEvent
     * @return Event
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun TrackingEvent.formatEventForSplunk(): Event =
        Event(
            eventName,
            properties.map {
                // Every value is turned into a string by the template, so a null property value
                // becomes the text "null".
                Content(it.key, "${it.value}")
            }
        )

    /**
     * Format the event for tracking offer
     *
     * @receiver BUPOffer
     * @param eventType TYPE
     * @return TrackEvent?
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun BUPOffer.formatEventForTrackingOfferService(eventType: TrackEvent.TYPE?): TrackEvent? =
        eventType?.let {
            // A view, click or dismissed event takes the offer's matching track data. Any other
            // type gives a TrackEvent with null trackData, and a null eventType gives null.
            TrackEvent(it).also { trackEvent ->
                trackEvent.trackData = when (it) {
                    TrackEvent.TYPE.view -> trackAdViewData
                    TrackEvent.TYPE.click -> trackAdClickData
                    TrackEvent.TYPE.dismissed -> trackAdDismissData
                    else -> null
                }
            }
        }

    /**
     * Format the event for tracking insight
     *
     * @receiver Insight
     * @param eventType TYPE
     * @return TrackInsightEvent?
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun Insight.formatEventForTrackingInsightService(eventType: TrackEvent.TYPE?): TrackInsightEvent? =
        run {
            // The same insightDef id is used here as contentGroupId and below as the event's group
            // id and insightDefId.
            val contentGroupId = this.metaData?.insightDef?.id
            val contentId = this.id
            val trackContext = this.context?.offerContext?.trackingConfig
            // The ids are put into the trackingConfig map taken from the insight's offer context.
            // When that map is null, nothing is added and trackData ends up null.
            if (contentId != null) {
                trackContext?.put("contentId", contentId)
            }
            if (contentGroupId != null) {
                trackContext?.put("contentGroupId", contentGroupId)
            }
            // A null eventType returns null, but the ids have already been written to the map.
            eventType?.let {
                TrackInsightEvent(it, this.metaData?.insightDef?.id).also {
                    it.trackData = trackContext
                    it.insightDefId = this.metaData?.insightDef?.id
                }
            }
        }

    /**
     * Queues an insight tracking event for the Insight Tracking Service
     */
    private fun sendTrackingEventInsight(eventType: TrackEvent.TYPE?, insight: Insight?) {
        // The queue is created on first use so the add below has a list to append to.
        if (trackingInsightEventsList == null) {
            trackingInsightEventsList = TrackInsightEvents()
        }
        // Appending under the insight lock keeps this add from landing in a batch that
        // flushToInsightTrackingService is copying and resetting.
        trackingInsightEventsLock.withLock {
            trackingInsightEventsList?.trackEvents?.add(
                insight?.formatEventForTrackingInsightService(
                    eventType
                )
            )
        }
    }

    /**
     * Queues an offer tracking event for the Offer Tracking Service
     */
    private fun sendTrackingEventOffer(eventType: TrackEvent.TYPE?, offer: BUPOffer?) {
        // The queue is created on first use so the add below has a list to append to.
        if (trackingOffersEventsList == null) {
            trackingOffersEventsList = TrackOfferEvents()
        }
        // Appending under the offer lock keeps this add from landing in a batch that
        // flushToOfferTrackingService is copying and resetting.
        trackingOfferEventsLock.withLock {
            trackingOffersEventsList?.trackEvents?.add(
                offer?.formatEventForTrackingOfferService(
                    eventType
                )
            )
        }
    }

    /**
     * Queues the tracked data for Splunk
     */
    private fun sendSplunkEvent(trackingEvent: TrackingEvent) {
        // The queue is created on first use so the add below has a list to append to.
        if (eventsList == null) {
            eventsList = Events()
        }
        // Appending under the Splunk lock keeps this add from landing in a batch that
        // flushToSplunk is copying and resetting.
        eventsListLock.withLock {
            eventsList?.addEvent(trackingEvent.formatEventForSplunk())
        }
    }

    /**
     * this is a common function that will be used to trigger reporter
     * service to send the queued events
     */
    internal fun flushToSplunk(context: Context) {
        // Returns early when nothing is queued, so no empty report is posted.
        if (eventsList == null || eventsList?.isEmpty() == true) return
        // On failure the error becomes a new tracked event through trackFlushError, so it is
        // queued and sent with a later batch. The failed events are not put back in the queue.
        val splunkCallback = object : ServiceCaller<Events> {
            override fun success(result: Events?) {
                Log.d(TAG, "Report sent to Splunk successfully")
            }

            override fun failure(ex: Exception?) {
                Log.e(TAG, "Report to Splunk failed with exception: ${ex?.message}")
                trackFlushError(
                    context,
                    ex?.message,
                    ReporterService.TAG
                )
            }
        }

        // The events are copied into a new list so the service gets a fixed snapshot. The queue is
        // reset inside the same lock, so events tracked later go into the next batch. The reset
        // does not wait for the post to succeed.
        eventsListLock.withLock {
            eventsList?.events?.let {
                val list = mutableListOf<Event>()
                list.addAll(it)
                ReporterService(context).postEvents(Events(list), splunkCallback)
            }
            eventsList = Events()
        }
    }

    /**
     * Send event to Offer Tracking Service
     */
    internal fun flushToOfferTrackingService(context: Context) {
        // Returns early when nothing is queued, so the offer service gets no empty request.
        if (trackingOffersEventsList == null || trackingOffersEventsList?.isOfferListEmpty() == true) return
        val offerTrackingService = OffersTrackingService(context)
        // A failure is reported through trackFlushError with the service's TAG as the endpoint.
        // The failed batch is dropped.
        val offerTrackingCallback = object : ServiceCaller<TrackOfferEvents> {
            override fun success(result: TrackOfferEvents?) {
                Log.d(TAG, "Report sent to Offer Tracking Service successfully")
            }

            override fun failure(ex: Exception?) {
                Log.e(
                    TAG,
                    "Report to Offer Tracking Service failed with exception: ${ex?.message}"
                )
                trackFlushError(
                    context,
                    ex?.message,
                    offerTrackingService.TAG
                )
            }
        }

        // A snapshot of the queued offer events is sent and the queue is reset under the lock.
        // Offer events added after this belong to the next batch.
        trackingOfferEventsLock.withLock {
            TrackOfferEvents().apply {
                trackEvents = mutableListOf()
                trackEvents.addAll(trackingOffersEventsList?.trackEvents ?: emptyList())
                offerTrackingService.trackOffer(this, offerTrackingCallback)
            }
            trackingOffersEventsList = TrackOfferEvents()
        }
    }

    /**
     * Send event to Insight Tracking Service
     */
    internal fun flushToInsightTrackingService(context: Context) {
        // Returns early when nothing is queued, so the insight service gets no empty request.
        if (trackingInsightEventsList == null || trackingInsightEventsList?.isInsightListEmpty() == true) return
        val insightTrackingService = InsightsTrackingService(
            context
        )
        // A failure is reported through trackFlushError with the service's TAG as the endpoint.
        // The failed batch is dropped.
        val insightTrackingCallback = object : ServiceCaller<TrackInsightEvents> {
            override fun success(result: TrackInsightEvents?) {
                Log.d(TAG, "Report sent to Insight Tracking Service successfully")
            }

            override fun failure(ex: Exception?) {
                Log.e(
                    TAG,
                    "Report to Insight Tracking Service failed with exception: ${ex?.message}"
                )
                trackFlushError(
                    context,
                    ex?.message,
                    insightTrackingService.TAG
                )
            }
        }
        // A snapshot of the queued insight events is sent and the queue is reset under the lock.
        // Insight events added after this belong to the next batch.
        trackingInsightEventsLock.withLock {
            TrackInsightEvents().apply {
                trackEvents = mutableListOf()
                trackEvents.addAll(trackingInsightEventsList?.trackEvents?: emptyList())
                insightTrackingService.trackInsights(this, insightTrackingCallback)
            }
            trackingInsightEventsList = TrackInsightEvents()
        }
    }

    /**
     * Instantly calls all the flush methods.
     * @param context as Context
     */
    fun flushAllEvents(context: Context) {
        // Each flush returns at once when its queue is empty, so calling this with little or
        // nothing queued only sends what exists.
        flushToSplunk(context)
        flushToOfferTrackingService(context)
        flushToInsightTrackingService(context)
    }

    /**
     * When getFlushDelay returns null, nothing is scheduled and no flag is set. Events then wait
     * until a queue reaches capacity or flushAllEvents is called.
     */
    private fun flushDelayed(context: Context) {
        getFlushDelay()?.let { delay ->
            flushPendingSplunk = true
            // The configured delay is in seconds and is converted to milliseconds; for example, 30
            // becomes 30000. Each task clears its own flag before flushing, so later events can
            // schedule the next round.
            ConcurrencyUtil.postDelayed({
                flushPendingSplunk = false
                flushToSplunk(context)
            }, delay * 1000L)
            flushPendingTrack = true
            ConcurrencyUtil.postDelayed({
                flushPendingTrack = false
                flushToOfferTrackingService(context)
            }, delay * 1000L)
            flushPendingInsight = true
            ConcurrencyUtil.postDelayed({
                flushPendingInsight = false
                flushToInsightTrackingService(context)
            }, delay * 1000L)
        }
    }

    /**
     * Method to send out an Log to let us know that the
     * flush has an issue
     */
    internal fun trackFlushError(context: Context, message: String?, service: String?) {
        // The error event goes through trackEvent like any other, so it is queued for Splunk and
        // can itself trigger a flush or schedule a delayed one.
        val trackingEvent = TrackingEvent(EventConstants.EventName.TRACKER_FLUSH_ERROR)
        service?.let { trackingEvent.addProp(EventConstants.Prop.ENDPOINT, it) }
        message?.let { trackingEvent.addProp(EventConstants.Prop.ERROR_MESSAGE, it) }
        // SOURCE records this object's TAG, and ENDPOINT records the TAG of the service that
        // failed.
        trackingEvent.addProp(EventConstants.Prop.SOURCE, this.TAG)
        trackEvent(context, trackingEvent)
    }

    /**
     * Returns null when the library config has not been initialized yet or has no flush duration.
     * Null turns off delayed flushing.
     */
    private fun getFlushDelay(): Int? {
        return try {
            LibraryConfig.config.values.batchManagerFlushDuration
        } catch (error: UninitializedPropertyAccessException) {
            Log.e(TAG, "UninitializedPropertyAccessException in Caas: error message: ${error.message}")
            return null
        }
    }

    /**
     * Falls back to a capacity of 60 both when the config is uninitialized and when the queue
     * limit is null.
     */
    private fun getCapacitySize(): Int {
        val capacitySize = try {
            LibraryConfig.config.values.batchManagerQueueLimit
        } catch (error: UninitializedPropertyAccessException) {
            Log.e(TAG, "UninitializedPropertyAccessException in Caas: error message: ${error.message}")
            return 60
        }
        return capacitySize ?: 60
    }

    /**
     * Created lazily and then reused, so tests and responseReadyForTest share the same instance.
     */
    @VisibleForTesting fun getIdlingResource(): SegmentEventIdlingResource? {
        if (idlingResource == null) {
            idlingResource = SegmentEventIdlingResource()
        }
        return idlingResource
    }
}
