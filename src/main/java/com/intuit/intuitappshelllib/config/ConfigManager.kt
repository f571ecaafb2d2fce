/*
 * Holds process-wide app settings. Building an AppConfig calls initConfig, which stores it,
 * applies its log level to Logger and rebuilds shellConfig from the bundled asset. Until then,
 * every getter returns null. The hydration URL lookups read per-environment values from the parsed
 * shell JSON.
 */
package com.intuit.intuitappshelllib.config

import android.app.Application
import android.content.Context
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.configuration.RemoteConfigurationServiceConfig
import com.intuit.intuitappshelllib.rum.AppDPerformanceConfig
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * This manager class works as service for any global information.
 */
object ConfigManager {

    var appConfig: AppConfig? = null
        /**
         * Only code in this module can replace it, and initConfig does so.
         */
        internal set

    var shellConfig: AppShellCoreConfig? = null

    /**
     * Generated on first read and then fixed for the life of the process, whatever appConfig
     * holds.
     */
    val intuitSessionId: String by lazy { UUID.randomUUID().toString() }

    @JvmStatic
    fun getInstance(): ConfigManager {
        return this
    }

    fun getAppName(): String? {
        return appConfig?.appName
    }

    fun getAppVersion(): String? {
        return appConfig?.appVersion
    }

    fun getAppID(): String? {
        return appConfig?.appID
    }

    fun getAppDPerformanceConfig(): AppDPerformanceConfig? {
        return appConfig?.appDPerformanceConfig
    }

    val remoteConfigurationServiceConfig: RemoteConfigurationServiceConfig?
        get() = appConfig?.remoteConfigurationServiceConfig

    val requestTimeOutInterval: Long?
        get() = appConfig?.requestTimeOutInterval

    val appEnvironment: EnvironmentType?
        get() = appConfig?.environmentType

    val appContext: Context?
        get() = appConfig?.applicationContext

    fun getApplication(): Application? {
        return appConfig?.application
    }

    fun getQboHeaderEdgeTypeKey(): String? {
        return shellConfig?.shellConfigProperties?.qboHeaderEdgeTypeKey
    }

    fun getQboHeaderEdgeType(): String? {
        return shellConfig?.shellConfigProperties?.qboHeaderEdgeType
    }

    fun getIUSHydrationUrl(environmentType: EnvironmentType?): String? {
        // Returns null when no environment is given or the URL table is empty. A missing table
        // falls through to the null-safe lookup below.
        if (environmentType == null
            || shellConfig?.shellConfigProperties?.iusHydrationUrl?.isNullOrEmpty() == true
        ) {
            return null
        }
        return shellConfig?.shellConfigProperties?.iusHydrationUrl?.get(environmentType.name)
    }

    fun getTTOHydrationUrl(environmentType: EnvironmentType?): String? {
        // Entries are keyed by the environment constant's name, as for the IUS URL.
        if (environmentType == null) {
            return null
        }
        return shellConfig?.shellConfigProperties?.ttoHydrationUrl?.get(environmentType.name)
    }

    fun getQBOHydrationUrl(environment: EnvironmentType?, realmId: String?): String? {
        var qboUrl: String? = null
        if (environment != null) {
            qboUrl = shellConfig?.shellConfigProperties?.qboHydrationUrl?.getUrlForEnvironment(
                environment
            )
            // A null, empty or whitespace-only URL is returned as found, with no substitution.
            if (qboUrl?.trim().isNullOrEmpty()) {
                return qboUrl
            }
            if (!realmId.isNullOrEmpty()) {
                // Fills the %@ placeholder: "a/%@/b" with realmId "123" becomes "a/123/b". With no
                // realmId, the placeholder stays.
                qboUrl = qboUrl?.replace("%@", realmId)
            }
        }
        return qboUrl
    }

    fun initConfig(appConfig: AppConfig) {
        // Each new AppConfig replaces the previous one, so the latest construction wins and the
        // asset is parsed again.
        ConfigManager.appConfig = appConfig
        Logger.logLevel = ConfigManager.appConfig!!.logLevel
        initShellConfig()
    }

    private fun initShellConfig() {
        if (appConfig != null && appConfig?.applicationContext != null) {
            // Uses the default asset name. A parse failure leaves shellConfigProperties null, so
            // the QBO header and URL getters return null.
            shellConfig = AppShellCoreConfig(appConfig?.applicationContext!!)
        }
    }

}
