/*
 * Routes the app shell's performance calls to two telemetry back ends: OpenTelemetry FCI
 * customer-interaction traces and the RUM performance provider. When isAppDEnabled is set, most
 * calls are also passed on to the parent delegate. Every tracking path first calls
 * isObservabilityEnabled. It rereads remote config, applies sampling, initializes both providers
 * lazily on the first enabled call, and clears cached traces while disabled. A timed interaction's
 * trace is created on its completion callback, stored in customerInteractionTraceMap by name, and
 * ended and removed by sendMetrics; child traces attach to a parent's still-recording span from
 * that map. All state lives in the companion object, so every instance shares it, and initialize
 * must run before any tracking call because the config and loggers are lateinit.
 */
package com.intuit.uxfabric.performance

import android.os.Build
import com.intuit.android.fci.otel.OpenTelemetryFCIProvider
import com.intuit.android.fci.otel.trace.CustomerInteractionTrace
import com.intuit.android.fci.otel.trace.TraceType
import com.intuit.android.fci.otel.util.ILogger
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.intuitappshelllib.AppShell
import com.intuit.intuitappshelllib.Logger
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.util.InternalRemoteConfigManager
import com.intuit.intuitappshelllib.util.Utils
import com.intuit.o11yrumandroid.performance.AuthenticationHeaderCallBack
import com.intuit.o11yrumandroid.performance.IRumAuthenticationProvider
import com.intuit.o11yrumandroid.performance.RUMPerformanceEvent
import com.intuit.o11yrumandroid.performance.RUMPerformanceMetric
import com.intuit.o11yrumandroid.performance.RUMPerformanceProvider
import com.intuit.o11yrumandroid.performance.data.HostAppInfo
import com.intuit.o11yrumandroid.performance.data.RUMPerformanceContextData
import com.intuit.o11yrumandroid.performance.data.RealmInfo
import com.intuit.o11yrumandroid.performance.data.WidgetInfo
import com.intuit.o11yrumandroid.performance.model.NetworkMetric
import com.intuit.o11yrumandroid.performance.network.CacheConfig
import com.intuit.o11yrumandroid.performance.network.RumPerformanceConfiguration
import com.intuit.utilities.components.reliabletransmission.RTConfiguration
import com.intuit.uxfabric.performance.observability.ObservabilityConfig
import com.intuit.uxfabric.performance.observability.ObservabilityLogger
import com.intuit.uxfabric.performance.observability.ObservabilityRTCallback
import com.intuit.uxfabric.performance.observability.ObservabilityUtils
import com.intuit.uxfabric.performance.observability.ObservabilityUtils.putNotNull
import com.intuit.uxfabric.performance.observability.RUMLogger
import io.opentelemetry.api.trace.Span
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Concrete implementation of [DefaultPerformanceDelegate] for Open Telemetry FCI
 */
class ObservabilityPerformanceDelegate : DefaultPerformanceDelegate() {

    /**
     * Companion state is shared by all instances of the delegate, so the flags, the trace cache
     * and the background tracker act as process-wide values.
     */
    @Suppress("ObjectPropertyName")
    companion object {
        const val TAG = "ObservabilityPerformanceDelegate"
        /**
         * These three lateinit fields are set only by initialize. Any path that reaches them
         * first, such as provider initialization on an enabled check, throws until initialize has
         * run.
         */
        private lateinit var observabilityLogger: ILogger
        private lateinit var rumLogger: com.intuit.o11yrumandroid.performance.util.ILogger
        private lateinit var observabilityConfig: ObservabilityConfig
        /**
         * Set to true only after OpenTelemetryFCIProvider.initialize returns, so a failed
         * initialization is retried on the next enabled check.
         */
        var isOpenTelemetryFCIInitialized: Boolean = false
            internal set
        /**
         * Holds the open background span between onBackground and onForeground. Its end time stays
         * null until foreground.
         */
        internal var backgroundEventTracker: RUMPerformanceEvent<RUMPerformanceMetric>? = null
        /**
         * Maps an interaction name to its live trace. A name can hold only one trace at a time,
         * and entries are dropped when the trace ends or whenever observability reads as disabled.
         */
        internal val customerInteractionTraceMap = ConcurrentHashMap<String, CustomerInteractionTrace>()
        var isRUMPerfIInitialized: Boolean = false
            internal set
        var isAppDEnabled: Boolean = false
            internal set
        /**
         * Caches the last sampling value and the in/out decision drawn for it, so the decision
         * stays fixed until remote config changes the value.
         */
        private var sampledWith: Double? = null
        private var isSampledIn = false
    }

