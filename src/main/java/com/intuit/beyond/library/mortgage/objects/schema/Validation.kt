/*
 * Checks an input string against one validation rule. checkValidation dispatches on type: min and
 * max compare input and param as doubles, date needs strict MM/yyyy, required rejects null or
 * empty input, and other types pass.
 */
package com.intuit.beyond.library.mortgage.objects.schema

import com.intuit.beyond.library.util.safeLet
import java.text.SimpleDateFormat
import java.util.Locale

data class Validation(
    var type: String? = null,
    var param: String? = null,
    var message: String? = null
) {

    fun checkValidation(input: String?): Boolean {
        return when (this.type) {
            "date" -> checkDateValidation(input)
            "min" -> checkMinValidation(getDouble(input))
            "max" -> checkMaxValidation(getDouble(input))
            "required" -> !input.isNullOrEmpty()
            else -> true
        }
    }

    private fun checkMaxValidation(inputDouble: Double?): Boolean {
        return checkValue(inputDouble) { inputVal, paramVal -> inputVal <= paramVal }
    }

    private fun checkMinValidation(inputDouble: Double?): Boolean {
        return checkValue(inputDouble) { inputVal, paramVal -> inputVal >= paramVal }
    }

    private fun checkValue(inputVal: Double?, compare: (Double, Double) -> Boolean): Boolean {
        // getDouble yields null for a missing or non-numeric param or input, and a null safeLet
        // result makes the check fail.
        return safeLet(getDouble(param), inputVal) { paramVal, inputVal -> compare(inputVal, paramVal) } ?: false
    }

    private fun getDouble(inputString: String?): Double? {
        return inputString?.toDoubleOrNull()
    }

    private fun checkDateValidation(inputString: String?): Boolean {
        if (inputString == null) return false
        return try {
            // Non-lenient parsing rejects month 13, but parse ignores trailing text and accepts
            // short years, so the split check is still needed.
            SimpleDateFormat("MM/yyyy", Locale.US)
                .apply { isLenient = false }
                .parse(inputString)
            strictFormattingCheck(inputString)
        } catch (e: Exception) {
            false
        }
    }

    private fun strictFormattingCheck(inputString: String?): Boolean {
        if (inputString == null) return false
        val parts = inputString.split("/")
        // Example: "03/2024" passes, "3/24" fails on year length and "03/2024/1" fails on part
        // count.
        return parts.size == 2 && parts[1].length == 4 && parts[0].length <= 2
    }

}
