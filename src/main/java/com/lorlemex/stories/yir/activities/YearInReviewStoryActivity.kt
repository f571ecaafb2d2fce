/*
 * Hosts a year-in-review story in the fragment at R.id.storyList and hands that fragment its
 * collaborators through the provider interfaces it implements. onCreate builds the view model from
 * the lazily created container, then observes storyLiveData. A null story closes the activity, and
 * a loaded one is passed to the fragment together with an analytics delegate. Closing goes through
 * the overridden finish(), which may pause the story and show a feedback bottom sheet instead. The
 * sheet's delegate reports back through onFeedbackSubmitted, which then closes the activity.
 */
package com.lorlemex.stories.yir.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.InputTextDetails
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.service.preferences.UserPreferences
import com.intuit.storieslib.fragment.StoryFragment
import com.intuit.storieslib.interfaces.INavigationDelegateProvider
import com.intuit.storieslib.interfaces.IShareSnapDelegate
import com.intuit.storieslib.interfaces.IShareSnapDelegateProvider
import com.intuit.storieslib.interfaces.ISnapViewGenerator
import com.intuit.storieslib.interfaces.ISnapViewGeneratorProvider
import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.intuit.storieslib.interfaces.IStoriesPropertiesProvider
import com.intuit.storieslib.interfaces.IViewDelegate
import com.intuit.storieslib.interfaces.IViewDelegateProvider
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.stories.R
import com.lorlemex.stories.common.IStoryFeedbackListner
import com.lorlemex.stories.common.delegate.StoriesViewDelegate
import com.lorlemex.stories.common.delegate.StoryNavigationDelegate
import com.lorlemex.stories.common.presentation.view.util.StoriesManager
import com.lorlemex.stories.common.utils.data.WalkthroughHelper
import com.lorlemex.stories.databinding.ActivityStoryListBinding
import com.lorlemex.stories.di.IStoryContainer
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent
import com.lorlemex.stories.di.StoriesFeedbackDelegateAssistedComponent
import com.lorlemex.stories.presentation.delegate.ShareSnapDelegate
import com.lorlemex.stories.presentation.view.component.snaps.base.SnapViewGenerator
import com.lorlemex.stories.presentation.view.component.views.base.MintBaseStoryView
import com.lorlemex.stories.yir.delegate.YirProperties
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Activity for the Year In Review Story experience
 * Includes feedback option for capturing user feedback
 * and using IStoryFeedbackListner passed through the delegate
 */

