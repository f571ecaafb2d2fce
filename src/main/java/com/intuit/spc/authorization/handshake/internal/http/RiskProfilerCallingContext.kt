package com.intuit.spc.authorization.handshake.internal.http

/**
 * Names the service call that asked for a risk profile, so the time the profiling took can be
 * reported against that call.
 */
internal class RiskProfilerCallingContext(val callName: String) {
    override fun toString(): String = callName
}
