/*
 * Reports item impressions for a RecyclerView whose holders extend VisibilityBaseViewHolder.
 * Holders whose wrapper is not yet tracked are collected as they are attached, and each scroll
 * re-checks them while isActive is true. A holder judged visible gets a one-second CountDownTimer
 * stored on its wrapper. If the view stays visible until the timer finishes, onViewVisibleListener
 * fires, which sends offer tracking events, runs insight callbacks and drops the holder from
 * trackedViews. Nothing is reported until setupViewVisibleListener's result is assigned to
 * onViewVisibleListener and isActive is set to true.
 */
package com.intuit.beyond.library.tracking.visibility

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.objects.TrackEvent
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.service.OffersProvider
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.trackSegmentOfferView
import com.intuit.beyond.library.tracking.trackSegmentPreQual
import com.intuit.beyond.library.util.safeLet

open class VisibilityRecyclerView : RecyclerView {
    /**
     * Called from a timer's onFinish; while null, timers still run but nothing is reported.
     */
    var onViewVisibleListener: OnViewVisibleListener? = null
    /**
     * Holders still waiting for an impression: filled by onViewAdded, shrunk when an offer is
     * tracked, and replaced wholesale by removeAllViews.
     */
    var trackedViews: MutableList<VisibilityBaseViewHolder> = mutableListOf()
    /**
     * When set, this bounds the visibility checks instead of the recycler itself, through the
     * parentView ?: this fallbacks below.
     */
    var parentView: ViewGroup? = null

