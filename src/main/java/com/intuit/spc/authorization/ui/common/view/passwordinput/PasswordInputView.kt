/*
 * Shows a password field with a label, an error line and a trailing icon, and tells a delegate
 * about edits and the keyboard Go action. Setup in init caps the input length, colours the label
 * by focus, wires the editor action and a text watcher, and starts with the error hidden. Each
 * visible text change clears any error shown through showError and reports whether the trimmed
 * text is empty. The delegate is optional; when it is null, edits and Go presses are simply not
 * reported.
 */
package com.intuit.spc.authorization.ui.common.view.passwordinput

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.custom.widget.TypeFacedEditText
import com.intuit.spc.authorization.databinding.PasswordInputViewBinding


class PasswordInputView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr)
{
    private val viewBinding = PasswordInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var linkTextColor: Int = ContextCompat.getColor(context, R.color.link_color)
    private var labelTextColor: Int = ContextCompat.getColor(context, R.color.label_color)

    var passwordInputDelegate: PasswordInputDelegate? = null

    init {

        configurePasswordEditText()
        hideError()
    }

    // Leading and trailing whitespace is dropped, so "  ab " returns "ab".
    fun getPasswordValue() = viewBinding.passwordET.text!!.toString().trim()

    private fun configurePasswordEditText() {
        // The field accepts at most 32 characters.
        CommonUtil.setMaxLength(viewBinding.passwordET, 32)
        // The label takes the link colour while the field has focus and returns to the label
        // colour when focus leaves.
        viewBinding.passwordET.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            viewBinding.passwordTV.setTextColor(
                    if (hasFocus) {
                        linkTextColor
                    } else {
                        labelTextColor
                    }
            )
        }

        // No action is needed when the text changes on focus loss
        viewBinding.passwordET.setOnFocusOutTextChangedListener(TypeFacedEditText.OnFocusOutTextChangedListener { _, _, _ ->
        })

        // Go is consumed only when a delegate exists and its shouldHandleGoAction returns true.
        // Any other action, or Go without a delegate, returns false so the default handling runs.
        viewBinding.passwordET.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            passwordInputDelegate?.let { delegate ->
                if (actionId == EditorInfo.IME_ACTION_GO && delegate.shouldHandleGoAction()) {
                    delegate.handleGoAction()
                    return@OnEditorActionListener true
                }
                false
            } ?: false
        })

        viewBinding.passwordET.addTextChangedListener(object: TextWatcher
        {
            override fun afterTextChanged(s: Editable) {
                // Changes made while the field is not shown are ignored, so they clear no error
                // and send no callback.
                if(viewBinding.passwordET.isShown) {
                    passwordDidChange()
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    // The error stays visible until the next shown text change calls hideError.
    fun showError(message: String) {
        viewBinding.editTextErrorLayoutTextView.text = message
        viewBinding.errorLayout.visibility = View.VISIBLE
        viewBinding.passwordET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_error, 0)
    }

    // Besides hiding the error line, this restores the lock icon in place of the error icon.
    private fun hideError(){
        viewBinding.errorLayout.visibility = View.GONE
        viewBinding.passwordET.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sign_in_lock_icon, 0)
    }

    // The inner field is enabled or disabled together with the container.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        viewBinding.passwordET.isEnabled = enabled
    }

    private fun passwordDidChange()
    {
        hideError()
        // Whitespace-only input such as "   " trims to "" and is reported as empty.
        val trimmedValue = viewBinding.passwordET.text!!.toString().trim()
        val passwordIsEmpty = trimmedValue.isEmpty()
        passwordInputDelegate?.passwordDidChange(passwordIsEmpty)
    }
}
