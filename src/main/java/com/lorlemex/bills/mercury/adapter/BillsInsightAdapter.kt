/*
 * Shows a list of insights as a horizontal-style row of cards in a RecyclerView and opens an
 * insight's detail screen when its card is tapped. Card width and end margin are chosen when each
 * view holder is created, based on how many insights the list holds at that moment, and the holder
 * applies them to the card's layout params once in its init block. Binding fills a CardData object
 * with the title and call to action and loads the icon, while `updateInsights` swaps the whole
 * list and redraws every row.
 */
package com.lorlemex.bills.mercury.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.intuit.service.Log
import com.lorlemex.bills.mercury.viewmodels.BillsInsightViewModels
import com.lorlemex.bills.utils.MintUtils
import com.lorlemex.insights.InsightsFeature
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.utils.InsightsUtils
import com.lorlemex.insights.databinding.CardItemBinding
import com.lorlemex.insights.ui.binding.CardData
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.ui.UiUtils
import android.content.Context

class BillsInsightAdapter(val context: Context, var insightsList: List<Insight>?, val billsInsightViewModels: BillsInsightViewModels?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both stay null when the list is null, so the holder leaves the layout's own width and
        // margins in place; margin also stays null for a single insight.
        var margin: Int? = null
        var containerWidth: Int? = null
        // Several insights get narrower cards with an end margin; a single one gets a wider card
        insightsList?.let {
            if (it.size > 1) {
                // With a screen width of 1080 px, several insights give cards 864 px wide with a
                // 12dp end margin, while one insight gives a 972 px card. Holders that are
                // recycled after an update keep the width chosen when they were created.
                containerWidth = (MintUtils.screenWidth * 0.80).toInt()
                margin = parent.context.resources.getDimensionPixelSize(com.lorlemex.shared.R.dimen.margin_12dp)
            } else {
                containerWidth = (MintUtils.screenWidth * 0.90).toInt()
            }
        }
        val binding = DataBindingUtil.inflate(LayoutInflater.from(context), com.lorlemex.insights.R.layout.card_item, parent, false) as CardItemBinding
        return InsightRowViewHolder(binding, containerWidth, margin)
    }

    override fun getItemCount(): Int {
        return insightsList?.size ?: 0
    }

    /**
     * A null argument is ignored and the previous list stays shown; any other list replaces the
     * old one and rebinds every row.
     */
    fun updateInsights(updatedInsights: List<Insight>?) {
        if (updatedInsights != null) {
            insightsList = updatedInsights
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val insight = insightsList?.get(position)
        insight?.let {
            (holder as? InsightRowViewHolder)?.onBind(it)
        }

        // The listener is set again on every bind so that a recycled holder opens the insight at
        // its current position, not the one it showed before.
        holder.itemView.setOnClickListener {
            Log.d(InsightsFeature.TAG, "View more clicked for carinsightd type: ${insight?.type}")
            SegmentInOnePlace.trackEvent(it.context, mutableMapOf(
                    "scope_area" to "bills",
                    "screen" to "all_bills",
                    "action" to "engaged",
                    "object" to "content",
                    "ui_action" to "engaged",
                    "ui_object" to "link",
                    "ui_object_detail" to String.format("goto|%s", insight?.cardCta),
                    "screen_object_state" to insight?.type,
                    "card_name" to "insight_hook"
            ))
            InsightsUtils.launchInsightDetail(it.context, insight, "bills", "all_bills")
        }
    }

    open class InsightRowViewHolder(itemView: CardItemBinding, containerWidth: Int?, rightMargin: Int?) :
            RecyclerView.ViewHolder(itemView.root) {
        var itemViewBinding: CardItemBinding = itemView
        var container: CardView? = null

        init {
            // Elevation and background are applied once per holder, since they do not depend on
            // the insight being shown.
            container = itemViewBinding.root.findViewById(com.lorlemex.insights.R.id.card)
            container?.let {
                it.elevation = itemViewBinding.root.context.resources.getDimension(com.lorlemex.insights.R.dimen.base_4dp)
            }
            container?.let {
                it.background = ContextCompat.getDrawable(itemViewBinding.root.context, com.lorlemex.insights.R.drawable.mint_mercury_green_6)
            }
            // If the card's params are not margin params, the safe cast gives null and width and
            // margin are left unchanged.
            val layoutParams = container?.layoutParams as? ViewGroup.MarginLayoutParams
            containerWidth?.let {
                layoutParams?.width = it
            }
            rightMargin?.let {
                layoutParams?.marginEnd = it
                // The start margin is cleared only when an end margin is given, so cards in a
                // multi-card list sit flush at the start.
                layoutParams?.marginStart = 0
            }
        }

        fun onBind(insight: Insight) {
            itemViewBinding.run {
                val data = CardData().apply {
                    title.set(insight.cardTitle)
                    cta.set(insight.cardCta)
                }
                val iconUrl = insight.cardIconUrl
                // The icon is loaded only when the insight has a URL, with the same placeholder
                // drawable passed for all three placeholder arguments.
                if (iconUrl != null && container != null && container?.context != null) {
                    val context = container?.context
                    context?.let { context ->
                        val placeHolderIcon = context.let { AppCompatResources.getDrawable(context, com.lorlemex.insights.R.drawable.ic_insights_placeholder) }
                        UiUtils.loadSVG(context, iconUrl, itemViewBinding.icon,
                                placeHolderIcon, placeHolderIcon,
                                placeHolderIcon)
                    }
                }
                this.data = data
                // Forces the new data onto the views at once, so a recycled card never draws with
                // the previous insight's text.
                executePendingBindings()
            }
        }
    }
}
