package com.intuit.iip.common.form.fields

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData

/**
 * The view model of one form field holding a value of type [T]: its value, validity, error,
 * visibility and focus, and the events its layout reports.
 */
interface IFieldViewModel<T> {
    /** The resource ID of the field's label. */
    @get:StringRes
    val label: Int

    val data: LiveData<T>

    /** The resource ID of the error message shown, or null for none. */
    val error: LiveData<Int?>

    val valid: LiveData<Boolean>

    val visible: LiveData<Boolean>

    val hasFocus: LiveData<Boolean>

    /** Checks the current value and updates [valid]. */
    fun validate()

    /** Shows the validation error of an invalid value. */
    fun showValidationError()

    /** The user changed the value. */
    fun valueChanged(newValue: T)

    fun focusIn()

    fun focusOut()
}
