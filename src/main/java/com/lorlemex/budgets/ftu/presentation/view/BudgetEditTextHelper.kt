/*
 * Turns an EditText into a whole-dollar amount field that reformats every edit as currency with no
 * cents and reports the parsed amount. The text watcher strips the money symbol and commas, parses
 * the digits into a Long, writes the formatted string back and then moves the cursor to where the
 * user was typing. Because setText fires the watcher again, formattedText is used to recognise
 * that echo, so the second pass only places the cursor.
 */
package com.lorlemex.budgets.ftu.presentation.view

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import com.lorlemex.data.util.MintFormatUtils

class BudgetEditTextHelper(private val editText: EditText) {
    /**
     * Where the cursor goes after reformatting, kept between watcher calls so the echo pass can
     * still clamp it and apply it.
     */
    private var cursorPos = 0
    /**
     * Last string this helper wrote into the field. It detects the watcher's own echo and supplies
     * the amount when new input can't be parsed.
     */
    private var formattedText = emptyText


    /**
     * Called with the parsed amount after each reformat of text that starts with the money symbol,
     * and with null when the field is cleared.
     */
    var amountListener: ((amount: Long?) -> Unit)? = null

    init {
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                editText.isActivated = true
                editText.isPressed = true
            }
        }
        // Raw input type brings up the numeric keyboard but still lets setText put the money
        // symbol and commas into the field.
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                val stringText = text?.toString()
                if (stringText.isNullOrEmpty() || stringText[0] == moneySymbol) {
                    if (stringText != formattedText) {
                        val amount = extractAmount(text, formattedText)
                        formattedText = amount?.let { MintFormatUtils.formatCurrencyNoCents(it) } ?: emptyText
                        // For example, typing one digit at start 4 gives 5; if formatting adds one
                        // more comma than the typed text had, the cursor moves to 6.
                        cursorPos = start + count
                        val numberOfCommasAdded = formattedText.count { it == delimiter } -
                                (stringText?.count { it == delimiter } ?: 0)
                        cursorPos += numberOfCommasAdded
                        // On an insertion, a cursor that would land just after a comma steps back
                        // in front of it.
                        if (count > before && cursorPos <= formattedText.length && formattedText[cursorPos - 1] == delimiter) {
                            cursorPos -= 1
                        }
                        editText.setText(formattedText)
                        amountListener?.invoke(amount)
                    }
                    // Clamps to the real text length, since the cursor was computed against
                    // formattedText.
                    if (cursorPos > editText.text.length) {
                        cursorPos = editText.text.length
                    } else if (cursorPos < 0) {
                        cursorPos = 0
                    }
                    editText.setSelection(cursorPos)
                } else {
                    // Text without a leading money symbol is reformatted, and setText then runs
                    // the watcher again on the new content.
                    val amount = extractAmount(text, formattedText)
                    val content = amount?.let { MintFormatUtils.formatCurrencyNoCents(it)  } ?: emptyText
                    editText.setText(content)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * Drops every money symbol and comma, then parses what is left. Empty input gives null. If
     * parsing fails, for example on too many digits for a Long, it parses defaultText instead, and
     * gives null if that fails as well.
     */
    private fun extractAmount(text: CharSequence?, defaultText: String? = null): Long? {
        val str = text?.fold(StringBuilder(), { acc, curr ->
            if (curr != moneySymbol && curr != delimiter) {
                acc.append(curr)
            } else {
                acc
            }
        })?.toString()
        return if (str.isNullOrEmpty()) {
            null
        } else {
            try {
                str.toLong()
            } catch (e: NumberFormatException) {
                extractAmount(defaultText)
            }
        }
    }

    /**
     * Has no fallback text, so an empty or unparsable field gives null.
     */
    fun getAmount() = extractAmount(editText.text)

    companion object {
        const val delimiter = ','
        const val moneySymbol = '$'
        const val emptyText = ""
    }
}
