/*
 * Hosts a story as a horizontal ViewPager2 of card pages, with a segmented progress bar on top and
 * optional looping background music. In onViewCreated it pulls each collaborator from the hosting
 * activity when the activity implements the matching provider, builds the pager adapter, and wires
 * the progress bar back to this fragment. setStory then loads the cards and starts the progress.
 * Progress completion, skip, reverse and walkthrough callbacks move the pager and the progress bar
 * one step at a time. Action walkthrough dialogs are shown from a queue and consumed in order.
 */
package com.intuit.storieslib.fragment

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.intuit.storieslib.R
import com.intuit.storieslib.adapter.StoriesFragmentAdapter
import com.intuit.storieslib.databinding.FragmentStoryContainerBinding
import com.intuit.storieslib.interfaces.IActionDialogListener
import com.intuit.storieslib.interfaces.IAudioInteractionListener
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.interfaces.INavigationDelegateProvider
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.interfaces.IScreenShotDelegateProvider
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.IShareSnapDelegateProvider
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.interfaces.ISnapViewGeneratorProvider
import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.intuit.storieslib.interfaces.IStoriesPropertiesProvider
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughDelegate
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughProvider
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.IStoryViewInteractionListener
import com.intuit.storieslib.interfaces.IViewDelegate
import com.intuit.storieslib.interfaces.IViewDelegateProvider
import com.intuit.storieslib.interfaces.WalkthroughListener
import com.intuit.storieslib.model.Story
import com.intuit.storieslib.model.WalkthoughModel
import com.intuit.storieslib.util.MediaPlayerUtils
import com.intuit.storieslib.views.DefaultViewDelegate
import com.intuit.storieslib.views.progress.StoriesProgressView
import kotlinx.coroutines.Job

/**
 * The progress view drives paging through onCompleted and onProgressUpdate, while card pages call
 * back through the interaction and audio listener methods.
 */
