/*
 * Renders a ranked-cards story with a title, up to three styled card views filled in rank order,
 * and an entrance animation when the story appears. The title form depends on how many ranked
 * entities the card data holds. draw() reads the story card's data and config to set the text, the
 * container offsets and the styles of each card. onStoryShown() starts either translation
 * animations or view animations, depending on the story card's contentType. On the view-animation
 * path the three cards share one listener that counts down numberOfAnimationOnScreen and calls
 * checkAndTakeScreenShot once it reaches zero.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.core.view.children
import androidx.databinding.DataBindingUtil

import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintTopCardsStoryBinding
import com.lorlemex.stories.presentation.view.component.helper.TopCardItemView
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.model.TopCardsWithTransactionCountData

class MintTopCardsStoryView(context: Context) : MintBaseStoryView(context) {

    var binding: MintTopCardsStoryBinding
    /**
     * Card slots are matched by position, so draw() fills cards only when cardsRoot has exactly
     * this many children, and it ignores ranked entities past the third.
     */
    val MAX_SUPPORTED_CARDS = 3
    /**
     * draw() uses the plural format only for counts above 1, so a count of 5 gives "5
     * transactions" while 1 or 0 gives the singular form.
     */
    val TRANSACTIONS_FORMAT = "%s transactions"
    val TRANSACTIONS_FORMAT_SINGLE = "%s transaction"
    /**
     * Passed to every AnimationUtil call in onStoryShown, so all three cards move for the same
     * duration.
     */
    val CARD_SLIDE_DURATION = 1500
    /**
     * Offset each card is snapped back to before the translation animations; the setter is private
     * and nothing in this class changes it, so it stays 0f.
     */
    var TRANSLATION_START = 0f
        private set
    /**
     * Number of card view animations still running; it is reset to 3 before they are attached and
     * decremented by animationListner.
     */
    var numberOfAnimationOnScreen = 3

    init {
        // The final true attaches the inflated layout to storyContainer, so the binding's views
        // live inside the base view's container.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.mint_top_cards_story,
                storyContainer as ViewGroup, true)
    }

    /**
     * Makes three independent passes over the same ranked entities, and each pass does nothing
     * when data is not TopCardsWithTransactionCountData or rankedEntities is null.
     */
    override fun draw() {
        (storyCard?.data as? TopCardsWithTransactionCountData)?.rankedEntities?.let {
            binding.title.text = getTitleText(it.size, storyCardConfig)
        }

        (storyCard?.data as? TopCardsWithTransactionCountData)?.rankedEntities?.let {
            // Only one or two entities move the layout; with 2, the container shifts down 12dp and
            // the first card shifts right 16dp, while three or more keep the layout's own offsets.
            when (it.size) {
                1 -> binding.cardsRoot.translationY = resources.getDimension(R.dimen.base_0dp)
                2 -> {
                    binding.cardsRoot.translationY = resources.getDimension(R.dimen.base_12dp)
                    binding.card1.translationX = resources.getDimension(R.dimen.base_16dp)
                }
            }
        }
        // Without a contentType on the story card, no card is filled or styled.
        storyCard?.contentType?.let { contentType ->

            (storyCard?.data as? TopCardsWithTransactionCountData)?.rankedEntities?.sortedBy {
                // Ascending rank puts the lowest rank value at index 0, which is the card that
                // gets the large style below.
                it.rank
            }?.forEachIndexed { index, rankedEntity ->
                if (binding.cardsRoot.children.count() == MAX_SUPPORTED_CARDS && index < MAX_SUPPORTED_CARDS) {
                    (binding.cardsRoot.children.toList()[index] as? TopCardItemView)?.apply {
                        // Cards with no matching entity are not touched here and keep whatever
                        // visibility the layout gives them.
                        this.visibility = View.VISIBLE
                        binding.cardTitle.text =
                            rankedEntity.entity?.name

                        // Visibility follows storyCardConfig's contentType, while the styles below
                        // follow storyCard's contentType, so the two sources can differ.
                        binding.cardSubTitle.visibility = if (shouldShowSubtitle()) View.VISIBLE else View.GONE
                        // A null count leaves the subtitle text as it was.
                        rankedEntity.entity?.count?.let {
                            if (it > 1) {
                                binding.cardSubTitle.text =
                                    String.format(TRANSACTIONS_FORMAT, it)
                            } else {
                                binding.cardSubTitle.text =
                                    String.format(TRANSACTIONS_FORMAT_SINGLE, it)
                            }
                        }

                        // Declared without initialisers; each branch below assigns all four
                        // exactly once, which the compiler enforces.
                        val largeTextStyleId: Int
                        val smallTextStyleId: Int
                        val primaryBackgroundId: Int
                        val secondaryBackgroundId: Int

                        // The top-ranked card gets the big style; user and other content use swapped colour themes
                        if (contentType == "USER") {
                            // Only index 0 gets the big style; indexes 1 and 2 share the small
                            // style.
                            if (index == 0) {
                                largeTextStyleId = R.style.TopCardsText_Large_White
                                smallTextStyleId = R.style.TopCardsText_Medium_White
                                primaryBackgroundId = R.drawable.story_top_card_light_pink_big
                                secondaryBackgroundId = R.drawable.story_top_card_dark_pink_big
                            } else {
                                largeTextStyleId = R.style.TopCardsText_Small_Green
                                smallTextStyleId = R.style.TopCardsText_ExtraSmall_Green
                                primaryBackgroundId = R.drawable.story_top_card_light_green_small
                                secondaryBackgroundId = R.drawable.story_top_card_dark_green_small
                            }
                        } else {

                            if (index == 0) {
                                largeTextStyleId = R.style.TopCardsText_Large_Green
                                smallTextStyleId = R.style.TopCardsText_Medium_Green
                                primaryBackgroundId = R.drawable.story_top_card_light_green_big
                                secondaryBackgroundId = R.drawable.story_top_card_dark_green_big
                            } else {
                                largeTextStyleId = R.style.TopCardsText_Small_White
                                smallTextStyleId = R.style.TopCardsText_ExtraSmall_White
                                primaryBackgroundId = R.drawable.story_top_card_light_pink_small
                                secondaryBackgroundId = R.drawable.story_top_card_dark_pink_small
                            }
                        }

                        setContentResources(
                            largeTextStyleId,
                            smallTextStyleId,
                            primaryBackgroundId,
                            secondaryBackgroundId
                        )

                    }
                }
            }
        }
    }

    /**
     * A null config or any content type other than "USER" hides the transaction-count subtitle.
     */
    private fun shouldShowSubtitle(): Boolean {
        return storyCardConfig?.contentType == "USER"
    }

    /**
     * A size above 1 uses title.value, and anything else, including 0, uses valueSingle.
     */
    private fun getTitleText(size: Int, storyCardConfig: StoryCardConfig?): CharSequence? {
        return if (size > 1) {
            TextUtil.getText(storyCardConfig?.title?.value, storyCardConfig?.title?.type)
        } else {
            TextUtil.getText(storyCardConfig?.title?.valueSingle, storyCardConfig?.title?.type)
        }
    }

    /**
     * On the first branch, cards snap to TRANSLATION_START and then slide to -46dp, 120dp and
     * -104dp; no listener is attached there, so numberOfAnimationOnScreen is not changed on that
     * path.
     */
    override fun onStoryShown(lastStoryScreen: String?) {
        super.onStoryShown(lastStoryScreen)
        if ( storyCard?.contentType== "MINT")  {
             binding.card1.translationX = TRANSLATION_START
             binding.card2.translationX = TRANSLATION_START
             binding.card3.translationX = TRANSLATION_START
             AnimationUtil.translateX(binding.card1, resources.getDimension(R.dimen.base_minus46dp), CARD_SLIDE_DURATION)
             AnimationUtil.translateX(binding.card2, resources.getDimension(R.dimen.base_120dp), CARD_SLIDE_DURATION)

             AnimationUtil.translateX(binding.card3, resources.getDimension(R.dimen.base_minus104dp), CARD_SLIDE_DURATION)

        }
        else {
            // The counter is reset before the listeners are attached, so each showing counts three
            // fresh animation ends.
            numberOfAnimationOnScreen = 3
            // card1 and card3 enter from the right and card2 from the left, each with the shared
            // listener.
            binding.card1.animation = AnimationUtil.inFromRightAnimation(CARD_SLIDE_DURATION)
            binding.card1.animation.setAnimationListener(animationListner)
            binding.card2.animation = AnimationUtil.inFromLeftAnimation(CARD_SLIDE_DURATION)
            binding.card2.animation.setAnimationListener(animationListner)
            binding.card3.animation = AnimationUtil.inFromRightAnimation(CARD_SLIDE_DURATION)
            binding.card3.animation.setAnimationListener(animationListner)
        }



    }

    /**
     * The parent is told not to take the screenshot; on the view-animation path this view calls
     * checkAndTakeScreenShot itself from animationListner.
     */
    override fun allowParentToTakeScreenShot(): Boolean {
        return false
    }

    // Takes the screenshot once every card animation has ended
    val animationListner = object :Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation?) {

        }

        override fun onAnimationEnd(animation: Animation?) {
            // Because the test is <= 0, any end callback after the third also calls
            // checkAndTakeScreenShot.
            numberOfAnimationOnScreen--
            if(numberOfAnimationOnScreen<=0){
                checkAndTakeScreenShot()
            }
        }

        override fun onAnimationStart(animation: Animation?) {
        }

    }

}
