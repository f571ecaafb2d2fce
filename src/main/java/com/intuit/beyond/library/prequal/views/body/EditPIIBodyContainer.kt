/*
 * Stacks one EditPIIFieldBody per group view model in this layout and passes each body whether it
 * is the last group. Grey divider views go between the groups unless the parent already has the
 * card container background; in that case each body's top padding is set to 0 instead. Each call
 * to setGroups appends views and never removes the existing ones.
 */
package com.intuit.beyond.library.prequal.views.body

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.SPPUtils
import com.intuit.beyond.library.prequal.viewmodel.group.EditPIIGroupViewModel
import com.intuit.beyond.library.util.UiUtils

class EditPIIBodyContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    fun setGroups(piiGroupViewModels: List<EditPIIGroupViewModel>?) {
        var showDividers = true
        val containerDrawable =
            resources.getDrawable(R.drawable.personal_loan_card_container, context.theme)
        // Two drawables loaded from the same resource are separate objects, so the check compares
        // their shared constant state rather than the drawable instances.
        val containerConstantState = containerDrawable.constantState
        // no dividers when the parent already draws the card container background
        if ((parent as? LinearLayout)?.background?.constantState == containerConstantState) showDividers =
            false
        // A null list adds no views.
        piiGroupViewModels?.forEachIndexed { i, piiGroupViewModel ->
            val body = EditPIIFieldBody(context, piiGroupViewModel, i == piiGroupViewModels.size - 1)
            addView(body)
            if (showDividers) addGroupDivider(piiGroupViewModels, i) else UiUtils.setTopPadding(
                    body,
                    0f
                )
        }
    }

    private fun addGroupDivider(piiGroupViewModels: List<EditPIIGroupViewModel>, groupIndex: Int) {
        // Nothing is added after the last group, so three groups give body, divider, body,
        // divider, body.
        if (groupIndex != piiGroupViewModels.size - 1) {
            val divider = View(context)
            // The divider's height is the dimension value cut down to whole pixels.
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.default_pii_body_margin)
                    .toInt()
            )
            divider.layoutParams = lp
            divider.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_0))
            addView(divider)
        }
    }

}
