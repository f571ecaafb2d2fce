/*
 * Binds a UserContent item into one of two generic card layouts, one per binding type, and then
 * wires the card's shared controls. Each bindElements overload builds a generic content object
 * from the UserContent and does nothing at all when that object is null. Otherwise it sets the
 * binding variables, picks the image view to use and hands off to genericSetup. genericSetup loads
 * the image, lays out bullets and benefit boxes, and attaches the CTA, details, disclosure and
 * dismiss handlers. The Mercury overload also aligns the image and text by contextIsCenterAligned,
 * and can replace the image with an insight data point. index, totalOffers, vertical and
 * isCarousel are passed through to the tracking calls, where isCarousel chooses CAROUSEL over
 * MARKETPLACE.
 */
package com.intuit.beyond.library.common.views.viewutils

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.TrackEvent
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.LegacyDesignState
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.common.utils.UserContentDataUtil
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.databinding.GenericCardLayoutMercuryBinding
import com.intuit.beyond.library.prequal.views.card.SpecialOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.tracking.utils.BeaconingFeature
import com.intuit.beyond.library.tracking.utils.beaconEvent
import com.intuit.beyond.library.tracking.utils.getSegmentVerticalFromOfferVertical
import com.lorlemex.util.ui.FormattedTextView
import com.lorlemex.util.ui.PixelUtils

/**
 * Holds no state; every call works only on views found under the rootView it is given.
 */
object GenericCardLayoutUtil {
    /**
     * Legacy overload: always uses the centered image view and applies no alignment, so layout
     * direction comes from the XML alone.
     */
    fun bindElements(
        context: Context,
        activity: FragmentActivity?,
        binding: GenericCardLayoutBinding?,
        userContent: UserContent,
        rootView: View?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        index: Int,
        totalOffers: Int? = null,
        vertical: OfferVertical?,
        @IdRes hostAppRootViewId: Int? = null,
        showMoreDetails: Boolean? = false,
        onDetailsClicked: OnDetailsClicked? = null,
        isCarousel: Boolean = false
    ) {
        val data = UserContentDataUtil.createGenericContentObject(userContent)

        // When the content object is null, nothing below runs, so no image, listener or dismiss
        // handling is bound.
        data?.let {
            binding?.userContent = it
            binding?.showMoreDetails = showMoreDetails
            val centerImage = rootView?.findViewById<ImageView>(R.id.generic_card_image)
            genericSetup(context, activity, userContent, rootView, centerImage, dismissIcon, onDismiss, index, totalOffers, vertical, hostAppRootViewId, onDetailsClicked, isCarousel)
        }
    }

