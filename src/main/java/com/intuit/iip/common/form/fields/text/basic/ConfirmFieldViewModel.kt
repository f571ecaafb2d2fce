package com.intuit.iip.common.form.fields.text.basic

import androidx.annotation.StringRes
import com.intuit.iip.common.form.fields.text.BaseTextFieldViewModel
import com.intuit.iip.common.form.fields.text.ITextFieldViewModel

/**
 * Special [BaseTextFieldViewModel] whose purpose is to confirm the value of a different field.
 * Will be hidden while the original field has invalid content.
 *
 * @param label The resource ID label for this field. It should be localized.
 * @param hint The resource ID hint for this field. It should be localized.
 * @param validationErrorMessage The resource ID of the error message to show if the field goes out of focus with invalid content.
 * @param confirmFor The [ITextFieldViewModel] this instance will confirm the value of.
 * @param ignoreCase Whether or not case should be ignored (default = true)
 */
class ConfirmFieldViewModel(
    @StringRes label: Int,
    @StringRes hint: Int?,
    @StringRes validationErrorMessage: Int,
    private val confirmFor: ITextFieldViewModel,
    private val ignoreCase: Boolean = true
) : BaseTextFieldViewModel(
    label = label,
    hint = hint,
    validationErrorMessage = validationErrorMessage,
    contentType = confirmFor.contentType,
    autofillHint = confirmFor.autofillHint,
    isRequired = true
) {

    init {
        _visible.value = false

        // observeForever has no lifecycle owner, so these observers stay attached until they are
        // removed.
        confirmFor.valid.observeForever {
            updateVisibility()
        }

        confirmFor.data.observeForever {
            updateVisibility()
        }

        confirmFor.visible.observeForever {
            updateVisibility()
        }
    }

    override fun performValidation(): Boolean {
        return data.value.equals(confirmFor.data.value, ignoreCase)
    }

    private fun updateVisibility() {
        // All three conditions are rechecked on every change, so whichever source value changes
        // last decides visibility.
        _visible.value = confirmFor.visible.value == true && confirmFor.valid.value == true && !confirmFor.data.value.isNullOrEmpty()
    }
}
