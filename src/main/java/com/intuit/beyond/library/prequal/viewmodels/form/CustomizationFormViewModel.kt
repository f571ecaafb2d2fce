/*
 * Builds field view models for a customization form from the base form's body fields, plus one
 * scroll-card view model for each detail entry. Both lists are filled once in init and then read
 * by callers. allFieldsValid checks every field's input, and updatePartnerApplication writes the
 * values back by calling each field's updatePartnerForm.
 */
package com.intuit.beyond.library.prequal.viewmodels.form

import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSeparatorViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualSliderFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextSliderViewModel

class CustomizationFormViewModel(
    form: Form?
) : BaseFormViewModel(form) {
    val fieldViewModels: MutableList<PreQualBaseFieldViewModel> = mutableListOf()
    val scrollCardsViewModels: MutableList<PreQualScrollCardsViewModel> = mutableListOf()
    init {
    setUpBodyFields()
    setUpAdditionalInfoViews(form?.details)
    }

    private fun setUpBodyFields() {
        for (field in bodyFields.orEmpty()) {
            field.inputType?.let {
                // Dispatches on the inputType string. A null type or any other string, such as
                // TILES, adds nothing, so the list keeps the order of bodyFields minus the skipped
                // fields.
                when (it) {
                    "TEXT" -> fieldViewModels.add(PreQualTextFieldViewModel(field))
                    "SLIDER" -> fieldViewModels.add(PreQualSliderFieldViewModel(field))
                    "SLIDER_TEXT" -> fieldViewModels.add(PreQualTextSliderViewModel(field))
                    "DROPDOWN" -> fieldViewModels.add(PreQualDropdownFieldViewModel(field))
                    "SEPARATOR" -> fieldViewModels.add(PreQualSeparatorViewModel(field))
                    else -> {}
                }
            }
        }
    }

    private fun setUpAdditionalInfoViews(additionalInfoList: List<AdditionalInfo>?) {
        additionalInfoList?.forEach{
            // Uses the default flags, while the landing form asks for the background to be
            // removed.
            scrollCardsViewModels.add(PreQualScrollCardsViewModel(it))
        }
    }

    fun allFieldsValid(): Boolean {
        var isCompleted = true
        for (field in fieldViewModels) {
            // The field call comes before the &&, so every field is checked even after one fails;
            // an empty list returns true.
            isCompleted = field.isFieldInputValid() && isCompleted
        }
        return isCompleted
    }

    fun updatePartnerApplication() {
        for (field in fieldViewModels) {
            field.updatePartnerForm()
        }
    }
}
