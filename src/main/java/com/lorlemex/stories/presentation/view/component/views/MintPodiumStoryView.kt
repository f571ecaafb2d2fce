/*
 * Renders a ranked list as up to three podiums and grows their heights with animations when the
 * story is shown. draw passes the card config to initViews. initViews sorts the ranked entities
 * and fills each position's views, which it finds through resource names built from that position.
 * Their texts, colours and themed backgrounds come from named resources. onStoryShown resets a
 * shared counter to 3 and starts three height animations that all report to one listener. When all
 * of them have ended, this view calls checkAndTakeScreenShot itself, which is why
 * allowParentToTakeScreenShot returns false.
 */
package com.lorlemex.stories.presentation.view.component.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.databinding.MintPodiumStoryBinding
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.presentation.view.util.AnimationUtil
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.model.TopMerchantsInCategoryData
import com.lorlemex.util.ui.UiUtils

open class MintPodiumStoryView(context: Context) : MintBaseStoryView(context) {
    /**
     * Each podium animates from a start height, passed as-is, to a target height given in dp and
     * converted with UiUtils.dpToPixels before use.
     */
    private val PODIUM_ANIMATION_DURATION = 1000.toLong()
    private val PODIUM1_START_HEIGHT = 60
    private val PODIUM2_START_HEIGHT = 45
    private val PODIUM3_START_HEIGHT = 30
    private val PODIUM1_HEIGHT = 165f
    private val PODIUM2_HEIGHT = 114f
    private val PODIUM3_HEIGHT = 95f

    //Podium image url should be story_podiumX_content_green and story_podiumX_content_pink; where X is position in ranking i.e 1, 2 or 3
    private val STORY_PODIUM_CONTENT = "story_podium%s_content_%s"
    //Podium header drawable url should be story_podiumX_header_green and story_podiumX_header_pink; where X is position in ranking i.e 1, 2 or 3
    private val STORY_PODIUM_HEADER = "story_podium%s_header_%s"
    private val PODIUM_SUBTITLE_FORMAT_SINGLE = "%s transaction"
    private val PODIUM_SUBTITLE_FORMAT_MULTIPLE = "%s transactions"
    /**
     * Each pattern is filled with the 1-based position to form a view id name; for example,
     * position 2 gives "podium2Title".
     */
    protected val PODIUM_TITLE = "podium%sTitle"
    protected val PODIUM_SUBTITLE = "podium%sSubTitle"
    protected val PODIUM_HEADER = "podium%sHeader"
    protected val PODIUM_CONTENT = "podium%sContent"
    private val THEME_GREEN = "green"
    private val THEME_PINK = "pink"

