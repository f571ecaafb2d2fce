package com.intuit.intuitappshelllib.config

import android.app.Application
import android.content.Context
import com.intuit.intuitappshelllib.LogLevel
import com.intuit.intuitappshelllib.configuration.RemoteConfigurationServiceConfig
import com.intuit.intuitappshelllib.rum.AppDPerformanceConfig
import java.util.Locale
import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

/**
 * {appName} is name of your app.
 * {appVersion} is your android app version.
 * {appID} is a unique app ID for your app.
 * {appToken} is a unique token for your app.
 * {environmentType} is type of your environment.
 * {applicationContext} is app context
 * {application} is application reference
 * {requestTimeOutInterval} to read response from the server. 1 minute by default. Is a Long value.
 */
data class AppConfig @JvmOverloads constructor(
    @JvmField var appName: String,
    @JvmField var appVersion: String,
    @JvmField val appID: String,
    @JvmField val appToken: String,
    @JvmField var environmentType: EnvironmentType,
    @JvmField val applicationContext: Context,
    var application: Application? = null,
    @JvmField var requestTimeOutInterval: Long = REQUEST_TIMEOUT_INTERVAL,
    @JvmField var logLevel: LogLevel = LogLevel.WARN,
    @JvmField var locale: Locale? = null,
    var appDPerformanceConfig: AppDPerformanceConfig? = null,
    var remoteConfigurationServiceConfig: RemoteConfigurationServiceConfig? = null
) {

    /**
     * Not a constructor parameter, so it is left out of equals, hashCode, toString and copy.
     */
    @JvmField
    var chromeVersion: String? = null

    /**
     * Initialize ConfigManager with the values provided
     */
    init {
        // Any constructor call, including copy(), replaces the global config in ConfigManager,
        // resets the logger level and re-reads the shell config asset.
        ConfigManager.initConfig(this)
    }

    companion object {
        /**
         * 1000 * 60 = 60000, which is one minute in milliseconds.
         */
        const val REQUEST_TIMEOUT_INTERVAL = (1000 * 60).toLong()
    }

}
