/*
 * Implements the authorization library's Logger.Listener and discards every message it receives.
 * Each LogLevel branch, including SENSITIVE, is empty, so nothing is written anywhere.
 */
package com.lorlemex.app

import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.Logger.LogLevel

object LoggerListener : Logger.Listener {

    override fun log(logLevel: LogLevel, message: String, error: Throwable?) {
        // Naming every level keeps this when exhaustive over LogLevel.
        when (logLevel) {
            LogLevel.ERROR -> {}
            LogLevel.WARN -> {}
            LogLevel.INFO -> {}
            LogLevel.DEBUG -> {}
            LogLevel.VERBOSE -> {}
            LogLevel.SENSITIVE -> {}
            LogLevel.NONE -> {}
        }
    }
}
