package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import org.json.JSONObject

/**
 * An abstract class that implements IRemoteConfigurationDelegate and inherits from BaseDelegate.
 * It is responsible for fetching configuration data from a remote source.
 */
abstract class AbstractRemoteConfigurationDelegate : BaseDelegate<AbstractRemoteConfigurationDelegate>(),
        IRemoteConfigurationDelegate {

    /**
     * The callback receives null instead of a JSONObject when fetching fails.
     */
    abstract override fun fetchConfiguration(configPath: String, callback: ICompletionCallback<JSONObject?>)

    /**
     * Same as the path-only overload, but also names the requesting app.
     */
    abstract override fun fetchConfiguration(
            appName: String,
            configPath: String,
            callback: ICompletionCallback<JSONObject?>
    )

    /**
     * Takes a complete URL instead of a config path.
     */
    abstract override fun fetchConfigurationWithUrl(url: String, callback: ICompletionCallback<JSONObject?>)

}
