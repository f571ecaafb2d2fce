/*
 * Writes the value of the tapped tile's option into the mapping context, which then decides
 * validity and emptiness.
 */
package com.intuit.beyond.library.prequal.viewmodel.field

import com.intuit.beyond.library.prequal.models.Field
import com.intuit.beyond.library.prequal.models.Option
import org.apache.commons.lang3.StringUtils

class PreQualTilesViewModel(field: Field?) : PreQualBaseFieldViewModel(field) {
    var options: List<Option>? = field?.options
    var labelText: String? = field?.label


    /**
     * Updates the MappingContext with the value of the option at the given position.
     */
    fun updateChosenValue(position: Int) {
        val value = options?.get(position)?.value
        setMappingContextValue(value)
    }

    override fun isFieldInputValid(): Boolean {
       return getMappingContextValue() != null
    }

    override fun isFieldEmpty(): Boolean {
        // An empty string counts as empty here yet still passes isFieldInputValid, which only
        // checks for null.
        return StringUtils.isEmpty(getMappingContextValue())
    }
}
