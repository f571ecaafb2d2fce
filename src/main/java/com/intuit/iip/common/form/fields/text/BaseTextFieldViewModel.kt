package com.intuit.iip.common.form.fields.text

import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.intuit.spc.authorization.R

/**
 * This class provides some abstract implementation that can be extended
 * by classes implementing [ITextFieldViewModel].
 *
 * Subclasses should implement [performValidation]. Subclasses may also want
 * to override [formatText], [endIcon] and [focusOut].
 *
 * @param label The resource ID label for this field.
 * @param hint The resource ID hint for this field.
 * @param validationErrorMessage The error message to be displayed when validation fails.
 * @param contentType The content type for this field.
 */
abstract class BaseTextFieldViewModel(
    @StringRes override val label: Int,
    @StringRes override val hint: Int?,
    @StringRes val validationErrorMessage: Int?,
    override val contentType: ContentType,
    override val autofillHint: AutofillHint = AutofillHint.Default,
    private val isRequired: Boolean,
) : ITextFieldViewModel {

    companion object {}

    override val maxLength: Int? = null

    protected val _text: MutableLiveData<String> = MutableLiveData("")
    override val data: LiveData<String> = _text

    protected val _icon: MutableLiveData<Int> = MutableLiveData(0)
    override val icon: LiveData<Int> = _icon

    protected val _error: MutableLiveData<Int?> = MutableLiveData(null)
    override val error: LiveData<Int?> = _error

    /**
     * Starts valid only when the field is optional, so an untouched required field counts as
     * invalid before any input.
     */
    protected val _valid: MutableLiveData<Boolean> = MutableLiveData(!isRequired)
    override val valid: LiveData<Boolean> = _valid

    protected val _visible: MutableLiveData<Boolean> = MutableLiveData(true)
    override val visible: MutableLiveData<Boolean> = _visible

    protected val _hasFocus: MutableLiveData<Boolean> = MutableLiveData(false)
    override val hasFocus: LiveData<Boolean> = _hasFocus

    /** @inheritDoc **/
    override val editorAction: MutableLiveData<EditorAction> = MutableLiveData(EditorAction.FocusNextField)

    /**
     * Perform validation on the field's value based on the field type.
     */
    abstract fun performValidation(): Boolean

    override fun valueChanged(newValue: String) {
        val formatted = formatText(newValue)
        // Equal values are skipped, so the error is not cleared and validation does not rerun when
        // formatting maps the input back to the current text.
        if (_text.value != formatted) {
            _text.value = formatted
            _error.value = null
            validate()
        }
    }

    /**
     * Override this to ensure newly entered text is properly formatted.
     */
    open fun formatText(text: String) : String {
        return text
    }

    override fun validate() {
        val isValid = performValidation()

        // An empty optional field is always valid, whatever performValidation returns; a non-empty
        // optional field still has to pass it.
        _valid.value = if (!isRequired && data.value.isNullOrEmpty()) true else isValid

        // validate() only ever clears the error. The message is set by showValidationError, so it
        // stays hidden while the user types.
        if (_valid.value == true) {
            _error.value = null
        }

        // endIcon reads _valid and _error, so it has to run after both are updated above.
        _icon.value = endIcon()
    }

    /**
     * Default behavior for the end icon of the field.
     * Will show a checkmark if the field is valid and not empty,
     * otherwise will show an error icon if there is an error.
     */
    open fun endIcon() : Int {
        // A valid, non-empty field shows the check even if an error is set; 0 means no icon.
        return when {
            valid.value == true && (!data.value.isNullOrEmpty()) -> R.drawable.icon_correct
            _error.value != null -> R.drawable.icon_error
            else -> 0
        }
    }

    @CallSuper
    override fun focusIn() {
        if (_hasFocus.value != true) {
            _hasFocus.value = true
        }
    }

    @CallSuper
    override fun focusOut() {
        // The guard means repeated focusOut calls show the error only once per loss of focus.
        if (_hasFocus.value != false) {
            _hasFocus.value = false
            showValidationError()
        }
    }

    /**
     * Shows the validation error (if any)
     * and the new [endIcon].
     */
    override fun showValidationError() {
        if (valid.value == false) {
            _error.value = validationErrorMessage
            _icon.value = endIcon()
        }
    }

    override fun imeDone() { }
}
