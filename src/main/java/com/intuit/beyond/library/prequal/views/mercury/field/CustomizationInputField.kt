/*
 * Text input field built around a PreQualTextFieldViewModel. The view-model constructor inflates
 * the redesign layout into this view, initialises the base views and then binds the model, in that
 * order. setHint overrides the base behaviour so that only a non-blank hint is applied, together
 * with a grey hint colour.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.utils.ContextUtils
import com.intuit.beyond.library.common.utils.ContextUtils.getColorValue
import com.intuit.beyond.library.prequal.viewmodels.field.PreQualTextFieldViewModel
import com.intuit.beyond.library.prequal.views.base.CustomizationInputFieldBase

class CustomizationInputField(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttrStyle: Int = 0
) : CustomizationInputFieldBase(context, attributeSet, defAttrStyle) {

    /**
     * Inflation happens here rather than in the primary constructor, so initViews can find the
     * inflated children before the view model is bound.
     */
    constructor(context: Context, viewModel: PreQualTextFieldViewModel) : this(context) {
        LayoutInflater.from(context)
            .inflate(R.layout.customization_text_edit_field_redesign, this, true)
        initViews()
        setFieldViewModels(viewModel)
    }

    override fun setHint(viewModel: PreQualTextFieldViewModel?, hintText: String?) {
        // A null view model skips hinting entirely, even when hintText is given.
        if (viewModel == null) return
        // A null, empty or whitespace-only hint such as "  " leaves the existing hint and its
        // colour unchanged.
        hintText?.let { hintVal ->
            if (hintVal.isNotBlank()) {
                getTextInput()?.hint = hintVal
                getTextInput()?.setHintTextColor(
                    context.getColorValue(R.color.offers_lib_grey_12
                    )
                )
            }
        }
    }
}
