/*
 * Shows a bottom sheet listing the current month and the months before it, and reports the picked
 * month to a listener. onViewCreated installs the adapter first, because the next two steps look
 * it up from the RecyclerView. The date list is then built on a background thread and posted back
 * to the view. The selected date is passed to the adapter straight away, which can happen before
 * the dates arrive.
 */
package com.lorlemex.core.comp

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.core.comp.adapter.MonthSelectorAdapter
import com.lorlemex.data.util.App
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MonthSelector(private val lister: MonthSelectorListner, private val maxMonths:Int, val currentSelectedDate: Date) :
    BottomSheetDialogFragment(),
    MonthSelectorAdapter.OnItemClickListener {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mint_month_selector_mercury, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView()
        updateMonthList()
        selectCurrentMonthSelector()

    }

     private fun selectCurrentMonthSelector() {
        val adapter = requireView().findViewById<RecyclerView>(R.id.monthsRecyclerView).adapter as? MonthSelectorAdapter
        adapter?.setCurrentSelectedDate(currentSelectedDate)
     }

     private fun updateMonthList() {
         val recyclerView = requireView().findViewById<RecyclerView>(R.id.monthsRecyclerView)
         App.getDelegate().runInBackground(Runnable {
             val dates = ArrayList<Date>()
             // maxMonths 3 yields now, one month ago and two months ago; zero or less gives an
             // empty list.
             for (i in 0..maxMonths-1) {
                 // A fresh calendar per entry so each date is i months before now
                 val calendar = Calendar.getInstance()
                 // Calendar keeps the day in range, so going back one month from 31 March gives
                 // the last day of February.
                 calendar.add(Calendar.MONTH, -i)
                 dates.add(calendar.time)
             }
             // Posting moves the adapter update back onto the thread that owns the view.
             recyclerView.post {
                 (recyclerView.adapter as? MonthSelectorAdapter)?.updateAll(dates)
             }
         })
     }

     private fun initialiseView() {
        requireView().findViewById<RecyclerView>(R.id.monthsRecyclerView).adapter = MonthSelectorAdapter(activity as Context, this)
        requireView().findViewById<RecyclerView>(R.id.monthsRecyclerView).layoutManager = LinearLayoutManager(context)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one that follows choosing a month, so the
        // listener gets this call as well as onMonthSelected.
        lister.toggleMonthDropdown()
    }



    override fun onMonthSelected(view: View?, position: Int, selectedDate: Date) {
        dismiss()
        lister.onMonthSelected(position, selectedDate)
    }

    interface MonthSelectorListner{
        fun toggleMonthDropdown()
        fun onMonthSelected(month: Int, selectedDate: Date)
    }
}
