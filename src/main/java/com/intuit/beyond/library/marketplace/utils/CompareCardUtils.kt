/*
 * Fills one column of a card-comparison screen from a single BUPOffer: its name, image,
 * call-to-action, section texts, approval odds, benefit estimate and rates-and-fees link. Every
 * view is passed in as a nullable parameter and each update uses a safe call, so a missing view is
 * skipped rather than failing. Sections with no usable data show the "N/A" placeholder in black
 * text. The isFromRV flag hides section titles and tooltips with INVISIBLE, so they keep their
 * space. The call-to-action and rates-and-fees click handlers report the card position and total
 * offer count under the COMPARE_CARDS feature.
 */
package com.intuit.beyond.library.marketplace.utils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.Factoid
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.utils.RatesAndFeesUtils
import com.intuit.beyond.library.common.views.viewutils.FragmentUtils
import com.intuit.beyond.library.common.views.viewutils.OfferLayoutUtils
import com.intuit.beyond.library.marketplace.views.viewutils.CompareCardsLayoutUtils
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.lorlemex.util.CommonUtil

object CompareCardUtils {
    @VisibleForTesting
    const val N_A = "N/A"
    @VisibleForTesting
    const val APR = "APR: "

    /**
     * Null, empty and whitespace-only values all become "N/A"; for example "  " shows as "N/A",
     * while " 2x " is returned unchanged.
     */
    @VisibleForTesting
    fun useIfNotBlank(value: String?): String {
        return if (value.isNullOrBlank()) N_A else value
    }

    @VisibleForTesting
    fun getOngoingAprForCompare(context: Context, bupOffer: BUPOffer?): String {
        // Preset ongoingAprText always wins and gets the "APR: " prefix; only when it is null or
        // blank is a range built from the lower and upper values. Note that the "N/A" result
        // carries no prefix.
        return if (bupOffer?.ongoingAprText.isNullOrBlank()) {

            // A null offer or null value counts as missing. The check is isNotEmpty, so a
            // whitespace-only bound still counts as present, while an empty one on either side
            // gives "N/A", e.g. lower "15.24" with upper "" returns "N/A".
            val hasLowerLimit = bupOffer?.ongoingLowerAprValue?.isNotEmpty() ?: false
            val hasUpperLimit = bupOffer?.ongoingUpperAprValue?.isNotEmpty() ?: false
            if (hasLowerLimit && hasUpperLimit) {
                val aprRange = RatesAndFeesUtils.formatAprRangeText(
                    context, bupOffer?.ongoingLowerAprValue, bupOffer?.ongoingUpperAprValue
                )
                "$APR$aprRange"
            } else {
                N_A
            }
        } else {
            "$APR${bupOffer?.ongoingAprText}"
        }
    }

    fun showApprovalOdds(
        context: Context,
        bupOffer: BUPOffer?,
        aoToolTip: ImageView?,
        aoTitle: TextView?,
        aoCardDetail: TextView?,
        aoTitleGroup: Group? = null,
        aoIcon: ImageView?,
        cardParam: CardParam,
        cardPosition: Int = 0,
        isFromRV: Boolean = false,
        totalOffers: Int?
    ) {
        // The title group is hidden only inside the RecyclerView path, unless cardParam asks for
        // titles on every card; INVISIBLE rather than GONE keeps the row height.
        aoTitleGroup?.visibility = if (!isFromRV || cardParam.shouldShowApprovalOddTitleForAll) View.VISIBLE else View.INVISIBLE
        // Stays null when there is no offer, which leads to the "N/A" branch below.
        val factoid: Factoid? = bupOffer?.let {
            OfferUtils.getApprovalOddsFact(
                true,
                cardParam.isRegisteredForCs,
                context,
                bupOffer,
                cardPosition,
                false,
                BeaconingFeature.COMPARE_CARDS,
                totalOffers
            )
        }

        // Whether the icon shows depends only on the raw approval-odds validation, not on whether
        // a factoid was built, so the icon and the text can disagree.
        val validation = OfferUtils.isValidApprovalOdds(bupOffer?.personalization?.approvalOdds)
        if (validation) {
            CompareCardsLayoutUtils.displayApprovalImage(aoIcon, factoid)
        } else {
            aoIcon?.visibility = View.GONE
        }

        if (factoid != null) {
            aoTitle?.text = factoid.label
            aoCardDetail?.text = factoid.value

            // A valueColor of 0 means no color resource was supplied. Then the text uses the
            // default black and default end padding; otherwise it uses that color with an end
            // padding of 16.
            if (factoid.valueColor != 0) {
                aoCardDetail?.setTextColor(
                    ContextCompat.getColor(
                        context, factoid.valueColor
                    )
                )
                CompareCardsLayoutUtils.setEndPadding(aoCardDetail, 16)
            } else {
                aoCardDetail?.setTextColor(
                    ContextCompat.getColor(
                        context, R.color.offers_lib_black
                    )
                )
                CompareCardsLayoutUtils.setEndPadding(aoCardDetail)
            }
            // A click handler is attached only when the factoid provides an action and the view
            // exists.
            if (factoid.onValueClick != null && aoCardDetail != null) {
                aoCardDetail.setOnClickListener {
                   factoid.onValueClick?.invoke()
                }
            }
            // The tooltip's disclosure shows the factoid's infoText along with its label.
            aoToolTip?.setOnClickListener {
                OfferLayoutUtils.showInfoButtonDisclosure(
                    context,
                    factoid.infoText,
                    factoid.label
                )
            }
        } else {
            // With no factoid, both texts become "N/A", and color, padding and listeners are left
            // as they were.
            aoTitle?.text = N_A
            aoCardDetail?.text = N_A
        }
    }

