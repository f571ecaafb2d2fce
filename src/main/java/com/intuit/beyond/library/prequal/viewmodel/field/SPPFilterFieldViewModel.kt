/*
 * Tracks a filter choice among a field's options, keyed by each option's key. The selected index
 * drives validity and the current filter, while a chosen key maps to that option's value in
 * mappingContextValue.
 */
package com.intuit.beyond.library.prequal.viewmodel.field

import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Option

class SPPFilterFieldViewModel(field: Field?) : SPPBaseFieldViewModel(field) {
    private var selectedOptionIndex = -1
    val options: List<Option>? = field?.options

    fun setSelectedOptionIndex(selectedFilterValue: String) {
        // indexOf gives -1 for an unknown key, which makes isFieldInputValid false and
        // getCurrentFilter null.
        selectedOptionIndex = getFilterTitlesFromOptions(options).indexOf(selectedFilterValue)
    }

    override fun isFieldEmpty(): Boolean = false
    override fun isFieldInputValid(): Boolean = selectedOptionIndex != -1

    fun updateChosenValue(chosenValue: String) {
        if (isValidChosenValue(chosenValue)) {
            // A key that is not among the options leaves mappingContextValue unchanged, and when
            // keys repeat the first option's value wins.
            mappingContextValue = options?.filter { it.key ==  chosenValue }?.firstOrNull()?.value
        }
    }

    fun isValidChosenValue(chosenValue: String) =
        getFilterTitlesFromOptions(options).contains(chosenValue)


    fun getFilterTitlesFromOptions(options: List<Option>?): List<String> {
        val filterValues = mutableListOf<String>()
        options?.forEach { filterValue ->
            filterValues.add(filterValue.key)
        }
        return filterValues
    }

    fun getCurrentFilter(): String? = getFilterTitlesFromOptions(options).getOrNull(selectedOptionIndex)

}
