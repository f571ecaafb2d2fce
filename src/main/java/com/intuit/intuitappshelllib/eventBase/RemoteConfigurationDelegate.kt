/*
 * Fetches remote JSON configuration from a CDN. Both fetchConfiguration overloads build a url from
 * an app name and the current environment, append the config path, and pass it to
 * fetchConfigurationWithUrl. That method hands it to RemoteConfigurationService along with the app
 * context. The one-argument overload takes its app name from ConfigManager's remote configuration
 * service config and fails the callback when that config is null. The two-argument overload fails
 * when either argument is blank.
 */
package com.intuit.intuitappshelllib.eventBase

import androidx.annotation.VisibleForTesting
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractRemoteConfigurationDelegate
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.config.EnvironmentType
import com.intuit.intuitappshelllib.configuration.RemoteConfigurationService
import org.json.JSONObject

/*
 * Class to utilize remote configuration repository and share config
 */
class RemoteConfigurationDelegate: AbstractRemoteConfigurationDelegate() {

    companion object {
        private const val TAG = "RemoteConfigDelegate"
    }

    override fun fetchConfigurationWithUrl(url: String, callback: ICompletionCallback<JSONObject?>) {
        RemoteConfigurationService.fetchConfiguration(ConfigManager.getInstance().appContext, url, callback)
    }


    override fun fetchConfiguration(configPath: String, callback: ICompletionCallback<JSONObject?>) {
        val config = ConfigManager.getInstance().remoteConfigurationServiceConfig
        config?.let {
            fetchConfigurationWithUrl(getCDNUrl(config.configAppName, ConfigManager.getInstance().appEnvironment) + configPath, callback)
        }?: run {
            Logger.logError(TAG, "RemoteConfig configuration is null")
            callback.onFailure(
                AppShellError("com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.ConfigServiceError.value, "RemoteConfig configuration not found"))
        }
    }

    override fun fetchConfiguration(appName: String, configPath: String, callback: ICompletionCallback<JSONObject?>) {
        if (appName.isBlank() || configPath.isBlank()) {
            Logger.logError(TAG, "RemoteConfig configuration is null")
            callback.onFailure(
                AppShellError("com.intuit.appshell",
                    AppShellErrorCodes.AppShellErrorCode.ConfigServiceError.value, "AppName or ConfigPath is missing"))
            // Returning here keeps the fetch from running after the failure has been reported.
            return;
        }
        fetchConfigurationWithUrl(getCDNUrl(appName, ConfigManager.getInstance().appEnvironment) + configPath, callback)
    }

    @VisibleForTesting
    fun getCDNUrl(appName: String, env: EnvironmentType?): String {
      return "https://$appName${when(env){
          EnvironmentType.E2E, EnvironmentType.LOCAL, EnvironmentType.QA, EnvironmentType.PERF -> "-${EnvironmentType.E2E.name.lowercase()}"
          else -> ""
      }}.config-cdn.appshell.example/"
    }

}