    /**
     * Initialize the RUM provider with SDK specific parameters
     */
    fun initialize(observabilityConfigData: ObservabilityConfig, enableAppD: Boolean = false): Boolean {
        // Stores the config and loggers before the enabled check below, because that check may
        // immediately initialize both providers with them.
        observabilityConfig = observabilityConfigData
        isAppDEnabled = enableAppD
        observabilityLogger = ObservabilityLogger()
        rumLogger = RUMLogger()
        // The return value is the current remote-config and sampling verdict, not a sign that
        // initialization succeeded.
        return isObservabilityEnabled()
    }

    override fun trackActionStart(eventName: String, timestamp: Date?) {
        // The fallback time is taken once, so the RUM provider and the parent delegate record the
        // same instant.
        val eventTime = timestamp ?: Date()
        if(isObservabilityEnabled()) {
            // Context data is rebuilt from the sandbox on each call, so widget, app and realm
            // details reflect the moment of the action.
            RUMPerformanceProvider.trackActionStart(eventName, eventTime, populateRUMPerfContextData())
        }
        if(isAppDEnabled) {
            super.trackActionStart(eventName, eventTime)
        }
    }

    override fun trackActionEnd(eventName: String, timestamp: Date?) {
        val eventTime = timestamp ?: Date()
        if(isObservabilityEnabled()) {
            RUMPerformanceProvider.trackActionEnd(eventName, eventTime, populateRUMPerfContextData())
        }
        if(isAppDEnabled) {
            super.trackActionEnd(eventName, eventTime)
        }
    }

    override fun createTimedCustomerInteraction(interactionName: String, additionalInfo: Map<String, String>?, replaceIfExists: Boolean, callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?) {
        // The caller's callback is wrapped so the parent delegate creates the interaction first,
        // and the trace is started only once that succeeds.
        super.createTimedCustomerInteraction(interactionName, additionalInfo = additionalInfo ?: mutableMapOf(), replaceIfExists, object :
            ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> {
            override fun onComplete(customerInteraction: CustomerInteraction<PerformanceMetric>?, appShellError: AppShellError?) {
                if(appShellError == null && customerInteraction != null && isObservabilityEnabled()) {
                    // The trace start is the metric's start time in epoch milliseconds, with no
                    // parent span, so it begins a new root trace.
                    createCustomerInteractionTrace(customerInteraction.metric.name, customerInteraction.metric.startTime.time, null)
                }
                // The caller's callback runs in every case, after any trace creation, and receives
                // the parent delegate's result unchanged.
                callback?.onComplete(customerInteraction, appShellError)
            }
        })

    }

    override fun createChildTimedCustomerInteraction(interactionName: String, parentInteractionName: String, additionalInfo: Map<String, String>?, callback: ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>>?) {
        super.createChildTimedCustomerInteraction(interactionName, parentInteractionName, additionalInfo ?: mutableMapOf(), object : ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> {
            override fun onComplete(
                customerInteraction: CustomerInteraction<PerformanceMetric>?,
                appShellError: AppShellError?
            ) {
                // Only a non-null interaction is required here. The parent's trace is looked up by
                // parentInteractionName in the shared map.
                if(customerInteraction != null && isObservabilityEnabled()) {
                    val trace = customerInteractionTraceMap[parentInteractionName]
                    if (trace != null) {
                        // mainSpan is cast to an OpenTelemetry Span so its recording state can be
                        // checked and it can be used as the child's parent.
                        val parentSpan = trace.mainSpan as Span
                        // isRecording turns false once the parent span has ended. A child is
                        // created only under a parent that is still open, and the parent is then
                        // flagged as a parent interaction.
                        if(parentSpan.isRecording) {
                            trace.setParentInteraction(true)
                            createCustomerInteractionTrace(customerInteraction.metric.name, customerInteraction.metric.startTime.time, parentSpan)
                        } else {
                            observabilityLogger.e(TAG, "Parent interaction has ended, cannot create child interaction")
                        }
                    } else {
                        observabilityLogger.e(TAG, "Parent interaction is null or not created, cannot create interaction as child interaction")
                    }
                }
                callback?.onComplete(customerInteraction, appShellError)
            }
        })
    }

