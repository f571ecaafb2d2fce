/*
 * Inflates the additional-info layout into this LinearLayout, then appends one ScrollCard per
 * scroll-card view model to its inner additional_info_view container.
 */
package com.intuit.beyond.library.prequal.viewmodel.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.views.card.ScrollCard

class AdditionalInfoBody @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.prequal_additional_info_view, this)
    }

    /**
     * Each call adds cards after any already present; a null list adds nothing.
     */
    fun setUpViews(scrollCardViewModels: List<PreQualScrollCardsViewModel>?) {
        scrollCardViewModels?.forEach { viewModel ->
            findViewById<LinearLayout>(R.id.additional_info_view)?.addView(ScrollCard(context, viewModel))
        }
    }
}
