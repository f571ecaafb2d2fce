package com.intuit.iip.common

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

/**
 * The colour the theme of [view] gives the attribute [attr].
 */
@ColorInt
fun getColorAttribute(view: View, @AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    view.context.theme.resolveAttribute(attr, typedValue, true)
    return typedValue.data
}

/**
 * [dp] density-independent pixels in pixels on this device.
 */
fun toDp(dp: Int, context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()
