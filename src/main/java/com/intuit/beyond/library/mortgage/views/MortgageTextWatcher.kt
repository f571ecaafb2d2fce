/*
 * After every edit, sends an input field's text to its view model for reformatting, then moves the
 * cursor by the change in text length so it stays beside the same characters.
 */
package com.intuit.beyond.library.mortgage.views

import android.text.Editable
import android.text.TextWatcher
import com.intuit.beyond.library.util.safeLet
import kotlin.math.max
import kotlin.math.min

class MortgageTextWatcher(private val inputField: MortgageInputField) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The listener is removed first so that the view model's rewrite of the text does not call
        // afterTextChanged again. It is re-added in the last step.
        inputField.removeTextListener()
        // The cursor position is read before the view model rewrites the text.
        val origPos = inputField.getSelectedPosition()
        inputField.viewModel?.setValue(s?.toString())
        inputField.setSelectedPosition(getCursorTargetPosition(origPos, s?.length))
        inputField.setupTextListener()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    private fun getOffsetInPosition(originalLength: Int?): Int{
        val modifiedLength = inputField.viewModel?.displayValue?.value?.length

        return safeLet(originalLength, modifiedLength){ original, modified ->
           modified - original
        } ?: 0
    }

    /**
     * For example, with the cursor at 4 in "1000" (length 4) reformatted to "1,000" (length 5),
     * the offset is 1 and the target is 5, which is then clamped to the range 0 to 5. A missing
     * position gives 0.
     */
    private fun getCursorTargetPosition(originalPosition: Int?, originalLength: Int?): Int{
        val targetPosition = originalPosition?.let { it + getOffsetInPosition(originalLength) } ?: 0
        return max(0,
            min(
                targetPosition,
                inputField.viewModel?.displayValue?.value?.length  ?: 0
            )
        )
    }
}