    /**
     * Starts false, so both checkVisibilityOfViewHolders and onViewVisible return early until a
     * caller enables tracking.
     */
    var isActive: Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        (getChildViewHolder(child) as? VisibilityBaseViewHolder)?.let { visibilityBaseViewHolder ->
            visibilityBaseViewHolder.viewWrapper?.let { viewWrapper ->
                if (!viewWrapper.visibilityHasBeenTracked()) {
                    // Only holders with a wrapper whose impression is still untracked are queued;
                    // other holders are ignored here.
                    trackedViews.add(visibilityBaseViewHolder)
                }
            }
        }
    }

    override fun removeAllViews() {
        super.removeAllViews()
        // A new list is assigned rather than the old one cleared, so code holding the previous
        // list keeps its entries.
        trackedViews = mutableListOf()
    }

    override fun onScrolled(dx: Int, dy: Int) {
        // Visibility is checked before super.onScrolled, using the positions after the scroll.
        checkVisibilityOfViewHolders()
        super.onScrolled(dx, dy)
    }

    /**
     * The flag is passed through to ViewTrackingUtil; onScrolled uses the default false.
     */
    fun checkVisibilityOfViewHolders(isEmbeddedRecyclerView: Boolean = false) {
        if (!isActive) return
        trackedViews.forEach { viewHolder ->
            checkVisibilityAndStartTimer(viewHolder, isEmbeddedRecyclerView)
        }
    }

    fun checkVisibilityAndStartTimer(
        viewHolder: VisibilityBaseViewHolder,
        isEmbeddedRecyclerView: Boolean
    ) {
        viewHolder.viewWrapper?.let { viewWrapper ->
            if (!viewWrapper.visibilityHasBeenTracked()) {
                viewHolder.viewWrapper?.let { viewToTrack ->
                    val shouldTrackImpression = ViewTrackingUtil.shouldTrackImpressionInRecyclerView(
                        context,
                        viewToTrack.trackedView,
                        parentView ?: this,
                        isEmbeddedRecyclerView
                    )
                    if (shouldTrackImpression) {
                        //visibility tracking timer stuff
                        viewToTrack.timer?.cancel()
                        // Cancelling first restarts the full window on each scroll that finds the
                        // view visible. With checks at 0 ms and 400 ms, the timer finishes at 1400
                        // ms, not 1000 ms.
                        viewToTrack.timer =
                            setupOnTimerListener(
                                viewToTrack,
                                parentView ?: this,
                                1000L,
                                isEmbeddedRecyclerView
                            )
                        viewToTrack.timer?.start()
                    }
                }
            }
        }
    }

    private fun setupOnTimerListener(
        viewToTrack: VisibilityViewWrapper,
        parentView: ViewGroup,
        timerDuration: Long,
        isEmbeddedRecyclerView: Boolean
    ): CountDownTimer? {
        // A non-positive duration yields no timer, and the safe calls at the call site then skip
        // start().
        if (timerDuration <= 0L) return null
        // The tick interval is a tenth of the duration, so with 1000 ms visibility is re-checked
        // about every 100 ms.
        return object : CountDownTimer(timerDuration, timerDuration / 10) {
            override fun onFinish() {
                // Visibility and the tracked flag are both re-checked at the end, so a view that
                // scrolled away or was tracked meanwhile is not reported.
                if (ViewTrackingUtil.shouldTrackImpressionInRecyclerView(
                        context,
                        viewToTrack.trackedView,
                        parentView,
                        isEmbeddedRecyclerView
                    ) &&
                    !viewToTrack.visibilityHasBeenTracked()
                ) {
                    onViewVisibleListener?.onViewVisible(viewToTrack.trackedView)
                } else {
                    // Clearing the reference lets a later scroll start a fresh timer for this
                    // wrapper.
                    viewToTrack.timer = null
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (!ViewTrackingUtil.shouldTrackImpressionInRecyclerView(
                        context,
                        viewToTrack.trackedView,
                        parentView,
                        isEmbeddedRecyclerView
                    )
                ) {
                    // Stops as soon as the view fails a tick check, so an impression needs
                    // continuous visibility for the whole duration.
                    cancel()
                    viewToTrack.timer = null
                }
            }
        }
    }

    /**
     * Each call builds a new listener bound to this recycler's state; the caller must store it in
     * onViewVisibleListener.
     */
    fun setupViewVisibleListener() =
        object : OnViewVisibleListener {
            override fun onViewVisible(view: View?) {
                if (!isActive) return
                if (view != null) {
                    try {
                        // RecyclerView.getChildViewHolder throws IllegalArgumentException for a
                        // view that is not its direct child, which the catch below reports.
                        val viewHolder: VisibilityBaseViewHolder? =
                            getChildViewHolder(view) as? VisibilityBaseViewHolder
                        // The index is written into trackAdViewData before the viewed check, so it
                        // is set even for offers already viewed.
                        viewHolder?.let { viewHolder ->
                            viewHolder.offer?.let { offer ->
                                offer.trackAdViewData?.put(
                                    EventConstants.Prop.INDEX,
                                    viewHolder.index.toString()
                                )
                                // OffersProvider decides whether this offer was already viewed; if
                                // so, no event is sent and the holder stays in trackedViews.
                                if (!OffersProvider.hasOfferBeenViewed(offer)) {
                                    // For prequal offers, type "PERSONAL_LOAN_OFFER" selects
                                    // personal_loan with prequal_marketplace. Any other type
                                    // selects credit_cards with prequal_single_partner.
                                    if(offer.isPrequalOffer){
                                        // A fresh view id is stored on the offer and also passed
                                        // as the event's view id.
                                        offer.viewId = SegmentEvent.getViewId()
                                        trackSegmentPreQual(context,
                                            SegmentEvent.ActionValue.viewed,
                                            SegmentEvent.ObjectValue.offer,
                                            if (offer.type == "PERSONAL_LOAN_OFFER") "personal_loan" else "credit_cards",
                                            if (offer.type == "PERSONAL_LOAN_OFFER") SegmentEvent.EventSenderName.prequal_marketplace else
                                                SegmentEvent.EventSenderName.prequal_single_partner,
                                            SegmentEvent.UiAction.viewed,
                                            SegmentEvent.UiObject.list,
                                            null,
                                            viewHolder.index.toString(),
                                            offer.id,
                                            "results",
                                            PrequalUtils.addPrequalSegmentTrackingCustomProperties(
                                                    offer.apr,
                                                    offer.monthlyPayment,
                                                    offer.loanAmount,
                                                    offer.partner,
                                                    offer.id,
                                                    offer.loanTenor?.toInt()?.toString()
                                            ),
                                            offer.viewId,
                                            offerProvider = offer.partner?.name
                                        )
                                        // Only the prequal branch sets this flag here.
                                        offer.hasViewBeenTracked = true
                                        Log.d("PLOffer", "Impression Event for offer ${offer.apr}")
                                    }else{
                                        // Non-prequal offers are reported to OffersProvider and
                                        // then to Segment. isSingleOffer equal to true picks the
                                        // single_offer object, screen and sender; null or false
                                        // picks marketplace.
                                        OffersProvider.trackOffer(
                                            offer,
                                            TrackEvent.TYPE.view,
                                            viewHolder.itemView.context
                                        )
                                        trackSegmentOfferView(this@VisibilityRecyclerView.context,
                                            if (viewHolder.isSingleOffer == true) SegmentEvent.UiObject.single_offer else SegmentEvent.UiObject.marketplace,
                                            viewHolder.index,
                                            if (viewHolder.isSingleOffer == true) SegmentEvent.ScreenName.single_offer else SegmentEvent.ScreenName.marketplace,
                                            viewHolder.offerVertical,
                                            offer,
                                            if (viewHolder.isSingleOffer == true) SegmentEvent.EventSenderName.single_offer else SegmentEvent.EventSenderName.marketplace,
                                            viewHolder.totalOffers)
                                        viewHolder.onOfferView?.invoke(offer)
                                    }
                                    // Removing the holder after either branch stops later scrolls
                                    // from restarting its timer.
                                    trackedViews.remove(viewHolder)
                                }
                            }

                            // Runs independently of the offer path. It needs both the insight and
                            // its callback to be non-null, and the insight not yet tracked.
                            safeLet(
                                viewHolder.insight,
                                viewHolder.onInsightView
                            ) { insight, onInsightView ->
                                if (!insight.hasViewBeenTracked) {
                                    onInsightView.invoke(
                                        insight,
                                        viewHolder.index
                                    )
                                }
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // A view that is not a child is reported as a setup error instead of
                        // crashing.
                        trackSetupError(e.message)
                    }
                }
            }
        }

    /**
     * Sends the exception message, possibly null, as a tracking event through EventTracker.
     */
    private fun trackSetupError(message: String?) {
        val event = TrackingEvent(
            EventConstants.EventName.VIS_RECYCLER_VIEW_SETUP_ERROR
        )
        event.addProp(EventConstants.Prop.EXCEPTION_MESSAGE, message)
        EventTracker.trackEvent(
            context,
            event
        )
    }
}
