/*
 * Binds an EditText, its label and an optional error view to an ITextFieldViewModel in both
 * directions. Subclasses supply the views and must call configureBaseView once they exist. It
 * applies the static settings first, then registers LiveData observers tied to this layout's
 * lifecycle. Text edits flow to valueChanged. View-model data, focus, IME action, visibility, icon
 * and error flow back to the views, with guards that stop programmatic updates from echoing back.
 */
package com.intuit.iip.common.form.fields.text

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.iip.common.getColorAttribute
import com.intuit.iip.common.toDp
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.ui.common.view.LifecycleAwareLinearLayout

@SuppressLint("ViewConstructor")
abstract class BaseTextFieldLayout(
    private val fieldViewModel: ITextFieldViewModel,
    context: Context
) : LifecycleAwareLinearLayout(context) {
    private val defaultLabelColor = ContextCompat.getColor(context, R.color.label_color)
    private val errorLabelColor = ContextCompat.getColor(context, R.color.edit_text_error_color)
    /**
     * Resolved from the theme's colorPrimary attribute and used only while the field has focus and
     * no error.
     */
    private val focusedLabelColor = getColorAttribute(this, R.attr.colorPrimary)

    abstract val labelTextView: TextView
    /**
     * Nullable so a layout can omit the error area; bindErrorMessage then skips those updates.
     */
    abstract val errorTextView: TextView?
    abstract val editText: EditText
    abstract val errorView: View?

    private var notifyViewModelFocusChange: Boolean = true

    /**
     * Every step reads the abstract views, so this must run after they exist. Calling it again
     * adds another text watcher and another set of observers.
     */
    protected fun configureBaseView() {
        configureLabel()
        configureHintText()
        configureAutofillHint()
        configureMaxLength()
        bindText()
        bindFocus()
        bindEditorAction()
        bindVisibility()
        bindIcon()
        bindErrorMessage()
    }

    private fun configureLabel() {
        labelTextView.setText(fieldViewModel.label)
        updateLabelColor()
    }

    private fun configureHintText() {
        fieldViewModel.hint?.let { editText.setHint(it) }
    }

    private fun configureAutofillHint() {
        // setAutofillHints exists only from API 26, so older devices get no hint. Default passes
        // null, meaning no hint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            editText.setAutofillHints(
                when (fieldViewModel.autofillHint) {
                    AutofillHint.Default -> null
                    AutofillHint.Username -> View.AUTOFILL_HINT_USERNAME
                    AutofillHint.EmailAddress -> View.AUTOFILL_HINT_EMAIL_ADDRESS
                    AutofillHint.ZipCode -> View.AUTOFILL_HINT_POSTAL_CODE
                    AutofillHint.Password -> View.AUTOFILL_HINT_PASSWORD
                    AutofillHint.PhoneNumber -> View.AUTOFILL_HINT_PHONE
                    AutofillHint.Name -> View.AUTOFILL_HINT_NAME
                }
            )
        }
    }

    private fun configureMaxLength() {
        fieldViewModel.maxLength?.let {
            // Replaces any existing input filters with a single length cap. Without a maxLength
            // the filters are left as they are.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(it))
        }
    }

    private fun bindText() {
        val textWatcher = object : TextWatcher {
            // A null Editable is reported as an empty string, so the view model always receives a
            // non-null value.
            override fun afterTextChanged(s: Editable?) = fieldViewModel.valueChanged(s?.toString() ?: "")
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        }

        editText.addTextChangedListener(textWatcher)

        fieldViewModel.data.observe(this, Observer {
            // Only text that differs is written back, so when the view model echoes the user's own
            // typing the cursor stays untouched.
            if (editText.text?.toString() != it) {
                // Detach the watcher so this programmatic update is not reported back to the view model
                editText.removeTextChangedListener(textWatcher)

                // Shifts the cursor by the change in length and clamps it into the new text. For
                // example, cursor 3 in "abc" replaced by "ab-c" moves to 4, and cursor 5 in
                // "hello" replaced by "hi" becomes 2.
                val selectionStart = (editText.selectionStart + (it.length - editText.length())).coerceIn(0, it.length)
                editText.setText(it)
                editText.setSelection(selectionStart)

                editText.addTextChangedListener(textWatcher)
            }
        })
    }

    private fun bindFocus() {
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(
                editText,
                OnFocusChangeListener { _, hasFocus ->
                    updateLabelColor()
                    // This is false while the view model itself moves focus, so focus it requested
                    // is not reported back to it.
                    if (notifyViewModelFocusChange) {
                        if (!hasFocus) {
                            fieldViewModel.focusOut()
                        } else {
                            fieldViewModel.focusIn()
                        }
                    }
                })

        fieldViewModel.hasFocus.observe(this, Observer {
            // Suppresses the focus callbacks raised by the requestFocus or clearFocus below, and
            // is restored once they return.
            notifyViewModelFocusChange = false
            if (it) {
                editText.requestFocus()

                // SHOW_IMPLICIT lets the system decline to show the keyboard, and a missing
                // service skips this step.
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            } else {
                editText.clearFocus()
            }
            notifyViewModelFocusChange = true
        })
    }

    private fun bindEditorAction() {
        editText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fieldViewModel.imeDone()
            }

            // Returning false leaves the default IME handling of the action in place.
            return@OnEditorActionListener false
        })

        fieldViewModel.editorAction.observe(this, Observer {
            val previousEditorInfoOptions: Int = editText.imeOptions

            editText.imeOptions = when (it) {
                EditorAction.FocusNextField -> EditorInfo.IME_ACTION_NEXT
                EditorAction.Done -> EditorInfo.IME_ACTION_DONE
                // No action yet is treated the same as FocusNextField.
                null -> EditorInfo.IME_ACTION_NEXT
            }

            // restartInput makes an already shown keyboard pick up the new action button, and it
            // runs only when the option actually changed.
            if (previousEditorInfoOptions != editText.imeOptions) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.restartInput(editText)
            }
        })
    }

    /**
     * GONE rather than INVISIBLE, so a hidden field takes no space in the layout.
     */
    private fun bindVisibility() =
            fieldViewModel.visible.observe(this, Observer { this.visibility = if (it) VISIBLE else GONE})

    private fun bindIcon() {
        fieldViewModel.icon.observe(this, Observer {
            // The icon goes in the end slot, and 0 in the other slots means no drawable there.
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, it, 0)
            editText.compoundDrawablePadding = toDp(10, context)
        })
    }

    private fun bindErrorMessage() {
        fieldViewModel.error.observe(this, Observer {
            // The label is recolored first because its color depends on error.value, which already
            // holds the new value when observers run.
            updateLabelColor()
            if (it != null) {
                errorView?.setVisibility(VISIBLE)
                errorTextView?.setText(it)
            } else {
                errorView?.setVisibility(GONE)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the focus listener registered in bindFocus once the view leaves the window.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editText,null)
    }

    /**
     * Error takes precedence over focus, so a focused field with an error shows the error color.
     */
    private fun updateLabelColor() = labelTextView.setTextColor(when {
        fieldViewModel.error.value != null -> errorLabelColor
        editText.hasFocus() -> focusedLabelColor
        else -> defaultLabelColor
    })
}
