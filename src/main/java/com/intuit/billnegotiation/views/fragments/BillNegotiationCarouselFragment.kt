/*
 * Fills the shared carousel layout with bill negotiation content, using the billers list held by
 * BillersListViewModel. When the billers result arrives, an error is tracked and the whole
 * carousel is hidden, while success loads the model's carousel billers into the list and shows it.
 * The method also switches the header views and sets the list's side margins. Taps on "see all"
 * send a click beacon before opening BillersListActivity, and taps on the how-it-works text open
 * TakeoverActivity.
 */
package com.intuit.billnegotiation.views.fragments

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.billnegotiation.adapters.BnCarouselAdapter
import com.intuit.billnegotiation.analytics.BeaconingUtil
import com.intuit.billnegotiation.utils.BillNegotiationUtils
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.billnegotiation.views.activities.BillersListActivity
import com.intuit.billnegotiation.views.activities.TakeoverActivity
import com.lorlemex.beaconing.models.BillNegotiationLookupObject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BillNegotiationCarouselFragment : BaseCarouselFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model is scoped to the activity, so this fragment and other screens in the same
        // activity share one instance and its loaded billers.
        val model = ViewModelProvider(requireActivity())[BillersListViewModel::class.java]

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callbacks never touch a binding from an old view.
        model.getBillers(context).observe(viewLifecycleOwner, Observer { result ->

            result.provideResult({
                BillNegotiationUtils.trackScreenError(
                    requireContext(),
                    "${BillNegotiationCarouselFragment::class.java.simpleName}",
                    it
                )
                // This hides the fragment's root view, so the header and links disappear along
                // with the list.
                view.visibility = View.GONE
            }) {
                    // A new adapter is built on every successful result, taking the model's
                    // current carousel list at that moment.
                    binding.carouselTopBillersRecyclerView.adapter = BnCarouselAdapter(model.getCarouselBillersList())
                    binding.carouselTopBillersRecyclerView.adapter?.notifyDataSetChanged()
                    view.visibility = View.VISIBLE
                }
        })

        setUpNavigation()

        binding.subCancellationCarouselHeader.visibility = View.GONE
        binding.potentialSavings.visibility = View.GONE
        binding.howItWorksText.visibility = View.VISIBLE
        binding.saveMoneyText.visibility = View.VISIBLE
        // This cast assumes the RecyclerView's parent in bn_carousel_layout is a ConstraintLayout,
        // and it throws otherwise.
        val params = binding.carouselTopBillersRecyclerView.layoutParams as ConstraintLayout.LayoutParams
        // setMargins takes raw pixels, so these values are 16 px on the left and right, not scaled
        // by density.
        params.setMargins(16, 0, 16, 0)
        // The params are assigned back so the view requests a new layout and the new margins take
        // effect.
        binding.carouselTopBillersRecyclerView.layoutParams = params

    }

    private fun setUpNavigation() {
        binding.seeAllBillers.setOnClickListener {
            // The button's current label is sent with the click event as its lookup value.
            BeaconingUtil.handleEvent(requireActivity(), "BillNegotiationCarousel.Click", null, BillNegotiationLookupObject(binding.seeAllBillers.text.toString()))
            BillersListActivity.startActivity(requireContext())
        }
        binding.howItWorksText.setOnClickListener {
            TakeoverActivity.startActivity(requireContext(), true)
        }
    }

    override fun sendScreenViewedBeacon() {
        BeaconingUtil.handleEvent(requireActivity(), "BillNegotiationCarousel.View")
    }
}
