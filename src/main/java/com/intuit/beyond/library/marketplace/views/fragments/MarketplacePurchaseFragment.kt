/*
 * Runs the mortgage purchase flow. Once the activity exists, it titles the action bar, creates a
 * MarketplacePurchaseViewModel and starts it with mocks, at a named page, or at the start page. It
 * then empties the activity's fragment back stack and finishes the activity unless the referral
 * source is marketplace.
 */
package com.intuit.beyond.library.marketplace.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.intuit.beyond.library.R
import com.intuit.beyond.library.marketplace.viewmodels.MarketplacePurchaseViewModel
import com.intuit.beyond.library.tracking.SegmentEvent

import kotlin.jvm.JvmStatic

class MarketplacePurchaseFragment : Fragment() {
    private var viewModel: MarketplacePurchaseViewModel? = null
    private var rootView: View? = null
    private var pageToOpen: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // viewModel is assigned only in onActivityCreated, so on a new instance this does nothing;
        // it clears cached data only when the view is rebuilt on an instance that already has one.
        viewModel?.clearOutCachedPurchaseData()
        rootView = inflater.inflate(R.layout.fragment_marketplace_mort, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.apply {
            (this as? AppCompatActivity)?.supportActionBar?.title =
                this.getString(R.string.offers_lib_mortgage_vertical)
            viewModel = MarketplacePurchaseViewModel()
            // The mock flag lives in the companion, so after enableMock every later instance uses
            // mocks.
            if (shouldUseMocks) {
                viewModel?.startFlowWithMocks(this as? AppCompatActivity)
            } else {
                // The elvis branch starts from the first page whenever this let yields null, which
                // includes pageToOpen being null.
                pageToOpen?.let {
                    viewModel?.jumpToPage(this as? AppCompatActivity, it)
                } ?: viewModel?.startPurchaseFlow(this as? AppCompatActivity)
            }
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, not only this
            // fragment's.
            this@MarketplacePurchaseFragment.activity?.supportFragmentManager?.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            // For any other referral source, the host activity finishes right after the flow is
            // started.
            if (SegmentEvent.referralSource != "marketplace")
                finish()
        }
    }


    companion object {

        // use only for testing
        @VisibleForTesting
        fun enableMock() {
            shouldUseMocks = true
        }


        private var shouldUseMocks = false

        /**
         * A page name has to be passed only to open a page other than the start page.
         * @param page The name of the page to jump into
         */

        @JvmStatic
        fun newInstance(page: String? = null) = MarketplacePurchaseFragment().apply {
            this.pageToOpen = page
        }
    }
}
