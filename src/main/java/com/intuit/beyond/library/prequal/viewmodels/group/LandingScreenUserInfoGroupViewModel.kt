/*
 * Builds one display line for a group of fields: the first field's label followed by the values of
 * all fields, read from the shared partner form instance. Each value is formatted by its mapping
 * context and data type. Construction fills label and value first and then derives groupText and
 * shouldBeDisplayed from them. A required field with no stored value marks the group invalid.
 */
package com.intuit.beyond.library.prequal.viewmodels.group

import android.util.Log

import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.PartnerApplicationFormInstance
import com.intuit.beyond.library.prequal.utils.PrequalUtils

class LandingScreenUserInfoGroupViewModel(group: List<Field>) {

    private var label = ""
    var value = ""
    var isFieldInputValid = true
    var groupText = ""
    var shouldBeDisplayed = true

    init {
        setGroupTextLabel(group)
        setGroupTextValue(group)
        // For a first-field label "Income" and a value "$5,000", groupText is "Income: $5,000".
        groupText = label + value
        // The group is hidden when no field produced a value, including when no partner form
        // instance exists.
        shouldBeDisplayed = !value.isBlank()
    }

    /**
     * Uses the label of the first field in the group; if that label is null or blank the label stays empty
     */
    private fun setGroupTextLabel(group: List<Field>) {
        if (group.isNotEmpty() && !group[0].label.isNullOrBlank()) {
            label = group[0].label + ": "
        }
    }

    /**
     * Concatenates the group text values together, skipping null or blank values; a missing required value
     * marks the group input as invalid
     */
    private fun setGroupTextValue(group: List<Field>) {
        val partnerFormInstance = PartnerApplicationFormInstance.getInstance()
        // If getInstance returns null, value stays empty and isFieldInputValid stays true.
        partnerFormInstance?.let { instance ->
            for (i in group.indices) {
                val groupFieldValue = instance.getFieldValue(group[i].mappingContext)
                if (!groupFieldValue.isNullOrBlank()) {
                    // A space goes before every non-blank value except the first field's, even
                    // when earlier values were blank. ADDRESS "A" and CITY "C" followed by "S"
                    // give "A, C,S"-style text: "A, C, S".
                    if (i != 0) {
                        value += " "
                    }
                    // The SSN branch formats the whole accumulated value, not just this field's
                    // part.
                    when (group[i].mappingContext) {
                        "CITY" -> value += "$groupFieldValue,"
                        "ADDRESS" -> value += "$groupFieldValue,"
                        "SSN" -> value = PrequalUtils.formatSSN(value + groupFieldValue, true)
                        "EMPLOYMENT_STATUS" -> value += PrequalUtils.getKeyFromMappingContextValue(
                            group[i],
                            groupFieldValue
                        )
                        "HOUSING_STATUS" -> value += PrequalUtils.getKeyFromMappingContextValue(
                            group[i],
                            groupFieldValue
                        )
                        "HIGHEST_DEGREE_OBTAINED" -> value += PrequalUtils.getKeyFromMappingContextValue(
                            group[i],
                            groupFieldValue
                        )
                        else -> value += groupFieldValue
                    }
                    // DATE and CURRENCY also reformat the whole accumulated value, so they assume
                    // this field is the only text in it.
                    if (group[i].dataType != null) {
                        when (group[i].dataType) {
                            "DATE" -> value =
                                PrequalUtils.formatDateFromPartnerFormat(value, group[i].type)
                            "CURRENCY" -> {
                                try {
                                    // Any fraction is truncated before formatting: "1234.99"
                                    // becomes 1234. If the value can't be parsed, it is logged and
                                    // left unformatted.
                                    value = PrequalUtils.formatCurrency(value.toDouble().toLong())
                                } catch (exception: NumberFormatException) {
                                    Log.e("UserInfoGroupViewModel", "Number format exception:${exception.message}")
                                }
                            }
                        }
                    }
                } else if (group[i].isRequired) {
                    // This is never set back to true, so one blank required field keeps the whole
                    // group invalid.
                    isFieldInputValid = false
                }
            }
        }
    }
}
