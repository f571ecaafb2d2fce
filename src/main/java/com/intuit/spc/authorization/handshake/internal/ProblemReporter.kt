package com.intuit.spc.authorization.handshake.internal

/**
 * Where [DataProtection] reports a data store that could not be saved or loaded.
 */
internal interface ProblemReporter {
    fun sendProblemReportAsync(message: String)
}
