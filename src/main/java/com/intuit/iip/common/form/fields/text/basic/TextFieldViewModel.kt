package com.intuit.iip.common.form.fields.text.basic

import androidx.annotation.StringRes
import com.intuit.iip.common.form.fields.text.AutofillHint
import com.intuit.iip.common.form.fields.text.BaseTextFieldViewModel
import com.intuit.iip.common.form.fields.text.ContentType

/**
 * A plain [BaseTextFieldViewModel] whose content is checked by [validateText].
 *
 * @param label The resource ID label for this field. It should be localized.
 * @param hint The resource ID hint for this field. It should be localized.
 * @param validationErrorMessage The resource ID of the error message to show if the field goes out of focus with invalid content.
 * @param contentType The [ContentType] of this field.
 * @param isRequired Whether or not the field is required to have content to be valid.
 * @param validateText The function used for validating the contents of this field.
 * @param maxLength The most characters the field takes, or null for no limit.
 */
class TextFieldViewModel(
    @StringRes label: Int,
    @StringRes hint: Int?,
    @StringRes validationErrorMessage: Int?,
    contentType: ContentType,
    autofillHint: AutofillHint = AutofillHint.Default,
    isRequired: Boolean,
    private val validateText: (text: String) -> Boolean,
    override val maxLength: Int? = null,
) : BaseTextFieldViewModel(
    label = label,
    hint = hint,
    validationErrorMessage = validationErrorMessage,
    contentType = contentType,
    autofillHint = autofillHint,
    isRequired = isRequired
) {
    override fun performValidation(): Boolean {
        // Null text is validated as an empty string.
        return validateText(data.value ?: "")
    }
}
