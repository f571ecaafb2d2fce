/*
 * Date input field with a separate label view and a custom end icon. The view-model constructor
 * inflates the layout and initialises the base views. It then turns off the soft keyboard on
 * focus, binds the view model and copies the model's label into the label view. setupEndIcon is an
 * override that sizes, tints and spaces the end icon whenever a model is bound, and switches to a
 * calendar drawable only for DATE fields.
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
import com.intuit.beyond.library.prequal.views.base.EditPiiDateFieldBase
import com.lorlemex.util.ui.FormattedTextView
import com.lorlemex.util.ui.PixelUtils

class EditPiiDateField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttrStyle: Int = 0
) : EditPiiDateFieldBase(context, attributeSet, defAttrStyle) {

    /**
     * Holds the label view once setInputFieldLabel has looked it up, and stays null until then.
     */
    private var inputLabel: FormattedTextView? = null

    constructor(context: Context, viewModel: PreQualTextFieldViewModel) : this(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.edit_pii_text_input_field, this, true)
        initViews()
        // Placed after initViews; if textInput is still null, the safe call skips it.
        textInput?.showSoftInputOnFocus = false
        setFieldViewModels(viewModel)
        // Reads viewModel, so it runs after the view model is bound.
        setInputFieldLabel()
    }

    private fun setInputFieldLabel() {
        inputLabel = findViewById(R.id.pii_text_input_label)
        inputLabel?.setText(viewModel?.label)
    }

    override fun setupEndIcon(endIcon: ImageView?) {
        // With no bound view model, the size, tint and margin are all left unchanged.
        viewModel?.let {
            // Makes a 24 dp square in pixels, truncated to Int; at density 3 this is 72 px.
            val iconSize = PixelUtils.dpToPixels(context, 24f).toInt()
            val iconParams = FrameLayout.LayoutParams(iconSize, iconSize)
            iconParams.gravity = Gravity.CENTER_VERTICAL
            // Exact, case-sensitive match: only "DATE" gets the custom calendar drawable, and
            // other types keep their current end icon mode.
            if (it.dataType == "DATE") {
                textInputLayout?.endIconMode = TextInputLayout.END_ICON_CUSTOM
                ContextUtils.safeGetDrawable(
                    context,
                    R.drawable.ic_calendar_redesign
                ) { drawable ->
                    textInputLayout?.endIconDrawable = drawable
                }

            }
            endIcon?.layoutParams = iconParams
            endIcon?.scaleType = ImageView.ScaleType.FIT_CENTER
            // The tint is applied for every data type, not only for DATE.
            textInputLayout?.setEndIconTintList(
                ColorStateList.valueOf(
                    context.getColorValue(R.color.mercury_green_01
                    )
                ))
            // Converts 8 dp to pixels (24 px at density 3) and passes the value to
            // UiUtils.setEndMargin as the icon's end margin.
            val endMargin = PixelUtils.dpToPixels(context,8f)
            UiUtils.setEndMargin(endIcon,endMargin)
        }
    }
}
