package com.intuit.spc.authorization.handshake.internal.authmetrics

/** How many stored metrics events were removed because the store was full and because they were sent. */
class AuthMetricsStatistics {
    var eventsPurgedDueToStorage: Int = 0
    var eventsPurgedDueToSend: Int = 0
}
