/*
 * Inflates a data-bound text edit layout into this view, gives the binding the shared style
 * settings from StyleConfig, and then attaches a PreQualTextFieldViewModel. The hint is replaced
 * only when a usable label is passed.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.intuit.beyond.library.R
import com.intuit.beyond.library.config.utils.StyleConfig
import com.intuit.beyond.library.databinding.CustomizationTextEditFieldBinding
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.views.base.CustomizationInputFieldBase

class CustomizationInputField : CustomizationInputFieldBase {

    constructor (context: Context, viewModel: PreQualTextFieldViewModel) : this(context) {
        // The final true attaches the inflated layout to this view, so the binding's root becomes
        // a child of this field.
        val binding = DataBindingUtil.inflate<CustomizationTextEditFieldBinding>(
            LayoutInflater.from(context),
            R.layout.customization_text_edit_field,
            this as ViewGroup,
            true
        )
        binding.style = StyleConfig.config.styles
        initViews()
        setFieldViewModels(viewModel)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun setHint(viewModel: PreQualTextFieldViewModel?, hintText: String?) {
        // A null view model, or a null, empty or whitespace-only hint, leaves any existing hint
        // untouched.
        if (viewModel != null && hintText != null && hintText.isNotBlank()) {
            getTextInputLayout()?.hint = hintText
        }
    }
}
