/*
 * Combines a slider and a text view model built from the same field. Input is valid only if both
 * are valid, and the field counts as empty if either one is empty.
 */
package com.intuit.beyond.library.prequal.viewmodel.field

import com.intuit.beyond.library.prequal.models.Field

class SPPTextSliderViewModel(field: Field?) : SPPBaseFieldViewModel(field) {

    var sliderViewModel: SPPSliderFieldViewModel
    var textViewModel: SPPTextFieldViewModel

    init {
        sliderViewModel = SPPSliderFieldViewModel(field)
        textViewModel = SPPTextFieldViewModel(field)
    }

    override fun isFieldInputValid(): Boolean {
        return sliderViewModel.isFieldInputValid() && textViewModel.isFieldInputValid()
    }

    override fun isFieldEmpty(): Boolean {
        return sliderViewModel.isFieldEmpty() || textViewModel.isFieldEmpty()
    }

}
