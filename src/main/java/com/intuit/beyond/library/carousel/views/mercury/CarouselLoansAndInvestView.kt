/*
 * Renders loan and investment offers in the carousel, using the layout id that DesignState gives
 * the CarouselGeneric base. render accepts any UserContent but binds only BUPOffer instances. It
 * maps the OfferVertical to its SegmentEvent form and passes it, along with the base's views, to
 * LoanLayoutUtil.bindLoanElements. Then it runs the base's genericViewSetup and applies floating
 * elevation, in that order.
 */
package com.intuit.beyond.library.carousel.views.mercury

import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.carousel.views.CarouselGeneric
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.BUPOffer
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.viewutils.LoanLayoutUtil
import com.intuit.beyond.library.databinding.GenericMercuryViewHolderBinding
import com.intuit.beyond.library.tracking.SegmentEvent
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils

/**
 * This class will be initialising UI elements for loan and investment offers and passing data to it.
 */
internal class CarouselLoansAndInvestView (
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    var onDetailsClicked: OnDetailsClicked?,
    private var onDismiss: OnDismiss?,
    @IdRes var hostAppRootViewId: Int? = null,
) : CarouselGeneric<GenericMercuryViewHolderBinding>(parent, DesignState.instance.genericOfferLayoutId) {

    /**
     * The safe cast turns any UserContent that is not a BUPOffer into null. In that case, as when
     * rootView or parent is null, the block is skipped and nothing is bound.
     */
    override fun render(userContent: UserContent?, position: Int, totalOffers: Int?, offerVertical: OfferVertical): View? {

        (userContent as? BUPOffer).safeLet(rootView,parent) { offer, _, parentView ->

            //segment vertical
            val vertical = SegmentEvent.mapVerticalToSegmentVertical(offerVertical)

            // The trailing true is passed to the binder in the same final position where the other
            // carousel views pass true for their carousel flag.
            LoanLayoutUtil.bindLoanElements(
                parentView.context,
                activity,
                binding,
                offer,
                ctaButton,
                partnerDisclosure,
                partnerLogo,
                detailsContainer,
                factsContainer,
                specialOfferTag,
                seeFullDetails,
                dismissIcon,
                onDismiss,
                position,
                vertical,
                totalOffers,
                onDetailsClicked,
                hostAppRootViewId,
                true
            )
            // Generic setup and elevation run only after the loan elements are bound.
            genericViewSetup()
            UiUtils.setFloatingCardElevationStyle(cardView, parentView.context)

        }

        // The same rootView is returned whether or not binding happened.
        return rootView
    }
}