    fun showBenefitEstimateSection(
        bupOffer: BUPOffer?,
        context: Context?,
        isFromRV: Boolean = false,
        compareCardBenefitEstimateDetail: TextView?,
        compareCardBenefitEstimateTitle: TextView?,
        compareCardBenefitEstimateTooltip: ImageView?
    ) {
        // The detail is always shown; only the title and tooltip depend on isFromRV.
        compareCardBenefitEstimateDetail?.visibility = View.VISIBLE
        val benefitEstimateFact: Factoid? = bupOffer?.let {
            OfferUtils.getBenefitEstimateFact(context, it)
        }
        if (isFromRV) {
            compareCardBenefitEstimateTooltip?.visibility = View.INVISIBLE
            compareCardBenefitEstimateTitle?.visibility = View.INVISIBLE
        } else {
            compareCardBenefitEstimateTitle?.visibility = View.VISIBLE
            compareCardBenefitEstimateTooltip?.visibility = View.VISIBLE
        }
        if (benefitEstimateFact != null) {
            compareCardBenefitEstimateTooltip?.setOnClickListener {
                OfferLayoutUtils.showInfoButtonDisclosure(
                    context, benefitEstimateFact.infoText, benefitEstimateFact.label
                )
            }
            compareCardBenefitEstimateDetail?.text = benefitEstimateFact.value
            // Text is set even without a context; the color change is skipped because resolving a
            // color needs one.
            context?.let {
                compareCardBenefitEstimateDetail?.setTextColor(
                    ContextCompat.getColor(
                        it, DesignState.instance.benefitEstimateTextColor
                    )
                )
            }
        } else {
            compareCardBenefitEstimateDetail?.text = N_A
            context?.let {
                compareCardBenefitEstimateDetail?.setTextColor(
                    ContextCompat.getColor(
                        it, R.color.offers_lib_black
                    )
                )
            }
        }
    }

    /**
     * Each view's height is overwritten with the matching MaxHeight field in pixels, so columns
     * given the same MaxHeight get equal row heights.
     */
    fun changeHeightToMaxHeight(
        compareCardBonusOfferDetail: TextView?,
        compareCardRewardOfferDetail: TextView?,
        compareCardIntroAprDetail: TextView?,
        compareCardOngoingAprDetail: TextView?,
        compareCardBenefitEstimateDetail: TextView?,
        compareCardAnnualCardDetail: TextView?,
        compareCardApprovalCardDetail: TextView?,
        compareCardName: TextView?,
        maxHeight: MaxHeight
    ) {
        compareCardBonusOfferDetail?.height = maxHeight.maxBonusHeight
        compareCardRewardOfferDetail?.height = maxHeight.maxRewardHeight
        compareCardIntroAprDetail?.height = maxHeight.maxIntroHeight
        compareCardOngoingAprDetail?.height = maxHeight.maxOnGoingHeight
        compareCardBenefitEstimateDetail?.height = maxHeight.maxBenefitHeight
        compareCardAnnualCardDetail?.height = maxHeight.maxAnnualHeight
        compareCardApprovalCardDetail?.height = maxHeight.maxApprovalHeight
        compareCardName?.height = maxHeight.maxCardNameHeight
    }

