/*
 * Builds a horizontally scrolling row of cards from a scroll-cards view model. The second
 * constructor inflates the layout and binds the title, subtitle, card container, scroll container
 * and horizontal scroll view to base-class fields. It then calls setUpView with the model.
 * getInfoCard is overridden to return this package's InfoCard.
 */
package com.intuit.beyond.library.prequal.views.mercury.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.views.base.ScrollCardBase

class ScrollCard: ScrollCardBase {
    /**
     * This constructor inflates nothing and binds no views; only the view-model constructor below
     * fills those fields.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each call creates a new InfoCard, which inflates its own layout from the description and
     * image.
     */
    override fun getInfoCard(context: Context, descriptionText: String?, imageSource: ImageSource?): InfoCard {
        return InfoCard(context, descriptionText, imageSource)
    }

    constructor(context:Context, scrollCardViewModel: PreQualScrollCardsViewModel) : this(context, null, 0) {
        // The root is non-null and no attach flag is passed, so inflate attaches the layout to
        // this view before the lookups run.
        LayoutInflater.from(context).inflate(R.layout.scroll_cards_redesign, this)
        titleTV = findViewById(R.id.scrollcards_title)
        subtitleTV = findViewById(R.id.scrollcards_subtitle)
        cardContainer  = findViewById(R.id.cards_container)
        scrollCardContainer = findViewById(R.id.personal_loans_scroll_cards_container)
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view)
        setUpView(scrollCardViewModel)
    }
}
