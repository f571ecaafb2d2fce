/*
 * Builds a slider view model and a text view model from the same Field, so that one input drives
 * two widgets.
 */
package com.intuit.beyond.library.prequal.viewmodels.field

import com.intuit.beyond.library.prequal.models.Field

class PreQualTextSliderViewModel(
    field: Field?
) : PreQualBaseFieldViewModel(field) {
    var sliderViewModel = PreQualSliderFieldViewModel(field)
    var textViewModel = PreQualTextFieldViewModel(field)

    override fun isFieldInputValid(): Boolean {
        return sliderViewModel.isFieldInputValid() && textViewModel.isFieldInputValid()
    }

    override fun isFieldEmpty(): Boolean {
        // The pair counts as empty if either half is empty, but it is valid only when both halves
        // are valid.
        return (sliderViewModel.isFieldEmpty() || textViewModel.isFieldEmpty())
    }
}
