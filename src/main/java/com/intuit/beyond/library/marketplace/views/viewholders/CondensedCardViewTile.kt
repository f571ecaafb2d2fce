/*
 * Binds one offer into a column of a condensed card-comparison list. Each bind wires the three-dot
 * menu from the total offer count, then hands this offer's views to CompareCardUtils in a fixed
 * order. That order is header and CTA, optional benefit estimate, approval odds, section texts,
 * height equalisation, and rates and fees. Several calls receive the one-based column position and
 * the total count alongside the offer.
 */
package com.intuit.beyond.library.marketplace.views.viewholders

import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.marketplace.utils.CardParam
import com.intuit.beyond.library.marketplace.utils.CompareCardUtils
import com.intuit.beyond.library.marketplace.utils.MaxHeight
import com.intuit.beyond.library.marketplace.views.SyncScrollView

class CondensedCardViewTile(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Public, unlike the other views, so code holding the holder can reach this scroll view.
     */
    val scrollView: SyncScrollView = itemView.findViewById(R.id.compare_card_scroll_view)
    private val creditCardImage: ImageView = itemView.findViewById(R.id.compare_card_cc_image)
    private val compareCardName: TextView = itemView.findViewById(R.id.compare_card_cc_name)
    private val ctaButton: Button = itemView.findViewById(R.id.cta_button)
    private val compareCardBonusOfferDetail: TextView = itemView.findViewById(R.id.compare_card_bonus_detail)
    private val compareCardAnnualCardDetail: TextView = itemView.findViewById(R.id.compare_card_annual_card_detail)
    private val compareCardRewardOfferDetail: TextView = itemView.findViewById(R.id.compare_card_reward_detail)
    private val moreOptionThreeDot: ImageView = itemView.findViewById(R.id.more_option_three_dot)
    private val compareCardIntroAprDetail: TextView = itemView.findViewById(R.id.compare_card_intro_apr_detail)
    private val compareCardOngoingAprDetail: TextView = itemView.findViewById(R.id.compare_card_ongoing_apr_detail)
    private val compareCardApprovalCardDetail: TextView = itemView.findViewById(R.id.compare_card_approval_card_detail)
    /**
     * From here on, nullable types let a layout that lacks some of these ids still bind; the calls
     * below receive null for the missing views.
     */
    private val compareCardApprovalCardTitle: TextView? = itemView.findViewById(R.id.compare_card_approval_card_title)
    private val ratesAndFeesLabel: TextView? = itemView.findViewById(R.id.rates_and_fees_label)
    private val approvalOddRatingImg: ImageView = itemView.findViewById(R.id.approval_odd_rating_img)
    private val compareCardApprovalToolTip: ImageView? = itemView.findViewById(R.id.compare_card_approval_tool_tip)
    private val compareCardBenefitEstimateTooltip: ImageView? = itemView.findViewById(R.id.compare_card_benefit_estimate_toolTip)
    private val compareCardBenefitEstimateDetail: TextView? = itemView.findViewById(R.id.compare_card_benefit_estimate_detail)
    private val compareCardBenefitEstimateTitle: TextView? = itemView.findViewById(R.id.compare_card_benefit_estimate_title)
    private val container: ConstraintLayout? = itemView.findViewById(R.id.compare_card_container)
    private val pinned: TextView? = itemView.findViewById(R.id.compare_card_pinned_tv)
    private val titleGroupView: Group? = itemView.findViewById(R.id.title_view_group)
    private val approvalTitleGroup: Group? = itemView.findViewById(R.id.approval_title_group)

    /**
     * Re-run for each adapter position. A null offer leaves every view untouched except the
     * three-dot control.
     */
    fun bind(
        activity: FragmentActivity?,
        bupOffer: BUPOffer?,
        cardParam: CardParam,
        height: MaxHeight,
        totalOffer: Int,
        displayPinnedOrRemoveOption: ((Int) -> Unit)? = null
    ) {
        // The menu callback is offered only when more than two offers are compared. For example,
        // totalOffer 3 attaches the listener, while 2 disables and tints the dots.
        if (totalOffer > 2) {
            moreOptionThreeDot.setOnClickListener {
                // The position is read at click time, not at bind time, so it reflects where the
                // holder sits when tapped.
                displayPinnedOrRemoveOption?.invoke(adapterPosition)
            }
        } else {
            disableThreeDots()
        }

        bupOffer?.let {
            // The adapterPosition + 1 passed here and below gives helpers a one-based column
            // number, so the first column is 1.
            CompareCardUtils.setInitialCompareCardViews(container, compareCardName, itemView.context,
                creditCardImage, it, ctaButton, activity, totalOffer, adapterPosition + 1)
            // The pinned label is hidden on every bind, whatever the offer.
            pinned?.visibility = View.GONE

            // When the flag is false, the benefit estimate views are not touched here and keep
            // whatever state the layout or a previous bind left.
            if (cardParam.shouldShowBenefitEstimateSection){
                CompareCardUtils.showBenefitEstimateSection(
                    it,
                    itemView.context,
                    true,
                    compareCardBenefitEstimateDetail,
                    compareCardBenefitEstimateTitle,
                    compareCardBenefitEstimateTooltip
                )
            }

            CompareCardUtils.showApprovalOdds(
                itemView.context,
                it,
                compareCardApprovalToolTip,
                compareCardApprovalCardTitle,
                compareCardApprovalCardDetail,
                approvalTitleGroup,
                approvalOddRatingImg,
                cardParam,
                adapterPosition + 1, true, totalOffer)

            // INVISIBLE rather than GONE keeps the title group's space, so the rows below stay in
            // place.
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
            // Runs after the texts are set so it works on views that already hold this offer's
            // content. It takes the shared MaxHeight along with every detail view, including the
            // card name.
            CompareCardUtils.changeHeightToMaxHeight(
                compareCardBonusOfferDetail, compareCardRewardOfferDetail,
                compareCardIntroAprDetail, compareCardOngoingAprDetail,
                compareCardBenefitEstimateDetail, compareCardAnnualCardDetail,
                compareCardApprovalCardDetail, compareCardName, height
            )

            // Receives the rates-and-fees flag from cardParam and the one-based position, and runs
            // last in the sequence.
            CompareCardUtils.setupRatesAndFees(adapterPosition + 1, itemView.context, ratesAndFeesLabel, cardParam.isRatesAndFeesPresent, it, totalOffer)
        }
    }

    /**
     * Applied when there are two or fewer offers. It marks the dots not clickable and tints them
     * with the disabled colour using SRC_IN, so the colour replaces the icon's own colour.
     */
    private fun disableThreeDots() {
        moreOptionThreeDot.isClickable = false
        moreOptionThreeDot.setColorFilter(
            ContextCompat.getColor(
                itemView.context,
                R.color.offers_lib_pin_card_disabled_three_line
            ), PorterDuff.Mode.SRC_IN
        )
    }
}
