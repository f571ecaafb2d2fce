/*
 * Abstract row holder shared by the offer styles. bind normalizes the offer for visibility
 * tracking, styles the call-to-action button, toggles the bottom spacer, records the ids and
 * redirect URL, and wires the click listener. It then hands the raw offer to the subclass's
 * updateViewHolderUi. When tapped, the listener reads offerId, redirectUrl, the tracked offer and
 * isPLWorkflow from properties, so it sees the values from the latest bind.
 */
package com.intuit.beyond.library.prequal.views.viewholders

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.config.views.viewutils.StylesUtils
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.views.viewholders.OffersVisibilityBaseViewHolder
import com.lorlemex.util.safeLet

/**
 *  [OffersVisibilityBaseViewHolder] has visibility tracking functionality
 */
abstract class BaseViewHolder(context: FragmentActivity, view: View) :
    OffersVisibilityBaseViewHolder(view) {

    var context: FragmentActivity = context
    var viewHolderItemView: View? = view
    var offerId: String? = null
    var applicationId: String? = null
    var type: String? = null
    var redirectUrl: String? = null
    /**
     * Both views are looked up by fixed ids and can be null in layouts that lack them; every use
     * here goes through a safe call.
     */
    open var offerCta: View? = view.findViewById(R.id.offer_cta)
    var prequalOffer: Offer? = null
    open var bottomSpace: LinearLayout? = view.findViewById(R.id.bottom_space)
    var isPLWorkflow: Boolean = false

    /**
     * Bind data from [offer] to view items
     */
    fun bind(
        offer: Offer?,
        position: Int,
        type: String?,
        applicationId: String?,
        ctaText: String?,
        lastOffer: Boolean? = true,
        isPLWorkflow: Boolean,
        noOverrideButtonStyles: Boolean? = false
    ) {
        // The formatted copy feeds the inherited tracking fields and the click handler, while
        // subclasses render the unformatted offer; if formatting returns null, those inherited
        // fields keep their previous values.
        PrequalUtils.formatBUPOfferForPrequalResults(offer)?.let {
            this.offer = it
            this.viewWrapper = OffersTabViewWrapper(this.viewHolderItemView, it)
            this.index = position
        }

        val typeface = Typeface.create(
            StyleConfig.config.styles.offerTextFont,
            StyleConfig.config.styles.offerTextStyle
        )

        // Update button background
        if (noOverrideButtonStyles != true) {
            // Any value other than true, including null, replaces the button background with the
            // configured one.
            offerCta?.background =
                with(StylesUtils) { StyleConfig.config.styles.getFormattedButtonBackground(itemView.context) }
        }

        // Show empty space below the offer only when it is explicitly not the last one
        bottomSpace?.visibility = if (lastOffer == false) View.VISIBLE else View.GONE

        this.applicationId = applicationId
        this.type = type
        this.redirectUrl = offer?.let { with(PrequalUtils) { it.getClickUrl() } }
        // With no offer or no id, this falls back to the row position, so position 3 gives offerId
        // "3".
        this.offerId = offer?.id ?: position.toString()
        // applicationId, type and ctaText are captured now, but isPLWorkflow is read at click
        // time, so a click uses the flag set a few lines below.
        offerCta?.setOnClickListener(
            onOfferCtaClicked(
                applicationId,
                type,
                ctaText,
                offer?.let { with(PrequalUtils) { it.shouldHydrateUrl() } } ?: false,
                position.toString()
            )
        )
        this.isPLWorkflow = isPLWorkflow
        updateViewHolderUi(offer, typeface)
    }

    /**
     * Subclasses write the offer's fields into their own views; offer may be null.
     */
    abstract fun updateViewHolderUi(offer: Offer?, offerTf: Typeface)

    private fun onOfferCtaClicked(
        applicationId: String?,
        type: String?,
        ctaText: String?,
        shouldHydrateUrl: Boolean,
        position: String
    ): View.OnClickListener {
        return View.OnClickListener {
            // bind always leaves offerId non-null through the position fallback, so only
            // applicationId and type can be null here.
            safeLet(applicationId, type, offerId) { appId, offerType, offId ->
                PrequalUtils.performPQOfferClick(
                    context,
                    appId,
                    offerType,
                    offId,
                    redirectUrl,
                    ctaText,
                    shouldHydrateUrl,
                    offer,
                    position,
                    offer?.viewId,
                    isPLWorkflow
                )
            }
        }
    }
}
