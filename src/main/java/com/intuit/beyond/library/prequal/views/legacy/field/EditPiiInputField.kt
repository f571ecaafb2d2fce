/*
 * A text input field for personal details that inflates its layout, hands the views to
 * EditPiiInputFieldBase and binds a PreQualTextFieldViewModel. The constructor order matters: the
 * transition manager is created before setInputFieldHint, which drives it, and the hint step runs
 * after setFieldViewModels because it does nothing while viewModel is null. setupEndIcon replaces
 * the base end-icon setup and adds a password-style toggle for editable SSN fields.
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
import com.intuit.beyond.library.prequal.views.base.EditPiiInputFieldBase
import com.intuit.beyond.library.prequal.views.field.EditPIITransitionManager
import com.lorlemex.util.ui.PixelUtils

class EditPiiInputField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : EditPiiInputFieldBase(context, attrs, defStyleAttr) {

    constructor(context: Context, viewModel: PreQualTextFieldViewModel): this(context) {
        LayoutInflater.from(context).inflate(R.layout.spp_pii_text_edit_field, this, true)
        transitionManager = EditPIITransitionManager(this)
        initViews()
        setFieldViewModels(viewModel)
        setInputFieldHint()
    }

    private fun setInputFieldHint() {
        viewModel?.let {
            val label = it.label
            textInputLayout?.hint = label

            transitionManager?.setUpHelpers(label)
            // Only an empty input moves the label to the lower constraint set; a prefilled input
            // skips that step.
            if (textInput?.text?.isEmpty() == true) {
                transitionManager?.applyLowerConstraintSet()
            }
            // Font family and style both come from the shared style config.
            textInputLayout?.typeface = Typeface.create(StyleConfig.config.styles.textInputFontFamily,
                StyleConfig.config.styles.textInputLayoutStyle)
        }
    }

    override fun setupEndIcon(endIcon: ImageView?) {
        viewModel?.let { fieldViewModel ->
            if (fieldViewModel.type == "SSN") {
                if (fieldViewModel.isEditable) {
                    val iconSize = PixelUtils.dpToPixels(context, 17f).toInt()
                    val params = FrameLayout.LayoutParams(iconSize, iconSize)
                    textInputLayout?.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                    endIcon?.layoutParams = params
                }
            }

            // These steps run for every field type whenever a model is bound.
            endIcon?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            textInputLayout?.setEndIconTintList(ColorStateList.valueOf(
                context.getColorValue(R.color.offers_lib_grey_5
                )
            ))

            // dpToPixels converts the 12 dp end margin to pixels for the current screen density.
            val padding = PixelUtils.dpToPixels(context, 12f)
            UiUtils.setEndMargin(endIcon, padding)
        }
    }
}
