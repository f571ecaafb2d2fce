/*
 * Shows a story card as a bubble picker of categories, each bubble holding a name and an amount,
 * and can capture a screenshot of it. On draw, initViews sets up the picker and reads categories
 * from the card's BubblesModel data, a read that also sets the title text. The adapter then builds
 * one bubble per category, up to a cap. Bubble and text colors come from four open methods that
 * switch on whether the card config's content type is "USER". When the story is shown and the
 * screenshot delegate allows it, a capture is scheduled, and createScreenShotFromView renders the
 * story root with the picker passed as a GL surface view. Subclasses supply the picker listener
 * and may override the data, count, title and colors.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.intuit.nativeplayerassets.views.bubblepicker.BubblePickerListener
import com.intuit.nativeplayerassets.views.bubblepicker.adapter.BubblePickerAdapter
import com.intuit.nativeplayerassets.views.bubblepicker.model.BubbleGradient
import com.intuit.nativeplayerassets.views.bubblepicker.model.PickerItem
import com.intuit.storieslib.data.SnapShot
import com.intuit.storieslib.model.StoryCardConfig
import com.intuit.storieslib.util.ScreenShotUtils
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintBubblesStoryBinding
import com.lorlemex.stories.domain.model.BubblesModel
import com.lorlemex.stories.monthlyInsights.model.CategoryWithTransactionAmount
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.nordeLio.Util.CurrencyFormatUtils

abstract class BubblesStoryView(context: Context) : MintBaseStoryView(context) {

    /**
     * Upper bound on the bubbles shown; it is open, so a subclass can change the cap that
     * getBubblesCount applies.
     */
    open val SUPPORTED_BUBBLES = 7
    private val BUBBLE_SIZE = 100
    private val BUBBLE_INDENT = 120
    private val MAX_BUBBLE_SIZE = .2f
    private val MIN_BUBBLE_SIZE = .1f

    var binding: MintBubblesStoryBinding

    /**
     * Inflates the bubbles layout straight into the base view's storyContainer with attachToRoot
     * true, so the binding exists before any draw call.
     */
    init {
        val inflater = LayoutInflater.from(context)
        binding =
            DataBindingUtil.inflate(inflater, R.layout.mint_bubbles_story, storyContainer, true)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun draw() {
        // Without a card config the picker is left unconfigured, but the navigation touch listener
        // below is still attached.
        storyCardConfig?.let {
            initViews(it)
        }
        binding.navArea.setOnTouchListener (navTouchListener)
    }

    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        storyCard?.let { card ->
            screenShotDelegate?.let {
                // A capture is scheduled only when the delegate enables screenshots for this story
                // name and card; with no card or no delegate nothing happens.
                if (it.isScreenShotEnabled(storyName ?: "", card)) {
                    takeScreenShot(1000)
                }
            }
        }
    }

    override suspend fun createScreenShotFromView(): Pair<String, SnapShot>? {
        val type = this.storyCard?.type
        val fileNamePrefix = "${storyName}_$type"
        val config = this.screenShotDelegate
        // Returns null when there is no delegate or it gives no directory, so no capture is made.
        val path = config?.getScreenShotDir() ?: return null
        val width = basebinding.baseStoryView.measuredWidth
        val height = basebinding.baseStoryView.measuredHeight
        val backgroundDrawable = basebinding.layoutRoot.background
        val brandDrawable = ContextCompat.getDrawable(context,R.drawable.mint_brand)
        // The picker's id goes in the list of GL surface views, so the helper handles it apart
        // from the ordinary views in storyRoot.
        var viewAndId = listOf(R.id.picker)
        // The seventh parameter keeps its default value
        val screenshot = ScreenShotUtils.createBitmapOfViewHavingGlSurfaceView(
            context,
            basebinding.storyRoot,
            path,
            fileNamePrefix,
            backgroundDrawable,
            brandDrawable,
            desiredWidth = width,
            desiredHeigh = height,
            glSufaceViewId = viewAndId
        )
        // The prefix is the story name, an underscore, then the card type; in a Kotlin string
        // template a null type or name shows up as the text "null".
        return Pair(fileNamePrefix, screenshot)
    }

    open fun initViews(cardConfig: StoryCardConfig) {
        val categoriesList = getBubblesData()
        binding.picker.apply {
            bubbleSize = BUBBLE_SIZE
            setIndent(BUBBLE_INDENT)
            maxBubbleSize = MAX_BUBBLE_SIZE
            minBubbleSize = MIN_BUBBLE_SIZE
            setCenterImmediately(true)
            maxSelectedCount = 0
            maxSelectedCount = 3
            // The adapter gets the full list and caps what it shows itself through
            // getBubblesCount.
            adapter = getPickerAdapter(categoriesList)
            listener = getBubblePickerListner()
        }
    }

    open fun getPickerAdapter(categoriesList: List<CategoryWithTransactionAmount>): BubblePickerAdapter {
        return object : BubblePickerAdapter() {
            /**
             * Only positions 0 to totalCount-1 are requested, so the first categories in list
             * order are shown; for example, 10 categories with the cap of 7 show indices 0 to 6.
             */
            private val totalCount: Int = getBubblesCount(categoriesList)

            override fun getTotalCount(): Int {
                return totalCount
            }

            override fun getItem(position: Int): PickerItem {
                val item = PickerItem()
                // The title is the name, a newline, then the amount formatted without cents; a
                // missing amount adds nothing after the newline.
                item.title = categoriesList[position].name + '\n' +
                        (categoriesList[position].amount?.value?.let { CurrencyFormatUtils.formatCurrencyNoCents(it) }
                                ?: "")
                // The last three bubbles get the primary colors
                if(position>=totalCount-3) {
                    // With totalCount 7, positions 4, 5 and 6 take this branch; with totalCount 2
                    // the bound is -1, so every bubble is primary. Start and end colors are equal,
                    // so the fill is one flat color.
                    item.gradient = BubbleGradient(
                        ContextCompat.getColor(
                            context,
                            getPrimaryBubblesColor()
                        ),
                        ContextCompat.getColor(context, getPrimaryBubblesColor()),
                        1
                    )
                    item.textColor = ContextCompat.getColor(context, getPrimaryTextColor())
                }else {
                    item.gradient = BubbleGradient(
                        ContextCompat.getColor(
                            context,
                            getSecondaryBubblesColor()
                        ),
                        ContextCompat.getColor(context, getSecondaryBubblesColor()),
                        1
                    )
                    item.textColor = ContextCompat.getColor(context, getSecondaryTextColor())
                }
                item.typeface = Typeface.DEFAULT_BOLD
                return item
            }
        }
    }

    /**
     * Returns an empty list when the card data is not a BubblesModel; otherwise it copies every
     * item and, as a side effect, sets the title text.
     */
    open fun getBubblesData(): List<CategoryWithTransactionAmount> {
        val categoriesList: MutableList<CategoryWithTransactionAmount> = mutableListOf()
        if (storyCard?.data is BubblesModel) {
            val categoriesData = storyCard?.data as? BubblesModel
            categoriesData?.let {
                val data = it.bubblesList
                // The title uses the uncapped size, so 10 categories give the plural title even
                // though only 7 bubbles show.
                binding.title.text = getTitleText(data.size, storyCardConfig)
                categoriesList.addAll(it.bubblesList)
            }
        }
        return categoriesList
    }

    open fun getTitleText(count: Int, cardConfig: StoryCardConfig?): CharSequence? {
        val typeString = cardConfig?.title?.type
        // Counts of 0 and 1 both select the valueSingle text.
        return if (count > 1) {
            TextUtil.getText(cardConfig?.title?.value, typeString)
        } else {
            TextUtil.getText(cardConfig?.title?.valueSingle, typeString)
        }
    }

    abstract fun getBubblePickerListner(): BubblePickerListener?

    open fun getBubblesCount(categoriesList: List<CategoryWithTransactionAmount>):Int{
        // Equals the smaller of the list size and SUPPORTED_BUBBLES.
        return if (categoriesList.size >SUPPORTED_BUBBLES){
            SUPPORTED_BUBBLES
        } else{
            categoriesList.size
        }
    }

    open fun getPrimaryBubblesColor(): Int {
        // Any other content type, or a null config, selects the second palette; the same test
        // drives the three color methods below.
        return if (storyCardConfig?.contentType == "USER")
            R.color.mercury_pink_02
        else
            R.color.mercury_green_05
    }

    open fun getSecondaryBubblesColor(): Int {
        return if (storyCardConfig?.contentType == "USER")
            R.color.green_03_50
        else
            R.color.white_50
    }

    open fun getPrimaryTextColor(): Int {
        return if (storyCardConfig?.contentType == "USER")
            R.color.white
        else
            R.color.mercury_green_01
    }

    open fun getSecondaryTextColor(): Int {
        return if (storyCardConfig?.contentType == "USER")
            R.color.mercury_green_01
        else
            R.color.white
    }

    /**
     * Returns false; this class takes its own screenshot through the capture scheduled in
     * onStoryShown.
     */
    override fun allowParentToTakeScreenShot(): Boolean {
        return false;
    }

}
