/*
 * Inflates a fixed layout into itself once at construction. setUpViews then builds one ScrollCard
 * per view model and appends each card to the inner additional_info_view container, in list order.
 */
package com.intuit.beyond.library.prequal.views.legacy.body

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.views.legacy.field.ScrollCard

/**
 * ScrollCard view group.
 */
class AdditionalInfoBody @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.prequal_additional_info_view, this)
    }

    /**
     * A null list adds nothing. Each call appends more cards and does not replace the ones already
     * present.
     */
    fun setUpViews(scrollCardViewModels: List<PreQualScrollCardsViewModel>?) {
        scrollCardViewModels?.forEach {
            val scrollCard = ScrollCard(context, it)
            // The container is looked up on every iteration. If the inflated layout has no view
            // with that id, the card is dropped without an error.
            findViewById<LinearLayout>(R.id.additional_info_view)?.addView(scrollCard)
        }
    }
}
