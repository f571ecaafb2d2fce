/*
 * Text input field for a personal-information value that inflates its own layout, hands the model
 * to the base class and shows the model's label. It overrides the end-icon hook of
 * EditPiiInputFieldBase. For an editable SSN field, that hook turns the end icon into a password
 * visibility toggle with its own drawable. Whenever a model is set, it sizes, tints and spaces the
 * end icon.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.views.base.EditPiiInputFieldBase
import com.lorlemex.util.ui.FormattedTextView
import com.lorlemex.util.ui.PixelUtils

/**
 * Common editable input field for PII text values
 */
class EditPiiInputField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EditPiiInputFieldBase(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated first, because setInputFieldLabel looks up pii_text_input_label
     * inside it.
     */
    constructor(context: Context, viewModel: PreQualTextFieldViewModel) : this(context) {
        LayoutInflater.from(context).inflate(R.layout.edit_pii_text_input_field, this, true)
        initViews()
        setFieldViewModels(viewModel)
        setInputFieldLabel()
    }

    private var inputLabel: FormattedTextView? = null

    private fun setInputFieldLabel() {
        inputLabel = findViewById(R.id.pii_text_input_label)
        inputLabel?.text = viewModel?.label
    }

    override fun setupEndIcon(endIcon: ImageView?) {
        viewModel?.let {
            // Builds a 24dp square, vertically centered frame for the end icon; the dp value is
            // converted to pixels and truncated by toInt.
            val horizontalValue = PixelUtils.dpToPixels(context, 24f)
            val endIconLayoutParams = FrameLayout.LayoutParams(
                horizontalValue.toInt(), horizontalValue.toInt()
            )
            endIconLayoutParams.gravity = Gravity.CENTER_VERTICAL
            // The toggle needs both conditions, so a read-only SSN field keeps whatever end icon
            // mode it already had.
            if (it.type == "SSN" && it.isEditable) {
                textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                context?.let { context ->
                    ContextUtils.safeGetDrawable(
                        context, R.drawable.visibility_toggle_selector
                    ) { drawable ->
                        textInputLayout?.endIconDrawable = drawable
                        // The content description is set in the same callback as the drawable, so
                        // both change together or not at all.
                        textInputLayout?.endIconContentDescription =
                            this.context?.getString(R.string.offers_lib_password_visibility)
                    }
                }
            }
            endIcon?.layoutParams = endIconLayoutParams
            endIcon?.scaleType = ImageView.ScaleType.FIT_CENTER
            // The green tint is applied in every case, not only to the password toggle.
            textInputLayout?.setEndIconTintList(
                ColorStateList.valueOf(
                    context.getColorValue(R.color.mercury_green_01
                    )
                )
            )
            // Gives the end icon an 8dp end margin, against 12dp in the dropdown field.
            val endMarginValue = PixelUtils.dpToPixels(context, 8f)
            UiUtils.setEndMargin(endIcon, endMarginValue)
        }
    }
}
