/*
 * Manages experiment assignments and feature flags from an experimentation SDK through one
 * process-wide instance. initialize builds and starts the assignment client on an IO coroutine,
 * then the feature-flag client, and reports each outcome as an analytics event. get and fetch wait
 * on that init job, request treatments for an entity ID built from stored preferences plus a
 * segmentation context, cache them in treatmentList, and record "experimentId:version:treatmentId"
 * strings in experimentIdMap. Lookups by name scan the cached treatments' JSON payloads for a
 * top-level key. getExperimentIdExperienced copies matched ids into experimentIdsExperienced and
 * emits an event carrying both lists. clear and resetIxpService drop the cached state, and reset
 * also shuts down both clients and re-initializes them.
 */
package com.lorlemex.ixp

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.intuit.identity.exptplatform.assignment.entities.DefaultEntityIdImpl
import com.intuit.identity.exptplatform.assignment.entities.EntityID
import com.intuit.identity.exptplatform.assignment.entities.Treatment
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum
import com.intuit.identity.exptplatform.featureflag.FeatureFlagClient
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams
import com.intuit.identity.exptplatform.sdk.client.AssignmentOptions
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener
import com.intuit.identity.exptplatform.sdk.client.IXPClientFactory
import com.intuit.identity.exptplatform.sdk.client.IXPConfig
import com.intuit.identity.exptplatform.sdk.client.RetryProperties
import com.intuit.identity.exptplatform.sdk.engine.IXPClientImpl
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException
import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter
import com.intuit.identity.exptplatform.sdk.filters.CacheScope
import com.intuit.identity.exptplatform.sdk.security.BearerAuthCredentials
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo
import com.intuit.service.Log
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.UserPreferences
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.lorlemex.beaconing.AndroidEventingManager
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.logging.IXPLogAppender
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements FeatureFlag through evaluateBoolean, and several methods cast
 * context.applicationContext to ApplicationContext with a hard cast, which throws if the app
 * context is some other type.
 */
class IXPService(private val context: Context) : FeatureFlag {

    /**
     * Stays null until the init coroutine assigns it, and stays null if the factory result is not
     * an IXPClientImpl.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var ixpClient: IXPClientImpl? = null

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var featureFlagClient: FeatureFlagClient? = null

    /**
     * Set true only after a fetch that reached the SDK call. get skips fetching while it is true
     * unless forced, and clear and resetIxpService reset it.
     */
    private var experimentsDownloaded = false
    /**
     * Replaced on every successful fetch and read by the name lookups and by getPreAuth. clear and
     * resetIxpService empty it in place rather than nulling it.
     */
    private var treatmentList: MutableList<Treatment>? = null
    val TAG: String? = IXP::class.simpleName
    /**
     * Replaced by the coroutine launched in initialize. fetch and initializeFeatureFlagClient join
     * it, so their work runs only after that coroutine finishes.
     */
    private var job: Job = Job()
    /**
     * Keyed by experimentId as a string, with the value "id:version:treatmentId", so experiment
     * 42, version 3, treatment 7 gives "42" -> "42:3:7". It is accessed under its own monitor.
     */
    var experimentIdMap = HashMap<String, String>()
    /**
     * Holds the entries of experimentIdMap that getExperimentIdExperienced has matched to a
     * tracked event, in the same value format.
     */
    var experimentIdsExperienced = HashMap<String, String>()

    companion object {
        // Passed unchanged to the IXPConfig polling interval in getConfig.
        const val POLLING_INTERVAL = 3600
        // Sent as the flowName property of the init events for both clients.
        const val FLOW_INIT = "intialize"

        @JvmStatic
        @Volatile
        private var instance: IXPService? = null

        // The first check skips locking once the instance exists, and the second check inside
        // synchronized stops two threads from each creating one. Only the first caller's context
        // is kept, and contexts passed on later calls are ignored.
        fun getInstance(context: Context): IXPService =
            instance ?: synchronized(this) {
                instance ?: IXPService(context).also { instance = it }
            }

    }
    /**
     * Joins the map values in HashMap iteration order and returns null instead of an empty string
     * when nothing is recorded, so {"42":"42:3:7","8":"8:1:2"} gives "42:3:7|8:1:2" in either
     * order.
     */
    fun getExperimentsReceivedToString(): String? {
        return synchronized(experimentIdMap) { experimentIdMap.values.joinToString("|") }.takeIf { it.isNotEmpty() }
    }

