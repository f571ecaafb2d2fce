/*
 * Discards all logging: messages and throwables are never written, and flush has nothing to send.
 * Alias registration keeps no state, so unregistering afterwards is also a no-op.
 */
package com.intuit.intuitappshelllib.delegate

import com.intuit.appshellwidgetinterface.sandbox.AbstractLoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType

class NoopLoggingDelegate : AbstractLoggingDelegate() {
    /**
     * The message and additionalInfo are ignored at every log level, including a null one.
     */
    override fun log(logLevel: LogLevelType?, message: String?, additionalInfo: Map<String, Any>?) {
    }

    override fun logMultipleThrowables(
        logLevel: LogLevelType?,
        throwables: List<Throwable?>?,
        additionalInfo: Map<String, Any>?
    ) {
    }

    override fun flush() {
    }

    override fun registerAppDestinationAlias(assetAlias: String?) {
    }

    override fun registerWidgetDestinationAlias(widgetId: String?, assetAlias: String?) {
    }

    override fun unregisterAppDestinationAlias() {
    }

    override fun unregisterWidgetDestinationAlias(widgetId: String?) {
    }
}
