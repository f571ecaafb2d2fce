/*
 * Builds a transient bottom bar whose whole view is a caller-supplied CustomSnackBarView, which
 * also runs the bar's content animations. Callers go through make, which resolves a parent from
 * any view, and can then add margins with setMargins.
 */
package com.lorlemex.view.snackbar

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.intuit.mint.designsystem.mintFeedback.MintFeedback
import com.intuit.mint.designsystem.utils.DesignSystemUtils
import com.intuit.uicomponents.Utility

class CustomSnackBar private constructor(
    parent: ViewGroup,
    private val content: CustomSnackBarView
) : BaseTransientBottomBar<MintFeedback>(parent, content, content) {

    /**
     * Clears the bar's own background so only the content view draws.
     */
    init {
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
    }

    fun setMargins(
        leftMarginInDp: Int,
        topMarginInDp: Int,
        rightMarginInDp: Int,
        bottomMarginInDp: Int
    ) {
        // Only FrameLayout params are adjusted; any other kind, or none, leaves the margins
        // unchanged.
        val layoutParams = content.layoutParams as? FrameLayout.LayoutParams
        layoutParams?.let {
            // Values are added to the current margins, so calls stack: two calls with 8 dp on the
            // left give the original left margin plus twice the pixel value of 8 dp.
            it.setMargins(
                it.leftMargin + Utility.getPixelsFromDP(leftMarginInDp),
                it.topMargin + Utility.getPixelsFromDP(topMarginInDp),
                it.rightMargin + Utility.getPixelsFromDP(rightMarginInDp),
                it.bottomMargin + Utility.getPixelsFromDP(bottomMarginInDp)
            )
            // Assigning the params back makes the view lay itself out again with the new margins.
            content.layoutParams = it
        }
    }

    companion object {
        fun make(
            parentView: View,
            anchorView: View? = null,
            customSnackBarView: CustomSnackBarView,
            duration: Int = LENGTH_INDEFINITE
        ): CustomSnackBar {
            // Throws IllegalArgumentException when no parent can be found from parentView.
            val suitableParent = DesignSystemUtils.findSuitableParent(parentView)
                ?: throw IllegalArgumentException("No suitable parent found from the given parentView. Please provide a valid parentView.")

            return CustomSnackBar(suitableParent, customSnackBarView).apply {
                this.duration = duration
                if (anchorView != null) {
                    setAnchorView(anchorView)
                }
            }
        }
    }
}