class StoryFragment : Fragment(),
    IActionDialogListener,
    IAudioInteractionListener,
    IStoryViewInteractionListener, StoriesProgressView.OnProgressUpdateListener {
    private lateinit var binding: FragmentStoryContainerBinding

    /**
     * Created in initialize only when a view delegate exists and the fragment is attached, so it
     * stays null before onViewCreated.
     */
    private var adapter: StoriesFragmentAdapter? = null

    private var viewDelegate: IViewDelegate? = null

    private var actionViewDelegate: IStoryActionWalkThoughDelegate? = null

    private var navigationDelegate: INavigationDelegate? = null

    private var snapViewGenerator: ISnapViewGenerator? = null

    private var screenShotDelegate: IScreenShotDelegate? = null

    private var mediaPlayer: MediaPlayer? = null

    private var mediaPlayerJob: Job? = null

    private var storiesProperties: IStoriesPropertiesDelegate? = null

    /**
     * Starts from the properties' mute-by-default flag and is then flipped by toggle. onResume and
     * the prepared listener check it before starting playback.
     */
    private var isAudioPaused = false

    private var soundUrl: String? = null

    private var shareSnapDelegate: IShareSnapDelegate? = null

    /**
     * A mutable copy of the delegate's action list. Only its first entry is ever checked, and
     * showPendingWalkthrough removes that entry once it is shown.
     */
    private var actionViewDelegateList: MutableList<WalkthoughModel>? = null

    /**
     * Non-null while a walkthrough dialog is owned by this fragment. It blocks creating a second
     * dialog until onDialogDismiss clears it.
     */
    private var actionWalkthroughDialogFragment: ActionWalkthroughDialogFragment? = null

    private var storiesAnalyticsDelegate: IStoryAnalyticsDelegate? = null

    /**
     * Set to the page being left on every move; -1 means no move yet, which yields tag "f-1" and
     * no fragment in getPreviousScreenName.
     */
    private var previousPagePosition = -1

    private var previousScreenName: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_story_container, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The delegates must be read before initialize, because the adapter is constructed with
        // their current values. The analytics delegate is not read here, so setAnalyticsDelegate
        // has to run before this for the adapter to receive it.
        initViewDelegate()
        initNavigationDelegate()
        initWalkthroughDelegate()
        initScreenShotDelegate()
        initSnapViewGenerator()
        initShareShapDelegate()
        initStoriesProperties()
        initialize()
    }

    /**
     * Audio settings are read once. If the activity is not a provider, audio stays unmuted and
     * soundUrl stays null, so onResume never creates a player.
     */
    private fun initStoriesProperties() {
        if (storiesProperties == null) {
            if (activity is IStoriesPropertiesProvider) {
                storiesProperties = (activity as? IStoriesPropertiesProvider)?.getStoriesProperties()
                isAudioPaused = storiesProperties?.isAudioMuteByDefault() == true
                soundUrl = storiesProperties?.musicUrl()
            }
        }
    }

    private fun initShareShapDelegate() {
        if (this.shareSnapDelegate == null) {
            if (activity is IShareSnapDelegateProvider) {
                shareSnapDelegate =
                    (activity as? IShareSnapDelegateProvider)?.getShareSnapView()
            }
        }
    }

    private fun initSnapViewGenerator() {
        if (snapViewGenerator == null) {
            if (activity is ISnapViewGeneratorProvider) {
                snapViewGenerator = (activity as? ISnapViewGeneratorProvider)?.getSnapViewGenerator()
            }
        }
    }

    private fun initScreenShotDelegate() {
        if (screenShotDelegate == null) {
            if (activity is IScreenShotDelegateProvider) {
                screenShotDelegate =
                    (activity as? IScreenShotDelegateProvider)?.getScreenShotDelegate()
            }
        }
    }

    private fun initWalkthroughDelegate() {
        if (actionViewDelegate == null) {
            if (activity is IStoryActionWalkThoughProvider) {
                actionViewDelegate =
                    (activity as IStoryActionWalkThoughProvider).getWalkThoughActionDelegate()
                // Copied to a mutable list so that shown walkthroughs can be removed without
                // touching the delegate's list.
                actionViewDelegateList =
                    actionViewDelegate?.getActionLayoutList()?.toMutableList()
            }
        }
    }

    private fun initNavigationDelegate() {
        if (navigationDelegate == null) {
            if (activity is INavigationDelegateProvider) {
                navigationDelegate =
                    (activity as INavigationDelegateProvider).getNavigationDelegate()
            }
        }
    }

    fun setStory(
        story: Story?,
        disableAutoProgress: Boolean = false,
        previousScreenName: String = ""
    ) {
        // Loads only while the adapter has no story, so a later call is ignored once a story is
        // set.
        if (null == adapter?.story) {
            adapter?.update(story, storiesAnalyticsDelegate)
            val progressDurationList = mutableListOf<Int>()
            // Only cards with a storyCardConfig contribute a duration. For example, 3 cards where
            // 2 have configs give setStoryCount(3, [d1, d2]).
            story?.cards?.forEach { card ->
                (card.storyCardConfig?.let { progressDurationList.add(it.progressDuration) })
            }
            story?.cards?.size?.let { size ->
                this.previousScreenName = previousScreenName
                binding.storiesProgressView.apply {
                    setDisableAutoProgress(disableAutoProgress)
                    setStoryCount(size, progressDurationList)
                    start()
                    // If the activity's first-time walkthrough is still incomplete, progress is
                    // stopped right after starting. This keeps card 0 on screen until
                    // onWalkthroughComplete resumes it.
                    walkthroughListener?.let { listener ->
                        if (!listener.isCompleted()) {
                            pause()
                        }
                    }
                }
            }
        }
    }

    private fun initialize() {
        viewDelegate?.let { viewDelegate1 ->
            if (null != activity) {
                adapter = StoriesFragmentAdapter(
                    this,
                    viewDelegate1,
                    this,
                    this,
                    navigationDelegate,
                    screenShotDelegate,
                    snapViewGenerator,
                    shareSnapDelegate,
                    storiesAnalyticsDelegate,
                    storiesProperties
                )
                // User swipes are disabled, so pages change only through setNextView,
                // setPreviousView and replay.
                binding.viewPager2.apply {
                    adapter = this@StoryFragment.adapter
                    isUserInputEnabled = false
                    orientation = ViewPager2.ORIENTATION_HORIZONTAL
                }
                binding.storiesProgressView.setStoriesProgressListener(this)
                binding.viewPager2.registerOnPageChangeCallback(object :
                    ViewPager2.OnPageChangeCallback() {
                    override fun onPageScrollStateChanged(state: Int) {
                        super.onPageScrollStateChanged(state)
                        // Resuming when a page change settles restarts progress that was paused
                        // during the move or by the previous card.
                        if (state == ViewPager2.SCROLL_STATE_SETTLING || state == ViewPager2.SCROLL_STATE_IDLE) {
                            resumeIfPaused()
                        }
                    }
                })
            }
        }
    }

    private fun initViewDelegate() {
        if (viewDelegate == null) {
            // Always leaves a non-null delegate, so initialize proceeds whenever the activity is
            // present.
            viewDelegate = if (activity is IViewDelegateProvider) {
                (activity as IViewDelegateProvider).getViewDelegate()
            } else {
                DefaultViewDelegate()
            }
        }
    }

    /**
     * Called when the current progress segment finishes, which advances to the next card
     * automatically.
     */
    override fun onCompleted() {
        setNextView()
    }

    /**
     * Forwards progress only to the visible card's fragment, when it exists and is a
     * StoryCardFragment.
     */
    override fun onProgressUpdate(currentProgress: Float) {
        (getStoryCardFragment(currentPage) as? StoryCardFragment)?.onStoryProgress(currentProgress)
    }

    private fun setPreviousView() {
        binding.viewPager2.let { viewPager ->
            val prev: Int = viewPager.currentItem - 1
            // At the first card there is no page to go back to, so progress is simply resumed.
            // This keeps a tap on the first card from leaving it paused.
            if ((prev < 0) || (viewPager.adapter?.itemCount ?: 0) <= prev) {
                resumeIfPaused()
                return
            }
            // The progress bar is moved before the pager so that both point at the same index.
            // Jumping without smooth scroll avoids intermediate page callbacks.
            previousPagePosition = viewPager.currentItem
            binding.storiesProgressView.onPreviousSelected(prev)
            viewPager.setCurrentItem(prev, false)
        }
    }

    private fun setNextView() {
        binding.viewPager2.let { viewPager ->
            val next: Int = viewPager.currentItem + 1
            // With 4 cards and currentItem 3, next is 4, which is not below itemCount 4. The story
            // therefore stays on the last card and only progress resumes.
            if ((next < 0) || (viewPager.adapter?.itemCount ?: 0) <= next) {
                resumeIfPaused()
                return
            }
            previousPagePosition = viewPager.currentItem
            binding.storiesProgressView.onNextPageSelected(next)
            viewPager.setCurrentItem(next, false)
        }
    }

    override fun reverse() {
        setPreviousView()
    }

    /**
     * On card 0 with the first-time walkthrough incomplete, skip only pauses. Otherwise a pending
     * action walkthrough for this card takes priority over advancing.
     */
    override fun skip() {
        if (shouldShowWalkthrough()) {
            pause()
        } else {
            when {
                checkForPendingWalkThrough() -> {
                    showPendingWalkthrough()
                }
                else -> {
                    setNextView()
                }
            }
        }
    }

    override fun pause() {
        binding.storiesProgressView.pause()
    }

    /**
     * When auto-progress is disabled, this always reports not paused, whatever the progress view's
     * own state is.
     */
    override fun isPaused(): Boolean =
        when (binding.storiesProgressView.isDisabledProgress()) {
            true -> false
            else -> binding.storiesProgressView.isPaused()
        }

    override fun resume() {
        binding.storiesProgressView.resume()
    }

    private fun shouldShowWalkthrough(): Boolean =
        currentPage == 0 && !(walkthroughListener?.isCompleted() ?: true)

    /**
     * True only when the queue's head entry belongs to the current page and the delegate reports
     * its action as explicitly not completed. A null delegate therefore gives false.
     */
    private fun checkForPendingWalkThrough(): Boolean {
        actionViewDelegateList?.let {
            if (it.isNotEmpty()) {
               it[0]?.run {
                   if (it.isNotEmpty() && actionViewDelegate?.isActionWalkThroughCompleted(actionKey) == false && currentPage == actionViewDelegate?.walkThroughPosition(
                           actionKey
                       )
                   ) {
                       return true
                   }
               }
            }
        }
        return false
    }

    /**
     * Looked up on each access, so it follows the activity the fragment is currently attached to.
     */
    private val walkthroughListener: WalkthroughListener?
        get() = activity as? WalkthroughListener

    private fun showActionWalkthough(walkthroughModel: WalkthoughModel) {
        val fm = childFragmentManager
        // A new dialog is built only when none is held. While one is held the call does nothing,
        // even though the caller still removes the queue entry.
        if (actionWalkthroughDialogFragment == null) {
            actionWalkthroughDialogFragment =
                ActionWalkthroughDialogFragment.newInstance(walkthroughModel.layoutId, walkthroughModel.viewToIntroId, walkthroughModel.actionKey).apply {
                    // The dialog reports back through onDialogDismiss on this fragment, which
                    // advances the story.
                    actionDelegate = actionViewDelegate
                    actionDialogListner = this@StoryFragment
                }
            if (actionWalkthroughDialogFragment?.isVisible == false) {
                actionWalkthroughDialogFragment?.show(fm, "")
            }
        }
    }

    // pager pages are found among the child fragments by the tag "f<position>"
    private fun getStoryCardFragment(position: Int) =
        childFragmentManager.findFragmentByTag("f$position")

    /**
     * Falls back in order: the screen name of the card last left, then the activity's analytics
     * delegate, then the name passed to setStory.
     */
    override fun getPreviousScreenName(): String? =
        (getStoryCardFragment(previousPagePosition) as? StoryCardFragment)?.baseStoryView?.getCurrentScreenName()
            ?: (activity as? IStoryAnalyticsDelegate)?.getPreviousScreenName() ?: previousScreenName

    override fun onPause() {
        // Keeps the player and its prepared state, so onResume can restart it instead of
        // rebuilding it.
        MediaPlayerUtils.pause(mediaPlayer)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A player paused by onPause plays again; a new one starts once it is prepared.
        if (!isAudioPaused) mediaPlayer?.start()
        context?.let {
            // A player is built at most once per fragment instance, and only for a non-blank URL.
            // Preparation is asynchronous, so starting happens in the prepared listener.
            if (mediaPlayer == null) {
                try {
                    if (soundUrl != null && soundUrl?.isNotBlank() == true) {
                        mediaPlayer = MediaPlayer()
                        mediaPlayer?.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .build()
                        )
                        mediaPlayer?.setDataSource(soundUrl)
                        // Reports the framework error code. Returning false lets MediaPlayer
                        // continue its default error handling.
                        mediaPlayer?.setOnErrorListener { mp, what, extra ->
                            storiesAnalyticsDelegate?.reportEvent("StoriesSoundStreamError",  mapOf("ErrorCode" to what.toString()))
                            false
                        }
                        mediaPlayer?.setOnPreparedListener { preparedPlayer ->
                            if (!isAudioPaused && isResumed) preparedPlayer.start()
                        }
                        mediaPlayer?.prepareAsync()
                        mediaPlayer?.isLooping = true
                    }
                } catch (e: Exception) {
                    storiesAnalyticsDelegate?.reportEvent("StoriesSoundStreamError", mapOf("Error" to e.message.orEmpty()))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the progress view's update loop and releases audio when the fragment itself is
        // destroyed, not merely its view.
        binding.storiesProgressView.quitProgressUpdate()
        mediaPlayerJob?.cancel()
        MediaPlayerUtils.stop(mediaPlayer)
    }

    /**
     * Flips mute state and reports the tap. Analytics fire only when a segment map exists and
     * contains "scopeArea". Mute and unmute differ in the detail key and in TAP_EVENT.
     */
    override fun toggle() {
        if (!isAudioPaused) {
            MediaPlayerUtils.pause(mediaPlayer)
            isAudioPaused = true
            getCurrentScreenName().let { screenName ->
                getSegmentInfo()?.let { segmentMap ->
                    val scopeArea: String? = segmentMap["scopeArea"]
                    val uiObj: String =
                        segmentMap["storySoundUiObj"].orEmpty()
                    val uiObjDetail: String =
                        segmentMap["storySoundUiObjDetail"].orEmpty()
                    val month: String = segmentMap["MONTH"].orEmpty()
                    val information =
                        mapOf(
                            "MONTH" to month, "TAP_EVENT" to "MUTE"
                        )
                    scopeArea?.let { it ->
                        storiesAnalyticsDelegate?.trackContentEngagedV2(it, screenName, uiObj, uiObjDetail, screenName, null, null, month, getSegmentEventName("moveMintSoundClicked"), information)
                    }
                }
            }

        } else {
            // Restarts the existing player, if any. When the URL was blank no player exists, and
            // only the flag changes.
            mediaPlayer?.start()
            isAudioPaused = false
            getCurrentScreenName().let { screenName ->
                getSegmentInfo()?.let { segmentMap ->
                    val scopeArea: String? = segmentMap["scopeArea"]
                    val uiObj: String =
                        segmentMap["storySoundUiObj"].orEmpty()
                    val uiObjDetail: String =
                        segmentMap["storySoundUnMuteUiObjDetail"].orEmpty()
                    val month: String = segmentMap["MONTH"].orEmpty()
                    val information =
                        mapOf(
                            "MONTH" to month, "TAP_EVENT" to "UN_MUTE"
                        )
                    scopeArea?.let { it ->
                        storiesAnalyticsDelegate?.trackContentEngagedV2(it, screenName, uiObj, uiObjDetail, screenName, null, null, month, getSegmentEventName("moveMintSoundClicked"), information)
                    }
                }
            }
        }
    }

    /**
     * Returns "UNKNOWN" when the current page has no StoryCardFragment or that fragment has no
     * story name.
     */
    fun getStoryName(): String {
        (getStoryCardFragment(currentPage) as? StoryCardFragment)?.let { storyCardFragment ->
            return storyCardFragment.storyName ?: "UNKNOWN"
        }
        return "UNKNOWN"
    }

    /**
     * Reads the binding, so it is only valid between onCreateView and view destruction.
     */
    val currentPage: Int
        get() = binding.viewPager2.currentItem

    fun getCurrentScreenName(): String {
        (getStoryCardFragment(currentPage) as? StoryCardFragment)?.baseStoryView?.let {
            return it.getCurrentScreenName() ?: "UNKNOWN"
        }
        return "UNKNOWN"
    }

    override fun isAudioPaused(): Boolean = isAudioPaused

    override fun replay() {
        // Clears all progress segments before jumping to card 0, so the bar and the pager restart
        // together.
        binding.storiesProgressView.clear()
        binding.viewPager2.setCurrentItem(0, false)
        resume()
    }

    override fun close(storyName : String?) {
        // Records the dismissed story's name on the activity's intent, or an empty string when it
        // is null, before finishing the activity.
        activity?.intent?.putExtra("year_in_review_alert_dismissed", storyName.orEmpty())
        activity?.finish()
    }

    override fun showWalkthrough() {
        // no op here
    }

    /**
     * Either chains straight into the next queued action walkthrough, or advances one card and
     * tells that card it was shown after the walkthrough.
     */
    override fun onWalkthroughComplete() {
        if (checkForPendingWalkThrough()) {
            showPendingWalkthrough()
        } else {
            setNextView()
            resume()
            (getStoryCardFragment(currentPage) as? StoryCardFragment)?.let {
                it.baseStoryView?.onStoryShown("walk_through")
            }
        }
    }

    override val segmentMap: Map<String, String>?
        get() = getSegmentInfo()


    /**
     * Used after page settles and at pager edges, so a resume happens only when the progress view
     * is actually paused.
     */
    fun resumeIfPaused() {
        binding.storiesProgressView.run {
            if (isPaused()) {
                resume()
            }
        }
    }

    /**
     * Prefixes the event with the current story name, so the same tap is tracked separately for
     * each story.
     */
    fun getSegmentEventName(eventName: String): String {
        return getStoryName() + eventName
    }

    fun getSegmentInfo(): Map<String, String>? = storiesAnalyticsDelegate?.getSegmentsMap()

    /**
     * Clearing the reference first allows the next queued walkthrough to build its dialog.
     * Progress is resumed and then advanced one card.
     */
    override fun onDialogDismiss(actionKey: String) {
        actionWalkthroughDialogFragment = null
        resume()
        setNextView()
    }

    private fun showPendingWalkthrough() {
        // Progress stays paused while the dialog is up. Even if no dialog is created, the head
        // entry is removed, so each queued entry is offered only once.
        pause()
        actionViewDelegateList?.let {
            it[0]?.run { showActionWalkthough(this) }
            if (it.isNotEmpty()) it.removeAt(0)
        }
    }

    /**
     * Must be called before onViewCreated for the pager adapter to receive this delegate. Later
     * calls affect only this fragment's own reporting.
     */
    fun setAnalyticsDelegate(analyticsDelegate: IStoryAnalyticsDelegate) {
        storiesAnalyticsDelegate = analyticsDelegate
    }
}
