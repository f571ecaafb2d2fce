package com.intuit.iip.fido.nnl

import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.util.getStackTraceString
import com.dorrotro.android.client.utils.Logger as NnlLogger

/**
 * Routes the FIDO SDK's log to the library's [Logger]: messages at info level, errors with their
 * stack trace at error level.
 */
internal class NnlFidoClientLogger : NnlLogger.ILogger {

    override fun println(priority: Int, tag: String?, message: String?) {
        Logger.getInstance().logInfo("NNL: $tag $message")
    }

    override fun println(priority: Int, tag: String?, message: String?, throwable: Throwable) {
        val logger = Logger.getInstance()
        logger.logError("NNL: $tag $message Error: ${throwable.localizedMessage}")
        logger.logError(getStackTraceString(throwable))
    }
}
