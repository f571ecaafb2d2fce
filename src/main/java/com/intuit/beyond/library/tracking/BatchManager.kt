/*
 * Queues offer tracking events (view, click, dismissed) in an in-memory TrackEvents batch and
 * sends them through BUPTrackingService. The trackSegment methods work differently: they build
 * Segment events and hand each one straight to Reporter. initialize must run before any flush,
 * because trackingService is lateinit. A batch is sent in one of two ways: when the queue has
 * reached the configured limit as the next event arrives, or after a delay that the first event
 * after a send schedules. flushPending is shared between trackEvent and that delayed task. If a
 * send fails, an OFFER_SERVICE_FAILURE event goes to Reporter.
 */
package com.intuit.beyond.library.tracking

import android.content.Context
import android.util.Log

import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.objects.TrackEvents
import com.intuit.beyond.library.service.BUPTrackingService
import com.intuit.beyond.library.service.OffersProvider
import com.intuit.beyond.library.util.HostAppSegmentProperties
import com.intuit.service.ConcurrencyUtil
import com.intuit.service.ServiceCaller

import java.util.ArrayList

object BatchManager {

    /**
     * Set only by initialize, and read by flush and trackFlushError. Calling either before
     * initialize throws UninitializedPropertyAccessException.
     */
    private lateinit var trackingService: BUPTrackingService
    /**
     * The pending batch. It is created lazily on the first event and replaced with a fresh
     * TrackEvents each time flush sends.
     */
    private var trackEvents: TrackEvents? = null

    // Used to indicate if a flush has been scheduled.
    internal var flushPending = false

    fun initialize(context: Context) {
        trackingService = BUPTrackingService(context)
    }

    /**
     * Always passes silent = false, so any event can schedule the delayed flush.
     */
    fun trackEvent(context: Context?, type: TrackEvent.TYPE, offer: BUPOffer,
                   uiObject: SegmentEvent.UiObject?, uiAccessPoint: Int? = null) {
        trackEvent(context, type, offer, uiObject, uiAccessPoint, false)
    }

    /**
     * When silent is true, the event is queued without scheduling a flush. The only caller here is
     * the public overload, which passes false.
     */
    private fun trackEvent(context: Context?, type: TrackEvent.TYPE, offer: BUPOffer,
                           uiObject: SegmentEvent.UiObject?, uiAccessPoint: Int?, silent: Boolean) {

        if (trackEvents == null) {
            trackEvents = TrackEvents()
        }

        // The size is checked before the new event is added. With the default limit of 60, the
        // 61st event sends the first 60 and then becomes the first entry of the new batch. A null
        // inner list counts as 0.
        val queueSize = trackEvents?.trackEvents?.size ?: 0
        val batchManagerQueueSize = getBatchManagerQueueSize()
        // clear off the queue if needed.
        if (queueSize >= batchManagerQueueSize) {
            flush(context)
        }

        // Track a 'view' event if this is the first time offer is being clicked
        if (context != null && type == TrackEvent.TYPE.click && !OffersProvider.hasOfferBeenViewed(offer)) {
            trackSegmentView(context, uiObject, uiAccessPoint)
            OffersProvider.trackOffer(offer, TrackEvent.TYPE.view, context)
        }

        createTrackEvents(type, offer)

        // Only the first event after a flush starts the timer. Later events wait for that pending
        // flush.
        if (!silent && !flushPending) {
            // flush after the configured duration.
            Log.d("BatchManager", "onReport flushPending = $flushPending")
            flushAfterDuration(context)
        }
    }

    private fun createTrackEvents(type: TrackEvent.TYPE, offer: BUPOffer) {
        val event = TrackEvent(type)
        addTrackDataToEvent(event, type, offer)
        trackEvents?.trackEvents?.add(event)
    }

