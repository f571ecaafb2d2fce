/*
 * Builds one field view model for each body field of a form, choosing the type from the field's
 * inputType string, and one scroll-card view model for each entry in the form's details. Both
 * lists are filled once in init. allFieldsValid checks the input of every field view model, and
 * updatePartnerApplication passes each one's input on through updatePartnerForm. A field whose
 * inputType is null or not one of the five handled strings gets no view model, so it is neither
 * validated nor written.
 */
package com.intuit.beyond.library.prequal.viewmodel.form

import com.intuit.beyond.library.prequal.models.AdditionalInfo
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.prequal.viewmodel.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualBaseFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualDropdownFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSeparatorViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualSliderFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.viewmodel.field.PreQualTextSliderViewModel

class CustomizationFormViewModel(form: Form?) : BaseFormViewModel(form) {
    /**
     * Filled in body-field order, skipping fields that have no matching inputType.
     */
    val fieldViewModels = mutableListOf<PreQualBaseFieldViewModel>()
    val scrollCardsViewModels = mutableListOf<PreQualScrollCardsViewModel>()


    init {
        setUpBodyFields()
        // A null form or null details leaves scrollCardsViewModels empty.
        setUpAdditionalInfoViews(form?.details)
    }

    private fun setUpBodyFields() {
        for (field in getBodyFields()) {
            field.inputType?.let {
                // The match is exact and case-sensitive, so for example "slider" or "TILES" adds
                // nothing.
                when (it) {
                    "SLIDER" ->
                        fieldViewModels.add(PreQualSliderFieldViewModel(field))
                    "TEXT" ->
                        fieldViewModels.add(PreQualTextFieldViewModel(field))
                    "SEPARATOR" ->
                        fieldViewModels.add(PreQualSeparatorViewModel(field))
                    "DROPDOWN" ->
                        fieldViewModels.add(PreQualDropdownFieldViewModel(field))
                    "SLIDER_TEXT" -> fieldViewModels.add(
                        PreQualTextSliderViewModel(field)
                    )
                }
            }

        }
    }

    private fun setUpAdditionalInfoViews(additionalInfoList: List<AdditionalInfo>?) {
        additionalInfoList?.let {
            for (additionalInfo in it) {
                scrollCardsViewModels.add(
                    PreQualScrollCardsViewModel(
                        additionalInfo
                    )
                )
            }
        }
    }

    fun allFieldsValid(): Boolean {
        var isFieldValid = true
        // every field is validated, even after one has failed
        for (field in fieldViewModels) {
            // isFieldInputValid is called before the && so short-circuiting cannot skip it. For
            // fields valid, invalid, valid the running result goes true, false, false. An empty
            // list returns true.
            isFieldValid = field.isFieldInputValid() && isFieldValid
        }
        return isFieldValid
    }

    fun updatePartnerApplication() {
        for (field in fieldViewModels) {
            // Covers exactly the fields in fieldViewModels, the same ones allFieldsValid checks.
            field.updatePartnerForm()
        }
    }


}
