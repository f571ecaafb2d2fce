/*
 * The sheet shares an activity-scoped SpendingViewModel. On view creation it asks the model for
 * months, observes the months LiveData for the lifetime of the view, and pushes each list into a
 * SpendingMonthAdapter. A row tap writes the index through setMonthIndex and dismisses the sheet.
 * Every dismissal, including back or swipe, calls toggleDropdown on the resolved DismissListener.
 */
package com.lorlemex.core.trends.v4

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
 * Bottom sheet listing months. A tap stores the picked index in the activity's SpendingViewModel
 * and closes the sheet. A sheet the system re-creates is given no listener and uses its activity's.
 */
class SpendingMonthSelector(dismissListener: DismissListener? = null) : BottomSheetDialogFragment(),
    SpendingMonthAdapter.OnItemClickListener {

    /**
     * Resolved lazily on first use in onDismiss, while the fragment is still attached. Without a
     * constructor listener, the activity must implement DismissListener or the cast throws.
     */
    private val listener by lazy { dismissListener ?: requireActivity() as DismissListener }

    private var bottomSheetAdapter: SpendingMonthAdapter? = null
    private var viewModel: SpendingViewModel? = null

    interface DismissListener {
        fun toggleDropdown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.spending_months_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the activity and every sheet it shows get the same instance;
        // this is how the picked index reaches the caller. It is null when there is no activity.
        viewModel = activity?.run {
            val txnDao = TxnDao.getInstance()
            val categoryDao = CategoryDao.getInstance()
            ViewModelProviders.of(
                this,
                SpendingViewModelFactory(txnDao, categoryDao)
            ).get(SpendingViewModel::class.java)
        }

        bottomSheetAdapter = SpendingMonthAdapter(context, this)

        val bottomSheet = requireView().findViewById<RecyclerView>(R.id.monthsRecyclerView)
        bottomSheet.adapter = bottomSheetAdapter
        bottomSheet.layoutManager = LinearLayoutManager(bottomSheet.context)

        // Loading is requested before observing. LiveData hands its latest value to a newly active
        // observer, so this order does not drop the list.
        viewModel?.setMonths()

        viewModel?.months?.observe(viewLifecycleOwner, object : Observer<ArrayList<String>> {
            override fun onChanged(list: ArrayList<String>?) {
                bottomSheetAdapter?.updateAll(list)
            }
        })
    }

    override fun onDestroyView() {
        viewModel?.categories?.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onItemClick(view: View?, position: Int) {
        // position is the adapter index, which matches the index in the months list last pushed to
        // the adapter.
        viewModel?.setMonthIndex(position)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener.toggleDropdown()
    }
}
