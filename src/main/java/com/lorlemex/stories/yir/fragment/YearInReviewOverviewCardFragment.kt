/*
 * Shows a dismissible year-in-review overview card and launches the stories screen from it. Once
 * the view exists, it gets an activity-scoped YearInReviewViewModel from the year-end insights
 * container and observes its story. Only when the view model says the card should show does it
 * fill in the texts, start the background animation and attach click handlers. Card and button
 * clicks open the stories through an implicit intent and report events, while the cross icon marks
 * the card dismissed in the view model.
 */
package com.lorlemex.stories.yir.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.presentation.view.BaseStoriesOverviewCardFragment
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModelFactory
import com.lorlemex.util.ui.UiUtils
import kotlinx.coroutines.Dispatchers

class YearInReviewOverviewCardFragment :
    BaseStoriesOverviewCardFragment() {

    /**
     * Resolved at runtime as a raw resource name, so renaming the animation file silently disables
     * the animation.
     */
    private val LOTTIE_RAW_RES_NAME = "year_in_review_overview_card_background_animation"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The fragment manager attaches the view itself, so it is not attached to the container
        // here.
        return inflater.inflate(R.layout.year_in_review_2021_overview_hook, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached activity nothing is wired, and the card stays as inflated.
        activity?.let {
            val yearEndInsightsContainer =
                YearEndStoryContainerProvider.getYearEndInsightsContainer(it)
            // Scoped to the activity, so other fragments in the same activity share this instance,
            // and the factory arguments take effect only when the instance is first created.
            storiesViewModel = ViewModelProvider(
                it,
                YearInReviewViewModelFactory(
                    it.application,
                    yearEndInsightsContainer.feature,
                    yearEndInsightsContainer.dataRepository,
                    yearEndInsightsContainer.reporter,
                    Dispatchers.IO,
                    false,
                    yearEndInsightsContainer.storiesManager
                )
            ).get(YearInReviewViewModel::class.java)

            // Each emission rebinds the texts and listeners. When the card should not show,
            // whatever was bound before is left unchanged.
            storiesViewModel.storyLiveData.observe(viewLifecycleOwner, { story ->
                if (storiesViewModel.shouldShowOverviewCard(story)) {
                    // Both labels are looked up under the story name and rendered as HTML.
                    requireView().findViewById<TextView>(R.id.yearlyMiText)?.apply {
                        text = TextUtil.getText(
                            TextUtil.getTextLabels(story?.name, "overviewText"), "html"
                        )
                    }
                    requireView().findViewById<TextView>(R.id.checkItOut)?.apply {
                        text = TextUtil.getText(
                            TextUtil.getTextLabels(story?.name, "ctaLabel"), "html"
                        )
                    }
                    setLottieAnimation(
                        requireView().findViewById(R.id.backgroundAnimation),
                        LOTTIE_RAW_RES_NAME
                    )
                    // One intent is shared by the card and the button. The extra tells the stories
                    // screen that it was opened from the overview.
                    val intent = Intent("com.lorlemex.stories.yir")
                    intent.putExtra("previous_page", "overview")
                    // The whole card opens the stories, like the call-to-action button
                    this@YearInReviewOverviewCardFragment.view?.setOnClickListener {
                        // startActivity needs an attached fragment, so clicks arriving after
                        // detachment do nothing.
                        if (context != null) {
                            startActivity(intent)
                            // The segment event carries the button's current label, or an empty
                            // string if the button is absent.
                            sendOnClickSegmentEvent(requireView().findViewById<TextView>(R.id.checkItOut)?.text?.toString().orEmpty())
                            Reporter.getInstance((activity as Context)).reportEvent(
                                Event("yearInReviewOverviewCardClicked")
                            )
                        }
                    }

                    // This handler reports a different event name, which keeps button clicks apart
                    // from whole-card clicks.
                    requireView().findViewById<TextView>(R.id.checkItOut)?.setOnClickListener {
                        startActivity(intent)
                        sendOnClickSegmentEvent(requireView().findViewById<TextView>(R.id.checkItOut)?.text?.toString().orEmpty())
                        Reporter.getInstance((activity as Context)).reportEvent(
                            Event("yearInReviewOverviewCardButtonClicked")
                        )
                    }

                    requireView().findViewById<AppCompatImageView>(R.id.crossIcon)
                        ?.setOnClickListener {
                            // Here the only effects are the view model update and the two reports;
                            // the card view is not hidden here.
                            storiesViewModel.setOverviewCardDismissed()
                            sendSegmentDismissedEvent()
                            Reporter.getInstance((activity as Context)).reportEvent(
                                Event("yearInReviewOverviewCardDismissed")
                            )
                        }
                }
            })
        }
    }

    /**
     * Returns null when the card's type or content type is null. Otherwise it returns whatever
     * StoriesManager holds for that story name, type and content type.
     */
    internal fun getCardConfig(storyName: String, storyCard: StoryCard): StoryCardConfig? {
        var storyCardConfig: StoryCardConfig? = null
        storyCard.type?.let { cardType ->
            storyCard.contentType?.let { cardContentType ->
                storyCardConfig = StoriesManager.getInstance()
                    .getStoryCardConfig(storyName, cardType, cardContentType)
            }
        }

        return storyCardConfig
    }

    private fun setLottieAnimation(lottieAnimationView: LottieAnimationView, rawResName: String?) {
        if (rawResName != null) {
            context?.let { context ->
                val resValue = UiUtils.getResourceId(context, rawResName, "raw")
                // A zero id is treated as not found, and the view keeps its layout visibility.
                resValue.takeIf { it != 0 }?.also {
                    lottieAnimationView.visibility = View.VISIBLE
                    lottieAnimationView.setAnimation(resValue)
                }
            }
        }
    }
}