    override fun sendMetrics(performanceEvent: PerformanceEvent<*>) {
        if(isObservabilityEnabled()) {
            if (performanceEvent is CustomerInteraction<*>) {
                // This is an unchecked cast; the metric type is tested on the next line before any
                // metric field is used.
                val customerInteraction = performanceEvent as CustomerInteraction<PerformanceMetric>
                if (customerInteraction.metric is PerformanceMetric) {
                    // Create the trace first if the interaction is not in the map yet
                    if (!customerInteractionTraceMap.containsKey((customerInteraction.metric as PerformanceMetric).name)) {
                        // The start time comes from the metric, so a trace created this late still
                        // spans the interaction's real duration and can be ended right away.
                        createCustomerInteractionTrace((customerInteraction.metric as PerformanceMetric).name, (customerInteraction.metric as PerformanceMetric).startTime.time, null)
                    }
                    // The event's additional info is copied into a fresh mutable map because
                    // endCustomerInteractionTrace adds context keys to what it is given.
                    val additionalInfoWithActivities = mutableMapOf<String, Any>()
                    additionalInfoWithActivities.putAll(customerInteraction.additionalInfo as Map<String, Any>)
                    // Ending also removes the trace from the map, so a second sendMetrics for the
                    // same name would start and end a new trace.
                    this.endCustomerInteractionTrace((customerInteraction.metric as PerformanceMetric).name, customerInteraction.metric.endTime.time, customerInteraction.status, customerInteraction.degraded, additionalInfoWithActivities)
                } else {
                    // Only reached when a CustomerInteraction carries a metric that is not a
                    // PerformanceMetric. No trace is created or ended for it.
                    Logger.logInfo(TAG, "CounterMetrics are not supported by Observability")
                }
            } else {
                // Any event that is not a customer interaction goes to the RUM provider as a
                // converted event with current context data.
                val rumPerformanceEvent =
                    mapPerformanceEventToRUMPerfEvent(performanceEvent)
                RUMPerformanceProvider.sendMetrics(
                    rumPerformanceEvent,
                    populateRUMPerfContextData()
                )
            }
        }
        // The parent delegate gets every event when isAppDEnabled is set, whether or not
        // observability is enabled.
        if(isAppDEnabled) {
            super.sendMetrics(performanceEvent)
        }
    }

    fun sendNetworkMetric(networkMetric: NetworkMetric) {
        if(isObservabilityEnabled()) {
            networkMetric.transactionMetrics.forEach() {
                // Each transaction is marked cellular from the connection type at send time, not
                // when the request ran. For example, a metric recorded on Wi-Fi but sent on a
                // cellular link is marked true.
                it.cellular = (Utils.getNetworkConnection(observabilityConfig.application).equals("cellular"))
            }
            RUMPerformanceProvider.sendNetworkMetric(
                networkMetric
            )
        }
    }

    override fun getTracePropagationHeaders(interactionName: String): MutableMap<String, String> {
        return if(!isObservabilityEnabled()) {
            mutableMapOf()
        } else {
            val customerInteractionTrace = customerInteractionTraceMap[interactionName]
            // A copy of the trace's headers is returned, so callers can add to it without touching
            // the trace. An unknown or already-ended interaction yields an empty map.
            customerInteractionTrace?.tracePropagationHeaders?.toMutableMap() ?: mutableMapOf()
        }
    }

