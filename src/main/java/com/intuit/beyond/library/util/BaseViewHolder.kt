/*
 * Base for offer list view holders. bind turns a prequal offer into the tracked offer and its
 * visibility wrapper, and applies the shared CTA and spacing styles. It then stores ids and the
 * redirect URL, wires the CTA click, and hands the remaining views to the subclass through
 * updateViewHolderUi. The click listener reads offerId, redirectUrl, offer and isPLWorkflow from
 * the holder when tapped, so a later rebind changes what an earlier listener sends.
 */
package com.intuit.beyond.library.util

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.StyleConfig
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.tracking.visibility.OffersTabViewWrapper
import com.intuit.beyond.library.tracking.visibility.VisibilityBaseViewHolder

/**
 * Base view holder that binds an offer and handles the click on its CTA.
 */
abstract class BaseViewHolder(
    var context: FragmentActivity,
    view: View
) : VisibilityBaseViewHolder(view) {

    var type: String? = null
    var applicationId: String? = null
    var offerId: String? = null
    var redirectUrl: String? = null
    var viewHolderItemView: View? = view
    /**
     * Looked up once at construction from the item view; subclasses may override it to point at a
     * different view.
     */
    open var offerCta: View? = viewHolderItemView?.findViewById(R.id.offer_cta)
    open var bottomSpace: LinearLayout? =
        viewHolderItemView?.findViewById(R.id.bottom_space)
    var isPLWorkflow: Boolean = false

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
        val bupOffer = PrequalUtils.formatBUPOfferForPrequalResults(offer)
        // If the conversion yields null, offer, viewWrapper and index keep their values from the
        // previous bind.
        bupOffer?.let {
            this.offer = it
            viewWrapper = OffersTabViewWrapper(viewHolderItemView, it)
            index = position
        }

        val offerTextFont = Typeface.create(
            StyleConfig.config.styles.offerTextFont,
            StyleConfig.config.styles.offerTextStyle
        )

        // A null flag counts as false, so the button background is replaced unless true is passed.
        if (noOverrideButtonStyles != true) {
            offerCta?.background = StyleConfig.config.styles.getFormattedButtonBackground(itemView.context)
        }
        // 8 Represents Gone.
        bottomSpace?.visibility = if (lastOffer == false) View.VISIBLE else View.GONE
        this.applicationId = applicationId
        this.type = type
        redirectUrl = offer?.clickUrl
        // Falls back to the position as text, so after bind offerId is non-null; for example,
        // position 3 gives "3".
        offerId = offer?.id ?: position.toString()

        offerCta?.setOnClickListener(
            onOfferCtaClicked(
                applicationId,
                type,
                ctaText,
                offer?.shouldHydrateUrl() == true,
                position.toString()
            )
        )
        // Assigned after the listener is built, which still works because the listener reads this
        // field only on click.
        this.isPLWorkflow = isPLWorkflow

        updateViewHolderUi(offer, offerTextFont)
    }

    /**
     * bind and init all the views' content
     */
    abstract fun updateViewHolderUi(
        offer: Offer?,
        offerTf: Typeface
    )

    private fun onOfferCtaClicked(
        applicationId: String?,
        type: String?,
        ctaText: String?,
        shouldHydrateUrl: Boolean,
        position: String
    ): View.OnClickListener = View.OnClickListener {
        // applicationId and type come from the values captured at bind, while offerId is read from
        // the holder at click time.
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
