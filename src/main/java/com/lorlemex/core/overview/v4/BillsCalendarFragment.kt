/*
 * Shows a month calendar of bills, with a weekday header row, previous and next month arrows, and
 * a child grid fragment for the chosen month. A carousel view model scoped to the parent fragment
 * supplies today's month position, the bill list and the remembered month, and receives month
 * changes and item-click notices back. onViewCreated reads the card State from the arguments and
 * redraws the grid whenever the bill list emits. Picking a date swaps the grid for a short list of
 * that day's due bills, and the close icon swaps it back. The month arrows are unhooked while that
 * list is showing.
 */
package com.lorlemex.core.overview.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.bpFlow.bills.calendar.v4.BillsCalanderGridFragment
import com.intuit.bpFlow.bills.upcomingBills.UpcomingBillsAdapter
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModelFactory
import com.lorlemex.core.R
import com.lorlemex.core.overview.v4.CardStateFragment.State
import com.lorlemex.survey.Survey
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BillsCalendarFragment : Fragment(), View.OnClickListener, DateSelectionDelegate, UpcomingBillsAdapter.ItemClickListener{

    /**
     * Set in onViewCreated; every method that touches it runs after that.
     */
    private lateinit var  newBillsCarouselViewModel:BillsCarouselViewModel
    /**
     * Latest emission from the view model; stays null until the first one, so date taps before
     * then find no bills.
     */
    private var billsList: List<BillViewModel>? = null
    /**
     * Header text, such as the full English month name followed by a four-digit year, fixed to
     * Locale.US.
     */
    private val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
    /**
     * Month index understood by the view model; -1 until onViewCreated loads today's position.
     */
    var position = -1

    companion object {
        val STATE = "state"
        /**
         * Wraps the State in a Bundle so it survives fragment re-creation.
         */
        fun newInstance(currentState: State): BillsCalendarFragment {
            val fragment = BillsCalendarFragment()
            val bundle = Bundle()
            bundle.putSerializable(STATE, currentState)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overview_bills_calendar_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<GridView>(R.id.billsCalanderWeekdayView).adapter = WeekDaysAdapter(listOf("S", "M", "T", "W", "T", "F", "S"))
        // Scoping to requireParentFragment gives this fragment the same view model instance as its
        // parent and any siblings scoped to it, so month and click state are shared.
        newBillsCarouselViewModel = ViewModelProviders.of(requireParentFragment(), BillsCarouselViewModelFactory(requireActivity().application, BillsViewModelService.getInstance(context))).get(
            BillsCarouselViewModel::class.java)
        position = newBillsCarouselViewModel.getTodayPosition()
        // The non-null cast throws if the arguments hold no State under this key.
        val currentState = arguments?.getSerializable(UpcomingBillsFragment.STATE) as State
        // ZERO needs no bill data, so it is drawn at once instead of waiting for the first
        // emission.
        if(currentState==State.ZERO){
            drawGrid(State.ZERO)
        }
        // Each emission stores the list for onDateSelected and rebuilds the grid for the fixed
        // starting State; other State values draw nothing.
        newBillsCarouselViewModel.billsListLiveData.observe(viewLifecycleOwner, Observer {
            billsList = it
            when(currentState) {
                State.ZERO -> {
                   drawGrid(State.ZERO)
                }
                State.NULL -> {
                    drawGrid(State.NULL)
                }
                State.DATA -> {
                    drawGrid(State.DATA)
                }
                else -> {}
            }
        })

    }

    /**
     * In ZERO the arrows lose their listeners, so the month cannot change. Other states get live
     * arrows only while the upcoming-bills panel is hidden, so the month cannot move behind the
     * open list.
     */
    private fun drawGrid(currentState: State){
        when(currentState) {
            State.ZERO -> {
                requireView().findViewById<ConstraintLayout>(R.id.billsCalandarChangeMonthContainerVIew).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.bottomDividerView).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(null)
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(null)
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.billsCalandarChangeMonthContainerVIew).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.bottomDividerView).visibility = View.VISIBLE
                // The State is stored in each arrow's tag; onClick here does not read it.
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon).tag = currentState
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon).tag = currentState
                if(requireView().findViewById<ConstraintLayout>(R.id.upcomingBillsView).visibility != View.VISIBLE) {
                    requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(this)
                    requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(this)
                }
                // The close icon is wired in every non-ZERO state, even while the panel is hidden.
                requireView().findViewById<ImageView>(R.id.upcomingBillsCloseIcon).setOnClickListener(this)
            }
        }
        // Keep the month already chosen in the view model, if any
        position = newBillsCarouselViewModel.currentMonthPostion.value?:position
        // Grid state code passed to the calendar grid: 0 = zero, 1 = null, 2 = data
        childFragmentManager.beginTransaction().replace(R.id.billsCalendarView, BillsCalanderGridFragment.newInstance(when(currentState) {
            State.ZERO -> 0
            State.NULL -> 1
            State.DATA -> 2
            else -> 1
        }, position)
, null).commitAllowingStateLoss()
        // Header is rendered from the same position handed to the grid, so both show the same
        // month.
        requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text = monthYearFormat.format(newBillsCarouselViewModel.getCurrentMonthCalendar(position).time)
    }

    /**
     * Adapter for the weekday letter row, recycling cells with the view-holder pattern.
     */
    private inner class WeekDaysAdapter(items: List<String>) : ArrayAdapter<String>(requireActivity(), R.layout.bills_calander_weekday_view, items) {
        inner class WeekDayItemViewHolder {
            var calanderDayTv: TextView? = null
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemView: View
            val viewHolder: WeekDayItemViewHolder

            if (convertView == null) {
                itemView = LayoutInflater.from(context).inflate(R.layout.bills_calander_weekday_view, parent, false)
                viewHolder = WeekDayItemViewHolder()
                // Requires the item layout's root to be a TextView, or this cast throws.
                viewHolder.calanderDayTv = itemView as TextView
            } else {
                itemView = convertView
                viewHolder = itemView.tag as WeekDayItemViewHolder
            }

            viewHolder.calanderDayTv!!.text = getItem(position)

            // The tag is written on every call, so a recycled convertView always carries a holder
            // for the else branch.
            itemView.tag = viewHolder

            return itemView
        }
    }

    /**
     * Arrows shift position by one month and write it to the view model, so the next drawGrid
     * restores it. For example, with today at 5 and two taps on next, currentMonthPostion holds 7.
     * Only the header is updated here; the grid fragment is not replaced.
     */
    override fun onClick(v: View?) {
        if(v==requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)) {
            position--
            requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text = monthYearFormat.format(newBillsCarouselViewModel.getCurrentMonthCalendar(position).time)
            newBillsCarouselViewModel.currentMonthPostion.value = position
        } else if(v==requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)) {
            position++
            requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text = monthYearFormat.format(newBillsCarouselViewModel.getCurrentMonthCalendar(position).time)
            newBillsCarouselViewModel.currentMonthPostion.value = position
        } else if(v==requireView().findViewById<ImageView>(R.id.upcomingBillsCloseIcon)){
            (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapter).clear()
            // Reverses onDateSelected: the list is emptied and hidden, and the grid and month
            // arrows come back.
            requireView().findViewById<ConstraintLayout>(R.id.upcomingBillsView).visibility =View.GONE
            requireView().findViewById<FrameLayout>(R.id.billsCalendarView).visibility =View.VISIBLE
            requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(this)
        }
    }

    /**
     * A null date does nothing. Otherwise up to three bills in section "Due" whose sortingDate
     * equals the chosen instant exactly are listed. An empty match leaves the screen unchanged.
     */
    override fun onDateSelected(selectedDate: Calendar?) {
        if(selectedDate==null){
            return
        }
        billsList?.filter { it.sortingDate==selectedDate.time && it.section == "Due" }?.take(3)?.let { billsList ->
            if(billsList.isNotEmpty()){
                // The layout manager, divider and adapter are created once, on the first non-empty
                // selection. Later calls reuse them, so divider decorations do not stack.
                if(requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter==null){
                    requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).context, DividerItemDecoration.VERTICAL).run {
                        setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bills_view_divider)!!)
                        requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).addItemDecoration(this)
                    }
                    requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter = UpcomingBillsAdapter(requireActivity(),false,"", this)
                }
                (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapter).addBills(billsList)

                // The list takes the grid's place, and the arrows are unhooked until the close
                // icon restores them.
                requireView().findViewById<ConstraintLayout>(R.id.upcomingBillsView).visibility =View.VISIBLE
                requireView().findViewById<FrameLayout>(R.id.billsCalendarView).visibility =View.GONE
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(null)
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(null)
                newBillsCarouselViewModel.setItemClicked()
            }
        }
    }

    /**
     * Tells the view model about the click, opens the bill details screen for the id, then asks
     * the survey to show on the same activity.
     */
    override fun onItemClick(id: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
        activity?.startActivity(
            BillDetailsActivityV2.getCreationIntent(
                activity, id,
                screenName
            )
        )
        Survey.getInstance().show(activity)
    }

    /**
     * A call-to-action tap only notifies the view model; no screen is opened here.
     */
    override fun onCTAClick(id: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
    }
}
