/*
 * Animates the tooltip label of an editable input field between two constraint layouts: one read
 * from the field's layout resource, and a derived one that places the tooltip container beside the
 * bottom helper text view. setUpHelpers puts one label into both helper text views. Gaining focus
 * animates to the resource layout. Losing focus animates to the derived layout, but only while the
 * input is empty. The two constraint sets and the ChangeBounds transition are built lazily on
 * first use and then reused, and applyLowerConstraintSet sets the derived layout with no
 * animation.
 */
package com.intuit.beyond.library.prequal.views.field

import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.base.EditPiiInputFieldBase
import com.lorlemex.util.ui.PixelUtils

class EditPIITransitionManager(var root: EditPiiInputFieldBase) {
    private var tooltipHelperBottom: TextView? = null
    private var tooltipHelper: TextView? = null
    /**
     * Cloned from the layout resource rather than from the live container, so it still holds the
     * resource positions after the lower set has been applied.
     */
    private val upperConstraintSet: ConstraintSet by lazy {
        ConstraintSet().apply {
            clone(root.context, R.layout.spp_pii_text_edit_field)
        }
    }
    private val transition: Transition by lazy {
        ChangeBounds().apply {
            interpolator = FastOutSlowInInterpolator()
            duration = TOOL_TIP_ANIMATION_DURATION
        }
    }
    /**
     * Starts as a copy of the upper set, so the three connections below are its only changes.
     */
    private val lowerConstraintSet: ConstraintSet by lazy {
        ConstraintSet().apply {
            clone(upperConstraintSet)
            // The dp value is converted to pixels and truncated; for example, 4 dp at a density of
            // 2.75 gives 11 px.
            val marginInPx = PixelUtils.dpToPixels(
                root.context,
                TOOL_TIP_LOWER_MARGIN
            ).toInt()
            connect(
                R.id.tooltip_container,
                ConstraintSet.START,
                R.id.tooltipHelperTextViewBottom,
                ConstraintSet.END,
                marginInPx
            )
            // Pinning both top and bottom to the bottom helper's edges aligns the container
            // vertically with that helper.
            connect(
                R.id.tooltip_container,
                ConstraintSet.TOP,
                R.id.tooltipHelperTextViewBottom,
                ConstraintSet.TOP
            )
            connect(
                R.id.tooltip_container,
                ConstraintSet.BOTTOM,
                R.id.tooltipHelperTextViewBottom,
                ConstraintSet.BOTTOM
            )
        }
    }

    /**
     * Both helpers get the same label, so the text matches in either position; a missing id leaves
     * that helper null, and its safe call does nothing.
     */
    fun setUpHelpers(label: String) {
        tooltipHelper = root.findViewById(R.id.tooltipHelperTextViewTop)
        tooltipHelperBottom = root.findViewById(R.id.tooltipHelperTextViewBottom)
        tooltipHelper?.text = label
        tooltipHelperBottom?.text = label
    }

    fun transitionToolTipFocused() {
        transitionTooltip(upperConstraintSet)
    }

    fun transitionToolTipUnfocused() {
        if (shouldTransitionDown()) {
            transitionTooltip(lowerConstraintSet)
        }
    }

    private fun shouldTransitionDown(): Boolean {
        // A null textInput or null text gives null, which is not equal to 0, so the tooltip stays
        // where it is.
        return root.textInput?.text?.length == 0
    }

    private fun transitionTooltip(constraintSet: ConstraintSet) {
        // The delayed transition must start before applyTo, so the framework records the old
        // bounds and animates the move on the next layout.
        TransitionManager.beginDelayedTransition(root, transition)
        constraintSet.applyTo(root.container)
    }

    /**
     * Skips beginDelayedTransition, so the tooltip jumps straight to the lower position.
     */
    fun applyLowerConstraintSet() {
        lowerConstraintSet.applyTo(root.container)
    }

    companion object {
        /**
         * Transition duration in milliseconds.
         */
        private const val TOOL_TIP_ANIMATION_DURATION = 167L
        // Gap in dp between the bottom tooltip helper and the tooltip container
        private const val TOOL_TIP_LOWER_MARGIN = 4f
    }
}
