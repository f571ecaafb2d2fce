/*
 * Places one EditPIIFieldBody per group view model into this LinearLayout and tells each body
 * whether it is the final one. When dividers are requested, a full-width coloured strip is
 * inserted after every group except the last. Without dividers, each body's top padding is set to
 * zero instead.
 */
package com.intuit.beyond.library.prequal.views.legacy.body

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
 * Holder class to put a collection of EditPIIGroups.
 */
class EditPIIBodyContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A null list adds nothing, and repeated calls append further bodies. For example, three
     * groups with dividers give the children body, divider, body, divider, body.
     */
    fun setGroups(piiGroupViewModels: List<EditPIIGroupViewModel>?, shouldAddDividers: Boolean = false) {
        piiGroupViewModels?.onEachIndexed { index, piiGroup ->
            EditPIIFieldBody(context, piiGroup, index == piiGroupViewModels.size - 1).also {
                // The body is added before its divider so that the strip always follows the group
                // it separates.
                addView(it)
                if (shouldAddDividers) {
                    addGroupDivider(piiGroupViewModels, index)
                } else {
                    // Top padding is cleared only in the no-divider case.
                    UiUtils.setTopPadding(it, 0f)
                }
            }
        }
    }

    private fun addGroupDivider(piiGroupViewModels: List<EditPIIGroupViewModel>, groupIndex: Int) {
        // The last index is skipped so that no trailing divider is added. With a size of 3,
        // dividers follow indices 0 and 1 only.
        if (groupIndex != piiGroupViewModels.size - 1) {
            val view = View(context).apply {
                // The strip's height reuses the PII body margin dimension, so it also works as
                // spacing between groups.
                val divHeight = resources.getDimensionPixelSize(R.dimen.offers_lib_default_pii_body_margin)
                val marginParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, divHeight)
                layoutParams = marginParams
                setBackgroundColor(ContextCompat.getColor(context, R.color.offers_lib_grey_0))
            }
            addView(view)
        }
    }
}
