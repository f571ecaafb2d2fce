/*
 * Builds one info card by inflating the info_card layout into this LinearLayout and filling its
 * image and description. Only the secondary constructors fill the card, so a card made from XML
 * stays empty. setUpCard always runs first and may hide the text and drop the container
 * background. With a cta, setUpMortgageLandingStyle then restyles the text, tints the container,
 * shows the cta view and makes the whole card clickable.
 */
package com.intuit.beyond.library.prequal.views.card

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView

import com.intuit.beyond.library.R
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.intuit.beyond.library.prequal.views.textview.PreQualTextView
import com.intuit.beyond.library.util.OfferUtils
import com.intuit.beyond.library.util.UiUtils

class InfoCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read only by setUpCard to choose whether the image height goes to the loader. The
     * constructors call setUpCard before any caller can assign this, so it is still false there.
     */
    var shouldUseDynamicHeight = false

    private var cardImageIV: ImageView? = null
    private var cardTextTV: PreQualTextView? = null
    private var cardCtaTV: PreQualTextView? = null
    private var cardContainerCL: CardView? = null

    /**
     * Runs before each secondary constructor body, so these references are set before setUpCard
     * reads them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.info_card, this)
        cardImageIV = findViewById(R.id.card_image)
        cardTextTV = findViewById(R.id.card_text)
        cardCtaTV = findViewById(R.id.card_cta)
        cardContainerCL = findViewById(R.id.card_container)
    }

    /**
     * Generic method to setup card
     *
     * @constructor
     *
     * @param context for card
     * @param descriptionText card description text
     * @param imageSource card icon
     */
    constructor(context: Context, descriptionText: String?, imageSource: ImageSource?) : this(
        context
    ) {
        setUpCard(imageSource, Text(descriptionText))
    }

    /**
     * Sets up a card with a description and, if a cta is given, the mortgage landing style.
     *
     * @constructor
     *
     * @param context for card
     * @param description card header text
     * @param imageSource  card icon
     * @param cta text for cta button
     * @param ctaLink link opened when the card is clicked
     */
    constructor(
        context: Context,
        description: Text?,
        imageSource: ImageSource?,
        cta: Text? = null,
        ctaLink: String? = null
    ) : this(context) {
        setUpCard(imageSource, description)
        // Without a cta the card keeps its default style and gets no click listener, even when
        // ctaLink is given.
        cta?.let {
            setUpMortgageLandingStyle(it, ctaLink)
        }
    }

    private fun setUpCard(imageSource: ImageSource?, descriptionText: Text?) {
        UiUtils.loadImage(
            context, imageSource?.url, cardImageIV,
            if (shouldUseDynamicHeight) imageSource?.height else null
        )
        cardTextTV?.apply {
            text = descriptionText?.value
            setFormats(descriptionText?.formats)
        }
        // A null or empty description hides the text view and removes the container background,
        // leaving an image-only card. ScrollCard checks this GONE state on its first card.
        if (descriptionText?.value.isNullOrEmpty()) {
            cardTextTV?.visibility = GONE
            cardContainerCL?.background = null
        }
    }

    private fun setUpMortgageLandingStyle(ctaText: Text, ctaLink: String?) {
        // setTextAppearance(int) and the theme-taking getColorStateList need API 23, so older
        // versions use the context and theme-less overloads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cardTextTV?.setTextAppearance(R.style.MortgageLandingInfoCardTextView)
            cardContainerCL?.backgroundTintList =
                resources.getColorStateList(R.color.calculator_background_blue, context.theme)
        } else {
            cardTextTV?.setTextAppearance(context, R.style.MortgageLandingInfoCardTextView)
            cardContainerCL?.backgroundTintList =
                resources.getColorStateList(R.color.calculator_background_blue)
        }

        // The padding of 16dp at the sides, 20dp at the top and 8dp at the bottom replaces the
        // text view's own padding, and each pixel value is truncated by toInt.
        val extraLinePadding = UiUtils.dpToPixels(context, 8F)

        cardTextTV?.setPadding(
            UiUtils.dpToPixels(context, 16F).toInt(),
            UiUtils.dpToPixels(context, 20F).toInt(),
            UiUtils.dpToPixels(context, 16F).toInt(),
            (extraLinePadding).toInt()
        )
        cardCtaTV?.apply {
            text = ctaText.value
            setFormats(ctaText.formats)
            visibility = VISIBLE
        }
        // The whole card opens the cta link
        setOnClickListener {
            // ctaLink is passed on as given, and the listener is set whenever a cta exists.
            OfferUtils.launchUrl(context, ctaLink)
        }
    }

}
