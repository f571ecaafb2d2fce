/*
 * Handles a tap on a timeframe option in the graph details screen. The tap hides the pulse
 * animation container and gives haptic feedback on the main thread, then an IO coroutine stores
 * the chosen timeframe and asks the fragment's view model to fetch graph data for it. The
 * constructor's tag is passed through with each fetch request.
 */
package com.lorlemex.herographs.graphdetails.view

import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout

import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.lorlemex.herographs.R
import com.lorlemex.herographs.operation.OverviewGraphDataOperation
import com.lorlemex.herographs.timeselector.view.MercuryTimeSelectorView
import com.lorlemex.herographs.utility.UserPreferenceUtil
import com.lorlemex.util.getTAG

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TimeframeSelectListener constructor(
    private val fragment: HeroGraphDetailsFragment,
    private val view: View,
    private val tag: String
) : MercuryTimeSelectorView.OnSelectListener {
    override fun onClick(selected: MercuryTimeSelectorView.MercuryTimeSelectorOption) {
        fragment.logger.log(getTAG(this), "HeroGraphTimeframeSeledtorTapped" + selected.title)
        // Throws if the fragment has no view, such as after its view has been destroyed.
        val layout: FrameLayout =
            fragment.view!!.findViewById(R.id.pulse_animation_container)
        layout.visibility = View.INVISIBLE
        val timeframeSelectorView = fragment.timeframeSelector.view
        timeframeSelectorView?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        // Without a fragment context neither the preference is saved nor new data requested,
        // though the animation is already hidden.
        fragment.context?.let { ctx ->
            CoroutineScope(Dispatchers.IO).launch {
                // Saving runs before the fetch in the same coroutine, so the stored timeframe is
                // already updated when the request is built.
                UserPreferenceUtil.setGraphTimeframe(view.context, selected.key)
                // The request is dated with today's date in the device's default time zone as
                // year-month-day, with the stored report type and the selected option's key.
                fragment.mercuryGraphViewModel.fetchOverviewGraphData(
                    OverviewGraphDataOperation(
                        SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.US
                        ).format(Date()),
                        UserPreferenceUtil.getGraphReportType(ctx)?.dataType,
                        MintMercuryChartTimeframeType.safeValueOf(selected.key)
                    ), tag
                )
            }
        }
    }
}
