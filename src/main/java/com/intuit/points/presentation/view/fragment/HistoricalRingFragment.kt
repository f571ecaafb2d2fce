/*
 * Inflates the historical ring layout and, once the view exists, reads a RingDataResponse from the
 * fragment arguments under RING_DATA. A missing arguments bundle, a missing key or a value of
 * another type all yield null through the safe cast instead of throwing.
 */
package com.intuit.points.presentation.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.intuit.points.R
import com.intuit.shared.model.points.RingDataResponse
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HistoricalRingFragment : Hilt_HistoricalRingFragment(R.layout.fragment_historical_ring) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var ringDataEntry: RingDataResponse? =
            arguments?.getSerializable(RING_DATA) as? RingDataResponse
    }

    companion object {
        const val RING_DATA = "ringData"
    }
}
