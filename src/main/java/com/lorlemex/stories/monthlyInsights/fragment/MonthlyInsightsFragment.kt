/*
 * Hosts the monthly insights overview card. onViewCreated gets the feature's dependency container
 * and builds a MonthlyStoryViewModel from it. It then attaches a StoryObserver to the model's
 * story LiveData, and that observer fills in the inflated layout and shows or hides it. The
 * observer calls back into setLottieAnimation and reads storiesViewModel, so this setup must run
 * before any story arrives.
 */
package com.lorlemex.stories.monthlyInsights.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.model.StoryCardConfig
import com.lorlemex.stories.R
import com.lorlemex.stories.common.presentation.view.BaseStoriesOverviewCardFragment
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModelFactory
import com.lorlemex.util.ui.UiUtils
import kotlinx.coroutines.Dispatchers

class MonthlyInsightsFragment: BaseStoriesOverviewCardFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.mint_mercury_monthly_insight, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity).let { activity ->
            if (activity != null) {
                val container = MonthlyStoryContainerProvider.getMonthlyInsightsContainer(activity)
                val monthlyInsightFeature = container.feature

                // The activity is the ViewModelStoreOwner, so every fragment of this activity
                // shares one MonthlyStoryViewModel and it outlives fragment recreation. The
                // factory only runs when no instance exists yet.
                storiesViewModel = ViewModelProvider(
                    activity,
                    MonthlyStoryViewModelFactory(
                        activity.application,
                        container.feature,
                        container.dataRepository,
                        container.reporter,
                        Dispatchers.IO,
                        false,
                        container.storiesManager
                    )
                )
                    .get(MonthlyStoryViewModel::class.java)

                // Observing with viewLifecycleOwner stops updates once the view is destroyed.
                // LiveData also delivers the current story at once if one is already set.
                storiesViewModel?.storyLiveData?.observe(
                    viewLifecycleOwner,
                    StoryObserver(monthlyInsightFeature, activity, this)
                )
            }
        }
    }

    /**
     * Get cardConfig from StoriesManager
     */
    internal fun getCardConfig(storyName: String, storyCard: StoryCard): StoryCardConfig? {
        // Both fields are nullable, so the lookup happens only when both are present. Otherwise
        // the card has no config.
        return if (storyCard.type != null && storyCard.contentType != null) {
            StoriesManager.getInstance().getStoryCardConfig(storyName, storyCard.type!!, storyCard.contentType!!)
        } else {
            null
        }
    }

    fun setLottieAnimation(view: LottieAnimationView, fileName: String?) {
        if (fileName != null) {
            context?.let {
                // Looks up the animation by file name in the raw resources. An id of 0 means no
                // such resource, and then the view's visibility is left unchanged.
                val resourceId = UiUtils.getResourceId(it, fileName, "raw")
                if (resourceId != 0) {
                    view.visibility = View.VISIBLE
                    view.setAnimation(resourceId)
                }
            }
        }
    }
}
