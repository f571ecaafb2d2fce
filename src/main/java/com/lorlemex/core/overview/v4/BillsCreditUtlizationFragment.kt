/*
 * Shows a vertical list of credit-utilization entries in a RecyclerView, fed by a view model
 * shared with the parent fragment. Once the view exists, onViewCreated gets the parent-scoped
 * BillsCarouselViewModel and observes its LiveData for as long as the view lives. The first
 * non-empty list builds the layout manager and adapter, and each later list replaces the adapter's
 * list.
 */
package com.lorlemex.core.overview.v4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.intuit.bpFlow.bills.ccUtlization.CreditUtilizationAdapter
import com.intuit.bpFlow.viewModel.bills.BillViewModel
import com.intuit.bpFlow.viewModel.bills.v4.BillsCarouselViewModel
import com.lorlemex.core.R

class BillsCreditUtlizationFragment : Fragment() {

    private lateinit var billsCarouselViewModel: BillsCarouselViewModel

    companion object {
        val STATE = "state"

        /**
         * Stores the given CardStateFragment.State as a Serializable argument under STATE, so it
         * survives the fragment being recreated from its arguments.
         */
        fun newInstance(state: CardStateFragment.State): BillsCreditUtlizationFragment {
            val fragment = BillsCreditUtlizationFragment()
            val args = Bundle()
            args.putSerializable(STATE, state)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.overview_bills_credit_utilization_list_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to requireParentFragment shares the parent's instance, and the
        // call throws if there is no parent fragment.
        billsCarouselViewModel =
            ViewModelProviders.of(
                requireParentFragment()
            ).get(BillsCarouselViewModel::class.java)
        billsCarouselViewModel.creditUtlizationLiveData
            .observe(viewLifecycleOwner, object : Observer<List<BillViewModel>?> {
                override fun onChanged(cardList: List<BillViewModel>?) {
                    // Null or empty lists are ignored, which leaves the last list on screen.
                    if (cardList != null && cardList.isNotEmpty()) {
                        configureAndUpdateCreditUtlizationList(cardList)
                    }
                }
            })
    }

    private fun configureAndUpdateCreditUtlizationList(ccUtilizationList: List<BillViewModel>) {
        // A null adapter marks the first delivery. Later lists reuse the same adapter and call
        // notifyDataSetChanged, which rebinds every row.
        if (requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView)
                .layoutManager =
                LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView).adapter =
                CreditUtilizationAdapter(ccUtilizationList, requireActivity())
        } else {
            (requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView).adapter as CreditUtilizationAdapter).ccUtlilizationList =
                ccUtilizationList
            (requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView).adapter as CreditUtilizationAdapter).notifyDataSetChanged()
        }
    }
}
