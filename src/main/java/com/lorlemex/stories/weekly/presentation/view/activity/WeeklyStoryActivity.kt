/*
 * Shows a weekly story screen that starts in a loading state, waits for the view model's story and
 * then hands it to the embedded story fragment along with an analytics delegate. The activity also
 * serves the stories library as provider of its navigation, share, snap view, properties and view
 * delegates. Closing is two-step: the overridden finish pauses the story and opens a feedback
 * bottom sheet. The result comes back through onFeedbackSubmitted, which calls the base finish
 * directly.
 */
package com.lorlemex.stories.weekly.presentation.view.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.mint.designsystem.mintFeedback.interfaces.IUserFeedbackListener
import com.intuit.mint.designsystem.mintFeedback.model.InputTextDetails
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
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
import com.lorlemex.stories.databinding.ActivityWeeklyStoriesBinding
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent
import com.lorlemex.stories.di.WeeklyStoriesFeedbackDelegateAssistedComponent
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.lorlemex.stories.weekly.delegate.WeeklyProperties
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class WeeklyStoryActivity : Hilt_WeeklyStoryActivity(), INavigationDelegateProvider,
    IShareSnapDelegateProvider, ISnapViewGeneratorProvider, IStoriesPropertiesProvider,
    IViewDelegateProvider, IStoryFeedbackListner {

    lateinit var binding: ActivityWeeklyStoriesBinding

    @Inject
    lateinit var navigationDelegate: StoryNavigationDelegate

    override fun getNavigationDelegate(): com.intuit.storieslib.interfaces.INavigationDelegate? = navigationDelegate

    @Inject
    lateinit var shareSnapDelegate: IShareSnapDelegate

    @Inject
    lateinit var snapViewGener: ISnapViewGenerator

    @Inject
    lateinit var storiesAnalyticsDelegateAssistedComponent:
            StoriesAnalyticsDelegateAssistedComponent

    @Inject
    lateinit var feedbackDelegateAssistedComponent:
            WeeklyStoriesFeedbackDelegateAssistedComponent

    private val viewModel: WeeklyStoriesViewModel by viewModels()
    /**
     * The same instance is returned on every getStoriesProperties call.
     */
    private var weeklyProperties = WeeklyProperties()
    private lateinit var yirFeedbackDelegate: IUserFeedbackListener

    override fun getStoriesProperties(): IStoriesPropertiesDelegate = weeklyProperties

    override fun getShareSnapView(): IShareSnapDelegate = shareSnapDelegate

    /**
     * Unlike the injected delegates, a new StoriesViewDelegate is built on every call.
     */
    override fun getViewDelegate(): IViewDelegate = StoriesViewDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loader and story root start hidden or shown here, so the loader is what appears until
        // the first story value arrives.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weekly_stories)
        findViewById<LinearLayout>(R.id.storyRoot).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.loaderState).visibility = View.VISIBLE
        setLoadingState()
        // Falls back to an empty string both when the key is absent and when the intent has no
        // extras at all.
        val previousScreenName = intent.extras?.getString("previous_page", "") ?: ""

        viewModel.storyLiveData.observe(this) {
            // A null story leaves the story root hidden, so the error texts replace the loading
            // texts in the same two title views of the loader.
            if (it == null) {
                setErrorState()
            } else {
                findViewById<LinearLayout>(R.id.storyRoot).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.loaderState).visibility = View.GONE
                // The visit is recorded only when a non-null story arrives.
                viewModel.setExperienceVisited()
                (storyFragment as? StoryFragment)?.setAnalyticsDelegate(
                    storiesAnalyticsDelegateAssistedComponent.
                    createStoriesAnalyticsDelegateAssistedComponent(
                        it.name?:"", viewModel.segmentsInfo)
                )
                (storyFragment as? StoryFragment)?.setStory(
                    it, App.getDelegate().isAutomation,
                    previousScreenName
                )
            }
        }
    }

    private fun setLoadingState() {
        findViewById<AppCompatTextView>(R.id.loadingTitle).text =
            TextUtil.getText(TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "loadingState"), "html")
        findViewById<AppCompatTextView>(R.id.loadingSubTitle).text =
            TextUtil.getText(TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "funFactText"), "html")
    }

    private fun setErrorState() {
        findViewById<AppCompatTextView>(R.id.loadingTitle).text =
            TextUtil.getText(TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "errorStateTitle"), "html")
        findViewById<AppCompatTextView>(R.id.loadingSubTitle).text =
            TextUtil.getText(
                TextUtil.getTextLabels("WEEKLY_MOVEMINTS", "errorStateSubTitle"), "html"
            )
    }

    /**
     * Looked up again on each access, so it is null until the fragment is attached. Every use goes
     * through a safe cast, so a missing or differently typed fragment silently skips the call.
     */
    private val storyFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.storyList)

    override fun getSnapViewGenerator(): ISnapViewGenerator {
        return snapViewGener
    }

    // Pauses the story and asks for feedback instead of closing right away
    override fun finish() {
        (storyFragment as? StoryFragment)?.apply {
            pause()
            // Assigned only here, so this lateinit field is unset until finish has run once. Each
            // finish call builds a fresh delegate from the current screen name and segment info,
            // and passes this activity as its IStoryFeedbackListner.
            yirFeedbackDelegate =
                feedbackDelegateAssistedComponent.createFeedbackDelegateAssistedComponent(
                    getCurrentScreenName(), viewModel.segmentsInfo, this@WeeklyStoryActivity
                )
            FeedbackBottomSheet().apply {
                userFeedbackListener = yirFeedbackDelegate
                setViewConfiguration(
                    ViewConfiguration().apply {
                        // Turns on the text input area of the feedback sheet.
                        inputTextDetails =
                            InputTextDetails(
                                isEnable = true
                            )
                    }
                )
                // The sheet is shown with its class name as the fragment tag, and the shown event
                // is reported right after.
                show(supportFragmentManager, FeedbackBottomSheet::class.java.name)
                Reporter.getInstance(this@WeeklyStoryActivity).reportEvent(Event("yearInReviewFeedbackShown"))
            }
        }
    }

    private fun showThanksSnackBar() {
        // The message is taken from the "feedbackAcknowledgement" entry of the segment info, or is
        // empty when the map or the entry is missing.
        MintSnackbar.make(
            binding.root,
            viewModel.segmentsInfo?.get("feedbackAcknowledgement") ?: "",
            2000
        ).apply {
            setIcon(R.drawable.ic_green_check_mds)
            setDarkTheme()
            show()
        }
    }

    override fun onFeedbackSubmitted(wasFeedbackGiven: Boolean) {
        // When feedback was given, the dismissal is stored, the thanks snackbar is shown and the
        // real finish is posted 200 ms later on the main looper. Otherwise the activity closes at
        // once.
        if (wasFeedbackGiven) {
            viewModel.setFeedBackPopUpDismissed()
            showThanksSnackBar()
            // super.finish is used because calling the overridden finish would pause the story and
            // open the feedback sheet again.
            Handler(Looper.getMainLooper()).postDelayed({ super.finish() }, 200)
        } else {
            super.finish()
        }
        // Reported in both branches, after the close has been requested or scheduled.
        Reporter.getInstance(this).reportEvent(Event("yearInReviewFeedbackSubmitted"))
    }
}
