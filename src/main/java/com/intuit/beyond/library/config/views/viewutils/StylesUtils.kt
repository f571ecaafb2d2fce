/*
 * Builds a button background from Styles: a rounded rectangle filled with the parsed buttonColor,
 * wrapped in a RippleDrawable that uses the shape as both content and mask.
 */
package com.intuit.beyond.library.config.views.viewutils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import com.intuit.beyond.library.common.utils.OfferUtils
import com.intuit.beyond.library.config.models.Styles
import com.lorlemex.util.ui.PixelUtils

object StylesUtils {
    fun Styles.getFormattedButtonBackground(context: Context): Drawable {
        val backgroundShape = GradientDrawable().apply {
            mutate()
            shape = GradientDrawable.RECTANGLE
            // buttonRadius is given in dp and converted to pixels for the current display.
            cornerRadius = PixelUtils.dpToPixels(context, buttonRadius.toFloat())
            setColor(OfferUtils.parseColor(buttonColor))
        }
        // Passing the same shape as the mask keeps the ripple inside the rounded corners.
        return RippleDrawable(ColorStateList.valueOf(android.R.attr.colorControlHighlight), backgroundShape, backgroundShape)
    }
}
