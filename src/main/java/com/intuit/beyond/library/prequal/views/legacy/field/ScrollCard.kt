/*
 * Builds a row of cards from a PreQualScrollCardsViewModel. The view-model constructor inflates
 * the scroll-cards layout and assigns the title, subtitle, card containers and horizontal scroll
 * view. Only then does it call setUpView. The getInfoCard override fixes the type of card this
 * class produces.
 */
package com.intuit.beyond.library.prequal.views.legacy.field

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.views.base.ScrollCardBase

/**
 * Horizontally scrolling row of [InfoCard]s, set up from a [PreQualScrollCardsViewModel].
 */
class ScrollCard : ScrollCardBase {

    /**
     * Creates one InfoCard from the given description and image source, using InfoCard's content
     * constructor.
     */
    override fun getInfoCard(context: Context, descriptionText: String?, imageSource: ImageSource?): InfoCard {
        return InfoCard(context = context, descriptionText = descriptionText, imageSource = imageSource)
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, scrollCardViewModel: PreQualScrollCardsViewModel) : this(context) {
        LayoutInflater.from(context).inflate(R.layout.personal_loan_scroll_cards, this)

        titleTV = findViewById(R.id.scrollcards_title)
        subtitleTV = findViewById(R.id.scrollcards_subtitle)
        cardContainer = findViewById(R.id.cards_container)
        scrollCardContainer = findViewById(R.id.personal_loans_scroll_cards_container)
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view)
        // This call comes last, after every view field has been assigned from this layout.
        setUpView(scrollCardViewModel)
    }
}
