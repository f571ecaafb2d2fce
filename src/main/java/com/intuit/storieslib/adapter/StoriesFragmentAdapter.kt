/*
 * Feeds a ViewPager2 with one StoryCardFragment per card of the current story. Callers pass a
 * Story and an analytics delegate to update, which stores both and triggers a full refresh. The
 * pager then asks getItemCount for the page count and calls createFragment for each page. Each
 * created fragment receives the constructor delegates, the latest analytics delegate, its card,
 * the story name and its page index.
 */
package com.intuit.storieslib.adapter

import android.util.Log

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.intuit.storieslib.fragment.StoryCardFragment
import com.intuit.storieslib.interfaces.IAudioInteractionListener
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.IStoryViewInteractionListener
import com.intuit.storieslib.interfaces.IViewDelegate
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.StoryCard

internal class StoriesFragmentAdapter(
    // Parent fragment.
    fragment: Fragment,
    // Delegate to get view elements
    private val storyViewDelegate: IViewDelegate,
    // Interaction Listeners
    private val storyViewInteractionListener: IStoryViewInteractionListener,
    private val audioInteractionListener: IAudioInteractionListener,
    // Navigation Delegate
    private val navigationDelegate: INavigationDelegate? = null,
    // Screen Shot Delegate
    private val screenShotDelegate: IScreenShotDelegate? = null,
    // Snap view generator
    private val snapViewGenerator: ISnapViewGenerator? = null,
    // Share Delegate
    private val shareSnapDelegate: IShareSnapDelegate? = null,
    // Story analytics delegate
    private var storyAnalyticsDelegate: IStoryAnalyticsDelegate? = null,
    // Story properties
    private var storiesProperties: IStoriesPropertiesDelegate? = null
    // adapter for pager
) : FragmentStateAdapter(fragment) {

    // Stores story to obtain cards during create fragment
    var story: Story? = null
    private var listOfStoryFragment: MutableList<StoryCardFragment> = mutableListOf()

    // updates the story related data and notifies the adapter of changes
    fun update(story: Story?, storyAnalytics: IStoryAnalyticsDelegate?) {
        // Both fields are replaced before notifyDataSetChanged, so fragments created by the
        // following refresh see the new story and analytics delegate. Passing a null story drops
        // the pager to zero pages.
        this.story = story
        this.storyAnalyticsDelegate = storyAnalytics
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A story with three cards yields three pages, while a null story or a null card list
        // yields zero.
        return story?.cards?.size ?: 0
    }

    /**
     * The pager calls this for positions below getItemCount, and the position is used directly as
     * the card index.
     */
    override fun createFragment(position: Int): Fragment {
        Log.d("StoriesLib", "createFragment for position: $position")
        // Reading the property once into a local keeps the null check and the card lookup on the
        // same story.
        val story = this.story
        story?.let {
            val card = story.cards?.get(position)
            card?.let {
                return StoryCardFragment().apply {
                    this.setNavigationalDelegate(navigationDelegate)
                    this.setStoryViewInteractionListener(storyViewInteractionListener)
                    this.setAudioInteractionListener(audioInteractionListener)
                    this.setStoryViewDelegate(storyViewDelegate)
                    this.setScreenShotDelegate(screenShotDelegate)
                    this.setSnapViewGenerator(snapViewGenerator)
                    this.setShareSnapDelegate(shareSnapDelegate)
                    // This is whichever analytics delegate the last update call set, which may
                    // differ from the constructor value.
                    this.setAnalyticsDelegate(storyAnalyticsDelegate)
                    this.setStoriesProperties(storiesProperties)
                    this.setStoryCard(card)
                    this.storyName = this@StoriesFragmentAdapter.story?.name
                    this.setPosition(position)
                }.also {
                    listOfStoryFragment.removeAll { f -> f.lifecycle.currentState == Lifecycle.State.DESTROYED }
                    listOfStoryFragment.add(it)
                }
            }
        }
        // This is reached when there is no story or no card for the position, and it returns a
        // bare fragment with no delegates or card set.
        return StoryCardFragment()
    }
}
