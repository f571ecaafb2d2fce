/*
 * An autosizing number field that shows its value as a dollar amount through a
 * CurrencyTextWatcher. The watcher is attached only while the field has focus or while amount is
 * being set, and amount strips the formatting to read the value back as an Int.
 */
package com.intuit.goals.common.presentation.component.currencyedittext

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import com.intuit.goals.common.presentation.component.autosizeedittext.AutosizeEditText

/**
 * Takes in a text range and formats it as a currency value
 */
open class CurrencyEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AutosizeEditText(context, attributeSet, defStyleAttr) {

    private val currencyInputTextWatcher = CurrencyTextWatcher(this)

    init {
        // Set numeric input (only numbers will show on keyboard)
        inputType = InputType.TYPE_CLASS_NUMBER

        addTextChangedListener(currencyInputTextWatcher)

        maxEms = 11
    }


    /**
     * Reading drops $, commas and dots, so "$1,234" gives 1234, and text with no digits gives
     * null.
     */
    var amount: Int?
        get() = text.toString().replace(Regex("[$,.]"), "").toIntOrNull()
        set(newAmount) {
          // Removing before adding keeps the watcher registered only once, even if it is already
          // attached.
          if(!isFocused) {
              // The watcher is attached (once) so the new value is formatted as currency.
              removeTextChangedListener(currencyInputTextWatcher)
              addTextChangedListener(currencyInputTextWatcher)
          }

          setText(newAmount?.run { this.toString() } ?: "")
        }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            removeTextChangedListener(currencyInputTextWatcher)
            addTextChangedListener(currencyInputTextWatcher)
        } else {
            removeTextChangedListener(currencyInputTextWatcher)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (text.isNullOrEmpty()) {
            // Empty text is replaced with a lone $, which runs this method again with non-empty
            // text.
            this.setText("\$")
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }
}
