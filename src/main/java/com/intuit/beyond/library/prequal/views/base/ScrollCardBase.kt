/*
 * Abstract base that fills a list of info cards from a PreQualScrollCardsViewModel. Subclasses
 * assign the view fields and supply each card through getInfoCard, then call setUpView. The view
 * is hidden first and shown only after the title and layout orientation are read. Each value prop
 * adds one card; optionally the subtitle is shown and the background is removed. The margins are
 * chosen by whether the first card's text is hidden.
 */
package com.intuit.beyond.library.prequal.views.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.children

import com.intuit.beyond.library.R
import com.intuit.beyond.library.common.views.viewutils.UiUtils
import com.intuit.beyond.library.prequal.models.ImageSource
import com.intuit.beyond.library.prequal.utils.PrequalUtils
import com.intuit.beyond.library.prequal.viewmodels.component.PreQualScrollCardsViewModel
import com.lorlemex.util.safeLet
import com.lorlemex.util.ui.FormattedTextView
import com.lorlemex.util.ui.PixelUtils

abstract class ScrollCardBase @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var titleTV: FormattedTextView? = null
    var cardContainer: LinearLayout? = null
    var horizontalScrollView: HorizontalScrollView? = null
    var scrollCardViewModel: PreQualScrollCardsViewModel? = null
    var subtitleTV: FormattedTextView? = null
    var scrollCardContainer: LinearLayout? = null

    /**
     * Factory hook: it gets one value prop's text and the image source that
     * PrequalUtils.findImageUrl picked, and must return a card ready to add.
     */
    abstract fun getInfoCard(context: Context, descriptionText: String?, imageSource: ImageSource?): InfoCardBase

    protected fun setUpView(scrollCardViewModel: PreQualScrollCardsViewModel?) {
        this.scrollCardViewModel = scrollCardViewModel
        // Visibility is set to VISIBLE only at the end of the safeLet block, so the view stays
        // GONE when that block does not run.
        visibility = View.GONE
        safeLet(scrollCardViewModel?.title, scrollCardViewModel?.layoutOrientation) { title, layoutOrientation ->
            titleTV?.text = title.value
            titleTV?.setFormats(title.formats)
            scrollCardViewModel?.additionalInfo?.valueProp?.let {
                // The cards are appended and the container is never cleared here, so calling this
                // again adds a second set.
                it.forEach { valueProp ->
                    val imageUrl = PrequalUtils.findImageUrl(valueProp.imageSources)

                    val infoCard = getInfoCard(context, valueProp.value, imageUrl)
                    cardContainer?.addView(infoCard)
                }
            }
            if (scrollCardViewModel?.shouldRemoveBackground == true) {
                setUpExtraDetails()
            }

            // Set before leftAlignImages, which reads it.
            cardContainer?.orientation = layoutOrientation
            // Only the first card is checked. For example, an empty description on card one means
            // every card gets left-aligned images, whatever the other descriptions hold.
            if (cardContainer?.children?.firstOrNull()?.findViewById<FormattedTextView>(R.id.card_text)?.visibility == View.GONE) {
                leftAlignImages()
            } else {
                addMarginsToCardContainer()
            }

            visibility = View.VISIBLE
        }
    }

    private fun setUpExtraDetails() {
        // The subtitle is shown only when its text is non-empty, while the background and side
        // margins are removed in every case.
        if (scrollCardViewModel?.subtitle?.value.isNullOrEmpty().not()) {
            subtitleTV?.text = scrollCardViewModel?.subtitle?.value
            subtitleTV?.setFormats(scrollCardViewModel?.subtitle?.formats)
            subtitleTV?.visibility = View.VISIBLE
        }
        scrollCardContainer?.background = null
        removeScrollCardSideMargins()
    }

    protected fun removeScrollCardSideMargins() {
        UiUtils.setStartMargin(scrollCardContainer, 0f)
        UiUtils.setEndMargin(scrollCardContainer, 0f)
    }

    /**
     * Vertical: every card's image loses its start margin. Horizontal: only the first card and its
     * image do, so the row starts flush with the edge.
     */
    private fun leftAlignImages() {
        if (cardContainer?.orientation == LinearLayout.VERTICAL) {
            cardContainer
                ?.children
                ?.forEach { view ->
                    UiUtils.setStartMargin(view.findViewById<ImageView>(R.id.card_image), 0f)
                }
        } else {
            cardContainer
                ?.children
                ?.firstOrNull()
                ?.apply {
                    UiUtils.setStartMargin(this.findViewById<ImageView>(R.id.card_image), 0f)

                    UiUtils.setStartMargin(this, 0f)
                }
        }
    }

    /**
     * With one card, that card gets both the 16dp start margin and the 16dp end margin; with no
     * cards, nothing changes.
     */
    private fun addMarginsToCardContainer() {
        val marginMap = cardContainer
            ?.children
        val cardMargin = PixelUtils.dpToPixels(context, 16f)
        marginMap?.firstOrNull()?.let { UiUtils.setStartMargin(it, cardMargin) }
        marginMap?.lastOrNull()?.let { UiUtils.setEndMargin(it, cardMargin) }
    }
}
