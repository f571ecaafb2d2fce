/*
 * Adapts the IXP experimentation SDK client to the app shell's A/B testing delegate contract. The
 * constructor either takes a supplied IXPConfig or builds one, and it wires the sandbox's logging
 * delegate into the shared cache-state listener and IXPUtils. goOnline then initialises the client
 * on the IO dispatcher. Assignment requests check the filter type and the listener's online flag,
 * translate the shell's options, filters and credentials into SDK params, and map SDK treatments
 * back into DefaultAssignmentResult objects through callbacks. The blocking variants wrap those
 * callback methods in a suspended coroutine under a timeout, and goOffline clears the shared
 * online flag that gates every assignment call.
 */
package com.intuit.uxfabric.abtest

import com.intuit.appshellwidgetinterface.abtestdelegate.ABTestingAssignmentException
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentResult
import com.intuit.appshellwidgetinterface.abtestdelegate.ExperimentFilter
import com.intuit.appshellwidgetinterface.abtestdelegate.FilterCriteria
import com.intuit.appshellwidgetinterface.abtestdelegate.IXPExperimentBatchFilter
import com.intuit.appshellwidgetinterface.abtestdelegate.IXPExperimentIdFilter
import com.intuit.appshellwidgetinterface.abtestdelegate.RemoteOptions
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.AbstractABTestingDelegate
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils
import com.intuit.identity.exptplatform.assignment.entities.Treatment
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum
import com.intuit.identity.exptplatform.sdk.client.AssignmentOptions
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter
import com.intuit.identity.exptplatform.sdk.client.CallbackListener
import com.intuit.identity.exptplatform.sdk.client.IXPClient
import com.intuit.identity.exptplatform.sdk.client.IXPClientFactory
import com.intuit.identity.exptplatform.sdk.client.IXPConfig
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException
import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter
import com.intuit.identity.exptplatform.sdk.filters.CacheScope
import com.intuit.identity.exptplatform.sdk.security.Credentials
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo
import com.intuit.identity.exptplatform.sdk.tracking.Event
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.MetricUtils
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.delegate.NoopLoggingDelegate

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Constructor parameters are read only while init runs; the IXPConfig built from them stays fixed
 * for the life of the instance.
 */
