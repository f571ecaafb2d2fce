package com.intuit.iip.common.form.fields.text.basic

import androidx.annotation.StringRes
import com.intuit.iip.common.form.fields.text.AutofillHint
import com.intuit.iip.common.form.fields.text.BaseTextFieldViewModel
import com.intuit.iip.common.form.fields.text.ContentType
import com.intuit.iip.common.form.fields.text.ITextFieldViewModel

/**
 * A special [BaseTextFieldViewModel] whose content will automatically be copied from another
 * text field until the user explicitly edits the content.
 * If the content of the source field does not pass the [validateText] function,
 * then this field will be hidden.
 *
 * @param contentType The [ContentType] of this field. It should match that of the source field.
 * @param label The resource ID label for this field. It should be localized.
 * @param hint The resource ID hint for this field. It should be localized.
 * @param validationErrorMessage The resource ID of the error message to show if the field goes out of focus with invalid content.
 * @param isRequired Whether or not the field is required to have content to be valid.
 * @param copyFrom The [ITextFieldViewModel] from which content will be copied.  If the field is
 *   explicitly modified, no more copying will occur.
 * @param validateText The function used for validating both the contents of this field and the contents of [copyFrom].
 */
class CopyFieldViewModel(
    @StringRes label: Int,
    @StringRes hint: Int?,
    @StringRes validationErrorMessage: Int,
    contentType: ContentType,
    autofillHint: AutofillHint = AutofillHint.Default,
    isRequired: Boolean,
    private val copyFrom: ITextFieldViewModel,
    private val validateText: (text: String) -> Boolean,
) : BaseTextFieldViewModel(
    label = label,
    hint = hint,
    validationErrorMessage = validationErrorMessage,
    contentType = contentType,
    autofillHint = autofillHint,
    isRequired = isRequired
) {

    /**
     * Snapshot taken on focusIn. It is compared on focusOut to detect an explicit edit.
     */
    private var previousText: String? = null
    private var shouldCopy = true

    init {
        // hidden initially; will become visible as needed
        _visible.value = false

        copyFrom.valid.observeForever { updateVisibility() }

        copyFrom.visible.observeForever { updateVisibility() }

        // The copy bypasses formatText and validate, so valid, error and icon keep their old
        // values until the next edit or validate call.
        copyFrom.data.observeForever {
            updateVisibility()

            if (shouldCopy) {
                // copy new value only, do not validate yet!
                _text.value = it
            }
        }
    }

    override fun performValidation(): Boolean {
        // Null text is validated as an empty string.
        return validateText(data.value ?: "")
    }

    /**
     * Update visibility automatically so that the field is only
     * visible when the source field is visible and valid and
     * its content passes [validateText].
     */
    private fun updateVisibility() {
        // Visibility checks the source text with validateText, not this field's own content.
        _visible.value = copyFrom.visible.value == true && copyFrom.valid.value == true &&
            validateText(copyFrom.data.value ?: "")
    }

    override fun focusIn() {
        super.focusIn()
        previousText = data.value
    }

    override fun focusOut() {
        super.focusOut()
        // The comparison is case-sensitive, so a case-only change counts as an edit. Text copied
        // from the source while this field has focus also counts, and copying then stops for good.
        if (!previousText.equals(data.value, ignoreCase = false)) {
            shouldCopy = false
        }
    }
}
