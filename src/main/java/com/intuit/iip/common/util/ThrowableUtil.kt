/*
 * Returns a throwable's printed stack trace as a string, cut to at most 1024 characters by
 * default.
 */
package com.intuit.iip.common.util

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.math.min

@JvmOverloads
fun getStackTraceString(throwable: Throwable, maxTraceSize: Int = DEFAULT_TRACE_SIZE): String {
    val sw = StringWriter()
    throwable.printStackTrace(PrintWriter(sw))
    val stackTrace = sw.toString()
    // Prevents substring going past a shorter trace.
    val traceSize = min(stackTrace.length, maxTraceSize)
    return stackTrace.substring(startIndex = 0, endIndex = traceSize)
}

private const val DEFAULT_TRACE_SIZE = 1024
