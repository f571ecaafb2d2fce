/*
 * Builds a text field for date-style input that keeps the soft keyboard closed on focus, shows the
 * view model's label as its floating hint and uses the configured font. When the view model's data
 * type is DATE, a date picker icon is shown at the end of the field. Scale, grey tint and an end
 * margin are applied to the end icon whenever a view model is present.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.textfield.TextInputLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.views.base.EditPiiDateFieldBase
import com.lorlemex.util.ui.PixelUtils

class EditPiiDateField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditPiiDateFieldBase(context, attrs, defStyleAttr) {

    constructor(context: Context, viewModel: PreQualTextFieldViewModel) : this(context) {
        LayoutInflater.from(context).inflate(R.layout.spp_pii_text_edit_field, this, true)
        initViews()
        // Focusing the field does not open the on-screen keyboard.
        textInput?.showSoftInputOnFocus = false
        setFieldViewModels(viewModel)
        setInputFieldHint()
    }

    private fun setInputFieldHint() {
        textInputLayout?.hint = viewModel?.label
        val editable = textInput?.text
        // An empty field switches to the lower constraint set, while a field that already has text
        // keeps its current layout.
        if (editable != null && editable.isEmpty()) {
            transitionManager?.applyLowerConstraintSet()
        }
        textInputLayout?.typeface = Typeface.create(
            StyleConfig.config.styles.textInputFontFamily,
            StyleConfig.config.styles.textInputLayoutStyle
        )
    }

    override fun setupEndIcon(endIcon: ImageView?) {
        viewModel?.let { viewModel ->
            if (viewModel.dataType == "DATE") {
                // The converted value, truncated to Int, is used for both width and height, so the
                // icon's frame is square.
                val size = PixelUtils.dpToPixels(context, 16f).toInt()
                val param = FrameLayout.LayoutParams(size, size)
                textInputLayout?.endIconMode = TextInputLayout.END_ICON_CUSTOM
                ContextUtils.safeGetDrawable(context, R.drawable.ic_date_picker) { drawable -> textInputLayout?.endIconDrawable = drawable }
                endIcon?.layoutParams = param
            }
            // This step and the ones after it run for every data type, not only DATE, as long as
            // the view model is non-null.
            endIcon?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            textInputLayout?.setEndIconTintList(
                ColorStateList.valueOf(
                    context.getColorValue(R.color.offers_lib_grey_5
                    )
                )
            )
            val margin = PixelUtils.dpToPixels(context, 12f)
            UiUtils.setEndMargin(endIcon, margin)
        }
    }
}
