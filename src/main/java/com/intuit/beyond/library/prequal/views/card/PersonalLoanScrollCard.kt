/*
 * Custom LinearLayout that shows a title and a group of InfoCards, one for each image pair in
 * SPPScrollCardsViewModel. The view-model constructor inflates the layout and binds in one step.
 * The XML constructors do neither, so callers must run initViews before setUpView or the lateinit
 * views throw.
 */
package com.intuit.beyond.library.prequal.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.viewmodel.component.SPPScrollCardsViewModel
import com.intuit.beyond.library.util.safeLet
import kotlin.jvm.JvmOverloads

class PersonalLoanScrollCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var titleTV: TextView
    private lateinit var cardContainer: LinearLayout
    private var scrollCardViewModel : SPPScrollCardsViewModel? = null

    constructor(
        context: Context,
        scrollCardViewModel: SPPScrollCardsViewModel
    ) : this(context) {
        initViews()
        setUpView(scrollCardViewModel)
    }

    fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.personal_loan_scroll_cards, this)
        titleTV = findViewById(R.id.title)
        cardContainer = findViewById(R.id.cards_container)
    }

    fun setUpView(
        scrollCardViewModel: SPPScrollCardsViewModel?
    ) {
        this.scrollCardViewModel = scrollCardViewModel
        // The card is hidden first, so a view model without a title leaves the whole card
        // invisible.
        visibility = GONE
        // Shown only once both the title and the image list are available
        safeLet(scrollCardViewModel?.title, scrollCardViewModel?.images) { title, images ->
            titleTV.text = title
            // Cards are appended without clearing cardContainer, so calling setUpView again adds
            // to the cards already there; an empty image list shows only the title.
            images.forEach {
                InfoCard(
                    context, it.first, it.second
                ).also {
                    cardContainer.addView(it)
                }
            }
            visibility = VISIBLE
        }
    }

}