    /**
     * Returns the same pipe-joined format over experimentIdsExperienced, or null when that map is
     * empty.
     */
    fun getExperimentsExperiencedToString(): String? {
        return experimentIdsExperienced.values.joinToString("|").takeIf { it.isNotEmpty() }
    }

    /**
     * Unlike clear, this leaves both experiment id maps in place. The callback runs only on
     * success, so failures are dropped, and the callback can run once per client step because
     * initialize reports to the same caller twice.
     */
    fun resetIxpService(callback: () -> Unit) {
        experimentsDownloaded = false
        treatmentList?.clear()
        ixpClient?.shutdown()
        featureFlagClient?.shutdown()
        initialize(object : ServiceCaller<Any> {
            override fun success(payload: Any?) {
                callback()
            }
            override fun failure(ex: Exception?) {}
        })
    }

    /**
     * Does nothing when the assignment client is already initialized. Otherwise it stores the
     * launched Job so that later fetches wait for it.
     */
    fun initialize(caller: ServiceCaller<Any>?) {
        if (ixpClient?.isInitialized != true) {
            job = CoroutineScope(Dispatchers.IO).launch {
                try {
                    // Registering the appender
                    IXPLogAppender.Register.registerAppender(context)
                    // Creating the client
                    ixpClient = IXPClientFactory.getIXPClient() as? IXPClientImpl

                    // Initializing the client
                    ixpClient?.init(this@IXPService.getConfig(true), MyCacheStateChangeListener(), context)
                    // The caller's success runs on the IO thread before the success event is
                    // reported.
                    caller?.success(null)
                    val reporter: Reporter = Reporter.getInstance(context)
                    val event = Event("IXP")
                        .addProp("flowName", FLOW_INIT)
                        .addProp("status", true)
                    reporter.reportEvent(event)
                } catch (ixpInitializationException: IXPClientInitializationException) {
                    Log.d(TAG, "init: Client could not be initialized, IXPClientInitializationException: " + ixpInitializationException)
                    val reporter: Reporter = Reporter.getInstance(context)
                    val event = Event("IXP")
                        .addProp("flowName", FLOW_INIT)
                        .addProp("errorMessage", ixpInitializationException.message)
                        .addProp("status", false)
                    reporter.reportEvent(event)
                    caller?.failure(Exception("Unable to create IXPService Client, error: " + ixpInitializationException.message))
                } catch (exception: Exception) {
                    Log.d(TAG, "init: Client could not be initialized, IXPException: " + exception)
                    val reporter: Reporter = Reporter.getInstance(context)
                    val event = Event("IXP")
                        .addProp("flowName", FLOW_INIT)
                        .addProp("errorMessage", exception.message)
                        .addProp("status", false)
                    reporter.reportEvent(event)
                    caller?.failure(Exception("Unable to create IXPService Client, error: " + exception.message))
                }
                // Runs whether the assignment client succeeded or failed, and it calls the same
                // caller again. A caller can therefore see success twice, or failure followed by
                // success.
                initializeFeatureFlagClient(caller)
            }
        }
    }


    /**
     * If the client was never created, init is started without waiting; fetch then joins the new
     * job. When experiments are already downloaded and force is false, nothing runs and the caller
     * gets no callback at all.
     */
    fun get(uniqueId: String, force: Boolean = false, caller: ServiceCaller<Any>?, params: Map<String, Any>? = null, postAuth: Boolean = true) {
        Log.d(TAG, "fetch assignments uniqueId=$uniqueId, experimentsDownloaded=$experimentsDownloaded")
        if (ixpClient == null) {
            initialize(null)
        }
        if (!experimentsDownloaded || force) {
            fetch(uniqueId, caller, params, postAuth)
        }
    }