    /**
     * Picks the offer's tracking map for the given type. The when covers all three TYPE values, so
     * a new TYPE needs a branch here. A null map leaves event.trackData null.
     */
    private fun addTrackDataToEvent(event: TrackEvent, type: TrackEvent.TYPE, offer: BUPOffer): TrackEvent {
        val trackData: MutableMap<String, String>? = when (type) {
            TrackEvent.TYPE.view -> offer.trackAdViewData
            TrackEvent.TYPE.click -> offer.trackAdClickData
            TrackEvent.TYPE.dismissed -> offer.trackAdDismissData
        }
        event.trackData = trackData
        return event
    }

    /**
     * Sends a viewed-offer Segment event directly to Reporter rather than into the batch. uiObject
     * and uiAccessPoint are added only when they are non-null.
     */
    fun trackSegmentView(context: Context?, uiObject: SegmentEvent.UiObject?,
                         uiAccessPoint: Int? = null) {
        val event = SegmentEvent.initEvent(SegmentEvent.ActionValue.viewed, SegmentEvent.ObjectValue.offer)
        event.addAll(HostAppSegmentProperties.hostEventProp)

        if (uiObject != null) {
            event.addProp(EventConstants.SegmentProp.UI_OBJECT, uiObject.name)
        }

        if (uiAccessPoint != null) {
            event.addProp(EventConstants.SegmentProp.UI_ACCESS_POINT, uiAccessPoint)
        }

        Reporter.reportEvent(context, event)
    }

    /**
     * Besides the host properties, copies the offer's trackAdClickData into the event when
     * present. The clicked object and its detail are always added.
     */
    fun trackSegmentClick(context: Context?, offer: BUPOffer,
                          clickedObject: SegmentEvent.UiObject,
                          uiObjectDetail: String,
                          uiAccessPoint: Int? = null) {

        val event = SegmentEvent.initEvent(SegmentEvent.ActionValue.clicked, SegmentEvent.ObjectValue.offer)
        event.addAll(HostAppSegmentProperties.hostEventProp)

        offer.trackAdClickData?.let { event.addAll(it) }

        event.addProp(EventConstants.SegmentProp.UI_OBJECT, clickedObject.name)
        event.addProp(EventConstants.SegmentProp.UI_OBJECT_DETAIL, uiObjectDetail)

        if (uiAccessPoint != null) {
            event.addProp(EventConstants.SegmentProp.UI_ACCESS_POINT, uiAccessPoint)
        }

        Reporter.reportEvent(context, event)
    }

    /**
     * Sends an explored-offer event. objectDetail and uiObject are required, while the detail and
     * access point are optional.
     */
    fun trackSegmentExplore(context: Context?,
                            objectDetail: SegmentEvent.ObjectDetail,
                            uiObject: SegmentEvent.UiObject,
                            uiObjectDetail: String? = null,
                            uiAccessPoint: Int? = null) {

        val event = SegmentEvent
                .initEvent(SegmentEvent.ActionValue.explored, SegmentEvent.ObjectValue.offer)

        event.addAll(HostAppSegmentProperties.hostEventProp)

        event.addProp(EventConstants.SegmentProp.OBJECT_DETAIL, objectDetail.name)
        event.addProp(EventConstants.SegmentProp.UI_OBJECT, uiObject.name)

        if (uiObjectDetail != null) {
            event.addProp(EventConstants.SegmentProp.UI_OBJECT_DETAIL, uiObjectDetail)
        }

        if (uiAccessPoint != null) {
            event.addProp(EventConstants.SegmentProp.UI_ACCESS_POINT, uiAccessPoint)
        }

        Reporter.reportEvent(context, event)
    }

    /**
     * Sends a dismissed-offer event to Reporter. It does not touch the offer batch, unlike
     * trackEvent with the dismissed type.
     */
    fun trackSegmentDismiss(context: Context?,
                            clickedObject: SegmentEvent.UiObject,
                            uiObjectDetail: String?,
                            uiAccessPoint: Int?) {

        val event = SegmentEvent.initEvent(SegmentEvent.ActionValue.dismissed, SegmentEvent.ObjectValue.offer)
        event.addAll(HostAppSegmentProperties.hostEventProp)

        event.addProp(EventConstants.SegmentProp.UI_OBJECT, clickedObject.name)

        if (uiObjectDetail != null) {
            event.addProp(EventConstants.SegmentProp.UI_OBJECT_DETAIL, uiObjectDetail)
        }

        if (uiAccessPoint != null) {
            event.addProp(EventConstants.SegmentProp.UI_ACCESS_POINT, uiAccessPoint)
        }

        Reporter.reportEvent(context, event)
    }

