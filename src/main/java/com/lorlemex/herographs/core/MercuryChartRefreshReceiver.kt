/*
 * Listens for the refresh-started broadcast and, unless the user has turned the Mercury graph off,
 * asks the graph view model to reload the overview data. The companion's filter matches only that
 * one action. Each accepted broadcast starts a new IO coroutine, which reads the saved report type
 * and timeframe and builds an operation dated today.
 */
package com.lorlemex.herographs.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.utility.UserPreferenceUtil
import com.lorlemex.herographs.viewmodel.MercuryGraphViewModel
import com.lorlemex.logging.Logger
import com.lorlemex.shared.cache.MintUserPreference

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MercuryChartRefreshReceiver(
    private val mercuryGraphViewModel: MercuryGraphViewModel,
    val logger: Logger
) : BroadcastReceiver() {

    companion object {
        const val TAG = "MercuryChartRefreshReceiver"
        const val REFRESH_ACTION = "com.lorlemex.broadcast.refresh_started"
        var intentFilter = IntentFilter(REFRESH_ACTION)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context the preference store can't be read, so the broadcast is ignored.
        if (context == null) return
        // A missing preference counts as enabled; only an explicit "false" disables the refresh.
        val isMercuryGraphEnabled =
            MintUserPreference
                .getInstance(context)
                .getString("mint.client.mercury.show.graph")
                ?.toBoolean()
        if (isMercuryGraphEnabled == false) return
        intent?.let {
            when (intent.action) {
                REFRESH_ACTION -> {
                    logger.log(TAG, "Refresh triggered")
                    // The scope is neither kept nor cancelled, so onReceive returns at once while
                    // the reload can run on after it.
                    val coroutineScope = CoroutineScope(Dispatchers.IO)
                    coroutineScope.launch {
                        // A null report type passes a null data type to the operation, and the
                        // timeframe lookup receives that null too.
                        val graphReportType = UserPreferenceUtil.getGraphReportType(context)
                        // The date uses yyyy-MM-dd with Locale.US so that the digits and format
                        // stay fixed whatever the device locale is.
                        mercuryGraphViewModel.getOverviewGraphData(
                            OverviewGraphDataOperation(
                                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()),
                                graphReportType?.dataType,
                                UserPreferenceUtil.getGraphTimeframe(context, graphReportType)
                            ),
                            TAG
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
