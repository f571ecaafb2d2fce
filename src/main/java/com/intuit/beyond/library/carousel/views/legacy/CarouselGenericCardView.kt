/*
 * Renders a generic user-content card as one carousel page. render passes the content, position,
 * total count, vertical and click settings to GenericCardLayoutUtil.bindElements with isCarousel
 * true and no dismiss icon or handler. It then calls the inherited genericViewSetup with compat
 * padding. The caller picks the layout through layoutId, which goes to the base class that
 * supplies rootView and binding.
 */
package com.intuit.beyond.library.carousel.views.legacy

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.carousel.views.CarouselGeneric
import com.intuit.beyond.library.common.interfaces.OnDetailsClicked
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.views.viewutils.GenericCardLayoutUtil
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.lorlemex.util.safeLet

/**
 * showMoreDetails is nullable with a default of false and is forwarded as it is. A null
 * onDetailsClickedListener means the binder gets no listener.
 */
internal class CarouselGenericCardView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    @IdRes var hostAppRootViewId: Int?,
    var showMoreDetails: Boolean? = false,
    var onDetailsClickedListener: OnDetailsClicked? = null,
    @LayoutRes var layoutId: Int
) : CarouselGeneric<GenericCardLayoutBinding>(parent, layoutId) {

    override fun render(
        userContent: UserContent?,
        position: Int,
        totalOffers: Int?,
        offerVertical: OfferVertical
    ): View? {
        // The block runs only when userContent, rootView and parent are all non-null. rootView is
        // only checked here; the property itself is what bindElements receives.
        safeLet(userContent, rootView, parent) { _userContent, _, _parent ->
            GenericCardLayoutUtil.bindElements(
                context = _parent.context,
                activity = activity,
                binding = binding,
                userContent = _userContent,
                rootView = rootView,
                dismissIcon = null,
                onDismiss = null,
                index = position,
                totalOffers = totalOffers,
                vertical = offerVertical,
                hostAppRootViewId = hostAppRootViewId,
                showMoreDetails = showMoreDetails,
                onDetailsClicked = onDetailsClickedListener,
                isCarousel = true
            )

            // Sits inside the null-checked block after bindElements, so a card with no content
            // gets no setup.
            genericViewSetup(shouldUseCompatPadding = true)
        }
        // Returned in every case, so with missing content the caller gets the unbound view or
        // null.
        return rootView
    }
}
