/*
 * Shows a story snap that lays out spending categories as bubbles in a bubble picker.
 * renderDataToView reads the BubblesModel from the story card and stores its
 * maxSpendingAreasCount. It then builds the title from the card config and the number of top
 * categories, and sets up the picker. initPicker refills the shared categoriesList through
 * getBubblesData and passes it to an adapter that styles each bubble by its position. Subclasses
 * can override the data, adapter, text color, title and listener.
 */
package com.lorlemex.stories.presentation.view.component.snaps

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.core.content.ContextCompat
import com.intuit.nativeplayerassets.views.bubblepicker.BubblePickerListener
import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintBubblesStoryBinding
import com.lorlemex.stories.domain.model.BubblesModel
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount
import com.lorlemex.stories.presentation.view.component.snaps.base.MintBaseSnapView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.util.ui.UiUtils
import com.nordeLio.Util.CurrencyFormatUtils

open class BubblesSnap constructor(context: Context, isSnapMode:Boolean): MintBaseSnapView(context = context, isSnapMode) {

    private val BUBBLE_SIZE = 100
    private val BUBBLE_INDENT = 120
    private var MAX_BUBBLE_SIZE = 0.2f
    private val MIN_BUBBLE_SIZE = 0.1f
    private var maxBubblesCount = 0

    val categoriesList = mutableListOf<CategoryWithTransactionAmount>()

    override fun getSnapId(): String {
        return "snap_bubble_snap"
    }

    override fun getSnapLayoutId(): Int {
        return R.layout.mint_bubbles_story
    }


    override fun renderDataToView() {
        (binding as? MintBubblesStoryBinding)?.apply {
            getBubblesModel()?.apply {
                // This must be set before initPicker runs, because the adapter compares positions
                // against it; with no model it keeps its earlier value, starting at 0, so no
                // bubble is selected.
                maxBubblesCount = maxSpendingAreasCount
            }
            // The count comes from topCategories, not from the bubbles list. A missing model or
            // list gives 0, which picks the single-form title.
            title.text = getTitleText(
                cardConfig = storyCardConfig,
                count = getBubblesModel()?.topCategories?.size ?: 0
            )

            initPicker(this)

            navArea.visibility = View.VISIBLE
            navArea.setOnTouchListener(navTouchListener)
            title.textAlignment = getTitleTextAlignment()
            quizStatusContainer.visibility = View.GONE
            bubblesCta.visibility = View.GONE
        }
    }


    fun initPicker(mintBubbleStory: MintBubblesStoryBinding) {
        // This local name shadows the field, but it holds the same list that getBubblesData
        // refills and returns.
        val categoriesList = getBubblesData()
        mintBubbleStory.apply {
            picker.setBubbleSize(BUBBLE_SIZE)
            picker.setIndent(BUBBLE_INDENT)

            picker.setMaxBubbleSize(MAX_BUBBLE_SIZE);
            picker.setMinBubbleSize(MIN_BUBBLE_SIZE);
            picker.setCenterImmediately(true)
            picker.adapter = getPickerAdapter(categoriesList)
            picker.listener = getBubblePickerListner()
        }

    }

    open fun getBubblesData(): MutableList<CategoryWithTransactionAmount> {
        // Clearing first keeps repeated renders from stacking duplicate categories onto the shared
        // list.
        categoriesList.clear()
        val bubblesList = getBubblesModel()?.bubblesList?.toList()
        bubblesList?.let { list ->
            categoriesList.addAll(list)
        }
        return categoriesList
    }


    open fun getPickerAdapter(categoriesList: List<CategoryWithTransactionAmount>): BubblePickerAdapter {
        return object : BubblePickerAdapter() {
            override fun getTotalCount(): Int {
                return categoriesList.size
            }

            /**
             * Each call builds a fresh PickerItem from the category at this position; the adapter
             * keeps no cache.
             */
            override fun getItem(position: Int): PickerItem {
                val item = PickerItem()
                item.title = categoriesList[position].name
                item.customData = categoriesList[position].name
                // With an amount, the selected title is the amount formatted without cents, a
                // newline, then the name (for example the formatted 1234 over "Groceries"); with
                // no amount or value it is just the name.
                item.selectedTitle =
                    (categoriesList[position].amount?.value?.let { CurrencyFormatUtils.formatCurrencyNoCents(it) + "\n" } ?: "") + categoriesList[position].name
                item.textColor = ContextCompat.getColor(context, getPrimaryTextColor())
                item.typeface = Typeface.DEFAULT_BOLD
                item.textSize = context.resources.getDimension(R.dimen.text_size_16sp)

                item.gradientDrawable = ContextCompat.getDrawable(context, R.drawable.bubble_sphere)
                // With maxBubblesCount 3, positions 0 to 2 start selected and take the highlight
                // image, and position 3 onward gets bubble_wrong.
                if (position < maxBubblesCount) {
                    item.isSelected = true

                    // The highlight drawable is looked up by the name stored under the
                    // "highLightBubble" metadata key; without that key, a selected bubble gets no
                    // background image here.
                    storyCardConfig?.metaData?.get("highLightBubble")?.let {
                        item.backgroundImage=UiUtils.getDrawableByName(context, it)}
                } else {
                    item.backgroundImage = ContextCompat.getDrawable(context, R.drawable.bubble_wrong)
                }
                return item
            }
        }
    }

    open fun getPrimaryTextColor(): Int {
        return R.color.white
    }

    open fun getTitleText(
        cardConfig: StoryCardConfig?,
        count: Int
    ): CharSequence? {
        // A count above 1 formats the plural template with the total spending text and the count;
        // otherwise the single template gets only the total text. A missing total becomes an empty
        // string, and a missing template gives an empty title.
        return if (count > 1) {
            storyCardConfig?.title?.value?.let {
                TextUtil.getText(
                    String.format(
                        it,
                        getBubblesModel()?.totalSpendingAmountText ?: "",
                        count
                    ), "html"
                )
            } ?: ""
        } else {
            storyCardConfig?.title?.valueSingle?.let {
                TextUtil.getText(
                    String.format(
                        it,
                        getBubblesModel()?.totalSpendingAmountText ?: ""
                    ), "html"
                )
            } ?: ""
        }
    }

    fun getBubblesModel(): BubblesModel? {
        // This returns null when there is no story card or its data is not a BubblesModel, and
        // every caller falls back on that.
        return storyCard?.data as? BubblesModel
    }

    open fun getBubblePickerListner(): BubblePickerListener? {
        // By default there is no listener, so taps on bubbles trigger nothing unless a subclass
        // overrides this.
        return null
    }


}
