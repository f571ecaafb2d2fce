package com.intuit.beyond.library.tracking.visibility

/**
 * The older tree's name for the offers library's debug log.
 */
typealias DetailedLog = com.intuit.beyond.library.tracking.utils.DetailedLog
