package com.intuit.spc.authorization.handshake

/**
 * A method of signalling the end of an asynchronous process.
 */
interface PerformRiskProfilingCompletionHandler {

    /**
     * Invoked when the risk profiling process has completed successfully, providing relevant result data
     * via [riskProfilingHeaders].
     *
     */
    fun riskProfilingCompleted(riskProfilingHeaders: Map<String, String>?)

}
