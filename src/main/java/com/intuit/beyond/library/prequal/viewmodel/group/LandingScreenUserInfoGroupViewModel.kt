/*
 * Builds the one-line summary shown for a group of form fields on the landing screen: the first
 * field's label, followed by the values of all the fields in the group. The values come from the
 * shared PartnerApplicationFormInstance, looked up by each field's mappingContext. The constructor
 * builds the label first, then the value, then joins the two, so all state is final once
 * construction ends. If getInstance() returns null, value stays empty and the group is marked as
 * not displayed. A required field with no value clears isFieldInputValid.
 */
package com.intuit.beyond.library.prequal.viewmodel.group

import android.util.Log

import com.intuit.beyond.library.prequal.PrequalUtils
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.shared.PartnerApplicationFormInstance

class LandingScreenUserInfoGroupViewModel(group: List<Field>) {
    var groupText = ""
    private var label = ""
    var value = ""
    var isFieldInputValid = true
    var shouldBeDisplayed = true

    init {
        setGroupTextLabel(group)
        setGroupTextValue(group)
        // The label comes before the value, so "Income: " and "$5,000" give "Income: $5,000".
        groupText = label + value
        // A group whose fields all have blank values is hidden, even if it has a label.
        shouldBeDisplayed = value.isNotBlank()
    }

    private fun setGroupTextLabel(group: List<Field>) {
        // Only the first field's label is used. If it is blank, groupText is just the value.
        if (group.isNotEmpty() && !group[0].label.isNullOrBlank()) {
            label = group[0].label + ": "
        }
    }

    private fun setGroupTextValue(group: List<Field>) {
        PartnerApplicationFormInstance.getInstance()?.also {
            for (fieldNumber in group.indices) {
                // This local value hides the property, which is why the appends below use
                // this.value.
                val value = it.getFieldValue(group[fieldNumber].mappingContext)

                if (!value.isNullOrBlank()) {
                    // if not first field of group, add a space
                    if (fieldNumber != 0) {
                        // The space depends on the field's position, not on whether earlier fields
                        // had values, so a blank field 0 leaves a leading space.
                        this.value += " "
                    }

                    when (group[fieldNumber].mappingContext) {
                        "HOUSING_STATUS", "HIGHEST_DEGREE_OBTAINED", "EMPLOYMENT_STATUS" -> {
                            this.value += PrequalUtils.getKeyFromMappingContextValue(
                                group[fieldNumber],
                                value
                            )
                        }
                        "ADDRESS", "CITY" -> {
                            // Gives text such as "1 Main St, Springfield," once the next field's
                            // leading space is added.
                            this.value += value + ","
                        }
                        "SSN" -> {
                            // The SSN formatter is given the whole accumulated string, not only
                            // this field's value.
                            this.value =
                                PrequalUtils.formatSSN(this.value + value, true)
                        }
                        else -> {
                            this.value += value
                        }
                    }

                    // handle the special cases for number formatting like currency and date
                    when (group[fieldNumber].dataType) {
                        "CURRENCY" -> try {
                            // The whole accumulated value is parsed, and the fraction is dropped:
                            // "1234.99" becomes 1234 before formatting. If the text does not
                            // parse, value is left as it was.
                            this.value = SPPUtils.formatCurrency(this.value.toDouble().toLong())
                        } catch (e: NumberFormatException) {
                            Log.e("UserInfoGroupViewModel", "Number format exception:" + e.message)
                        }

                        "DATE" -> {
                            this.value = SPPUtils.formatDateFromPartnerFormat(
                                this.value,
                                group[fieldNumber].type
                            )
                        }
                    }
                }
                // if it is a required input
                else if (group[fieldNumber].isRequired) {
                    // This flag is only ever set to false, never back to true.
                    isFieldInputValid = false
                }
            }
        }
    }
}
