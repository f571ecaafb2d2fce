package com.intuit.beyond.library.prequal.views.mercury.body

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.views.mercury.field.ScrollCard

/**
 * Class : AdditionalInfoBody
 * <br></br>
 * A view to display additional information.
 * <br></br>
 *
 * @param context      - a reference to the application context in which this view exists.
 * @param attrs        - attributes from the XML that reference a style resource.
 * @param defStyleAttr - an attribute in the theme that points to the style resource.
 */
class AdditionalInfoBody
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as root attaches the inflated layout directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.prequal_additional_info_view, this)
    }

    /**
     * Sets up additional Info view
     * @param scrollCardViewModels - data model
     * **PreQualScrollCardsViewModel -> Class to hold all context objects needed to create a [ScrollCard] view**
     */
    fun setUpViews(scrollCardViewModels: List<PreQualScrollCardsViewModel>?) {
        // Cards are appended to the ones already there, so calling this twice shows both sets. A
        // null list adds nothing.
        scrollCardViewModels?.forEach {
            val scrollCard = ScrollCard(context, it)
            // If the layout has no additional_info_view, the card is built but never shown.
            val infoLayout = findViewById<LinearLayout>(R.id.additional_info_view)
            infoLayout?.addView(scrollCard)
        }
    }
}
