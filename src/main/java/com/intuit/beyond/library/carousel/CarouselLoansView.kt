/*
 * Builds one loan offer card for a carousel, for either personal or student loans. The constructor
 * inflates loans_view_holder against the parent without attaching it and caches the card, logo,
 * button, disclosure, details and fact-grid views. render passes those views, the offer and a
 * vertical name chosen from offerVertical to LoanLayoutUtil. It then clears the card's margins and
 * stretches the root, card and content wrapper to the parent's height. Create one instance per
 * card and call render, then add the returned view to a container.
 */
package com.intuit.beyond.library.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.LoansViewHolderBinding
import com.intuit.beyond.library.objects.BUPOffer
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.util.LoanLayoutUtil
import com.intuit.beyond.library.util.UiUtils

class CarouselLoansView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    @IdRes var hostAppRootViewId: Int? = null
) {
    /**
     * Inflating against parent with attachToRoot false resolves layout params from the parent's
     * type but leaves attaching the view to the caller.
     */
    var binding: LoansViewHolderBinding? = DataBindingUtil.inflate(
            LayoutInflater.from(parent?.context), R.layout.loans_view_holder, parent, false
        )
    var rootView: View? = binding?.root
    private var cardView: CardView? = rootView?.findViewById(R.id.loan_card_view)
    private var partnerLogo: ImageView? = rootView?.findViewById(R.id.partner_logo)
    private var ctaButton: Button? = rootView?.findViewById(R.id.cta_button)
    private var partnerDisclosure: TextView? = rootView?.findViewById(R.id.partner_disclosure)
    /**
     * These two containers are handed to LoanLayoutUtil along with the other cached views, and
     * each lookup is null if its id is missing from the inflated layout.
     */
    private var detailsContainer: LinearLayout? =
        rootView?.findViewById(R.id.details_container)
    private var factsContainer: LinearLayout? =
        rootView?.findViewById(R.id.fact_grid_container)

    /**
     * This method will render the loans view and return the root view of inflated LoansViewHolder
     *
     * @param offer                   the loan object to be rendered
     * @param position                position (used for tracking)
     * @param totalOffers             the overall size of the offers being rendered (used for tracking)

     */
    fun render(
        offer: BUPOffer?,
        position: Int,
        totalOffers: Int?,
        offerVertical: OfferVertical
    ): View? {
        // The block gets the offer and parent as non-null values; rootView is read again inside
        // the block rather than through the lambda's ignored argument.
        safeLet(offer, rootView, parent) { offerObj, _, parentView ->

            LoanLayoutUtil.bindLoanElements(
                parentView.context,
                activity,
                binding,
                offerObj,
                ctaButton,
                partnerDisclosure,
                partnerLogo,
                detailsContainer,
                factsContainer,
                position,
                SegmentEvent.UiObject.carousel,
                SegmentEvent.ScreenName.carousel,
                if (offerVertical == OfferVertical.PERSONAL_LOAN) {
                    // Only PERSONAL_LOAN maps to personal_loans, and any other vertical falls
                    // through to student_loans, so an unexpected value is still tracked as student
                    // loans.
                    SegmentEvent.VerticalName.personal_loans
                } else {
                    SegmentEvent.VerticalName.student_loans
                },
                SegmentEvent.EventSenderName.carousel,
                totalOffers,
                hostAppRootViewId
            )

            // Nullify all the margins for the card view
            cardView?.let {
                UiUtils.setStartMargin(it, 0f)
                UiUtils.setEndMargin(it, 0f)
                UiUtils.setBottomMargin(it, 0f)
                UiUtils.setTopMargin(it, 0f)
                // With the margins cleared, compat padding keeps room for the card's shadow inside
                // its own bounds.
                it.useCompatPadding = true
            }

            // Normalize all the heights to match the parent
            val contentWrapper: ConstraintLayout? = rootView?.findViewById(R.id.content_wrapper)
            // Root, card and content wrapper all get MATCH_PARENT, so every card fills the
            // carousel's height.
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView)
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, cardView)
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, contentWrapper)
        }
        // Returned whether or not the block ran, and null only when inflation produced no binding.
        return rootView
    }
}
