/*
 * Shows the bills card on the this-month overview, with a list view and a calendar view of the
 * bills. When the delegate supports 100002, onViewCreated builds the carousel view model and
 * observes its lists; every upcoming-bills update caches the list and calls the inherited
 * drawFragment, while the overridden getStateFromChild and render*State hooks decide which state
 * is shown. Each render method records the card name and state, then calls setupListState, which
 * fills the header for that state and swaps an UpcomingBillsFragment into contentView. The switch
 * button alternates between setupListState and setupCalendarState. Taps on the card, the view-now
 * button and the add-provider action log events and open BillsActivity or the connection widget.
 */
package com.lorlemex.core.overview.mercury

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.bpFlow.bills.BillsActivity
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModelFactory
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.config.modules.BillNegotiationCaasConfig
import com.lorlemex.core.R
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter
import com.lorlemex.data.util.App
import com.lorlemex.data.util.MintFormatUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Segment
import com.lorlemex.survey.Survey
import kotlinx.android.synthetic.main.overview_bills_fragment_mercury.*

@Suppress("DEPRECATION")
class BillsFragment : CardStateFragment(), UpcomingBillsFragment.UpcommingBillsViewInterface {

    // Only assigned when the delegate supports 100002, so getData checks the same condition and
    // onDestroyView checks isInitialized before touching it.
    private lateinit var newBillsCarouselViewModel: BillsCarouselViewModel
    // Latest value from billsListLiveData, null until the first emission; getStateFromChild uses
    // it only to tell ZERO from NULL.
    private var billsList: List<BillViewModel>? = null
    // Latest upcoming bills; decides the DATA state and feeds the due-amount sum.
    private var upcomingBills: List<BillViewModel>? = null
    private var creditUtlizationList: List<BillViewModel>? = null
    // Root view kept so onFirstDrawSinceResume can attach the tracking listener to it.
    private var cardView: View? = null
    // Set by each render method and returned by getMixpanelCardName; also passed to the connection
    // widget from the zero-state action.
    private var cardName: String = ""
    // Starts as ZERO; written by the render methods, read by setupListState and handed to both
    // child fragments.
    private var currentCardState: State = State.ZERO
    // Either "card" or "calendar" depending on the visible view; every tapBill event sends it as
    // "go_forward|<value>".
    private var uiObjectDetail: String = "card"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overview_bills_fragment_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cardView = view
        if (App.getDelegate().supports(100002)) {
            // Scoped to this fragment, so the same view model instance is returned when the view
            // is recreated.
            newBillsCarouselViewModel = ViewModelProviders.of(this, BillsCarouselViewModelFactory(App.getInstance(), BillsViewModelService.getInstance(context))).get(BillsCarouselViewModel::class.java)
            // These two observers only cache their lists and do not redraw, so a state pick uses
            // whatever bills list arrived before the latest upcoming-bills update.
            newBillsCarouselViewModel.billsListLiveData.observe(viewLifecycleOwner, Observer<List<BillViewModel>> { _billsList -> billsList = _billsList })
            newBillsCarouselViewModel.creditUtlizationLiveData.observe(viewLifecycleOwner, Observer<List<BillViewModel>> { _creditList -> creditUtlizationList = _creditList })
            // Only this emission triggers a redraw.
            newBillsCarouselViewModel.upcomingBillsLiveData.observe(viewLifecycleOwner, Observer<List<BillViewModel>> { _bills ->
                upcomingBills = _bills
                drawFragment()
            })
            // Logs tapBill with the current view and state; the emitted Boolean is not inspected.
            newBillsCarouselViewModel.getItemClicked().observe(viewLifecycleOwner, Observer<Boolean> { itemClicked -> context?.let {
                BeaconingManager.filterEvent(
                        it,
                        "Features.ThisMonthCards.Cards.tapBill",
                        mutableMapOf(
                            Pair("ui_object_detail", "go_forward|$uiObjectDetail"),
                            Pair("screen_object_state", getSegmentCardState())))}
            })
        }
        // Both targets share one handler; setupListState decides which of them is visible.
        rootAction.setOnClickListener { onRootCardClicked() }
        rootActionNull.setOnClickListener { onRootCardClicked() }
        // With the flag on, the button text and title come from the cached config response; a
        // missing discoveryHook sets null text. The View event fires each time the view is created
        // while attached to an activity.
        if (BillNegotiationUtils.isFeatureFlagEnabled(requireContext())) {
            activity?.let { act ->
                viewNow?.text = BillNegotiationCaasConfig.response.discoveryHook?.discoveryCta
                title?.text = BillNegotiationCaasConfig.response.discoveryHook?.discoveryTitle
                viewNow?.setOnClickListener {
                    BeaconingUtil.handleEvent(act, "BillNegotiationThisMonthHook.Click")
                    startActivity(BillsActivity.getCreationIntent(act, "this_month", "this_month", "bills"))
                }
                BeaconingUtil.handleEvent(act, "BillNegotiationThisMonthHook.View")
            }
        } else {
            // Without the flag, the button opens BillsActivity on its subscriptions tab and then
            // shows the survey.
            viewNow?.setOnClickListener {
                activity?.run {
                    mercuryLog(this, Event("ThisMonthBillsSubscriptionsViewNowEngaged"))
                    with(BillsActivity.getCreationIntent(this, "this_month", "this_month", "bills")) {
                        putExtra("extraActiveTab", "subscriptions")
                        this@BillsFragment.startActivity(this)
                    }
                    Survey.getInstance().show(this)
                }
            }
        }
    }

    override fun onFirstDrawSinceResume() {
        super.onFirstDrawSinceResume()
        // Re-attached on the first draw after every resume.
        setupTrackingListenerCallback(cardView, "Features.ThisMonthCards.Cards.this_month_bills")
    }

    override fun getJob() = Job.BILLS
    override fun getData() {
        // Results arrive through the observers registered in onViewCreated, not through a return
        // value.
        if (App.getDelegate().supports(100002)) {
            newBillsCarouselViewModel.fetchBills(this.activity as Context)
        }
    }

    override fun shouldDrawFragment(): Boolean {
        // Same check as in onViewCreated, so the card is drawn only when the view model exists.
        return App.getDelegate().supports(100002)
    }


    // Precedence: any upcoming bill gives DATA regardless of billsList; otherwise a null or empty
    // billsList gives ZERO, else NULL. Example: upcoming empty and billsList [a, b] gives NULL;
    // both null gives ZERO. take(3) is non-empty exactly when the list is.
    override fun getStateFromChild(): State {
        return if (upcomingBills?.take(3)?.isNotEmpty() == true) {
            State.DATA
        } else if (billsList.isNullOrEmpty()) {
            State.ZERO
        } else {
            State.NULL
        }
    }

    override fun getSegmentTrackingName() = "bills"

    // Renders without animation (animate = false) because this is the initial draw for the state.
    override fun renderZeroState() {
        cardName = "BillsZeroStateCard"
        currentCardState = State.ZERO
        netAmountView.visibility = View.GONE
        setupListState(false)
        context?.run { mercuryLog(this, Event("ThisMonthBillsListCardViewedZeroState")) }
    }

    // Hides both the amount and the add-provider action, leaving only the subtitle and
    // rootActionNull.
    override fun renderNullState() {
        cardName = "BillsNullStateCard"
        currentCardState = State.NULL
        netAmountView.visibility = View.GONE
        primaryAction.visibility = View.GONE
        setupListState(false)
        context?.run { mercuryLog(this, Event("ThisMonthBillsListCardViewedNullState")) }
    }

    // Hides the subtitle and action so that only the due amount and the list show.
    override fun renderDataState() {
        cardName = "BillsDataStateCard"
        currentCardState = State.DATA
        subtitleView.visibility = View.GONE
        primaryAction.visibility = View.GONE
        setupListState(false)
        context?.run { mercuryLog(this, Event("ThisMonthBillsListCardViewed")) }
    }

    // Clears the header for every state, shows rootAction even for ZERO and NULL, and points the
    // switch button back to setupListState, which then animates by default.
    private fun setupCalendarState() {
        uiObjectDetail = "calendar"
        netAmountView.visibility = View.GONE
        switchStateIcon.setBackgroundResource(R.drawable.ic_bills_list)
        switchStateButton.setOnClickListener { setupListState() }
        primaryAction.visibility = View.GONE
        subtitleView.visibility = View.GONE
        rootAction.visibility = View.VISIBLE
        rootActionNull.visibility = View.GONE

        context?.run {
            mercuryLog(this, Event("ThisMonthBillsCalendarCardViewed"))
            BeaconingManager.filterEvent(
                    this,
                    "Features.ThisMonthCards.Cards.tapBill",
                    mutableMapOf(
                            Pair("ui_object_detail", "go_forward|$uiObjectDetail"),
                            Pair("screen_object_state", getSegmentCardState()))
            )
        }
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_up_bills, R.anim.fragment_fade_exit_bills)
            // replace keeps a single child in contentView, dropping the list fragment.
            replace(R.id.contentView, BillsCalendarFragment.newInstance(currentCardState))
            commit()
        }
    }

    // animate defaults to true for switches from the calendar; the render methods pass false.
    private fun setupListState(animate: Boolean = true) {
        uiObjectDetail = "card"
        when (currentCardState) {
            State.DATA -> {
                // Null amounts count as 0 and a null list gives 0.0; e.g. 12.50, null, 30.00 sums
                // to 42.50, formatted with cents into the due-amount string.
                val dueBalance: Double = upcomingBills?.sumOf {
                    it.displayAmount ?: 0.0
                } ?: 0.0
                netAmountView.visibility = View.VISIBLE
                // If the fragment has no activity, the text is set to null.
                netAmountView.text = this.activity?.getString(R.string.mint_overview_bills_due_amount)?.let {
                    String.format(it, MintFormatUtils.formatCurrencyWithCents(dueBalance))
                }
                if (animate) {
                    val anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
                    netAmountView.startAnimation(anim)
                }
                rootAction.visibility = View.VISIBLE
                rootActionNull.visibility = View.GONE
            }
            State.ZERO -> {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = this.activity?.getString(R.string.mint_overview_bills_zero_subtitle)
                primaryAction.visibility = View.VISIBLE
                primaryAction.text = getString(R.string.mintBills_zero_primary_action)
                // Logs the add-provider events, sends the fi_search page event, then opens the
                // add-connection widget tagged with the current card name.
                primaryAction?.setOnClickListener {
                    context?.let {
                        mercuryLog(it, Event("ThisMonthBillsCardAddProvider"))
                        BeaconingManager.filterEvent(
                                it,
                                "Features.ThisMonthCards.Cards.tapBill",
                                mutableMapOf(
                                    Pair("ui_object_detail", "go_forward|$uiObjectDetail"),
                                    Pair("screen_object_state", getSegmentCardState()))
                        )
                    }
                    Segment.getInstance().sendPageEvent(activity, "fi_search", "this_month")
                    IDXWidgetRouter.launchAddConnectionIdxWidget(this.activity, getMixpanelCardName(), "this_month")
                }
                if (animate) {
                    val anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
                    subtitleView.startAnimation(anim)
                    primaryAction.startAnimation(anim)
                }
                // Zero state offers only the primary action; both root tap targets are hidden.
                rootAction.visibility = View.GONE
                rootActionNull.visibility = View.GONE
            }
            State.NULL -> {
                subtitleView.visibility = View.VISIBLE
                subtitleView.text = this.activity?.getString(R.string.mint_overview_bills_null_subtitle)
                if (animate) {
                    val anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
                    subtitleView.startAnimation(anim)
                }
                rootAction.visibility = View.GONE
                // Null state uses the alternate root target instead of rootAction.
                rootActionNull.visibility = View.VISIBLE
            }
            else -> {}
        }
        // After the header is set, the switch button leads to the calendar view.
        switchStateIcon.setBackgroundResource(R.drawable.ic_bills_calendar)
        switchStateButton.setOnClickListener { setupCalendarState() }
        childFragmentManager.beginTransaction().apply {
            if (animate) {
                // The slide animation is applied only on user-driven switches.
                setCustomAnimations(R.anim.slide_in_up_bills, R.anim.fragment_fade_exit_bills)
            }
            replace(R.id.contentView, UpcomingBillsFragment.newInstance(currentCardState))
            commit()
        }
    }

    // Shared by both root targets and by list clicks from the child fragment; does nothing while
    // detached. Logs, beacons, opens BillsActivity and then shows the survey.
    private fun onRootCardClicked() {
        activity?.run {
            mercuryLog(this, Event("ThisMonthBillsCardEngaged"))
            BeaconingManager.filterEvent(
                    this,
                    "Features.ThisMonthCards.Cards.tapBill",
                    mutableMapOf(
                        Pair("ui_object_detail", "go_forward|$uiObjectDetail"),
                        Pair("screen_object_state", getSegmentCardState()))
            )
            this@BillsFragment.startActivity(BillsActivity.getCreationIntent(this, "this_month", "this_month", "bills"))
            Survey.getInstance().show(this)
        }
    }

    override fun onDestroyView() {
        // Guarded because the view model exists only when the delegate supports 100002.
        if (::newBillsCarouselViewModel.isInitialized) {
            newBillsCarouselViewModel.billsListLiveData.removeObservers(viewLifecycleOwner)
            newBillsCarouselViewModel.creditUtlizationLiveData.removeObservers(viewLifecycleOwner)
            newBillsCarouselViewModel.upcomingBillsLiveData.removeObservers(viewLifecycleOwner)
            newBillsCarouselViewModel.currentMonthPostion.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
    }

    // Empty until a render method has run.
    override fun getMixpanelCardName(): String = cardName

    // List clicks in the child fragment behave exactly like a tap on the card.
    override fun onBillListClicked(view: View) {
        onRootCardClicked()
    }
}
