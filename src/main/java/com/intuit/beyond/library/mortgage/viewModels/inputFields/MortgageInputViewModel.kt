/*
 * Base view model for one mortgage form field. It holds the field's validation rules, the text to
 * display and the current error as LiveData. The companion factory picks a currency, date or plain
 * subclass from the validation type. Subclasses override getValue and setValue with their own
 * storage, and checkValidation and getInputType work on whichever subclass was created.
 */
package com.intuit.beyond.library.mortgage.viewModels.inputFields

import android.text.InputType
import androidx.lifecycle.MutableLiveData
import com.intuit.beyond.library.mortgage.objects.schema.ValidationsWrapper

open class MortgageInputViewModel protected constructor (validations: ValidationsWrapper?){

    private var value: String? = null

    var validations: ValidationsWrapper? = validations
    var errorMessage = MutableLiveData<String?>()
    var displayValue = MutableLiveData<String>()

    open fun getValue() : String? {
        return value
    }

    open fun setValue(newValue: String?) {
        value = newValue
        displayValue.value = value.orEmpty()
        errorMessage.value = null
    }

    /**
     * Runs the rules in list order and stops at the first failure, publishing that rule's message.
     * Returns true when there are no validations or no list.
     */
    fun checkValidation() : Boolean {
        var isValid = true

        validations?.validationList?.let {
            for (validation in it) {
                // getValue is open, so a currency field is checked against its stripped digit
                // string, not its formatted display.
                isValid = isValid && validation.checkValidation(getValue())
                if (!isValid) {
                    errorMessage.value = validation.message
                    return false
                }
            }
        }
        return isValid
    }

    /**
     * Maps the validation type to an Android keyboard class and falls back to plain text for null
     * or unknown types.
     */
    fun getInputType(): Int {
        return when(validations?.type) {
            "USAmountType" -> { InputType.TYPE_CLASS_NUMBER }
            "USDate" -> { InputType.TYPE_CLASS_DATETIME }
            else -> { InputType.TYPE_CLASS_TEXT }
        }
    }

    companion object {
        fun getInstance(validationsWrapper: ValidationsWrapper?): MortgageInputViewModel {
            // A matching non-null type means the wrapper itself is non-null, so the non-null
            // assertions here hold.
            return when(validationsWrapper?.type){
                "USAmountType" -> { MortgageCurrencyInputViewModel(validationsWrapper!!) }
                "USDate" -> { MortgageDateInputViewModel(validationsWrapper!!) }
                else -> { MortgageInputViewModel(validationsWrapper) }
            }
        }
    }
}
