/*
 * Renders a titled row or column of InfoCards from one of two view models, picked by the
 * constructor. Each setUpView hides the view, fills the title, an optional subtitle and one
 * InfoCard per value prop, and adjusts margins before making the view visible, so missing data
 * leaves it GONE. The PreQualScrollCardsViewModel path keeps the model's orientation and spaces
 * the cards by the first card's text visibility. The CalculatorAssetViewModel path builds
 * cta-capable cards, stretches them to full width and forces a vertical column.
 */
package com.intuit.beyond.library.prequal.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.view.children

import com.intuit.beyond.library.R
import com.intuit.beyond.library.mortgage.viewModels.CalculatorAssetViewModel
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodel.component.PreQualScrollCardsViewModel
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.util.UiUtils
import com.intuit.beyond.library.util.safeLet

/**
 * This class handles UI for {@link com.intuit.beyond.library.prequal.viewmodel.component.PreQualScrollCardsViewModel}.
 */
class ScrollCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init from the inflated layout; every setUpView path uses them without null
     * checks.
     */
    private lateinit var titleTV: PreQualTextView
    private lateinit var subtitleTV: PreQualTextView
    private lateinit var cardContainer: LinearLayout
    private lateinit var scrollCardContainer: LinearLayout
    private var horizontalScrollView: HorizontalScrollView? = null
    /**
     * Which of these two is set depends on the constructor that ran; setUpExtraDetails reads
     * scrollCardViewModel.
     */
    private var scrollCardViewModel: PreQualScrollCardsViewModel? = null
    private var mortgageViewModel: CalculatorAssetViewModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.personal_loan_scroll_cards, this)
        titleTV = findViewById(R.id.scrollcards_title)
        subtitleTV = findViewById(R.id.scrollcards_subtitle)
        cardContainer = findViewById(R.id.cards_container)
        scrollCardContainer = findViewById(R.id.personal_loans_scroll_cards_container)
        horizontalScrollView = findViewById(R.id.horizontal_scroll_view)
    }

    /**
     * Generic method to setup scroll cards
     *
     * @constructor
     *
     * @param context for scroll cards
     * @param scrollCardViewModel viewModel for scroll cards
     */
    constructor(context: Context, scrollCardViewModel: PreQualScrollCardsViewModel) : this(context) {
        setUpView(scrollCardViewModel)
    }

    constructor(context: Context, viewModel: CalculatorAssetViewModel) : this(context) {
        setUpView(viewModel)
    }

    private fun setUpView(scrollCardViewModel: PreQualScrollCardsViewModel?) {
        this.scrollCardViewModel = scrollCardViewModel
        // The view is hidden first and becomes visible only at the end of the safeLet block, which
        // receives the title and orientation as non-null values.
        visibility = GONE

        safeLet(scrollCardViewModel?.title, scrollCardViewModel?.layoutOrientation) {
            title, layoutOrientation ->
            titleTV.apply {
                text = title.value
                setFormats(title.formats)
            }
            scrollCardViewModel?.additionalInfo?.valueProp?.forEach {

                val imageUrl = PrequalUtils.findImageUrl(
                    it.imageSources, "svg",
                    "android"
                )

                // Uses the String constructor, so these cards never get the cta style.
                cardContainer.addView(
                    InfoCard(context, it.value, imageUrl)
                )
            }

            if (scrollCardViewModel?.shouldRemoveBackground == true) {
                setUpExtraDetails()
            }

            // Orientation has to be set before the check below, because leftAlignImages branches
            // on it.
            cardContainer.orientation = layoutOrientation
            // A GONE card_text on the first card means its description was empty, so the row is
            // treated as image-only. With no cards the comparison is false, and
            // addMarginsToCardContainer runs but finds nothing to change.
            if (cardContainer.children.firstOrNull()?.findViewById<PreQualTextView>(R.id.card_text)?.visibility == GONE) {
                leftAlignImages()
            } else {
                addMarginsToCardContainer()
            }

            visibility = VISIBLE
        }
    }

    private fun setUpView(viewModel: CalculatorAssetViewModel) {
        mortgageViewModel = viewModel
        visibility = GONE
        val info = mortgageViewModel?.toAdditionalInfo()
        info?.let {
            titleTV.apply {
                text = it.title?.value
                setFormats(it.title?.formats)
            }
            val subTitle = it.subTitle
            // A null subtitle or null value makes the comparison null rather than false, so only
            // non-blank text shows the subtitle.
            if(subTitle?.value?.isNullOrBlank() == false){
                subtitleTV.apply {
                    text = subTitle.value
                    setFormats(subTitle.formats)
                    visibility = VISIBLE
                }
            }

            scrollCardContainer.background = null

            removeScrollCardSideMargins()

            it.valueProp?.forEach {
                val imageUrl = PrequalUtils.findImageUrl(
                    it.imageSources,
                    "svg",
                    "android"
                )

                // Passes ctaText and ctaLink, so a value prop with a cta gets InfoCard's landing
                // style and click handling.
                cardContainer.addView(
                    InfoCard(
                        context, it.valueText, imageUrl, it.ctaText, it.ctaLink
                    )
                )
            }

            // Runs after all cards are added, because it walks the children to set their widths
            // and margins.
            setUpMortgageStyle()

            cardContainer.orientation = LinearLayout.VERTICAL
            visibility = VISIBLE
        }
    }

    private fun setUpExtraDetails() {
        // Only a non-empty subtitle is shown; otherwise subtitleTV keeps the visibility from the
        // layout.
        scrollCardViewModel?.subtitle?.value?.takeIf { it.isNotEmpty() }?.let {
            subtitleTV.apply {
                text = it
                setFormats(scrollCardViewModel?.subtitle?.formats)
                visibility = VISIBLE
            }
        }
        scrollCardContainer.background = null
        removeScrollCardSideMargins()
    }

    private fun removeScrollCardSideMargins() {
        UiUtils.setStartMargin(scrollCardContainer, 0f)
        UiUtils.setEndMargin(scrollCardContainer, 0f)
    }

    /**
     * Vertical: every card's image loses its start margin. Horizontal: only the first card and its
     * image lose it, so the row starts flush with the container edge.
     */
    private fun leftAlignImages() {
        if (cardContainer.orientation == LinearLayout.VERTICAL) {
            cardContainer.children.forEach {
                val image = it.findViewById<ImageView>(R.id.card_image)
                UiUtils.setStartMargin(image, 0f)
            }
        } else {
            cardContainer.children.firstOrNull()?.let {
                val image = it.findViewById<ImageView>(R.id.card_image)
                UiUtils.setStartMargin(image, 0f)
                UiUtils.setStartMargin(it, 0f)
            }
        }
    }

    /**
     * Insets the row by 16dp at its ends only, with a start margin on the first card and an end
     * margin on the last. A single card gets both.
     */
    private fun addMarginsToCardContainer() {
        val cards = cardContainer.children
        val marginValue = UiUtils.dpToPixels(context, 16F)
        cards.firstOrNull()?.apply {
            UiUtils.setStartMargin(this, marginValue)
        }
        cards.lastOrNull()?.apply {
            UiUtils.setEndMargin(this, marginValue)
        }

    }

    private fun setUpMortgageStyle() {

        titleTV.apply {
            // setTextSize(float) takes scaled pixels.
            setTextSize(24.0f)
            textAlignment = View.TEXT_ALIGNMENT_CENTER
        }

        subtitleTV.textAlignment = View.TEXT_ALIGNMENT_CENTER

        // -1 is MATCH_PARENT. With fillViewport the scroll view stretches its child to its own
        // width, so each card can span the width minus its 16dp side margins.
        horizontalScrollView?.layoutParams?.width = -1
        horizontalScrollView?.setFillViewport(true)
        cardContainer.apply {
            setGravity(Gravity.NO_GRAVITY)
            this.layoutParams.width = -1
        }

        val cards = cardContainer.children
        val marginValue = UiUtils.dpToPixels(context, 16F)
        cards.forEach {
            it.layoutParams.width = -1
            UiUtils.setStartMargin(it, marginValue)
            UiUtils.setEndMargin(it, marginValue)
            UiUtils.setBottomMargin(it, marginValue)

        }

        cards.forEach {
            // The inner CardView is also set to match its parent, and the maxWidth of card_text is
            // raised to the display width in pixels.
            it.findViewById<CardView>(R.id.card_container).layoutParams.width = -1
            it.findViewById<PreQualTextView>(R.id.card_text).maxWidth =
                context.resources.displayMetrics.widthPixels
        }
    }
}
