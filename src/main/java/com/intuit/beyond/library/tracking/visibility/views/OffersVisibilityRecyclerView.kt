/*
 * Setters store their argument in fields this class inherits, and setupViewVisibleListener builds
 * the callback that the caller must hand back through setOnViewVisibleListener. On each visible
 * view the callback resolves the child's holder, sends the offer impression only when
 * OffersProvider says it was not yet viewed, and then offers the holder's tip to its own callback.
 * Lookup failures are reported as a tracking event instead of being thrown.
 */
package com.intuit.beyond.library.tracking.visibility.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.repositories.OffersProvider
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.beyond.library.tracking.constants.EventConstants
import com.intuit.beyond.library.tracking.utils.EventTracker
import com.intuit.beyond.library.tracking.utils.trackSegmentPreQual
import com.intuit.beyond.library.tracking.visibility.views.viewholders.OffersVisibilityBaseViewHolder
import com.lorlemex.beaconing.views.VisibilityRecyclerView
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener

/**
 * The offers lists' visibility-tracking RecyclerView: once an offer (or a tip) has been on screen
 * long enough, its view impression is tracked once, pre-qualified loan offers through Segment and
 * other offers through the offers service, and the holder's callbacks are told.
 */
open class OffersVisibilityRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VisibilityRecyclerView(context, attrs, defStyle) {

    /**
     * Java callers see this as setActiveState; the other three setters below are renamed for Java
     * the same way.
     */
    @JvmName("setActiveState")
    fun setActive(active: Boolean) {
        isActive = active
    }

    @JvmName("setParentViewGroup")
    fun setParentView(parent: ViewGroup?) {
        parentView = parent
    }

    @JvmName("setEmbedded")
    fun setEmbeddedRecyclerView(embedded: Boolean) {
        isEmbeddedRecyclerView = embedded
    }

    @JvmName("setViewVisibleListener")
    fun setOnViewVisibleListener(listener: OnViewVisibleListener?) {
        onViewVisibleListener = listener
    }

    /**
     * A new listener on each call; set it with setOnViewVisibleListener.
     */
    fun setupViewVisibleListener(): OnViewVisibleListener = object : OnViewVisibleListener {
        override fun onViewVisible(view: View?) {
            // An inactive list drops impressions even when a timer has already finished.
            if (!isActive || view == null) return
            try {
                // getChildViewHolder throws IllegalArgumentException for a view that is not a
                // child of this list. A holder of another type returns here, so neither offer nor
                // tip is tracked.
                val viewHolder = getChildViewHolder(view) as? OffersVisibilityBaseViewHolder ?: return
                viewHolder.offer?.let { offer ->
                    if (!OffersProvider.hasOfferBeenViewed(offer)) {
                        if (offer.isPrequalOffer) {
                            // The offer type picks both labels: "PERSONAL_LOAN_OFFER" gives
                            // "personal_loan" with prequal_marketplace, and any other type gives
                            // "credit_cards" with prequal_single_partner.
                            val personalLoan = offer.type == "PERSONAL_LOAN_OFFER"
                            // A fresh view id is stored on the offer before the Segment call,
                            // which receives the same id, so later events on this offer can reuse
                            // it.
                            offer.viewId = SegmentEvent.getViewId()
                            trackSegmentPreQual(
                                context,
                                SegmentEvent.ActionValue.viewed,
                                SegmentEvent.ObjectValue.offer,
                                if (personalLoan) "personal_loan" else "credit_cards",
                                if (personalLoan) SegmentEvent.EventSenderName.prequal_marketplace else SegmentEvent.EventSenderName.prequal_single_partner,
                                SegmentEvent.UiAction.viewed,
                                SegmentEvent.UiObject.list,
                                null,
                                viewHolder.index.toString(),
                                offer.id,
                                "results",
                                PrequalUtils.addPrequalSegmentTrackingCustomProperties(
                                    offer.apr, offer.monthlyPayment, offer.loanAmount, offer.partner,
                                    offer.id, offer.loanTenor?.toString()
                                ),
                                offer.viewId,
                                offerProvider = offer.partner?.name,
                                offer = offer
                            )
                            // Only this pre-qualified branch marks the offer as tracked itself;
                            // the other branch leaves that to OffersProvider.trackOffer.
                            offer.hasViewBeenTracked = true
                        } else {
                            OffersProvider.trackOffer(offer, TrackEvent.TYPE.view, viewHolder.itemView.context)
                        }
                        // Reached only for an offer not yet viewed, so the holder hears about each
                        // offer once.
                        viewHolder.onOfferView?.invoke(offer)
                        // The holder is dropped from the inherited trackedViews once its offer
                        // impression has been handled.
                        trackedViews.remove(viewHolder)
                    }
                }
                // Tips are told whether or not an offer impression was sent.
                val insight = viewHolder.insight
                val onInsightView = viewHolder.onInsightView
                // The tip's own flag gates the call; this listener never sets it, so a tip
                // callback that does not set it is called again on the next visibility.
                if (insight != null && onInsightView != null && !insight.hasViewBeenTracked) {
                    onInsightView.invoke(insight, viewHolder.index)
                }
            } catch (e: IllegalArgumentException) {
                // The view is not a direct child of this list.
                EventTracker.trackEvent(context, TrackingEvent(EventConstants.EventName.VIS_RECYCLER_VIEW_SETUP_ERROR).apply {
                    // The exception message travels with the event, so the failed lookup can be
                    // told apart from others in the tracking data.
                    addProp(EventConstants.Prop.EXCEPTION_MESSAGE, e.message)
                })
            }
        }
    }
}
