/*
 * Binds one offer's UserContent into a generic offer card. It looks up child views by id under a
 * root view, converts the content to a UserContentData and pushes it into the data binding, then
 * loads the image, builds bullets and an optional fact grid, and sets click handlers for the CTA,
 * the details link and the partner disclosure. Every view lookup is nullable and later steps use
 * safe calls, so a null rootView or a missing id only skips that step. A null converted content
 * stops binding before any view is changed.
 */
package com.intuit.beyond.library.util

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.OfferVertical
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.objects.UserContentData
import com.intuit.beyond.library.prequal.models.OfferTag
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.getSegmentVerticalFromOfferVertical
import com.intuit.beyond.library.tracking.trackSegmentEngaged

class GenericCardLayoutUtil {
    companion object {
        /**
         * Offer bullets are shown only when the content has non-blank bullet text and a blank
         * description. When the content is null, nothing is shown.
         */
        @JvmStatic
        fun shouldShowOfferBullets(userContentData: UserContentData?) =
            userContentData?.bulletText?.isNotBlank() == true &&
                userContentData.description?.isBlank() == true

        /**
         * Binds individual elements to the views.
         *
         * @param context -- Context
         * @param rootView -- Root view.
         * @param userContent -- Offer user content.
         * @param index -- Index of the offer.
         * @param viewUiObject -- The UI object reported when the CTA is clicked.
         * @param screenName -- The screen name which is the context hosting this card.
         * @param eventSenderName -- [SegmentEvent.EventSenderName] The sender name reported with tracking events.
         * @param totalOffers -- The total number of offers being shown on the screen.
         */
        fun bindElements(
            context: Context,
            activity: FragmentActivity?,
            binding: GenericCardLayoutBinding?,
            userContent: UserContent,
            rootView: View?,
            index: Int,
            viewUiObject: SegmentEvent.UiObject,
            screenName: SegmentEvent.ScreenName,
            eventSenderName: SegmentEvent.EventSenderName,
            totalOffers: Int? = null,
            vertical: OfferVertical?,
            @IdRes hostAppRootViewId: Int? = null,
            showMoreDetails: Boolean? = false,
            onDetailsClicked: OnDetailsClicked? = null,
        ) {
            // Lookups go through rootView rather than the binding, so a layout without one of
            // these ids still binds everything else.
            val genericCardImage = rootView?.findViewById<ImageView>(R.id.generic_card_image)
            val ctaButton = rootView?.findViewById<Button>(R.id.cta_button)
            val partnerDisclosure = rootView?.findViewById<TextView>(R.id.partner_disclosure)

            val detailsContainer = rootView?.findViewById<LinearLayout>(R.id.details_container)
            val factGridContainer = rootView?.findViewById<LinearLayout>(R.id.fact_grid_container)
            val bottomWrapper = rootView?.findViewById<LinearLayout>(R.id.bottom_wrapper)
            val seeDetailsButton = rootView?.findViewById<TextView>(R.id.see_details_button)
            val specialOfferTag = rootView?.findViewById<SpecialOffer>(R.id.special_offer_tag)
            // When the content can't be converted, the method returns here. The binding,
            // visibilities and click listeners then keep whatever an earlier call set.
            val offerContent = UserContentData.createGenericContentObject(userContent) ?: return

            // A null binding skips both assignments. The image, bullets, grid and listeners below
            // are still set through rootView.
            binding?.userContent = offerContent
            binding?.showMoreDetails = showMoreDetails
            UiUtils.loadImage(
                context,
                offerContent.imageUrl,
                genericCardImage
            )

            // Update bullets and set up fact grid.
            OfferUtils.setupOfferBullets(
                context, detailsContainer, offerContent.bulletText,
                UiUtils.pixelsToSp(context, context.resources.getDimensionPixelSize(R.dimen.default_text_size))
            )
            // Benefit boxes come from the original userContent, not the converted data. The same
            // list is handed to onDetailsClicked, so the details handler sees exactly the facts
            // shown in the grid.
            val benefitBoxes = OfferUtils.getDefaultBenefitBoxes(userContent)
            if (benefitBoxes.isNotEmpty()) {
                OfferUtils.setupOfferFacts(context, factGridContainer, benefitBoxes)
                factGridContainer?.visibility = View.VISIBLE
                // A null rootView or a missing bottom_wrapper is skipped here.
                bottomWrapper?.let { UiUtils.setTopPadding(it, 0f) }
                // A missing fact_grid_container is likewise skipped. With facts shown,
                // the spacing between the grid and the bottom wrapper is zeroed on both sides.
                factGridContainer?.let { factsView ->
                    UiUtils.setBottomPadding(factsView, 0f)
                    UiUtils.setBottomMargin(factsView, 0f)
                }
            } else {
                // Both branches set visibility and the bottom wrapper's top padding. A view that
                // earlier showed facts therefore gets its grid hidden and its R.dimen.padding
                // spacing restored.
                factGridContainer?.visibility = View.GONE
                bottomWrapper?.let { UiUtils.setTopPadding(it, context.resources.getDimension(R.dimen.padding)) }
            }

            ctaButton?.setOnClickListener {
                // The listener captures index, totalOffers and hostAppRootViewId at bind time. The
                // button's label is read when it is clicked, so text changed after binding is what
                // gets reported.
                FragmentUtils.performUserContentClick(
                    activity,
                    userContent,
                    SegmentEvent.UiObject.button,
                    ctaButton.text.toString(),
                    null,
                    viewUiObject,
                    screenName,
                    eventSenderName,
                    vertical = getSegmentVerticalFromOfferVertical(vertical),
                    index = index,
                    numOffers = totalOffers,
                    hostAppRootViewId = hostAppRootViewId
                )
            }

            // The details link only gets tracking and a callback for BUPOffer content. No listener
            // is set or cleared for other content types.
            val isBupOffer = userContent is BUPOffer
            if (isBupOffer) {
                seeDetailsButton?.setOnClickListener {
                    // Position is reported 1-based. For example, index 0 is sent as "1", while the
                    // callback below receives the raw 0-based index.
                    trackSegmentEngaged(
                        context = context,
                        objectDetail = SegmentEvent.ObjectDetail.details,
                        uiObject = SegmentEvent.UiObject.link,
                        uiAction = SegmentEvent.UiAction.clicked,
                        screenName = screenName,
                        objectTitle = context.getString(R.string.read_more),
                        position = (index + 1).toString(),
                        vertical = getSegmentVerticalFromOfferVertical(vertical),
                        objectValue = SegmentEvent.ObjectValue.offer,
                        scopeArea = SegmentEvent.ScopeArea.offer,
                        offer = userContent as BUPOffer,
                        eventSenderName = eventSenderName,
                        totalOffers = totalOffers
                    )
                    // The callback runs after the engagement event is sent. When onDetailsClicked
                    // is null, a click only records tracking.
                    onDetailsClicked?.onDetailsClicked(
                        offer = userContent as BUPOffer,
                        index = index,
                        activity = activity,
                        benefitBoxes = benefitBoxes
                    )
                }
            }

            // Set up Special Offer Tag -- this is only available with BUP offers at this point
            if (isBupOffer && !(userContent as BUPOffer).specialOfferText.isNullOrBlank()) {
                // The tag is built from the offer's special text and tooltip, with the other two
                // OfferTag arguments left null.
                val tagText = OfferTag(
                    userContent.specialOfferText,
                    null,
                    userContent.specialOfferTextTooltip, null
                )
                // The tag is drawn small, with a teal icon and blue text.
                specialOfferTag?.setSpecialOfferTag(
                    tag = tagText,
                    isLarge = false,
                    iconColor = R.color.cta_teal,
                    textColor = R.color.special_offer_blue
                )
                specialOfferTag?.visibility = View.VISIBLE
            } else {
                // The tag is hidden for non-BUP content and for blank or null special text, so a
                // reused card never keeps an older offer's tag.
                specialOfferTag?.visibility = View.GONE
            }

            partnerDisclosure?.setOnClickListener {
                // The dialog shows the converted content's disclosure text. The tapped view's own
                // label becomes the dialog's link text, and the dialog title comes from
                // R.string.partner_disclosure.
                OfferUtils.showAdvertiserDisclosureDialog(
                    context = context,
                    title = context.getString(R.string.partner_disclosure),
                    message = offerContent.disclosureText,
                    disclosureLinkText = partnerDisclosure.text.toString(),
                    index = index
                )
            }
        }
    }
}
