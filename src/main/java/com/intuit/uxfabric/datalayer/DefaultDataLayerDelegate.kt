package com.intuit.uxfabric.datalayer

import android.content.Context
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractDataLayerDelegate
import com.intuit.appshellwidgetinterface.sandbox.IDataLayerInterface
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.DataLayerConfig
import com.intuit.datalayer.DataLayerConfigManager
import com.intuit.datalayer.clientinterfaces.EndpointConfigurationManager
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.delegate.NoopLoggingDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// DefaultDataLayerDelegate implements the AbstractDataLayerDelegate and provides the concrete implementation
// for interacting with the DataLayer using Kotlin coroutines.
// This abstraction allows app-shell do all the operations with the corresponding data layer.
class DefaultDataLayerDelegate(private val externalScope: CoroutineScope = GlobalScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Main) : AbstractDataLayerDelegate() {

    // Shared instance of the loggingDelegate obtained from the sandbox
    var loggingDelegate: ILoggingDelegate = NoopLoggingDelegate()

    // Implementation of the getDataLayer() method from AbstractDataLayerDelegate.
    // Returns an instance of IDataLayerInterface which in this case is the DataLayer object.
    override fun getDataLayer(): IDataLayerInterface {
        // Always returns the same DataLayer object, so every instance of this delegate shares one
        // data layer.
        return DataLayer
    }

    // initDataLayer initializes the DataLayer with the provided configuration.
    // This method takes a list of endpoint configurations and a callback to handle the result.
    fun initDataLayer(context: Context, endpointConfigurations: List<EndpointConfigurationManager>,
        callback: ICompletionCallback<String>?) {
        // Obtain the logging delegate from the sandbox instance.
        loggingDelegate = sandbox.loggingDelegate

        // Create DataLayerConfig object using sandbox info, endpoint configurations, and context.
        val dataLayerConfig = DataLayerConfig(sandbox, endpointConfigurations, context)

        // Launch coroutine on default dispatcher to initialize the DataLayer.
        // This is an asynchronous operation, so it won't block the calling thread.
        externalScope.launch(defaultDispatcher) {
            // With the default dispatcher this block runs on the main thread. Pass another
            // dispatcher to move initialization off it.
            try {
                // If this throws, the success log and success callback are skipped and control
                // goes to the catch below.
                DataLayerConfigManager.initialize(dataLayerConfig, callback)
                loggingDelegate.log(LogLevelType.info, "DataLayer initiated successfully", mapOf())
                // Reached only when initialize returned without throwing.
                callback?.onSuccess("Database initialized successfully")
            } catch (e: Exception) {
                // Log any generic exception.
                loggingDelegate.log(LogLevelType.error, " DataLayer: Init failed with generic exception ${e.message}", mapOf())
                // Every Exception is turned into a DataLayerFailedInit error for the callback
                // instead of escaping the coroutine. With a null callback the failure is only
                // logged.
                callback?.onFailure(AppShellError(
                    "com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.DataLayerFailedInit.value,
                    "Failed to initiate DataLayer. Error: ${e.message}"))
            }
        }
    }
}
