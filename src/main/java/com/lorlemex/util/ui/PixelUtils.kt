/*
 * Converts between pixel and density units using the display metrics of the given Context;
 * dpToPixels and pixelsToDp return zero when the context is null instead of failing.
 */
package com.lorlemex.util.ui

import android.content.Context
import android.util.DisplayMetrics
import com.lorlemex.util.safeLet
import kotlin.math.roundToInt

class PixelUtils {
    companion object {
        // converts density independent pixels to pixels
        @JvmStatic
        fun dpToPixels(context: Context?, dp: Float): Float {
            // With density 2.0, 8 dp gives 16 px; a null context falls back to density 0 and so
            // yields 0.
            return dp * (context?.resources?.displayMetrics?.density ?: 0f)
        }

        @JvmStatic
        fun pixelsToDp(context: Context?, px: Int): Int {
            // Divides by densityDpi over the 160 baseline and rounds, e.g. 300 px at 480 dpi gives
            // 300 / 3 = 100 dp.
            return context?.resources?.displayMetrics?.let {
                (px / (it.densityDpi / 160f)).roundToInt()
            } ?: 0
        }

        @JvmStatic
        fun pixelsToSp(context: Context?, px: Int?): Float {
            var scaleDpToSp = 0f
            safeLet(context, px) { context, px ->
                val metrics: DisplayMetrics = context.resources.displayMetrics
                scaleDpToSp = px / metrics.scaledDensity
            }

            return scaleDpToSp
        }

    }

}
