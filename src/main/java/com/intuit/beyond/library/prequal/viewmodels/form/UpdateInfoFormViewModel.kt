/*
 * Turns the form's body fields into a list of typed field view models, with one entry for each
 * field whose input type matches one of five known strings. The other methods work on that list:
 * they check that every field is valid, tell each field to write into the partner form, and read
 * the loan amount and purpose. The list is filled during construction, after the base class has
 * been set up with the form.
 */
package com.intuit.beyond.library.prequal.viewmodels.form

import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSeparatorViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSliderFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextSliderViewModel

class UpdateInfoFormViewModel(form: Form?) : BaseFormViewModel(form) {

    /**
     * This is declared before the init block so it already exists when setUpBodyFields adds to it;
     * if the order were reversed, add would run on an uninitialized property.
     */
    val fieldViewModels: MutableList<PreQualBaseFieldViewModel> = ArrayList()

    init {
        setUpBodyFields()
    }

    private fun setUpBodyFields() {
        // Fields with a null or unknown input type are skipped. The list keeps the order of
        // bodyFields, so a null bodyFields leaves it empty.
        bodyFields?.forEach { field ->
            field.inputType?.let { fieldInputType ->
                when (fieldInputType) {
                    "SLIDER" -> {
                        fieldViewModels.add(PreQualSliderFieldViewModel(field))
                    }
                    "SEPARATOR" -> {
                        fieldViewModels.add(PreQualSeparatorViewModel(field))
                    }
                    "SLIDER_TEXT" -> {
                        fieldViewModels.add(PreQualTextSliderViewModel(field))
                    }
                    "TEXT" -> {
                        fieldViewModels.add(PreQualTextFieldViewModel(field))
                    }
                    "DROPDOWN" -> {
                        fieldViewModels.add(PreQualDropdownFieldViewModel(field))
                    }
                }
            }
        }
    }

    fun allFieldsValid(): Boolean {
        // The getter of each field is read before the && so no field is skipped after an earlier
        // failure. An empty list returns true.
        var isValid = true
        fieldViewModels.forEach { fieldViewModel ->
            isValid = fieldViewModel.isFieldInputValid && isValid
        }
        return isValid
    }

    fun updatePartnerApplication() {
        fieldViewModels.forEach { fieldViewModel ->
            fieldViewModel.updatePartnerForm()
        }
    }

    fun getLoanDetails(): Map<String, String>? {
        // Only the first dropdown and the first text slider are used; any later ones of the same
        // type are ignored.
        val pickerDetails = fieldViewModels.filterIsInstance<PreQualDropdownFieldViewModel>().firstOrNull()
        val sliderDetails =
            fieldViewModels.filterIsInstance<PreQualTextSliderViewModel>().firstOrNull()
        val formValues = mutableMapOf<String, String>()
        sliderDetails?.let {
            formValues["offer_amount"] = it.mappingContextValue
        }
        pickerDetails?.let {
            formValues["offer_purpose"] = it.mappingContextValue
        }
        // With only a text slider present, the result is {"offer_amount" to its value}. With
        // neither present it is null, not an empty map.
        return if (formValues.isEmpty()) null else formValues
    }

}
