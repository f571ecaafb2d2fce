/*
 * Answers logging/log messages by forwarding a level, a message text and a merged context map to
 * the sandbox's logging delegate, then completing with no data and no error. A missing
 * loggingDelegate is reported before the message is validated. Validation requires a non-empty
 * payload with non-blank levelName and message values. An invalid message gets the base class's
 * invalid-message error.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.bridge.IBridgeResponderCompletionHandler
import com.intuit.intuitappshelllib.bridge.MessageCategory
import com.intuit.intuitappshelllib.bridge.MessageCommand
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils

/**
 * Handler delegate for the bridge "logging" category messages
 */
class LoggingMessageHandler : BaseMessageHandler() {

  override val handlerTag: String = "LoggingMessageHandler"
  override val category: MessageCategory = MessageCategory.logging
  override val commands: List<MessageCommand> = listOf(MessageCommand.log)

  override fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage, bridgeResponderCompletionHandler: IBridgeResponderCompletionHandler) {
    sandbox.loggingDelegate?.let { loggingDelegate ->
      if (isMessageValid(bridgeMessage)) {
        Logger.logDebug(handlerTag, "In $handlerTag handleMessage")

        // Level names are matched case-sensitively against the companion constants. exception
        // becomes error, log becomes info, and an unknown or differently cased name such as "WARN"
        // falls back to debug.
        val logLevelType: LogLevelType = convertStringToLogLevelType(bridgeMessage.payload["levelName"].toString())
        val message: String = bridgeMessage.payload["message"].toString()
        // Context entries go in first and payload entries second, so a payload key with the same
        // name as a context key wins. The map also carries the levelName and message entries
        // themselves.
        val contextMap: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
          bridgeMessage.context?.let { context ->
            this.putAll(context)
          }
          bridgeMessage.payload?.let { payload ->
            this.putAll(payload)
          }
        }

        Logger.logDebug(handlerTag, "In $handlerTag message: $message contextMap: $contextMap")

        loggingDelegate.log(logLevelType, message, contextMap)

        bridgeResponderCompletionHandler.complete(bridgeMessage, null, null)
      } else {
        handleWithInvalidMessageError(bridgeMessage, bridgeResponderCompletionHandler)
      }
    } ?: handleWithDelegateMissingError(bridgeMessage, bridgeResponderCompletionHandler)
  }

  override fun isMessageValid(bridgeMessage: BridgeMessage): Boolean {
    var success = isActionValid(bridgeMessage)

    if (success) {
      if (bridgeMessage.payload.isNullOrEmpty()) {
        Logger.logError(handlerTag, "Payload cannot be null")
        return false
      }
      // Because let is inline, this return exits isMessageValid itself. A null or blank value from
      // Utils.nullSafeToString fails validation.
      Utils.nullSafeToString(bridgeMessage.payload["levelName"]).takeIf { it.isNullOrBlank() }?.let {
        Logger.logError(handlerTag, "Log level cannot be null")
        return false
      }
      Utils.nullSafeToString(bridgeMessage.payload["message"]).takeIf { it.isNullOrBlank() }?.let {
        Logger.logError(handlerTag, "Message cannot be null")
        return false
      }
    }
    return success
  }

  private fun convertStringToLogLevelType(logLevelString: String) : LogLevelType = when(logLevelString) {
    LOG_DEBUG -> LogLevelType.debug
    LOG_ERROR -> LogLevelType.error
    LOG_FATAL -> LogLevelType.fatal
    LOG_INFO -> LogLevelType.info
    LOG_EXCEPTION -> LogLevelType.error
    LOG_LOG -> LogLevelType.info
    LOG_WARN -> LogLevelType.warn
    else -> LogLevelType.debug
  }

  companion object {
    private const val LOG_DEBUG = "debug"
    private const val LOG_ERROR = "error"
    private const val LOG_FATAL = "fatal"
    private const val LOG_INFO = "info"
    private const val LOG_EXCEPTION = "exception"
    private const val LOG_LOG = "log"
    private const val LOG_WARN = "warn"
  }
}
