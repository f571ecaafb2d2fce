package com.intuit.beyond.library.marketplace.viewmodels

import androidx.appcompat.app.AppCompatActivity

import com.intuit.beyond.library.common.utils.TrackEventUtil
import com.intuit.beyond.library.qlmortgage.common.viewmodels.MortgagePlayerViewModel
import com.intuit.beyond.library.qlmortgage.common.views.activities.QLMortgageActivity
import com.intuit.beyond.library.qlmortgage.purchase.constants.PurchaseScreenIds

/**
 * This is the ViewModel for Purchase Flows trigger details
 */
class MarketplacePurchaseViewModel {
    /**
     * API to start the purchase flow activity.
     */
    fun startPurchaseFlow(appCompatActivity: AppCompatActivity?) {
        appCompatActivity?.let {
            QLMortgageActivity().startActivity(it)
        }
    }

    fun jumpToPage(activity: AppCompatActivity?, pageToOpen: String?) {
        activity?.let {
            QLMortgageActivity().startActivity(activity, pageToOpen)
        }
    }

    /**
     * API to start the purchase flow with mock data.
     */
    fun startFlowWithMocks(appCompatActivity: AppCompatActivity?) {
        // This static flag is set before the null check, so mocks stay on even when no activity is
        // given.
        MortgagePlayerViewModel.shouldUseMocks = true
        appCompatActivity?.let {
            QLMortgageActivity().startActivity(it, mockFileName = PurchaseScreenIds.PURCHASE_LANDING.mockFileName, shouldUseMockFiles = true)
        }
    }

    /**
     * API to Clear the cached purchase data.
     */
    fun clearOutCachedPurchaseData() {
        // These are shared static fields, so clearing them affects every caller of TrackEventUtil,
        // not just this flow.
        TrackEventUtil.mData = null
        TrackEventUtil.mExternalApplicationId = null
        TrackEventUtil.mPitstopErrorCode = null
    }

}
