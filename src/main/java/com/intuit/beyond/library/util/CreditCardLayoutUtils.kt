/*
 * Fills a credit card offer's benefit-box view holder and builds the list of fact boxes shown for
 * that card. bindCreditCardElements writes the offer into the binding and loads its image. It gets
 * the facts from getBenefitBoxesFacts, renders them, sets the special offer tag and wires the CTA,
 * details and rates-and-fees clicks to tracking and navigation. getBenefitBoxesFacts joins a
 * benefit estimate, or the default boxes when there is none, with at most one approval-odds box
 * from getApprovalOdd. All members sit on the companion and keep no state between calls.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.databinding.CreditCardBenefitBoxViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.EventConstants.SegmentProp.OBJECT_DETAIL
import com.intuit.beyond.library.tracking.EventConstants.SegmentProp.OFFER_ID
import com.intuit.beyond.library.tracking.EventConstants.SegmentProp.OFFER_VERTICAL
import com.intuit.beyond.library.tracking.EventConstants.SegmentProp.PLACEMENT_ID
import com.intuit.beyond.library.tracking.SegmentEvent.EventSenderName
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectDetail
import com.intuit.beyond.library.tracking.SegmentEvent.ObjectValue
import com.intuit.beyond.library.tracking.SegmentEvent.ScopeArea
import com.intuit.beyond.library.tracking.SegmentEvent.ScreenName
import com.intuit.beyond.library.tracking.SegmentEvent.UiAction
import com.intuit.beyond.library.tracking.SegmentEvent.UiObject
import com.intuit.beyond.library.tracking.SegmentEvent.VerticalName
import com.intuit.beyond.library.tracking.SegmentEvent.VerticalName.credit_cards
import com.intuit.beyond.library.tracking.getContentGroupId
import com.intuit.beyond.library.tracking.getPlacementId
import com.intuit.beyond.library.tracking.trackSegmentEngaged
import com.intuit.beyond.library.tracking.trackSegmentExplore
import com.intuit.beyond.library.util.OfferUtils.Companion.getDefaultBenefitBoxes
import com.intuit.beyond.library.util.OfferUtils.Companion.isValidApprovalOdds
import com.intuit.beyond.library.util.OfferUtils.Companion.launchUrl
import com.intuit.beyond.library.util.OfferUtils.Companion.registerForCSFunction
import com.intuit.beyond.library.util.OfferUtils.Companion.setupOfferFacts
import com.intuit.beyond.library.util.OfferUtils.Factoid
import com.intuit.beyond.library.util.UiUtils.Companion.loadImage

class CreditCardLayoutUtils {

    companion object {
        /**
         * Every view argument is nullable and each step on it is skipped through a safe call, so
         * callers can bind only the views they have. The click listeners capture offer and index,
         * so they report the values from the latest bind.
         */
        fun bindCreditCardElements(
            context: Context,
            activity: FragmentActivity?,
            binding: CreditCardBenefitBoxViewHolderBinding?,
            offer: BUPOffer,
            ctaButton: Button?,
            seeDetailsButton: TextView?,
            ratesAndFees: TextView?,
            isRegisteredForCs: Boolean,
            index: Int,
            offerImage: ImageView?,
            factsContainer: LinearLayout?,
            specialOfferTag: SpecialOffer?,
            onDetailsClicked: OnDetailsClicked?,
            viewUiObject: UiObject,
            screenName: ScreenName,
            eventSenderName: EventSenderName,
            totalOffers: Int? = null,
            @IdRes hostAppRootViewId: Int? = null,
            isCarousel: Boolean? = false
        ) {
            binding?.offer = offer
            binding?.isRegisteredForCs = isRegisteredForCs
            loadImage(context, offer.imageUrl, offerImage)

            // Computed once so the same list is both rendered and later handed to the details
            // callback, which keeps the details view in step with the card.
            val factoidList = getBenefitBoxesFacts(
                context,
                offer,
                isRegisteredForCs,
                index,
                screenName,
                eventSenderName,
                isCarousel
            )
            setupOfferFacts(context, factsContainer, factoidList)

            // showSpecialOffer is set in both branches, so a binding that was bound before to
            // another offer never keeps its old value.
            if (!offer.specialOfferText.isNullOrBlank()) {
                specialOfferTag?.setSpecialOfferTag(
                    OfferTag(
                        offer.specialOfferText, tooltipText = offer.specialOfferTextTooltip
                    ), false, R.color.cta_teal, R.color.special_offer_blue
                )
                binding?.showSpecialOffer = true
            } else {
                binding?.showSpecialOffer = false
            }

            // The tracked label is read from the button at click time, so it matches whatever text
            // the button shows then.
            ctaButton?.setOnClickListener { view ->
                FragmentUtils.performOfferClick(
                    activity, offer, UiObject.button, (view as Button).text.toString(),
                    viewUiObject, index, hostAppRootViewId, screenName, VerticalName.credit_cards, eventSenderName, totalOffers
                )
            }

            // Tracks the explore event before calling the callback, passing the factoids built
            // above rather than rebuilding them.
            seeDetailsButton?.setOnClickListener { view ->
                trackSegmentExplore(context,
                    ObjectDetail.details,
                    UiObject.link,
                    (view as TextView).text.toString(),
                    index
                )

                onDetailsClicked?.onDetailsClicked(offer, index, activity, factoidList)
            }

            // Opens the offer's rates-and-fees URL first and then records the link click.
            ratesAndFees?.setOnClickListener { view ->
                launchUrl(context, offer.ratesAndFees)
                trackSegmentExplore(context,
                    ObjectDetail.rates,
                    UiObject.link,
                    (view as TextView).text.toString(),
                    index
                )
            }
        }

        /**
         * Both conditions must hold: a null flags object, a null personalization or a blank
         * savings text all give null. With a null context the factoid still appears, with a null
         * heading.
         */
        fun getBenefitEstimate(context: Context?, offer: BUPOffer): Factoid? {
            return if (LibraryConfig.getFlagsForApp()?.benefitEstimate_release == true && !offer.personalization?.estimatedSavingsText.isNullOrBlank()) {
                Factoid(
                    heading = context?.getString(R.string.benefit_estimate_label),
                    body = offer.personalization?.estimatedSavingsText,
                    bodyTooltipText = offer.benefitEstimatesDisclaimer,
                    backgroundColor = R.color.benefit_estimate_green,
                )
            } else null
        }

        /**
         * Branches are tried in order and the first match wins. Valid approval odds always take
         * precedence. An opted-out or registered user never sees the unlock prompt, even when no
         * range is available. Because isCarousel is compared with false, a null isCarousel is
         * treated like a carousel and gets no unlock prompt.
         */
        fun getApprovalOdd(
            isCompareCard: Boolean,
            isRegisteredForCs: Boolean,
            context: Context?,
            offer: BUPOffer,
            screenName: ScreenName,
            index: Int,
            eventSenderName: EventSenderName,
            isCarousel: Boolean? = false
        ): Factoid? {
            return when {
                isValidApprovalOdds(offer.personalization?.approvalOdds) -> Factoid(
                    heading = context?.getString(R.string.offers_tab_approval_odds_heading),
                    body = offer.personalization?.approvalOdds,
                    bodyTooltipText = offer.approvalOddsText,
                )
                // When the recommended range is blank this yields null instead of falling through
                // to the unlock branch.
                offer.isOptedOutOfApprovalOdds == true || isRegisteredForCs -> {
                    val recommendedTxt = offer.recommendedCreditScoreRange
                    if (recommendedTxt.isNullOrBlank()) null
                    else Factoid(
                        heading = if (!isCompareCard) context?.getString(R.string.offers_tab_recommended_cs_heading)
                        else context?.getString(R.string.credit_score_range),
                        body = offer.recommendedCreditScoreRange,
                        bodyTooltipText = LibraryConfig.config.strings.recommendedCsTooltipText,
                    )
                }
                // The unlock prompt is only offered outside carousels
                isCarousel == false && LibraryConfig.getFlagsForApp()?.unlockAO_release == true -> Factoid(
                    context?.getString(R.string.offers_tab_approval_odds_heading),
                    context?.getString(R.string.unlock_approval_odds_heading),
                    LibraryConfig.config.strings.unlockAoTooltipText,
                    if (!isCompareCard) R.color.blue_2 else R.color.cta_teal,
                    {
                        // Runs only when the unlock box is clicked: it records the engagement and
                        // then starts credit score registration.
                        val properties = mutableMapOf<String, String>(
                            OFFER_VERTICAL to credit_cards.name,
                        )
                        // The content group id fills both the object detail and the offer id
                        // properties. When it is null, neither key is added.
                        getContentGroupId(offer)?.let {
                            properties[OBJECT_DETAIL] = it
                            properties[OFFER_ID] = it
                        }
                        getPlacementId(offer)?.let { properties[PLACEMENT_ID] = it }
                        trackSegmentEngaged(context,
                            null,
                            UiObject.link,
                            UiAction.clicked,
                            screenName,
                            context?.getString(R.string.unlock_approval_odds_heading),
                            index.toString(),
                            credit_cards,
                            ObjectValue.offer,
                            ScopeArea.offer,
                            eventSender = eventSenderName,
                            properties = properties
                        )
                        // Called after tracking, so the click is recorded before registration
                        // starts.
                        registerForCSFunction(context)
                    }
                )
                else -> null
            }
        }

        /**
         * Example: with the estimate flag on and a savings text present, the result is [estimate,
         * approval odds]. Without an estimate it is the default boxes followed by approval odds.
         * When getApprovalOdd returns null, the approval box is simply left out.
         */
        fun getBenefitBoxesFacts(
            context: Context?,
            offer: BUPOffer,
            isRegisteredForCs: Boolean,
            index: Int,
            screenName: ScreenName,
            eventSenderName: EventSenderName,
            isCarousel: Boolean? = false,
            isCompareCard: Boolean = false
        ): List<Factoid> {
            var factoids = mutableListOf<Factoid>()

            // add on a mutable list returns true, so the elvis branch runs only when
            // getBenefitEstimate returned null. In that case the list is replaced by the default
            // boxes and the estimate is left out.
            getBenefitEstimate(context, offer)?.let {
                factoids.add(it)
            } ?: run { factoids = getDefaultBenefitBoxes(offer) }

            // The approval-odds box is always appended last, after the estimate or the default
            // boxes.
            getApprovalOdd(
                isCompareCard,
                isRegisteredForCs,
                context,
                offer,
                screenName,
                index,
                eventSenderName,
                isCarousel = isCarousel
            )?.let {

                factoids.add(it)
            }

            return factoids
        }

        @JvmStatic
        fun shouldShowTermsAndFeesText(isCarouselOrCompareCard: Boolean, offer: BUPOffer) =
            (!offer.ratesAndFees.isNullOrBlank() && isCarouselOrCompareCard)
    }
}
