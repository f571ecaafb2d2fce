/*
 * Adapter that shows a list of daily task details as summary cards in a RecyclerView. Each item's
 * type string becomes an integer view type through SummaryTypes. onCreateViewHolder turns that id
 * into a themed card, inflates a type-specific view into the card's end frame and picks a matching
 * view holder. onBindViewHolder then hands the item at each position to that holder's bind.
 * setData replaces the list and sends the narrowest change notification it can detect.
 */
package com.intuit.summary.presentation.view.adapter

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.intuit.mint.designsystem.mintContentCard.MintSmallContentCard
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.summary.R
import com.intuit.summary.presentation.view.BaseSummaryCardViewHolder
import com.intuit.summary.presentation.view.BaseSummaryViewHolder
import com.intuit.summary.presentation.view.BudgetBarCardViewHolder
import com.intuit.summary.presentation.view.CardClickHandler
import com.intuit.summary.presentation.view.CenterImageTextCardViewHolder
import com.intuit.summary.presentation.view.DefaultSummaryCardViewHolder
import com.intuit.summary.presentation.view.DottedGraphCardViewHolder
import com.intuit.summary.presentation.view.DoubleCenteredImageCardViewHolder
import com.intuit.summary.presentation.view.DualBarsCardViewHolder
import com.intuit.summary.presentation.view.FeedbackViewHolder
import com.intuit.summary.presentation.view.GenericImageCardViewHolder
import com.intuit.summary.presentation.view.enum_.SummaryTypes
import com.lorlemex.logging.Logger

class SummaryCardsAdapter(
    private var items: List<MintDailyTaskDetails>,
    private val clickHandler: CardClickHandler,
    private val logger: Logger
) :
    RecyclerView.Adapter<BaseSummaryViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        val contentDefinition = items[position]
        // Unknown or null type strings resolve to None's id, so every position yields an id that
        // has an enum entry.
        return SummaryTypes.getId(contentDefinition.type)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): BaseSummaryViewHolder {

        // Dotted-graph and dual-bars cards get the EndsFrameFullScreen style, and all other cards
        // share the base summary theme.
        val context = if (SummaryTypes.isFullScreen(type))
            ContextThemeWrapper(
                viewGroup.context,
                R.style.MercuryStyleTheme_Summary_EndsFrameFullScreen
            )
        else
            ContextThemeWrapper(viewGroup.context, R.style.MercuryStyleTheme_Summary)

        // Feedback cards use their own layout and skip all of the end-frame setup below.
        if (SummaryTypes.getById(type) == SummaryTypes.FeedbackCard) {
            val view =
                LayoutInflater.from(context).inflate(R.layout.feedback_content_card, viewGroup, false)
            return FeedbackViewHolder(view, clickHandler)
        }

        val view =
            LayoutInflater.from(context).inflate(R.layout.summary_content_card, viewGroup, false)
        val cardView = view as MintSmallContentCard
        // Every small content card has its close icon hidden.
        cardView.findViewById<ImageView>(R.id.small_content_card_close).visibility = View.GONE

        val endFrame = cardView.findViewById<FrameLayout>(R.id.small_content_card_end_frame)
        val summaryType = SummaryTypes.getById(type)
        // Each inflating branch attaches its view to the end frame (attachToRoot true), so the
        // returned holder finds it inside the card.
        when (summaryType) {
            SummaryTypes.CenteredImageWithTextOverlay -> {
                LayoutInflater.from(endFrame.context)
                    .inflate(R.layout.centered_image_text_view, endFrame, true)

                return CenterImageTextCardViewHolder(cardView, clickHandler)
            }
            SummaryTypes.CenteredImageWithCenteredImageOverlay -> {
                LayoutInflater.from(endFrame.context)
                    .inflate(R.layout.centered_image_image_view, endFrame, true)

                return DoubleCenteredImageCardViewHolder(cardView, clickHandler)
            }
            SummaryTypes.DottedGraphInc -> {
                LayoutInflater.from(endFrame.context)
                    .inflate(R.layout.dotted_graph_increase, endFrame, true)

                return DottedGraphCardViewHolder(cardView, clickHandler)
            }
            SummaryTypes.DottedGraphDec -> {
                LayoutInflater.from(endFrame.context)
                    .inflate(R.layout.dotted_graph_decrease, endFrame, true)

                return DottedGraphCardViewHolder(cardView, clickHandler)
            }
            SummaryTypes.BudgetBar -> {
                LayoutInflater.from(endFrame.context)
                    .inflate(R.layout.budget_bar, endFrame, true)

                return BudgetBarCardViewHolder(cardView, clickHandler)
            }
            // One layout and one holder serve both the increase and decrease variants.
            SummaryTypes.DualBarsInc, SummaryTypes.DualBarsDec -> {
                LayoutInflater.from(endFrame.context)
                    .inflate(R.layout.dual_bars_view, endFrame, true)
                return DualBarsCardViewHolder(cardView, clickHandler)
            }
            // No view is added here; the existing end image is switched to wrap its content
            // height.
            SummaryTypes.CenteredImage -> {
                val image = endFrame.findViewById<ImageView>(R.id.small_content_card_end_image)
                image.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                return GenericImageCardViewHolder(cardView, clickHandler)
            }
            SummaryTypes.LargeCenteredImage, SummaryTypes.BarChart, SummaryTypes.Graph -> {
                return GenericImageCardViewHolder(cardView, clickHandler)
            }
            SummaryTypes.None -> {
                return BaseSummaryCardViewHolder(cardView, clickHandler)
            }
            else -> {}
        }

        // Reached only when getById returns null, since every enum entry returns above.
        return DefaultSummaryCardViewHolder(cardView, clickHandler, logger)
    }

    override fun onBindViewHolder(viewHolder: BaseSummaryViewHolder, position: Int) {
        val summary = items[position]
        // The holder was built for this position's view type, so bind receives an item of the kind
        // it expects.
        viewHolder.bind(summary)
    }

    override fun getItemCount() = items.size

    // Notifies only the changed or removed item when exactly one differs, otherwise the whole set
    fun setData(newItems: List<MintDailyTaskDetails>) {
        val shouldChangeOnlyOne = items.size == newItems.size
        if (shouldChangeOnlyOne) {
            // Items are compared pairwise by index using equals; e.g. old [A, B, C] and new [A, X,
            // C] give one diff at index 1.
            val diffs =
                newItems.zip(items).withIndex().filter { (it.value.first != it.value.second) }
            // When nothing differs, no notification is sent and the old list is kept.
            if (diffs.isEmpty()) {
                return
            }

            if (diffs.size == 1) {
                // The list is swapped before notifying so the RecyclerView rebinds from the new
                // data.
                items = newItems
                notifyItemChanged(diffs.first().index)
                return
            }
        }

        // Only a list exactly one shorter is treated as a possible removal, and two or more edits
        // at equal size fall through to the full refresh.
        val isDelete = newItems.size == (items.size - 1)
        if (isDelete) {
            // removeAll drops every old element equal to any new one, so old [A, B, C] and new [A,
            // C] leave [B]; if the removed value is still present in the new list, nothing is left
            // and the full refresh runs.
            val deletedItems = items.toMutableList().apply { removeAll(newItems) }
            if (deletedItems.size == 1) {
                // The index is looked up in the old list before items is replaced; [B] in [A, B,
                // C] gives 1.
                val holder = items.indexOf(deletedItems.first())
                items = newItems
                notifyItemRemoved(holder)
                return
            }
        }

        items = newItems
        notifyDataSetChanged()
    }
}
