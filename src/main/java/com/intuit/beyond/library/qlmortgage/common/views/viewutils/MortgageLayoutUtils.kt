package com.intuit.beyond.library.qlmortgage.common.views.viewutils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListAdapter
import androidx.annotation.StyleRes
import com.airbnb.lottie.LottieAnimationView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.qlmortgage.common.utils.MortgageTrackingUtils
import com.intuit.beyond.library.qlmortgage.common.views.OffersTrackingFrame
import com.intuit.beyond.library.tracking.visibility.views.VisibilityScrollView
import com.intuit.player.android.asset.RenderableAsset
import com.intuit.player.android.extensions.into
import com.intuit.player.jvm.core.asset.Asset

/**
 * Utilities related to handling Mortgage layout constructors for
 * [VisibilityScrollView].
 */
object MortgageLayoutUtils {

    /**
     * Wrapper around [into], that checks to see if the [layout] is nullable.
     */
    fun List<View>.nullableInto(layout: ViewGroup?) {
        // A null layout leaves the views unattached without any error.
        layout?.let { this.into(it) }
    }

    /**
     * Wrapper around [into], that checks to see if the [layout] is nullable.
     */
    fun View?.nullableInto(layout: ViewGroup?) {
        layout?.let { this@nullableInto.into(it) }
    }

    /**
     * Util function that accepts a [VisibilityScrollView] and registers any
     * [OffersTrackingFrame] view in the list to report visibility events.
     */
    fun RenderableAsset.renderWithTracking(
        scrollView: VisibilityScrollView?,
        index: Int,
        @StyleRes style: Int? = null
    ): View = render(style).also {
        // Only OffersTrackingFrame views get tracking. Any other view is returned exactly as
        // rendered.
        if (it is OffersTrackingFrame) {
            // index should be the asset's position in its list, since it also feeds the content
            // group id.
            it.uiAccessPoint = index
            it.contentGroupId = MortgageTrackingUtils.getContentGroupId(assetContext, index)
            // Without a scroll view the frame still gets its ids but reports no visibility.
            scrollView?.listenForViewVisible(
                MortgageTrackingUtils.getVisibilityViewWrapper(it, this),
                true
            )
        }
    }

    /**
     * Plays confetti animation if current asset has confetti role
     */
    fun handleConfetti(asset: Asset, confettiView: LottieAnimationView) {
        val role = asset.metaData?.role
        // Exact, case-sensitive match. Missing metadata or role means no animation.
        if (role == "confetti") {
            confettiView.setAnimation(R.raw.confetti)
            confettiView.playAnimation()
        }
    }

    /**
     * Measures every item of [listAdapter] without constraints and returns the widest
     * measured width, similar to WRAP_CONTENT.
     */
    fun Context.measureContentWidth(listAdapter: ListAdapter): Int {
        var mMeasureParent: ViewGroup? = null
        var maxWidth = 0
        var itemView: View? = null
        var itemType = 0

        // UNSPECIFIED with size 0 lets each item take its natural width with no parent limit.
        val widthMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        val count = listAdapter.count
        for (i in 0 until count) {
            val positionType = listAdapter.getItemViewType(i)
            // A view is reused only for consecutive items of the same type. This keeps the adapter
            // from getting a convertView of the wrong type.
            if (positionType != itemType) {
                itemType = positionType
                itemView = null
            }

            // A single parent is created, lazily, so the adapter can build layout params while
            // inflating.
            if (mMeasureParent == null) {
                mMeasureParent = FrameLayout(this)
                mMeasureParent.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            itemView = listAdapter.getView(i, itemView, mMeasureParent)
            itemView.measure(widthMeasureSpec, heightMeasureSpec)

            val itemWidth = itemView.measuredWidth
            if (itemWidth > maxWidth) {
                maxWidth = itemWidth
            }
        }
        // An empty adapter yields 0.
        return maxWidth
    }

    /**
     * Returns color to be used at mortgage purchase assets action items with specific role
     */
    fun getActionColor(role: String?): Int = when (role) {
        "primary", "link", "tertiary" -> R.color.mercury_green_01
        "destructive" -> R.color.offers_lib_purchase_error_message_color
        else -> R.color.mercury_green_01
    }
}
