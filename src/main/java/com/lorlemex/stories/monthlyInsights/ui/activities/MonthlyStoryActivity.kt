/*
 * Hosts a monthly insights story. It builds the view model from a lazily created container and
 * feeds each story it emits into the StoryFragment found in the layout. It also serves as the
 * provider that the story library calls back into for navigation, screenshot, walkthrough, view
 * and properties delegates. Walkthrough flags are stored through WalkthroughHelper under fixed
 * keys. Closing goes through an overridden finish that may first show a feedback sheet;
 * onFeedbackSubmitted then either closes directly or calls finish again after a short delay.
 */
package com.lorlemex.stories.monthlyInsights.ui.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.intuit.mint.designsystem.mintFeedback.bottomSheet.FeedbackBottomSheet
import com.intuit.mint.designsystem.mintFeedback.model.InputTextDetails
import com.intuit.mint.designsystem.mintFeedback.model.ViewConfiguration
import com.intuit.mint.designsystem.mintSnackbar.MintSnackbar
import com.intuit.storieslib.fragment.StoryFragment
import com.intuit.storieslib.interfaces.INavigationDelegate
import com.intuit.storieslib.interfaces.INavigationDelegateProvider
import com.intuit.storieslib.interfaces.IScreenShotDelegate
import com.intuit.storieslib.interfaces.IScreenShotDelegateProvider
import com.intuit.storieslib.interfaces.IShareWalkthroughListener
import com.intuit.storieslib.interfaces.IStoriesPropertiesDelegate
import com.intuit.storieslib.interfaces.IStoriesPropertiesProvider
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughDelegate
import com.intuit.storieslib.interfaces.IStoryActionWalkThoughProvider
import com.intuit.storieslib.interfaces.IStoryAnalyticsDelegate
import com.intuit.storieslib.interfaces.IViewDelegate
import com.intuit.storieslib.interfaces.IViewDelegateProvider
import com.intuit.storieslib.interfaces.WalkthroughListener
import com.intuit.storieslib.util.ShareUtil
import com.lorlemex.data.service.SendToGoogleDocService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.stories.R
import com.lorlemex.stories.common.IStoryFeedbackListner
import com.lorlemex.stories.common.delegate.StoryNavigationDelegate
import com.lorlemex.stories.common.utils.data.WalkthroughHelper
import com.lorlemex.stories.databinding.ActivityMonthlyInsightsBinding
import com.lorlemex.stories.di.IStoryContainer
import com.lorlemex.stories.di.StoriesAnalyticsDelegateAssistedComponent
import com.lorlemex.stories.monthlyInsights.delegate.MonthlyFeedbackDelegate
import com.lorlemex.stories.monthlyInsights.delegate.MoveMintScreenShotDelegate
import com.lorlemex.stories.monthlyInsights.delegate.WalkThroughDelegate
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModelFactory
import com.lorlemex.stories.presentation.delegate.BaseViewDelegate
import com.lorlemex.stories.presentation.delegate.MirProperties
import com.lorlemex.stories.presentation.view.util.TextUtil
import com.nordeLio.Util.BottomNavigatorHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MonthlyStoryActivity : Hilt_MonthlyStoryActivity(),
    INavigationDelegateProvider,
    IScreenShotDelegateProvider,
    IShareWalkthroughListener,
    IStoriesPropertiesProvider,
    IStoryActionWalkThoughProvider,
    IViewDelegateProvider,
    WalkthroughListener,
    IStoryFeedbackListner {

    /**
     * Returned as-is from getStoriesProperties at the end of the class.
     */
    private var mirProperties: MirProperties = MirProperties()
    lateinit var viewModel: MonthlyStoryViewModel
    lateinit var binding: ActivityMonthlyInsightsBinding

    @Inject
    lateinit var navigationDelegate: StoryNavigationDelegate

    @Inject
    lateinit var moveMintScreenShotDelegate: MoveMintScreenShotDelegate

    @Inject
    lateinit var walkThroughDelegate: WalkThroughDelegate

    @Inject
    lateinit var storiesAnalyticsDelegateAssistedComponent: StoriesAnalyticsDelegateAssistedComponent

    /**
     * Assigned in finish each time a feedback sheet is built, so the activity keeps a reference to
     * the delegate the sheet reports to.
     */
    private var monthlyFeedbackDelegate: MonthlyFeedbackDelegate? = null

    /**
     * Built on first access, which is the view model factory call in onCreate;
     * getNavigationDelegate reads feature flags from the same instance.
     */
    val container: IStoryContainer by lazy {
        MonthlyStoryContainerProvider.getMonthlyInsightsContainer(this)
    }

    private var viewDelegate: BaseViewDelegate = BaseViewDelegate()

    protected val actionKey: AsyncAction.Key = AsyncAction.Key(MonthlyStoryActivity::class.java, 0L)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screenshot cleanup runs on the IO dispatcher inside lifecycleScope, so it does not block
        // onCreate and is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            moveMintScreenShotDelegate.clearScreenShot(applicationContext, Dispatchers.IO)
        }
        setStatusBar()
        // Missing extras or a missing "previous_page" key both give an empty string, which is
        // later passed to setStory.
        val previousScreenName = intent.extras?.getString("previous_page", "").orEmpty()

        // ViewModel Initialization
        viewModel = ViewModelProvider(
            this,
            MonthlyStoryViewModelFactory(
                application,
                container.feature,
                container.dataRepository,
                container.reporter,
                Dispatchers.IO,
                false,
                container.storiesManager
            )
        ).get(MonthlyStoryViewModel::class.java)

        // The layout must be inflated before the observer below runs, because getStoryFragment
        // looks the fragment up by R.id.storyList inside this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_monthly_insights)
        // The activity is the lifecycle owner, so emissions are delivered only while it is active,
        // and each new story value repeats the setup below.
        viewModel.storyLiveData.observe(
            this,
            Observer { story ->
                if (story == null) {
                    // A null story closes the activity through super.finish, which skips the
                    // feedback prompt in the overridden finish.
                    super.finish()
                } else {
                    viewModel.setExperienceVisited()
                    // The analytics delegate is attached before setStory is called on the same
                    // fragment. If the fragment is missing or is not a StoryFragment, both steps
                    // are skipped with no error.
                    getStoryFragment()?.let { it as? StoryFragment }?.apply {
                        setAnalyticsDelegate(
                            storiesAnalyticsDelegateAssistedComponent
                                .createStoriesAnalyticsDelegateAssistedComponent(
                                    story.name.orEmpty(),
                                    segmentMap = viewModel.getSegmentsInfo()
                                ) as IStoryAnalyticsDelegate
                        )
                    }
                    getStoryFragment()?.let { it as? StoryFragment }
                        ?.setStory(story, App.getDelegate().isAutomation, previousScreenName)
                }
            }
        )
        // Marks the main walkthrough key as completed on every creation, the same key that
        // isCompleted and walkthroughCompleted use.
        WalkthroughHelper.setCompleted(
            this@MonthlyStoryActivity,
            "MONTHLY_MINTSIGHTS"
        )
        walkThroughDelegate.setWalkThroughCompleted("see_more")
    }

    private fun getStoryFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.storyList)
    }

    override fun getViewDelegate(): IViewDelegate {
        return viewDelegate
    }

    override fun onResume() {
        super.onResume()
        // Reset on each resume, so the flag is false whenever this activity comes back to the
        // foreground.
        BottomNavigatorHelper.isBottomNavigationHidden = false
    }

    override fun walkthroughCompleted() {
        WalkthroughHelper.setCompleted(this@MonthlyStoryActivity, "MONTHLY_MINTSIGHTS")
        getStoryFragment()?.let { it as? StoryFragment }?.onWalkthroughComplete()
    }

    override fun isCompleted(): Boolean {
        return WalkthroughHelper.isCompleted(this@MonthlyStoryActivity, "MONTHLY_MINTSIGHTS")
    }

    /**
     * Advances one segment and then pauses playback; onPreviousClicked does the same with reverse.
     */
    override fun onNextClicked() {
        getStoryFragment()?.let { it as? StoryFragment }?.apply {
            this.skip()
            this.pause()
        }
    }

    override fun onPreviousClicked() {
        getStoryFragment()?.let { it as? StoryFragment }?.apply {
            this.reverse()
            this.pause()
        }
    }

  /**
   * Makes the status bar transparent and paints the window black behind it; the system bar flag is
   * what lets statusBarColor take effect.
   */
  private fun setStatusBar() {
    this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    this.window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
    this.window.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.black))
  }

  /**
   * Sharing happens only when a share label is found for the "MONTHLY_MINTSIGHTS" key; a null
   * label makes this method do nothing.
   */
  override fun onShareClicked() {
        val textLabel = TextUtil.getTextLabels("MONTHLY_MINTSIGHTS", "shareText")
        textLabel?.let {
            ShareUtil.share(
                this,
                R.raw.story_share,
                TextUtil.getText(it, "html").toString()
            )
        }
  }

  /**
   * Uses a separate "_SHARE" key, so the share walkthrough is tracked independently of the main
   * walkthrough.
   */
  override fun isShareWalkthroughCompleted(): Boolean {
        return WalkthroughHelper.isCompleted(this@MonthlyStoryActivity, "MONTHLY_MINTSIGHTS_SHARE")
  }

  override fun setShareWalkthroughCompleted() {
        WalkthroughHelper.setCompleted(this@MonthlyStoryActivity, "MONTHLY_MINTSIGHTS_SHARE")
    }

    /**
     * When the view model asks for feedback, the story is paused and a feedback sheet is shown
     * instead of closing. The activity closes later, from onFeedbackSubmitted. If no StoryFragment
     * is found in this branch, nothing happens and the activity stays open.
     */
    override fun finish() {
    if (viewModel.showFeedBackPopUp()) {
      val storyFragment = getStoryFragment() as? StoryFragment

      if (storyFragment != null) {
        storyFragment.pause()
        // The activity is passed in twice, and storyFragment.getCurrentScreenName records which
        // screen was showing when the user tried to leave.
        val feedbackDelegate = MonthlyFeedbackDelegate(
          Reporter.getInstance(storyFragment.context),
          SegmentInOnePlace,
          this,
          SendToGoogleDocService(),
          viewModel.segmentHashMap,
          this,
          storyFragment.getCurrentScreenName()
        )
        monthlyFeedbackDelegate = feedbackDelegate
        // The sheet reports back to feedbackDelegate, has its free-text input enabled, and is
        // added to supportFragmentManager with the class name as its tag.
        FeedbackBottomSheet().apply {
          userFeedbackListener = feedbackDelegate
          setViewConfiguration(
            ViewConfiguration().apply {
              inputTextDetails = InputTextDetails(isEnable = true)
            }
          )
        }.also {
          it.show(supportFragmentManager, FeedbackBottomSheet::class.java.name)
        }
      }
    } else {
      super.finish()
    }
  }

  override fun getNavigationDelegate(): INavigationDelegate? {
        // Returns null when view-more is disabled for this context, so the story library gets no
        // navigation delegate.
        return if (container.feature.isViewMoreEnabled(this)) {
            navigationDelegate
        } else null
  }

  override fun getWalkThoughActionDelegate(): IStoryActionWalkThoughDelegate {
        return walkThroughDelegate
  }

  override fun getScreenShotDelegate(): IScreenShotDelegate? {
    return moveMintScreenShotDelegate
  }

  /**
   * When feedback was given, the popup is marked dismissed, a thanks snackbar is shown, and finish
   * runs again after 200 ms, the same value passed as the snackbar duration. If
   * setFeedBackPopUpDismissed makes showFeedBackPopUp return false, that second call reaches
   * super.finish. Without feedback, the activity closes at once.
   */
  override fun onFeedbackSubmitted(wasFeedbackGiven: Boolean) {
    if (wasFeedbackGiven) {
      viewModel.setFeedBackPopUpDismissed()
        showThanksSnackBar()
      Handler(Looper.getMainLooper()).postDelayed({ finish() }, 200)
    } else {
      super.finish()
    }
  }

  private fun showThanksSnackBar() {
    // If storyRootView is not found, make is never called and no snackbar is shown.
    findViewById<ViewGroup>(R.id.storyRootView)?.let { group ->
      MintSnackbar.make(
        group, getResources().getString(R.string.thanks_for_feedback),
        200
      )
    }?.apply {
      setIcon(R.drawable.ic_green_check_mds)
      setDarkTheme()
      show()
    }
  }
    override fun getStoriesProperties(): IStoriesPropertiesDelegate {
        return mirProperties
    }

}
