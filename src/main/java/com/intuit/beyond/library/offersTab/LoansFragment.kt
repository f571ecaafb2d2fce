/*
 * Hosts the personal-loans offers list: it inflates the shared offers-tab layout, wires the
 * LoansViewModel singleton to offerLiveData and attaches a LoansAdapter built with the optional
 * form. Each updateUI call stores the response on the view model, rebuilds the row list and
 * refreshes the adapter.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.prequal.models.Form
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

class LoansFragment constructor(var form: Form? = null) : BaseOffersTabFragment() {

    private var viewModel: LoansViewModel? = null
    private lateinit var adapter: LoansAdapter

    override fun getViewModel(): BaseOfferViewModel? {
        return viewModel
    }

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
        viewModel = LoansViewModel.getInstance()
        // adapter is lateinit and assigned only inside this block, so an updateUI call that
        // reaches adapter before the block has run throws UninitializedPropertyAccessException.
        safeLet(activity, recyclerView, viewModel) { activity, recyclerView, offerViewModel ->
            offerViewModel.buildOfferViewModel(activity, offerLiveData)
            adapter = LoansAdapter(activity, form)
            recyclerView.adapter = adapter
        }
    }

    override fun updateUI(adsResponse: AdsResponse?) {
        viewModel?.let {
            it.offers = adsResponse
            // The same form given to the adapter is passed here so the prequal rows line up with
            // the adapter's content offset; populateViewList yields an empty list when there are
            // no offers.
            adapter.setOffersData(it.offers, it.populateViewList(form))
            adapter.notifyDataSetChanged()

            recyclerView?.visibility = View.VISIBLE
        }
        // Runs even when viewModel is null, in which case the null state stays hidden.
        nullStateView?.visibility =
            if (viewModel?.hasNoOffers() == true) View.VISIBLE else View.GONE
    }
}
