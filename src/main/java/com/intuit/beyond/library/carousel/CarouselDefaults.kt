/*
 * Extension functions that configure a DiscreteScrollView as a card carousel: scale
 * transformation, transition time and horizontal padding given in dp and converted to pixels.
 */
package com.intuit.beyond.library.carousel

import android.util.TypedValue

import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

import kotlin.math.roundToInt

fun DiscreteScrollView.applyDefaultOptions() {
    setOffscreenItems(2)
    setItemTransformer(
        ScaleTransformer.Builder().setMinScale(.9f)
            .build()
    )
    setItemTransitionTimeMillis(150)
    // With clipping off, neighboring cards stay drawn inside the side padding.
    setClipToPadding(false)

    // 30dp is scaled by display density, e.g. at 2.625 it is 78.75px, rounded to 79.
    val padding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        30f,
        resources.displayMetrics
    )
    setPadding(
        padding.roundToInt(), paddingTop,
        padding.roundToInt(), paddingBottom
    )
}

fun DiscreteScrollView.setSidePadding(padding: Float) {
    val value = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        padding,
        resources.displayMetrics
    )
    setPadding(
        value.roundToInt(), paddingTop,
        value.roundToInt(), paddingBottom
    )
}

fun DiscreteScrollView.setSidePadding(startPadding: Float, endPadding: Float) {
    val start = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        startPadding,
        resources.displayMetrics
    )
    val end = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        endPadding,
        resources.displayMetrics
    )
    // Unlike the one-value version, this form sets top and bottom padding to 0.
    setPadding(
        start.roundToInt(), 0,
        end.roundToInt(), 0
    )
}

fun DiscreteScrollView.setCardScale(scale: Float) {
    // Replaces the whole transformer, so only the minimum scale is configured on it.
    setItemTransformer(
        ScaleTransformer.Builder().setMinScale(scale)
            .build()
    )
}
