/*
 * Shows up to three upcoming bills on an overview card, choosing between a bill list, an
 * empty-state icon and a set of fixed sample rows according to the card state passed in its
 * arguments. The fragment shares a BillsCarouselViewModel scoped to its parent fragment, and each
 * emission of upcoming bills is stored and re-rendered through checkStateAndUpdateUi, which also
 * runs once right after the view is created. Taps on a bill row, its call-to-action or the whole
 * card send a tracking event carrying the current cardState. Card taps are also forwarded to
 * whichever parent fragment or activity implements UpcommingBillsViewInterface.
 */
package com.lorlemex.core.overview.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.upcomingBills.UpcomingBillsAdapterMercury
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModelFactory
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.survey.Survey
import kotlinx.android.synthetic.main.overview_upcoming_bills_list_view_mercury.*
import kotlinx.android.synthetic.main.overview_upcoming_bills_zero_list_item_mercury.view.*

class UpcomingBillsFragment : Fragment(), UpcomingBillsAdapterMercury.ItemClickListener {
    companion object {
        /**
         * Caps the rendered bills: with five bills from the view model, take(3) keeps the first
         * three.
         */
        const val MAX_BILL_NUMBER = 3

        /**
         * Argument key under which newInstance stores the serializable card state that
         * checkStateAndUpdateUi reads back.
         */
        const val STATE = "state"

        /**
         * The state is fixed for the fragment's lifetime through its arguments bundle; only the
         * bill data changes later.
         */
        fun newInstance(state: CardStateFragment.State) =
                UpcomingBillsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(STATE, state)
                    }
                }
    }

    // Implemented by the parent fragment or the host activity to receive whole-card taps from
    // onCardClicked.
    interface UpcommingBillsViewInterface {
        fun onBillListClicked(view: View);
    }

    // Null when neither the parent fragment nor the activity implements the interface; card taps
    // are then only tracked.
    private var upcommingBillsViewInterface: UpcommingBillsViewInterface? = null

    private lateinit var newBillsCarouselViewModel: BillsCarouselViewModel

    // Latest list delivered by the view model; it is null until the first emission, so an early
    // renderDataState draws nothing.
    private var upcomingBills: List<BillViewModel>? = null

    // Value inserted after "card_state:" in every tracking event; only the DATA state sets it to
    // user_data.
    private var cardState: String = "null"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.overview_upcoming_bills_list_view_mercury, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireParentFragment throws if this fragment is not nested in another fragment, so it
        // must be added as a child fragment.
        val parentFragment = requireParentFragment()
        upcommingBillsViewInterface = (parentFragment as? UpcommingBillsViewInterface) ?: (activity as? UpcommingBillsViewInterface)

        // Scoping the view model to the parent fragment rather than to this fragment lets other
        // fragments under the same parent get the same instance and its data.
        newBillsCarouselViewModel = ViewModelProviders.of(parentFragment, BillsCarouselViewModelFactory(App.getInstance(), BillsViewModelService.getInstance(context))).get(BillsCarouselViewModel::class.java)

        // Tied to viewLifecycleOwner so the observer stops when the view is destroyed, and the
        // render methods never look up views that no longer exist.
        newBillsCarouselViewModel.upcomingBillsLiveData.observe(viewLifecycleOwner, Observer {
            upcomingBills = it
            checkStateAndUpdateUi()
        })

        // Renders immediately so the NULL and ZERO states appear without waiting for data; in the
        // DATA state this draws only if a list is already stored.
        checkStateAndUpdateUi()

        InstrumentationCallbacks.setOnClickListenerCalled(upcomingBillsContainer, View.OnClickListener { onCardClicked(it) })
    }

    private fun checkStateAndUpdateUi() {
        // A missing argument falls to the null branch and renders like NULL, with renderNullState
        // setting cardState itself.
        when (arguments?.getSerializable(STATE)) {
            CardStateFragment.State.DATA -> {
                cardState = "user_data"
                renderDataState()
            }
            CardStateFragment.State.NULL -> {
                cardState = "null"
                renderNullState()
            }
            CardStateFragment.State.ZERO -> {
                cardState = "null"
                renderZeroState()
            }
            null -> renderNullState()
        }
    }

    fun renderDataState() {
        // An empty or null list leaves the views unchanged, so whatever was shown before stays
        // visible.
        upcomingBills?.take(MAX_BILL_NUMBER)?.let{
            if (it.isNotEmpty()) {
                upcomingBillsNoBillIcon.visibility = View.GONE
                // Later emissions reuse the existing adapter. The first time, the code clears any
                // child views, attaches a vertical layout manager and creates the adapter before
                // adding bills.
                if(upcomingBillsListView.adapter != null){
                    (upcomingBillsListView.adapter as UpcomingBillsAdapterMercury).addBills(it)
                }else {
                    upcomingBillsListView.removeAllViews()
                    upcomingBillsListView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                    upcomingBillsListView.adapter = UpcomingBillsAdapterMercury(requireActivity(), true, getScreenName() ,this)
                    (upcomingBillsListView.adapter as UpcomingBillsAdapterMercury).addBills(it)
                }
                upcomingBillsListView.visibility = View.VISIBLE
                // Clears the sample rows that an earlier ZERO rendering may have added.
                zeroListView.removeAllViews()
                zeroListView.visibility = View.GONE
            }
        }
    }

    fun renderNullState() {
        cardState = "null"
        upcomingBillsNoBillIcon.visibility = View.VISIBLE
        // The cast assumes the only adapter ever set is the one created in renderDataState.
        if (upcomingBillsListView.adapter != null) {
            (upcomingBillsListView.adapter as UpcomingBillsAdapterMercury).clear()
        }
        upcomingBillsListView.visibility = View.GONE
        zeroListView.removeAllViews()
        zeroListView.visibility = View.GONE
    }

    fun renderZeroState() {
        upcomingBillsNoBillIcon.visibility = View.GONE
        if(upcomingBillsListView.adapter != null){
            (upcomingBillsListView.adapter as UpcomingBillsAdapterMercury).clear()
        }
        upcomingBillsListView.visibility = View.GONE
        zeroListView.removeAllViews()
        // Fixed sample rows fill the card when there are no bills; removeAllViews runs first, so
        // repeated calls never stack duplicate rows.
        zeroListView.addView(setZeroStateView("Wed", "23", "$20.76", "Rent", "On autopay"))
        zeroListView.addView(setZeroStateView("Thu", "24", "$14.34", "Rideshare", "Transportation"))
        // Passing true hides the divider under the last row.
        zeroListView.addView(setZeroStateView("Fri", "25", "$113.24", "Grocery", "Groceries", true))
        zeroListView.visibility = View.VISIBLE
    }

    private fun setZeroStateView(weekDay: String, day: String, amount: String, billName: String, status: String, lastView: Boolean = false): View {
        // Inflated with a null parent, so the item layout's root layout params are not applied
        // before addView.
        val view = layoutInflater.inflate(R.layout.overview_upcoming_bills_zero_list_item_mercury, null)
        view.upcomingBillsDayView.text = day
        // The weekday label goes into the view named for the month.
        view.upcomingBillsMonthView.text = weekDay
        view.upcomingBillsAmountView.text = amount
        view.upcomingBillsNameView.text = billName
        view.upcomingBillStatusView.text = status
        if (lastView) view.divider.visibility = View.GONE
        return view
    }

    // Marks the click on the view model before logging, then opens bill details for the tapped id
    // and asks Survey to show on the activity.
    override fun onItemClick(billId: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
        context?.let {
            mercuryLog(it, Event("ThisMonthBillsListItemEngaged"))
            BeaconingManager.filterEvent(it,"Features.ThisMonthCards.Cards.tapBill",
                    mutableMapOf(
                            "ui_object_detail" to "go_forward|card",
                            "screen_object_state" to "card_state:$cardState")
            )
        }
        requireActivity().startActivity(BillDetailsActivityV2.getCreationIntent(activity, billId, screenName))
        Survey.getInstance().show(activity)
    }

    // Unlike onItemClick, this only tracks the tap and marks the view model; it starts no
    // activity.
    override fun onCTAClick(billId: String?, screenName: String?) {
        context?.let {
            BeaconingManager.filterEvent(it, "Features.ThisMonthCards.Cards.tapBill",
                    mutableMapOf("ui_object_detail" to "go_forward|card",
                            "screen_object_state" to "card_state:$cardState"))
        }
        newBillsCarouselViewModel.setItemClicked()
    }

    private fun getScreenName(): String  = "Bills/UpcomingBillsCard"

    // Set as the click listener on upcomingBillsContainer in onViewCreated.
    fun onCardClicked (v : View) {
        context?.let {
            BeaconingManager.filterEvent(it, "Features.ThisMonthCards.Cards.tapBill",
                    mutableMapOf("ui_object_detail" to "go_forward|card",
                            "screen_object_state" to "card_state:$cardState"))
        }
        upcommingBillsViewInterface?.onBillListClicked(v)
    }
}
