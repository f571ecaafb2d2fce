/*
 * Shows one month of a bills calendar as a grid of day cells and reports taps on a day to the
 * parent fragment. It takes a BillsCarouselViewModel from the grandparent fragment, so every month
 * page under that fragment shares one instance. It reads the month position from the fragment
 * arguments, or uses today's position when there are none. It then observes the bills list and the
 * month position, and each change rebuilds or updates the GridAdapter. Card state 0 shows fixed
 * placeholder markers in the real current month; any other state marks the due dates of bills in
 * the "Due" section.
 */
package com.intuit.bpFlow.bills.calendar.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.bpFlow.R
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModelFactory
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedList

class BillsCalanderGridFragment : Fragment() {

	private var gridAdapter: GridAdapter? = null
	private lateinit var billsCarouselViewModel: BillsCarouselViewModel
	private var billsList: List<BillViewModel>? = null

	private var currentMonthPostion = -1

	companion object {
		val CARD_STATE = "Card State"
		val POSITION = "position"

		/**
		 * Stores the card state and month position in the arguments, and onViewCreated and
		 * configureGridAdapter read them back from there.
		 */
		fun newInstance(cardState: Int, position: Int): BillsCalanderGridFragment {
			val fragment = BillsCalanderGridFragment()

			val args = Bundle()
			args.putInt(CARD_STATE, cardState)
			args.putInt(POSITION, position)
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.overview_bills_calandar_grid, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val fragment = parentFragment?.parentFragment as Fragment

		// Scoping to the grandparent, not this page, is what lets the sibling month pages see the
		// same LiveData.
		billsCarouselViewModel = ViewModelProviders.of(fragment, BillsCarouselViewModelFactory(
				requireActivity().application,
				BillsViewModelService.getInstance(context)
		)).get(BillsCarouselViewModel::class.java)

		currentMonthPostion = if (arguments != null) {
			arguments!!.getInt(POSITION)
		} else {
			billsCarouselViewModel.getTodayPosition()
		}

		// In the zero state the grid is built at once with placeholder markers, without waiting
		// for bills.
		if (arguments?.getSerializable(CARD_STATE) == 0) {
			configureGridAdapter()
		}

		billsCarouselViewModel.billsListLiveData.observe(viewLifecycleOwner, Observer{
			billsList = it
			// The adapter's bill markers are fixed when it is built, so it is dropped here to
			// force a new one with the new bills.
			gridAdapter = null
			configureGridAdapter()
		})

		billsCarouselViewModel.currentMonthPostion.observe(viewLifecycleOwner, Observer{
			// A null emission keeps the position already in use.
			currentMonthPostion = it ?: currentMonthPostion
			configureGridAdapter()
		})
	}

	/**
	 * The first call builds the adapter with its bill markers, and so does the first call after
	 * bills arrive. Other calls replace only dates and currentMonth.
	 */
	private fun configureGridAdapter() {
		val currentMonth = billsCarouselViewModel.getCurrentMonth(currentMonthPostion)
		val cardState = arguments?.getInt(CARD_STATE) ?: 0
		val dates = billsCarouselViewModel.getDates(currentMonthPostion)
		if (gridAdapter == null) {
			// Markers come from the bills only when the card state is not 0; the adapter keeps
			// this map for its whole life.
			gridAdapter = GridAdapter(context!!, dates, currentMonth, if (cardState == 0) getZeroStateDates() else getDatesWithBills(billsList))
			view!!.findViewById<GridView?>(R.id.gridView)?.adapter = gridAdapter

			val gridView = view!!.findViewById<GridView?>(R.id.gridView)
			if (gridView != null) {
				// Each item is one of the adapter's Calendar dates, and it is passed to the
				// parent, which must implement DateSelectionDelegate.
				InstrumentationCallbacks.setOnItemClickListenerCalled(gridView, AdapterView.OnItemClickListener { _, _, position, _ ->
					val calendar = gridAdapter?.getItem(position) as Calendar
					(parentFragment as DateSelectionDelegate?)?.onDateSelected(calendar)
				})
			}
		} else {
			// Reusing the adapter keeps its markers and swaps only the dates and the month shown.
			gridAdapter!!.dates = dates
			gridAdapter!!.currentMonth = currentMonth
			gridAdapter!!.notifyDataSetChanged()
		}
	}

	private fun getZeroStateDates() : HashMap<Date, List<Int>> {
		val datesWithBillsMap = HashMap<Date, List<Int>>()
		val colors = ArrayList<Int>()
		// All placeholder dates share this one-colour list.
		colors.add(R.color.spindle)
		addZeroStateDate(datesWithBillsMap, 4, colors)
		addZeroStateDate(datesWithBillsMap, 10, colors)
		addZeroStateDate(datesWithBillsMap, 11, colors)
		addZeroStateDate(datesWithBillsMap, 25, colors)
		addZeroStateDate(datesWithBillsMap, 25, colors)
		addZeroStateDate(datesWithBillsMap, 31, colors)
		return datesWithBillsMap
	}

	/**
	 * Days past the current month's length are skipped, so day 31 adds nothing in a 30-day month.
	 * A repeated day writes the same key again, so the map keeps one entry per day.
	 */
	private fun addZeroStateDate(datesWithBillsMap: MutableMap<Date, List<Int>>, day: Int, colors: ArrayList<Int>) {
		val calendar = Calendar.getInstance()
		if (day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
			calendar.set(Calendar.DAY_OF_MONTH, day)
			// Zeroing the time makes the key midnight of that day, and the adapter matches keys by
			// exact Date equality.
			calendar.set(Calendar.HOUR_OF_DAY, 0)
			calendar.set(Calendar.MINUTE, 0)
			calendar.set(Calendar.SECOND, 0)
			calendar.set(Calendar.MILLISECOND, 0)
			datesWithBillsMap[calendar.time] = colors
		}
	}

	private fun getDatesWithBills(billsViewModel: List<BillViewModel>?): Map<Date, List<Int>> {
		val datesWithBillsMap = HashMap<Date, MutableList<Int>>()
		if (billsViewModel != null) {
			for (bill in billsViewModel) {
				// Bills without a display date, or outside the "Due" section, get no marker.
				val dueDate = bill.displayDate ?: continue

				if ("Due" != bill.section) continue

				// Colours are appended in list order, and the adapter uses only the first one. For
				// example, two due bills on one date give [first, second], and the cell takes the
				// first bill's status.
				var datesWithBills: MutableList<Int>? = datesWithBillsMap[dueDate]
				if (datesWithBills == null) {
					datesWithBills = LinkedList()
					datesWithBillsMap[dueDate] = datesWithBills
				}
				datesWithBills.add(bill.statusColor!!)
			}
		}
		return datesWithBillsMap
	}
}
