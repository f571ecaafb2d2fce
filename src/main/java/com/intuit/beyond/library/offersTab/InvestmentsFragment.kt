/*
 * Shows investment offers in a list: once the view exists it builds offer data through the shared
 * InvestmentsViewModel and attaches an InvestmentsAdapter. Each updateUI call stores the response
 * in the view model, rebuilds the rows, refreshes the adapter and toggles the null-state view.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

class InvestmentsFragment: BaseOffersTabFragment() {


    private lateinit var adapter: InvestmentsAdapter
    private var viewModel: InvestmentsViewModel? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_base_offers_tab, container, false)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = InvestmentsViewModel.getInstance()

        // adapter is lateinit and is assigned only here, so updateUI must not run before this
        // block has set it.
        safeLet(activity, recyclerView, viewModel) { act, rv, vm ->
            vm.buildOfferViewModel(act, offerLiveData)
            adapter = InvestmentsAdapter(act)
            rv.adapter = adapter
        }
    }

    override fun getViewModel(): BaseOfferViewModel? {
        return viewModel
    }

    override fun updateUI(adsResponse: AdsResponse?) {
        viewModel?.apply {
            this.offers = adsResponse
            adapter.setOffersData(this.offers, this.populateViewList())
            adapter.notifyDataSetChanged()
            recyclerView?.visibility = View.VISIBLE
        }
        // Null state shows only when the view model reports no offers, in which case
        // populateViewList returns an empty list and no rows appear.
        nullStateView?.visibility = if(viewModel?.hasNoOffers() == true) View.VISIBLE else View.GONE
    }

}
