/*
 * Forwards performance events, action timing, network metrics and lifecycle transitions to a
 * single RUMPerformanceDelegate, created lazily from the values that initialize() stores. Every
 * forwarding method first checks that all four lateinit properties are set. If any is missing, the
 * method logs an error and drops the call, so initialize() must run before anything else.
 * initialize() also registers this object with BackgroundEventManager, so activity pauses and
 * resumes reach the delegate through wentToBackground and cameToForeground.
 */
package com.intuit.o11yrumandroid.performance

import android.app.Application
import com.intuit.o11yrumandroid.performance.background.BackgroundEventManager
import com.intuit.o11yrumandroid.performance.data.RUMPerformanceContextData
import com.intuit.o11yrumandroid.performance.model.NetworkMetric
import com.intuit.o11yrumandroid.performance.network.RumPerformanceConfiguration
import com.intuit.o11yrumandroid.performance.util.ILogger
import com.intuit.o11yrumandroid.performance.util.Logger
import java.util.Date

object RUMPerformanceProvider : IRUMPerformanceDelegate,
    BackgroundEventManager.LifeCycleStateListener {
    /**
     * These lateinit properties are only read through isInitialized in checkRUMIsInitialised
     * before the delegate is built, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rumPerformanceConfiguration: RumPerformanceConfiguration
    private lateinit var authProvider: IRumAuthenticationProvider
    private lateinit var initialisationTime: Date
    private lateinit var application: Application
    var logger: ILogger? = null

    fun initialize(
        application: Application,
        initialisationTime: Date,
        rumPerformanceConfiguration: RumPerformanceConfiguration,
        authProvider: IRumAuthenticationProvider
    ) {
        this.rumPerformanceConfiguration = rumPerformanceConfiguration;
        this.authProvider = authProvider;
        this.initialisationTime = initialisationTime;
        this.application = application
        // Each call hooks the lifecycle callbacks into the application and appends this object to
        // the listener list again. Calling initialize twice therefore delivers every pause and
        // resume to it twice.
        BackgroundEventManager.getInstance(application).registerListener(this)
    }

    // Created on first use, only after initialize() has set all required properties
    private val rumPerformanceDelegate: RUMPerformanceDelegate by lazy {
        // The lazy block runs once, on the first forwarded call after initialization, and the
        // delegate it builds is kept. Calling initialize later with new values updates the fields
        // but not this delegate.
        RUMPerformanceDelegate(
            rumPerformanceConfiguration,
            authProvider,
            initialisationTime,
            application.applicationContext
        )
    }

    override fun sendMetrics(
        event: RUMPerformanceEvent<RUMPerformanceMetric>,
        rumPerformanceContextData: RUMPerformanceContextData
    ) {
        // This guard comes before touching rumPerformanceDelegate. Evaluating the lazy initializer
        // with unset properties would throw instead of logging.
        if (checkRUMIsInitialised()) {
            rumPerformanceDelegate?.sendMetrics(event, rumPerformanceContextData)
        } else {
            Logger.e(
                "RUMPerformanceProvider",
                "sendMetrics RUM Framework is not initialised"
            )
        }
    }


    /**
     * The context data may be null here, unlike in trackActionStart, and it is passed to the
     * delegate as is.
     */
    override fun trackActionEnd(
        actionName: String,
        endTime: Date,
        rumPerformanceContextData: RUMPerformanceContextData?
    ) {
        if (checkRUMIsInitialised()) {
            rumPerformanceDelegate?.trackActionEnd(
                actionName,
                endTime,
                rumPerformanceContextData
            )
        } else {
            Logger.e(
                "RUMPerformanceProvider",
                "trackActionEnd RUM Framework is not initialised"
            )
        }
    }

    override fun sendNetworkMetric(networkMetric: NetworkMetric) {
        if (checkRUMIsInitialised()) {
            rumPerformanceDelegate?.sendNetworkMetric(networkMetric)
        } else {
            Logger.e(
                "RUMPerformanceProvider",
                "sendNetworkMetric RUM Framework is not initialised"
            )
        }
    }

    override fun trackActionStart(
        actionName: String,
        startTime: Date,
        rumPerformanceContextData: RUMPerformanceContextData,
        additionalInfo: HashMap<String, String>
    ) {
        if (checkRUMIsInitialised()) {
            rumPerformanceDelegate?.trackActionStart(
                actionName,
                startTime,
                rumPerformanceContextData,
                additionalInfo
            )
        } else {
            Logger.e(
                "RUMPerformanceProvider",
                "trackActionStart RUM Framework is not initialised"
            )
        }
    }

    /**
     * BackgroundEventManager calls this on every activity pause, including moves between two
     * activities of the same app.
     */
    override fun wentToBackground() {
        if (checkRUMIsInitialised()) {
            rumPerformanceDelegate?.wentToBackground()
        } else {
            Logger.e(
                "RUMPerformanceProvider",
                "wentToBackground RUM Framework is not initialised"
            )
        }
    }

    /**
     * BackgroundEventManager calls this only on a resume that follows a pause.
     */
    override fun cameToForeground() {
        if (checkRUMIsInitialised()) {
            rumPerformanceDelegate?.cameToForeground()
        } else {
            Logger.e(
                "RUMPerformanceProvider",
                "cameToForeground RUM Framework is not initialised"
            )
        }
    }

    fun flushCache() {
        if(checkRUMIsInitialised()){
            rumPerformanceDelegate?.flushCache()
        }else{
            Logger.e(
                "RUMPerformanceProvider",
                "flushCache RUM Framework is not initialised"
            )
        }
    }

    private fun checkRUMIsInitialised(): Boolean {
        // All four must be set. If initialize has not run, this returns false and the caller logs
        // and skips.
        return this::rumPerformanceConfiguration.isInitialized && this::authProvider.isInitialized && this::initialisationTime.isInitialized && this::application.isInitialized
    }
}
