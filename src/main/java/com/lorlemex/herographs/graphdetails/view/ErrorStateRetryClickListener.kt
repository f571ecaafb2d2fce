/*
 * Reloads the overview graph after an error. A click starts a coroutine on the main dispatcher. It
 * reads the saved report type, the timeframe and today's date on the IO dispatcher, then asks the
 * fragment's view model for the graph data under the given tag. The result's data goes back to the
 * fragment's initUi on the main thread.
 */
package com.lorlemex.herographs.graphdetails.view

import android.view.View
import android.widget.Button
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.utility.UserPreferenceUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorStateRetryClickListener(
    private val button: Button,
    private val fragment: HeroGraphDetailsFragment,
    private val tag: String,
) : View.OnClickListener {
    override fun onClick(vew: View?) {
        MainScope().launch {
            val operationResult =
                withContext(Dispatchers.IO) {
                    val reportType =
                        UserPreferenceUtil.getGraphReportType(
                            button.context,
                        )
                    // Locale.US keeps the year-month-day digits in ASCII whatever the device
                    // locale is.
                    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                    val overviewGraphOperation =
                        OverviewGraphDataOperation(
                            today,
                            reportType?.dataType,
                            UserPreferenceUtil.getGraphTimeframe(
                                button.context,
                                reportType,
                            ),
                        )
                    fragment.mercuryGraphViewModel.getOverviewGraphData(
                        overviewGraphOperation,
                        tag,
                    )
                }
            // The fragment's view can be gone by the time the IO work returns, and then initUi is
            // skipped. A null anywhere in the result chain passes null to initUi.
            if (fragment.view != null) {
                fragment.initUi(operationResult.dataOperationResult?.data?.data)
            }
        }
    }
}
