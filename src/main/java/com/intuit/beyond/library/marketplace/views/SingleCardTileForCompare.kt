/*
 * Builds one tile of a card comparison: init inflates a layout chosen from a styled attribute and
 * caches its child views by id, and displayPinnedCard fills them from one offer through
 * CompareCardUtils. Scroll changes in the inner SyncScrollView reach the callback set by
 * registerScroll, and changePositionFromRecView moves that scroll view, so a caller can pass
 * positions from one tile to another. measureCardHeight loads each offer of a list into the same
 * views in turn, waits for a layout pass, and folds the measured heights into currentHeight. It
 * hands the result to a callback after the last offer, and that result can later be given back to
 * displayPinnedCard as its maxHeight.
 */
package com.intuit.beyond.library.marketplace.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.marketplace.interfaces.ScrollViewListener
import com.intuit.beyond.library.marketplace.utils.CardParam
import com.intuit.beyond.library.marketplace.utils.CompareCardUtils
import com.intuit.beyond.library.marketplace.utils.MaxHeight
import com.intuit.beyond.library.tracking.utils.DetailedLog
import com.lorlemex.util.TAG
import kotlin.math.max

/**
 * A single compare card tile with its own scroll view,
 * whose scroll position can be synced with other tiles through [registerScroll].
 */

class SingleCardTileForCompare @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ScrollViewListener {

    /**
     * Holds the callback from registerScroll. It is null until then, so scroll changes before
     * registration are dropped.
     */
    private var changeScrollPosition: ((Int, Int) -> Unit)? = null
    /**
     * Starts as a default CardParam. displayPinnedCard replaces it only when given a non-null one,
     * so later calls without a cardParam reuse the last one stored.
     */
    private var cardParam = CardParam()
    /**
     * Each child view is looked up by id in init. It stays null if the inflated layout has no such
     * id, and every use goes through a safe call, so a missing view is skipped.
     */
    private var creditCardImage: ImageView? = null
    private var compareCardName: TextView? = null
    private var ctaButton: Button? = null
    private var moreOptionThreeDots: ImageView? = null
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
    /**
     * Inner scroll view. Its scroll changes are reported to this tile through onScrollChanged.
     */
    private var scrollView: SyncScrollView? = null
    private var grayDivider: View? = null
    private var container: ConstraintLayout? = null
    /**
     * Accumulates per-section maxima over every measureCardHeight call on this tile. Nothing here
     * resets it, so values from an earlier list carry over into later results.
     */
    private val currentHeight = MaxHeight()

