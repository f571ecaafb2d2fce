/*
 * Holds a currency amount typed by the user, keeping the bare digit string as the stored value and
 * a formatted string as the displayed text. setValue strips currency symbols with MortgageUtils,
 * rejects anything non-numeric, and formats the rest with SPPUtils. checkValidation in the base
 * class reads this stored value through the overridden getValue.
 */
package com.intuit.beyond.library.mortgage.viewModels.inputFields

import com.intuit.beyond.library.mortgage.MortgageUtils
import com.intuit.beyond.library.mortgage.objects.schema.ValidationsWrapper
import com.intuit.beyond.library.prequal.SPPUtils
import org.apache.commons.lang3.StringUtils

class MortgageCurrencyInputViewModel(validations: ValidationsWrapper) : MortgageInputViewModel(validations) {

    private var value: String? = null

    override fun getValue(): String? {
        return value
    }

    override fun setValue(newValue: String?) {
        val cleanNewValue = newValue?.let { MortgageUtils.removeCurrencySymbols(it) }
        var nextDisplayValue = newValue
        // StringUtils.isNumeric accepts only digits, so a sign or decimal point clears the stored
        // value and shows the raw text unchanged.
        if(cleanNewValue.isNullOrEmpty() || !StringUtils.isNumeric(cleanNewValue)) {
            value = null
            displayValue.value = newValue.orEmpty()
            errorMessage.value = null
            return
        }

        try {
            val formatted = SPPUtils.formatCurrency(
                cleanNewValue.toLong())
            // If the digits match the stored value but the raw text is shorter than the formatted
            // text, the user removed a formatting character, so the raw text is kept.
            val didDelete = this.value == cleanNewValue && newValue.orEmpty().length < formatted.length
            nextDisplayValue = if (didDelete) { newValue.orEmpty() } else { formatted }
        } catch (e: Exception) {
            // keep the raw input as the display value
        }

        displayValue.value = nextDisplayValue
        this.value = cleanNewValue
        errorMessage.value = null
    }
}
