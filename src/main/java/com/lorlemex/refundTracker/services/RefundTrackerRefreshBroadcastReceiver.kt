/*
 * Listens for the refresh broadcast and asks the given view model to reload refund data and then
 * the cached eligibility. Null intents and intents with any other action are ignored, so the view
 * model is called only for REFRESH_ACTION.
 */
package com.lorlemex.refundTracker.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.intuit.shared.operations.RefreshTaxReturnsDataOperation
import com.intuit.shared.operations.RetrieveMintMigrationAppChannelOperation
import com.lorlemex.refundTracker.viewmodels.RefundTrackerViewModel

class RefundTrackerRefreshBroadcastReceiver(val viewModel: RefundTrackerViewModel) :
    BroadcastReceiver() {
    companion object {
        const val REFRESH_ACTION = "com.lorlemex.broadcast.refresh_started"

        /**
         * Intent filter matching [REFRESH_ACTION]
         */
        var intentFilter: IntentFilter = IntentFilter(REFRESH_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            if (intent.action == REFRESH_ACTION) {
                // Each broadcast builds fresh operation objects instead of reusing one, and null
                // is passed as the first argument.
                viewModel.getRefundData(
                    null,
                    RefreshTaxReturnsDataOperation()
                )
                viewModel.getCachedRefundTrackerEligibility(
                    RetrieveMintMigrationAppChannelOperation()
                )
            }
        }
    }
}
