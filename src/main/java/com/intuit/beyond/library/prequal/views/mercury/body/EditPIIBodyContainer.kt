package com.intuit.beyond.library.prequal.views.mercury.body

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.viewmodels.group.EditPIIGroupViewModel
import com.lorlemex.util.ui.PixelUtils

/**
 * Class : [EditPIIBodyContainer]
 * A view class for displaying groups of contextual elements parsed from Prequal response.
 * This body container class will construct an [EditPIIFieldBody] for each group.
 *
 *
 * @param context      - a reference to the application context in which this view exists.
 * @param attrs        - attributes from the XML that reference a style resource.
 * @param defStyleAttr - an attribute in the theme that points to the style resource.
 */
class EditPIIBodyContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A method to set group data, adds dividers between groups if required
     *
     * @param piiGroupViewModels - PII group objects from Prequal response JSON
     * @param shouldAddDividers flag to add dividers between groups, by default no dividers are added
     */
    fun setGroups(piiGroupViewModels: List<EditPIIGroupViewModel>?, shouldAddDividers: Boolean = false) {
        // A null list adds nothing, and existing children are not cleared first. Only the final
        // group is constructed with the last-item flag set.
        piiGroupViewModels?.let { piiGroupViewModels ->
            piiGroupViewModels.forEachIndexed { groupIndex, groupViewModel ->
                val fieldLayout = EditPIIFieldBody(context, groupViewModel, groupIndex == piiGroupViewModels.size - 1)
                addView(fieldLayout)
                // With dividers, three groups lay out as group, divider, group, divider, group.
                // Without dividers, each group's top padding is set to zero instead.
                if (shouldAddDividers) {
                    addGroupDivider(piiGroupViewModels, groupIndex)
                } else {
                    UiUtils.setTopPadding(fieldLayout, 0.0f)
                }
            }
        }
    }

    private fun addGroupDivider(piiGroupViewModels: List<EditPIIGroupViewModel>, groupIndex: Int) {
        // This check stops a divider from being added after the final group.
        if (groupIndex != piiGroupViewModels.size - 1) {
            val groupDivider = View(context)
            // The height is the resource dimension, which resources already return in pixels.
            val marginHeight = resources.getDimensionPixelSize(R.dimen.offers_lib_default_pii_body_margin)
            val paramsGroupDivider = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginHeight)
            groupDivider.layoutParams = paramsGroupDivider
            groupDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.offers_lib_grey_0))
            addView(groupDivider)
        }
    }
}
