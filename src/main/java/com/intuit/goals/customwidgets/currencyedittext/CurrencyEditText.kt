/*
 * Numeric input for whole-dollar amounts. A CurrencyTextWatcher reformats typed digits, an empty
 * field becomes "$", and getAmount/setAmount convert between the text and an Int.
 */
package com.intuit.goals.customwidgets.currencyedittext

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import com.intuit.goals.customwidgets.autosizeedittext.AutosizeEditText

class CurrencyEditText @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AutosizeEditText(context, attributeSet, defStyleAttr) {

    private val currencyInputTextWatcher = CurrencyTextWatcher(this)

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        addTextChangedListener(currencyInputTextWatcher)
        maxEms = 11
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Removing before adding keeps the watcher registered only once even when focus events
        // repeat; losing focus detaches it.
        if (focused) {
            removeTextChangedListener(currencyInputTextWatcher)
            addTextChangedListener(currencyInputTextWatcher)
        } else {
            removeTextChangedListener(currencyInputTextWatcher)
        }
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (text.isNullOrEmpty()) setText("$")
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    fun getAmount(): Int? {
        // Strips the symbol, commas and dots, so "$1,234" gives 1234 and a bare "$" gives null.
        return text.toString().replace("[$,.]".toRegex(), "").toIntOrNull()
    }

    fun setAmount(newAmount: Int?) {
        // When unfocused, the watcher is reattached so the new value is still formatted, e.g. 1500
        // shows as "$1,500".
        if (!isFocused) {
            removeTextChangedListener(currencyInputTextWatcher)
            addTextChangedListener(currencyInputTextWatcher)
        }

        setText(newAmount?.toString() ?: "")
    }
}