    fun setInitialCompareCardViews(
        container: ConstraintLayout?,
        compareCardName: TextView?,
        context: Context?,
        creditCardImage: ImageView?,
        bupOffer: BUPOffer,
        ctaButton: Button?,
        activity: FragmentActivity?,
        totalOffer: Int,
        cardPosition: Int = 0
    ) {
        container?.visibility = View.VISIBLE
        compareCardName?.text = bupOffer.headline
        // The card image loads only when a context is available; the other fields are set
        // regardless.
        context?.let { OfferLayoutUtils.showOfferImage(it, creditCardImage, bupOffer) }
        ctaButton?.text = bupOffer.callToActionText
        // The button's text is read when the click happens and reported as the UI object detail.
        // The cast holds because this listener sits on a Button.
        ctaButton?.setOnClickListener {
            FragmentUtils.performOfferClick(
                activity,
                bupOffer,
                SegmentEvent.UiObject.button,
                (it as Button).text.toString(),
                cardPosition,
                null,
                SegmentEvent.VerticalName.credit_cards,
                totalOffer,
                BeaconingFeature.COMPARE_CARDS
            )
        }
    }

    fun setupRatesAndFees(
        cardPosition: Int = 0,
        context: Context?,
        ratesAndFeesLabel: TextView?,
        ratesAndFeesPresent: Boolean,
        bupOffer: BUPOffer,
        totalOffer: Int
    ) {
        // There are three outcomes. If rates-and-fees is present and allowed, it becomes a visible
        // link. If present but not allowed, it is blanked and set INVISIBLE so it keeps its space.
        // If absent, it is set GONE.
        val shouldShowTermsAndFeesText =
            OfferUtils.shouldShowTermsAndFeesText(true, bupOffer)
        if (ratesAndFeesPresent && shouldShowTermsAndFeesText) {
            ratesAndFeesLabel?.visibility = View.VISIBLE
            ratesAndFeesLabel?.text =
                context?.getString(R.string.offers_lib_rates_and_fees_view)
            ratesAndFeesLabel?.setOnClickListener {
                // The URL is launched first, then an engage beacon records the label's text as the
                // link detail.
                CommonUtil.launchUrl(context, bupOffer.ratesAndFees)
                beaconEvent(context, bupOffer, BeaconingFeature.COMPARE_CARDS,
                    TrackEvent.TYPE.engage, cardPosition, totalOffers = totalOffer,
                    vertical = SegmentEvent.VerticalName.credit_cards,
                    uiObject = SegmentEvent.UiObject.link,
                    uiObjectDetail = ratesAndFeesLabel.text.toString())
            }
        } else if (ratesAndFeesPresent && !shouldShowTermsAndFeesText) {
            // The view is made non-clickable so that a listener from an earlier bind cannot fire
            // on the blank label.
            ratesAndFeesLabel?.isClickable = false
            ratesAndFeesLabel?.text = ""
            ratesAndFeesLabel?.visibility = View.INVISIBLE
        } else {
            ratesAndFeesLabel?.visibility = View.GONE
        }
    }

    /**
     * Each text field falls back to "N/A" when blank. Ongoing APR uses the text-or-range logic
     * above, and the annual fee is formatted by RatesAndFeesUtils.
     */
    fun setTextForCardSection(
        context : Context,
        bupOffer: BUPOffer?, compareCardBonusOfferDetail: TextView?,
        compareCardRewardOfferDetail: TextView?, compareCardIntroAprDetail: TextView?,
        compareCardOngoingAprDetail: TextView?, compareCardAnnualCardDetail: TextView?
    ) {
        compareCardBonusOfferDetail?.text = useIfNotBlank(bupOffer?.compareWelcomeBonus)
        compareCardRewardOfferDetail?.text = useIfNotBlank(bupOffer?.compareRewardsRate)
        compareCardIntroAprDetail?.text = useIfNotBlank(bupOffer?.compareIntroAprText)
        compareCardOngoingAprDetail?.text = getOngoingAprForCompare(context, bupOffer)
        compareCardAnnualCardDetail?.text = RatesAndFeesUtils.formatAnnualFee(bupOffer)
    }
}
