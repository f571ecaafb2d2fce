/*
 * Renders a UserContent insight card for the carousel, using the layout id that DesignState gives
 * the CarouselGeneric base. render hands the content and the base's views to
 * GenericCardLayoutUtil.bindElements with isCarousel set, then runs the base's genericViewSetup,
 * then applies floating elevation.
 */
package com.intuit.beyond.library.carousel.views.mercury

import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity

import com.intuit.beyond.library.carousel.interfaces.OnDismiss
import com.intuit.beyond.library.carousel.models.OfferVertical
import com.intuit.beyond.library.carousel.views.CarouselGeneric
import com.intuit.beyond.library.common.models.UserContent
import com.intuit.beyond.library.common.utils.DesignState
import com.intuit.beyond.library.common.views.viewutils.GenericCardLayoutUtil
import com.intuit.beyond.library.databinding.GenericCardLayoutMercuryBinding
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.UiUtils

/**
 * This class will be initialising UI elements for insights and passing data to it.
 */
internal class CarouselInsightView (
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    private var onDismiss: OnDismiss?,
    @IdRes var hostAppRootViewId: Int?,
    @LayoutRes var layoutId: Int
) : CarouselGeneric<GenericCardLayoutMercuryBinding>(parent, DesignState.instance.insightLayoutId) {

    override fun render(userContent: UserContent?, position: Int, totalOffers: Int?, offerVertical: OfferVertical): View? {

        // The block runs only when userContent, rootView and parent are all non-null. rootView is
        // checked here but is passed to the binder directly, not through the lambda.
        userContent.safeLet(rootView,parent) { content, _, parentView ->

            // generic elements

            GenericCardLayoutUtil.bindElements(
                parentView.context,
                activity,
                binding,
                content,
                rootView,
                dismissIcon,
                onDismiss,
                position,
                totalOffers,
                offerVertical,
                hostAppRootViewId,
                isCarousel = true
            )

            // This base-class setup runs only after the elements are bound.
            genericViewSetup()
            UiUtils.setFloatingCardElevationStyle(cardView, parentView.context)


        }

        // The same rootView is returned even when the null check skipped binding.
        return rootView
    }

}
