/*
 * Exposes the top-level logging functions and the delegate lookup as members of one object, with
 * each member forwarding its arguments unchanged. Behaviour on a missing sandbox or a null map is
 * therefore exactly that of the function it calls.
 */
package com.lorlemex.shared.appshell.ext

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate

object LoggingHelperObject {
    fun getLoggingDelegateHelper(context: Context): ILoggingDelegate? {
        return getLoggingDelegate(context)
    }

    fun appShellLogFatalHelper(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
        return appShellLogFatal(context, message, additionalInfo)
    }

    fun appShellLogErrorHelper(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
        return appShellLogError(context, message, additionalInfo)
    }

    fun appShellLogWarnHelper(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
        return appShellLogWarn(context, message, additionalInfo)
    }

    fun appShellLogInfoHelper(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
        return appShellLogInfo(context, message, additionalInfo)
    }

    fun appShellLogDebugHelper(context: Context, message: String, additionalInfo: Map<String, String>? = mutableMapOf()) {
        return appShellLogDebug(context, message, additionalInfo)
    }
}
