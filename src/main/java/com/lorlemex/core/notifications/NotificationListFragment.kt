/*
 * Gathers notifications from several feature sources (year-end, monthly and weekly stories,
 * sweepstakes, refund tracking, insights and premium items) into one shared
 * NotificationListViewModel, which a RecyclerView adapter renders. onCreateView gets or builds the
 * feature view models, and onViewCreated attaches the adapter and one LiveData observer per
 * source. Each observer writes its result into the shared model, then refreshes the adapter and
 * the empty-state view. Injection has to finish in onAttach before the injected factory is read. A
 * broadcast receiver bound to the shared model is registered for each view and unregistered in
 * onDestroyView, while onResume reloads the shared data and onPause saves new-alert state and
 * drops its listeners.
 */
package com.lorlemex.core.notifications

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.operations.RetrieveTaxReturnsDataOperation
import com.intuit.storieslib.model.Story
import com.lorlemex.core.R
import com.lorlemex.core.notifications.di.NotificationsEntryPoint
import com.lorlemex.core.notifications.models.INotification
import com.lorlemex.fiSuggestions.viewmodels.FiSuggestionsViewModel
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.viewmodel.InsightsViewModel
import com.lorlemex.insights.viewmodel.InsightsViewModelFactory
import com.lorlemex.insights.ui.listeners.InsightCardClickListener
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.refundTracker.utils.RefundTracker
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModelFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.shared.appshell.ext.PerformanceLogger
import com.lorlemex.stories.monthlyInsights.di.MonthlyStoryContainerProvider
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModel
import com.lorlemex.stories.monthlyInsights.viewmodels.MonthlyStoryViewModelFactory
import com.lorlemex.stories.weekly.presentation.viewmodel.WeeklyStoriesViewModel
import com.lorlemex.stories.yir.di.YearEndStoryContainerProvider
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModel
import com.lorlemex.stories.yir.viewmodel.YearInReviewViewModelFactory
import com.lorlemex.sweepstakes.data.repository.SweepstakesRepository
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel
import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModelFactory
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class NotificationListFragment() : Hilt_NotificationListFragment(), InsightCardClickListener {

    /**
     * Built once, from the shared list model, and kept when the view is recreated. Each
     * onCreateView registers it and each onDestroyView unregisters it, so those two calls must
     * stay paired.
     */
    private var notificationDataChangeBroadcastReceiver: NotificationDataChangeBroadcastReceiver? =
        null

    /**
     * Null until onCreateView sets it. The adapter, the receiver and every observer in
     * onViewCreated write into this one instance, so it has to exist before the view is created.
     */
    var notificationListViewModel: NotificationListViewModel? = null

    /**
     * Both are activity-scoped, so another fragment of the same activity gets these same instances
     * from the activity's store.
     */
    var monthlyStoriesViewModel: MonthlyStoryViewModel? = null
    var yirViewModel: YearInReviewViewModel? = null
    private var sweepstakesViewModel: SweepstakesViewModel? = null
    private var insightViewModel: InsightsViewModel? = null
    private var refundTrackerViewModel: RefundTrackerViewModel? = null
    /**
     * Set by the explicit inject call in onAttach. fiSuggestionsViewModel reads it lazily, so
     * touching that property before onAttach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactoryForDI: ViewModelProvider.Factory

    private val fiSuggestionsViewModel: FiSuggestionsViewModel by viewModels { viewModelFactoryForDI }

    /**
     * Fragment-scoped, with the default factory, and created on first access in onViewCreated.
     */
    private val weeklyStoryViewModel: WeeklyStoriesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The null checks keep instances across repeated onCreateView calls on the same fragment
        // object. ViewModelProvider would hand back the stored instance anyway, so the checks
        // mostly skip rebuilding factories.
        if (notificationListViewModel == null) {
            // Shared with the rest of the app through the application-scoped store
            notificationListViewModel =
                activity?.application?.let {
                    // The application is cast to ViewModelStoreOwner, and that cast throws
                    // ClassCastException if the application doesn't implement the interface. With
                    // no activity the field stays null, and each later use is skipped by a safe
                    // call.
                    ViewModelProvider(
                        it as ViewModelStoreOwner, ViewModelProvider.AndroidViewModelFactory.getInstance(it)
                    )[NotificationListViewModel::class.java]
                }
        }

        if (refundTrackerViewModel == null) {
            // Scoped to this fragment, so it is cleared with the fragment, unlike the
            // activity-scoped story and insight models.
            refundTrackerViewModel =
                ViewModelProvider(
                    this, RefundTrackerViewModelFactory(Reporter.getInstance(requireContext()))
                )[RefundTrackerViewModel::class.java]
        }

        if (insightViewModel == null) {
            insightViewModel =
                activity?.let {
                    // Activity-scoped, and its factory gets the application context rather than
                    // the activity, so the model does not hold the activity.
                    ViewModelProvider(it, InsightsViewModelFactory(it.applicationContext))[InsightsViewModel::class.java]
                }
        }

        if (monthlyStoriesViewModel == null) {
            activity?.let {
                // The container supplies the feature flag, repository, reporter and stories
                // manager. The factory takes them positionally, along with Dispatchers.IO and a
                // false flag, so argument order matters.
                val monthlyStoryContainer =
                    MonthlyStoryContainerProvider.getMonthlyInsightsContainer(it)
                val viewModelFactory =
                    MonthlyStoryViewModelFactory(
                        it.application,
                        monthlyStoryContainer.feature,
                        monthlyStoryContainer.dataRepository,
                        monthlyStoryContainer.reporter,
                        Dispatchers.IO,
                        false,
                        monthlyStoryContainer.storiesManager
                    )
                monthlyStoriesViewModel =
                    ViewModelProvider(it, viewModelFactory)[MonthlyStoryViewModel::class.java]
            }
        }

        if (yirViewModel == null) {
            activity?.let {
                // Built the same way as the monthly model, from its own container and in the same
                // argument order.
                val yearInReviewContainer = YearEndStoryContainerProvider.getYearEndInsightsContainer(it)
                val yirViewModelFactory =
                    YearInReviewViewModelFactory(
                        it.application,
                        yearInReviewContainer.feature,
                        yearInReviewContainer.dataRepository,
                        yearInReviewContainer.reporter,
                        Dispatchers.IO,
                        false,
                        yearInReviewContainer.storiesManager
                    )
                yirViewModel =
                    ViewModelProvider(it, yirViewModelFactory)[YearInReviewViewModel::class.java]
            }
        }
        if (sweepstakesViewModel == null) {
            activity?.let {
                // A new repository is made only when the model is first created here. The model is
                // fragment-scoped, so it goes away with this fragment.
                val sweepstakesRepository = SweepstakesRepository(it, Dispatchers.IO)
                val sweepstakesViewModelFactory = SweepstakesViewModelFactory(it.application, sweepstakesRepository)
                sweepstakesViewModel =
                    ViewModelProvider(
                        this, sweepstakesViewModelFactory
                    )[SweepstakesViewModel::class.java]
            }
        }

        context?.let {
            // Fires once per view creation, before any data is shown.
            Reporter.getInstance(it).reportEvent(Event("mercuryNotificationsFragmentStarted"))
        }
        val notifListModel = notificationListViewModel
        // Without a shared model no receiver is built, because the receiver needs that model to
        // push data changes into.
        if (notifListModel != null && notificationDataChangeBroadcastReceiver == null) {
            notificationDataChangeBroadcastReceiver =
                NotificationDataChangeBroadcastReceiver(notifListModel)
        }
        // Runs on every onCreateView and must be matched by the unregister call in onDestroyView.
        activity?.registerReceiver(
            notificationDataChangeBroadcastReceiver,
            NotificationDataChangeBroadcastReceiver.intentFilter
        )
        return inflater.inflate(R.layout.fragment_notification_list, container, false)
    }

    override fun onAttach(context: Context) {
        val entryPoint =
            EntryPointAccessors.fromApplication(
                context.applicationContext, NotificationsEntryPoint::class.java
            )
        // Injection runs before super.onAttach, going through an entry point on the application
        // context, so viewModelFactoryForDI is ready before anything reads it.
        entryPoint.provideNotificationsComponent().create().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val alertsList = requireView().findViewById<RecyclerView>(R.id.alerts_list)
        // The adapter is null when there is no activity, and every later notifyDataSetChanged then
        // does nothing through its safe call. The adapter is handed the possibly null view models
        // as they are.
        alertsList.adapter =
            activity?.let {
                NotificationAdapter(
                    it,
                    this,
                    notificationListViewModel,
                    yirViewModel,
                    monthlyStoriesViewModel,
                    fiSuggestionsViewModel,
                    weeklyStoryViewModel
                )
            }
        alertsList.layoutManager = LinearLayoutManager(alertsList.context)
        // An empty or null list hides the RecyclerView and shows the null-state container. A
        // non-empty one does the reverse and redraws all rows. For example, an emission of three
        // items makes the list visible and calls notifyDataSetChanged, while an empty list skips
        // the redraw.
        notificationListViewModel?.liveNotificationList?.observe(
            viewLifecycleOwner, { list: List<INotification>? ->
                if (list == null || list.isEmpty()) {
                    alertsList.visibility = View.GONE
                    val alertsNullView =
                        requireView().findViewById<RelativeLayout>(R.id.nullStateContainer)
                    alertsNullView.visibility = View.VISIBLE
                } else {
                    alertsList.visibility = View.VISIBLE
                    val alertsNullView =
                        requireView().findViewById<RelativeLayout>(R.id.nullStateContainer)
                    alertsNullView.visibility = View.GONE
                    val alertsAdapter =
                        alertsList.adapter
                    alertsAdapter?.notifyDataSetChanged()
                }
                // Reported after every emission, empty ones included. Map-based counts fall back
                // to 0 when the model, the key or the bucket is missing: with no entry under key
                // 9, "refundTracker" is 0. getCountByType results are passed through unchanged, so
                // they are null when the shared model is null.
                Reporter.getInstance(context)
                    .reportEvent(
                        Event("mercuryNotificationsListViewModelUpdate")
                            .addProp("total", notificationListViewModel?.getItemCount() ?: 0)
                            .addProp(
                                "story",
                                notificationListViewModel?.notificationMap?.get(7)?.size() ?: 0
                            )
                            .addProp(
                                "refundTracker",
                                notificationListViewModel?.notificationMap?.get(9)?.size() ?: 0
                            )
                            .addProp(
                                "refundMoment",
                                notificationListViewModel?.notificationMap?.get(8)?.size() ?: 0
                            )
                            .addProp(
                                "fiSuggestion",
                                notificationListViewModel?.notificationMap?.get(15)?.size() ?: 0
                            )
                            .addProp(
                                "bills",
                                notificationListViewModel?.notificationMap?.get(2)?.size() ?: 0
                            )
                            .addProp(
                                "brokenAccounts",
                                notificationListViewModel?.notificationMap?.get(1)?.size() ?: 0
                            )
                            .addProp(
                                "mint",
                                notificationListViewModel?.notificationMap?.get(0)?.size() ?: 0
                            )
                            .addProp(
                                "billsHeader",
                                notificationListViewModel?.getCountByType(5)
                            )
                            .addProp(
                                "billsFooter",
                                notificationListViewModel?.getCountByType(6)
                            )
                            .addProp(
                                "insights",
                                notificationListViewModel?.getCountByType(4)
                            )
                            .addProp(
                                "mintNotificationHeader",
                                notificationListViewModel?.getCountByType(3)
                            )
                    )
            }
        )
        context?.let { ctx ->
            val yirViewModel = yirViewModel
            if (yirViewModel?.isNotificationHookDismissed == false &&
                yirViewModel.isNotificationHookEnabled
            ) {
                val storyLiveData = yirViewModel.storyLiveData
                if (storyLiveData != null) {
                    val owner = viewLifecycleOwner
                    // The observer reads the field again when it runs. A null config from
                    // getStoriesConfig means the emission changes nothing.
                    storyLiveData.observe(owner, Observer<Story?> { story ->
                        this.yirViewModel?.getStoriesConfig(story)?.let { config ->
                            if (activity?.intent?.hasExtra("bottom_tab_clicked") == true) {
                                val segmentsInfo = this.yirViewModel?.segmentsInfo
                                val screenName = segmentsInfo?.get("overviewSegmentScreenName")
                                if (screenName != null) {
                                    SegmentInOnePlace.trackContentEngagedV2(
                                        ctx,
                                        "overview",
                                        screenName,
                                        segmentsInfo?.get("notificationUiObj") ?: "",
                                        segmentsInfo?.get("notificationUiObjDetails") ?: "",
                                        null,
                                        screenName,
                                        null,
                                        segmentsInfo?.get("MONTH") ?: ""
                                    )
                                }
                            }
                            // The config goes into the shared model. The list is then forced
                            // visible, because the list observer may have hidden it and shown the
                            // null state while the list was empty.
                            notificationListViewModel?.setStories(
                                config
                            )
                            alertsList.visibility = View.VISIBLE
                            val alertsNullView =
                                requireView().findViewById<RelativeLayout>(R.id.nullStateContainer)
                            alertsNullView.visibility = View.GONE
                            alertsList.adapter?.notifyDataSetChanged()
                            Reporter.getInstance(ctx)
                                .reportEvent(Event("mercuryNotificationsYirStoriesViewModelUpdate"))
                        }
                    })
                }
            }
        }


        // Both the observer and the fetches run only when sweepstakes are enabled.
        if (sweepstakesViewModel != null && sweepstakesViewModel!!.isEnabled()) {
            sweepstakesViewModel?.let {
                val owner = viewLifecycleOwner
                it.sweepstakesState.observe(owner, {
                    // Each emission judged active calls addSweepstakesNotification. An inactive
                    // state does not remove anything from the list.
                    if (sweepstakesViewModel?.isActive(it) == true) {
                        notificationListViewModel?.addSweepstakesNotification()
                    }

                })
                // The observer is registered before the fetches start. LiveData also hands the
                // latest value to a newly registered observer, so no result is missed either way.
                it.fetchIsFIConnected()
                it.fetchSweepstakesData()
            }
        }

        context?.let { ctx ->
            val monthlyStoriesViewModel = monthlyStoriesViewModel
            // Unlike the year-end hook, no dismissed flag is checked here, only whether the hook
            // is enabled.
            if (monthlyStoriesViewModel?.isNotificationHookEnabled == true) {
                val storyLiveData = monthlyStoriesViewModel.storyLiveData
                if (storyLiveData != null) {
                    val owner = viewLifecycleOwner
                    storyLiveData.observe(
                        owner,
                        { story ->
                            val monthlyAlert = this.monthlyStoriesViewModel?.getMonthlyInsightsAlert(story)
                            // A null alert leaves the list and visibility alone. Otherwise the
                            // steps match the year-end path: optional tracking, setStories,
                            // showing the list, a redraw and a report.
                            monthlyAlert?.let { alert ->
                                if (activity?.intent?.hasExtra("bottom_tab_clicked") == true) {
                                    val segmentsInfo = this.monthlyStoriesViewModel?.segmentsInfo
                                    val screenName = segmentsInfo?.get("overviewSegmentScreenName")
                                    if (screenName != null) {
                                        SegmentInOnePlace.trackContentEngagedV2(
                                            ctx,
                                            "overview",
                                            screenName,
                                            segmentsInfo?.get("notificationUiObj") ?: "",
                                            segmentsInfo?.get("notificationUiObjDetails") ?: "",
                                            null,
                                            screenName,
                                            null,
                                            segmentsInfo?.get("MONTH") ?: ""
                                        )
                                    }
                                }
                                notificationListViewModel?.setStories(
                                    alert
                                )
                                alertsList.visibility = View.VISIBLE
                                val alertsNullView =
                                    requireView().findViewById<RelativeLayout>(R.id.nullStateContainer)
                                alertsNullView.visibility = View.GONE
                                alertsList.adapter?.notifyDataSetChanged()
                                Reporter.getInstance(ctx)
                                    .reportEvent(Event("mercuryNotificationsMoveMintsStoriesViewModelUpdate"))
                            }
                        }
                    )
                }
            }
        }
        // Weekly story data uses setWeeklyStories instead of setStories and sends no analytics
        // event. Null notification data is ignored.
        if (context != null && weeklyStoryViewModel.isNotificationHookEnabled) {
            weeklyStoryViewModel.storyLiveData.observe(
                viewLifecycleOwner,
                {
                    val notificationData = weeklyStoryViewModel.getWeeklyStoryNotificationData(it)
                    if (notificationData != null) {
                        notificationListViewModel?.setWeeklyStories(notificationData)
                        alertsList.visibility = View.VISIBLE
                        requireView().findViewById<RelativeLayout>(
                            R.id.nullStateContainer
                        ).visibility = View.GONE
                        alertsList.adapter?.notifyDataSetChanged()
                    }
                }
            )
        }

        activity?.let { it ->
            if (RefundTracker.shouldShowRefundTrackerNotification(it)) {
                refundTrackerViewModel
                    ?.refundTrackerCardData
                    ?.observe(viewLifecycleOwner, {
                        if (it != null) {
                            // A null pair is ignored. (FETCH_ERROR, x) and (null, x) both remove
                            // the card, and any other status adds or updates it.
                            if (it.first != null && it.first != RefundTrackerCardStatus.FETCH_ERROR) {
                                notificationListViewModel?.addRefundTrackerNotification(it)
                            } else {
                                notificationListViewModel?.removeRefundTrackerNotification()
                            }
                        }
                    })

                // Starts the fetch, with one operation that retrieves tax return data and one that
                // refreshes it. Results arrive through the observer above.
                refundTrackerViewModel?.getRefundData(
                    RetrieveTaxReturnsDataOperation(),
                    RefreshTaxReturnsDataOperation()
                )

                // These counts are read when this line runs, so they show what the map holds at
                // that moment, not necessarily the outcome of getRefundData.
                Reporter.getInstance(context)
                    .reportEvent(
                        Event("mercuryNotificationsRefundTrackerViewModelUpdate")
                            .addProp(
                                "refundTracker",
                                notificationListViewModel?.notificationMap?.get(9)?.size() ?: 0
                            )
                            .addProp(
                                "refundMoment",
                                notificationListViewModel?.notificationMap?.get(8)?.size() ?: 0
                            )
                    )
            } else {
                notificationListViewModel?.removeRefundTrackerNotification()
            }
        }

        activity?.let {
            insightViewModel?.let { viewModel ->
                viewModel.insights.observe(viewLifecycleOwner, {
                    updateInsight(it)
                })
                // When isDirty becomes true, the current insights value is applied again without
                // waiting for a new emission. False or null is ignored.
                viewModel.isDirty.observe(viewLifecycleOwner, { isDirty ->
                    if (isDirty == true) {
                        viewModel.insights?.value?.let {
                            updateInsight(it)
                        }
                    }
                })
            }
        }

        activity?.let {
            // Premium notification data is fetched once per view creation and handed to the shared
            // model.
            notificationListViewModel?.setPremiumNotifications(PremiumNotificationManager.getNotificationData(it))
        }

    }

    /**
     * Null insights are passed on to setupHeroData, and its result, possibly null, goes straight
     * to addInsights. The observers above call this for both new and dirty data.
     */
    fun updateInsight(insights: Insights?) {
        notificationListViewModel?.addInsights(insightViewModel?.setupHeroData(insights))
    }

    override fun onResume() {
        super.onResume()
        // Reloads the shared data on every resume, so returning to the screen refreshes it. The
        // performance measurement named "mercury-notifications" is closed on each resume too.
        notificationListViewModel?.initData()
        activity?.let { PerformanceLogger.end(it, "mercury-notifications") }
    }

    override fun onPause() {
        // New-alert state is updated before listeners are unregistered, then the superclass pause
        // runs.
        notificationListViewModel?.updateNewAlertState()
        notificationListViewModel?.unregisterListeners()
        super.onPause()
    }

    override fun onDestroyView() {
        // Matches the registration done in onCreateView for this view.
        activity?.unregisterReceiver(notificationDataChangeBroadcastReceiver)
        super.onDestroyView()
    }

    override fun onInsightClicked(insight: Insight) {
        // Handler() binds to the current thread's looper and marks the insight read after 500 ms.
        // The view model field is read when the delayed task runs, so if it is null by then
        // nothing happens.
        Handler().postDelayed({ insightViewModel?.markInsightRead(insight.id) }, 500)
    }
}
