/*
 * Shows the overview's story cards as a horizontally paging ViewPager2, one page per story hook.
 * onViewCreated builds activity-scoped monthly and year-in-review view models, feeds them with the
 * weekly one into a StoryHooksViewModel, and observes its hook list. Each emission replaces the
 * pager's adapter with a new StoriesAdapter filled with that list. The adapter maps each hook's
 * type to a card fragment and remembers it by position, so page changes and trackImpression can
 * ask the card at a position to record its own impression. binding is set in onCreateView, so it
 * must run before the other methods touch the pager.
 */
package com.lorlemex.core.overview.mercury

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.intuit.service.Log
import com.lorlemex.core.R
import com.lorlemex.core.databinding.LayoutInsightContainerBinding
import com.lorlemex.core.overview.mercury.storyHooks.StoryHook
import com.lorlemex.core.overview.mercury.storyHooks.StoryHooksViewModel
import com.lorlemex.core.overview.mercury.storyHooks.StoryHooksViewModelFactory
import com.lorlemex.data.util.App
import com.lorlemex.stories.common.presentation.view.BaseStoriesOverviewCardFragment
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.lorlemex.stories.monthlyInsights.fragment.MonthlyInsightsFragment
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModelFactory
import com.lorlemex.stories.weekly.fragment.WeeklyStoriesOverviewCardFragment
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider
import com.lorlemex.stories.yir.fragment.YearInReviewOverviewCardFragment
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModelFactory
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class InsightContainerFragment : Hilt_InsightContainerFragment() {

    lateinit var storiesHookViewModel: StoryHooksViewModel
    private val weeklyStoriesViewModel: WeeklyStoriesViewModel by activityViewModels()

    lateinit var binding: LayoutInsightContainerBinding

    override fun shouldDrawFragment(): Boolean = App.getDelegate().supports(100002)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_insight_container, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity is the owner of every ViewModelProvider below, so the models are shared
        // with other fragments of the same activity and outlive this fragment's view; with no
        // activity, nothing is set up.
        activity?.let {
            val monthlyStoryContainer = MonthlyStoryContainerProvider.getMonthlyInsightsContainer(it)
            // The factory is only used when the activity holds no MonthlyStoryViewModel yet;
            // otherwise the existing instance is returned unchanged.
            val monthlyStoryViewModel: MonthlyStoryViewModel =
                ViewModelProvider(
                    it,
                    MonthlyStoryViewModelFactory(
                        it.application,
                        monthlyStoryContainer.feature,
                        monthlyStoryContainer.dataRepository,
                        monthlyStoryContainer.reporter,
                        Dispatchers.IO,
                        false,
                        monthlyStoryContainer.storiesManager
                    )
                ).get(
                    MonthlyStoryViewModel::class.java
                )

            val annualStoryContainer = YearEndStoryContainerProvider.getYearEndInsightsContainer(it)
            val annualStoryViewModel: YearInReviewViewModel =
                ViewModelProvider(
                    it,
                    YearInReviewViewModelFactory(
                        it.application,
                        annualStoryContainer.feature,
                        annualStoryContainer.dataRepository,
                        annualStoryContainer.reporter,
                        Dispatchers.IO,
                        false,
                        annualStoryContainer.storiesManager
                    )
                ).get(YearInReviewViewModel::class.java)

            // Because this model is also keyed to the activity, the monthly, yearly and weekly
            // models passed on the first creation stay the ones it uses.
            storiesHookViewModel = ViewModelProvider(
                it,
                StoryHooksViewModelFactory(
                    monthlyStoryViewModel,
                    annualStoryViewModel,
                    weeklyStoriesViewModel
                )
            ).get(StoryHooksViewModel::class.java)


            // Observing with viewLifecycleOwner ties the observer to this view, and an empty list
            // hides the pager entirely with GONE.
            storiesHookViewModel.overviewHooksLiveData.observe(viewLifecycleOwner) { hookList ->
                binding.viewpager.visibility = if (hookList.isNotEmpty()) View.VISIBLE else View.GONE
                if (activity != null) {
                    // A fresh adapter per emission also drops the previous adapter's
                    // position-to-fragment map.
                    binding.viewpager.adapter = StoriesAdapter(this).apply {
                        updateStoryHooks(hookList)
                    }
                }
            }

            binding.viewpager.apply {
                // Keeps two pages on each side of the current one alive; for example, with three
                // hooks and page 0 showing, pages 1 and 2 are both created.
                offscreenPageLimit = 2
                // show both the current and next fragment at the same time
                val nextItemVisibleWidth = resources.getDimension(R.dimen.base_28dp).toInt()
                // Equal side padding leaves room for the neighbouring pages to show at the edges.
                setPadding(nextItemVisibleWidth, 0, nextItemVisibleWidth, 0)

                // set margin between pages (current and next)
                val pageMarginWidth = resources.getDimension(R.dimen.base_16dp).toInt()
                setPageTransformer(MarginPageTransformer(pageMarginWidth))

                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        // Selecting page 0 records nothing here; page 0 is only tracked when
                        // trackImpression runs while it is the current item.
                        if (position > 0) {
                            trackIfScreenIsVisible(position)
                        }
                    }
                })
            }
        }

    }

    private fun trackIfScreenIsVisible(position: Int) {
        (binding.viewpager.adapter as? StoriesAdapter)?.getRegisteredFragmentAt(position)?.apply {
            trackImpression()
        }
    }

    private class StoriesAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        private val storyHooks = mutableListOf<StoryHook>()
        /**
         * Cards keyed by page position; createFragment overwrites the entry when it creates a card
         * for that position again.
         */
        private val registeredFragments = SparseArray<BaseStoriesOverviewCardFragment>()

        @SuppressLint("NotifyDataSetChanged")
        fun updateStoryHooks(newStoryHooks: List<StoryHook>) {
            storyHooks.clear()
            storyHooks.addAll(newStoryHooks)
            // The whole list is replaced, so every page is invalidated rather than reporting
            // single changes.
            this.notifyDataSetChanged()
        }

        override fun createFragment(position: Int): BaseStoriesOverviewCardFragment {
            Log.d(getTAG(this), "createFragment for position: $position, type: ${storyHooks[position].type}")
            val args = Bundle().apply {
                putInt("KEY_POSITION", position)
            }

            // Any type string other than the three listed throws, which fails creation of that
            // page.
            return when (storyHooks[position].type) {
                "WEEKLY_MOVEMINTS" -> WeeklyStoriesOverviewCardFragment()
                "MONTHLY_MINTSIGHTS" -> MonthlyInsightsFragment()
                "YEAR_IN_REVIEW_2021" -> YearInReviewOverviewCardFragment()

                else -> throw IllegalArgumentException("Unknown story hook type")
            }.also {
                registeredFragments.put(position, it)
            }

        }

        override fun getItemCount(): Int = storyHooks.size

        fun getRegisteredFragmentAt(position: Int): BaseStoriesOverviewCardFragment? = registeredFragments.get(position)
    }

    override fun getMixpanelCardName() = ""

    /**
     * Unlike the page callback, this also tracks page 0, using whatever page is current.
     */
    override fun trackImpression() {
        binding.viewpager.also { viewpager ->
            trackIfScreenIsVisible(viewpager.currentItem)
        }
    }
}
