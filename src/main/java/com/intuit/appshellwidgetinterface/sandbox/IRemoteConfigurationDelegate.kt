package com.intuit.appshellwidgetinterface.sandbox

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import org.json.JSONObject

/**
 * An interface for remote configuration management, extending IDelegate.
 *
 * The IRemoteConfigurationDelegate interface should be implemented by any class that wishes to provide
 * remote configuration retrieval capabilities.
 */
interface IRemoteConfigurationDelegate : IDelegate {

    /**
     * Fetch the application's configuration from a remote server.
     *
     * @param configPath The remote path to the configuration data. This is app-specific.
     * @param callback The ICompletionCallback to call when the configuration has been fetched. This will be called with a JSONObject containing the configuration data, or null if an error occurred.
     */
    fun fetchConfiguration(configPath: String, callback: ICompletionCallback<JSONObject?>)

    /**
     * Fetch the application's configuration from a remote server.
     *
     * @param appName The name of the app requesting this configuration.
     * @param configPath The remote path to the configuration data. This is app-specific.
     * @param callback The ICompletionCallback to call when the configuration has been fetched. This will be called with a JSONObject containing the configuration data, or null if an error occurred.
     */
    fun fetchConfiguration(appName: String, configPath: String, callback: ICompletionCallback<JSONObject?>)

    /**
     * Fetch the application's configuration from a url.
     *
     * @param url The complete URL to the configuration data. This is app-specific url.
     * @param callback The ICompletionCallback to call when the configuration has been fetched. This will be called with a JSONObject containing the configuration data, or null if an error occurred.
     */
    fun fetchConfigurationWithUrl(url: String, callback: ICompletionCallback<JSONObject?>)
}