    /**
     * Mercury overload: contextIsCenterAligned decides image position, which image view is
     * visible, text alignment and which insight container is used.
     */
    fun bindElements(
        context: Context,
        activity: FragmentActivity?,
        binding: GenericCardLayoutMercuryBinding?,
        userContent: UserContent,
        rootView: View?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        index: Int,
        totalOffers: Int? = null,
        vertical: OfferVertical?,
        @IdRes hostAppRootViewId: Int? = null,
        showMoreDetails: Boolean? = false,
        onDetailsClicked: OnDetailsClicked? = null,
        isCarousel: Boolean = false
    ) {
        val data = UserContentDataUtil.createGenericContentObject(userContent)

        data?.let {
            binding?.userContent = it
            binding?.showMoreDetails = showMoreDetails
            var image: ImageView? = null
            val centerImage = rootView?.findViewById<ImageView>(R.id.generic_card_image)
            val constraintLayoutParams = centerImage?.layoutParams as? ConstraintLayout.LayoutParams
            // when over a nullable Boolean sends both false and null to else, so content without
            // the flag is start-aligned.
            val horizontalBias = when (it.contextIsCenterAligned) {
                true -> 0.5F
                else -> 0.0F
            }
            constraintLayoutParams?.horizontalBias = horizontalBias
            // Assigning layoutParams back is what makes the new bias apply on the next layout
            // pass; 0.5 centers the image, 0.0 pins it to the start edge.
            centerImage?.layoutParams = constraintLayoutParams

            val leftImage = rootView?.findViewById<ImageView>(R.id.generic_card_image_left)
            val visibleCenterImage = rootView?.findViewById<ImageView>(R.id.generic_card_image)
            // Exactly one of the left and center image views is left visible, and that one becomes
            // the target for the image load in genericSetup.
            when (it.contextIsCenterAligned) {
                true -> {
                    leftImage?.visibility = View.GONE
                    visibleCenterImage?.visibility = View.VISIBLE
                    image = visibleCenterImage
                }
                else -> {
                    leftImage?.visibility = View.VISIBLE
                    visibleCenterImage?.visibility = View.GONE
                    image = leftImage
                }
            }

            val headline = rootView?.findViewById<TextView>(R.id.generic_card_headline)
            val textBody = rootView?.findViewById<TextView>(R.id.generic_card_text)
            val textAlignment = when (it.contextIsCenterAligned) {
                true -> View.TEXT_ALIGNMENT_CENTER
                else -> View.TEXT_ALIGNMENT_VIEW_START
            }

            headline?.textAlignment = textAlignment
            textBody?.textAlignment = textAlignment

            // Read by its use below: first is the title text and second the subtitle text.
            val insightDataPoint = UserContentDataUtil.getInsightDataPoint(it)

            // An insight data point is shown in place of the card images
            insightDataPoint?.let {
                val insightDataPointContainerStart = rootView?.findViewById<LinearLayout>(R.id.insight_data_point_left)
                val insightDataPointContainerCenter = rootView?.findViewById<LinearLayout>(R.id.insight_data_point_center)
                // Inside this let, it refers to the insight pair, so the content object is reached
                // through data.
                val insightDataContainer = when (data.contextIsCenterAligned) {
                    true -> {
                        insightDataPointContainerCenter
                    }
                    else -> {
                        insightDataPointContainerStart
                    }
                }

                // Only the chosen container is shown; the other container's visibility is left as
                // the layout set it.
                insightDataContainer?.visibility = View.VISIBLE
                leftImage?.visibility = View.GONE
                visibleCenterImage?.visibility = View.GONE

                val insightDataPointTitleView = insightDataContainer?.findViewById<FormattedTextView>(R.id.insight_data_title)
                val insightDataPointSubTitleView = insightDataContainer?.findViewById<FormattedTextView>(R.id.insight_data_subtitle)

                UiUtils.applyModifiers(insightDataPointTitleView, null, insightDataPoint.first, data.modifiers, "InsightDataTitle")
                UiUtils.applyModifiers(insightDataPointSubTitleView, null, insightDataPoint.second, data.modifiers, "InsightDataSubtitle")
            }
            // image may already be hidden by the insight branch, but genericSetup still loads the
            // URL into it.
            genericSetup(context, activity, userContent, rootView, image, dismissIcon, onDismiss, index, totalOffers, vertical, hostAppRootViewId, onDetailsClicked, isCarousel)
        }
    }

