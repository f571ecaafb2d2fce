/*
 * Rewrites an EditText's content on every change into a "$"-prefixed whole number with US digit
 * grouping, then moves the cursor to the end.
 */
package com.intuit.goals.customwidgets.currencyedittext

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import java.math.BigInteger
import java.text.NumberFormat
import java.util.Locale

class CurrencyTextWatcher(private val textInput: EditText?) : TextWatcher {

    override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {}

    @SuppressLint("LongLogTag")
    override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {

        // Detaching first stops the setText below from calling this watcher again. It is re-added
        // after the try, so a failed parse still leaves it attached.
        textInput?.removeTextChangedListener(this)

        try {
            // All symbols are removed before parsing, so "$1,2345" becomes 12345 and is shown as
            // "$12,345"; an empty result clears the field.
            val formatted = input.toString().replace("[$,.]".toRegex(), "")
            if (!TextUtils.isEmpty(formatted)) {
                val inputText = formatCurrency(BigInteger(formatted).toLong())
                textInput?.setText(inputText)
            } else {
                textInput?.setText("")
            }

            textInput?.text?.let {
                textInput.setSelection(it.length)
            }

        } catch (nfe: Exception) {
            Log.e("CurrencyTextWatcher", "formatError: ${nfe.message}")
        }

        textInput?.addTextChangedListener(this)
    }

    private fun formatCurrency(value: Long): String {
        return "$" + formatNaturalNumber(value)
    }

    private fun formatNaturalNumber(value: Long): String {
        return NumberFormat.getNumberInstance(Locale.US).format(value)
    }

}
