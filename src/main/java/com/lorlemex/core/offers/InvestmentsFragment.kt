/*
 * Shows investment offers in a list tab. When its view is created, it takes the shared
 * InvestmentsViewModel, asks it to fetch ads and observes offersList, so each posted list
 * refreshes the adapter and shows or hides the empty-state layout. Visibility tracking on the
 * recycler is switched on and off through onResumeFragment and onPauseFragment, and once at
 * creation if the fragment is already visible to the user.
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

class InvestmentsFragment: BaseOverviewFragment(), OffersFragmentSwitchHandler {

    private lateinit var investmentsViewModel: InvestmentsViewModel
    private lateinit var investmentTabRecyclerView: VisibilityRecyclerView
    private lateinit var investmentAdapter: InvestmentAdapter
    private lateinit var investmentNullState: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.offers_investment_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        investmentNullState = view.findViewById(R.id.investmentNullState)

        activity?.run {
            investmentsViewModel = InvestmentsViewModel.getInstance(context)
            investmentsViewModel.buildViewModel()
            // LiveData delivers only to observers whose owner is at least started, so updateUI
            // runs after initAdapter below has set investmentAdapter; binding to the view
            // lifecycle drops the observer when the view is destroyed.
            investmentsViewModel.offersList.observe(this@InvestmentsFragment.viewLifecycleOwner, Observer {
                updateUI()
            })
        }

        investmentTabRecyclerView = view.findViewById(R.id.investment_recycler_view)

        // Turns visibility tracking on straight away when the fragment is already marked as
        // visible to the user.
        if(userVisibleHint) {
            onResumeFragment()
        }

        initAdapter()

    }

    private fun initAdapter() {

        activity?.run {
            investmentAdapter = InvestmentAdapter(this)

            investmentTabRecyclerView.addItemDecoration(RecyclerItemDecorators().apply { setSideMargin(16) })

            investmentTabRecyclerView.layoutManager = LinearLayoutManager(this)
            investmentTabRecyclerView.adapter = investmentAdapter
            investmentTabRecyclerView.setOnViewVisibleListener(
                    investmentTabRecyclerView.setupViewVisibleListener(
                            InvestmentAdapter.InvestmentContentViewHolder::class.java))
        }

    }

    private fun updateUI() {
        investmentAdapter.setOffersData(investmentsViewModel)
        investmentAdapter.notifyDataSetChanged()
        // isEmpty returns null before any list has been posted, and comparing with true treats
        // that as not empty, so the null state stays hidden until an empty list actually arrives.
        investmentNullState.visibility = if (investmentsViewModel.isEmpty() == true) View.VISIBLE
                                         else View.GONE
    }

    override fun onPauseFragment() {
        // Does nothing while the fragment has no view, such as before onCreateView or after its
        // view is destroyed.
        view?.let {
            investmentTabRecyclerView.setActive(false)
        }
    }

    override fun onResumeFragment() {
        view?.let {
            investmentTabRecyclerView.setActive(true)
        }
    }

    override fun getChildScrollerId(): Int {
        return R.id.investment_recycler_view
    }

    override fun getMixpanelSourceName(): String {
        return "OffersInvestmentTabViewed"
    }

    companion object {
        @Volatile
        private var instance: InvestmentsFragment? = null

        fun getInstance(): InvestmentsFragment {

            return instance ?: synchronized(this) {
                instance ?: InvestmentsFragment()
            }
        }
    }
}
