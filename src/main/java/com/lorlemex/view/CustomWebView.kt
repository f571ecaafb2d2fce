/*
 * WebView that reads minHeight and minWidth from its XML attributes and enforces them as lower
 * bounds on its measured size, and is focusable even in touch mode.
 */
package com.lorlemex.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleRes: Int = 0
) : WebView(context, attrs, defStyleRes) {
    private var minHeight = -1
    private var minWidth = -1

    init {
        val attributes = context.obtainStyledAttributes(
            attrs, intArrayOf(
                android.R.attr.minHeight, android.R.attr.minWidth
            )
        )
        // -1 marks an absent attribute, and no measured size is below -1, so onMeasure then keeps
        // the measured value.
        minHeight = attributes.getDimensionPixelSize(0, -1)
        minWidth = attributes.getDimensionPixelSize(1, -1)
        attributes.recycle()
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is raised first and the width check reuses it, e.g. 80x50 with minimums 100x200
        // ends as 100x200.
        if (measuredHeight < minHeight) {
            setMeasuredDimension(measuredWidth, minHeight)
        }
        if (measuredWidth < minWidth) {
            setMeasuredDimension(minWidth, measuredHeight)
        }
    }
}
