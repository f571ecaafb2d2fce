/*
 * Extension functions that set up a DiscreteScrollView for the carousel: default options, side
 * padding given in dp, and the minimum scale of off-center cards. Each padding path converts dp to
 * pixels with the display metrics and rounds before setPadding. Calling setSidePadding after
 * applyDefaultOptions replaces its 30dp sides.
 */
package com.intuit.beyond.library.carousel.views.legacy

import android.util.TypedValue
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import kotlin.math.roundToInt

internal fun DiscreteScrollView.applyDefaultOptions() {
    setOffscreenItems(2)
    // Off-center items shrink to as little as 90% size; setCardScale swaps in a new transformer.
    setItemTransformer(ScaleTransformer.Builder().setMinScale(0.9f).build())
    setItemTransitionTimeMillis(150)
    // Turning off clip-to-padding lets neighbouring cards draw into the side padding and peek in
    // beside the centered card.
    setClipToPadding(false)

    // Example: at density 2.0, 30dp becomes 60.0px, so 60px left and right, while top and bottom
    // stay as they were.
    val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        30f,
        resources.displayMetrics
    )

    setPadding(
        padding.roundToInt(),
        paddingTop,
        padding.roundToInt(),
        paddingBottom
    )
}

internal fun DiscreteScrollView.setSidePadding(padding: Float) {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        padding,
        resources.displayMetrics
    )

    setPadding(
        px.roundToInt(),
        paddingTop,
        px.roundToInt(),
        paddingBottom
    )
}

/**
 * Unlike the single-value overload, this one sets top and bottom padding to 0 instead of keeping
 * them.
 */
internal fun DiscreteScrollView.setSidePadding(startPadding: Float, endPadding: Float) {
    val pxLeft = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        startPadding,
        resources.displayMetrics
    )

    val pxRight = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        endPadding,
        resources.displayMetrics
    )

    setPadding(
        pxLeft.roundToInt(),
        0,
        pxRight.roundToInt(),
        0
    )
}

internal fun DiscreteScrollView.setCardScale(scale: Float) {
    setItemTransformer(ScaleTransformer.Builder().setMinScale(scale).build())
}