    /**
     * Called at the top of nearly every tracking method, so remote config is read again on each
     * call. The remote "enabled" flag is returned only when the sampling result, drawn once for
     * each sampling value, also passes. Together they decide whether the providers get lazily
     * initialized and whether cached traces are kept.
     */
    private fun isObservabilityEnabled() : Boolean {
        val observabilityData =
            InternalRemoteConfigManager.remoteConfigData.observabilityData
        val isEnabled = observabilityData.enabled
        // The app ID is used as the sampling key with dots turned into underscores, so "a.b.c"
        // looks up "a_b_c". A missing entry defaults to 1.0.
        val samplingValue = observabilityData.samplingMap[ConfigManager.getAppID()?.replace(".", "_")] ?: 1.0
        // Drawn again only when remote config brings another sampling value.
        if (samplingValue != sampledWith) {
            sampledWith = samplingValue
            isSampledIn = Utils.calculateSampleRate(samplingValue)
        }
        if(isEnabled && isSampledIn) {
            // Each provider is initialized at most once per process, on the first call that finds
            // observability enabled and sampled in.
            if (!isOpenTelemetryFCIInitialized) {
                initializeOpenTelemetryFCI()
            }
            if (!isRUMPerfIInitialized) {
                initializedRUMPerformance()
            }
        } else {
            Logger.logInfo(TAG, "Observability is disabled")
            // Delete cached traces when observability is disabled
            customerInteractionTraceMap.clear()
        }
        // This returns the same condition as the branch above, so callers and the cache clearing
        // always agree.
        return isEnabled && isSampledIn
    }

    private fun initializeOpenTelemetryFCI() {
        // The FCI endpoint is picked from the configured environment type, and the transmission
        // queue settings are copied from the config.
        val endpoint: String = ObservabilityUtils.generateObservabilityFCIEndpoint(observabilityConfig.environmentType)
        // FCI Initialisation
        val rtConfiguration = RTConfiguration()
        rtConfiguration.url = endpoint
        // The delegate's TAG names the reliable-transmission item store, so it stays stable across
        // launches.
        rtConfiguration.itemStoreIdentifier = TAG
        rtConfiguration.intervalSeconds = observabilityConfig.intervalSeconds
        rtConfiguration.maxRetries = observabilityConfig.maxRetries
        rtConfiguration.requestTimeoutSeconds = observabilityConfig.requestTimeoutSeconds
        rtConfiguration.maxBytesQuota = observabilityConfig.maxBytesQuota
        rtConfiguration.maxItemQueueSize = observabilityConfig.maxItemQueueSize

        // The asset alias is lowercased with the device's default locale before being handed to
        // the provider.
        OpenTelemetryFCIProvider.initialize(
            observabilityConfig.application,
            observabilityConfig.assetAlias.lowercase(Locale.getDefault()),
            observabilityLogger,
            rtConfiguration,
            ObservabilityRTCallback(observabilityLogger)
        )
        isOpenTelemetryFCIInitialized = true
    }

    private fun initializedRUMPerformance() {
        // The session ID is written into the configuration once, at initialization. The
        // authentication provider below reads it again on each request.
        RUMPerformanceProvider.initialize(
            observabilityConfig.application,
            Date(),
            RumPerformanceConfiguration(
                observabilityConfig.assetId,
                CacheConfig(
                    observabilityConfig.maxPerfItemInQueueSize,
                    observabilityConfig.perfCacheTimeoutInMilliSeconds
                ),
                ObservabilityUtils.generateRUMPerformanceEndpoint(observabilityConfig.environmentType),
                "1.0.1",
                ConfigManager.intuitSessionId
            ),
            object : IRumAuthenticationProvider {
                override fun getAuthenticationDetail(
                    authenticationHeaderCallBack: AuthenticationHeaderCallBack
                ) {
                    // The header map is built fresh for each authentication request, so headers
                    // from one request never leak into the next.
                    val authHeaders: MutableMap<String, String> = mutableMapOf()
                    // Without an auth delegate, the callback still fires with an empty map, so the
                    // RUM provider is never left waiting.
                    if (AppShell.getInstance().shellAuthClientDelegate == null) {
                        Logger.logError(
                            TAG,
                            "AppShell shellAuthClientDelegate is null in initializedRUMPerformance"
                        )
                        authenticationHeaderCallBack.onAuthHeaderReceived(authHeaders)
                        return
                    }
                    val intuitSessionId = ConfigManager.intuitSessionId
                    if (intuitSessionId != null) {
                        // The session header is added only when a session ID exists, and before
                        // the app headers are merged.
                        authHeaders["intuit-sessionid"] = intuitSessionId
                    }
                    AppShell.getInstance().shellAuthClientDelegate.getApplicationAuthHeaders(
                        object : ICompletionCallback<Map<String, String>> {
                            override fun onSuccess(appAuthHeaders: Map<String, String>) {
                                // App headers are merged after the session header, so an app
                                // header with the same key replaces it.
                                authHeaders.putAll(appAuthHeaders)
                                authenticationHeaderCallBack.onAuthHeaderReceived(authHeaders)
                            }

                            override fun onFailure(error: AppShellError?) {
                                Logger.logError(
                                    TAG,
                                    "AppShell shellAuthClientDelegate getApplicationAuthHeaders failed in initializedRUMPerformance: $error"
                                )
                                // On failure the callback still fires, carrying only the session
                                // header if one was set.
                                authenticationHeaderCallBack.onAuthHeaderReceived(authHeaders)
                            }
                        })
                }
            })
        // The logger is attached after provider initialization, and the flag is set last, so a
        // throwing initialize leaves both unset for a retry.
        RUMPerformanceProvider.logger = rumLogger
        isRUMPerfIInitialized = true
    }

