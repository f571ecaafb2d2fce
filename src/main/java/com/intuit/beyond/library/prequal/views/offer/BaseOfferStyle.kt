/*
 * Base view for offer layouts that attaches a click handler to a subclass-supplied call-to-action
 * view. setOfferCtaListener stores the application id, derives the redirect URL, offer id and type
 * from the offer, and then registers the listener. When offerCta is still null at that point, no
 * listener is attached. On click, the stored fields are handed to
 * PrequalUtils.performPQOfferClick.
 */
package com.intuit.beyond.library.prequal.views.offer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.models.Offer
import com.intuit.beyond.library.util.safeLet

open class BaseOfferStyle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Open so that subclasses can supply their button or other view; it must be assigned before
     * setOfferCtaListener is called.
     */
    open var offerCta: View? = null
    /**
     * Read when the click happens, not when the listener is registered, so later changes are
     * picked up.
     */
    open var offerCtaText: String? = null
    var redirectUrl: String? = null
    var applicationId: String? = null
    var offerId: String? = null
    var type: String? = null

    fun setOfferCtaListener(
        offer: Offer?,
        defaultOfferId: Int,
        type: String,
        applicationId: String
    ) {
        this.applicationId = applicationId
        setFieldParams(offer, defaultOfferId, type)
        offerCta?.let { InstrumentationCallbacks.setOnClickListenerCalled(it, onOfferCtaClicked()) }
    }

    // Falls back to the offer URL when no CTA link is given, and to the position when the offer has no id.
    private fun setFieldParams(offer: Offer?, defaultOfferId: Int, type: String) {
        redirectUrl = offer?.cta?.link?.href ?: offer?.offerUrl
        // For example, the offer at position 2 with a null id gets the offerId "2".
        offerId = offer?.id ?: defaultOfferId.toString()
        this.type = type
    }

    private fun onOfferCtaClicked(): View.OnClickListener = View.OnClickListener {
        // The three ids are passed to safeLet together with the click block. redirectUrl and
        // offerCtaText are passed through as they are and may be null.
        safeLet(applicationId, type, offerId) { appId: String, offerType: String, offId: String ->
            PrequalUtils.performPQOfferClick(
                context,
                appId, offerType, offId, redirectUrl,
                offerCtaText
            )
        }
    }
}
