/*
 * Shows a subclass's items as bubbles in a picker, colored with the card's primary or secondary
 * body colors, with a legend badge row above or beside it. Subclasses supply the items, the
 * per-item color choice and each bubble's title. draw builds the picker and then the legend from
 * the card config. The adapter counts primary and secondary bubbles as items are built, and the
 * legend logic reads those counts. When the story is shown and the screenshot delegate allows it,
 * a screenshot is taken that renders the picker by its id as a GL surface.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil

import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter
import com.intuit.nativeplayerassets.views.bubblepicker.model.BubbleGradient
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem
import com.intuit.storieslib.data.SnapShot
import com.intuit.storieslib.model.StoryCardConfig
import com.intuit.storieslib.util.ScreenShotUtils
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MercuryMintBubblesStoryBinding
import com.lorlemex.stories.databinding.MintLableItemBinding
import com.lorlemex.stories.domain.beans.Label
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil

abstract class BubblesLabelStoryView<T>(context: Context) : MintBaseStoryView(context) {
    /**
     * Upper bound on how many bubbles are shown; a subclass can override it to change the cap used
     * by getBubblesCount.
     */
    open val SUPPORTED_BUBBLES = 7
    private val BUBBLE_SIZE = 100
    private val BUBBLE_INDENT = 120
    private val MAX_BUBBLE_SIZE = 0.3f
    private val MIN_BUBBLE_SIZE = 0.1f
    /**
     * Inflated at construction and attached to storyContainer, so the layout exists before draw
     * runs.
     */
    open var binding: MercuryMintBubblesStoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mercury_mint_bubbles_story,
            storyContainer,
            true
        ) as MercuryMintBubblesStoryBinding
    /**
     * Incremented by the adapter's getItem and never reset here, so they reflect every item built
     * so far.
     */
    private var primaryBubbleItemCount: Int = 0
    private var secondaryBubbleItemCount: Int = 0

    override fun draw() {
        // Without a card config no picker or legend is set up, but the touch listener below is
        // still attached.
        storyCardConfig?.let {
            initViews(it)
        }
        binding.navArea.setOnTouchListener(navTouchListener)
    }

    private fun initViews(config: StoryCardConfig) {
        val data = getBubblesData()

        binding.picker.apply {
            bubbleSize = BUBBLE_SIZE
            indent = BUBBLE_INDENT
            maxBubbleSize = MAX_BUBBLE_SIZE
            minBubbleSize = MIN_BUBBLE_SIZE
            setCenterImmediately(true)
            // A limit of zero selected bubbles.
            maxSelectedCount = 0
        }
        binding.picker.adapter = getPickerAdapter(data, config)

        // Runs right after the adapter is assigned, so the legend reflects only the getItem calls
        // made by this point. If no item was built yet, both counts are 0 and each legend whose
        // text and color are set is added whenever the total count is non-zero.
        getLabelsInfo()?.let { labels ->
            for (label in labels) {
                val labelBinding = DataBindingUtil.inflate<MintLableItemBinding>(
                    LayoutInflater.from(context),
                    R.layout.mint_lable_item,
                    null,
                    false
                )
                labelBinding.badgeLabel.text = label.label
                var backgroundDrawable = labelBinding.badge?.background
                if (backgroundDrawable != null) {
                    // SRC_IN tints the badge background with the label's color; Color.parseColor
                    // throws IllegalArgumentException on an unparsable color string.
                    backgroundDrawable.colorFilter = PorterDuffColorFilter(
                        Color.parseColor(label.badgeColor),
                        PorterDuff.Mode.SRC_IN
                    )
                }
                labelBinding.badge?.background = backgroundDrawable
                labelBinding.executePendingBindings()
                binding.labelsRv.addView(labelBinding.root)
            }
        }

    }


    abstract fun getBubblesData(): List<T>
    abstract fun checkIfPrimaryColorBeShown(position: Int, budgetData: T): Boolean
    abstract fun parseBubbleInfo(budgetData: T): String

    open fun getPickerAdapter(
        categoriesList: List<T>,
        cardConfig: StoryCardConfig
    ): BubblePickerAdapter {
        return object : BubblePickerAdapter() {
            /**
             * Capped through getBubblesCount, so every position passed to getItem indexes within
             * categoriesList.
             */
            override fun getTotalCount() = getBubblesCount(categoriesList)

            override fun getItem(position: Int): PickerItem {
                val item = PickerItem()

                item.title = parseBubbleInfo(categoriesList[position])

                if (checkIfPrimaryColorBeShown(position, categoriesList[position])) {
                    primaryBubbleItemCount++;
                    // The same color passed twice gives a single-color fill.
                    item.gradient = BubbleGradient(
                        Color.parseColor(cardConfig.colors?.bodyPrimary),
                        Color.parseColor(cardConfig.colors?.bodyPrimary),
                        1
                    )
                    item.textColor =
                        Color.parseColor(
                            cardConfig.colors?.bodyTextPrimary
                        )
                } else {
                    secondaryBubbleItemCount++;
                    item.gradient = BubbleGradient(
                        Color.parseColor(cardConfig.colors?.bodySecondary),
                        Color.parseColor(cardConfig.colors?.bodySecondary),
                        1
                    )
                    item.textColor =
                        Color.parseColor(
                            cardConfig.colors?.bodyTextSecondary
                        )
                }

                item.typeface = Typeface.DEFAULT_BOLD

                return item
            }
        }
    }

    open fun getBubblesCount(categoriesList: List<T>): Int {
        // For example, 10 items with the default cap give 7 bubbles, 4 items give 4, and an empty
        // list gives 0.
        return if (categoriesList.size > SUPPORTED_BUBBLES) SUPPORTED_BUBBLES else categoriesList.size
    }

    // A legend is only listed when not every bubble uses the other color
    private fun getLabelsInfo(): List<Label>? {
        // Stays null only when there is no card config; otherwise an empty list is possible.
        var labels: MutableList<Label>? = null
        storyCardConfig?.let { config ->
            labels = mutableListOf<Label>()
            if (!TextUtils.isEmpty(config.labels["legend1"]) && !TextUtils.isEmpty(config.colors?.bodyPrimary)) {
                // For example, with 5 bubbles all secondary, secondaryBubbleItemCount is 5, so
                // legend1 is skipped. Legend2 is still added because primaryBubbleItemCount is 0,
                // which differs from 5.
                if (secondaryBubbleItemCount != binding.picker.adapter?.totalCount) {
                    labels?.add(
                        Label(
                            TextUtil.getText(config.labels["legend1"], "html").toString(),
                            config.colors?.bodyPrimary!!
                        )
                    )
                }
            }
            if (!TextUtils.isEmpty(config.labels["legend2"]) && !TextUtils.isEmpty(config.colors?.bodySecondary)) {
                if (primaryBubbleItemCount != binding.picker.adapter?.totalCount) {
                    labels?.add(
                        Label(
                            TextUtil.getText(config.labels["legend2"], "html").toString(),
                            config.colors?.bodySecondary!!
                        )
                    )
                }
            }
        }

        return labels
    }

    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        // A null storyName is passed to the delegate as an empty string.
        if (storyCard != null && screenShotDelegate != null &&
            screenShotDelegate!!.isScreenShotEnabled(storyName ?: "", storyCard!!)
        ) {
            // The 1000L delay is passed to takeScreenShot.
            takeScreenShot(1000L)
        }
    }

    override suspend fun createScreenShotFromView(): Pair<String, SnapShot>? {
        // For example, storyName "budget" and card type "bubbles" give "budget_bubbles"; a null
        // part is written into the string as "null".
        val snapShotName = "${storyName}_${storyCard?.type}"
        if (screenShotDelegate == null ||
            screenShotDelegate!!.getScreenShotDir() == null
        ) return null

        val bitmap = ScreenShotUtils.createBitmapOfViewHavingGlSurfaceView(
            context = context,
            view = basebinding.storyRoot,
            imgDirectory = screenShotDelegate!!.getScreenShotDir(),
            fileName = snapShotName,
            background = basebinding.layoutRoot.background,
            brandIcon = context.getDrawable(R.drawable.mint_brand),
            desiredWidth = basebinding.baseStoryView.measuredWidth,
            desiredHeigh = basebinding.baseStoryView.measuredHeight,
            glSufaceViewId = listOf(R.id.picker)
        )
        return Pair(snapShotName, bitmap)
    }
    open fun getTitleText(count: Int, cardConfig: StoryCardConfig?): CharSequence? {
        // Counts of 0, 1 or below use the singular title text valueSingle; anything above 1 uses
        // value.
        return if (count > 1)
            TextUtil.getText(cardConfig?.title?.value, cardConfig?.title?.type)
        else
            TextUtil.getText(
                cardConfig?.title?.valueSingle,
                cardConfig?.title?.type
            )
    }
}
