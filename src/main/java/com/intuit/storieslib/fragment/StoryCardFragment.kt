/*
 * Hosts a single story card by asking an IViewDelegate for a BaseStoryView that matches the card's
 * template and placing it in the binding's container. The caller must call the setters before the
 * view is created, because addStoryView copies the listeners, delegates and position into the
 * story view only once, and values set later never reach it. After creation the fragment binds the
 * story name and card into the view. It also reports on resume that the story is shown, and
 * forwards progress updates to the view.
 */
package com.intuit.storieslib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.intuit.storieslib.R
import com.intuit.storieslib.databinding.FragmentStoryCardBinding
import com.intuit.storieslib.interfaces.IAudioInteractionListener
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.IStoryProgressListner
import com.intuit.storieslib.interfaces.IStoryViewInteractionListener
import com.intuit.storieslib.interfaces.IViewDelegate
import com.intuit.storieslib.model.StoryCard
import com.intuit.storieslib.views.story.BaseStoryView

public class StoryCardFragment : Fragment(), IStoryProgressListner {

    private var storiesProperties: IStoriesPropertiesDelegate? = null

    private var storyCard:StoryCard? = null

    private var storyViewDelegate: IViewDelegate? = null
    private lateinit var binding:FragmentStoryCardBinding
    /**
     * Stays -1 until setPosition is called, and is copied into the story view as it is.
     */
    private var position :Int = -1
    private var storyViewInteractionListener:IStoryViewInteractionListener? = null
    /**
     * Public, so the caller can set it directly. bind runs only when both this and storyCard are
     * non-null.
     */
    var storyName:String? = null
    private var audioInteractionListener: IAudioInteractionListener? = null

    /**
     * Null when there is no context, no view delegate, or getView returns null. In that case every
     * forwarding call below does nothing.
     */
    internal var baseStoryView: BaseStoryView? = null
    private var navigationDelegate: INavigationDelegate? = null

    private var screenShotDelegate: IScreenShotDelegate? = null
    private var snapViewGenerator: ISnapViewGenerator? = null
    private var storiesAnalyticsDelegate: IStoryAnalyticsDelegate? = null
    private var shareSnapDelegate: IShareSnapDelegate? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_story_card,container,false)
        addStoryView()
        return binding.root
    }

    private fun addStoryView() {
        context?.let {
            storyViewDelegate?.let {viewDelegate ->
                val templateView = viewDelegate.getView(it,storyCard?.template)
                templateView?.let {
                    it.position = position
                    it.storyViewInteractionListener = storyViewInteractionListener
                    it.audioInteractionListener = audioInteractionListener
                    it.navigationDelegate = navigationDelegate
                    it.screenShotDelegate = screenShotDelegate
                    it.snapViewGenerator = snapViewGenerator
                    it.shareSnapDelegate = shareSnapDelegate
                    // Gives the story view this fragment's child fragment manager, so any
                    // fragments it adds are children of this card's fragment.
                    it.childFragmentManager = childFragmentManager
                    it.storiesAnalyticsDelegate = storiesAnalyticsDelegate
                    it.storiesProperties = storiesProperties
                    // Uses the view lifecycle, so the story view follows this fragment's view
                    // rather than the fragment instance.
                    it.setLifeCycle(viewLifecycleOwner.lifecycle)
                    baseStoryView = it
                    binding.container.addView(it)

                }

            }
        }

    }

    override fun onResume() {
        super.onResume()
        // With no listener, the story always counts as shown. With a listener, it is shown only
        // while isPaused() returns false. The previous screen name passed along is null when there
        // is no listener.
        if (storyViewInteractionListener == null || storyViewInteractionListener?.isPaused() == false) {
            baseStoryView?.onStoryShown(storyViewInteractionListener?.getPreviousScreenName())
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so baseStoryView already holds the added view if one was
        // created.
        storyName?.let {name ->
            storyCard?.let {card ->
                baseStoryView?.bind(name,card)
            }
        }

    }

    /**
     * Does the same forwarding as onProgressUpdate, for callers that hold the fragment as an
     * IStoryProgressListner.
     */
    override fun onStoryProgress(progress: Float) {
        baseStoryView?.onProgressUpdate(progress)
    }

    fun setStoryViewInteractionListener(storyViewInteractionListener: IStoryViewInteractionListener) {
        this.storyViewInteractionListener = storyViewInteractionListener
    }

    fun setNavigationalDelegate(navigationDelegate: INavigationDelegate?) {
        this.navigationDelegate = navigationDelegate
    }

    fun setAudioInteractionListener(audioInteractionListener: IAudioInteractionListener) {
        this.audioInteractionListener = audioInteractionListener
    }

    fun setStoryViewDelegate(storyViewDelegate: IViewDelegate) {
        this.storyViewDelegate = storyViewDelegate
    }

    fun setStoryCard(storyCard: StoryCard) {
        this.storyCard = storyCard
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setAnalyticsDelegate(storiesAnalyticsDelegate: IStoryAnalyticsDelegate?) {
        this.storiesAnalyticsDelegate = storiesAnalyticsDelegate
    }

    fun setScreenShotDelegate(screenShotDelegate: IScreenShotDelegate?) {
        this.screenShotDelegate = screenShotDelegate
    }

    fun setSnapViewGenerator(snapViewGenerator: ISnapViewGenerator?) {
        this.snapViewGenerator = snapViewGenerator
    }

    fun setShareSnapDelegate(shareSnapDelegate: IShareSnapDelegate?) {
        this.shareSnapDelegate = shareSnapDelegate
    }

    fun onProgressUpdate(currentProgress: Float) {
        baseStoryView?.onProgressUpdate(currentProgress)
    }

    fun setStoriesProperties(storiesProperties: IStoriesPropertiesDelegate?) {
        this.storiesProperties = storiesProperties
    }
}
