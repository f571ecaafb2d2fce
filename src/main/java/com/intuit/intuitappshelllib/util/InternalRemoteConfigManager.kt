/*
 * Fetches AppShell's own remote configuration as JSON and keeps the parsed result in one shared
 * object. refreshInternalConfiguration builds an environment-specific URL through
 * generateRemoteConfigUrl and hands it to a RemoteConfigurationDelegate. On success it replaces
 * remoteConfigData with a Gson-parsed RemoteConfigData. On failure or a thrown exception it only
 * logs, so the previous value stays in place, and readers see a default RemoteConfigData until a
 * fetch succeeds.
 */
package com.intuit.intuitappshelllib.util

import com.google.gson.Gson
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.intuitappshelllib.config.RemoteConfigData
import com.intuit.intuitappshelllib.eventBase.RemoteConfigurationDelegate
import org.json.JSONObject
import java.util.Locale

/**
 * InternalRemoteConfigManager is responsible to read Appshell specific configuration data
 */
object InternalRemoteConfigManager {

    private val TAG = "InternalRemoteConfigManager"
    private val REMOTE_CONFIG_APP_NAME = "appShellConfig"
    private val APP_SHELL_CONFIG_PATH_JSON = ".json"

    /**
     * Starts as a default-constructed RemoteConfigData and is replaced as a whole only in the
     * success callback; outside code can read it but not assign it.
     */
    var remoteConfigData: RemoteConfigData = RemoteConfigData()
        private set

    private val remoteConfigurationDelegate = RemoteConfigurationDelegate()

    /**
     * this function will be used to fetch the app shell specific configuration data.
     */
    fun refreshInternalConfiguration() {
        try {
            val configUrl = generateRemoteConfigUrl()
            remoteConfigurationDelegate.fetchConfigurationWithUrl(configUrl, object : ICompletionCallback<JSONObject?> {
                override fun onSuccess(obj: JSONObject?) {
                    Logger.logInfo(TAG, "Internal remote config values:$obj")
                    // Parses the full JSON text into a fresh RemoteConfigData, so fields missing
                    // from the response are not merged with the earlier values.
                    remoteConfigData = Gson().fromJson(obj.toString(), RemoteConfigData::class.java)
                    Logger.logInfo(TAG, "Internal remote config values:$remoteConfigData")
                }

                override fun onFailure(obj: AppShellError) {
                    Logger.logError(TAG, "Could not retrieve remote config:" + obj.mMessage)
                }
            })
        } catch (e: Exception) {
            // Only errors thrown synchronously, while building the URL or starting the fetch, land
            // here; errors reported later arrive through onFailure instead.
            e.printStackTrace()
            Logger.logError(TAG, "Exception while fetching RemoteConfig in AppShell:" + e.localizedMessage)
        }

    }

    /**
     * this function is responsible for creating the url by pulling the environment of configuration data.
     */
    private fun generateRemoteConfigUrl() : String {
        // With no environment configured, PROD is assumed, which also selects the production host
        // below.
        val environment = ConfigManager.appEnvironment?:EnvironmentType.PROD
        val envName = environment.name.toLowerCase(Locale.getDefault())
        // Example: EnvironmentType.QA gives "appShellConfig-qa.json".
        val finalPath = REMOTE_CONFIG_APP_NAME + "-" + envName + APP_SHELL_CONFIG_PATH_JSON
        // Only PROD uses the production host; every other environment, QA included, is served from
        // the e2e host.
        return if(environment === EnvironmentType.PROD) {
            "https://appshellconfig.config-cdn.example/" + finalPath
        } else {
            "https://appshellconfig-e2e.config-cdn.example/" + finalPath
        }
    }
}
