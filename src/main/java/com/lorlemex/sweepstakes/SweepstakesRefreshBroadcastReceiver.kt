/*
 * Listens for the refresh-started broadcast and, when it arrives, asks the view model to recheck
 * the connection status and then reload data from the network.
 */
package com.lorlemex.sweepstakes

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.lorlemex.sweepstakes.viewmodel.SweepstakesViewModel

class SweepstakesRefreshBroadcastReceiver(val viewModel: SweepstakesViewModel): BroadcastReceiver() {

    companion object {
        const val REFRESH_ACTION = "com.lorlemex.broadcast.refresh_started"
        var intentFilter: IntentFilter = IntentFilter(REFRESH_ACTION)

    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action is ignored.
        if(intent?.action == REFRESH_ACTION) {
            viewModel.fetchIsFIConnected()
            viewModel.fetchDataFromNetwork()
        }
    }
}
