/*
 * Holds the views of one compare-card tile, found by id once when the holder is created, and fills
 * them from a BUPOffer in bind. bind passes each section to CompareCardUtils in a fixed order:
 * base card views, the optional benefit estimate, approval odds, the text sections, the
 * rates-and-fees label, height equalization against the shared MaxHeight, and finally
 * rates-and-fees handling. A non-null bind always hides the pinned label and makes the title group
 * invisible. scrollView is exposed so the adapter can listen to it and set its position.
 */
package com.intuit.beyond.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.util.CardParam
import com.intuit.beyond.library.util.CompareCardUtils
import com.intuit.beyond.library.util.MaxHeight
import com.intuit.beyond.library.util.SyncScrollView

// Used to bind data about a credit card offering to fields in a card in the compare credit cards page
internal class CondensedCardViewTile(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * These views, like approvalOddRatingImg and scrollView below, are typed non-null. If the
     * inflated layout lacks one of their ids, the constructor throws, because Kotlin null-checks
     * the platform-typed findViewById result.
     */
    private val creditCardImage: ImageView = itemView.findViewById(R.id.compare_card_cc_image)
    private val compareCardName: TextView = itemView.findViewById(R.id.compare_card_cc_name)

    private val compareCardBonusOfferDetail: TextView =
        itemView.findViewById(R.id.compare_card_bonus_detail)
    private val compareCardRewardOfferDetail: TextView =
        itemView.findViewById(R.id.compare_card_reward_detail)

    private val compareCardAnnualCardDetail: TextView =
        itemView.findViewById(R.id.compare_card_annual_card_detail)
    private val compareCardIntroAprDetail: TextView =
        itemView.findViewById(R.id.compare_card_intro_apr_detail)
    private val compareCardOngoingAprDetail: TextView =
        itemView.findViewById(R.id.compare_card_ongoing_apr_detail)
    private var compareCardApprovalCardDetail: TextView =
        itemView.findViewById(R.id.compare_card_approval_card_detail)
    /**
     * Declared nullable so a layout without this id still builds the holder, and bind reaches it
     * only through safe calls or nullable utility parameters.
     */
    private var compareCardApprovalCardTitle: TextView? =
        itemView.findViewById(R.id.compare_card_approval_card_title)
    private var ratesAndFeesLabel: TextView? =
        itemView.findViewById(R.id.rates_and_fees_label)
    private var compareCardApprovalToolTip: ImageView? =
        itemView.findViewById(R.id.compare_card_approval_tool_tip)

    private var compareCardBenefitEstimateTooltip: ImageView? =
        itemView.findViewById(R.id.compare_card_benefit_estimate_toolTip)
    private var compareCardBenefitEstimateDetail: TextView? =
        itemView.findViewById(R.id.compare_card_benefit_estimate_detail)
    private var compareCardBenefitEstimateTitle: TextView? =
        itemView.findViewById(R.id.compare_card_benefit_estimate_title)

    // Pinned Decoration
    private var container: ConstraintLayout? = itemView.findViewById(R.id.compare_card_container)
    private var pinned: TextView? = itemView.findViewById(R.id.compare_card_pinned_tv)

    // Title grouping
    private var titleGroupView: Group? = itemView.findViewById(R.id.title_view_group)

    private var approvalOddRatingImg: ImageView = itemView.findViewById(R.id.approval_odd_rating_img)

    private var approvalTitleGroup: Group? = itemView.findViewById(R.id.approval_title_group)
    /**
     * Public so CompareCardRVAdapter.setScrollListener can register itself as this view's listener
     * and restore the stored scroll position.
     */
    val scrollView: SyncScrollView = itemView.findViewById(R.id.compare_card_scroll_view)

    /**
     * cardParam decides whether the benefit estimate is drawn and is passed on for approval odds
     * and rates-and-fees. height is the MaxHeight object the adapter hands to every tile, against
     * which seven detail views are sized.
     */
    fun bind(bupOffer: BUPOffer?, cardParam: CardParam, height: MaxHeight) {
        // If bupOffer is null, return
        bupOffer?.let {
            CompareCardUtils.setInitialCompareCardViews(
                container, compareCardName, itemView.context, creditCardImage, it
            )
            pinned?.visibility = View.GONE

            // If Benefit Estimate Section is Shown, set the parameters
            if (cardParam.shouldShowBenefitEstimateSection) {
                // Runs only when cardParam enables the section; otherwise the three benefit
                // estimate views are not touched in this bind.
                CompareCardUtils.showBenefitEstimateSection(
                    it,
                    itemView.context,
                    true,
                    compareCardBenefitEstimateDetail,
                    compareCardBenefitEstimateTitle,
                    compareCardBenefitEstimateTooltip
                )
            }

            // Gets the full set of approval views plus cardParam, so the utility decides how the
            // approval odds appear.
            CompareCardUtils.showApprovalOdd(
                itemView.context,
                it,
                compareCardApprovalToolTip,
                compareCardApprovalCardTitle,
                compareCardApprovalCardDetail,
                approvalTitleGroup,
                approvalOddRatingImg,
                cardParam,
                true,
            )

            // Hide the group
            titleGroupView?.visibility = View.INVISIBLE
            CompareCardUtils.setTextForCardSection(
                itemView.context,
                it,
                compareCardBonusOfferDetail,
                compareCardRewardOfferDetail,
                compareCardIntroAprDetail,
                compareCardOngoingAprDetail,
                compareCardAnnualCardDetail
            )

            // All section text is set before the heights are equalized. The same height object is
            // shared by every tile the adapter binds.
            CompareCardUtils.showRatesAndFeesLabel(ratesAndFeesLabel, it, itemView.context)
            // Looks through all textviews in tile and sets them to the max height
            CompareCardUtils.changeHeightToMaxHeight(
                compareCardBonusOfferDetail,
                compareCardRewardOfferDetail,
                compareCardIntroAprDetail,
                compareCardOngoingAprDetail,
                compareCardBenefitEstimateDetail,
                compareCardAnnualCardDetail,
                compareCardApprovalCardDetail,
                height
            )

            // This second call on ratesAndFeesLabel runs last. It is the only one that receives
            // cardParam.isRatesAndFeesPresent.
            CompareCardUtils.ratesAndFees(
                ratesAndFeesLabel,
                cardParam.isRatesAndFeesPresent,
                it
            )
        }
    }
}