    /**
     * The caller chooses both the action and the object. uiAccessPoint is a String here, while it
     * is an Int in the other trackSegment methods.
     */
    fun trackSegmentPreQual(context: Context?,
                             actionValue: SegmentEvent.ActionValue,
                             objectValue: SegmentEvent.ObjectValue,
                             uiObject: SegmentEvent.UiObject?,
                             uiObjectDetail: String?,
                             uiAccessPoint: String?) {

        val event = SegmentEvent.initEvent(actionValue, objectValue)
        event.addAll(HostAppSegmentProperties.hostEventProp)

        if (uiObject != null) {
            event.addProp(EventConstants.SegmentProp.UI_OBJECT, uiObject.name)
        }

        if (uiObjectDetail != null) {
            event.addProp(EventConstants.SegmentProp.UI_OBJECT_DETAIL, uiObjectDetail)
        }

        if (uiAccessPoint != null) {
            event.addProp(EventConstants.SegmentProp.UI_ACCESS_POINT, uiAccessPoint)
        }

        Reporter.reportEvent(context, event)
    }

    /**
     * Copies the queued events into a new TrackEvents and resets the shared batch before calling
     * the service. Events added while the request is in flight therefore go into the next batch,
     * and a failed send is not requeued. A null or empty batch makes no call.
     */
    fun flush(context: Context?) {
        val events = trackEvents
        if (events != null) {
            val currentEvents = events.trackEvents
            if (currentEvents != null && !currentEvents.isEmpty()) {
                val serviceCaller = object : ServiceCaller<TrackEvents> {
                    override fun success(trackEvents: TrackEvents?) {
                        Log.d("BatchManager", "Report sent successfully.")
                    }

                    // On failure, reports the error through trackFlushError, which needs context
                    // for Reporter.
                    override fun failure(ex: Exception?) {
                        trackFlushError(context, ex?.message)
                        Log.e("BatchManager", "Report failed to send. Error message: ${ex?.message}")
                    }
                }
                val eventsToSend = TrackEvents()
                eventsToSend.trackEvents = ArrayList()
                eventsToSend.trackEvents.addAll(currentEvents)
                trackEvents = TrackEvents()
                trackingService.trackOffer(eventsToSend, serviceCaller)
            }
        }
    }

    /**
     * Sets flushPending before posting and clears it inside the task before flushing. With the
     * default of 60 seconds, the delay is 60 × 1000 = 60000 ms.
     */
    private fun flushAfterDuration(context: Context?) {
        val durationInSecs = getBatchManagerFlushDuration().toLong()
        flushPending = true
        ConcurrencyUtil.postDelayed(Runnable {
            flushPending = false
            flush(context)
        }, durationInSecs * 1000L)
    }

    /**
     * The endpoint comes from trackingService.getUrl(), so initialize must have run. The message
     * may be null.
     */
    internal fun trackFlushError(context: Context?, message: String?) {
        val event = TrackingEvent(EventConstants.EventName.OFFER_SERVICE_FAILURE)
        event.addProp(EventConstants.Prop.ENDPOINT, trackingService.getUrl())
        event.addProp(EventConstants.Prop.ERROR_MESSAGE, message)
        event.addProp(EventConstants.Prop.SOURCE, "BatchManager")
        Reporter.reportEvent(context, event)
    }

    /**
     * A value from LibraryConfig takes precedence. The fallback is 60 events here and 60 seconds
     * for the flush duration below.
     */
    private fun getBatchManagerQueueSize() = LibraryConfig.config.values.batchManagerQueueLimit ?: 60

    private fun getBatchManagerFlushDuration() = LibraryConfig.config.values.batchManagerFlushDuration ?: 60

}
