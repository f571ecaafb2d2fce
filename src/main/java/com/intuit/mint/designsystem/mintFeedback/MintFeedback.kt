package com.intuit.mint.designsystem.mintFeedback

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.intuit.mint.designsystem.mintFeedback.interfaces.IFeedbackListener
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.intuit.mint.designsystem.utils.ViewConfiguration
import com.intuit.uicomponents.Utility

/**
 * Bottom bar hosting a MintSnackBarView, which also serves as its content view callback. It is
 * created only through make().
 */
class MintFeedback private constructor(
    parent: ViewGroup,
    content: MintSnackBarView
) : BaseTransientBottomBar<MintFeedback>(parent, content, content) {

    companion object {
        /**
         * Throws IllegalArgumentException when no suitable parent is found. By default the bar
         * stays shown until dismissed.
         */
        fun make(parentView: View, description: String, duration: Int = LENGTH_INDEFINITE): MintFeedback {
            // Find a suitable parent view from the given parentView
            val parent = DesignSystemUtils.findSuitableParent(parentView)
                ?: throw IllegalArgumentException("No suitable parent found from the given parentView. Please provide a valid parentView.")

            // Create the custom content view
            val customSnackBarView = MintSnackBarView(
                parentView.context, description = description
            )

            // Create the MintFeedback instance
            val mintFeedback = MintFeedback(parent, customSnackBarView)
            mintFeedback.duration = duration

            return mintFeedback
        }
    }

    /**
     * The content view of this instance. The setters below act on that view.
     */
    private val customSnackBarView: MintSnackBarView? = content

    init {
        // Transparent, so only the custom content view's background is visible.
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
    }

    fun setIFeedbackListener(listener: IFeedbackListener?) {
        customSnackBarView?.setIFeedbackListener(listener)
    }

    fun setViewConfiguration(configuration: ViewConfiguration) {
        customSnackBarView?.setViewConfiguration(configuration)
    }

    /**
     * Sets additional margins to the SnackBar. Accepts values in DP.
     * @param leftMarginInDp Margin to add on the left in DP.
     * @param topMarginInDp Margin to add on the top in DP.
     * @param rightMarginInDp Margin to add on the right in DP.
     * @param bottomMarginInDp Margin to add on the bottom in DP.
     */
    fun setMargins(leftMarginInDp: Int, topMarginInDp: Int, rightMarginInDp: Int, bottomMarginInDp: Int) {
        (customSnackBarView?.layoutParams as? FrameLayout.LayoutParams)?.let {
            // Margins are added to the current ones, so calls accumulate. For example, two calls
            // with left 8 add 16dp, converted to pixels.
            val param = it
            param.setMargins(
                param.leftMargin + Utility.getPixelsFromDP(leftMarginInDp),
                param.topMargin + Utility.getPixelsFromDP(topMarginInDp),
                param.rightMargin + Utility.getPixelsFromDP(rightMarginInDp),
                param.bottomMargin + Utility.getPixelsFromDP(bottomMarginInDp)
            )
            // Reassigning layoutParams makes the view lay out again with the new margins.
            customSnackBarView?.layoutParams = param
        }
    }

    /**
     * A null value is passed on to the content view unchanged.
     */
    fun setAnimation(animateButtons: AnimateButtons? = null) {
         customSnackBarView?.setAnimation(animateButtons)
    }
}
