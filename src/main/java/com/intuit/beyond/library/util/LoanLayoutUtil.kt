package com.intuit.beyond.library.util

import android.content.Context
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent

/**
 * Stateless helpers; every member lives in the companion object, so no instance is needed.
 */
class LoanLayoutUtil {
    companion object {

        /**
         * Attempts to bind offer data to the views contained.
         *
         * @param context activity context
         * @param activity activity used to handle the offer click.
         * @param binding binding of the loan layout
         * @param offer offer to bind to.
         * @param ctaButton button for cta.
         * @param partnerDisclosure view for partner disclosure.
         * @param partnerLogo image view for partner logo.
         * @param detailsContainer container for the offer bullets.
         * @param factsContainer container for the offer facts.
         * @param index position of offer in array.
         * @param viewUiObject type of ui object.
         * @param screenName on screen name.
         * @param verticalName vertical name of cta.
         * @param eventSenderName sender name for tracking events.
         * @param totalOffers number of offers to be presented.
         * @param hostAppRootViewId root view id of the hosting fragment.
         */
        @Suppress("LongParameterList")
        fun bindLoanElements(
            context: Context,
            activity: FragmentActivity?,
            binding: LoansViewHolderBinding?,
            offer: BUPOffer,
            ctaButton: Button?,
            partnerDisclosure: TextView?,
            partnerLogo: ImageView?,
            detailsContainer: LinearLayout?,
            factsContainer: LinearLayout?,
            index: Int,
            viewUiObject: SegmentEvent.UiObject,
            screenName: SegmentEvent.ScreenName,
            verticalName: SegmentEvent.VerticalName?,
            eventSenderName: SegmentEvent.EventSenderName,
            totalOffers: Int? = null,
            @IdRes hostAppRootViewId: Int? = null
        ) {
            // Binding may be null; when present, the offer drives its data-bound views.
            binding?.offer = offer
            // set up logo image if present.
            UiUtils.loadImage(context, offer.imageUrl, partnerLogo)
            // offerText becomes the detail bullets; getOfferFacts supplies the amount and APR
            // facts.
            OfferUtils.setupOfferBullets(context, detailsContainer, offer.offerText) // offer bullets
            OfferUtils.setupOfferFacts(
                context,
                factsContainer,
                getOfferFacts(context, offer)
            ) // offer facts
            // set up cta button click listener
            ctaButton?.setOnClickListener {
                // The button label is read at click time, so the tracked text is what the button
                // shows then, not at binding.
                FragmentUtils.performOfferClick(
                    activity,
                    offer,
                    SegmentEvent.UiObject.button,
                    ctaButton.text.toString(),
                    viewUiObject,
                    index,
                    hostAppRootViewId,
                    screenName,
                    verticalName,
                    eventSenderName,
                    totalOffers
                )
            }
            // set up partner disclosure button click listener
            partnerDisclosure?.setOnClickListener {
                // The disclosure label is read when tapped; index identifies which offer's
                // disclosure was opened.
                OfferUtils.showAdvertiserDisclosureDialog(
                    context,
                    context.getString(R.string.partner_disclosure),
                    offer.disclosureText,
                    partnerDisclosure.text.toString(),
                    index
                )
            }
        }

        /**
         * Always returns two facts, loan amount then APR.
         */
        fun getOfferFacts(context: Context, offer: BUPOffer): List<OfferUtils.Factoid> {
            // Null, empty or whitespace-only ranges, such as "  ", fall back to the not-applicable
            // string.
            val loanAmount = if (offer.amountRange.isNullOrBlank()) context.getString(R.string.offer_not_applicable_default) else offer.amountRange
            val apr = if (offer.aprRange.isNullOrBlank()) context.getString(R.string.offer_not_applicable_default) else offer.aprRange

            return listOf(
                OfferUtils.Factoid(context.getString(R.string.loan_amount_label), loanAmount), // Loan Amount
                OfferUtils.Factoid(context.getString(R.string.loan_apr_label),apr) // APR
            )
        }
    }
}
