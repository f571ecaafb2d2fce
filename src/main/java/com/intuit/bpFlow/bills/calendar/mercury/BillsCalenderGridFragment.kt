/*
 * Shows one month of the bills calendar as a grid of day cells and reports a tapped day to the
 * parent fragment. It shares a BillsCarouselViewModel with its grandparent fragment and reads the
 * month and its dates for currentMonthPosition from it. It observes both the bill list and the
 * month position. A change in bills rebuilds the GridAdapter with a per-day color map, while a
 * change in month only swaps dates and month in the existing adapter.
 */
package com.intuit.bpFlow.bills.calendar.mercury

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.intuit.bpFlow.R
import com.intuit.bpFlow.bills.calendar.DateSelectionDelegate
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModel
import com.intuit.bpFlow.viewModel.bills.mercury.BillsCarouselViewModelFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale

class BillsCalenderGridFragment : Fragment() {

    /**
     * Null until first configured, and set back to null when bills change so that the next
     * configure builds an adapter with the new color map.
     */
    private var gridAdapter: GridAdapter? = null
    private var billsList: List<BillViewModel>? = null

    private lateinit var billsCarouselViewModel: BillsCarouselViewModel
    /**
     * Index of the shown month, as passed to the view model's getCurrentMonth and getDates; it is
     * -1 until onViewCreated sets it.
     */
    private var currentMonthPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.overview_bills_calandar_grid_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With the grandparent as owner, every grid fragment under it shares one view model
        // instance with that fragment.
        val billsCarouselFragment = (parentFragment?.parentFragment as ViewModelStoreOwner)
        val factory = BillsCarouselViewModelFactory(requireActivity().application, BillsViewModelService.getInstance(context))
        billsCarouselViewModel = ViewModelProvider(billsCarouselFragment, factory)[BillsCarouselViewModel::class.java]
        currentMonthPosition = arguments?.getInt("position") ?: billsCarouselViewModel.getTodayPosition()

        // For card state 0 the grid is built at once, before any bill list has arrived, so it
        // starts with no colored days.
        if (arguments?.getSerializable(CARD_STATE) == 0) {
            configureGridAdapter()
        }

        billsCarouselViewModel.billsListLiveData.observe(viewLifecycleOwner) {
            billsList = it
            // The adapter takes the bill map only in its constructor, so it must be rebuilt.
            gridAdapter = null
            configureGridAdapter()
        }

        billsCarouselViewModel.currentMonthPostion.observe(viewLifecycleOwner) {
            // A null position keeps the month already shown.
            currentMonthPosition = it ?: currentMonthPosition
            configureGridAdapter()
        }
    }

    private fun configureGridAdapter() {
        val month = billsCarouselViewModel.getCurrentMonth(currentMonthPosition)
        val dates = billsCarouselViewModel.getDates(currentMonthPosition)

        // The adapter is built on first use and again whenever bills arrive; other calls only swap dates and month and redraw.
        if (gridAdapter == null) {
            gridAdapter = GridAdapter(requireActivity(), dates, month, getDatesWithBills(billsList))
            requireView().findViewById<GridView>(R.id.gridView)?.apply {
                adapter = gridAdapter
            }

            requireView().findViewById<GridView>(R.id.gridView)?.apply {
                // The tapped cell's Calendar goes to the parent fragment, which must implement
                // DateSelectionDelegate.
                setOnItemClickListener { _, _, position, _ ->
                    val date = gridAdapter?.getItem(position) as Calendar
                    (parentFragment as DateSelectionDelegate?)?.onDateSelected(date)
                }
            }
        } else {
            gridAdapter?.dates = dates
            gridAdapter?.currentMonth = month
            gridAdapter?.notifyDataSetChanged()
        }
    }

    // Groups the bills' status colors by display date (yyyyMMdd).
    private fun getDatesWithBills(billsViewModel: List<BillViewModel>?): Map<String, List<Int>> {
        val countForDays = HashMap<String, MutableList<Int>>()
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

        // Bills with no display date are skipped. The key format matches the one GridAdapter looks
        // up, and colors keep bill order: two bills on one day, orange then green, give that day's
        // key the list [orange, green], and the adapter uses only the first.
        billsViewModel?.forEach { bill ->
            bill.displayDate?.let {
                val dateStr = dateFormat.format(it)
                val statusColors = countForDays[dateStr] ?: LinkedList<Int>().also { countForDays[dateStr] = it }
                statusColors.add(bill.statusColor!!)
            }
        }
        return countForDays
    }

    companion object {
        const val POSITION = "position"
        const val CARD_STATE = "Card State"

        fun newInstance(cardState: Int, position: Int): BillsCalenderGridFragment {
            val billsCalenderGridFragment = BillsCalenderGridFragment()
            val args = Bundle().apply {
                putInt(CARD_STATE, cardState)
                putInt(POSITION, position)

            }
            billsCalenderGridFragment.arguments = args

            return billsCalenderGridFragment
        }
    }
}
