package com.intuit.beyond.library.prequal.viewmodels.field

import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Option
import org.apache.commons.lang3.StringUtils

class PreQualTilesViewModel (
    field: Field?
) : PreQualBaseFieldViewModel(field) {

    var options : List<Option>? = field?.options
    var labelText: String? = field?.label

    /**
     * Update the mapping context value with the value of the option at the given position.
     */
    fun updateChosenValue(position: Int) {
        // A position outside the options, or null options, sets the value to null, which makes the
        // field invalid.
        mappingContextValue = options?.getOrNull(position)?.value
    }

    override fun isFieldInputValid(): Boolean = mappingContextValue != null

    override fun isFieldEmpty(): Boolean {
        // Both a null value and an empty string count as empty.
        return StringUtils.isEmpty(mappingContextValue)
    }

}
