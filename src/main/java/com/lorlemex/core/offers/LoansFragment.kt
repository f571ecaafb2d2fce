/*
 * Hosts the loans tab. It fetches the shared LoansViewModel, builds it and attaches a LoansAdapter
 * to the recycler view. Every change to the offer list points the adapter at that list and
 * refreshes all rows. The same change shows the null-state layout when the model reports it is
 * empty. Tab switching turns the recycler view's active flag on and off.
 */
package com.lorlemex.core.offers

import androidx.lifecycle.Observer
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.intuit.beyond.VisibilityRecyclerView
import com.lorlemex.core.R
import com.lorlemex.core.overview.BaseOverviewFragment

/**
 * Fragment showing the loan offers tab
 */
class LoansFragment : BaseOverviewFragment(), OffersFragmentSwitchHandler {

    private lateinit var loansTabRecyclerView: VisibilityRecyclerView
    private lateinit var loansNullState: LinearLayout
    private lateinit var loansViewModel: LoansViewModel
    private lateinit var loansAdapter: LoansAdapter

    // ================================
    // Overrides
    // ================================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.offers_loans_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loansNullState = view.findViewById(R.id.loansNullState)

        // The view model and observer are set up only while the fragment is attached to an
        // activity.
        activity?.run {
            loansViewModel = LoansViewModel.getInstance(context)
            loansViewModel.buildViewModel()

            // LiveData delivers to this observer only once the view lifecycle reaches STARTED,
            // after initAdapter below has assigned loansAdapter.
            loansViewModel.offersList.observe(this@LoansFragment.viewLifecycleOwner,
                    object : Observer<List<OffersTabViewData>?> {
                        override fun onChanged(t: List<OffersTabViewData>?) {
                            updateUI()
                        }
                    })

        }

        loansTabRecyclerView = view.findViewById(R.id.loans_recycler_view)
        // Must follow the recycler view lookup above, since onResumeFragment uses it; a tab that
        // is already visible becomes active at once.
        if(userVisibleHint) {
            onResumeFragment()
        }

        initAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getChildScrollerId() = R.id.loans_recycler_view
    
    override fun getMixpanelSourceName(): String =
            "OffersLoanTabViewed"

    // ===============================
    // Tabs switching methods
    // ===============================
    override fun onPauseFragment() {
        // Skips the call when there is no view, because the recycler view is only assigned in
        // onViewCreated.
        if(view != null) {
            loansTabRecyclerView.setActive(false)
        }
    }

    override fun onResumeFragment() {
        if(view != null) {
            loansTabRecyclerView.setActive(true)
        }
    }

    // ==================================
    // Internal methods
    // ==================================
    private fun initAdapter() {
        activity?.run {
            loansAdapter = LoansAdapter(this)
            loansTabRecyclerView.addItemDecoration(RecyclerItemDecorators().apply {
                setSideMargin(16)
            })
            loansTabRecyclerView.layoutManager = LinearLayoutManager(this)
            loansTabRecyclerView.adapter = loansAdapter
            // Visibility is reported only for loan card holders.
            loansTabRecyclerView.setOnViewVisibleListener(loansTabRecyclerView.setupViewVisibleListener(LoansAdapter.LoansContentViewHolder::class.java))
        }
    }

    private fun updateUI() {
        loansAdapter.setOffersData(loansViewModel)
        loansAdapter.notifyDataSetChanged()


        // A null result from isEmpty() counts as not empty and hides the null state.
        loansNullState.visibility = if(loansViewModel.isEmpty() == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    // ==================================
    // Fragment creation methods
    // ==================================
    companion object {
        @Volatile private var instance: LoansFragment? = null

        /**
         * Reads the volatile field, checks it again inside the lock, and creates a new fragment
         * when it is null.
         */
        fun getInstance(): LoansFragment {
            return instance ?: synchronized(this) {
                instance ?: LoansFragment()
            }
        }
    }
}
