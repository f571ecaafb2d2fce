/*
 * Fills one credit-card comparison column from a BUPOffer. String helpers turn offer fields into
 * display text, falling back to "N/A", and the view methods push that text, plus colors,
 * visibility and click listeners, onto views the caller passes in. Every view parameter is
 * nullable, and each write is skipped when its view is null, so a caller can pass only the views
 * its layout has. The object keeps no state of its own; all effects land on the views it is given.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.trackSegmentExplore

import org.apache.commons.lang3.StringUtils

object CompareCardUtils {
    /**
     * Returns compareWelcomeBonus only when it holds non-whitespace text; a null offer, a null
     * field or a value such as "  " all give "N/A". Because isNotBlank already rules out null, the
     * elvis fallback is only reached by the type checker, never at run time.
     */
    fun bonusOfferDetail(bupOffer: BUPOffer?): String {
        return if (bupOffer != null && StringUtils.isNotBlank(bupOffer.compareWelcomeBonus))
            bupOffer.compareWelcomeBonus ?: "N/A"
        else if (bupOffer != null && StringUtils.isBlank(bupOffer
                .compareWelcomeBonus)
        )
            "N/A"
        else
            "N/A"
    }

    /**
     * Same rule as bonusOfferDetail, applied to compareRewardsRate: text with content is shown as
     * is, anything else becomes "N/A".
     */
    fun compareRewardsRate(bupOffer: BUPOffer?): String {
        return if (bupOffer != null && StringUtils.isNotBlank(bupOffer
                .compareRewardsRate)
        )
            bupOffer.compareRewardsRate ?: "N/A"
        else if (bupOffer != null && StringUtils.isBlank(bupOffer
                .compareRewardsRate)
        )
            "N/A"
        else
            "N/A"
    }

    /**
     * Same rule again for compareIntroAprText, so a missing intro APR reads "N/A" rather than an
     * empty cell.
     */
    fun compareIntroAprText(bupOffer: BUPOffer?): String {
        return if (bupOffer != null && StringUtils.isNotBlank(bupOffer
                .compareIntroAprText)
        )
            bupOffer.compareIntroAprText ?: "N/A"
        else if (bupOffer != null && StringUtils.isBlank(
                bupOffer
                    .compareIntroAprText
            )
        )
            "N/A"
        else
            "N/A"
    }

    /**
     * A ready-made ongoingAprText wins. Otherwise both bounds must be non-empty for the range to
     * be formatted. For example, lower "15.99" with upper "" falls through to "N/A".
     */
    fun compareCardOngoingAprDetail(context: Context, bupOffer: BUPOffer?): String {
        return if (StringUtils.isNotBlank(bupOffer?.ongoingAprText)) {
            "APR: ${bupOffer?.ongoingAprText}"
        } else if (bupOffer != null &&
            bupOffer.ongoingLowerAprValue?.isNotEmpty() == true &&
            bupOffer.ongoingUpperAprValue?.isNotEmpty() == true
        ) {
            "APR: ".plus(
                RatesAndFeesUtils.formatAprRangeText(
                    context, bupOffer
                        .ongoingLowerAprValue, bupOffer.ongoingUpperAprValue
                )
            )
        } else {
            "N/A"
        }
    }

    /**
     * TextView.height fixes each view at exactly that many pixels, one MaxHeight field per row. A
     * null view leaves that row unchanged.
     */
    fun changeHeightToMaxHeight(
        compareCardBonusOfferDetail: TextView?,
        compareCardRewardOfferDetail: TextView?,
        compareCardIntroAprDetail: TextView?,
        compareCardOngoingAprDetail: TextView?,
        compareCardBenefitEstimateDetail: TextView?,
        compareCardAnnualCardDetail: TextView?,
        compareCardApprovalCardDetail: TextView?,
        maxHeight: MaxHeight
    ) {
        compareCardBonusOfferDetail?.height = maxHeight.maxBonusHeight
        compareCardRewardOfferDetail?.height = maxHeight.maxRewardHeight
        compareCardIntroAprDetail?.height = maxHeight.maxIntroHeight
        compareCardOngoingAprDetail?.height = maxHeight.maxOnGoingHeight
        compareCardBenefitEstimateDetail?.height = maxHeight.maxBenefitHeight
        compareCardAnnualCardDetail?.height = maxHeight.maxAnnualHeight
        compareCardApprovalCardDetail?.height = maxHeight.maxApprovalHeight
    }

    /**
     * A null factoid still shows the image, and passes a null value to setApprovalOddsIcon.
     */
    private fun displayApprovalImage(
        approvalOddRatingImg:
        ImageView?,
        approvalOdd: OfferUtils.Factoid?
    ) {
        approvalOddRatingImg?.let {
            it.visibility = View.VISIBLE
            OfferUtils.setApprovalOddsIcon(it, approvalOdd?.value)
        }
    }

    /**
     * The card image and its description load only when a context is supplied, while the container
     * and name are set regardless.
     */
    fun setInitialCompareCardViews(
        container: ConstraintLayout?,
        compareCardName: TextView?,
        context: Context?,
        creditCardImage: ImageView?,
        bupOffer: BUPOffer
    ) {
        container?.visibility = View.VISIBLE
        compareCardName?.text = bupOffer.headline
        context?.let { showOfferImage(it, creditCardImage, bupOffer) }
    }

    /**
     * When terms-and-fees text should not show, nothing here touches the label, so its visibility
     * and listener keep whatever they had before.
     */
    fun showRatesAndFeesLabel(
        ratesAndFeesLabel: TextView?,
        bupOffer: BUPOffer,
        context: Context
    ) {
        if (CreditCardLayoutUtils.shouldShowTermsAndFeesText(true, bupOffer)) {
            ratesAndFeesLabel?.visibility = View.VISIBLE
            ratesAndFeesLabel?.setOnClickListener {
                // Each tap opens the offer's ratesAndFees URL, then records a rates/link event
                // carrying the label's current text and position 0.
                OfferUtils.launchUrl(context, bupOffer.ratesAndFees)
                trackSegmentExplore(context,
                    SegmentEvent.ObjectDetail.rates, SegmentEvent.UiObject.link, ratesAndFeesLabel
                        .text.toString(), 0
                )
            }
        }
    }

    private fun showOfferImage(context: Context, creditCardImage: ImageView?, bupOffer: BUPOffer) {
        // Image loading is delegated to UiUtils; the headline doubles as the image's accessibility
        // description.
        UiUtils.loadImage(context, bupOffer.imageUrl, creditCardImage)
        creditCardImage?.contentDescription = bupOffer.headline
    }

    /**
     * Fills the five text rows. Four use the helpers above and the annual fee uses
     * RatesAndFeesUtils, so a null offer yields each helper's own fallback.
     */
    fun setTextForCardSection(
        context: Context,
        bupOffer: BUPOffer?,
        compareCardBonusOfferDetail: TextView?,
        compareCardRewardOfferDetail: TextView?,
        compareCardIntroAprDetail: TextView?,
        compareCardOngoingAprDetail: TextView?,
        compareCardAnnualCardDetail: TextView?
    ) {
        compareCardBonusOfferDetail?.text = bonusOfferDetail(bupOffer)
        compareCardRewardOfferDetail?.text = compareRewardsRate(bupOffer)
        compareCardIntroAprDetail?.text = compareIntroAprText(bupOffer)
        compareCardOngoingAprDetail?.text = compareCardOngoingAprDetail(context, bupOffer)
        compareCardAnnualCardDetail?.text = RatesAndFeesUtils.formatAnnualFee(bupOffer)
    }

    fun showBenefitEstimateSection(
        bupOffer: BUPOffer?,
        context: Context?,
        isFromRV: Boolean = false,
        compareCardBenefitEstimateDetail: TextView?,
        compareCardBenefitEstimateTitle: TextView?,
        compareCardBenefitEstimateTooltip: ImageView?
    ) {
        // The detail row is always made visible. For a recycled-list row (isFromRV), the title and
        // tooltip are INVISIBLE rather than GONE, so they still take up space and rows stay
        // aligned.
        compareCardBenefitEstimateDetail?.visibility = View.VISIBLE
        val benefitEstimate = bupOffer?.let { CreditCardLayoutUtils.getBenefitEstimate(context, it) }
        if (isFromRV) {
            compareCardBenefitEstimateTooltip?.visibility = View.INVISIBLE
            compareCardBenefitEstimateTitle?.visibility = View.INVISIBLE
        } else {
            compareCardBenefitEstimateTitle?.visibility = View.VISIBLE
            compareCardBenefitEstimateTooltip?.visibility = View.VISIBLE
        }
        // With an estimate, the value is shown in green and the tooltip opens its disclosure.
        // Without one, "N/A" is shown in black. Text color changes only when a context exists.
        benefitEstimate?.let { benefitEstimateVal ->
            compareCardBenefitEstimateTooltip?.setOnClickListener {
                OfferUtils.showInfoButtonDisclosure(
                    context,
                    benefitEstimateVal.infoText, benefitEstimateVal.label
                )
            }
            compareCardBenefitEstimateDetail?.text = benefitEstimateVal.value
            context?.let {
                compareCardBenefitEstimateDetail?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.benefit_estimate_green
                    )
                )
            }
        } ?: run {
            compareCardBenefitEstimateDetail?.text = "N/A"
            context?.let {
                compareCardBenefitEstimateDetail?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.black
                    )
                )
            }
        }
    }

    fun showApprovalOdd(
        context: Context,
        bupOffer: BUPOffer?,
        compareCardApprovalToolTip: ImageView?,
        compareCardApprovalCardTitle: TextView?,
        compareCardApprovalCardDetail: TextView?,
        compareCardApprovalTitleGroup: Group? = null,
        approvalOddRatingImg: ImageView?,
        cardParam: CardParam,
        isFromRV: Boolean = false
    ) {
        // The title group is hidden only for a recycled-list row whose CardParam does not ask for
        // titles on all cards; outside the list it is always shown.
        compareCardApprovalTitleGroup?.visibility =
            if (!isFromRV || cardParam.shouldShowApprovalOddTitleForAll) View.VISIBLE else View
                .INVISIBLE
        // Builds the approval-odds factoid for the compare-cards screen at position 0; a null
        // offer gives null and leads to the "N/A" branch below.
        val approvalOdd = bupOffer?.let {
            CreditCardLayoutUtils.getApprovalOdd(
                true,
                cardParam.isRegisteredForCs,
                context,
                it,
                SegmentEvent.ScreenName.compare_cards,
                0,
                SegmentEvent.EventSenderName.marketplace
            )
        }

        // The rating icon depends on the offer's personalization approvalOdds being valid. An
        // invalid value removes the icon entirely with GONE.
        if (OfferUtils.isValidApprovalOdds(bupOffer?.personalization?.approvalOdds)) {
            displayApprovalImage(approvalOddRatingImg, approvalOdd)
            compareCardApprovalToolTip?.setOnClickListener {
                OfferUtils.showApprovalOddsDialog(context, bupOffer?.approvalOddsText)
            }
        } else {
            approvalOddRatingImg?.visibility = View.GONE
        }

        approvalOdd?.let { factoid ->
            compareCardApprovalCardTitle?.text = factoid.label
            compareCardApprovalCardDetail?.text = factoid.value

            // A valueColor of 0 means the factoid carries no color resource, so the detail falls
            // back to black.
            if (factoid.valueColor != 0) {
                compareCardApprovalCardDetail?.setTextColor(
                    ContextCompat.getColor(
                        context,
                        factoid.valueColor
                    )
                )
            } else {
                compareCardApprovalCardDetail?.setTextColor(
                    ContextCompat.getColor(context, R.color.black)
                )
            }

            // The detail becomes clickable only when the factoid supplies an onValueClick action.
            factoid.onValueClick?.let { onValueClick ->
                compareCardApprovalCardDetail?.setOnClickListener {
                    onValueClick.invoke()
                }
            }

            // A view holds one click listener, so when a factoid exists this replaces the
            // approval-odds dialog listener set above with the factoid's disclosure.
            compareCardApprovalToolTip?.setOnClickListener {
                OfferUtils.showInfoButtonDisclosure(
                    context,
                    approvalOdd.infoText, approvalOdd.label
                )
            }
        } ?: run {
            // Only the text is reset here; the detail's color and listeners keep any earlier
            // values.
            compareCardApprovalCardTitle?.text = "N/A"
            compareCardApprovalCardDetail?.text = "N/A"
        }
    }

    /**
     * Handles three cases. Present and allowed: the label is shown. Present but not allowed: the
     * label stays visible but empty and unclickable, keeping its space. Not present: GONE,
     * whatever shouldShowTermsAndFeesText says.
     */
    fun ratesAndFees(
        ratesAndFeesLabel: TextView?,
        ratesAndFeesPresent: Boolean,
        bupOffer: BUPOffer
    ) {
        val shouldShowTermsAndFee =
            CreditCardLayoutUtils.shouldShowTermsAndFeesText(true, bupOffer)
        if (ratesAndFeesPresent && shouldShowTermsAndFee) {
            ratesAndFeesLabel?.visibility = View.VISIBLE
        } else if (ratesAndFeesPresent && !shouldShowTermsAndFee) {
            ratesAndFeesLabel?.isClickable = false
            ratesAndFeesLabel?.text = ""
            ratesAndFeesLabel?.visibility = View.VISIBLE
        } else {
            ratesAndFeesLabel?.visibility = View.GONE
        }
    }
}
