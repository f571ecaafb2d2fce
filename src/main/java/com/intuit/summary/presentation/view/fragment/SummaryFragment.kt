/*
 * Shows a screen of daily task cards and switches among loading, error, content and completed
 * panels according to each result the view model publishes. Views are looked up in onViewCreated.
 * onStart wires the retry button, the scroll listener and the live data observer, and onStop
 * removes the observer, so observers do not pile up across start and stop cycles. Card visibility
 * reports come from the recycler view and reach the view model only while the list is active,
 * which onResume and onPause toggle. Card and feedback clicks stop the page-viewed beacon until
 * the next start or resume.
 */
package com.intuit.summary.presentation.view.fragment

import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.shared.model.MintDailyTaskDetails
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultCompleted
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import com.intuit.summary.R
import com.intuit.summary.domain.usecase.analytics.SummaryVisibilityViewWrapper
import com.intuit.summary.presentation.util.DestinationsUtil
import com.intuit.summary.presentation.util.FragmentDestination
import com.intuit.summary.presentation.util.FragmentNavigationHandler
import com.intuit.summary.presentation.view.BaseSummaryViewHolder
import com.intuit.summary.presentation.view.CardClickHandler
import com.intuit.summary.presentation.view.adapter.SpacingDecorator
import com.intuit.summary.presentation.view.adapter.SummaryCardsAdapter
import com.intuit.summary.presentation.view.enum_.FeedbackImpression
import com.intuit.summary.presentation.viewmodels.SummaryViewModel
import com.lorlemex.beaconing.views.VisibilityRecyclerView
import com.lorlemex.beaconing.viewutils.OnViewVisibleListener
import com.lorlemex.navigation.Navigator
import com.lorlemex.util.ui.PixelUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class SummaryFragment :
    Hilt_SummaryFragment(R.layout.fragment_summary),
    CardClickHandler,
    OnViewVisibleListener {

    /**
     * View references are nullable and set in onViewCreated. Every use goes through a safe call,
     * so code that runs before then does nothing instead of failing.
     */
    private var container: ConstraintLayout? = null
    private var errorScreen: ConstraintLayout? = null
    private var contentListScreen: FrameLayout? = null
    private var scrollContainer: NestedScrollView? = null
    private var contentList: VisibilityRecyclerView? = null
    private var errorButton: Button? = null
    private var animationScreen: ConstraintLayout? = null
    private var animationView: LottieAnimationView? = null
    private var loadingIndicator: ConstraintLayout? = null
    private var loadingAnimationView: LottieAnimationView? = null

    /**
     * Set by the hosting code. When it is null, clicking a card whose destination is
     * "heroDetailsView" does nothing.
     */
    var fragmentDestinationHandler: FragmentNavigationHandler? = null

    /**
     * Milliseconds. The constraint transition and the title and subtitle fade both use it, so they
     * finish together.
     */
    private val transitionDuration = 1250L

    private val viewModel: SummaryViewModel by viewModels()

    @Inject
    lateinit var adapter: SummaryCardsAdapter

    @Inject
    lateinit var destinationsUtil: DestinationsUtil

    /**
     * Both values are sent as extras when a card launches another screen.
     */
    private val previousScreen = "summary"
    private val scopeArea = "summary"
    /**
     * Decides whether the page-viewed beacon fires after a live data emission. Card and feedback
     * clicks clear it, and onStart and onResume set it again.
     */
    private var shouldBeaconPageEvents = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container = view.findViewById(R.id.base_view)
        errorScreen = view.findViewById(R.id.error_screen)
        contentListScreen = view.findViewById(R.id.content_list_screen)
        scrollContainer = view.findViewById(R.id.summary_scroll_view)
        contentList = view.findViewById(R.id.content_cards_list)
        errorButton = view.findViewById(R.id.try_again_button)
        animationScreen = view.findViewById(R.id.animation_screen)
        animationView = view.findViewById(R.id.lottie_animation)
        loadingIndicator = view.findViewById(R.id.loading_animation)
        loadingAnimationView = view.findViewById(R.id.loading_animation_view)
        // The recycler gets the injected adapter, 16dp of spacing converted to pixels, and the
        // base view as its parentView.
        contentList?.apply {
            adapter = this@SummaryFragment.adapter
            addItemDecoration(
                SpacingDecorator(
                    PixelUtils.dpToPixels(
                        this@SummaryFragment.context,
                        16f
                    ).toInt()
                )
            )
            parentView = container
        }
    }

    override fun onStart() {
        super.onStart()
        shouldBeaconPageEvents = true
        // Retry asks for the tasks again, and the emissions that follow drive the panel switch
        // below.
        errorButton?.let { button ->
            InstrumentationCallbacks.setOnClickListenerCalled(button) {
                viewModel.getDailyTasks()
            }
        }
        // Scrolling the outer scroll view moves cards in and out of sight without the recycler
        // scrolling itself, so visibility is rechecked on every scroll change.
        scrollContainer?.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            contentList?.checkVisibilityOfViewHolders(true)
        })
        // Each emission first picks the visible panel and then does the work for that state.
        viewModel.tasksLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ResultError -> configureScreenVisibility(result)
                is ResultLoaded -> {
                    configureScreenVisibility(result)
                    Timber.d("Summary data loaded: ${result.data}")
                    adapter.setData(result.data)
                    // Rechecks right after new data, so cards already on screen are reported
                    // without waiting for a scroll.
                    contentList?.checkVisibilityOfViewHolders()
                }
                is ResultCompleted -> {
                    configureScreenVisibility(result)
                    animateCompletedState()
                }
                is ResultLoading -> {
                    configureScreenVisibility(result)
                    startLoadingAnimation()
                }
            }
            // Runs for every state, including loading and error, as long as no click has cleared
            // the flag.
            if (shouldBeaconPageEvents) {
                viewModel.beacon("TodaysUpdates.ContentViewed.viewedTodaysUpdates")
            }
        }
        contentList?.onViewVisibleListener = this
    }

    override fun onResume() {
        super.onResume()
        viewModel.returnedToSummary()
        // Turns visibility reporting back on each time the fragment returns to the foreground.
        contentList?.isActive = true
        shouldBeaconPageEvents = true
    }

    override fun onPause() {
        super.onPause()
        // While the fragment is paused, onViewVisible ignores callbacks, so cards are not counted
        // as viewed.
        contentList?.isActive = false
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the observe call in onStart. Without it, a restart would add a second
        // observer and every emission would be handled twice.
        viewModel.tasksLiveData.removeObservers(viewLifecycleOwner)
    }

    override fun onCardClick(item: MintDailyTaskDetails) {
        // A click leads away from the page, so later emissions should not count as a fresh page
        // view.
        shouldBeaconPageEvents = false
        viewModel.cardEngaged(item)
        // The destination pair holds a name and an optional bundle. A null pair or a null name
        // ends the click without navigating, but the engagement has already been recorded.
        destinationsUtil.getDestination(item)?.let {
            when (val destination = it.first ?: return) {
                "heroDetailsView" -> {
                    fragmentDestinationHandler?.navigateTo(FragmentDestination.HERO_DETAILS)
                }
                else -> {
                    // Any other destination goes through Navigator. It uses the pair's bundle, or
                    // a new one, plus the previous-screen, scope and origin extras.
                    Navigator.start(
                        activity,
                        destination,
                        (it.second ?: Bundle()).apply {
                            putString("previousScreen", previousScreen)
                            putString("scope_area", scopeArea)
                            // "origin" carries the same value as "previousScreen"
                            putString("origin", previousScreen)
                        }
                    )
                }
            }
        }
    }

    override fun onFeedbackClick(feedback: FeedbackImpression) {
        shouldBeaconPageEvents = false
        viewModel.beacon(
            "TodaysUpdates.ContentEngaged.submittedGeneralFeedback_1",
            mutableMapOf(
                "ui_object_detail" to "go_forward|${feedback.beacon}",
                "sm_entity_id" to "general_feedback"
            )
        )
        // The feedback card is removed before the feedback screen is launched.
        viewModel.removeFeedbackCard()
        // Launches with FEEDBACK_CODE as the request code and the chosen impression stored under
        // FEEDBACK_IMPRESSION.
        Navigator.startSummaryFeedback(
            activity,
            bundleOf(FEEDBACK_IMPRESSION to feedback, "source" to "lenscrafterSummaryFeedback"),
            FEEDBACK_CODE
        )
    }

    /**
     * Entry points for the hosting code. Both only delegate to the view model, and any new
     * emissions then reach the observer set up in onStart.
     */
    fun show() = viewModel.initialize()

    fun shake() = viewModel.resetCards()

    /**
     * For any state exactly one panel is VISIBLE and the other three are GONE. For example,
     * ResultCompleted shows only animationScreen.
     */
    private fun configureScreenVisibility(state: Result<List<MintDailyTaskDetails>>) {
        val showLoading = if (state is ResultLoading) View.VISIBLE else View.GONE
        val showError = if (state is ResultError) View.VISIBLE else View.GONE
        val showContent = if (state is ResultLoaded) View.VISIBLE else View.GONE
        val showAnimation = if (state is ResultCompleted) View.VISIBLE else View.GONE
        contentListScreen?.visibility = showContent
        errorScreen?.visibility = showError
        loadingIndicator?.visibility = showLoading
        animationScreen?.visibility = showAnimation
    }

    /**
     * Plays the completed animation. After 200 ms it moves the animation screen to the constraints
     * in summary_animation_screen_transition and fades the title and subtitle from 0.4 to full
     * alpha over 1250 ms.
     */
    private fun animateCompletedState() {
        animationScreen?.let { view ->
            with(animationView) {
                this?.setAnimation(R.raw.summary_completed_animation)
                this?.playAnimation()
            }
            val constraintSet = ConstraintSet()
            constraintSet.clone(context, R.layout.summary_animation_screen_transition)
            val transition = AutoTransition()
            transition.duration = transitionDuration
            val title = view.findViewById<TextView>(R.id.animation_title)
            val subtitle = view.findViewById<TextView>(R.id.animation_subtitle)
            // The same AlphaAnimation instance is set on both text views, so a single start()
            // fades them in together.
            AlphaAnimation(0.4f, 1.0f).apply {
                duration = transitionDuration
                title.animation = this
                subtitle.animation = this
                this@SummaryFragment.view?.postDelayed({
                    // If the fragment paused during the 200 ms delay, the transition and fade are
                    // skipped and the views keep their current layout.
                    if (isResumed) {
                        TransitionManager.beginDelayedTransition(view, transition)
                        constraintSet.applyTo(view)
                        start()
                    }
                }, 200)
            }
            // A long press on the title calls resetCards, the same call that shake makes.
            title.setOnLongClickListener {
                viewModel.resetCards()
                true
            }
        }
    }

    private fun startLoadingAnimation() {
        // The loading animation restarts from its first frame on each cycle and loops with no
        // limit.
        loadingAnimationView?.apply {
            setAnimation(R.raw.summary_loading_animation)
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    /**
     * Reports a card only while the list is active. The view holder must be a
     * BaseSummaryViewHolder whose viewWrapper is a SummaryVisibilityViewWrapper with a non-null
     * summaryItem. Anything else is dropped.
     */
    override fun onViewVisible(view: View?) {
        view?.let { viewNotNull ->
            contentList?.let { recyclerView ->
                if (recyclerView.isActive) {
                    (recyclerView.getChildViewHolder(viewNotNull) as? BaseSummaryViewHolder)?.viewWrapper?.let {
                        (it as? SummaryVisibilityViewWrapper)?.summaryItem?.run {
                            viewModel.cardViewed(this)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code for the feedback screen. FEEDBACK_IMPRESSION is the bundle key for the
         * chosen impression.
         */
        const val FEEDBACK_CODE = 10
        const val FEEDBACK_IMPRESSION = "feedback_impression"
    }
}
