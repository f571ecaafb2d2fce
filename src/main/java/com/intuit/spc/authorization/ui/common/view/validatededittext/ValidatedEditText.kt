package com.intuit.spc.authorization.ui.common.view.validatededittext

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.intuit.spc.authorization.databinding.ViewValidatedEditTextBinding

/**
 * A labelled text field that checks its text with a validator: the check runs when the field
 * loses focus (or on [validate]); a failure shows its message under the field.
 */
class ValidatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ViewValidatedEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    private var validator: ((String) -> ValidationResult)? = null
    private var afterValidationListener: (() -> Unit)? = null
    private var isNotifying = false
    private var focusOutTextChangedListener: ((String, Boolean) -> Unit)? = null

    /** The text when the field last gained focus, to tell whether focus-out follows a change. */
    private var textOnFocusIn = ""

    /** Whether the last change put in several characters at once (autofill or paste). */
    private var wasAutoFilled = false

    var label: String
        get() = binding.labelTextView.text.toString()
        set(value) { binding.labelTextView.text = value }

    /** An optional field is valid while it is empty. */
    var isRequired: Boolean = false

    var text: String
        get() = binding.editText.text?.toString().orEmpty()
        set(value) { binding.editText.setText(value) }

    /** The outcome of the last check; an unchecked field counts as valid only when optional and empty. */
    var isValid: Boolean = false
        private set
        get() = field || (!isRequired && text.isEmpty())

    init {
        binding.errorLayout.visibility = View.GONE
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                wasAutoFilled = before == 0 && count > 1
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                textOnFocusIn = text
            } else {
                validate(true, true)
                if (text != textOnFocusIn) {
                    focusOutTextChangedListener?.invoke(text, wasAutoFilled)
                }
            }
        }
    }

    fun setValidator(validator: (String) -> ValidationResult) {
        this.validator = validator
    }

    /** [listener] runs after every check, except a check made from inside [listener] itself. */
    fun afterValidation(listener: () -> Unit) {
        afterValidationListener = listener
    }

    /** [listener] gets the text and whether it was autofilled when focus leaves a changed field. */
    fun setFocusOutTextChangedListener(listener: ((String, Boolean) -> Unit)?) {
        focusOutTextChangedListener = listener
    }

    /** [listener] gets the text after every change. */
    fun addTextChangedListener(listener: (String) -> Unit) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener(s?.toString().orEmpty())
        })
    }

    fun setEmailInputType() {
        binding.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /**
     * Checks the text: an empty optional field passes without the validator. A failure shows its
     * message when [showError] is set; [hideErrorOnPass] clears a shown message on a pass.
     */
    fun validate(showError: Boolean, hideErrorOnPass: Boolean) {
        val result = if (!isRequired && text.isEmpty()) {
            ValidationResult.Passed
        } else {
            validator?.invoke(text) ?: ValidationResult.Passed
        }
        isValid = result is ValidationResult.Passed
        when (result) {
            is ValidationResult.Failed -> if (showError) {
                binding.errorTextView.text = result.message
                binding.errorLayout.visibility = View.VISIBLE
                binding.errorTextView.visibility = View.VISIBLE
            }
            ValidationResult.Passed -> if (hideErrorOnPass) {
                binding.errorLayout.visibility = View.GONE
                binding.errorTextView.visibility = View.GONE
            }
        }
        // A listener that re-checks the form (and so this field) is not run again from inside itself
        if (!isNotifying) {
            isNotifying = true
            try {
                afterValidationListener?.invoke()
            } finally {
                isNotifying = false
            }
        }
    }
}
