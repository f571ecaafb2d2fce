package com.intuit.beyond.library.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.intuit.beyond.library.OnDetailsClicked
import com.intuit.beyond.library.R
import com.intuit.beyond.library.databinding.GenericCardLayoutBinding
import com.intuit.beyond.library.objects.UserContent
import com.intuit.beyond.library.tracking.SegmentEvent
import com.intuit.beyond.library.util.GenericCardLayoutUtil
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.util.UiUtils

/**
 * This class is responsible for inflating a Generic Card View
 */
class CarouselGenericCardView(
    var activity: FragmentActivity?,
    var parent: ViewGroup?,
    @IdRes var hostAppRootViewId: Int?,
    var showMoreDetails: Boolean? = false,
    var onDetailsClickedListener: OnDetailsClicked? = null
) {
    /**
     * Inflated once at construction with attachToParent false, so the parent only supplies layout
     * params and the caller attaches the view. Every render call rebinds this same view.
     */
    var binding: GenericCardLayoutBinding? = DataBindingUtil.inflate(
        LayoutInflater.from(parent?.context), R.layout.generic_card_layout, parent, false
    )
    var rootView: View? = binding?.root
    private var cardView: CardView? = rootView?.findViewById(R.id.generic_card_view)

    /**
     * This method will render the generic card view and return the root view of inflated GenericCardLayout
     *
     * @param userContent                  the generic object to be rendered
     * @param position                    position (used for tracking)
     * @param totalOffers                 the overall size of the offers being rendered (used for tracking)
     * @param vertical                    the vertical to be passed (tracking)
     */
    fun render(
        userContent: UserContent?,
        position: Int,
        totalOffers: Int?,
        vertical: OfferVertical
    ): View? {
        // When safeLet does not run the block, binding and the overrides below are skipped and the
        // view is returned as inflated.
        safeLet(userContent, rootView, parent) { userContentObj, _, parentView ->
            GenericCardLayoutUtil.bindElements(
                parentView.context,
                activity,
                binding,
                userContentObj,
                rootView,
                position,
                SegmentEvent.UiObject.carousel,
                SegmentEvent.ScreenName.carousel,
                SegmentEvent.EventSenderName.carousel,
                totalOffers,
                vertical,
                hostAppRootViewId,
                showMoreDetails,
                onDetailsClickedListener
            )

            // Nullify all the margins for the card view
            cardView?.let { card ->
                UiUtils.setStartMargin(card, 0f)
                UiUtils.setEndMargin(card, 0f)
                UiUtils.setBottomMargin(card, 0f)
                UiUtils.setTopMargin(card, 0f)
                // With the margins at zero, compat padding makes the card reserve room for its
                // shadow inside its own bounds on every API level, so the shadow is not clipped.
                card.useCompatPadding = true
            }

            // Normalize all the heights to match the parent
            val contentWrapper: ConstraintLayout? = rootView?.findViewById(R.id.content_wrapper)
            // All three levels are set because a child matching its parent fills the item only if
            // every ancestor up to the item also matches. Cards with different content then take
            // the same height. These run after bindElements, so they override any height it set.
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView)
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, cardView)
            UiUtils.setViewHeight(ConstraintLayout.LayoutParams.MATCH_PARENT, contentWrapper)
        }
        return rootView
    }
}
