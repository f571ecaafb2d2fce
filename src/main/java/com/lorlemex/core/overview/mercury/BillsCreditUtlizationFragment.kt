/*
 * Shows a vertical list of credit utilization entries that come from a view model shared with the
 * parent fragment. onCreateView inflates the list layout, then onViewCreated fetches
 * BillsCarouselViewModel from the parent fragment's scope and observes its credit utilization
 * LiveData. Each non-empty emission goes to configureAndUpdateCreditUtlizationList, which sets up
 * the layout manager and adapter on the first emission and, on later ones, swaps the adapter's
 * list and asks it to redraw. Null or empty emissions leave the list that is already shown.
 */
package com.lorlemex.core.overview.mercury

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

    /**
     * Assigned in onViewCreated, so reading it before the view exists throws.
     */
    private lateinit var billsCarouselViewModel: BillsCarouselViewModel

    companion object {
        val STATE = "state"

        /**
         * Stores the state as a Serializable in the arguments under the STATE key.
         */
        fun newInstance(state: CardStateFragment.State): BillsCreditUtlizationFragment {
            val fragment = BillsCreditUtlizationFragment()
            val bundle = Bundle()
            bundle.putSerializable(STATE, state)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.overview_bills_credit_utilization_list_view,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the parent fragment gives every child of that parent the same view model
        // instance; requireParentFragment throws if this fragment is not nested in another
        // fragment.
        billsCarouselViewModel = ViewModelProviders.of(requireParentFragment())
            .get(BillsCarouselViewModel::class.java)

        // Using viewLifecycleOwner stops callbacks once the view is destroyed, so requireView in
        // the handler finds a view.
        billsCarouselViewModel.creditUtlizationLiveData.observe(viewLifecycleOwner, object : Observer<List<BillViewModel>> {
            override fun onChanged(ccUtlization: List<BillViewModel>?) {
                ccUtlization?.let { data ->
                    if (!data.isEmpty()) {
                        configureAndUpdateCreditUtlizationList(data)
                    }
                }
            }
        })

    }

    private fun configureAndUpdateCreditUtlizationList(ccUtlilizationList: List<BillViewModel>) {
        // A null adapter marks the first non-empty emission; after that the same adapter is reused
        // and only its list is replaced.
        if (requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

            requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView)
                .adapter = CreditUtilizationAdapter(
                ccUtlilizationList,
                requireActivity()
            )
        } else {
            (requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView)
                .adapter as com.intuit.bpFlow.bills.ccUtlization.CreditUtilizationAdapter).ccUtlilizationList =
                ccUtlilizationList

            (requireView().findViewById<RecyclerView>(R.id.creditUtilizationListView)
                .adapter as com.intuit.bpFlow.bills.ccUtlization.CreditUtilizationAdapter).notifyDataSetChanged()
        }
    }

}
