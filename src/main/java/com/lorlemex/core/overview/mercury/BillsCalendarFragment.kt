/*
 * Shows a bills calendar card whose month index and bill list come from a BillsCarouselViewModel
 * shared through the parent fragment. onViewCreated reads the card state from the arguments, fills
 * the weekday header and redraws the grid each time the bills LiveData emits. drawGrid wires the
 * month arrows and swaps in a BillsCalenderGridFragment for the current month position. The arrows
 * shift that position and write it back to the view model, so the next redraw starts from it.
 * Picking a date replaces the calendar with up to three bills for that day, and the close icon
 * restores the calendar.
 */
package com.lorlemex.core.overview.mercury

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.bpFlow.bills.calendar.mercury.BillsCalenderGridFragment
import com.intuit.bpFlow.bills.upcomingBills.UpcomingBillsAdapterMercury
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModelFactory
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.core.R
import com.lorlemex.reports.Event
import com.lorlemex.survey.Survey
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@Suppress("DEPRECATION")
class BillsCalendarFragment : Fragment(), View.OnClickListener, DateSelectionDelegate,
    UpcomingBillsAdapterMercury.ItemClickListener {

    /**
     * Month index passed to getCurrentMonthCalendar and to the grid fragment; it is -1 only until
     * onViewCreated loads getTodayPosition.
     */
    var position = -1
    /**
     * A fixed US locale keeps month names in English whatever the device locale; the label gets
     * the full month name and a four-digit year.
     */
    private val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
    private val dayMonthFormat = SimpleDateFormat("MMMM d", Locale.US)
    private lateinit var newBillsCarouselViewModel: BillsCarouselViewModel
    /**
     * Last list emitted by billsListLiveData, or null before the first emission; onDateSelected
     * then finds no bills and returns early.
     */
    private var billsList: List<BillViewModel>? = null
    /**
     * Sent in beacon events as "card_state:<value>": "null" for the ZERO and NULL states,
     * "user_data" for DATA.
     */
    private var cardState:String="null"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.overview_bills_calendar_view_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seven one-letter labels in Sunday-first order; the adapter shows them in list order.
        val daysOfWeek = listOf("S", "M", "T", "W", "T", "F", "S")
        val daysOfWeekArray = requireView().findViewById<GridView>(R.id.billsCalanderWeekdayView)
        val billsListAdapter = WeekDaysAdapter(daysOfWeek)
        daysOfWeekArray.adapter = billsListAdapter

        // Scoping to the parent fragment makes sibling fragments share this instance and its month
        // position; requireParentFragment throws if this fragment is not nested in another.
        this.newBillsCarouselViewModel =
            ViewModelProviders.of(
                requireParentFragment(), BillsCarouselViewModelFactory(
                    requireActivity().application,
                    BillsViewModelService.getInstance(context)
                )
            ).get(BillsCarouselViewModel::class.java)

        position = newBillsCarouselViewModel.getTodayPosition()

        // Casting to a non-null type throws if the arguments or the STATE entry are missing, so
        // the fragment must be built through newInstance.
        val currentState = arguments?.getSerializable(STATE) as CardStateFragment.State
        // Only the ZERO state is drawn before any data arrives; NULL and DATA wait for the first
        // LiveData emission.
        if (currentState == CardStateFragment.State.ZERO) {
            drawGrid(CardStateFragment.State.ZERO)
        }

        newBillsCarouselViewModel.billsListLiveData.observe(
            viewLifecycleOwner, Observer {
                billsList = it
                // currentState is fixed from the arguments, so every emission redraws the same
                // state; only billsList changes between emissions.
                when (currentState) {
                    CardStateFragment.State.ZERO -> {
                        cardState="null"
                        drawGrid(CardStateFragment.State.ZERO)
                    }
                    CardStateFragment.State.NULL -> {
                        cardState="null"
                        drawGrid(CardStateFragment.State.NULL)
                    }
                    CardStateFragment.State.DATA -> {
                        cardState="user_data"
                        drawGrid(CardStateFragment.State.DATA)
                    }
                    else -> {
                    }
                }
            })
    }

    /**
     * In ZERO the arrows get no listener, so the month cannot change; any other state tags both
     * arrows with the state and makes this fragment the click handler for the arrows and the close
     * icon.
     */
    private fun drawGrid(currentState: CardStateFragment.State) {
        when(currentState){
            CardStateFragment.State.ZERO->{
                requireView().findViewById<ConstraintLayout>(R.id.billsCalandarChangeMonthContainerVIew).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(null)
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(null)
            }
            else->{
                requireView().findViewById<ConstraintLayout>(R.id.billsCalandarChangeMonthContainerVIew).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon).tag = currentState
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon).tag = currentState
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(
                    this
                )
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(
                    this
                )

                requireView().findViewById<ImageView>(R.id.upcomingBillsCloseIcon).setOnClickListener(this)

            }
        }
        // Maps the state to the integer the grid fragment takes: ZERO to 0, NULL to 1 and any
        // other state to 2.
        val state : Int = when (currentState){
            CardStateFragment.State.ZERO -> {
                0
            }
            CardStateFragment.State.NULL -> {
                1
            }
            else ->{
                2
            }
        }
        // Prefers the shared month position so that a redraw after a new emission keeps the month
        // the user moved to; falls back to the local value when the LiveData holds null.
        position = newBillsCarouselViewModel.currentMonthPostion.value ?: position

        val calendarFragment = BillsCalenderGridFragment.newInstance(state, position)
        // replace keeps a single grid child. commitAllowingStateLoss avoids an exception when the
        // commit comes after state is saved, but such a transaction may be lost if the fragment is
        // restored.
        childFragmentManager.beginTransaction()
            .replace(R.id.billsCalendarView, calendarFragment)
            .commitAllowingStateLoss()


        requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text =
            monthYearFormat.format(
                newBillsCarouselViewModel.getCurrentMonthCalendar(
                    position
                ).time
            )

    }

    /**
     * Clicks are told apart by comparing the view with the looked-up arrow and close views. For
     * example, the previous arrow turns position 5 into 4 and the label shows
     * getCurrentMonthCalendar(4). The view model then stores 4, so the next drawGrid uses it.
     */
    override fun onClick(v: View?) {
            if (v == requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)) {
                position--
                requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text =
                    monthYearFormat.format(
                        newBillsCarouselViewModel.getCurrentMonthCalendar(
                            position
                        ).time
                    )

                newBillsCarouselViewModel.currentMonthPostion.value = position
            } else if (v == requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)) {
                position++
                requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text =
                    monthYearFormat.format(
                        newBillsCarouselViewModel.getCurrentMonthCalendar(
                            position
                        ).time
                    )
                newBillsCarouselViewModel.currentMonthPostion.value = position
            } else if (v == requireView().findViewById<ImageView>(R.id.upcomingBillsCloseIcon)) {
                (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapterMercury).clear()
                // Hiding the list and close icon and showing calendarContainer undoes the layout
                // swap made in onDateSelected; the arrow visibility and listeners removed there
                // are restored below, and the label goes back to month and year.
                requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.upcomingBillsCloseIcon).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.calendarContainer).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text =
                    monthYearFormat.format(
                        newBillsCarouselViewModel.getCurrentMonthCalendar(
                            position
                        ).time
                    )
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)
                    ?.setOnClickListener(this)
                requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)
                    ?.setOnClickListener(this)
            }
    }

    override fun onDateSelected(selectedDate: Calendar?) {
        if (selectedDate == null) return
        // Comparing yyyyMMdd strings matches bills by calendar day and ignores time of day. Bills
        // with a null displayDate never match. At most MAX_BILL_NUMBER bills are kept, so a day
        // with five bills shows the first three in list order.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val selectedDateString = dateFormat.format(selectedDate.time)
        val upcomingBills = billsList?.filter {
            it.displayDate?.let {
                dateFormat.format(it) == selectedDateString
            } ?: false
        }?.take(MAX_BILL_NUMBER)
        // A day with no bills leaves the screen unchanged and logs nothing.
        if (upcomingBills.isNullOrEmpty()) {
            return
        } else {

            // The layout manager and adapter are created once, on the first date that has bills,
            // and reused afterwards; the close action clears the adapter instead of dropping it.
            if (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter == null) {
                requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter =
                    UpcomingBillsAdapterMercury(requireActivity() as Activity, false, "", this)
            }
            (requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).adapter as UpcomingBillsAdapterMercury).addBills(
                upcomingBills
            )
            requireView().findViewById<RecyclerView>(R.id.upcomingBillsListView).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.upcomingBillsCloseIcon).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.calendarContainer).visibility =
                View.GONE
            // While the list is shown, the header shows the month name and day of the selected
            // date instead of month and year.
            requireView().findViewById<TextView>(R.id.billsCalendarMonthView).text =
                dayMonthFormat.format(selectedDate.time)
            requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.visibility =
                View.GONE
            // Removing the arrow listeners stops the month from changing while the day list covers
            // the calendar.
            requireView().findViewById<ImageView>(R.id.billsCalendarPrevMonthIcon)?.setOnClickListener(null)
            requireView().findViewById<ImageView>(R.id.billsCalendarNextMonthIcon)?.setOnClickListener(null)

            context?.let {
                it.mercuryLog(Event("ThisMonthBillsCalendarDateEngaged"))
                BeaconingManager.filterEvent(
                    it,
                    "Features.ThisMonthCards.Cards.tapBill",
                    mutableMapOf("ui_object_detail" to "go_forward|calendar",
                        "screen_object_state" to "card_state:$cardState")
                )
            }
            // Date selection also marks an item as clicked in the shared view model, as the two
            // list tap handlers below do.
            newBillsCarouselViewModel.setItemClicked()
        }
    }

    /**
     * Marks the click, logs the report event and the beacon, opens the bill details screen and
     * then asks Survey to show; each step that uses context or activity is skipped while the
     * fragment is detached.
     */
    override fun onItemClick(billName: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
        context?.let {
            it.mercuryLog(Event("ThisMonthBillsCalendarDetailItemEngaged"))
            BeaconingManager.filterEvent(
                it,
                "Features.ThisMonthCards.Cards.tapBill",
                mutableMapOf("ui_object_detail" to "go_forward|calendar",
                    "screen_object_state" to "card_state:$cardState")
            )
        }
        activity?.startActivity(
            BillDetailsActivityV2.getCreationIntent(
                activity,
                billName,
                screenName
            )
        )
        Survey.getInstance().show(activity)
    }

    /**
     * A CTA tap sends only the beacon: no report event and no navigation.
     */
    override fun onCTAClick(billName: String?, screenName: String?) {
        newBillsCarouselViewModel.setItemClicked()
        context?.let {
            BeaconingManager.filterEvent(
                it,
                "Features.ThisMonthCards.Cards.tapBill",
                mutableMapOf("ui_object_detail" to "go_forward|calendar",
                    "screen_object_state" to "card_state:$cardState")
            )
        }
    }


    /**
     * Inflated rows are cast straight to TextView, so the item layout's root must be a TextView;
     * recycled rows reuse the holder kept in their tag.
     */
    private inner class WeekDaysAdapter(items: List<String>) :
        ArrayAdapter<String>(requireActivity(), R.layout.bills_calander_weekday_view_mercury, items) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view: View
            val holder: WeekDayItemViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context)
                    .inflate(
                        R.layout.bills_calander_weekday_view_mercury,
                        parent,
                        false
                    )
                holder = WeekDayItemViewHolder()
                holder.calenderDayTv = view as TextView
            } else {
                view = convertView
                // The tag is always set by the branch above before the view is returned, so a
                // recycled view always carries a holder.
                holder = view.tag as WeekDayItemViewHolder
            }
            holder.calenderDayTv?.text = getItem(position)
            view.tag=holder
            return view
        }

        internal inner class WeekDayItemViewHolder {
            var calenderDayTv: TextView? = null
        }
    }

    companion object {
        /**
         * Caps how many bills a selected day lists.
         */
        const val MAX_BILL_NUMBER = 3
        val STATE = "state"

        /**
         * Stores the state under STATE, which onViewCreated needs when it reads its arguments.
         */
        fun newInstance(currentState: CardStateFragment.State): BillsCalendarFragment {
            val fragment = BillsCalendarFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(STATE, currentState)
            }
            return fragment
        }
    }


}
