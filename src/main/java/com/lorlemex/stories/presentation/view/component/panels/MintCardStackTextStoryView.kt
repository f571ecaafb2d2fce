/*
 * Builds a stack of text cards from ranked spending-change entities. Entities are sorted by rank
 * and mapped to a label. Each is then formatted into configured HTML text with an optional named
 * drawable. Each becomes a card in the cards container, with elevation falling as rank position
 * rises. A fall-down layout animation for the container is scheduled each time the story is shown.
 */
package com.lorlemex.stories.presentation.view.component.panels

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.animation.AnimationUtils

import androidx.databinding.DataBindingUtil

import com.intuit.service.Log
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.CardStackItemViewBinding
import com.lorlemex.stories.databinding.MintCardStackStoryBinding
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.model.MintLifeChangeEvent
import com.lorlemex.stories.yir.model.MintLifeChangeEventsData
import com.lorlemex.util.getTAG
import com.lorlemex.util.ui.UiUtils

import kotlin.math.abs

class MintCardStackTextStoryView(context: Context) : MintBaseStoryView(context) {

    /**
     * Labels key both the configured text formats and the drawable names. The TYPE_ strings are
     * the entity types they are mapped from.
     */
    private val LABEL_COFFEE = "coffee"
    private val LABEL_GROCERIES = "groceries"
    private val LABEL_HOME = "home"
    private val TYPE_GROCERY_SPEND = "GrocerySpend"
    private val TYPE_HOME_IMPROVEMENT_SPEND = "HomeImprovementSpend"
    private val TYPE_COFFEE_SPEND = "CoffeeSpend"
    private val CHANGE_PERCENT = "Percent"
    private val CHANGE_PERCENT_STRING = "%"
    private val LESS = "less"
    private val MORE = "more"

    /**
     * Inflated and attached to storyContainer in init, so it exists before draw or onStoryShown
     * use it.
     */
    lateinit var binding: MintCardStackStoryBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mint_card_stack_story,
            storyContainer,
            true
        )
    }

    override fun draw() {
        binding.title.text =
                TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)
        // Cleared first so a repeated draw replaces the cards instead of appending duplicates.
        binding.cardsContainer.removeAllViews()
        val data = storyCard?.data as? MintLifeChangeEventsData
        // Index is the position in the rank-sorted list, including entities later skipped, so card
        // elevations can have gaps.
        data?.rankedEntities?.sortedBy { it.rank }?.forEachIndexed { index, it ->
            it.entity?.let {
                // Entities with an unrecognised type are dropped silently, unlike missing labels,
                // which are reported.
                val label = getLabel(it.type) ?: return@forEachIndexed
                val changeStr = getChangeStr(it.change, it.changeUnit)
                val labelMap = storyCardConfig?.labels
                val textStr = if (labelMap != null && labelMap.containsKey(label)) {
                    labelMap[label]?.let { format -> String.format(format, changeStr) }
                } else {
                    // A label absent from the configured labels is reported as an event, and that
                    // entity gets no card.
                    Reporter.getInstance(context).reportEvent(
                        Event("yearInReviewFactsLabelNotFound").addProp("label", label)
                    )
                    return@forEachIndexed
                }
                val text = TextUtil.getText(textStr, "html")
                // The drawable name is also a format string filled with the same change text and
                // then resolved by name. With no entry, the card has no icon.
                val imageId = storyCardConfig?.drawables?.get(label)?.let { format ->
                    String.format(format, changeStr)
                }
                val drawable = imageId?.let { id ->
                    UiUtils.getDrawableByName(context, id)
                }
                addCard(text, drawable, getCardElevation(index))
            }
        }
    }

    // Earlier cards get a higher elevation so they stack on top of later ones
    private fun getCardElevation(index: Int): Float {
        val size = (storyCard?.data as? MintLifeChangeEventsData)?.rankedEntities?.size?.toFloat()
            ?: 0F
        // With three ranked entities, index 0 gives 4 and index 2 gives 2. With no data the size
        // is 0, so index 0 gives 1.
        return size - index + 1
    }

    private fun getLabel(type: String?): String? {
        return when (type) {
            TYPE_GROCERY_SPEND -> LABEL_GROCERIES
            TYPE_COFFEE_SPEND -> LABEL_COFFEE
            TYPE_HOME_IMPROVEMENT_SPEND -> LABEL_HOME
            else -> null
        }
    }

    private fun getChangeStr(change: Long?, changeUnit: String?): String? {
        return change?.let {
            // A change of -12 with unit Percent yields "12% less". A change of 5 with any other
            // unit yields "5 more". Zero counts as more, and a null change yields null.
            if (it < 0) {
                "${abs(it)}${getUnitStr(changeUnit) ?: ""} $LESS"
            } else {
                "$it${getUnitStr(changeUnit) ?: ""} $MORE"
            }
        }
    }

    private fun getUnitStr(changeUnit: String?): String? {
        return when (changeUnit) {
            CHANGE_PERCENT -> CHANGE_PERCENT_STRING
            else -> null
        }
    }

    private fun addCard(title: CharSequence?, drawable: Drawable?, cardElevation: Float) {
        val binding = DataBindingUtil.inflate<CardStackItemViewBinding>(
            LayoutInflater.from(context),
            R.layout.card_stack_item_view,
            this.binding.cardsContainer,
            true
        )
        Log.d(getTAG(this), "card elevation: $cardElevation, title.text = $title")
        binding.root.elevation = cardElevation

        binding.title.text = title
        // A null drawable leaves whatever icon the item layout declares.
        if (drawable != null) {
            binding.icon.setImageDrawable(drawable)
        }
    }

    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        // Runs on every showing: assigning the controller and scheduling it animates the cards
        // that draw already added on their next layout.
        val controller = AnimationUtils.loadLayoutAnimation(
            context,
            R.anim.layout_animation_fall_down_70
        )
        binding.cardsContainer.layoutAnimation = controller
        binding.cardsContainer.scheduleLayoutAnimation()
    }
}
