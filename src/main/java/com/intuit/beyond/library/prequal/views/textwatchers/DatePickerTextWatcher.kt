/*
 * Removes every bullet character from a date field after an edit whenever the number of bullets is
 * anything other than four, then puts the cursor at the end.
 */
package com.intuit.beyond.library.prequal.views.textwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel

/**
 * [DatePickerTextWatcher] clears the placeholder dots from the date input once their count is no longer four.
 */
class DatePickerTextWatcher(
    val textInput: EditText?,
    val viewModel: PreQualBaseFieldViewModel?
) : TextWatcher {

    override fun afterTextChanged(input: Editable?) {
        // Text with no bullets returns at once, which also ends the second callback that setText
        // below triggers.
        if (input?.contains('\u2022') == true) {
            val dotList: CharSequence =
                input.filter { aChar ->
                    aChar == '\u2022'
                }
            // For example, deleting one of four placeholders leaves three, so all three are
            // removed and only the other characters remain.
            if (dotList.length != 4) {
                textInput?.setText(input.replace('\u2022'.toString().toRegex(), ""))
                textInput?.setSelection(textInput.text.length)
            }
        }
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }
}
