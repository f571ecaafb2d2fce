package com.intuit.iip.common.form.fields.text.basic

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView
import android.view.View
import com.intuit.iip.common.form.fields.text.BaseTextFieldLayout
import com.intuit.iip.common.form.fields.text.ContentType
import com.intuit.iip.common.form.fields.text.ITextFieldViewModel
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FormEditTextBinding

/**
 * This class extends [BaseTextFieldLayout]
 * and interacts with an [ITextFieldViewModel]
 * to create a configurable editable text field.
 *
 * @param fieldViewModel The view model providing data and logic.
 * @param context The current context.
 */
@SuppressLint("ViewConstructor")
class TextFieldLayout(
    fieldViewModel: ITextFieldViewModel,
    context: Context,
) : BaseTextFieldLayout(fieldViewModel, context) {

    /**
     * The data binding used in this view.
     */
    private val binding = FormEditTextBinding.bind(inflate(context, R.layout.form_edit_text, this))

    /**
     * The base class constructor runs before binding is initialized, so it must not read these
     * views. configureBaseView is deferred to the init block below for that reason.
     */
    override val editText: EditText
        get() = binding.editText
    override val labelTextView: TextView
        get() = binding.labelTextView
    override val errorView: View
        get() = binding.errorLayout
    override val errorTextView: TextView
        get() = binding.errorTextView

    init {
        // This is a when expression without an else branch, so every ContentType value needs a
        // branch here.
        editText.inputType = when (fieldViewModel.contentType) {
            ContentType.Text -> InputType.TYPE_CLASS_TEXT
            ContentType.Number -> InputType.TYPE_CLASS_NUMBER
            // Password uses the text class with the password variation. Masking comes from the
            // transformation method below.
            ContentType.Password -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ContentType.EmailAddress -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        // Applied after inputType is set, since changing inputType can reset the transformation
        // method.
        if (fieldViewModel.contentType == ContentType.Password) {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
        }

        // It is now safe to invoke the following base class function
        configureBaseView()
    }
}
