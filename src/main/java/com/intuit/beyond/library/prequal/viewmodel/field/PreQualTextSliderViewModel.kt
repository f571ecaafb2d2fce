/*
 * Combines a slider and a text view model built from the same field: input is valid only when both
 * parts are, and empty when either part is.
 */
package com.intuit.beyond.library.prequal.viewmodel.field

import com.intuit.beyond.library.prequal.models.Field

class PreQualTextSliderViewModel(field: Field?) : PreQualBaseFieldViewModel(field) {
    var sliderViewModel = PreQualSliderFieldViewModel(field)
    var textViewModel = PreQualTextFieldViewModel(field)

    override fun isFieldInputValid(): Boolean {
        return sliderViewModel.isFieldInputValid() && textViewModel.isFieldInputValid()
    }

    override fun isFieldEmpty(): Boolean {
        return sliderViewModel.isFieldEmpty() || textViewModel.isFieldEmpty()
    }
}
