/*
 * Forwards DataLayer log entries to an optional logging delegate, tagging each entry's map first;
 * when the delegate is null, both log and flush do nothing.
 */
package com.intuit.datalayer.utils

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType

/**
 * Centralizes logging for DataLayer
 */
class DataLayerLogger(
  private val loggingDelegate: ILoggingDelegate?
) {

  companion object {
    const val CODE = "code"
    const val ERROR_MESSAGE = "error_message"
    const val STACK_TRACE = "stack_trace"
  }

  fun log(
    logLevelType: LogLevelType,
    logMessage: String? = "",
    additionalInfo: MutableMap<String, Any?> = mutableMapOf()
  ) {
    // Writes into the caller's map; a caller-supplied module is kept, and only a missing or null
    // one becomes "DataLayer".
    additionalInfo["module"] = additionalInfo["module"] ?: "DataLayer"
    loggingDelegate?.let {
      additionalInfo["splunkLog"] = "true"
      it.log(
        logLevelType,
        logMessage,
        additionalInfo
      )
    }
  }

  fun flush() {
    loggingDelegate?.flush()
  }
}
