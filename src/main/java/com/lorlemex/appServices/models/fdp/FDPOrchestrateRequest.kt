/*
 * Builds a request body from a Correlations batch: one CorrelationEvent per correlation, in input
 * order, under a fixed RefreshAll flow type.
 */
package com.lorlemex.appServices.models.fdp

import com.lorlemex.appServices.models.Correlations

class FDPOrchestrateRequest (correlationsData: Correlations) {
    private val flowType : String = "RefreshAll"
    private val correlations : MutableList<CorrelationEvent> = mutableListOf<CorrelationEvent>()

    /**
     * An empty correlations list gives an empty events list, not an error.
     */
    init {
        for (correlation in correlationsData.correlations) {
            correlations.add(CorrelationEvent(correlation))
        }
    }
}
