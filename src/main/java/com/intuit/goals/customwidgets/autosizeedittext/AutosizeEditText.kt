/*
 * Edit text that steps its font size by 1sp after every text or size change, so the measured text
 * width tracks the view width without staying above the size it had when constructed.
 */
package com.intuit.goals.customwidgets.autosizeedittext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatEditText

open class AutosizeEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attributeSet, defStyleAttr) {

    /**
     * This is the starting size in sp: textSize is in pixels, and dividing by scaledDensity gives
     * the unit that setTextSize(COMPLEX_UNIT_SP) expects.
     */
    private val originalSize: Float = textSize / resources.displayMetrics.scaledDensity

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        resize()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resize()
    }

    private fun resize() {
        var textWidth = paint.measureText(text.toString())
        var increased = false

        // A width of 0 (not laid out yet) skips resizing. Example: original size 20sp with narrow
        // text grows to 21sp. If that overflows, it drops back to 20 and stops; if it is still
        // narrower, it resets to 20 and stops.
        while ((textWidth > width || textWidth < width) && width != 0) {
            val size = textSize / resources.displayMetrics.scaledDensity

            if (textWidth > width) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 1)
                textWidth = paint.measureText(text.toString())
                // Stop once the text has been grown past the width and shrunk back
                if (increased) return
                continue
            }

            if (size <= originalSize) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, size + 1)
                textWidth = paint.measureText(text.toString())
                increased = true
                continue
            }

            setTextSize(TypedValue.COMPLEX_UNIT_SP, originalSize)
            return
        }
    }
}
