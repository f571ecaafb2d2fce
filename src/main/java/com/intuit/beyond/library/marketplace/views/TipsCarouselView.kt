/*
 * Builds a card-style carousel of tips from an Insights list and sends marketplace beacon events
 * when a tip's call to action is clicked or a tip becomes visible. The secondary constructor
 * inflates the carousel layout and adds one tip binding per insight. It hands these to
 * TipsCarouselUtil along with a click callback and a visibility callback. It then styles the card
 * from the design state and registers the first insight with the scroll view for visibility
 * tracking. Both tracking methods read verticalName, which is assigned at the start of the
 * constructor, before the callbacks are created.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil

import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.views.viewutils.TipsCarouselUtil
import com.intuit.beyond.library.common.models.Cta
import com.intuit.beyond.library.common.models.Insight
import com.intuit.beyond.library.common.models.Insights
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.MercuryDesignState
import com.intuit.beyond.library.databinding.GenericTipViewHolderBinding
import com.intuit.beyond.library.databinding.TipCarouselViewHolderBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.util.ui.UiUtils
import com.intuit.beyond.library.common.views.viewutils.UiUtils as ViewUiUtils

class TipsCarouselView @JvmOverloads constructor(context: Context, attr: AttributeSet?= null, defStyleAttr : Int= 0): LinearLayout(context, attr, defStyleAttr) {

    private var insightViewWrapper: InsightViewWrapper? = null
    private var placementId: String? = null
    private var verticalName: SegmentEvent.VerticalName? = null

    companion object {
        /**
         * Generated once for the class, so every instance receives the same id at the end of its
         * constructor; getVId lets callers look the view up by it.
         */
        private val vId : Int = View.generateViewId()

        fun getVId(): Int {
            return vId
        }
    }

    constructor(
        context: Context,
        tips: Insights? = null,
        scrollView: VisibilityScrollView? = null,
        verticalName: SegmentEvent.VerticalName?,
        placementId: String?,
        designState: DesignState
    ) : this(context) {

        this.verticalName = verticalName
        this.placementId = placementId

        // Passing attachToRoot true inflates the carousel layout directly into this LinearLayout.
        val tipCarouselViewHolderBinding: TipCarouselViewHolderBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.tip_carousel_view_holder, this, true)

        // Each insight yields one generic tip binding, attached inside tip_container; the insight
        // itself is ignored here, only the count matters. The result is null when tips or its list
        // is null, and empty for an empty list.
        val tipCarouselViewsBinding = tips?.insights?.map {  _ ->
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.generic_tip_view_holder, tipCarouselViewHolderBinding.root.findViewById(
                R.id.tip_container), true) as GenericTipViewHolderBinding
        }

        // Both callbacks receive the full list size as totalTips. The visibility callback replaces
        // the content of insightViewWrapper, which stays null until the block below assigns it, so
        // any call before then does nothing.
        TipsCarouselUtil.getInstance(designState,
            { insight, cta, index -> trackSegmentClick (insight, cta, index, tips?.insights?.size)},
             { insight, index ->  insightViewWrapper?.updateWrappedContent(InsightViewWrapper(this, insight, object: OnViewVisibleListener {
                override fun onViewVisible(view: View?) {
                    trackSegmentView(insight, index, tips?.insights?.size)
                }
            })) }).bindTips(tips, tipCarouselViewHolderBinding, tipCarouselViewsBinding, context).root.findViewById<View>(R.id.carousel_root).apply {
            (this as CardView).radius = context.resources.getDimension(designState.cardCornerRadius)

            // Only the Mercury design state adds floating elevation and the bottom, start and end
            // margins; other states get just the corner radius set above.
            if (designState is MercuryDesignState) {
                UiUtils.setFloatingCardElevationStyle(this, context)
                ViewUiUtils.setBottomMargin(this, context.resources.getDimension(R.dimen.offers_lib_marketplace_margin_bottom))
                ViewUiUtils.setStartMargin(this, context.resources.getDimension(R.dimen.offers_lib_padding))
                ViewUiUtils.setEndMargin(this, context.resources.getDimension(R.dimen.offers_lib_padding))
            }
        }

        // Only the first insight is wrapped, and it is tracked at index 0. When the list is null
        // or empty, no wrapper is created and nothing is registered with the scroll view.
        tips?.insights?.getOrNull(0)?.let {insight ->
            insightViewWrapper = InsightViewWrapper(
                this,
                insight,
                object : OnViewVisibleListener {
                    override fun onViewVisible(view: View?) {
                        trackSegmentView(insight, 0, tips.insights?.size)
                    }
                })

            insightViewWrapper?.let {
                scrollView?.listenForViewVisible(it, true)
            }
        }

        id = vId
    }

    /**
     * The CTA title is passed as the button label, along with the tip's position and the total tip
     * count.
     */
    private fun trackSegmentClick(insight: Insight, cta: Cta, index: Int, totalTips: Int?) {
        val props = linkedMapOf<String,String>()
        verticalName?.name?.let { props.put("offer_vertical", it) }
        beaconEvent(context, insight, BeaconingFeature.MARKETPLACE, TrackEvent.TYPE.click, index, totalTips, verticalName,
            SegmentEvent.UiObject.button, cta.title, null)
    }

    private fun trackSegmentView(insight: Insight, index: Int, totalTips: Int?) {
        // The flag is set on the Insight object itself, before the view beacon is sent.
        insight.hasViewBeenTracked = true
        val props = linkedMapOf<String,String>()
        verticalName?.name?.let { props.put("offer_vertical", it) }
        beaconEvent(context, insight, BeaconingFeature.MARKETPLACE, TrackEvent.TYPE.view, index, totalTips, verticalName, null)

    }
}
