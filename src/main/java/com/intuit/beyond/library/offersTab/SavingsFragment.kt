/*
 * Shows the savings offers list. The fragment inflates the shared offers-tab layout, links the
 * singleton SavingsViewModel to the base class's offerLiveData, and sets a SavingsAdapter on the
 * recycler view. When updateUI gets a response, it stores the response in the view model, rebuilds
 * the header, content and footer rows, refreshes the adapter and then shows or hides the
 * null-state view.
 */
package com.intuit.beyond.library.offersTab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import com.intuit.beyond.library.R
import com.intuit.beyond.library.objects.AdsResponse
import com.intuit.beyond.library.util.safeLet
import com.intuit.beyond.library.viewModel.BaseOfferViewModel

// This class is the Savings implementation extending the BaseOffersTabFragment
class SavingsFragment : BaseOffersTabFragment() {

    companion object {
        fun newInstance(@IdRes parentViewId: Int? = null) = SavingsFragment().apply {
            this.parentViewId = parentViewId
            // The id is also put in arguments because the field is lost when the system recreates
            // the fragment; onViewCreated reads it back from there.
            parentViewId?.let { id -> arguments = Bundle().apply { putInt(ARG_PARENT_VIEW_ID, id) } }
        }
        private const val ARG_PARENT_VIEW_ID = "arg_parent_view_id"
    }

    private var viewModel: SavingsViewModel? = null

    @IdRes
    private var parentViewId: Int? = null

    /**
     * Assigned only in onViewCreated, so updateUI must not run before that.
     */
    private lateinit var adapter: SavingsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = R.layout.fragment_base_offers_tab
        rootView = inflater.inflate(layoutId, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = SavingsViewModel.getInstance()
        arguments?.let { if (it.containsKey(ARG_PARENT_VIEW_ID)) parentViewId = it.getInt(ARG_PARENT_VIEW_ID) }
        safeLet(
            activity, recyclerView, parentViewId, viewModel
        ) { activity, rv, id, vm ->
            vm.buildOfferViewModel(activity, offerLiveData)
            adapter = SavingsAdapter(activity, id)
            rv.adapter = adapter
        }
    }

    override fun getViewModel(): BaseOfferViewModel? = viewModel

    override fun updateUI(adsResponse: AdsResponse?) {
        viewModel?.apply {
            this.offers = adsResponse

            adapter.setOffersData(offers, this.populateViewList())
            adapter.notifyDataSetChanged()
            recyclerView?.visibility = View.VISIBLE
        }
        // Runs even when viewModel is null; then hasNoOffers() == true is false and the null-state
        // view is hidden.
        nullStateView?.visibility = if (viewModel?.hasNoOffers() == true) View.VISIBLE else View.GONE
    }
}
