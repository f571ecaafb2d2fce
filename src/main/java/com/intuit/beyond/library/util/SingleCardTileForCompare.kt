/*
 * Shows one credit-card offer as a column in a card comparison, and keeps its scroll position and
 * section heights in step with the other columns. The constructor inflates the tile layout, looks
 * up each section view and registers the tile as the listener of its SyncScrollView. Scroll
 * changes leave through the callback given to registerScroll, and positions from elsewhere come in
 * through changePositionFromRecView. measureCardHeight fills the tile with each offer in turn and
 * records the tallest measured height of each section in a MaxHeight. displayPinnedCard fills the
 * sections from one offer and hands a MaxHeight on to CompareCardUtils.changeHeightToMaxHeight.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.ScrollViewListener
import com.intuit.beyond.library.objects.BUPOffer
import kotlin.math.max

class SingleCardTileForCompare @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ScrollViewListener {

    /**
     * Each view field is null until init looks it up, and it stays null if the layout lacks that
     * id, so every use in this class goes through ?. or passes the view on as nullable.
     */
    private var scrollView: SyncScrollView? = null
    private var creditCardImage: ImageView? = null
    private var compareCardName: TextView? = null
    private var compareCardBonusOfferDetail: TextView? = null
    private var ratesAndFeesLabel: TextView? = null
    private var compareCardAnnualCardDetail: TextView? = null
    private var compareCardRewardOfferDetail: TextView? = null
    private var compareCardIntroAprDetail: TextView? = null
    private var compareCardOngoingAprDetail: TextView? = null
    private var compareCardApprovalCardDetail: TextView? = null
    private var approvalOddRatingImg: ImageView? = null
    private var compareCardApprovalToolTip: ImageView? = null
    private var compareCardApprovalCardTitle: TextView? = null
    private var compareCardBenefitEstimateTitle: TextView? = null
    private var compareCardBenefitEstimateDetail: TextView? = null
    private var compareCardBenefitEstimateTooltip: ImageView? = null
    private var container: ConstraintLayout? = null

    /**
     * Holds the one callback set by registerScroll, and each call replaces the previous one; while
     * it is null, scroll changes of this tile are not passed on.
     */
    private var changeScrollPosition: ((x: Int, y: Int) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)

        // With attachToRoot true, inflate adds the layout's views under this tile and returns the
        // tile itself, so the lookups below search its new children.
        val v = inflater.inflate(R.layout.compare_card_single_tile, this, true)
        // The nullable cast yields null for a missing id, but a view of another type throws
        // ClassCastException.
        scrollView = v.findViewById(R.id.compare_card_scroll_view) as SyncScrollView?
        creditCardImage = v.findViewById(R.id.compare_card_cc_image) as ImageView?
        compareCardName = v.findViewById(R.id.compare_card_cc_name) as TextView?
        compareCardBonusOfferDetail = v.findViewById(R.id.compare_card_bonus_detail) as TextView?
        ratesAndFeesLabel = v.findViewById(R.id.rates_and_fees_label) as TextView?
        compareCardAnnualCardDetail = v.findViewById(R.id.compare_card_annual_card_detail) as TextView?
        compareCardRewardOfferDetail = v.findViewById(R.id.compare_card_reward_detail) as TextView?
        compareCardIntroAprDetail = v.findViewById(R.id.compare_card_intro_apr_detail) as TextView?
        compareCardOngoingAprDetail = v.findViewById(R.id.compare_card_ongoing_apr_detail) as TextView?
        compareCardApprovalCardDetail = v.findViewById(R.id.compare_card_approval_card_detail) as TextView?
        approvalOddRatingImg = v.findViewById(R.id.approval_odd_rating_img) as ImageView?
        compareCardApprovalToolTip = v.findViewById(R.id.compare_card_approval_tool_tip) as ImageView?
        compareCardApprovalCardTitle = v.findViewById(R.id.compare_card_approval_card_title) as TextView?
        compareCardBenefitEstimateTitle = v.findViewById(R.id.compare_card_benefit_estimate_title) as TextView?
        compareCardBenefitEstimateDetail = v.findViewById(R.id.compare_card_benefit_estimate_detail) as TextView?
        compareCardBenefitEstimateTooltip = v.findViewById(R.id.compare_card_benefit_estimate_toolTip) as ImageView?
        container = v.findViewById(R.id.compare_card_container) as ConstraintLayout?

        scrollView?.setScrollViewListener(this)
    }

    // in order for all the cards in the list to move at the same time,
    // all cards must know where all the other cards have scrolled to
    fun registerScroll(changeScrollPosition: (x: Int, y: Int) -> Unit) {
        // Only the reference is stored; nothing is invoked until this tile's scroll view reports a
        // change.
        this.changeScrollPosition = changeScrollPosition
    }

    /**
     * Fills the tile from one offer, and a null offer leaves every view as it was; cardParam
     * decides whether the benefit estimate section is shown and is passed on for approval odds and
     * rates and fees.
     */
    fun displayPinnedCard(bupOffer: BUPOffer?, cardParam: CardParam, maxHeight: MaxHeight) {
        bupOffer?.let {
            CompareCardUtils.setInitialCompareCardViews(
                container,
                compareCardName,
                context,
                creditCardImage,
                bupOffer
            )

            if (cardParam.shouldShowBenefitEstimateSection) {
                CompareCardUtils.showBenefitEstimateSection(
                    bupOffer, context, false, compareCardBenefitEstimateDetail,
                    compareCardBenefitEstimateTitle, compareCardBenefitEstimateTooltip)
            }

            CompareCardUtils.showApprovalOdd(
                context, bupOffer, compareCardApprovalToolTip, compareCardApprovalCardTitle,
                compareCardApprovalCardDetail, approvalOddRatingImg = approvalOddRatingImg, cardParam = cardParam)
            CompareCardUtils.setTextForCardSection(
                context,
                bupOffer,
                compareCardBonusOfferDetail,
                compareCardRewardOfferDetail,
                compareCardIntroAprDetail,
                compareCardOngoingAprDetail,
                compareCardAnnualCardDetail
            )
            // Runs after the section text is set, so each detail view can be sized from the value
            // that maxHeight holds for its section.
            CompareCardUtils.changeHeightToMaxHeight(
                compareCardBonusOfferDetail,
                compareCardRewardOfferDetail,
                compareCardIntroAprDetail,
                compareCardOngoingAprDetail,
                compareCardBenefitEstimateDetail,
                compareCardAnnualCardDetail,
                compareCardApprovalCardDetail,
                maxHeight
            )
            CompareCardUtils.ratesAndFees(ratesAndFeesLabel, cardParam.isRatesAndFeesPresent, bupOffer)
        }
    }

    /**
     * Shared by every measureCardHeight call on this tile; each field only grows through max and
     * nothing in this class resets it, so a second measuring run starts from the first run's
     * heights.
     */
    private val currentHeight = MaxHeight()

    /**
     * Recursively traverse through each of the offers in the list and measureHeight
     * @param bupOfferList provide the list of offers
     * @param counter method of recursion
     */
    fun measureCardHeight(
        counter: Int = 0,
        bupOfferList: List<BUPOffer>,
        cardParam: CardParam,
        getSingleCardHeight: (MaxHeight, CardParam) -> Unit
    ) {
        // Only an empty list, or a first call with counter equal to its size, reaches this,
        // because the last offer reports through getSingleCardHeight instead of recursing; in that
        // case getSingleCardHeight is never called.
        if (counter == bupOfferList.size) {
            return
        }

        val offer = bupOfferList[counter]

        // setInitialCompareCardViews is not called while measuring; only the section views are
        // filled with this offer before its heights are read.
        if (cardParam.shouldShowBenefitEstimateSection) {
            CompareCardUtils.showBenefitEstimateSection(offer, context, false, compareCardBenefitEstimateDetail,
                compareCardBenefitEstimateTitle, compareCardBenefitEstimateTooltip)
        }

        CompareCardUtils.showApprovalOdd(
            context, offer, compareCardApprovalToolTip, compareCardApprovalCardTitle,
            compareCardApprovalCardDetail, approvalOddRatingImg = approvalOddRatingImg, cardParam = cardParam)

        CompareCardUtils.setTextForCardSection(
            context,
            offer,
            compareCardBonusOfferDetail,
            compareCardRewardOfferDetail,
            compareCardIntroAprDetail,
            compareCardOngoingAprDetail,
            compareCardAnnualCardDetail
        )

        // Heights are read only after a later layout pass gives the container a non-zero size, so
        // this method returns before the offer is measured, and the next offer is loaded from
        // inside the callback; with a null container nothing is measured and getSingleCardHeight
        // is never called.
        container?.let { container ->
            container.afterMeasured { cont, listener ->
                currentHeight.maxAnnualHeight = max(compareCardAnnualCardDetail?.measuredHeight ?: 0, currentHeight.maxAnnualHeight)
                // As with the annual detail above, each section keeps the largest height across
                // offers, and a null view counts as 0: annual detail heights of 40 and 60 leave
                // maxAnnualHeight at 60.
                currentHeight.maxRewardHeight = max(compareCardRewardOfferDetail?.measuredHeight ?: 0, currentHeight.maxRewardHeight)
                currentHeight.maxBonusHeight = max(compareCardBonusOfferDetail?.measuredHeight ?: 0, currentHeight.maxBonusHeight)
                currentHeight.maxIntroHeight = max(compareCardIntroAprDetail?.measuredHeight ?: 0, currentHeight.maxIntroHeight)
                currentHeight.maxOnGoingHeight = max(compareCardOngoingAprDetail?.measuredHeight ?: 0, currentHeight.maxOnGoingHeight)
                currentHeight.maxApprovalHeight = max(compareCardApprovalCardDetail?.measuredHeight ?: 0, currentHeight.maxApprovalHeight)
                currentHeight.maxBenefitHeight = max(compareCardBenefitEstimateDetail?.measuredHeight ?: 0, currentHeight.maxBenefitHeight)

                // onGlobalLayout fires on every layout pass, so the listener is removed before
                // moving on; if it stayed, this offer would be recorded again and the recursion
                // would start a second time for the same counter.
                cont.viewTreeObserver.removeOnGlobalLayoutListener(listener)

                // The last offer hands the accumulated MaxHeight to the caller: with three offers,
                // counters 0 and 1 recurse, and counter 2 calls getSingleCardHeight once.
                if (counter == bupOfferList.size - 1) {
                    getSingleCardHeight(currentHeight, cardParam)
                } else {
                    measureCardHeight(counter + 1, bupOfferList, cardParam, getSingleCardHeight)
                }
            }
        }
    }

    /**
     * Runs [onAfterMeasured] on each layout pass once the view has a non-zero measured size.
     * The listener is passed along so the action can unregister it.
     */
    private inline fun View.afterMeasured(
        crossinline onAfterMeasured: (View, ViewTreeObserver.OnGlobalLayoutListener) -> Unit
    ) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A pass with zero width or height is skipped and the listener stays registered,
                // so the action waits for a pass that gives the view a size.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // this@afterMeasured is the measured view and this is the listener object,
                    // which the action needs in order to unregister it.
                    onAfterMeasured(this@afterMeasured, this)
                }
            }
        })
    }

    /**
     * Moves this tile's scroll view to a position reported from elsewhere; if no scroll view was
     * found at init, nothing happens.
     */
    fun changePositionFromRecView(x: Int, y: Int) {
        scrollView?.scrollTo(x, y)
    }

    /**
     * Called by the SyncScrollView registered in init; only the new x and y are forwarded, and the
     * old position is dropped.
     */
    override fun onScrollChanged(scrollView: SyncScrollView?, x: Int, y: Int, oldx: Int, oldy: Int) {
        changeScrollPosition?.invoke(x, y)
    }
}
