package com.intuit.subscriptions.core.logging

import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.sandbox.SandboxSource

internal object LoggingHelper {

    /**
     * Stays null until init gets a sandbox with a delegate; logEvent does nothing meanwhile.
     */
    var loggingDelegate: ILoggingDelegate? = null

    /**
     * Registers the logging delegate of the given sandbox.
     */
    fun init(sandbox: ISandbox?) {
        sandbox?.source =  SandboxSource.WIDGET
        sandbox?.loggingDelegate?.registerWidgetDestinationAlias(
            "android-subscriptions",
            "Intuit.billingcomm.billing.androidsubscriptions"
        )

        // Calling init with null clears any earlier delegate.
        loggingDelegate = sandbox?.loggingDelegate

    }

    /**
     * @param logLevel determines the log level
     * @param message is the name of the event
     * @param additionalProps is an optional map containing any additional information
     */
    fun logEvent(
        logLevel:LogLevelType,
        message:String,
        additionalProps: Map<String, Any?> = emptyMap()
    )  {
        loggingDelegate?.log(
            logLevel,
            message,
            addProps(additionalProps)
        )
    }

    /**
     * Works on a copy; a caller's own "module" entry is overwritten.
     */
    private fun addProps(props: Map<String, Any?>) = props.toMutableMap().apply {
        put("module", "AndroidSubscriptions")
    }
}
