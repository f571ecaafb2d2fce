/*
 * Stores and displays a date string of at most seven characters, keeping the previous value when a
 * longer string arrives.
 */
package com.intuit.beyond.library.mortgage.viewModels.inputFields

import com.intuit.beyond.library.mortgage.objects.schema.ValidationsWrapper

class MortgageDateInputViewModel(validationsWrapper: ValidationsWrapper): MortgageInputViewModel(validationsWrapper) {
    private var value: String? = ""

    override fun getValue(): String? {
        return value
    }

    override fun setValue(newVal: String?) {
        newVal?.let {
            // Input longer than seven characters is refused by restoring the prior value to the
            // display. Null input changes neither field.
            if(it.length > 7) {
                displayValue.value = value
            }
            else {
                value = it
                displayValue.value = it
            }
        }
        errorMessage.value = null
    }
}
