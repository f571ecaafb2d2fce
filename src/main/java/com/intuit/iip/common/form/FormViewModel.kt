package com.intuit.iip.common.form

import com.intuit.iip.common.form.fields.IFieldViewModel

/**
 * A form: the view models of its fields, in the order [FormLayout] shows them.
 */
class FormViewModel(val fields: List<IFieldViewModel<*>>) {

    /**
     * Validates every shown field and shows the error of each invalid one.
     *
     * @return true when all shown fields are valid, so the form may be sent.
     */
    fun submit(): Boolean {
        var allValid = true
        fields.filter { it.visible.value != false }.forEach { field ->
            field.validate()
            if (field.valid.value != true) {
                field.showValidationError()
                allValid = false
            }
        }
        return allValid
    }
}
