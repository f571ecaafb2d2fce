/*
 * Builds a snack bar view from the feedback-submitted layout, gives its root layout a rounded
 * outline for the shadow, and marks the check view as the one to animate. All of this setup runs
 * once, in init.
 */
package com.intuit.summary.presentation.view

import android.content.Context
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import androidx.constraintlayout.widget.ConstraintLayout

import com.intuit.summary.R
import com.intuit.uicomponents.Utility
import com.lorlemex.view.snackbar.CustomSnackBarView

class FeedbackSubmittedSnackBarView(context: Context) : CustomSnackBarView(context) {

    init {
        View.inflate(context, R.layout.feedback_submitted_snackbar, this)
        setShadowVisibility()
        animatedViews = listOf(findViewById<View>(R.id.check))
    }

    // setting shadow using outline provider
    private fun setShadowVisibility() {
        val layout = findViewById<ConstraintLayout>(R.id.feedback_submitted)
        layout.outlineProvider = object: ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The outline is rebuilt from the layout's current width and height each time it
                // is asked for, with 12 dp corners converted to pixels.
                val radius = Utility.getPixelsFromDP(12f)
                val width = layout.width
                outline.setRoundRect(0, 0, width, layout.height, radius.toFloat())
                outline.canClip()
            }
        }
    }
}
