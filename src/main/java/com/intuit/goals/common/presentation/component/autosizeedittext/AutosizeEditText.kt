package com.intuit.goals.common.presentation.component.autosizeedittext

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import androidx.appcompat.widget.AppCompatEditText

open class AutosizeEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attributeSet, defStyleAttr) {

    /**
     * Initial text size converted from px to sp. It is taken once, after XML attributes are
     * applied, and is the cap for growing.
     */
    private val originalSize: Float =
        textSize / resources.displayMetrics.scaledDensity

    /**
     * An [EditText] which automatically resizes its text size in order to fit the entire text in
     * the view's layout bounds.
     *
     * The upper bound for the text size is the initially configured text size, either via XML layout
     * files or programmatically.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        resize()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resize()
    }

    /**
     * Resizes this view's text size with respect to its width, as well as the current text size.
     * Upper bound is the initial text size.
     */
    private fun resize() {
        var measured = paint.measureText(text.toString())
        var sizeChanged = false
        // A width of 0 means the view has no layout yet, so no resizing is attempted.
        while((measured > width || measured < width) && width != 0) {
            // Size is handled in sp so that each step changes it by exactly 1 sp.
            var size: Float = textSize/resources.displayMetrics.scaledDensity

            if (measured > width) {
                // scale down
                setTextSize(COMPLEX_UNIT_SP, size - 1)
                measured = paint.measureText(text.toString())
                // Shrinking keeps looping until the text fits. After a grow step it stops after
                // one shrink, so grow and shrink cannot alternate forever.
                if (!sizeChanged) {
                    // Do it again in case we have another size change after EditText's new size
                    continue
                }
            } else if (size <= originalSize) {
                // scale up, but cap at our original size
                setTextSize(COMPLEX_UNIT_SP, size + 1)
                measured = paint.measureText(text.toString())
                // Marks that a grow happened, so the next too-wide measure ends the loop.
                sizeChanged = true
                continue
            } else {
                // set size back to original
                setTextSize(COMPLEX_UNIT_SP, originalSize)
            }
            break
        }
    }
}
