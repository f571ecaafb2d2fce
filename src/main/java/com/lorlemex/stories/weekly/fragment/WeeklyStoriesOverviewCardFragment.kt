/*
 * Shows a weekly stories overview card whose texts come from labels looked up by the observed
 * story's name. Once the view exists, the fragment points storiesViewModel at its Hilt-provided
 * WeeklyStoriesViewModel and observes storyLiveData. Each emission that passes
 * shouldShowOverviewCard fills in the texts and background and wires the card, button and close
 * icon. Clicks open the weekly stories screen and send reports, and the close icon marks the card
 * dismissed in the view model.
 */
package com.lorlemex.stories.weekly.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels

import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WeeklyStoriesOverviewCardFragment : Hilt_WeeklyStoriesOverviewCardFragment() {
    private val weeklyStoriesViewModel: WeeklyStoriesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.year_in_review_2021_overview_hook, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // storiesViewModel must be set before the observer below reads it.
        storiesViewModel = weeklyStoriesViewModel

        if (activity != null) {
            // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed;
            // each emission re-sets the texts and replaces the click listeners.
            storiesViewModel.storyLiveData.observe(viewLifecycleOwner) {
                // When this is false the block is skipped, so the views keep whatever they showed
                // before.
                if (storiesViewModel.shouldShowOverviewCard(it)) {
                    requireView().findViewById<TextView>(R.id.yearlyMiText)?.text =
                        TextUtil.getText(
                            TextUtil.getTextLabels(
                                it?.name, "overviewText"
                            ), "html"
                        )
                    requireView().findViewById<AppCompatImageView>(R.id.backgroundImage)
                        .setImageResource(R.drawable.weekly_stories_bck)
                    requireView().findViewById<TextView>(R.id.checkItOut)?.text = TextUtil.getText(
                        TextUtil.getTextLabels(
                            it?.name, "ctaLabel"
                        ), "html"
                    )

                    // Built once per emission and shared by both click listeners; the extra tells
                    // the target screen the user came from the overview card.
                    val intent = Intent("com.lorlemex.stories.weekly_stories")
                    intent.putExtra("previous_page", "overview")
                    // Tapping anywhere on the card opens the weekly stories
                    this@WeeklyStoriesOverviewCardFragment.view?.setOnClickListener {
                        if (context != null) {
                            startActivity(intent)
                            // Sends the button's current label, or an empty string when the view
                            // or its text is missing.
                            sendOnClickSegmentEvent(requireView().findViewById<TextView>(R.id.checkItOut)?.text?.toString() ?: "")
                            Reporter.getInstance(activity)
                                .reportEvent(Event("yearInReviewOverviewCardClicked"))
                        }
                    }
                    requireView().findViewById<TextView>(R.id.checkItOut)?.setOnClickListener {
                        startActivity(intent)
                        sendOnClickSegmentEvent(requireView().findViewById<TextView>(R.id.checkItOut)?.text?.toString() ?: "")
                        Reporter.getInstance(activity)
                            .reportEvent(Event("yearInReviewOverviewCardButtonClicked"))
                    }

                    requireView().findViewById<AppCompatImageView>(R.id.crossIcon)?.setOnClickListener {
                        storiesViewModel.setOverviewCardDismissed()
                        sendSegmentDismissedEvent()
                        Reporter.getInstance(activity)
                            .reportEvent(Event("yearInReviewOverviewCardDismissed"))

                    }
                }

            }
        }


    }

    /**
     * Returns null when the card's type or contentType is null; when both are set, the lookup goes
     * to the StoriesManager singleton by story name, type and content type.
     */
    internal fun getCardConfig(storyName: String, storyCard: StoryCard): StoryCardConfig? {
        val type = storyCard.type
        if (type != null) {
            val contentType = storyCard.contentType
            if (contentType != null) {
                return StoriesManager.getInstance().getStoryCardConfig(
                    storyName, type, contentType
                )
            }
        }
        return null
    }

}
