package com.intuit.goals.common.presentation.component.currencyedittext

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

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(chars: CharSequence?, start: Int, count: Int, after: Int) {}

    @SuppressLint("LongLogTag")
    override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {
        // Unregister self before we change the text (which will recursively call this
        // method again).
        textInput?.removeTextChangedListener(this)
        try {
            // The regex in replaceAll will need to be changed if we're dealing with a different
            // currency than the US Dollar.
            val originalString = input.toString().replace(Regex("[$,]"), "")

            if (!TextUtils.isEmpty(originalString)) {
                // Example: "$1,2345" -> "12345" -> "$12,345".
                val formattedString = formatCurrency(BigInteger(originalString).toLong())
                textInput?.setText(formattedString)
            } else {
                // Text that was only "$" becomes empty, and CurrencyEditText puts "$" back.
                textInput?.setText("")
            }

            textInput?.text?.let {
                // setText resets the cursor, so it is moved back to the end.
                textInput.setSelection(it.length)
            }
        } catch (e: Exception) {
            // The watcher is still re-registered after a failure, because the add comes after the
            // try.
            Log.e("CurrencyTextWatcher", "formatError: ${e.message}")
        }

        // Registers this text watcher again to this EditText because the formatted string has
        // been generated and inserted into the EditText.
        textInput?.addTextChangedListener(this)
    }

    private fun formatCurrency(input: Long): String {
        return "$" + formatNaturalNumber(input)
    }

    private fun formatNaturalNumber(input: Long): String {
        // Locale.US fixes comma grouping whatever the device locale is. Example: 1234567 ->
        // "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(input)
    }
}
