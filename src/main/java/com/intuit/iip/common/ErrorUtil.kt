package com.intuit.iip.common

/**
 * Where an error was reported from, for the error events of analytics: the file and line of the
 * code that calls these functions (empty when the build carries no debug information).
 */
object ErrorUtil {

    @JvmStatic
    fun getFileName(): String = callerFrame()?.fileName.orEmpty()

    @JvmStatic
    fun getLineNumber(): String = callerFrame()?.lineNumber?.toString().orEmpty()

    /** The first frame outside this object. */
    private fun callerFrame(): StackTraceElement? =
        Throwable().stackTrace.firstOrNull { it.className != ErrorUtil::class.java.name }
}
