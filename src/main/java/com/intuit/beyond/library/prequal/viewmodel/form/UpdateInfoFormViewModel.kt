package com.intuit.beyond.library.prequal.viewmodel.form

import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSeparatorViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSliderFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextSliderViewModel

/**
 * Holds the field view models for the body content of the update info form
 */
class UpdateInfoFormViewModel(form: Form?) : BaseFormViewModel(form) {

    val fieldViewModels: MutableList<PreQualBaseFieldViewModel> = mutableListOf()

    /**
     * Property initializers and init blocks run in textual order. fieldViewModels must be declared
     * above this block, or it is still null when fields are added.
     */
    init {
        setUpBodyFields()
    }

    /**
     * Initialize fieldViewModels with field view model elements from field response object.
     * This method verifies the input type from field response and then creates and adds appropriate
     * field view model according to that input type.
     */
    private fun setUpBodyFields() {
        // Fields with a null or unrecognised inputType are skipped. The view models keep the order
        // of bodyFields.
        bodyFields?.forEach { field ->
            when (field.inputType ?: return@forEach) {
                "SLIDER" -> {
                    fieldViewModels.add(PreQualSliderFieldViewModel(field))
                }
                "TEXT" -> {
                    fieldViewModels.add(PreQualTextFieldViewModel(field))
                }
                "SEPARATOR" -> {
                    fieldViewModels.add(PreQualSeparatorViewModel(field))
                }
                "DROPDOWN" -> {
                    fieldViewModels.add(PreQualDropdownFieldViewModel(field))
                }
                "SLIDER_TEXT" -> {
                    fieldViewModels.add(PreQualTextSliderViewModel(field))
                }
            }
        }
    }

    /**
     * Returns true if all field elements present in fieldViewModels are valid else returns false.
     * Every field is validated, even after an invalid one was found.
     */
    fun allFieldsValid(): Boolean {
        var allValid = true
        // The validation call comes first so that && never short-circuits it. Swapping the
        // operands would skip the fields after the first invalid one.
        fieldViewModels.forEach { allValid = it.isFieldInputValid() && allValid }
        return allValid
    }


    /**
     * Iterate over each field in the form and let it update the partner form.
     */
    fun updatePartnerApplication() {
        fieldViewModels.forEach { it.updatePartnerForm() }
    }

    /**
     * Extract values from the fields and return it.
     * The values are returned as a map with "offer_amount" taken from the first text slider field
     * and "offer_purpose" taken from the first dropdown field, or null if neither is present
     */
    fun getLoanDetails(): Map<String, String>? {
        // Only the first dropdown and the first text slider are read. Any later ones are ignored.
        val dropdownField = fieldViewModels.filterIsInstance<PreQualDropdownFieldViewModel>().firstOrNull()
        val sliderField = fieldViewModels.filterIsInstance<PreQualTextSliderViewModel>().firstOrNull()
        val resultMap = mutableMapOf<String, String>()
        sliderField?.run { resultMap["offer_amount"] = mappingContextValue }
        dropdownField?.run { resultMap["offer_purpose"] = mappingContextValue }
        // Returns null rather than an empty map when neither field exists.
        return resultMap.run { if (resultMap.isEmpty()) null else resultMap }
    }
}