@AndroidEntryPoint
class YearInReviewStoryActivity : Hilt_YearInReviewStoryActivity(),
    INavigationDelegateProvider,
    IShareSnapDelegateProvider,
    ISnapViewGeneratorProvider,
    IStoriesPropertiesProvider,
    IViewDelegateProvider,
    IStoryFeedbackListner {

    /**
     * Assigned in onCreate; showThanksSnackBar anchors the snackbar on its root view.
     */
    private lateinit var binding: ActivityStoryListBinding
    /**
     * Assigned in onCreate and read by finish(), so finish() relies on onCreate having run first.
     */
    private lateinit var viewModel: YearInReviewViewModel
    /**
     * Assigned only in finish(), when the feedback prompt is about to be shown.
     */
    private lateinit var yirFeedbackDelegate: IUserFeedbackListener
    private var viewDelegate = StoriesViewDelegate()
    /**
     * The same generator instance is returned by getSnapViewGenerator and passed to
     * shareSnapDelegate, so this field must stay declared above it.
     */
    private var snapViewGenerator: ISnapViewGenerator = SnapViewGenerator()
    private val shareSnapDelegate = ShareSnapDelegate(snapViewGenerator)
    private val storiesProperties = YirProperties()
    /**
     * Created on first access, which is the factory construction in onCreate, and then reused.
     */
    val container: IStoryContainer by lazy {
        YearEndStoryContainerProvider.getYearEndInsightsContainer(this)
    }

    @Inject
    lateinit var navigationDelegate: StoryNavigationDelegate

    /**
     * Hilt fills the injected fields during super.onCreate, so calling this before that throws
     * UninitializedPropertyAccessException.
     */
    override fun getNavigationDelegate(): com.intuit.storieslib.interfaces.INavigationDelegate? = navigationDelegate

    @Inject
    lateinit var feedbackDelegateAssistedComponent: StoriesFeedbackDelegateAssistedComponent

    @Inject
    lateinit var storiesAnalyticsDelegateAssistedComponent: StoriesAnalyticsDelegateAssistedComponent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In debug builds, the VM policy is replaced with one built without any detections
        // enabled.
        if (App.getDelegate().isDebugBuild) {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }

        // Inflate the layout using Data Binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_story_list)
        // Runs after setContentView, so the window changes apply to the inflated layout.
        setStatusBar()

        MintBaseStoryView.showAnimation = true
        // Falls back to an empty string when there are no extras or the key is missing.
        var previousScreenName = intent.extras?.getString("previous_page", "") ?: ""
        // Clearing runs on the IO dispatcher and is not awaited, so view model setup continues
        // alongside it.
        lifecycleScope.launch {
            shareSnapDelegate.clearScreenShot(applicationContext, Dispatchers.IO)
        }

        val factory = YearInReviewViewModelFactory(
            application,
            container.feature,
            container.dataRepository,
            container.reporter,
            Dispatchers.IO,
            false,
            container.storiesManager,
        )
        // ViewModelProvider keeps the same instance across configuration changes, so the factory
        // only builds it the first time.
        viewModel = ViewModelProvider(this, factory)[YearInReviewViewModel::class.java]

        viewModel.storyLiveData.observe(this) { currentStory ->
            if (currentStory == null) { // Unable to fetch Story. Finish the experience
                Reporter.getInstance(this)
                    .reportEvent(Event("yearInReviewStoryNotFound"))
                // Calls super.finish() directly, so a missing story closes the activity without
                // the feedback prompt.
                super.finish()
            } else {
                Reporter.getInstance(this)
                    .reportEvent(Event("yearInReviewStoryExperienceVisited"))
                viewModel.setExperienceVisited()
                // The name is only marked completed when it is non-null, while the analytics
                // delegate below receives an empty string for a null name.
                currentStory.name?.let { WalkthroughHelper.setCompleted(this, it) }
                val walkthroughName = currentStory.name ?: ""
                // If the fragment is absent or not a StoryFragment, the story is still marked
                // visited and completed but is never shown.
                val fragment = getStoryFragment() as? StoryFragment ?: return@observe
                // The analytics delegate is attached before setStory, so it is in place when the
                // story starts.
                fragment.setAnalyticsDelegate(
                    storiesAnalyticsDelegateAssistedComponent.createStoriesAnalyticsDelegateAssistedComponent(
                        walkthroughName,
                        viewModel.getSegmentsInfo(),
                    ),
                )
                fragment.setStory(currentStory, App.getDelegate().isAutomation, previousScreenName)
            }
        }

        // Setting flags for feedback
        UserPreferences.getInstance(this).put("year_in_review_visited", true)
        // Both flags are written on every creation, whether or not the story loads.
        UserPreferences.getInstance(this)
            .put("year_in_review_tooltip_dismissed", true)
        Reporter.getInstance(this).reportEvent(Event("yearInReviewActivityShown"))
    }

    private fun getStoryFragment() =
        supportFragmentManager.findFragmentById(com.lorlemex.stories.R.id.storyList)

    /**
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect; the
     * transparent bar then shows the plum window background.
     */
    private fun setStatusBar() {
        // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.apply {
            // Change the window status bar color:
            statusBarColor = ContextCompat.getColor(this@YearInReviewStoryActivity, android.R.color.transparent)
            setBackgroundDrawable(ContextCompat.getDrawable(this@YearInReviewStoryActivity, R.color.mercury_plum_01))
        }
    }

    override fun getViewDelegate(): IViewDelegate = viewDelegate

    override fun onFeedbackSubmitted(wasFeedbackGiven: Boolean) {
        if (wasFeedbackGiven) {
            // Records the dismissal before the delayed finish() below re-enters the override,
            // which checks showFeedBackPopUp again.
            viewModel.setFeedBackPopUpDismissed()
            showThanksSnackBar()
            // Runs finish() 200 ms later on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                finish()
            }, 200)
        } else {
            // When no feedback was given, super.finish() closes the activity without prompting
            // again.
            super.finish()
        }

        // Reported in both branches, whether or not feedback was given.
        Reporter.getInstance(this)
            .reportEvent(
                Event("yearInReviewFeedbackSubmitted"),
            )
    }

    private fun showThanksSnackBar() {
        // The message comes from the segments info key "feedbackAcknowledgement" and becomes an
        // empty string if the key is missing or not a String; 2 seconds converts to 2000 ms.
        MintSnackbar.make(
            binding.root,
            viewModel.getSegmentsInfo()?.get("feedbackAcknowledgement") as? String ?: "",
            TimeUnit.SECONDS.toMillis(2).toInt(),
        )
            .apply {
                setIcon(R.drawable.ic_green_check_mds)
                setDarkTheme()
            }.show()
    }

    override fun onDestroy() {
        // reset the manager
        super.onDestroy()
        // Resets the shared StoriesManager instance after the activity's own teardown.
        StoriesManager.resetInstance()
    }

    override fun finish() {
        // When the prompt applies, the activity stays open and the bottom sheet decides when it
        // closes.
        if (viewModel.showFeedBackPopUp()) {
            val fragment = getStoryFragment()
            if (fragment is StoryFragment) {
                // Pauses playback so the story does not advance while the sheet is showing.
                fragment.pause()
                val currentStoryName = fragment.getCurrentScreenName()
                // Passes this activity as the IStoryFeedbackListner, which is how
                // onFeedbackSubmitted gets called.
                yirFeedbackDelegate =
                    feedbackDelegateAssistedComponent.createFeedbackDelegateAssistedComponent(
                        currentStoryName,
                        viewModel.getSegmentsInfo(),
                        this,
                    )

                FeedbackBottomSheet().apply {
                    // Routes the sheet's user actions to the delegate created above.
                    userFeedbackListener = yirFeedbackDelegate
                    setViewConfiguration(ViewConfiguration().apply {
                        inputTextDetails = InputTextDetails()
                    })
                    show(
                        supportFragmentManager,
                        FeedbackBottomSheet::class.java.name,
                    )
                    Reporter.getInstance(this@YearInReviewStoryActivity)
                        .reportEvent(Event("yearInReviewFeedbackShown"))
                }
            }
        } else {
            super.finish()
        }
    }

    /**
     * Returns the same instance shareSnapDelegate was built with.
     */
    override fun getSnapViewGenerator(): ISnapViewGenerator = snapViewGenerator

    override fun getShareSnapView(): IShareSnapDelegate = shareSnapDelegate

    override fun getStoriesProperties(): IStoriesPropertiesDelegate = storiesProperties
}
