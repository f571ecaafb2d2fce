package com.intuit.spc.authorization.util

import java.io.PrintWriter
import java.io.StringWriter

// Input an exception and an optional max size of the stackTrace
// and output a String of the stackTrace truncated to the max size
@JvmOverloads
fun getStackTraceString(throwable: Throwable, maxTraceSize: Int = 1024): String {
    val trace = StringWriter()
    throwable.printStackTrace(PrintWriter(trace))
    val traceString = trace.toString()
    // Cuts at maxTraceSize characters: with the default, a 3000-character trace returns its first
    // 1024.
    return traceString.substring(0, Math.min(traceString.length, maxTraceSize))
}
