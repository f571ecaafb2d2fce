/*
 * Lists months from the activity-scoped SpendingViewModel: the sheet asks the view model to build
 * its month list and observes that list to fill the adapter. A tapped row's position goes back to
 * that same view model. Every way the sheet closes, whether by a tap or otherwise, calls
 * toggleDropdown on the listener. The view model is only fetched in onViewCreated, so each
 * viewModel call does nothing until the view exists.
 */
package com.lorlemex.core.trends.mercury

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorlemex.core.R
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao

/**
 * Bottom sheet of months. Tapping a row stores that row's position as the month index on the
 * shared SpendingViewModel, then closes the sheet. A sheet the system re-creates is given no
 * listener and uses its activity's.
 */
class SpendingMonthSelector(dismissListener: DismissListener? = null) :
    BottomSheetDialogFragment(), SpendingMonthAdapter.OnItemClickListener {

    /**
     * Lazy, so requireActivity runs only at the first dismissal, when the sheet is attached; an
     * activity that is not a DismissListener throws ClassCastException here.
     */
    private val listener by lazy { dismissListener ?: requireActivity() as DismissListener }

    private var viewModel: SpendingViewModel? = null
    private var bottomSheetAdapter: SpendingMonthAdapter? = null

    interface DismissListener {
        fun toggleDropdown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spending_months_selector, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity so the month index set below reaches the activity's other users
        // of this view model; null when detached.
        viewModel = activity?.run {
            ViewModelProviders.of(
                this, SpendingViewModelFactory(
                    TxnDao.getInstance(), CategoryDao.getInstance()
                )
            ).get(SpendingViewModel::class.java)
        }

        bottomSheetAdapter = SpendingMonthAdapter(context, this)
        val monthsRecyclerView = requireView().findViewById<RecyclerView>(R.id.monthsRecyclerView)
        monthsRecyclerView.adapter = bottomSheetAdapter
        monthsRecyclerView.layoutManager = LinearLayoutManager(monthsRecyclerView.context)

        // Months are built before observing; binding to viewLifecycleOwner stops adapter updates
        // once the view is destroyed.
        viewModel?.setMonths()
        viewModel?.getMonths()?.observe(viewLifecycleOwner, Observer {
            bottomSheetAdapter?.updateAll(it)
        })

    }

    override fun onDestroyView() {
        viewModel?.getCategories()?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onItemClick(view: View?, position: Int) {
        viewModel?.setMonthIndex(position)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for taps, which call dismiss(), as well as for back or swipe, so the dropdown is
        // toggled once for each close.
        listener.toggleDropdown()
    }
}
