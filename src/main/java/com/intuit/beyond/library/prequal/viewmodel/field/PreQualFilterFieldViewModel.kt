/*
 * Tracks a filter selection among options matched by key and stores the chosen option's value in
 * the mapping context; input is valid only after a known key is selected, and the field never
 * counts as empty.
 */
package com.intuit.beyond.library.prequal.viewmodel.field

import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Option

class PreQualFilterFieldViewModel(field: Field?) : PreQualBaseFieldViewModel(field) {

    private var selectedOptionIndex: Int = EMPTY_INDEX
    val options: List<Option>? = field?.options

    fun setSelectedOptionIndex(selectedFilterValue: String) {
        // An unknown key gives indexOf's -1, which equals EMPTY_INDEX and so marks the field
        // invalid again.
        selectedOptionIndex = getFilterTitlesFromOptions(options).indexOf(selectedFilterValue)
    }


    override fun isFieldInputValid(): Boolean {
        return selectedOptionIndex != EMPTY_INDEX
    }

    /**
     * Saves the value of the option whose key matches the chosen value to the MappingContext.
     */
    fun updateChosenValue(chosenValue: String) {
        if (isValidChosenValue(chosenValue)) {
            // With duplicate keys, find takes the first match.
            val value: String? = options?.find { option ->
                option.key == chosenValue
            }?.value
            setMappingContextValue(value)
        }
    }

    fun isValidChosenValue(chosenValue: String): Boolean {
        return getFilterTitlesFromOptions(options).contains(chosenValue)
    }

    fun getFilterTitlesFromOptions(options: List<Option>?): MutableList<String> {
        val keyList = mutableListOf<String>()
        options?.forEach { option -> keyList.add(option.key) }
        return keyList
    }

    fun getCurrentFilter(): String? {
        // getOrNull turns EMPTY_INDEX or an out-of-range index into null instead of throwing.
        return getFilterTitlesFromOptions(options).getOrNull(selectedOptionIndex)
    }

    override fun isFieldEmpty() = false

    companion object {
        const val EMPTY_INDEX = -1
    }
}