    /**
     * Method to create a new trace and add it to the local cache
     *
     * @param interactionName: Name of the Customer Interaction for which trace has to be created
     * @param startTime: (optional) The start time of the interaction in milliseconds from epoch
     */
    internal fun createCustomerInteractionTrace(
        interactionName: String,
        startTime: Long? = null,
        parentSpan: Span? = null
    ) {
        // This guard runs its own enabled check, which may also clear the map before the new trace
        // is added.
        if(!isObservabilityEnabled()) {
            return
        }
        val tempCustomerInteractionTrace = CustomerInteractionTrace(interactionName)
        // A null start time or parent span is passed through to the trace's start unchanged.
        tempCustomerInteractionTrace.start(startTime, parentSpan)
        // Storing under an existing name replaces the earlier trace in the map. The earlier trace
        // is not ended here.
        customerInteractionTraceMap[interactionName] = tempCustomerInteractionTrace
    }

    /**
     *   This is the internal method to send the metric data.
     *
     *   @param interactionName The name of the interaction
     *   @param endTime: (optional) The end time of the interaction in milliseconds from epoch
     *   @param ciStatus (optional) The status with which the Interaction is created
     *   @param ciDegraded (optional) The degraded flag of the interaction
     *   @param additionalInfo (optional) Additional EventData attached to the interaction
     *
     */
    internal fun endCustomerInteractionTrace(
        interactionName: String,
        endTime: Long? = null,
        ciStatus: CIStatus? = null,
        ciDegraded: Boolean? = null,
        additionalInfo: MutableMap<String, Any>? = mutableMapOf()
    ) {
        // When disabled, the map has just been cleared by the check, so there is no trace to end.
        if(!isObservabilityEnabled()) {
            return
        }

        // Map CIStatus to CustomerInteractionTrace.Status
        val traceStatus: CustomerInteractionTrace.Status? = when (ciStatus) {
            // Only SUCCESS and FAILURE map to a trace outcome. Any other status, or null, leaves
            // the outcome null.
            CIStatus.SUCCESS -> CustomerInteractionTrace.Status.SUCCESS
            CIStatus.FAILURE -> CustomerInteractionTrace.Status.FAILURE
            else -> null
        }

        // Degraded is kept only with a mapped outcome. For example, FAILURE with true gives
        // FAILURE and true, while a null status with true gives null and null.
        val degraded = ciDegraded.takeIf { traceStatus != null }

        val traceAdditionalInfo = mutableMapOf<String, Any>()
        // The caller's map is copied, so the context keys added next never change it.
        traceAdditionalInfo.putAll(additionalInfo ?: mutableMapOf())

        // Context keys are written after the caller's entries in the same map.
        injectContextInfo(traceAdditionalInfo)

        // Retrieve the trace from the map
        val trace = customerInteractionTraceMap[interactionName]

        // The type is read from the caller's map, and only a String value counts. Any other type
        // yields null.
        val traceType = if (additionalInfo?.containsKey("type") == true) {
            additionalInfo["type"] as? String
        } else {
            null
        }

        // A trace explicitly typed as a parent interaction is flagged before ending, the same flag
        // a child creation sets.
        if (traceType != null && traceType == TraceType.PARENT_INTERACTION.value) {
            if (trace != null) {
                trace.setParentInteraction(true)
            }
        }

        // Outcome, degraded flag and attributes are all set before end, so they are part of the
        // ended trace.
        if (trace != null) {
            trace.setOutcome(traceStatus)
            trace.setDegraded(degraded)
            trace.attributes.putAll(traceAdditionalInfo)
            trace.end(endTime)
        }

        // The name is removed even when no trace was found, so a later create under this name
        // starts clean.
        customerInteractionTraceMap.remove(interactionName)
    }

