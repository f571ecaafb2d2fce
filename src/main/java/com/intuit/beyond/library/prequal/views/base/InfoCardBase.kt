/*
 * Abstract base for a card that shows one image with an optional formatted description under it. A
 * subclass must inflate a layout that holds card_image, card_text, card_cta and card_container
 * before it calls setUpCard, because the views are looked up by id on each call. When the
 * description is null or empty, the card becomes a bare image card: it has no background, uses the
 * legacy elevation, wraps its content and has tighter margins.
 */
package com.intuit.beyond.library.prequal.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.models.Text
import com.lorlemex.util.ui.FormattedTextView

abstract class InfoCardBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var cardContainer: CardView? = null
    private var cardTextTV: FormattedTextView? = null
    private var cardCtaTV: FormattedTextView? = null
    private var cardImageIV: ImageView? = null
    private var shouldUseDynamicHeight = false

    /**
     * Every use of the looked-up views is null-safe, so a layout that lacks one of these ids just
     * skips the steps for that view.
     */
    protected fun setUpCard(imageSource: ImageSource?, descriptionText: Text?) {
        cardImageIV = findViewById(R.id.card_image)
        cardTextTV = findViewById(R.id.card_text)
        cardCtaTV = findViewById(R.id.card_cta)
        cardContainer = findViewById(R.id.card_container)

        // The image source's own height is passed as the desired height only when
        // shouldUseDynamicHeight is true; otherwise the height is null.
        val imageDesiredHeight =
                if (shouldUseDynamicHeight) {
                    imageSource?.height
                } else {
                    null
                }

        UiUtils.loadImage(context, imageSource?.url, cardImageIV, imageDesiredHeight)

        cardTextTV?.text = descriptionText?.value
        cardTextTV?.setFormats(descriptionText?.formats)

        // A hidden card_text is the signal that ScrollCardBase checks on its first child to choose
        // left-aligned images over 16dp outer margins.
        if (descriptionText?.value.isNullOrEmpty()) {
            cardTextTV?.visibility = View.GONE
            cardContainer?.background = null

            val cardElevation = this.context.resources.getDimension(R.dimen.offers_lib_pq_info_card_elevation_legacy)
            cardContainer?.cardElevation = cardElevation

            // These fresh params replace whatever width, height and margins the container had
            // before.
            val cardLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            val margins = this.context.resources.getDimension(R.dimen.offers_lib_padding).toInt()
            // The start, top and end margins get the padding dimension, and the bottom margin is
            // 0, so image-only cards sit tight against what follows them.
            cardLayoutParams.setMargins(margins, margins, margins, 0)
            cardContainer?.layoutParams = cardLayoutParams

            // New ConstraintLayout params carry no constraints, so any constraints the image had
            // in XML are dropped along with its margins.
            val imageLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            imageLayoutParams.setMargins(0, 0, 0, 0)
            cardImageIV?.layoutParams = imageLayoutParams
        }
    }
}
