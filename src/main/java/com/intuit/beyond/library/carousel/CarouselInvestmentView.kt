/*
 * Builds one investment offer card for a carousel. The constructor inflates the
 * investment_view_holder layout against the parent without attaching it, then looks up the card,
 * partner logo, call-to-action button and disclosure views. render hands those views and the offer
 * to InvestmentLayoutUtil for binding, then reshapes the card so it fills its slot. Create one
 * instance per card and call render, then add the returned view to a container.
 */
package com.intuit.beyond.library.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.InvestmentViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.InvestmentLayoutUtil
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.util.UiUtils

class CarouselInvestmentView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    @IdRes var hostAppRootViewId: Int? = null
) {
    /**
     * Passing parent with attachToRoot false lets the layout's params resolve against the parent's
     * type, while the caller still has to add the view itself.
     */
    var binding: InvestmentViewHolderBinding? = DataBindingUtil.inflate(
        LayoutInflater.from(parent?.context), R.layout.investment_view_holder, parent, false
    )
    /**
     * The view lookups below read rootView, so they must stay declared after it, because property
     * initializers run from top to bottom.
     */
    var rootView: View? = binding?.root
    private var cardView: CardView? = rootView?.findViewById(R.id.investment_card_view)
    private val partnerLogo: ImageView? = rootView?.findViewById(R.id.partner_logo)
    private val ctaButton: Button? = rootView?.findViewById(R.id.cta_button)
    private val partnerDisclosure: TextView? = rootView?.findViewById(R.id.partner_disclosure)

    /**
     * This method will render the investment view and return the root view of inflated InvestmentViewHolder
     *
     * @param offer                   the investment object to be rendered
     * @param position                position (used for tracking)
     * @param totalOffers             the overall size of the offers being rendered (used for tracking)

     */
    fun render(
        offer: BUPOffer?,
        position: Int,
        totalOffers: Int?
    ): View? {
        // The block gets the offer and parent as non-null values, and rootView is returned at the
        // end whether or not the block ran.
        safeLet(offer, rootView, parent) { offerObj, _, parentView ->

            InvestmentLayoutUtil.bindInvestmentElements(
                parentView.context,
                activity,
                binding,
                offerObj,
                ctaButton,
                partnerDisclosure,
                partnerLogo,
                position,
                SegmentEvent.UiObject.carousel,
                SegmentEvent.ScreenName.carousel,
                SegmentEvent.EventSenderName.carousel,
                totalOffers,
                hostAppRootViewId
            )

            // Nullify all the margins for the card view
            cardView?.let { card ->
                UiUtils.setStartMargin(card, 0f)
                UiUtils.setEndMargin(card, 0f)
                UiUtils.setBottomMargin(card, 0f)
                UiUtils.setTopMargin(card, 0f)
                // With every margin set to zero, compat padding keeps room for the card's shadow
                // inside its own bounds.
                card.useCompatPadding = true
            }

            // Normalize all the heights to match the parent
            val contentWrapper: ConstraintLayout? = rootView?.findViewById(R.id.content_wrapper)
            // All three levels get MATCH_PARENT, so each card in a carousel stretches to the full
            // height its container gives it rather than wrapping its content.
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView)
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, cardView)
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, contentWrapper)
        }
        return rootView
    }
}