    private fun injectContextInfo(additionalInfo: MutableMap<String, Any>) {
        // Widget, host app, server and realm details are added only when the sandbox's context
        // delegate and each info object exist.
        val contextDelegate = sandbox.contextDelegate
        contextDelegate?.let {
            val widgetInfo = it.widgetInfo
            if (widgetInfo != null) {
                additionalInfo.putNotNull("widgetId", widgetInfo.widgetId)
                additionalInfo.putNotNull("widgetVersion", widgetInfo.widgetVersion)
            }
            val appInfo = it.hostAppInfo
            if (appInfo != null) {
                additionalInfo.putNotNull("appVersion", appInfo.appVersion)
                additionalInfo.putNotNull("appName", appInfo.appName)
                additionalInfo.putNotNull("region", appInfo.locale?.country)
                additionalInfo.putNotNull("sku", appInfo.sku)
            }
            val serverInfo = it.serverInfo
            if (serverInfo != null) {
                additionalInfo.putNotNull("env", serverInfo.environment?.toString())
            }
            val realmInfo = it.realmInfo
            if (realmInfo != null) {
                additionalInfo.putNotNull("realmId", realmInfo.realmId)
            }
        }

        // The keys below are added on every call, whatever the context delegate provides.
        additionalInfo.putNotNull("mobileShellVersion", "1.0.1")
        additionalInfo.putNotNull("assetId", observabilityConfig.assetId)
        additionalInfo.putNotNull("source", sandbox.source.name)
        additionalInfo.putNotNull("intuit-sessionid", ConfigManager.intuitSessionId)
        additionalInfo.putNotNull("hardwareModel", Build.MODEL)
        additionalInfo.putNotNull("platformVersion", Build.VERSION.RELEASE)
        // The key is derived at runtime: replaceFirstChar lowercases the first letter, turning
        // "NetworkType" into "networkType".
        additionalInfo.putNotNull("NetworkType".replaceFirstChar { it.lowercase(Locale.US) }, Utils.getNetworkConnection(observabilityConfig.application.applicationContext))
        additionalInfo.putNotNull("platformName", "Android")
    }

    /**
     * Each part starts as an empty info object, so the result is always complete even with no
     * sandbox or context delegate.
     */
    private fun populateRUMPerfContextData(): RUMPerformanceContextData {
        var widgetInfo = WidgetInfo()
        var appInfo = HostAppInfo()
        var realmInfo = RealmInfo()
        // The three infos are filled independently. Missing widget info, for example, still lets
        // host app and realm details through.
        sandbox?.let {
            val contextDelegate = it.contextDelegate
            contextDelegate?.let { delegate ->
                delegate.widgetInfo?.let { info ->
                    val widgetId: String? = info.widgetId
                    val widgetVersion: String? = info.widgetVersion
                    widgetInfo = WidgetInfo(widgetId, widgetVersion)
                }

                delegate.hostAppInfo?.let { info ->
                    val appName: String? = info.appName
                    val appVersion: String? = info.appVersion
                    val appID: String? = info.appID
                    val region: String? = info.locale?.country
                    val sku: String? = info.sku
                    appInfo = HostAppInfo(appName, appVersion, appID, region, sku)
                }

                delegate.realmInfo?.let { info ->
                    val realmId: String? = info.realmId
                    realmInfo = RealmInfo(realmId)
                }
            }
        }

        // The source name is read separately from the context delegate, so it can be set even when
        // all three infos are empty.
        val sourceName: String? = sandbox.source?.name
        // The argument order here is app info, widget info, realm info, then source.
        return RUMPerformanceContextData(appInfo,widgetInfo,realmInfo,sourceName)
    }