    init {
        // Used as is only when attrs is null, as when the tile is built in code. When attrs is
        // present, the fallback becomes the redesign layout, so an XML tile without
        // single_card_layout_id gets compare_card_single_tile_redesign.
        var layoutId = R.layout.compare_card_single_tile
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SingleCardTileForCompare)
            try {
                layoutId = typedArray.getResourceId(
                    R.styleable.SingleCardTileForCompare_single_card_layout_id,
                    R.layout.compare_card_single_tile_redesign,
                )
            } catch (e: Exception) {
                // Logs the failure and falls back to the redesign layout, so a layout is always
                // inflated.
                DetailedLog.e(context, typedArray.TAG, "Failed to retrieve compare cards tile resource ${e.message}")
                layoutId = R.layout.compare_card_single_tile_redesign
            } finally {
                // Recycling in finally releases the typed array on both the success and the
                // failure path.
                typedArray.recycle()
            }
        }
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout,
        // and the lookups below search those children.
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)
        scrollView = view.findViewById(R.id.compare_card_scroll_view)
        creditCardImage = view.findViewById(R.id.compare_card_cc_image)
        compareCardName = view.findViewById(R.id.compare_card_cc_name)
        ctaButton = view.findViewById(R.id.cta_button)
        moreOptionThreeDots = view.findViewById(R.id.more_option_three_dot)
        compareCardBonusOfferDetail = view.findViewById(R.id.compare_card_bonus_detail)
        ratesAndFeesLabel = view.findViewById(R.id.rates_and_fees_label)
        compareCardAnnualCardDetail = view.findViewById(R.id.compare_card_annual_card_detail)
        compareCardRewardOfferDetail = view.findViewById(R.id.compare_card_reward_detail)
        compareCardIntroAprDetail = view.findViewById(R.id.compare_card_intro_apr_detail)
        compareCardOngoingAprDetail = view.findViewById(R.id.compare_card_ongoing_apr_detail)
        compareCardApprovalCardDetail = view.findViewById(R.id.compare_card_approval_card_detail)
        approvalOddRatingImg = view.findViewById(R.id.approval_odd_rating_img)
        compareCardApprovalToolTip = view.findViewById(R.id.compare_card_approval_tool_tip)
        compareCardApprovalCardTitle = view.findViewById(R.id.compare_card_approval_card_title)
        compareCardBenefitEstimateTitle = view.findViewById(R.id.compare_card_benefit_estimate_title)
        compareCardBenefitEstimateDetail = view.findViewById(R.id.compare_card_benefit_estimate_detail)
        compareCardBenefitEstimateTooltip = view.findViewById(R.id.compare_card_benefit_estimate_toolTip)
        grayDivider = view.findViewById(R.id.gray_divider)
        container = view.findViewById(R.id.compare_card_container)
        // Registers after the lookup. If the layout lacks the scroll view id, no scroll events
        // reach this tile.
        scrollView?.setScrollViewListener(this)
    }

    /**
     * Scrolls this tile's scroll view to the given position.
     */
    fun changePositionFromRecView(x: Int, y: Int) {
        // Lets a caller apply a position that another tile reported through its registerScroll
        // callback.
        scrollView?.scrollTo(x, y)
    }

    /**
     * Forwards the new scroll position of this tile to the callback set in [registerScroll].
     * @see [SyncScrollView]
     */
    override fun onScrollChanged(scrollView: SyncScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
        // Only the new x and y are forwarded. The old position and the source view are ignored.
        changeScrollPosition?.invoke(x, y)
    }

    /**
     * Replaces any earlier callback, because only one is held.
     */
    fun registerScroll(changeScrollPosition: ((Int, Int) -> Unit)) {
        this.changeScrollPosition = changeScrollPosition
    }

    /**
     * Does nothing when bupOffer is null. totalOffer is passed on to the approval odds, rates and
     * fees, and initial view setup.
     */
    fun displayPinnedCard(
        totalOffer: Int = 0,
        bupOffer: BUPOffer?,
        activity: FragmentActivity?,
        cardParam: CardParam? = null,
        maxHeight: MaxHeight? = null
    ) {
        bupOffer?.let {
            CompareCardUtils.setInitialCompareCardViews(
                container,
                compareCardName,
                context,
                creditCardImage,
                it,
                ctaButton,
                activity,
                totalOffer,
            )

            // A pinned tile always hides the three-dot menu and the gray divider.
            moreOptionThreeDots?.visibility = View.GONE
            grayDivider?.visibility = View.GONE

            cardParam?.let {
                this.cardParam = cardParam
            }
            // Uses this.cardParam, so the flag comes from either the argument just given or the
            // last one stored.
            if (this.cardParam.shouldShowBenefitEstimateSection) {
                CompareCardUtils.showBenefitEstimateSection(
                    bupOffer,
                    context,
                    false,
                    compareCardBenefitEstimateDetail,
                    compareCardBenefitEstimateTitle,
                    compareCardBenefitEstimateTooltip
                )
            }

            //Approval odds of card
            CompareCardUtils.showApprovalOdds(
                context,
                bupOffer,
                compareCardApprovalToolTip,
                compareCardApprovalCardTitle,
                compareCardApprovalCardDetail,
                aoIcon = approvalOddRatingImg,
                cardParam = this.cardParam,
                totalOffers = totalOffer
            )

            // Displays bonus offer, interest detail and annual card fee detail
            CompareCardUtils.setTextForCardSection(
                context,
                bupOffer,
                compareCardBonusOfferDetail,
                compareCardRewardOfferDetail,
                compareCardIntroAprDetail,
                compareCardOngoingAprDetail,
                compareCardAnnualCardDetail
            )

            //for custom height
            maxHeight?.let { height ->
                CompareCardUtils.changeHeightToMaxHeight(
                    compareCardBonusOfferDetail,
                    compareCardRewardOfferDetail,
                    compareCardIntroAprDetail,
                    compareCardOngoingAprDetail,
                    compareCardBenefitEstimateDetail,
                    compareCardAnnualCardDetail,
                    compareCardApprovalCardDetail,
                    compareCardName,
                    height,
                )
            }
            //setUpRatesAndFees
            CompareCardUtils.setupRatesAndFees(
                context = context,
                bupOffer = bupOffer,
                ratesAndFeesLabel = ratesAndFeesLabel,
                ratesAndFeesPresent = this.cardParam.isRatesAndFeesPresent,
                totalOffer = totalOffer
            )
        }
    }

    /**
     * Measures offers one at a time, starting at index counter. It returns at once when counter
     * equals the list size, so an empty list with counter 0 never calls getSingleCardHeight. A
     * counter greater than the size would fail on the index below.
     */
    fun measureCardHeight(counter: Int = 0, bupOfferList: List<BUPOffer>, cardParam: CardParam, getSingleCardHeight: ((MaxHeight, cardParam: CardParam) -> Unit)) {
        if (counter == bupOfferList.size) return

        val card = bupOfferList[counter]
        // The flag is read from the cardParam argument, not from the stored field, and the
        // argument is not stored.
        if (cardParam.shouldShowBenefitEstimateSection) {
            CompareCardUtils.showBenefitEstimateSection(
                card,
                context,
                false,
                compareCardBenefitEstimateDetail,
                compareCardBenefitEstimateTitle,
                compareCardBenefitEstimateTooltip
            )
        }
        //Approval odds of card
        CompareCardUtils.showApprovalOdds(
            context,
            card,
            compareCardApprovalToolTip,
            compareCardApprovalCardTitle,
            compareCardApprovalCardDetail,
            aoIcon = approvalOddRatingImg,
            cardParam = cardParam,
            totalOffers = null
        )
        // The card name is set so its height can be measured. The other sections are filled by the
        // CompareCardUtils calls.
        compareCardName?.text = card.headline
        CompareCardUtils.setTextForCardSection(
            context,
            card,
            compareCardBonusOfferDetail,
            compareCardRewardOfferDetail,
            compareCardIntroAprDetail,
            compareCardOngoingAprDetail,
            compareCardAnnualCardDetail
        )
        // Measuring must wait for a layout pass after the views were filled. Reading
        // measuredHeight right away would return sizes from the previous offer.
        container?.afterMeasured { view, onGlobalLayoutListener ->
            currentHeight.run {
                // Each section keeps the largest height seen so far, and a missing view counts as
                // 0. For example, annual fee heights of 40 then 64 then 52 leave maxAnnualHeight
                // at 64.
                maxAnnualHeight = max(compareCardAnnualCardDetail?.measuredHeight ?: 0, maxAnnualHeight)
                maxRewardHeight = max(compareCardRewardOfferDetail?.measuredHeight ?: 0, maxRewardHeight)
                maxBonusHeight = max(compareCardBonusOfferDetail?.measuredHeight ?: 0, maxBonusHeight)
                maxIntroHeight = max(compareCardIntroAprDetail?.measuredHeight ?: 0, maxIntroHeight)
                maxOnGoingHeight = max(compareCardOngoingAprDetail?.measuredHeight ?: 0, maxOnGoingHeight)
                maxApprovalHeight = max(compareCardApprovalCardDetail?.measuredHeight ?: 0, maxApprovalHeight)
                maxBenefitHeight = max(compareCardBenefitEstimateDetail?.measuredHeight ?: 0, maxBenefitHeight)
                maxCardNameHeight = max(compareCardName?.measuredHeight ?: 0, maxCardNameHeight)
            }
            // The listener is removed before the next step, so later layout passes do not fold
            // heights for this offer again. Only the next offer's listener then stays active.
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)

            // With three offers, the calls run at counters 0, 1 and 2, and the callback fires
            // once, after counter 2 is measured.
            if (counter == bupOfferList.size - 1) {
                //measurement is complete
                getSingleCardHeight(currentHeight, cardParam)
            } else {
                // The recursive call fills the views with the next offer, which triggers a new
                // layout, and registers a fresh listener for it.
                measureCardHeight(counter + 1, bupOfferList, cardParam, getSingleCardHeight)
            }
        }
    }

    /**
     * Registers a layout listener that calls [onAfterMeasured] with this view and the listener
     * on each layout pass where the view has a non-zero width and height.
     */
    private inline fun View.afterMeasured(
        crossinline onAfterMeasured: (View, ViewTreeObserver.OnGlobalLayoutListener) -> Unit
    ) {
        // The listener stays registered until the callback removes it, so it runs on every later
        // global layout of this view.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Passes where the view still has zero width or height are skipped, and the
                // listener waits for a later pass.
                if (measuredWidth > 0 && measuredHeight > 0) {
                    onAfterMeasured(this@afterMeasured, this)
                }
            }
        })
    }
}
