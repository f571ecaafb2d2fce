/*
 * Builds a carousel of tip cards from an Insights list and sends Segment click and view events for
 * them. The constructor inflates the carousel layout and adds one generic tip binding per insight.
 * TipsCarouselUtil fills those bindings and reports back through two lambdas: CTA clicks go to
 * trackSegmentClick, and tip changes swap new content into the shared insightViewWrapper. Only the
 * wrapper made for the first insight is registered with the scroll view. The verticalName stored
 * at construction feeds both tracking methods.
 */
package com.intuit.beyond.library.offersTab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.GenericTipViewHolderBinding
import com.intuit.beyond.library.databinding.TipCarouselViewHolderBinding
import com.intuit.beyond.library.objects.Cta
import com.intuit.beyond.library.objects.Insight
import com.intuit.beyond.library.objects.Insights
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentInsightClick
import com.intuit.beyond.library.tracking.trackSegmentInsightView
import com.intuit.beyond.library.tracking.visibility.InsightViewWrapper
import com.intuit.beyond.library.tracking.visibility.OnViewVisibleListener
import com.intuit.beyond.library.tracking.visibility.VisibilityScrollView
import com.intuit.beyond.library.util.TipsCarouselUtil
import com.intuit.beyond.library.util.UiUtils

class TipsCarouselView : LinearLayout {

    /**
     * Set only by the tips constructor; while null, tracking events carry no offer vertical
     * property.
     */
    private var verticalName: SegmentEvent.VerticalName? = null
    private var placementId: String? = null
    /**
     * Created only when a first insight exists; if it stays null, the tip-change callback's safe
     * call does nothing.
     */
    private var insightViewWrapper: InsightViewWrapper? = null

    /**
     * Used for XML inflation; it inflates no layout and leaves every tracking field null.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        tips: Insights? = null,
        @IdRes
        parentViewId: Int? = 0,
        scrollView: VisibilityScrollView? = null,
        verticalName: SegmentEvent.VerticalName?,
        placementId: String?
    ) : this(context) {
        this.verticalName = verticalName
        this.placementId = placementId

        // Because attachToRoot is true, the carousel layout is added as a child of this
        // LinearLayout.
        val tipCarouselViewHolderBinding: TipCarouselViewHolderBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.tip_carousel_view_holder,
                this,
                true
            )

        // Makes one card binding per insight, each attached into tip_container in list order; the
        // list is null when tips or its insights are null.
        val genericTipViewBindingList = tips?.insights?.map {
            DataBindingUtil.inflate<GenericTipViewHolderBinding>(
                LayoutInflater.from(context),
                R.layout.generic_tip_view_holder,
                tipCarouselViewHolderBinding.root.findViewById(R.id.tip_container),
                true
            )
        }

        // The callbacks get the insight's index from TipsCarouselUtil, and the total count is read
        // from tips each time, so it can be null.
        val view = TipsCarouselUtil.getInstance(
            { insight, cta, index ->
                trackSegmentClick(insight, cta, index, tips?.insights?.size)
            },
            { insight, index ->
                // Point the visibility tracker at the tip that is now shown
                insightViewWrapper?.updateWrappedContent(
                    InsightViewWrapper(
                        this@TipsCarouselView,
                        insight,
                        OnViewVisibleListener {
                            trackSegmentView(insight, index, tips?.insights?.size)
                        }
                    )
                )
            }
        ).bindTips(tips, tipCarouselViewHolderBinding, genericTipViewBindingList, context)
            .root.findViewById<CardView>(R.id.carousel_root)

        // Only index 0 is wrapped here; later tips reach the view tracker through the tip-change
        // callback above.
        val insight: Insight? = tips?.insights?.getOrNull(0)
        insight?.let {
            insightViewWrapper = InsightViewWrapper(
                this,
                it,
                OnViewVisibleListener { _ ->
                    trackSegmentView(it, 0, tips?.insights?.size)
                }
            )
            // Without a scroll view the wrapper is still kept for later updates, but nothing asks
            // it for visibility events.
            if (scrollView != null) {
                scrollView.listenForViewVisible(insightViewWrapper, true)
            }
        }

        // The side and bottom margins go on the carousel_root card found in the bound layout, not
        // on this view.
        UiUtils.setStartMargin(
            view,
            context.resources.getDimension(R.dimen.marketplace_card_side_margin)
        )
        UiUtils.setEndMargin(
            view,
            context.resources.getDimension(R.dimen.marketplace_card_side_margin)
        )
        UiUtils.setBottomMargin(view, context.resources.getDimension(R.dimen.padding))

        // Every instance built by this constructor gets the same id, because vId is created once
        // in the companion object.
        id = vId
    }

    private fun trackSegmentClick(
        insight: Insight,
        cta: Cta,
        index: Int,
        totalTips: Int?
    ) {
        // Stays empty when verticalName is null; otherwise it holds the vertical enum's name under
        // OFFER_VERTICAL.
        val config: MutableMap<String, Any> = mutableMapOf()
        verticalName?.name?.let {
            config[EventConstants.SegmentProp.OFFER_VERTICAL] = it
        }
        trackSegmentInsightClick(this@TipsCarouselView.context,
            SegmentEvent.EventSenderName.card_slider,
            SegmentEvent.ScreenName.marketplace,
            SegmentEvent.UiObject.button,
            SegmentEvent.ObjectDetail.tip,
            config,
            index,
            cta.title.orEmpty(),
            SegmentEvent.UiObject.card_slider,
            insight,
            SegmentEvent.ScopeArea.insight,
            totalTips
        )
    }

    private fun trackSegmentView(insight: Insight, index: Int, totalTips: Int?) {
        // Sets the flag on the shared Insight object before the view event is sent.
        insight.hasViewBeenTracked = true
        val config: MutableMap<String, Any> = mutableMapOf()
        verticalName?.name?.let {
            config[EventConstants.SegmentProp.OFFER_VERTICAL] = it
        }
        trackSegmentInsightView(context,
            SegmentEvent.EventSenderName.card_slider,
            SegmentEvent.ScreenName.marketplace,
            SegmentEvent.UiObject.card_slider,
            SegmentEvent.ObjectDetail.tip,
            config,
            index, insight,
            SegmentEvent.ScopeArea.insight,
            totalTips
        )
    }

    companion object {
        /**
         * generateViewId runs once, when the companion object is first initialised, not once per
         * view.
         */
        val vId = View.generateViewId()
    }
}