class IXPABTestingDelegate(isE2E: Boolean,
                           ixpAppNames: List<String>,
                           ixpBusinessUnits: List<String>,
                           ixpCountries: List<String>,
                           sandbox: AppSandbox,
                           ixpConfig: IXPConfig?) : AbstractABTestingDelegate() {
    /**
     * Obtained from the factory at construction but only initialised in asyncGoOnline, which
     * passes it configInfo and the shared listener.
     */
    private val ixpClient: IXPClient = IXPClientFactory.getIXPClient()
    /**
     * This is a singleton object, not a per-instance listener: goOffline writes its isClientOnline
     * flag by name, and every delegate instance reads that same flag before it issues an
     * assignment.
     */
    private val cacheStateChangeListener = DefaultCacheStateChangeListener
    private var configInfo: IXPConfig
    /**
     * Starts as a no-op and is replaced by the sandbox's delegate in init. That same instance is
     * also pushed into the listener and IXPUtils there, so reassigning this property later does
     * not update those two.
     */
    var loggingDelegate = NoopLoggingDelegate() as ILoggingDelegate


    init {

        // Must run before the two assignments below, which hand this logger to the shared objects.
        loggingDelegate = sandbox.loggingDelegate
        val contextDelegate = sandbox.contextDelegate

        // Both targets are process-wide, so the most recently constructed delegate decides which
        // logger they use.
        cacheStateChangeListener.loggingDelegate = loggingDelegate
        IXPUtils.loggingDelegate = loggingDelegate



        // The flag is inverted here: isE2E false selects PROD with CDN enabled, and isE2E true
        // selects PRE_PROD with CDN disabled.
        val ixpISE2E = !isE2E
        val environment = if (ixpISE2E) {
            ConfigEnvironmentEnum.PROD
        } else {
            ConfigEnvironmentEnum.PRE_PROD
        }

        // The scope is built on every construction but is used only when no IXPConfig was passed
        // in.
        val cacheScope = CacheScope()
        for (country in ixpCountries) {
            cacheScope.addCountry(country)
        }
        for (appName in ixpAppNames!!) {
            cacheScope.addApplicationName(appName)
        }
        for (businessUnit in ixpBusinessUnits!!) {
            cacheScope.addBusinessUnit(businessUnit)
        }
        // A caller-supplied config is taken as is, so the app names, business units, countries,
        // environment and host app info are then ignored. Otherwise the builder applies the
        // polling, CDN, environment and data service timeout values given here.
        configInfo = if (ixpConfig != null) {
            ixpConfig
        } else {
            IXPConfig.builder()
                    .cacheScope(cacheScope)
                    .clientInfo(ClientInfo(contextDelegate.hostAppInfo.appName, contextDelegate.hostAppInfo.appVersion))
                    .pollForUpdates(true)
                    .pollingInterval(300)
                    .enableCDN(ixpISE2E)
                    .environment(environment)
                    .dataServiceCXTimeout(30000)
                    .dataServiceReadTimeout(30000)
                    .build()
        }
    }

    /**
     * Returns at once, and the Deferred completes after init finishes. Because asyncGoOnline
     * catches the init exceptions, awaiting the Deferred does not rethrow them; outcomes arrive
     * only through the callback.
     */
    fun goOnline(callback: ICompletionCallback<String>): Deferred<Unit> {
        return GlobalScope.async {
            asyncGoOnline(callback)
        }
    }

    internal suspend fun asyncGoOnline(callback: ICompletionCallback<String>) {
        // Both timers start up front because the outcome is not yet known; the success path ends
        // the first timer and each failure path ends the second.
        MetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent("IXPABTestInitialize", "AppShellIXPABTestInstrumentation"))
        MetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent("IXPABTestFailedToInitialize", "AppShellIXPABTestInstrumentation"))
        // init runs on the IO dispatcher, so callback.onSuccess and callback.onFailure are invoked
        // from an IO thread, not from the caller's thread.
        withContext(Dispatchers.IO) {
            try {
                ixpClient.init(configInfo, cacheStateChangeListener, ConfigManager.getInstance().appContext)
                callback.onSuccess("IXPClient initiated successfully")
                loggingDelegate.log(LogLevelType.info, "IXPClient initiated successfully", emptyMap())
                MetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent("IXPABTestInitialize", "AppShellIXPABTestInstrumentation"))
            } catch (e: IXPClientInitializationException) {
                MetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent("IXPABTestFailedToInitialize", "AppShellIXPABTestInstrumentation"))
                callback.onFailure(AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                        "Failed to initiate IXPClient. Error: " + e.message))
                loggingDelegate.log(LogLevelType.error, "Failed to initiate IXPClient. Error: " + e.message, emptyMap())
            } catch (e: Exception) {
                MetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent("IXPABTestFailedToInitialize", "AppShellIXPABTestInstrumentation"))
                callback.onFailure(AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                        "Failed to initiate IXPClient. Error: " + e.message))
                loggingDelegate.log(LogLevelType.error, " IXP: Init failed with generic exception " + e.message, emptyMap())
            }
        }
    }

    /**
     * This is the asynchronous path. It reports failure through the callback when the filter is
     * not an IXPExperimentIdFilter, or when the client is offline and remote assignments are
     * disallowed. Otherwise the SDK result arrives on the CallbackListener below.
     */
    override fun getAssignment(assignmentID: AssignmentID, filter: ExperimentFilter<AssignmentResult>, callback: ICompletionCallback<AssignmentResult>) {
        val id = IXPUtils.mapToEntityId(assignmentID)
        if (filter is IXPExperimentIdFilter) {

            val isClientOnline = cacheStateChangeListener.isClientOnline
            // Offline requests still go through when allowRemoteAssignments is true. For example,
            // after goOffline, a filter with that flag set to false fails here without contacting
            // the client.
            if (isClientOnline || filter.options.allowRemoteAssignments) {
                val options = castAssignmentOptions(filter.options)
                val ixpFilter = filter
                val params = AssignmentParams.AssignmentParamsBuilder()
                        .assignmentOptions(options)
                        .contextMap(ixpFilter.context)
                        .credentials(object : Credentials {
                            // Runs whenever the SDK asks for the header, not when the params are
                            // built, so the lookup happens at that moment: the filter's delegate
                            // first, then the sandbox member's delegate as the fallback.
                            override fun getAuthorizationHeader(): String {
                                var authDelegate = ixpFilter.authenticationDelegate
                                if (authDelegate == null) {
                                    authDelegate = sandbox?.authenticationDelegate
                                }
                                return IXPUtils.getHeader(authDelegate)
                            }
                        })
                        .build()
                // The SDK call is keyed by the filter's experiment id plus the entity id mapped
                // from assignmentID.
                ixpClient.getAssignment(ixpFilter.experimentId, id, params, object : CallbackListener<Treatment> {
                    override fun onSuccess(o: Treatment) {
                        callback.onSuccess(castTreatmentResponse(o))
                        loggingDelegate.log(LogLevelType.info, "GetAssignment succeeded for synchronous call.", emptyMap())
                    }

                    // SDK failures carry the same ABTestingFailedAssignments code as the local
                    // checks, so callers can tell them apart only by the message.
                    override fun onFailure(e: AssignmentException) {
                        val error = AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                                "GetAssignment failed. Underlying error: " + e.message)
                        callback.onFailure(error)
                        loggingDelegate.log(LogLevelType.error, "GetAssignment failed. Underlying error: " + e.message, emptyMap())
                    }
                })
            } else {
                // Reported as a failure without touching the client at all.
                callback.onFailure(AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                        "GetAssignment failed due to allowRemoteAssignments is set to false and IXPABTestingDelegate has not gone online"))
                loggingDelegate.log(LogLevelType.error, "GetAssignment failed due to allowRemoteAssignments is set to false and IXPABTestingDelegate has not gone online", emptyMap())
            }
        } else {
            callback.onFailure(AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                    "GetAssignment failed due to ExperimentFilter is not of type of IXPExperimentIdFilter"))
            loggingDelegate.log(LogLevelType.error, "GetAssignment failed due to ExperimentFilter is not of type of IXPExperimentIdFilter", emptyMap())
        }
    }

    /**
     * Blocking wrapper over the callback method: runBlocking holds the calling thread until the
     * assignment resolves or the timeout fires.
     */
    @Throws(ABTestingAssignmentException::class, InterruptedException::class)
    override fun getAssignment(assignmentID: AssignmentID, filter: ExperimentFilter<AssignmentResult>): AssignmentResult {
        var result: AssignmentResult? = null
        // withTimeout reads this value as milliseconds, so a persistentAsgmtSvcCXTimeout of 5000
        // gives a limit of 10000 ms.
        val timeout = configInfo.persistentAsgmtSvcCXTimeout * 2L

        try {
            runBlocking {
                withTimeout(timeout) {
                    result = getSynchronousAssignment(assignmentID, filter)
                }
            }
        } catch (tce: TimeoutCancellationException) {
            throw ABTestingAssignmentException("GetAssignment failed due to it exceeding the time requirement of $timeout")
        }
        if (result == null) {
            throw ABTestingAssignmentException("GetAssignment failed. Underlying error: Assignment result was null")
        }
        return result as AssignmentResult
    }

    /**
     * Bridges the callback API to a suspend call. onSuccess resumes with the result, and onFailure
     * resumes with an ABTestingAssignmentException that carries the AppShellError message. When
     * withTimeout cancels the coroutine, a late resume on the cancelled continuation is ignored.
     */
    @Throws(ABTestingAssignmentException::class)
    private suspend fun getSynchronousAssignment(assignmentID: AssignmentID, filter: ExperimentFilter<AssignmentResult>): AssignmentResult {
        return suspendCancellableCoroutine { continuation ->
            getAssignment(assignmentID, filter, object : ICompletionCallback<AssignmentResult> {
                override fun onSuccess(result: AssignmentResult) {
                    continuation.resume(result)
                    loggingDelegate.log(LogLevelType.info, "GetAssignment succeeded for synchronous call", emptyMap())
                }

                override fun onFailure(appShellError: AppShellError) {
                    // Each callback path resumes exactly once, which matters because resuming the
                    // same continuation twice throws.
                    loggingDelegate.log(LogLevelType.error, "GetAssignment failed. Underlying error: " + appShellError.mMessage, emptyMap())
                    continuation.resumeWithException(ABTestingAssignmentException("GetAssignment failed. Underlying error: " + appShellError.mMessage))
                }
            })
        }
    }

    /**
     * Batch counterpart of the async getAssignment. It requires an IXPExperimentBatchFilter and
     * queries by the filter's business unit, with an AssignmentFilter that narrows applications,
     * countries, label pattern and experiment ids.
     */
    override fun getAssignments(assignmentID: AssignmentID, filter: ExperimentFilter<AssignmentResult>, callback: ICompletionCallback<List<AssignmentResult>>) {
        val id = IXPUtils.mapToEntityId(assignmentID)
        if (filter is IXPExperimentBatchFilter) {
            val isClientOnline = cacheStateChangeListener.isClientOnline
            if (isClientOnline || filter.options.allowRemoteAssignments) {
                val assignmentDefaultsOptions = castAssignmentOptions(filter.options)
                val ixpBatchFilter = filter
                val assignmentFilter = castAssignmentFilter(ixpBatchFilter.assignmentFilter)
                val params = AssignmentParams.AssignmentParamsBuilder()
                        .assignmentOptions(assignmentDefaultsOptions)
                        .contextMap(ixpBatchFilter.context)
                        .credentials(object : Credentials {
                            override fun getAuthorizationHeader(): String {
                                var authDelegate = ixpBatchFilter.authenticationDelegate
                                if (authDelegate == null) {
                                    authDelegate = sandbox?.authenticationDelegate
                                }
                                return IXPUtils.getHeader(authDelegate)
                            }
                        })
                        .build()
                // The batch SDK overload takes the params and the filter wrapped together in one
                // object.
                val assignmentParamsWithFilters = AssignmentParamsWithFilter.AssignmentParamsWithFilterBuilder()
                        .assignmentFilter(assignmentFilter)
                        .assignmentParams(params)
                        .build()
                this.ixpClient.getAssignment(ixpBatchFilter.businessUnit,
                        id, assignmentParamsWithFilters, object : CallbackListener<List<Treatment?>?> {
                    override fun onSuccess(serverObject: List<Treatment?>?) {
                        val assignmentResults: MutableList<AssignmentResult> = ArrayList()
                        // Null lists and null entries are skipped
                        if (serverObject != null) {
                            for (o in serverObject) {
                                if (o != null) {
                                    assignmentResults.add(castTreatmentResponse(o))
                                }
                            }
                        }
                        // An empty list still counts as success. For example, a null server list
                        // or a list of [null, null] yields onSuccess with no results.
                        callback.onSuccess(assignmentResults.toMutableList())
                        loggingDelegate.log(LogLevelType.info, "GetAssignments succeeded for asynchronous call", emptyMap())
                    }

                    override fun onFailure(e: AssignmentException) {
                        val error = AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                                "GetAssignments failed. Underlying error: " + e.message)
                        callback.onFailure(error)
                        loggingDelegate.log(LogLevelType.error, "GetAssignments failed. Underlying error: " + e.message, emptyMap())
                    }
                })
            } else {
                // Same offline gate as the single-assignment path, checked against the batch
                // filter's options.
                callback.onFailure(AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                        "GetAssignments failed due to allowRemoteAssignments is set to false and IXPABTestingDelegate has not gone online"))
                loggingDelegate.log(LogLevelType.error, "GetAssignments failed due to allowRemoteAssignments is set to false and IXPABTestingDelegate has not gone online", emptyMap())
            }
        } else {
            callback.onFailure(AppShellError("com.intuit.appshell", AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                    "GetAssignments failed due to ExperimentFilter is not of type of IXPExperimentBatchFilter"))
            loggingDelegate.log(LogLevelType.error, "GetAssignments failed due to ExperimentFilter is not of type of IXPExperimentBatchFilter", emptyMap())
        }
    }

    /**
     * Uses the same blocking scheme and doubled timeout as the single getAssignment. An empty list
     * is returned rather than thrown when the server yields no treatments.
     */
    @Throws(ABTestingAssignmentException::class, InterruptedException::class)
    override fun getAssignments(assignmentID: AssignmentID, filter: ExperimentFilter<AssignmentResult>): List<AssignmentResult> {
        var results: List<AssignmentResult>? = null
        val timeout = configInfo.persistentAsgmtSvcCXTimeout * 2L
        try {
            runBlocking {
                withTimeout(timeout) {
                    results = getSynchronousAssignments(assignmentID, filter)
                }
            }
        } catch (tce: TimeoutCancellationException) {
            throw ABTestingAssignmentException("GetAssignments failed due to it exceeding the time requirement of $timeout")
        }
        if (results == null) {
            throw ABTestingAssignmentException("GetAssignments failed. Underlying error: Assignment result was null")
        }
        return results as List<AssignmentResult>
    }

    /**
     * List version of getSynchronousAssignment: a callback failure becomes an
     * ABTestingAssignmentException, and a success resumes with the list as delivered.
     */
    @Throws(ABTestingAssignmentException::class)
    private suspend fun getSynchronousAssignments(assignmentID: AssignmentID, filter: ExperimentFilter<AssignmentResult>): List<AssignmentResult> {
        return suspendCancellableCoroutine { continuation ->
            getAssignments(assignmentID, filter, object : ICompletionCallback<List<AssignmentResult>> {
                override fun onSuccess(results: List<AssignmentResult>) {
                    continuation.resume(results)
                    loggingDelegate.log(LogLevelType.info, "GetAssignments succeeded for synchronous call", emptyMap())
                }

                override fun onFailure(appShellError: AppShellError) {
                    loggingDelegate.log(LogLevelType.error, "GetAssignments failed. Underlying error: " + appShellError.mMessage, emptyMap())
                    continuation.resumeWithException(ABTestingAssignmentException("GetAssignments failed. Underlying error: " + appShellError.mMessage))
                }
            })
        }
    }

    /**
     * Only map values are inspected; the keys are ignored. Each non-Event value is logged and
     * dropped, and trackEvents is called even with an empty list. For example, {a: Event, b: "x"}
     * sends one event, logs once and returns true.
     */
    override fun trackUserData(map: Map<String, Any?>): Boolean {
        val events: MutableList<Event?> = ArrayList()
        for (value in map.values) {
            if (value is Event) {
                events.add(value)
            } else {
                loggingDelegate.log(LogLevelType.info, "failed to track user data, value is not of type Event.", mapOf())
            }
        }
        ixpClient.trackEvents(events)
        return !events.isEmpty()
    }

    /**
     * The flag is cleared directly after the client goes offline, so later assignment calls
     * proceed only when allowRemoteAssignments is set.
     */
    fun goOffline() {
        ixpClient.goOffline()
        DefaultCacheStateChangeListener.isClientOnline = false
    }

    /**
     * Maps the six shell RemoteOptions flags one-to-one onto the SDK AssignmentOptions builder.
     */
    private fun castAssignmentOptions(options: RemoteOptions): AssignmentOptions {
        return AssignmentOptions.builder()
                .allowRemoteAssgmnts(options.allowRemoteAssignments)
                .allowDynamicWLBL(options.allowDynamicWlBl)
                .existingPersistentAssgmntsOnly(options.existingPersistentAssgmntsOnly)
                .includePersistentAssgmnts(options.includePersistentAssignments)
                .includeRemoteTaggedIds(options.includeTaggedIds)
                .runningPersistentExptsOnly(options.runningPersistentExptsOnly)
                .build()
    }

    /**
     * Copies the criteria collections into lists for the SDK builder; regExLabel is passed through
     * unchanged.
     */
    private fun castAssignmentFilter(filter: FilterCriteria): AssignmentFilter {
        return AssignmentFilter.builder()
                .applications(filter.applications.toList())
                .countries(filter.countries.toList())
                .regExLabel(filter.regExLabel)
                .experimentIds(filter.experimentIds.toList())
                .build()
    }

    /**
     * Copies the experiment id, name and version, plus the treatment id, treatment name and
     * payload, from the SDK Treatment into the shell's result type.
     */
    private fun castTreatmentResponse(response: Treatment): DefaultAssignmentResult {
        return DefaultAssignmentResult(
                response.experimentId,
                response.experimentName,
                response.experimentVersion,
                response.id,
                response.treatmentName,
                response.payload)
    }
}
