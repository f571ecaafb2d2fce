/*
 * Draws a centered row of dashes, one per step, and colors just the dash for the current step.
 * Call setUpProgressItems first: setProgress does nothing until that call has built the dashes and
 * set isInitialized.
 */
package com.intuit.beyond.library.qlmortgage.common.views.progress

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import com.intuit.beyond.library.R
import com.lorlemex.util.ui.PixelUtils

class ViewProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Holds the 1-based step last applied; 0 means no dash is highlighted.
     */
    private var selectedChildIndex = 0
    var isInitialized = false

    init {
        LayoutInflater.from(context).inflate(R.layout.dashed_progress_indicator, this, true)
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun setUpProgressItems(count: Int, progressDrawableId: Int = R.layout.progress_list_item, context: Context? = null) {
        // Clears the old dashes, so a repeat call replaces them instead of appending.
        removeAllViews()
        val itemWidth = getProgressDashItemWidth(count, context)

        for (index in 0 until count) {
            val view = LayoutInflater.from(context).inflate(progressDrawableId, this, false)
            // A width of zero or less keeps the item layout's own width.
            if (itemWidth > 0) {
                view.layoutParams.width = itemWidth
            }
            addView(view)
        }
        isInitialized = true
    }

    fun setProgress(index: Int, @ColorRes activeColor: Int = R.color.offers_lib_cta_teal) {
        if (isInitialized) {
            selectedChildIndex =
                if (index <= 0 || index > childCount) 0 else index
            for (i in 0 until childCount) {
                getChildAt(i)?.background = if (i == selectedChildIndex - 1) {
                    resources.getDrawable(activeColor)
                } else {
                    resources.getDrawable(R.color.offers_lib_grey_2)
                }
            }
        }
    }

    fun getProgress(): Int {
        return selectedChildIndex
    }

    private fun getProgressDashItemWidth(totalSteps: Int, context: Context?): Int {
        // Uses integer math. With widthPixels 1080 and the three dp conversions giving 32, 22 and
        // 10 px, four steps give 1026/4 = 256, minus 10 = 246.
        return if (context != null && totalSteps > 0) {
            (
                (context.resources.displayMetrics.widthPixels
                    - PixelUtils.dpToPixels(context, 16f).toInt() - PixelUtils
                    .dpToPixels(context, 11f).toInt())
                    / totalSteps
                ) - PixelUtils.dpToPixels(context, 5f).toInt()
        } else {
            0
        }
    }
}
