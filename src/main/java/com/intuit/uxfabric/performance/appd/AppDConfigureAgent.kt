/*
 * Gates the AppDynamics agent behind a one-time setup and forwards user data to it. The
 * companion's init starts the agent through Instrumentation.start and stores the single
 * AppDConfigureAgent only after that succeeds. Until then getInstance throws, and once it is
 * stored a second init throws instead of restarting the agent. Callers then call setUserData on
 * the returned instance, which copies each non-null field of an AppDSetUserData into the agent as
 * a key/value pair. setConfigureAgent lets tests create the instance without starting the agent.
 */
package com.intuit.uxfabric.performance.appd

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.appdynamics.eumagent.runtime.AgentConfiguration
import com.appdynamics.eumagent.runtime.Instrumentation
import com.intuit.intuitappshelllib.Logger

/**
 * The private constructor means instances come only from the companion, which keeps at most one at
 * a time.
 */
class AppDConfigureAgent private constructor() {


    /**
     *  set User Data
     *  If value is null it will be ignored and won't be set.
     *  @param appDSetUserData : AppDSetUserData
     */
    fun setUserData(appDSetUserData: AppDSetUserData?) {
        // A null argument is logged and nothing is sent; it does not throw.
        if (appDSetUserData == null) {
            Logger.logInfo(
                TAG,
                " AppDConfigureAgent setUserData appDMetricRequest is null"
            )
            return
        }
        // Each field is checked separately, so a request with only widgetId and userId set makes
        // exactly those two setUserData calls and no call for the others.
        if (appDSetUserData.widgetId != null) Instrumentation.setUserData(
            "widgetId",
            appDSetUserData.widgetId
        )
        if (appDSetUserData.platform != null) Instrumentation.setUserData(
            "platform",
            appDSetUserData.platform
        )
        if (appDSetUserData.appName != null) Instrumentation.setUserData(
            "appName",
            appDSetUserData.appName
        )
        if (appDSetUserData.appId != null) Instrumentation.setUserData(
            "appId",
            appDSetUserData.appId
        )
        if (appDSetUserData.appVersion != null) Instrumentation.setUserData(
            "appVersion",
            appDSetUserData.appVersion
        )
        if (appDSetUserData.osVersion != null) Instrumentation.setUserData(
            "osVersion",
            appDSetUserData.osVersion
        )
        if (appDSetUserData.region != null) Instrumentation.setUserData(
            "region",
            appDSetUserData.region
        )
        // The source field is sent under the key callSource, not source.
        if (appDSetUserData.source != null) Instrumentation.setUserData(
            "callSource",
            appDSetUserData.source
        )
        if (appDSetUserData.userId != null) Instrumentation.setUserData(
            "userId",
            appDSetUserData.userId
        )
        if (appDSetUserData.realmId != null) Instrumentation.setUserData(
            "realmId",
            appDSetUserData.realmId
        )
        if (appDSetUserData.sku != null) Instrumentation.setUserData(
            "sku",
            appDSetUserData.sku
        )
        if (appDSetUserData.offeringId != null) Instrumentation.setUserData(
            "offeringId",
            appDSetUserData.offeringId
        )
        // Extra entries are sent after the fixed fields, so an entry whose key equals a fixed key
        // such as userId is the last value passed to the agent for that key.
        if (appDSetUserData.additionalInfo != null) {
            for ((key, value) in appDSetUserData.additionalInfo) {
                // Entries with a null key are skipped; the value is passed as it is.
                if (key != null) Instrumentation.setUserData(
                    key,
                    value
                )
            }
        }
        Logger.logInfo(
            TAG,
            "  appDMetricRequest setUserData success"
        )
    }

    companion object {
        private const val TAG = "AppDConfigureAgent"
        /**
         * Null until init succeeds or setConfigureAgent is called; init and getInstance both
         * decide their path by testing it.
         */
        private var instance: AppDConfigureAgent? = null

        /**
         * Entry point to configure agent with your credentials. <br></br>
         *
         * @param appName            : application name passed to the AppDynamics agent <br></br>
         * @param appKey             : Your Appkey  <br></br>
         * @param isScreenshotEnabled: set ScreenshotEnabled underlying AppDynamics agent <br></br>
         * @param isLoggingEnabled   : set LoggingEnabled underlying AppDynamics agent  <br></br>
         * @param context            : set application context <br></br>
         * @throws Exception: if agent already configures or fails to start you will get an exception. <br></br>
         */
        @JvmStatic
        @Synchronized
        @Throws(Exception::class, Throwable::class)
        fun init(
            appName: String?,
            appKey: String?,
            isScreenshotEnabled: Boolean,
            isLoggingEnabled: Boolean,
            context: Context?
        ) {
            // This check sits outside the try, so the duplicate-init exception reaches the caller
            // with its own message rather than being wrapped by the catch below.
            if (instance != null) {
                Logger.logInfo(
                    TAG,
                    " AppDConfigureAgent init you already configured android agent"
                )
                throw  Exception("You already configured android agent")
            }
            try {
                Instrumentation.start(
                    AgentConfiguration.builder().withAppKey(appKey).withApplicationName(appName)
                        .withScreenshotsEnabled(isScreenshotEnabled)
                        .withLoggingEnabled(isLoggingEnabled).withContext(context).build()
                )
                // Set only after start returns, so a failed start leaves instance null and init
                // can be called again.
                instance = AppDConfigureAgent()
                Logger.logInfo(
                    TAG,
                    " AppDConfigureAgent init configured android agent success"
                )
            } catch (e: Exception) {
                Logger.logError(
                    TAG,
                    " configure appDynamics Agent failed: " + e.fillInStackTrace().toString()
                )
                // The failure is rethrown as a new Exception whose message carries the text of the
                // original.
                throw Exception("configureAppDynamicsAgent failed: " + e.fillInStackTrace())
            }
        }


        @JvmStatic
        @Throws(Exception::class, Throwable::class)
        fun getInstance(): AppDConfigureAgent? {
            // Unlike init, this is not synchronized; it only reads the field and throws while it
            // is null.
            if (instance == null) {
                Logger.logInfo(
                    TAG,
                    " AppDConfigureAgent getInstance you have to call init first"
                )
                throw Exception("You have to call init first")
            }
            return instance
        }

        /**
         * Creates the instance directly, skipping Instrumentation.start and the duplicate check,
         * and replaces any existing instance.
         */
        @VisibleForTesting
        @JvmStatic
        fun setConfigureAgent() {
            instance = AppDConfigureAgent()
        }

    }


}
