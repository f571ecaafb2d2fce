/*
 * Keeps the '•' placeholder in an EditText only when exactly four bullets are present; any other
 * count strips every bullet and puts the cursor at the end.
 */
package com.intuit.beyond.library.prequal.textwatchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel

class DatePickerTextWatcher(val textInput: EditText?,
                            val viewModel: PreQualBaseFieldViewModel?) : TextWatcher {

    override fun afterTextChanged(input: Editable?) {
        if (input != null && input.contains('•')) {
            val text = StringBuilder()
            input.forEach {
                if (it == '•') {
                    text.append(it)
                }
            }
            // For example, three bullets in "12•••" yield "12"; setText re-enters this method,
            // which then finds no bullet and stops.
            if (text.length != 4) {
                textInput?.setText(Regex("•").replace(input,""))
                textInput?.setSelection(textInput.text.length)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