    private fun mapPerformanceEventToRUMPerfEvent(performanceEvent: PerformanceEvent<*>): RUMPerformanceEvent<RUMPerformanceMetric> {
        // This is a nullable cast, so an event with no metric yields a RUM metric with an empty
        // name and null times.
        val eventMetric = performanceEvent.metric as PerformanceMetric?
        ObservabilityUtils.logRUMEvent(
            eventMetric?.name,
            eventMetric?.startTime?.time,
            eventMetric?.endTime?.time,
            eventMetric?.interrupted,
            eventMetric?.interuptedDuration
        )
        // A null metric name becomes an empty string because the RUM metric's name is not
        // nullable.
        val rumPerformanceMetric = RUMPerformanceMetric(
            (eventMetric?.name) ?: "",
            eventMetric?.startTime,
            eventMetric?.endTime
        )
        // PerformanceMetric Interruptions
        if (eventMetric?.immutableInterruptionsList != null) {
            val interruptions = eventMetric.immutableInterruptionsList
            for (interruptedMetric in interruptions) {
                // Reasons are mapped one to one by name. Any reason without a RUM counterpart,
                // including NONE, becomes NONE.
                var interruptionReason: RUMPerformanceMetric.InterruptionReason =
                    RUMPerformanceMetric.InterruptionReason.NONE
                when (interruptedMetric.interruptionReason) {
                    PerformanceMetric.InterruptionReason.BACKGROUNDED -> interruptionReason =
                        RUMPerformanceMetric.InterruptionReason.BACKGROUNDED

                    PerformanceMetric.InterruptionReason.NETWORK -> interruptionReason =
                        RUMPerformanceMetric.InterruptionReason.NETWORK

                    PerformanceMetric.InterruptionReason.NAVIGATION -> interruptionReason =
                        RUMPerformanceMetric.InterruptionReason.NAVIGATION

                    PerformanceMetric.InterruptionReason.NONE -> interruptionReason =
                        RUMPerformanceMetric.InterruptionReason.NONE

                    else -> interruptionReason = RUMPerformanceMetric.InterruptionReason.NONE
                }
                // Each interruption becomes a nested RUM metric with its own name, start and end,
                // attached with its mapped reason.
                rumPerformanceMetric.addInterruption(
                    RUMPerformanceMetric(
                        interruptedMetric.name,
                        interruptedMetric.startTime,
                        interruptedMetric.endTime
                    ), interruptionReason
                )
            }
        }

        // A fresh HashMap is always passed on, so an event with null additional info still sends
        // an empty map.
        val additionalInfo = HashMap<String, String>()
        performanceEvent.additionalInfo?.let { additionalInfo.putAll(it) }

        // Create the RUMPerformanceEvent
        return RUMPerformanceEvent(
            rumPerformanceMetric,
            additionalInfo
        )
    }

    /**
     * Start tracking the time the app spends in background.
     */
    override fun onBackground(date: Date?) {
        // The parent delegate is told first. The RUM background span is recorded only when
        // observability is enabled.
        if(isAppDEnabled) {
            super.onBackground(date)
        }
        if(isObservabilityEnabled()) {
            val additionalInfo = HashMap<String, String>()
            // A new background span replaces any earlier unsent one, so only the latest background
            // period is measured.
            val rumPerformanceMetric = RUMPerformanceMetric(
                "appLifeCycleBackground",
                date,
                null
            )
            // Create the background RUMPerformanceEvent
            backgroundEventTracker = RUMPerformanceEvent(rumPerformanceMetric, additionalInfo)
        }
    }

    /**
     * Mirrors onBackground: the parent delegate is told first, and the RUM span is closed only
     * when observability is enabled.
     */
    override fun onForeground(date: Date?) {
        if(isAppDEnabled) {
            super.onForeground(date)
        }
        if(isObservabilityEnabled()) {
            // Without a pending tracker, for example when the app was backgrounded while disabled,
            // nothing is sent.
            if (backgroundEventTracker != null) {
                // The foreground time closes the span. The map cast works because onBackground
                // always builds the info as a HashMap.
                backgroundEventTracker!!.metric.endTime = date
                (backgroundEventTracker!!.additionalInfo as MutableMap<String, String>).put(
                    "isCustom",
                    false.toString()
                )
                // Context data is read at foreground time, not when the app went to the
                // background.
                RUMPerformanceProvider.sendMetrics(
                    backgroundEventTracker!!,
                    populateRUMPerfContextData()
                )
            }
            // The tracker is cleared only on this enabled path. When disabled at foreground, it
            // stays until the next background replaces it.
            backgroundEventTracker = null
        }
    }
}
