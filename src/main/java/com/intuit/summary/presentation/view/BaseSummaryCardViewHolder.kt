package com.intuit.summary.presentation.view

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.intuit.mint.designsystem.mintContentCard.MintSmallContentCard
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.intuit.summary.domain.usecase.analytics.SummaryVisibilityViewWrapper
import com.lorlemex.beaconing.viewutils.VisibilityViewWrapper
import com.lorlemex.util.ui.UiUtils

/**
 * BaseSummaryCardViewHolder is an open class that serves as the base ViewHolder for displaying content cards in
 * a RecyclerView. It extends the [BaseSummaryViewHolder] class.
 *
 * @param itemView The view for the content card item.
 * @param clickHandler The [CardClickHandler] used for handling click events.
 */
open class BaseSummaryCardViewHolder(
    itemView: View,
    clickHandler: CardClickHandler
) : BaseSummaryViewHolder(
    itemView,
    clickHandler) {

    protected val contentCard: MintSmallContentCard = itemView.findViewById(R.id.small_content_card)
    private val constraintLayout: ConstraintLayout = contentCard.findViewById(R.id.background_constraint)
    /**
     * Shadows the base class's private field and starts non-null, so visibility tracking is tied
     * to contentCard from construction. The overrides below read and write only this field, which
     * leaves the base field unused here.
     */
    private var mViewWrapper: VisibilityViewWrapper? = SummaryVisibilityViewWrapper(null, contentCard)

    init {
        contentCard.apply {
            elevation = 0f
        }
    }

    /**
     * The current [VisibilityViewWrapper] associated with the ViewHolder.
     */
    override var viewWrapper: VisibilityViewWrapper?
        get() = mViewWrapper
        set(viewWrapper) {
            mViewWrapper = viewWrapper
        }

    override fun bind(item: MintDailyTaskDetails) {
        contentCard.apply {
            cardTitleText = item.title
            cardBodyText = item.subTitle
            // Replaced on every bind, so a click always reports the item currently shown, not one
            // from an earlier bind.
            setOnClickListener {
                clickHandler.onCardClick(
                    item
                )
            }
        }

        // Holders are reused, so the previous item's background is cleared first. Without this, an
        // item with no backgroundUrl would show the last one loaded.
        constraintLayout.background = null
        if (!item.backgroundUrl.isNullOrEmpty()) {
            UiUtils.loadSVGIntoViewBackground(itemView.context, item.backgroundUrl, constraintLayout)
        }

        (viewWrapper as? SummaryVisibilityViewWrapper)?.summaryItem = item
    }

    /**
     * Loads an image from the given URL into the provided ImageView.
     *
     * @param url The URL of the image to be loaded.
     * @param imageView The [ImageView] to load the image into.
     */
    protected fun loadImage(url: String, imageView: ImageView) {
        UiUtils.loadImage(imageView.context, url, imageView)
    }
}