    /**
     * uniqueId only gates the request: it must be non-empty, but the SDK receives entityID, which
     * is built from stored preferences and not from this argument.
     */
    private fun fetch(
            uniqueId: String,
            caller: ServiceCaller<Any>?,
            params: Map<String, Any>? = null,
            postAuth: Boolean = true,
            options: AssignmentOptions? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // Blocks this coroutine until the latest init job completes, so getAssignment is never
            // called on a half-initialized client.
            job.join()
            // Stays null if the failure happens before the params are built, so messages then read
            // "tid: null".
            var txnId: String? = null
            try {
                if (ixpClient != null && (uniqueId.isNotEmpty())) {
                    Log.d(TAG, "Fetch experiment for $uniqueId with $params")
                    // Caller params override the default segmentation keys, and options is always
                    // null from get, so the defaults from getDefaultAssignmentOptions apply.
                    val assignmentPrams = getAssignmentParamsWithFilter(getSegmentationMap(params), postAuth, options)
                    // Fetch all TREATMENTs for the current Client
                    txnId = assignmentPrams.assignmentParams.transactionId
                    // "CG" matches the business unit added to the cache scope in getConfig.
                    treatmentList = ixpClient?.getAssignment("CG", entityID, assignmentPrams)
                    // Set even when the SDK returns null, which leaves no cached treatments for
                    // the lookups.
                    experimentsDownloaded = true
                    Log.d(TAG, "Experiments downloaded=$treatmentList")

                    val experimentList = ArrayList<String>()
                    // Iterates over a copy of the list, so a clear that empties treatmentList in
                    // place does not alter this loop.
                    treatmentList?.toList()?.forEach {
                        // Entries for the same experimentId overwrite earlier ones, and entries
                        // from earlier fetches stay until clear.
                        synchronized(experimentIdMap) { experimentIdMap[it.experimentId.toString()] = "${it.experimentId}:${it.experimentVersion}:${it.id}" }
                        experimentList.add("${it.experimentId}:${it.experimentVersion}:${it.id}")

                        Log.d(TAG, "Segment " + it.experimentName + " : " + it.treatmentName)
                    }
                    // Pre-auth fetches, made through getPreAuth with postAuth false, send no
                    // segment assignment event.
                    if (postAuth) {
                        Segment.getInstance().sendSegmentAssignedEvent(context, experimentList)
                    }
                    caller?.success(treatmentList)
                } else {
                    // Reached when the client is null or uniqueId is empty; txnId is always null
                    // here.
                    caller?.failure(Exception("IXPClient was null; tid: $txnId"))
                }
            } catch (ixpException: Exception) {
                Log.d(TAG, "Unable to get experiments; tid: $txnId, IXPException: $ixpException")
                caller?.failure(Exception("tid: $txnId; " + ixpException.message))
            }
        }
    }

    /**
     * Recomputed on each access, so it reflects the current stored ids. Absent values become empty
     * strings, and when context is not an ApplicationContext both device id fields are empty.
     */
    private val entityID: EntityID
        get() = DefaultEntityIdImpl.builder().ns("mint.android")
                .authId(MintSharedPreferences.getAuthId() ?: "")
                .ivid((context as? ApplicationContext)?.deviceID ?: "")
                .pseudonymId(UserPreferences.getInstance(context).getString("pseudonymId") ?: "")
                .mobileDeviceId((context as? ApplicationContext)?.deviceID ?: "")
                .build()

    /**
     * Builds defaults, then lets filters replace matching keys through putAll, so
     * {"countryCode":"CA"} overrides the stored or derived country. The country default is the
     * stored code, else "US" for US users, else "".
     */
    private fun getSegmentationMap(filters: Map<String, Any>?): MutableMap<String, Any> {
        val countryCode = if (DataUtils.isUSUser()) "US" else ""
        val applicationContext = context.applicationContext as ApplicationContext
        val segmentationMap = mutableMapOf<String, Any>(
                "platform" to "android",
                "appVersion" to applicationContext.appVersionCode,
                "tablet" to applicationContext.isTablet,
                "countryCode" to (MintSharedPreferences.getCountryCode() ?: countryCode),
                "assignmentID" to "AUTH_ID")
        if (filters != null) {
            segmentationMap.putAll(filters)
        }
        return segmentationMap
    }

    /**
     * Limits assignments to two application names, a subset of the three in the cache scope of
     * getConfig.
     */
    private fun getAssignmentFilter(): AssignmentFilter {
        return AssignmentFilter.builder()
                .applications(listOf("Mint_Android", "MintApplication"))
                .build()
    }

    /**
     * Remote assignments are allowed only for post-auth requests. These defaults apply whenever no
     * explicit options are given, which is every call in this class.
     */
    private fun getDefaultAssignmentOptions(postAuth: Boolean): AssignmentOptions =
            AssignmentOptions.builder()
                    .allowRemoteAssgmnts(postAuth)
                    .allowDynamicWLBL(true)
                    .existingPersistentAssgmntsOnly(false)
                    .includePersistentAssgmnts(true)
                    .includeRemoteTaggedIds(true)
                    .runningPersistentExptsOnly(false)
                    .build()

    /**
     * Searches only the cached list, so it returns null before the first fetch, after clear, or
     * when no payload has the key.
     */
    fun getExperimentPayloadByName(identifier: String): String? {
        val payload = getTreatment(treatmentList, identifier)?.payload
        Log.d(TAG, "getExperimentPayloadByName Experiment $identifier")
        return payload
    }

    /**
     * The lookup key is a payload key, so the returned experimentName can differ from the
     * argument.
     */
    fun getExperimentName(experimentName: String): String? {
        Log.d(TAG, "getExperimentName $experimentName")
        return getTreatment(treatmentList, experimentName)?.experimentName
    }

    /**
     * Returns the first treatment whose payload is a JSON object with experimentName as a key
     * mapped to a JSON object. {"onboarding":{"v":"B"}} matches "onboarding", but
     * {"onboarding":"B"} does not, because optJSONObject returns null for a non-object value. An
     * empty name never matches, and one payload that is not valid JSON ends the whole scan with
     * null.
     */
    private fun getTreatment(treatments: List<Treatment>?, experimentName: String): Treatment? {
        if (treatments == null) return null
        try {
            treatments.forEach {
                val payloadPresent = experimentName.isNotEmpty() &&
                        it.payload?.isNotEmpty() == true &&
                        JSONObject(it.payload)?.optJSONObject(experimentName) != null
                if (payloadPresent) {
                    return it
                }
            }
        } catch (exception: JSONException) {
            Log.d(TAG, "JSONException when trying to parse payload for experiment: $experimentName, error: ${exception.message}")
            // The value of the run block is the result of the last addProp, and that is what
            // reportEvent receives.
            Reporter.getInstance(context).reportEvent(Event("IXP").run {
                addProp("Experiment_Name", experimentName)
                addProp("exception", exception.message)
            })
        }
        return null
    }

    /**
     * Leaves both clients running, so the next get refetches without re-initializing.
     */
    fun clear() {
        experimentsDownloaded = false
        treatmentList?.clear()
        synchronized(experimentIdMap) { experimentIdMap.clear() }
        experimentIdsExperienced.clear()
        Log.d(TAG, "ixp details cleared")
    }

    /**
     * Runs the SDK call on the calling thread without joining the init job, and leaves
     * treatmentList and experimentsDownloaded untouched. It always uses post-auth options and
     * still records ids and sends the segment event. It returns null if the client is missing,
     * uniqueId is empty, nothing matches, or the call throws.
     */
    fun getAssignment(uniqueId: String, identifier: String, filters: Map<String, Any>? = null): String? {
        var payload: String? = null
        if ((ixpClient != null && (uniqueId.isNotEmpty()))) {
            try {
                val newTreatmentList = ixpClient?.getAssignment("CG", entityID, getAssignmentParamsWithFilter(getSegmentationMap(filters), true, null))
                val experimentList = ArrayList<String>()
                newTreatmentList?.toList()?.forEach {
                    synchronized(experimentIdMap) { experimentIdMap[it.experimentId.toString()] = "${it.experimentId}:${it.experimentVersion}:${it.id}" }
                    experimentList.add("${it.experimentId}:${it.experimentVersion}:${it.id}")
                    Log.d("Segment", "Segment " + it.experimentName + " : " + it.treatmentName)
                }

                Segment.getInstance().sendSegmentAssignedEvent(context, experimentList)
                payload = getTreatment(newTreatmentList, identifier)?.payload
                Log.d(TAG, "getAssignment Experiment $identifier, newTreatments=$newTreatmentList")
            } catch (ex: Exception) {
                Log.d(TAG, "Unable to get experiments $identifier, IXPException: $ex")
                val reporter: Reporter = Reporter.getInstance(context)
                val event = Event("IXP")
                    .addProp("Experiment_Identifier", identifier)
                    .addProp("exception", ex.message)
                reporter.reportEvent(event)
            }
        }
        return payload
    }

    /**
     * Combines the application filter, the given or default options, a bearer token from the
     * stored hash (empty if absent), and the context map (empty if null). fetch reads the
     * transaction id from the params built here.
     */
    private fun getAssignmentParamsWithFilter(
        contextMap: Map<String, Any>?,
        postAuth: Boolean,
        assignmentOptions: AssignmentOptions?
    ): AssignmentParamsWithFilter {
        return AssignmentParamsWithFilter.builder()
                .assignmentFilter(getAssignmentFilter())
                .assignmentParams(
                        AssignmentParams.builder()
                                .assignmentOptions(assignmentOptions ?:  getDefaultAssignmentOptions(postAuth))
                                .credentials(BearerAuthCredentials().apply {
                                    setToken(MintSharedPreferences.getOauthTokenHash() ?: "")
                                }).contextMap(contextMap ?: mapOf())
                                .build()
                )
                .build()
    }

    /**
     * Returns at once with success when the client exists, is initialized and is online. Otherwise
     * it launches rather than suspends, so it returns before the init completes.
     */
    suspend fun initializeFeatureFlagClient(caller: ServiceCaller<Any>?) {
        if (featureFlagClient != null && featureFlagClient?.isInitialized == true && featureFlagClient?.isOnline == true) {
            caller?.success(null)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // This coroutine is in a fresh scope, not a child of job, so joining does not
            // deadlock. The initialize coroutine finishes right after this function returns, and
            // then this one proceeds.
            job.join()
            try {
                // Registering the appender
                IXPLogAppender.Register.registerAppender(context)
                // Creating the client
                featureFlagClient = IXPClientFactory.getFeatureFlagClient()

                // Initializing the client
                featureFlagClient?.init(this@IXPService.getConfig(false), MyCacheStateChangeListener(), context)
                caller?.success(null)
            } catch (ixpInitializationException: IXPClientInitializationException) {
                Log.d(TAG, "init: FeatureFlagClient could not be initialized, IXPClientInitializationException: $ixpInitializationException")
                val reporter: Reporter = Reporter.getInstance(context)
                val event = Event("IXP_FF")
                    .addProp("flowName", FLOW_INIT)
                    .addProp("errorMessage", ixpInitializationException.message)
                    .addProp("status", false)
                reporter.reportEvent(event)
                caller?.failure(Exception("initializeFeatureFlagClient Unable to create IXPService FeatureFlagClient, error: ${ixpInitializationException.message}"))
            } catch (exception: Exception) {
                Log.d(TAG, "init: FeatureFlagClient could not be initialized, Exception: $exception")
                val reporter: Reporter = Reporter.getInstance(context)
                val event = Event("IXP_FF")
                    .addProp("flowName", FLOW_INIT)
                    .addProp("errorMessage", exception.message)
                    .addProp("status", false)
                reporter.reportEvent(event)
                caller?.failure(Exception("initializeFeatureFlagClient Unable to create IXPService FeatureFlagClient, error: ${exception.message}"))
            }
        }
    }

    /**
     * Mirrors the segmentation defaults without assignmentID, using safe casts so that a
     * non-ApplicationContext gives "" instead of throwing.
     */
    private fun getFeatureFlagParams(): FeatureFlagParams {
        return FeatureFlagParams.FeatureFlagParamsBuilder()
            .credentials(BearerAuthCredentials().apply {
                setToken(MintSharedPreferences.getOauthTokenHash() ?: "")
            }).context(mapOf(
                "platform" to "android",
                "appVersion" to ((context.applicationContext as? ApplicationContext)?.appVersionCode ?: ""),
                "tablet" to ((context.applicationContext as? ApplicationContext)?.isTablet ?: ""),
                "countryCode" to (MintSharedPreferences.getCountryCode() ?: if (DataUtils.isUSUser()) "US" else "")
            )).build()
    }

    /**
     * Uses "PRD" in production and "E2E" otherwise. Each evaluation with a client present reports
     * one event with its transaction id, and a null client returns defaultValue without reporting.
     */
    override fun evaluateBoolean(key: String, defaultValue: Boolean): Boolean {
        return if (featureFlagClient != null) {
            val envName = if ((context.applicationContext as ApplicationContext).environment == IdentityEnvironment.PROD) "PRD" else "E2E"
            val featureParams = getFeatureFlagParams()
            val tid = featureParams.transactionId
            val result = featureFlagClient?.evaluateBooleanVariation(entityID, envName, key, defaultValue, featureParams) ?: defaultValue
            monitorFeatureFlag(key, result, tid)
            result
        } else defaultValue
    }

    /**
     * Only logs, so cache failures or refreshes leave experimentsDownloaded and the cached
     * treatments unchanged.
     */
    inner class MyCacheStateChangeListener : CacheStateChangeListener {
        override fun onCacheInitialize() {
            Log.d(TAG, "Caches initialized")
        }

        override fun onCacheInitializationFailure(ixpException: Exception) {
            Log.d(TAG, "Caches failed to initialize: $ixpException")
        }

        override fun onCacheRefreshFailure(ixpException: Exception) {
            Log.d(TAG, "Caches failed to refresh: $ixpException")
        }

        override fun onCacheRefresh() {
            Log.d(TAG, "Caches refreshed ")
        }
    }

    /**
     * Production selects the PROD environment with CDN on; anything else selects PRE_PROD with CDN
     * off. initialize passes true and the feature-flag init passes false.
     */
    fun getConfig(circuitBreaker: Boolean): IXPConfig {
        val appContext = context.applicationContext as ApplicationContext
        val environment = if (appContext.environment == IdentityEnvironment.PROD) ConfigEnvironmentEnum.PROD else ConfigEnvironmentEnum.PRE_PROD
        Log.d(TAG, "Init IXPService client for environment=$environment")
        val cacheScope = CacheScope().apply {
            cacheElementType = CacheElementTypeEnum.ALL
            addBusinessUnit("CG")
            addBusinessUnit("INTUITPLATFORM")
            addApplicationName("Mint_Android")
            addApplicationName("MintApplication")
            addApplicationName("IFDPWIDGETS")
        }
        val enableCDN = environment == ConfigEnvironmentEnum.PROD

        //build retry and circuit breaker properties
        val retryProperties = RetryProperties.builder()
            .retryCount(3)
            .enableRetries(true)
            .maxTimeSpentOnRetries(60)
            .timeUnit(TimeUnit.SECONDS)
            .initialRetryStartingDelay(1)
        // The branch calls change this same builder, which is built into the config below.
        if (circuitBreaker) {
            retryProperties.circuitBreakerWaitDuration(60)
                .circuitBreakerFailureThresholdPercentage(50)
                .circuitBreakerExecutionThreshold(60)
                .enableCircuitBreaker(true)
        } else {
            retryProperties.enableCircuitBreaker(false)
        }
        return IXPConfig.builder()
                .enableCDN(enableCDN)
                .environment(environment)
                .cacheScope(cacheScope)
                .pollForUpdates(true)
                .pollingInterval(POLLING_INTERVAL)
                .enableOfflineRemoteAssignments(true)
                .clientInfo(ClientInfo(context.packageName, appContext.appVersion))
                .clientInitializationRetryProperties(retryProperties.build())
                .build()
    }

    /**
     * Sends one event per flag evaluation, pairing the key and result with the transaction id.
     */
    private fun monitorFeatureFlag(key: String, response: Boolean, txnId: String?) {
        val reporter: Reporter = Reporter.getInstance(context)
        val event = Event("IXP")
            .addProp("FeatureFlagKey", key)
            .addProp("FeatureFlagResponse", response)
            .addProp("intuit_tid", txnId)
        reporter.reportEvent(event)
    }


    /**
     * Forces a pre-auth fetch, which sends no segment event and disallows remote assignments. It
     * then passes the caller the matched Treatment from the refreshed cache, or null, rather than
     * the payload string.
     */
    fun getPreAuth(uniqueId: String, identifier: String, filters: Map<String, Any>, caller: ServiceCaller<Any>? = null) {
        get(uniqueId, true, object : ServiceCaller<Any> {
            override fun success(responsePayload: Any?) {
                caller?.success(getTreatment(treatmentList, identifier))
            }

            override fun failure(exception: Exception) {
                Log.d(TAG, "failure= $exception")
                caller?.failure(exception)
            }
        }, filters, false)
    }

    /**
     * Looks up the experimentId property for tag through the selected event manager. Only an id
     * already present in experimentIdMap is copied to the experienced map and triggers an event
     * carrying both pipe-joined lists; unmatched ids send nothing.
     */
    fun getExperimentIdExperienced(
            tag: String,
            isAndroidEventing: Boolean,
            androidEventingParserKey: String? = null,
    ) {
        if (isAndroidEventing && androidEventingParserKey != null) {
            val experimentId = AndroidEventingManager.getInstance().getPropertyValue(tag, "experimentId", androidEventingParserKey)
            val experimentName = synchronized(experimentIdMap) { experimentIdMap[experimentId] }

            if (synchronized(experimentIdMap) { experimentIdMap.containsKey(experimentId) } && experimentId != null && experimentName != null) {
                experimentIdsExperienced[experimentId] = experimentName

                val properties = mutableMapOf(
                    "experiment_ids" to synchronized(experimentIdMap) { experimentIdMap.values.joinToString("|") },
                    "experiment_ids_experienced" to experimentIdsExperienced.values.joinToString("|")
                )

                AndroidEventingManager.getInstance().handleEvent(context, tag, properties, null, androidEventingParserKey)
            }
        } else {
            // Also used when isAndroidEventing is true but no parser key is given.
            val experimentId = BeaconingManager.getPropertyValue(tag, "experimentId")
            val experimentName = synchronized(experimentIdMap) { experimentIdMap[experimentId] }

            if (synchronized(experimentIdMap) { experimentIdMap.containsKey(experimentId) } && experimentId != null && experimentName != null) {
                experimentIdsExperienced[experimentId] = experimentName

                val properties = mutableMapOf(
                    "experiment_ids" to synchronized(experimentIdMap) { experimentIdMap.values.joinToString("|") },
                    "experiment_ids_experienced" to experimentIdsExperienced.values.joinToString("|")
                )

                BeaconingManager.filterSingleEvent(context, tag, properties)
            }
        }
    }
}