    /**
     * Counts the height animations still running and must match the three started in
     * animatePodiums.
     */
    var numberOfAnimationOnScreen: Int = 3
    var binding: MintPodiumStoryBinding

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.mint_podium_story, storyContainer, true)
    }

    /**
     * Nothing is drawn while storyCardConfig is null.
     */
    override fun draw() {
        storyCardConfig?.let { cardConfig ->
            initViews(cardConfig)
        }

    }


    open fun initViews(cardConfig: StoryCardConfig) {
        // Data of any other type leaves the podium views untouched.
        if (storyCard?.data is TopMerchantsInCategoryData) {
            val data = storyCard?.data as TopMerchantsInCategoryData

            // The entity count decides between the plural title and the single title.
            data.rankedEntities?.size?.let {
                binding.title.text = getTitleText(it, storyCardConfig)
            }

            // With exactly two entries, the podium group is shifted along x by base_46dp.
            if (data.rankedEntities != null && data.rankedEntities!!.size == 2) {
                binding.podiums.translationX = resources.getDimension(R.dimen.base_46dp)
            }

            // Positions follow the sorted order, not the rank values: ranks 2, 5 and 9 fill
            // podiums 1, 2 and 3.
            data.rankedEntities?.sortedBy {
                it.rank
            }?.forEachIndexed { index, it ->

                val i : Int = index + 1
                // Keeps the whole group hidden while it is filled; only animatePodiums makes it
                // visible again.
                showPodiums(false)
                val theme = getPodiumTheme(cardConfig)
                //set title
                val titleId = getViewId(String.format(PODIUM_TITLE, i))
                // An id that matches no view gives null, and the let block then skips that field
                // without error.
                val titleTextView = findViewById<TextView>(titleId)

                titleTextView?.let { textView ->
                    textView.text = it.entity?.name
                    // Title and subtitle share the colour chosen from the theme and the position.
                    textView.setTextColor(ContextCompat.getColor(textView.context, getPodiumTitleColor(theme, i)))

                }

                //set subtitle
                val subTitleId = getViewId(String.format(PODIUM_SUBTITLE, i))
                val subtitleTextView = findViewById<TextView>(subTitleId)

                // A null count gives a null subtitle.
                subtitleTextView?.let { textView ->
                    textView.text = getSubTitle(it.entity?.count)
                    textView.setTextColor(ContextCompat.getColor(textView.context, getPodiumTitleColor(theme, i)))
                }

                //set header background
                val headerId = getViewId(String.format(PODIUM_HEADER, i))
                val headerView = findViewById<View>(headerId)

                headerView?.let { view ->
                    view.visibility = View.VISIBLE
                    view.background = getPodiumHeaderDrawable(i, theme)
                }

                //set content background
                val contentId = getViewId(String.format(PODIUM_CONTENT, i))
                val contentView = findViewById<View>(contentId)

                contentView?.let { view ->
                    view.visibility = View.VISIBLE
                    view.background = getPodiumContentDrawable(i, theme)
                }
            }
        }
    }

    /**
     * A count of 1 gives "1 transaction", and any other count, including 0, uses the plural form,
     * for example "0 transactions".
     */
    open fun getSubTitle(count: Long?): String? {
        count?.let {
            val format : String = if (count == 1L) PODIUM_SUBTITLE_FORMAT_SINGLE else PODIUM_SUBTITLE_FORMAT_MULTIPLE
            return String.format(format, count)
        }

        return null
    }

    /**
     * A null name gives 0 without looking up any resource.
     */
    fun getViewId(name: String?): Int {
        name?.let {
            return UiUtils.getResourceId(context, name, "id")
        }

        return 0
    }

    /**
     * Pink gives white for position 1 and mercury_pink_01 for the others, green gives
     * mercury_green_01 for every position, and any other theme string falls back to gray1.
     */
    protected fun getPodiumTitleColor(theme: String, index: Int): Int {
        return when (theme) {
            THEME_PINK -> {
                if (index == 1)
                    R.color.white
                else
                    R.color.mercury_pink_01
            }
            THEME_GREEN -> R.color.mercury_green_01
            else -> R.color.gray1
        }
    }

    /**
     * Counts of 0 or 1 use valueSingle; only counts above 1 use value.
     */
    open fun getTitleText(count: Int, cardConfig: StoryCardConfig?): CharSequence? {
        val type = cardConfig?.title?.type

        if (count > 1)
            return TextUtil.getText(cardConfig?.title?.value, type)
        else
            return TextUtil.getText(cardConfig?.title?.valueSingle, type)
    }

    //This method will return Theme of podium, if null, will set it to GREEN theme
    protected fun getPodiumTheme(cardConfig: StoryCardConfig): String {
        return cardConfig.theme ?: THEME_GREEN
    }
    /**
     * Shows the group and starts all three animations together, each reporting to the shared
     * animationListner.
     */
    private fun animatePodiums() {
        showPodiums(true)
        AnimationUtil.animateHeight(binding.podium1Content, PODIUM1_START_HEIGHT, UiUtils.dpToPixels(context, PODIUM1_HEIGHT).toInt(), PODIUM_ANIMATION_DURATION, animationListner)
        AnimationUtil.animateHeight(binding.podium2Content, PODIUM2_START_HEIGHT, UiUtils.dpToPixels(context, PODIUM2_HEIGHT).toInt(), PODIUM_ANIMATION_DURATION, animationListner)
        AnimationUtil.animateHeight(binding.podium3Content, PODIUM3_START_HEIGHT, UiUtils.dpToPixels(context, PODIUM3_HEIGHT).toInt(), PODIUM_ANIMATION_DURATION, animationListner)
    }

    /**
     * Each finished animation lowers the counter, so the third one to end brings it to 0 and
     * triggers the screenshot check.
     */
    val animationListner = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator?) {
            super.onAnimationEnd(animation)
            numberOfAnimationOnScreen--
            if (numberOfAnimationOnScreen <= 0) {
                checkAndTakeScreenShot()
            }
        }
    }

    protected fun showPodiums(visibility: Boolean) {
        binding.podiums.visibility = if (visibility) View.VISIBLE else View.GONE
    }


    /**
     * The position and theme fill the name pattern, and the drawable is then looked up by that
     * name at runtime.
     */
    protected fun getPodiumHeaderDrawable(index: Int, theme: String): Drawable? {
        val podiumDrawable = String.format(STORY_PODIUM_HEADER, index, theme)
        return UiUtils.getDrawableByName(context, podiumDrawable)

    }

    protected fun getPodiumContentDrawable(index: Int, theme: String): Drawable? {
        val podiumDrawable = String.format(STORY_PODIUM_CONTENT, index, theme)
        return UiUtils.getDrawableByName(context, podiumDrawable)
    }


    /**
     * The counter is reset before animatePodiums so that each showing counts down from 3 again.
     */
    override fun onStoryShown(previousScreenName: String?) {
        super.onStoryShown(previousScreenName)
        numberOfAnimationOnScreen = 3
        animatePodiums()
    }

    /**
     * This view takes its own screenshot after its animations end, so the parent is told not to.
     */
    override fun allowParentToTakeScreenShot(): Boolean {
        return false
    }

}
