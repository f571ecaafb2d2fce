/*
 * Serves as the process-wide logging delegate for the app shell. initialize builds an
 * authorization client, registers it with AppShell through LoggingShellAuthClientDelegate, and
 * creates a DefaultLoggingDelegate from a bundled JSON config. Each log call stamps a copy of the
 * extra data, forwards it to the default delegate, may report it through Reporter, and then passes
 * it to registered listeners. The instance and the listener list live in the companion, so every
 * instance shares the same listeners.
 */
package com.lorlemex.shared.appshell.core

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.util.Utils
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.uxfabric.logging.DefaultLoggingDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomLoggingDelegate : ILoggingDelegate {
    @VisibleForTesting
    var defaultLoggingDelegate: DefaultLoggingDelegate? = null
    @VisibleForTesting
    var context: Context? = null

    fun initialize(sandbox: ISandbox, appContext: ApplicationContext, context: Context){
       this.context = context
        val clientId = appContext.appToken()
        val spcEnvironment = appContext.getEnvironment()
        val offeringID = appContext.getIntuitOfferingId()
        val appId = appContext.getAssetId()
        val client = AuthorizationClient(context,spcEnvironment, clientId,1, offeringID, appId)
        AppShell.getInstance().setShellAuthClientDelegate(
            LoggingShellAuthClientDelegate(
                authorizationClient = client
            )
        )
        // Until this assignment runs, log skips the default delegate because of the safe call
        // below.
        defaultLoggingDelegate =
            DefaultLoggingDelegate(sandbox, Utils.loadJSONFromAsset(context, "default_logging_delegate_config.json"))
    }

    override fun flush() {
        Reporter.getInstance(context).flush()
    }

    override fun log(logLevel: LogLevelType, message: String, additionalInfo: Map<String, Any>?) {
        // The caller's map is copied so that the added timestamp and version code never modify it.
        val additionalInfoCopy = additionalInfo?.toMutableMap() ?: mutableMapOf()

        val currentDateTime: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(
            Date()
        )
        additionalInfoCopy["timestamp"] = currentDateTime

        if( context is ApplicationContext )
            additionalInfoCopy["appVersionCode"] = (context as ApplicationContext).appVersionCode

        defaultLoggingDelegate?.log(logLevel, message, additionalInfoCopy)

        // A null or empty incoming map ends the call after the default delegate has logged, so
        // neither Reporter nor the listeners see that message. The check uses the original map,
        // not the stamped copy.
        if( additionalInfo.isNullOrEmpty()  )
            return

        // Reports an FEOILLogging event only when the context is an ApplicationContext whose
        // supports check passes for this code and the widgetId entry matches one of the two listed
        // widget IDs.
        if ((context as? ApplicationContext)?.supports(109011) == true &&
            ("idx-connections-widget" == additionalInfoCopy["widgetId"] || "fdp-widget" == additionalInfoCopy["widgetId"])){
            val reporter = Reporter.getInstance(context)
            val event =
                Event("FEOILLogging").addProp("details", additionalInfoCopy).addProp("status", message)
            reporter.reportEvent(event)
        }

        // Iterate over a copy so listeners may add or remove themselves while being notified
        for (listener in ArrayList(listeners)) {
            // Listeners receive the caller's original map, without the timestamp or the version
            // code.
            listener.log(logLevel, message, additionalInfo)
        }
    }

    override fun logMultipleThrowables(
        logLevel: LogLevelType?,
        throwables: List<Throwable?>?,
        additionalInfo: Map<String?, Any?>?
    ) {
    }

    override fun registerAppDestinationAlias(assetAlias: String?) {}

    override fun unregisterAppDestinationAlias() {}

    override fun registerWidgetDestinationAlias(widgetId: String?, assetAlias: String?) {}

    override fun unregisterWidgetDestinationAlias(widgetId: String?) {}

    fun addListener(listener: ILoggingDelegate) {
        listeners.add(listener)
    }

    fun removeListener(listener: ILoggingDelegate) {
        listeners.remove(listener)
    }

    companion object {
        @Volatile
        private var instance: CustomLoggingDelegate? = null
        private val listeners: MutableList<ILoggingDelegate> =
            ArrayList()

        /**
         * The volatile field lets callers skip the lock once the instance exists.
         */
        fun getInstance(): CustomLoggingDelegate {
            return instance ?: synchronized(this) {
                instance ?: CustomLoggingDelegate().also { instance = it }
            }
        }
    }
}
