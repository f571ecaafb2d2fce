/*
 * Hosts the phone overview screen. It adds one of two overview fragments depending on an
 * experiment check. It builds a toolbar whose credit-score section shows the score delta observed
 * from a view model, and it swaps the toolbar background, status bar colour, menu and bottom
 * navigation as the summary bottom sheet expands, collapses or scrolls. onCreate wires the view
 * models and two receivers, and onResume starts background work whose results come back through
 * the LiveData observer into updateCreditScore. A first-run walkthrough sets disableTouch to block
 * touch input until a tooltip callback, the walkthrough check or a delayed check clears it.
 */
package com.lorlemex.core.overview.mercury

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.iterator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.bpFlow.bills.calendar.CalendarContext
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.creditscoreovertime.common.core.CreditScoreOverTime
import com.intuit.creditscoreovertime.utils.CreditScoreOvertimeViewModelFactory
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphDataLayerViewModel
import com.intuit.creditscoreovertime.viewmodels.CreditScoreGraphViewModel
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.intuit.shared.model.CurrentCreditScoreDelta
import com.intuit.shared.view.fragment.DraggableBottomSheetBehavior
import com.intuit.subscriptioncancellation.presentation.viewmodel.SubscriptionCancellationBillerViewModel
import com.intuit.summary.presentation.view.FeedbackSubmittedSnackBarView
import com.lorlemex.beaconing.BeaconingHandler
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.beaconing.DynamicEventing
import com.lorlemex.core.R
import com.lorlemex.core.creditmonitor.TuMigrationFailureDialog
import com.lorlemex.core.f7d.views.activities.PostSplashIntroActivity
import com.lorlemex.core.f7d.views.manager.IntroTooltipManager
import com.lorlemex.core.feed.FeedUtils
import com.lorlemex.core.overview.mercury.receivers.HeroGraphBroadcastReceiver
import com.lorlemex.core.overview.mercury.viewmodel.PhoneOverviewViewModel
import com.lorlemex.core.overview.summary.BottomSheetListener
import com.lorlemex.core.overview.summary.PhoneOverviewFragment as SummaryPhoneOverviewFragment
import com.lorlemex.core.thisMonth.ThisMonthActivity
import com.lorlemex.core.util.InAppUpdateManager
import com.lorlemex.core.util.MintBitmapCache
import com.lorlemex.core.util.MintConstants
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.CreditVendorDataCache
import com.lorlemex.data.mm.dao.AdviceDao
import com.lorlemex.data.mm.dao.CreditDao
import com.lorlemex.data.mm.dto.AdviceDto
import com.lorlemex.data.mm.dto.CreditReportDto
import com.lorlemex.data.service.configuration.ApplicationConfigModel
import com.lorlemex.data.service.rest.CreditMonitorService
import com.lorlemex.data.util.App
import com.lorlemex.data.util.AsyncAction
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.ixp.summary.SummaryIXPExperimentManager
import com.lorlemex.navigation.MintBottomNavigationView
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.stories.presentation.viewmodel.StoriesViewModel
import com.lorlemex.survey.Survey
import com.lorlemex.util.DataUtils
import com.lorlemex.util.FY22HoldoutHelper
import com.lorlemex.view.CenteredToolbar
import com.lorlemex.view.snackbar.CustomSnackBar
import com.lorlemex.widget.tooltip.view.handler.IntroTooltipViewHandler
import com.nordeLio.LayoutUtils.BottomNavigationContent
import com.nordeLio.LayoutUtils.DrawableAnimationUtils
import com.nordeLio.OnRefreshCompletedCallback
import com.nordeLio.Util.BottomNavigatorHelper
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PhoneOverviewActivity : Hilt_PhoneOverviewActivity(),
    CalendarContext, BottomSheetListener, BottomNavigationContent, OnRefreshCompletedCallback {
    /**
     * Both list view models are created lazily on first access; onCreate touches them at once to
     * start their loads.
     */
    private val billNegotiationViewModel: BillersListViewModel by viewModels()
    private val subscriptionCancellationViewModel: SubscriptionCancellationBillerViewModel by viewModels()
    /**
     * Set by setDateSelectionDelegate and told about each date in onDateSelected; it may stay
     * null, and forwarding then does nothing.
     */
    private var dateSelectionDelegate: DateSelectionDelegate? = null
    /**
     * Assigned only on the summary path, in onAddFragments or onRestoreInstanceState; reading it
     * before either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var overviewSummaryFragment: SummaryPhoneOverviewFragment

    /**
     * Built in setUpToolbar as two transitions over the same pair of backgrounds in opposite
     * order; enableSummary installs one or the other and starts it.
     */
    private var toolbarDrawable: TransitionDrawable? = null
    private var reverseToolbarDrawable: TransitionDrawable? = null
    private var toolbar: CenteredToolbar? = null
    /**
     * Captured in onCreateOptionsMenu; while it is null, animateInvalidatingOptionsMenu neither
     * animates nor invalidates.
     */
    private var mMenu: Menu? = null
    /**
     * onExpand and onCollapse act only when this flag flips, so repeated callbacks in the same
     * state do not replay animations.
     */
    private var isSummaryExpanded = false
    /**
     * Last value given to enableSummary; each toolbar transition runs only when the requested
     * state differs from it.
     */
    private var summaryEnabled = false
    /**
     * minDate and maxDate are computed on first request and cached for the life of the activity;
     * selectedDate changes only through onDateSelected.
     */
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null
    private var selectedDate: Calendar? = null
    /**
     * Stays null if the factory or the provider lookup throws in onCreate, which is why every use
     * below goes through a safe call.
     */
    private var creditScoreGraphViewModel: CreditScoreGraphViewModel? = null
    /**
     * One instance is reused for every onResume, so its fields are overwritten on each run.
     */
    private val preloadRunnable = PreloadAdviceImagesRunnable()
    /**
     * Holds the map from convertDateToDays for the latest report's next refresh date;
     * isReadyToSync reads its DAYS and HOURS entries.
     */
    private var diffInDuration: Map<String, Int> = HashMap<String, Int>()
    private var prevReport: CreditReportDto? = null
    @Volatile
    private var creditReport: CreditReportDto? = null
    /**
     * Created in onCreate, registered in onResume only until the tooltip flag is "true", and
     * unregistered in every onPause.
     */
    private var heroGraphReceiver: HeroGraphBroadcastReceiver? = null
    /**
     * While true, dispatchTouchEvent swallows every touch for the whole window.
     */
    private var disableTouch = false
    /**
     * Built in showScreenWithIntrusiveBehaviour and started by startWalkthrough once the graph
     * reports it has loaded.
     */
    private var tooltipViewHandler: IntroTooltipViewHandler? = null
    private val phoneOverviewViewModel: PhoneOverviewViewModel by viewModels()
    /**
     * Returned by getMenuResourceId; onExpand and onCollapse switch it before they invalidate the
     * menu, so the rebuilt menu matches the sheet state.
     */
    private var menuResource = R.menu.mint_action_menu_mercury

    /**
     * Used for the refresh beacon in onRefreshStarted and the feedback-toast beacon in
     * onActivityResult.
     */
    @Inject
    @DynamicEventing
    lateinit var beaconingHandler: BeaconingHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        // Timing starts before super.onCreate so the measurement also covers the base class setup.
        PerformanceLogger.start(this, "mercury-phoneOverview")
        super.onCreate(savedInstanceState)

        //Exit gracefully if its a tablet
        if(MintUtils.isTablet()) {
            // On tablets, the cached application mode and configuration are cleared before control
            // goes to the experimental overview.
            ApplicationMode.getInstance(this).clear()
            ApplicationConfigModel.clear()
            MintUtils.launchExperimentalOverviewAndFinish(this, true)
        }

        Reporter.getInstance(this).reportEvent(Event("OverviewMercury"))
        // Records that this is no longer a new installation, then closes the app-loading and login
        // timing interactions started elsewhere.
        StickyPreferences.getInstance(this).put("mint.client.new.installation.status", false)
        endMixPanelTimingEventInteraction()

        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Whether the intent shows a user launch is passed to the update check; any result of its
        // flow comes back through onActivityResult.
        InAppUpdateManager.check(this, isAppLaunchedByUser())

        try{
            // The graph view model is built by a factory over the shared credit-score repository;
            // if that throws, the catch leaves the field null and the credit-score UI gets no
            // delta updates.
            creditScoreGraphViewModel = ViewModelProvider( this,
                CreditScoreOvertimeViewModelFactory(CreditScoreOverTime.dataRepository))
                .get(CreditScoreGraphDataLayerViewModel::class.java)
        }
        catch (e : Exception) {
             // the view model stays null
        }

        // Only US users observe the delta, so only for them does the fetch started in onResume
        // reach updateCreditScore.
        if (DataUtils.isUSUser()) {
            creditScoreGraphViewModel?.currentCreditScoreDelta?.observe(this) { delta ->
                    updateCreditScore(delta)
                }
        }

        // Registered here and unregistered in onDestroy, so refresh broadcasts are heard for the
        // whole life of the activity, including while it is paused.
        initRefreshApsReceiver()

        billNegotiationViewModel.getBillers(this)
        subscriptionCancellationViewModel.getSubscriptions()

        // The receiver's callback marks the graph as loaded, which is the signal
        // startWalkthrough's observer waits for before it starts the tooltips.
        heroGraphReceiver = HeroGraphBroadcastReceiver{ phoneOverviewViewModel.setGraphLoaded() }
    }

    /**
     * Adds a fragment only when none carries the overview tag, so after recreation the restored
     * fragment is kept and not duplicated. Both branches use the same tag, which is why
     * onRestoreInstanceState and onActivityResult find the fragment by tag and then check its
     * type. The summary branch also records that the experiment was experienced and registers this
     * activity as the bottom-sheet listener.
     */
    override fun onAddFragments() {
        val fm = supportFragmentManager
        if (fm.findFragmentByTag(getString(R.string.mint_tab_overview)) == null) {
            val transaction = fm.beginTransaction()
            if (SummaryIXPExperimentManager.getInstance(this).isAssignedAndEligible()) {
                SummaryIXPExperimentManager.getInstance(this.application).experimentExperienced(this)
                overviewSummaryFragment = SummaryPhoneOverviewFragment()
                overviewSummaryFragment.setSelected(true)
                overviewSummaryFragment.registerBottomSheetListener(this)
                transaction.add(R.id.have_accounts, overviewSummaryFragment, getString(R.string.mint_tab_overview))
                transaction.commit()
            } else {
                val fragment = PhoneOverviewFragment()
                fragment.setSelected(true)
                transaction.add(R.id.have_accounts, fragment, getString(R.string.mint_tab_overview))
                transaction.commit()
            }
        }
    }

    /**
     * Two separate property maps are sent: the first closes the app-loading interaction with the
     * first screen shown, and the second closes the login interaction as a success.
     */
    private fun endMixPanelTimingEventInteraction() {
        var mixpanelProperty: MutableMap<String, Any> = mutableMapOf()
        mixpanelProperty["firstScreenShown"] = "overview"
        TimingEvent.endInteraction("AppLoadingDuration", activity, mixpanelProperty)
        mixpanelProperty = mutableMapOf()
        mixpanelProperty["result"] = "success"
        TimingEvent.endInteraction("LoginDuration", this, mixpanelProperty)
    }

    /**
     * Builds the toolbar first, because setUpToolbar assigns the toolbar field that the rest
     * depends on; if that view is not a CenteredToolbar, nothing else here runs.
     */
    override fun setupActionBar() {
        setUpToolbar()
        toolbar?.let { toolbar ->
            val customView = layoutInflater.inflate(R.layout.mint_toolbar_custom_view, null)
            // US users see the credit-score section, and the primary action opens the score
            // details. Others get INVISIBLE, which keeps the layout space, and a null click
            // listener.
            if (DataUtils.isUSUser()) {
                customView.findViewById<LinearLayout>(R.id.credit_score_section)?.visibility =
                    View.VISIBLE
                customView.findViewById<View>(R.id.primaryAction)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener { navigateToCreditScoreDetails() }
                }
            } else {
                customView.findViewById<LinearLayout>(R.id.credit_score_section)?.visibility =
                    View.INVISIBLE
                customView.findViewById<View>(R.id.primaryAction)?.apply {
                    setOnClickListener(null)
                }
            }
            toolbar.setCustomView(customView)
            if(SummaryIXPExperimentManager.getInstance(this).isAssignedAndEligible()) {

                var layoutInflater = LayoutInflater.from(this)

                // Inflated with the toolbar as parent for layout params but not attached;
                // setCenteredView then places it.
                val centeredView : View = layoutInflater.inflate(R.layout.summary_header, this.toolbar, false)

                // Tapping the centred summary header collapses the bottom sheet, which in turn
                // drives onCollapse.
                centeredView.setOnClickListener {
                    val bottomSheet: ConstraintLayout = findViewById<ConstraintLayout>(R.id.bottom_sheet_container)
                    DraggableBottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED)
                }

                toolbar.setCenteredView(centeredView)
            }
        }
    }



    /**
     * Chooses one of three toolbar states. A score of 720 lies in 300..850, so the text reads 720
     * and the deep-link launch is tried. A score of 900 shows the error text. Both then set the
     * delta arrow. With no score at all, the stored monitor status picks the zero state or an
     * error state.
     */
    private fun updateCreditScore(currentCreditScoreDelta: CurrentCreditScoreDelta?) {
        //if there is a score
        if (currentCreditScoreDelta?.vantageScore != null) {
            if (currentCreditScoreDelta.vantageScore in 300..850) {
                findViewById<TextView>(R.id.credit_score_text)?.apply {
                    text = currentCreditScoreDelta.vantageScore.toString()
                }

                // The credit score screen is launched ONLY if the score is valid
                CoroutineScope(Dispatchers.Main).launch {

                    launchCreditScoreActivity()
                }

            }
            //if the score is out of range
            else {
                findViewById<TextView>(R.id.credit_score_text)?.apply {
                    text = getString(R.string.overview_toolbar_cs_error)
                }
            }
            // sets the delta arrow based on the value, if there is none then it makes it transparent
            findViewById<ImageView>(R.id.icon)?.apply {
                setImageResource(getCreditScoreDeltaIcon(currentCreditScoreDelta.deltaVantageScore))
            }

            //shows the score state
            shouldAnimateCreditScoreChevron(true)
            activity?.let { mercuryLog(it, Event("OverviewCreditScoreBarViewed")) }
        }
        //if there is NO score
        else {
            // With no score, the stored monitor status string decides between the zero state and
            // the error state.
            val creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
            // if the user is not supported, we will show them the zero state instead
            if (!creditMonitorStatus.isRegistrationComplete && creditMonitorStatus != CreditMonitorService.CreditMonitorStatus.USER_CREDENTIALS_COLLISION){
                shouldAnimateCreditScoreChevron(false)
                activity?.let { mercuryLog(it, Event("OverviewCreditScoreBarViewedZeroState")) }
            }

            else {
                findViewById<ImageView>(R.id.icon)?.apply {
                    setImageResource(getCreditScoreDeltaIcon())
                }
                findViewById<TextView>(R.id.credit_score_text)?.apply {
                    // Falls back to the score of the last report loaded by getCreditScoreData; if
                    // no report has been loaded, it shows the error text.
                    text = creditReport?.score?.toString() ?: getString(R.string.overview_toolbar_cs_error)
                }
                shouldAnimateCreditScoreChevron(true)
                activity?.let { mercuryLog(it, Event("OverviewCreditScoreBarViewedErrorState")) }
            }
        }

    }

    /**
     * Maps the delta to a drawable. For example, 5 gives the up arrow, -3 gives the down arrow,
     * and 0 or a missing delta gives a transparent colour, so no arrow shows.
     */
    private fun getCreditScoreDeltaIcon (delta: Int? = null): Int{
        val creditScoreDeltaIcon = when {
            delta == null -> android.R.color.transparent // null case -> no interior
            delta > 0 -> R.drawable.ic_mercury_toolbar_up_cs_arrow // positive delta -> up arrow
            delta < 0 -> R.drawable.ic_mercury_toolbar_down_cs_arrow // negative delta -> down arrow
            else -> android.R.color.transparent // zero delta -> no interior

        }
        return creditScoreDeltaIcon
    }

    // Opens the credit score screen once if the activity was started with the deep link flag.
    private fun launchCreditScoreActivity(){
        // Requiring RESUMED keeps the screen from being started while the activity is in the
        // background; onPause drops the extra, so a deep link that arrives while paused is not
        // acted on later.
        val canLaunchCreditScoreActivity = lifecycle.currentState == Lifecycle.State.RESUMED
        if (intent.getBooleanExtra(LAUNCH_CREDIT_SCORE_DEEP_LINK, false) && canLaunchCreditScoreActivity) {
            val creditMonitorStatus = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())
            // Relies on the status order given by toInt. Any status below registration completed
            // is raised to completed, and the supported and invited flags are set, before the
            // credit screen opens.
            if (creditMonitorStatus.toInt() < CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED.toInt()){
                MintSharedPreferences.setCreditMonitorSupported(true)
                MintSharedPreferences.setCreditMonitorInvited(true)
                MintSharedPreferences.setCreditMonitorStatus(CreditMonitorService.CreditMonitorStatus.REGISTRATION_COMPLETED.toString())
            }
            // The extra is removed before starting, so later delta updates cannot open the screen
            // a second time.
            intent.removeExtra(LAUNCH_CREDIT_SCORE_DEEP_LINK)
            startActivity(getCreditScoreIntent())
        }
    }


    /**
     * The target is named by a class-name constant and resolved at runtime; the source and parent
     * extras tell the credit screens where the user came from.
     */
    private fun getCreditScoreIntent() = Intent().apply {
        putExtra("source", "overview")
        putExtra("parent", "credit_score")
        setClassName(this@PhoneOverviewActivity, MintConstants.ACTIVITY_CREDIT_ROUTER)
    }

    /**
     * The flag picks which header shows. The chevron wobbles until the matching engaged preference
     * reads "true": toBoolean treats a missing value, or anything other than "true" in any case,
     * as false. navigateToCreditScoreDetails sets those preferences.
     */
    private fun shouldAnimateCreditScoreChevron(isDataState: Boolean) {
        if(isDataState) {
            findViewById<LinearLayout>(R.id.credit_score_null_header)?.visibility = View.GONE
            //With score
            findViewById<LinearLayout>(R.id.credit_score_data_header)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.credit_score_value_container)?.visibility = View.VISIBLE

            if (!MintUserPreference.getInstance(activity).getString("mint.client.mercury.overview_cs_data_state_engaged").toBoolean()) {
                findViewById<ImageView>(R.id.data_state_chevron)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.credit_score_chevron_wobble))
            }
        }else{
            //without score
            findViewById<LinearLayout>(R.id.credit_score_null_header)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.credit_score_data_header)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.credit_score_value_container)?.visibility = View.GONE
            if (!MintUserPreference.getInstance(activity).getString("mint.client.mercury.overview_cs_null_state_engaged").toBoolean()) {
                findViewById<ImageView>(R.id.null_state_chevron)?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.credit_score_chevron_wobble))
            }
        }
    }

    /**
     * A credentials collision shows the migration failure dialog and opens nothing. Otherwise the
     * presence of a loaded report picks the data-state or null-state bookkeeping before the same
     * credit intent is started and the survey is offered.
     */
    private fun navigateToCreditScoreDetails(){
        val status = CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus())

        if (CreditMonitorService.CreditMonitorStatus.USER_CREDENTIALS_COLLISION == status) {
            TuMigrationFailureDialog(
                this
            ).show()
        } else {
            val creditScoreIntent = getCreditScoreIntent()
            if (creditReport != null) {
                // Saving the data-state engaged flag stops the data chevron wobble on later
                // displays.
                creditScoreIntent.putExtra("HAS_CREDIT_REPORT", true)
                MintUserPreference.getInstance(App.getInstance())
                    .save("mint.client.mercury.overview_cs_data_state_engaged", "true")
                BeaconingManager.filterEvent(
                    this,
                    "Features.OverviewCards.Cards.tapNavCreditScore",
                    mapOf(
                        "ui_object" to "link",
                        "ui_object_detail" to ("go_forward|credit_score")
                    ).toMutableMap()
                )
                mercuryLog(this, Event("OverviewCreditScoreBarEngaged"))
            } else {
                Segment.getInstance().sendTrackEvent(activity, "credit_attach")
                // Saving the null-state engaged flag stops the null chevron wobble on later
                // displays.
                MintUserPreference.getInstance(App.getInstance())
                    .save("mint.client.mercury.overview_cs_null_state_engaged", "true")
                MintUserPreference.getInstance(App.getInstance())
                    .save("mint.client.mercury.overview_cs_null_state_engaged", "true")
                BeaconingManager.filterEvent(
                    this,
                    "Features.OverviewCards.Cards.tapNavCreditScore",
                    mapOf(
                        "ui_object" to "link",
                        "ui_object_detail" to ("go_forward|" + getString(R.string.overview_toolbar_add_cs))
                    ).toMutableMap()
                )
                mercuryLog(this, Event("OverviewCreditScoreBarAddCreditScore"))
            }
            startActivity(creditScoreIntent)
            Survey.getInstance().show(this)
        }
    }

    /**
     * Runs on a background thread from onResume and does nothing until the vendor cache is ready.
     * If the DAO has no vendors, they are copied from the cache, and the method returns when no
     * relevant vendor can be picked. A null latest report also ends the method, which leaves
     * creditReport null for the toolbar fallback.
     */
    private fun getCreditScoreData() {
        if (CreditVendorDataCache.isCreditVendorCacheReady()) {
            if (CreditDao.getInstance().getAllVendors() == null) {
                CreditDao.getInstance().setVendorDtos(CreditVendorDataCache.getVendorDtos())
                if (CreditDao.getInstance().getRelevantVendor() == null) return
            }
            creditReport = CreditDao.getInstance().latestReport
            if (creditReport == null) return
            prevReport = CreditDao.getInstance().prevReport
            // The double-bang is safe here because the null check just above returned early.
            diffInDuration = MintFormatUtils.convertDateToDays(creditReport!!.nextRefreshDate)

            // Initiate credit refresh once the next refresh date is reached
            if (isReadyToSync(diffInDuration)) {
                val today = Date()
                // Locale.US keeps the yyyy-MM-dd digits and separators fixed whatever the device
                // locale is.
                val todaysDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today)
                val creditReportRequestData: MutableMap<String, Any> = HashMap()
                creditReportRequestData["refreshDate"] = todaysDate
                val parameters: MutableMap<String, Any> = HashMap()
                parameters["creditReportRequested"] = creditReportRequestData
                AsyncAction.launch(
                    AsyncAction.Key(CreditScoreFragment::class.java, 0L),
                    ASYNC_ACTION_GET_NEW_REPORT,
                    CreditReportRequestAction(parameters)
                )
            }
        }
    }

    /**
     * True only when both the DAYS and HOURS values read back as 0. For example, 0 days and 0
     * hours gives true, and 0 days and 3 hours gives false.
     */
    protected fun isReadyToSync(data: Map<String, Int>?): Boolean {
        return (MintFormatUtils.getMapValueByKey(data, "DAYS") == 0
                && MintFormatUtils.getMapValueByKey(data, "HOURS") == 0)
    }

    /**
     * After recreation, the fragment manager restores the summary fragment but this field starts
     * uninitialised, so it is reassigned from the tag and the listener is registered again.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val overview =
            supportFragmentManager.findFragmentByTag(getString(R.string.mint_tab_overview))
        if (overview is SummaryPhoneOverviewFragment) {
            overviewSummaryFragment = overview
            overviewSummaryFragment.registerBottomSheetListener(this)
        }
    }

    override fun onResume() {
        // The bottom navigation is marked as not hidden before super.onResume runs, so base-class
        // code that reads the flag during resume sees it reset.
        BottomNavigatorHelper.isBottomNavigationHidden = false
        super.onResume()
        // Image preloading and credit report loading both go to the background delegate, keeping
        // DAO access off the main thread.
        App.getDelegate().runInBackground(preloadRunnable)
        App.getDelegate().runInBackground { getCreditScoreData() }
        // The hero-graph receiver is needed only until the tooltip walkthrough has been shown
        // once.
        if(MintUserPreference.getInstance(this).getString("mint.client.tooltip_shown") != "true") {
            heroGraphReceiver?.register(this)
        }

        // The delta fetch runs on the IO dispatcher; its result reaches the UI only through the
        // LiveData observer added in onCreate.
        CoroutineScope(Dispatchers.IO).launch {
            creditScoreGraphViewModel?.grabCurrentCreditScoreDelta()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with initRefreshApsReceiver in onCreate. The scroll flag is also reset, so the
        // overview card is not scrolled to on the next visit.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshApsReceiver)
        UserPreferences.getInstance(applicationContext).put("scroll_overview_card", false)
    }

    override fun getMenuResourceId(): Int {
        return menuResource;
    }

    override fun setDateSelectionDelegate(dateSelectionDelegate: DateSelectionDelegate?) {
        this.dateSelectionDelegate = dateSelectionDelegate
    }

    /**
     * Takes a fresh midnight from getToday, moves to the first of the month, goes back one year,
     * then moves back to that week's Sunday. If the first falls on day-of-week 4, then SUNDAY (1)
     * - 4 = -3 moves it three days back; if the first is already a Sunday, it moves by 0.
     */
    override fun getMinDate(): Calendar? {
        if (minDate == null) {
            minDate = today
            minDate!!.set(Calendar.DATE, 1)
            minDate!!.add(Calendar.YEAR, -1)
            val startDay = minDate!![Calendar.DAY_OF_WEEK]
            minDate!!.add(Calendar.DATE, Calendar.SUNDAY - startDay)
        }
        return minDate
    }

    /**
     * Same steps as getMinDate, but one year ahead: the first of the current month plus one year,
     * moved back to the Sunday of that week.
     */
    override fun getMaxDate(): Calendar? {
        if (maxDate == null) {
            maxDate = today
            maxDate!!.set(Calendar.DATE, 1)
            maxDate!!.add(Calendar.YEAR, 1)
            val startDay = maxDate!![Calendar.DAY_OF_WEEK]
            maxDate!!.add(Calendar.DATE, Calendar.SUNDAY - startDay)
        }
        return maxDate
    }

    override fun getSelectedDate(): Calendar? {
        return selectedDate
    }

    /**
     * Returns a new Calendar set to midnight in the default time zone on each call, so callers
     * such as getMinDate can mutate it without affecting one another.
     */
    override fun getToday(): Calendar {
        val ret = Calendar.getInstance()
        ret[Calendar.HOUR_OF_DAY] = 0
        ret[Calendar.MINUTE] = 0
        ret[Calendar.SECOND] = 0
        ret[Calendar.MILLISECOND] = 0
        return ret
    }

    /**
     * The new-transaction and add-account items are shown again when search collapses, and hidden
     * in the method below while the search bar is shown.
     */
    override fun adjustMenuOnSearchBarCollapse(menu: Menu?) {
        super.adjustMenuOnSearchBarCollapse(menu)
        menu?.findItem(R.id.menu_newtxn)?.isVisible = true
        menu?.findItem(R.id.menu_add_account)?.isVisible = true
    }

    override fun adjustMenuOnSearchBarViewed(menu: Menu?) {
        super.adjustMenuOnSearchBarViewed(menu)
        menu?.findItem(R.id.menu_newtxn)?.isVisible = false
        menu?.findItem(R.id.menu_add_account)?.isVisible = false
    }

    /**
     * Stores the date for getSelectedDate before forwarding it, so the stored value is already set
     * when the delegate is told.
     */
    override fun onDateSelected(selectedDate: Calendar?) {
        this.selectedDate = selectedDate
        dateSelectionDelegate?.onDateSelected(selectedDate)
    }

    /**
     * Every branch still falls through to super, whose result is returned, including for items
     * handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
                // Beacons the tapped title, then opens the budget viewer with launchAddDialog set
                // so it opens straight into adding a budget.
                R.id.menu_add_budget -> {
                    BeaconingManager.filterEvent(this,"Features.OverviewCards.Cards.tapNavPopup",
                        mutableMapOf("ui_object_detail" to "goto|${item.title}","card_name" to "section_hero_viz"))
                    val addBudgetIntent = Intent().apply {
                        setClassName(this@PhoneOverviewActivity, MintConstants.getBudgetViewerActivity() )
                        putExtra("source", "overview")
                        putExtra("parent", "overview")
                        putExtra("screen", "budgets")
                        putExtra("launchAddDialog", true)
                    }
                    startActivity(addBudgetIntent)
                }
            R.id.menu_settings -> {
                val intent = Intent()
                intent.setClassName(this, MintConstants.ACTIVITY_SETTINGS)
                startActivity(intent)
            }
            R.id.storyIcon -> {
                // The three segment strings come from whichever story view model matches the
                // configured icon type; when there is none, all of them and the reported month are
                // null.
                val  storiesViewModel = getStoryViewModelForIconConfigured()
                val  uiObject = storiesViewModel?.segmentsInfo?.get("appbarIconSegmentUiObjectEngaged")
                val  uiObjectDetails = storiesViewModel?.segmentsInfo?.get("appbarIconSegmentUiObjectDetailsEngaged")
                val screenObjStateDetails = storiesViewModel?.segmentsInfo?.get("appbarIconSegmentScreenObjStateDetailsEngaged")
                startStory(uiObject, uiObjectDetails, storiesViewModel, screenObjStateDetails)
                Reporter.getInstance(activity).reportEvent(
                    Event("moveMintAppBarIconClicked").addProp(
                        "month", storiesViewModel?.segmentsInfo?.get("MONTH")))
            }
            R.id.summary_arrow -> {
                // Expanding the sheet here in turn triggers onExpand through the bottom-sheet
                // listener.
                val bottomSheet: ConstraintLayout = findViewById<ConstraintLayout>(R.id.bottom_sheet_container)
                DraggableBottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Values 0, 1 and 2 select the year-in-review, monthly and weekly view models; any other value
     * yields null.
     */
    private fun getStoryViewModelForIconConfigured() :StoriesViewModel? {
        val storiesViewModel: StoriesViewModel? = when(giftIconType){
            0 -> { yearInReviewViewModel}
            1 -> { monthlyStoryViewModel }
            2 -> { weeklyStoriesViewModel }
            else -> null
        }
        return storiesViewModel
    }

    /**
     * The checks run in order and the first match wins. A "new" first-time flag returns true at
     * once. A pending walkthrough starts the intro screen and returns true. An unsubscribed user
     * without saving intent gets false. Otherwise a first run outside the non-holdout group is
     * sent to ThisMonthActivity, and the method returns false.
     */
    override fun showScreenWithIntrusiveBehaviour(callback: Runnable?): Boolean {
        if (MintUserPreference.getInstance(this).getString("mint.client.f7d.ftu") == "new") {
            return true
        }
        // First run of the walkthrough: show the intro screen and prepare the tooltips
        if (MintUserPreference.getInstance(this).getString("mint.client.tooltip_shown") != "true" &&
                MintUserPreference.getInstance(this).getString("mint.client.mercury.tooltip.walkthrough.ftu") == "true") {
            // Request code 2 is matched in onActivityResult, which starts the walkthrough when the
            // intro returns OK.
            startActivityForResult(
                Intent(this, PostSplashIntroActivity::class.java), 2,
                ActivityOptionsCompat.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
            )
            // Touch stays blocked from here. The first lambda, given to the tooltip list,
            // re-enables touch and records the tooltips as shown; the second lambda only
            // re-enables touch.
            disableTouch = true
            tooltipViewHandler = IntroTooltipViewHandler(
                IntroTooltipManager.getTooltipList(this) {
                    disableTouch = false
                    MintUserPreference.getInstance(this).save("mint.client.tooltip_shown", "true")
                }
            ) {
                disableTouch = false
            }
            return true
        }
        if (!ApplicationConfigModel.getInstance().userHasSubscribed() && !ApplicationConfigModel.getInstance().isSavingIntent) {
            return false
        }
        if (MintUserPreference.getInstance(this).getString("mint.client.mercury.ftu") == "new" &&
                !FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId())) {
            // Marking the first run complete before starting ThisMonthActivity means this redirect
            // happens at most once per stored preference.
            MintUserPreference.getInstance(App.getInstance()).save("mint.client.mercury.ftu", "mercuryFtuComplete")
            val intent = Intent(this, ThisMonthActivity::class.java)
            // NEW_TASK together with CLEAR_TOP clears the activities above an existing
            // ThisMonthActivity instance in the task rather than stacking another one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        return false
    }

    override fun showUpdates(hasNoVisible: Boolean?, hidden: Boolean?) {
        Log.d(TAG, "v4 showUpdates")
    }

    override fun unShowUpdates(countPFMData: Int) {
        Log.d(TAG, "v4 unShowUpdates")
    }

    override fun getBottomNavigationItem(): Int {
        return R.id.action_overview
    }

    /**
     * Returns true only when the extras hold "origin" equal to "user launch", ignoring case; a
     * missing intent, missing extras or a missing key all give false.
     */
    private fun isAppLaunchedByUser(): Boolean {
        val intent = intent
        if (intent != null) {
            if (intent.extras != null) {
                if (intent.extras != null && intent.extras!!.containsKey("origin")) {
                    return intent
                        .extras?.getString("origin", "")
                        .equals("user launch", ignoreCase = true)
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // InAppUpdate flow
        if (InAppUpdateManager.onActivityResult(this, requestCode, resultCode, data)) {
            finish()
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Both lookups use the same tag, so at most one of the two casts succeeds and the
            // walkthrough starts once.
            val phoneOverviewFragment = this.supportFragmentManager.findFragmentByTag(getString(R.string.mint_tab_overview)) as? PhoneOverviewFragment
            phoneOverviewFragment?.let {
                startWalkthrough(it.getScrollerId())
            }
            val phoneOverviewSummaryFragment = this.supportFragmentManager.findFragmentByTag(getString(R.string.mint_tab_overview)) as? SummaryPhoneOverviewFragment
            phoneOverviewSummaryFragment?.let {
                startWalkthrough(it.getScrollerId())
            }
            // If no tooltip has started 2500 ms later, touch is re-enabled. The coroutine runs in
            // the lifecycle scope, so it is cancelled if the activity is destroyed first.
            if (disableTouch) {
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    delay(2500)
                    if (tooltipViewHandler?.inProgress != true) {
                        disableTouch = false
                    }
                }
            }
        } else if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // Request code 10 with OK collapses the sheet, beacons the toast view and shows the
            // feedback snack bar anchored on the bottom sheet.
            overviewSummaryFragment.collapseBottomSheet()
            val bottomSheet: ConstraintLayout = findViewById<ConstraintLayout>(R.id.bottom_sheet_container)
            beaconingHandler.beacon("TodaysUpdates.ContentViewed.viewedFeedbackToast", mutableMapOf("ui_object_detail" to "viewed_toast:general_feedback", "sm_entity_id" to "general_feedback"))
            CustomSnackBar.make(window.decorView.rootView, bottomSheet, FeedbackSubmittedSnackBarView(this), Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the walkthrough only while it is pending. Otherwise touch is released at once, so the
     * block set in showScreenWithIntrusiveBehaviour cannot persist.
     */
    fun startWalkthrough(scrollerId: Int) {
        if (MintUserPreference.getInstance(this).getString("mint.client.tooltip_shown") != "true" &&
                MintUserPreference.getInstance(this).getString("mint.client.mercury.tooltip.walkthrough.ftu") == "true") {
            // An anonymous object is used so that removeObserver(this) can detach this same
            // observer once the graph has loaded, making the walkthrough start only once.
            phoneOverviewViewModel.graphLoaded.observe(this, object : Observer<Boolean> {
                override fun onChanged(graphLoaded: Boolean?) {
                    if (graphLoaded == true) {
                        Reporter.getInstance(this@PhoneOverviewActivity).reportEvent(Event("IntroTooltipWalkthrough").addProp("f7dMessage", "IntroTooltipStarted"))
                        tooltipViewHandler?.startPresentation(this@PhoneOverviewActivity, scrollViewId = scrollerId)
                        val spendingGraphTypeChip: Chip? = findViewById(com.lorlemex.shared.R.id.spending_chip)
                        // Clicking the spending chip switches the graph to spending before the
                        // tooltips describe it.
                        spendingGraphTypeChip?.performClick()
                        phoneOverviewViewModel.graphLoaded.removeObserver(this)
                    }
                }
            })
        } else {
            disableTouch = false
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false without calling super stops the event from reaching any view in the
        // window.
        return if (disableTouch) {
            false
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the conditional register in onResume. Dropping the deep-link extra means the
        // credit screen opens only during the resume in which the intent arrived.
        heroGraphReceiver?.unRegister(this)
        intent.removeExtra(LAUNCH_CREDIT_SCORE_DEEP_LINK)
    }

    /**
     * Loads advice through the DAO and warms the bitmap cache with each advice image whose URI
     * string is not empty; it runs on a background thread from onResume.
     */
    private class PreloadAdviceImagesRunnable : Runnable {
        private var url: String? = null
        private var advices: List<AdviceDto> = ArrayList()
        override fun run() {
            advices = AdviceDao.getInstance().getAdvice(0, false)
            for (adviceDto in advices) {
                url = FeedUtils.getAdviceImageUri(adviceDto).toString()
                if (url != null && url!!.isNotEmpty()) {
                    MintBitmapCache.getInstance().preloadBitmap(url, true)
                }
            }
        }
    }

    override fun onRefreshCompleted() {
    }

    /**
     * The beacon states whether the summary experiment is active, as todaysUpdates enabled or
     * disabled.
     */
    override fun onRefreshStarted() {
        val screenfragmentFlagState = if (SummaryIXPExperimentManager.getInstance(this).isAssignedAndEligible()) {
            "todaysUpdates|enabled"
        } else {
            "todaysUpdates|disabled"
        }
        beaconingHandler.beacon("TodaysUpdates.ContentEngaged.refreshedOverview", mutableMapOf("screen_object_state" to screenfragmentFlagState))
    }

    /**
     * Fades the icons out, and only when the fade completes invalidates the menu, which rebuilds
     * it from menuResource, and hides an open overflow menu.
     */
    private fun animateInvalidatingOptionsMenu() {
        mMenu?.let {
            animate(it, false, onAnimationCompleteCallback = {
               super.invalidateOptionsMenu()
               if(toolbar!=null) {
                   toolbar?.hideOverflowMenu()
               }
            })
        }
    }

    /**
     * Only the first visible item with an icon carries the completion callback; every other icon,
     * and the overflow icon, fade without one. If no visible item has an icon, the callback never
     * runs.
     */
    private fun animate(menu: Menu, show: Boolean, onAnimationCompleteCallback: () -> Unit) {
        var animatedOverflowMenu = false
        val overflow = toolbar?.overflowIcon
        // Each fade lasts half of the platform's medium animation time.
        val duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong() / 2
        if(overflow != null) {
            with(DrawableAnimationUtils) { overflow.animateAlpha(show, duration) {} }
        }
        // The androidx Menu iterator walks the top-level items in order.
        for (i in menu) {
            if (i.isVisible) {
                // only the first animated icon reports completion
                if (!animatedOverflowMenu && i.icon != null) {
                    with(DrawableAnimationUtils) { i.icon!!.animateAlpha(show, duration) { onAnimationCompleteCallback() } }
                    animatedOverflowMenu = true
                    continue
                }
                i.icon?.let { with(DrawableAnimationUtils) { it.animateAlpha(show, duration) {} } }

            }
        }

    }

    /**
     * Keeps the menu for later invalidation and lets the gift-icon LiveData pick one of three
     * story view models; unmatched values leave the menu as it is. Returning true displays the
     * menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        mMenu = menu
        storyHooksViewModel.overviewGiftIconLiveData.observe(this) {
            when (it) {
                "YEAR_IN_REVIEW_2021" -> {
                    setupStoryGiftOnMenu(menu, yearInReviewViewModel, yearInReviewViewModel.storyLiveData.value)
                }
                "WEEKLY_MOVEMINTS" -> {
                    setupStoryGiftOnMenu(menu, weeklyStoriesViewModel, weeklyStoriesViewModel.storyLiveData.value)
                }
                "MONTHLY_MINTSIGHTS" -> {
                    setupStoryGiftOnMenu(menu, monthlyStoryViewModel, monthlyStoryViewModel.storyLiveData.value)
                }
            }
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Each prepare pass fades the visible icons back in, which completes the fade-out started
        // in animateInvalidatingOptionsMenu.
        menu?.let { animate(it, true, onAnimationCompleteCallback = {}) }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The forward transition goes from the hero background to the summary background, and the
     * reverse from summary to hero. The toolbar starts on the forward drawable, which shows its
     * first layer until a transition is started.
     */
    private fun setUpToolbar() {
        val toolbarView = findViewById<Toolbar>(R.id.toolbar)
        // The toolbar field is null when the view is not a CenteredToolbar, and setupActionBar
        // then skips its custom view.
        toolbar = toolbarView as? CenteredToolbar
        val drawables: Array<Drawable?> = arrayOf(
            AppCompatResources.getDrawable(this,R.drawable.mercury_hero_background),
            AppCompatResources.getDrawable(this,R.drawable.summary_toolbar_background)
        )

        val reverseDrawables: Array<Drawable?> = arrayOf(
            AppCompatResources.getDrawable(this, R.drawable.summary_toolbar_background),
            AppCompatResources.getDrawable(this, R.drawable.mercury_hero_background)
        )
        toolbarDrawable = TransitionDrawable(drawables)
        reverseToolbarDrawable = TransitionDrawable(reverseDrawables)
        toolbarView?.background = toolbarDrawable

    }


    /**
     * Runs its body only on a change from collapsed. It switches to the summary look, fades in the
     * credit section and wires its click for US users, shows the bottom navigation, hides the peek
     * text and rebuilds the menu from the mercury menu resource. The flag is set either way.
     */
    override fun onExpand() {
        if (!isSummaryExpanded) {
            enableSummary(true)
            val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
            if (DataUtils.isUSUser()) {
                findViewById<LinearLayout>(R.id.credit_score_section).let {
                    it.startAnimation(fadeIn)
                    it.visibility = View.VISIBLE
                }
                toolbar?.findViewById<View>(R.id.primaryAction)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        navigateToCreditScoreDetails()
                    }
                }
            }
            findViewById<MintBottomNavigationView>(R.id.navigation)?.let {
                it.startAnimation(fadeIn)
                it.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.peek_text).visibility = View.GONE
            menuResource = R.menu.mint_action_menu_mercury
            animateInvalidatingOptionsMenu()
        }
        isSummaryExpanded = true
    }

    /**
     * On a change from expanded, the credit section fades out for every user, the primary action
     * is hidden and unwired, and the menu switches to the summary resource. The bottom navigation
     * is hidden even when the sheet was already collapsed.
     */
    override fun onCollapse() {
        if (isSummaryExpanded) {
            enableSummary(true)
            val fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out)
            findViewById<LinearLayout>(R.id.credit_score_section).let {
                it.startAnimation(fadeOut)
                it.visibility = View.INVISIBLE
            }
            toolbar?.findViewById<View>(R.id.primaryAction)?.apply {
                visibility = View.GONE
                setOnClickListener(null)
            }
            menuResource = R.menu.mint_action_menu_summary
            animateInvalidatingOptionsMenu()
        }
        findViewById<MintBottomNavigationView>(R.id.navigation)?.let {
            it.visibility = View.GONE
        }
        isSummaryExpanded = false
    }

    /**
     * Reaching the top of the container restores the summary look; onContainerScroll below
     * switches back to the hero look.
     */
    override fun onContainerScrollMin() {
        enableSummary(true)
    }

    override fun onContainerScroll() {
        enableSummary(false)
    }

    /**
     * Does nothing while activity is null, and otherwise acts only on a real change. Two
     * enableSummary(true) calls in a row run the transition once. A later false starts the reverse
     * transition, sets the green status bar and hides the centred view.
     */
    private fun enableSummary(enable: Boolean) {
        activity?.let {
            if (enable) {
                if (!summaryEnabled) {
                    window.statusBarColor = ContextCompat.getColor(it, R.color.mercury_plum_03)
                    toolbar?.background = toolbarDrawable
                    // startTransition fades from the drawable's first layer to its second over the
                    // medium animation time.
                    toolbarDrawable?.startTransition(resources.getInteger(android.R.integer.config_mediumAnimTime))
                    // The centred view fades back in only when an earlier disable hid it.
                    if(toolbar?.centeredView?.visibility == View.INVISIBLE || toolbar?.centeredView?.visibility == View.GONE){
                        val fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in)
                        toolbar?.centeredView?.startAnimation(fadeIn)
                        toolbar?.centeredView?.visibility = View.VISIBLE
                    }

                }
            } else if (summaryEnabled) {
                toolbar?.background = reverseToolbarDrawable
                reverseToolbarDrawable?.startTransition(resources.getInteger(android.R.integer.config_mediumAnimTime))
                window.statusBarColor = ContextCompat.getColor(it, R.color.mercury_green_01)
                toolbar?.centeredView?.visibility = View.INVISIBLE
            }
            summaryEnabled = enable
        }
    }

    /**
     * The filter matches only the refresh action; onDestroy removes this registration.
     */
    private fun initRefreshApsReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshApsReceiver,
                IntentFilter("com.lorlemex.broadcast.refresh_aps"))
    }

    /**
     * Created when the activity is constructed, so it exists before onCreate registers it and
     * before onDestroy unregisters it.
     */
    private var refreshApsReceiver = RefreshApsReceiver()

    /**
     * As an inner class, the receiver reads the activity's TAG. It checks the action again before
     * handing the refresh to the background delegate, keeping the call off the main thread.
     */
    inner class RefreshApsReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i(TAG, "Local Broadcast with action: " + intent?.action)
            if (intent?.action == "com.lorlemex.broadcast.refresh_aps") {
                App.getDelegate().runInBackground(RefreshApsRunnable())
            }
        }
    }

    /** Refetches the application config (its plugins and entitlements) after a purchase. */
    private class RefreshApsRunnable : Runnable {
        override fun run() {
            ApplicationConfigModel.getInstance().refresh(true)
        }
    }

    companion object {
        /**
         * ASYNC_ACTION_GET_NEW_REPORT is the action id given to AsyncAction in getCreditScoreData.
         * LAUNCH_CREDIT_SCORE_DEEP_LINK names the intent extra that launchCreditScoreActivity
         * reads and that onPause removes.
         */
        const val ASYNC_ACTION_GET_NEW_REPORT = 101
        const val ADD_FI_REQUEST_CODE = 5
        const val LAUNCH_CREDIT_SCORE_DEEP_LINK = "launch_credit_score_activity"
    }
}