    /**
     * Shared second stage for both overloads; every lookup below returns null when its id is
     * absent, and the safe calls then skip that step.
     */
    private fun genericSetup(
        context: Context,
        activity: FragmentActivity?,
        userContent: UserContent,
        rootView: View?,
        image: ImageView?,
        dismissIcon: ImageView?,
        onDismiss: OnDismiss?,
        index: Int,
        totalOffers: Int?,
        vertical: OfferVertical?,
        @IdRes hostAppRootViewId: Int?,
        onDetailsClicked: OnDetailsClicked?,
        isCarousel: Boolean
    ) {
        val ctaButton = rootView?.findViewById<Button>(R.id.cta_button)
        val partnerDisclosure = rootView?.findViewById<TextView>(R.id.partner_disclosure)
        val detailsView = rootView?.findViewById<LinearLayout>(R.id.details_container)
        val factsContainer = rootView?.findViewById<LinearLayout>(R.id.fact_grid_container)
        val bottomWrapper = rootView?.findViewById<LinearLayout>(R.id.bottom_wrapper)
        val seeDetailsButton = rootView?.findViewById<TextView>(R.id.see_details_button)
        val specialOfferTag = rootView?.findViewById<SpecialOffer>(R.id.special_offer_tag)

        // Rebuilt from userContent instead of being passed in; a null result skips the whole
        // setup, dismiss handling included.
        val data = UserContentDataUtil.createGenericContentObject(userContent)

        data?.let {
            UiUtils.loadImage(context, it.imageUrl, image)
            // The default text size is read in pixels and converted to sp before it is handed to
            // the bullet setup.
            OfferUtils.setupOfferBullets(context, detailsView, it.bulletText, PixelUtils.pixelsToSp(context, context.resources.getDimensionPixelSize(R.dimen.offers_lib_default_text_size)))
            val factsList = OfferUtils.getDefaultBenefitBoxes(userContent)
            val hasFacts = factsList.isNotEmpty()

            // With benefit boxes, the facts grid sits flush against the bottom wrapper, so its
            // bottom padding and margin and the wrapper's top padding go to zero; without them,
            // the grid is hidden and the wrapper gets the standard padding back.
            if (hasFacts) {
                // The benefit boxes get the same index, totalOffers and feature value as the other
                // tracking calls in this method.
                OfferLayoutUtils.setupOfferFacts(context, factsContainer, factsList, LegacyDesignState.benefitBoxMarginDimen, false, index, userContent, if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE, totalOffers)
                factsContainer?.visibility = View.VISIBLE
                UiUtils.setTopPadding(bottomWrapper as View, 0f)
                val factsView = factsContainer as View
                UiUtils.setBottomPadding(factsView, 0f)
                UiUtils.setBottomMargin(factsView, 0.0f)
            } else {
                factsContainer?.visibility = View.GONE
                UiUtils.setTopPadding(bottomWrapper as View, context.resources.getDimension(R.dimen.offers_lib_padding))
            }

            // The button label is read when the click happens, so the tracked label is whatever
            // text the button shows at that moment.
            ctaButton?.setOnClickListener {
                FragmentUtils.performUserContentClick(activity, userContent, SegmentEvent.UiObject.button, ctaButton.text.toString(), getSegmentVerticalFromOfferVertical(vertical), index, totalOffers, hostAppRootViewId, if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE, isCarousel)
            }

            // Only BUPOffer content gets a details listener; for any other content, a tap on the
            // see-details view does nothing.
            if (userContent is BUPOffer) {
                seeDetailsButton?.setOnClickListener {
                    // The engage beacon is sent before the details callback runs.
                    beaconEvent(
                        context,
                        userContent,
                        if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE,
                        TrackEvent.TYPE.engage,
                        index,
                        totalOffers,
                        getSegmentVerticalFromOfferVertical(vertical),
                        SegmentEvent.UiObject.link,
                        seeDetailsButton.text.toString()
                    )
                    // Gets the factsList computed at bind time, so the details view shows the same
                    // benefit boxes as the card.
                    onDetailsClicked?.onDetailsClicked(
                        userContent,
                        index,
                        activity,
                        factsList
                    )
                }
            }

            // A null specialOfferText makes the safe call yield null, which is not equal to true,
            // so the tag is hidden, just as for blank text.
            if (userContent is BUPOffer && userContent.specialOfferText?.isNotBlank() == true) {
                specialOfferTag?.let { view ->
                    with(OfferLayoutUtils) { view.setupBasedOnDesignStyle(userContent, isCarousel, index, vertical, totalOffers) }
                }
                specialOfferTag?.visibility = View.VISIBLE
            } else
                specialOfferTag?.visibility = View.GONE

            // disclosureLabel holds a string resource id; when it is null, the default partner
            // disclosure string is used.
            val disclosureLabel = data.disclosureLabel?.let { nonNullLabel -> context.getString(nonNullLabel) } ?: context.getString(R.string.offers_lib_partner_disclosure)

            partnerDisclosure?.text = disclosureLabel

            // The resolved label is passed to the dialog twice, next to the content's
            // disclosureText.
            partnerDisclosure?.setOnClickListener {
                OfferLayoutUtils.showDialog(context, disclosureLabel, data.disclosureText, disclosureLabel, index, userContent, if (isCarousel) BeaconingFeature.CAROUSEL else BeaconingFeature.MARKETPLACE, totalOffers, getSegmentVerticalFromOfferVertical(vertical))
            }

            // The return leaves genericSetup early, so the icon stays visible and clickable only
            // when an onDismiss handler is given; otherwise it is hidden.
            onDismiss?.let {
                dismissIcon?.setOnClickListener { onDismiss.onDismiss(userContent, totalOffers, index) }
                return
            }
            dismissIcon?.visibility = View.GONE
        }
    }
}
