/*
 * Sets up a shared experiment-assignment client (IXP) once and then answers A/B test lookups from
 * its cache. Initialization stores the app name, business unit, countries and version in lateinit
 * fields, builds either a pre-production or a production config, and passes the client a cache
 * listener. The listener's callbacks set the shared isCacheInitialized flag and report the result
 * to the stored completion callback. Lookups depend on ixpInit having run and the cache having
 * reported in; otherwise they throw IXPClientInitializationException, and client IXPExceptions are
 * rethrown with a fixed message.
 */
package com.intuit.intuitappshelllib.eventBase

import com.appdynamics.eumagent.runtime.Instrumentation
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.sandbox.IABTestingDelegate
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.identity.exptplatform.android.client.CacheStateChangeListener
import com.intuit.identity.exptplatform.android.client.IXPClient
import com.intuit.identity.exptplatform.android.client.IXPConfig
import com.intuit.identity.exptplatform.android.exceptions.IXPClientInitializationException
import com.intuit.identity.exptplatform.android.filters.AssignmentFilter
import com.intuit.identity.exptplatform.android.filters.CacheScope
import com.intuit.identity.exptplatform.android.tracking.ClientInfo
import com.intuit.identity.exptplatform.assignment.entities.EntityID
import com.intuit.identity.exptplatform.assignment.entities.EntityIdEntity
import com.intuit.identity.exptplatform.assignment.entities.Treatment
import com.intuit.identity.exptplatform.assignment.exceptions.IXPException
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.jvm.Throws

/**
 * Being an object, all callers share one set of fields, one client, one cache listener and one
 * pending completion callback.
 */
object DefaultABTestingDelegate : IABTestingDelegate {
    /**
     * Passed unchanged to pollingInterval in both the pre-prod and production configs.
     */
    private const val POLLING_INTERVAL: Int = 300
    private val TAG: String = this.javaClass.toString()
    /**
     * Every log call here, including those from the nested listener, reads this field when it
     * runs, so a delegate set through loggingDelegate applies to all later messages.
     */
    private var mLoggingDelegate: ILoggingDelegate = DefaultLoggingDelegate()
    /**
     * Replaced only by an ixpInit call made while the cache flag is false; IXPCacheListener reads
     * it to send onSuccess or onFailure, so the most recent such caller hears the outcome.
     */
    private var listener: ICompletionCallback<String>? = null

    var loggingDelegate: ILoggingDelegate
        get() = mLoggingDelegate
        set(loggingDelegate) {
            mLoggingDelegate = loggingDelegate
        }

    internal val ixpClient: IXPClient by lazy { IXPClient.getInstance() } // lazy initialization

    /**
     * The one listener handed to ixpClient.init; its flag gates every assignment lookup.
     */
    internal val ixpCacheListener by lazy { IXPCacheListener() } // lazy initialization

    /**
     * Reading any of these lateinit fields before ixpInit assigns them throws
     * UninitializedPropertyAccessException; getAssignments checks APP_NAME and BUSINESS_UNIT to
     * throw a clearer error instead.
     */
    internal lateinit var APP_NAME: String
    internal lateinit var BUSINESS_UNIT: String
    private lateinit var APP_VERSION: String
    private lateinit var IXP_CACHE_COUNTRIES: List<String>
    private var E2E_ENVIRON: Boolean = false

    /**
     * Built on first access, which is the first config build in ixpInit, so it keeps the business
     * unit, name and countries from that call even if later calls change the fields.
     */
    private val ixpCacheScope by lazy {
        CacheScope().apply {
            addBusinessUnit(BUSINESS_UNIT)
            addApplicationName(APP_NAME)
            for (country in IXP_CACHE_COUNTRIES) {
                addCountry(country)
            }
        }
    }

    /**
     * The Deferred completes when ixpInit returns; whether the cache actually loaded arrives later
     * through the listener callbacks and isIXPCacheInitialized.
     */
    fun asyncIxpInit(
        appVersion: String,
        businessUnit: String,
        ixpAppName: String,
        hostAppName: String,
        ixpCacheCountries: List<String>,
        isExpE2E: Boolean,
        listener: ICompletionCallback<String>?
    ): Deferred<Unit> =
        GlobalScope.async {
            ixpInit(
                appVersion,
                businessUnit,
                ixpAppName,
                hostAppName,
                ixpCacheCountries,
                isExpE2E,
                listener
            )
        }

    /**
     * Must be called before any lookup. Init failures are swallowed after logging, so callers
     * learn of them only through the completion callback.
     */
    suspend fun ixpInit(
        appVersion: String,
        businessUnit: String,
        ixpAppName: String,
        hostAppName: String,
        ixpCacheCountries: List<String>,
        isExpE2E: Boolean,
        listener: ICompletionCallback<String>?
    ) {
        // These fields are overwritten on every call, even when the cache is already initialized
        // and init is skipped.
        BUSINESS_UNIT = businessUnit
        APP_NAME = ixpAppName
        E2E_ENVIRON = isExpE2E
        IXP_CACHE_COUNTRIES = ixpCacheCountries
        APP_VERSION = appVersion
        // The flag turns true only in onCacheInitialize or onCacheRefresh, so a second call made
        // before either callback also reaches ixpClient.init.
        if (!ixpCacheListener.isCacheInitialized) {
            this.listener = listener
            // Config building and client init run on the IO dispatcher, off the caller's thread.
            withContext(Dispatchers.IO) {
                mLoggingDelegate.log(
                    LogLevelType.debug,
                    "$TAG: Initializing IXP SDK",
                    HashMap()
                )

                // Stopped in IXPCacheListener.onCacheInitialize, which measures the time until the
                // cache reports it is loaded.
                Instrumentation.startTimer("IXP Init Time")
                val clientInfo =
                    ClientInfo(
                        hostAppName,
                        APP_VERSION
                    )
                /*
                 * With E2E_ENVIRON set, experiments are taken from the Pre-Prod
                 * environment without CDN; otherwise from Production with CDN.
                 * The IXPConfig is built from:
                 * 1. ConfigEnvironmentEnum
                 * 2. CacheScope (business unit, application name, countries)
                 * 3. ClientInfo
                 */
                try {
                    // For example, isExpE2E = true selects PRE_PROD with enableCDN(false); false
                    // selects PROD with enableCDN(true). All other builder settings are identical.
                    val ixpConfig = if (E2E_ENVIRON) {
                        mLoggingDelegate.log(
                            LogLevelType.debug,
                            "$TAG: IXPInit with experiment at PREPROD",
                            HashMap()
                        )
                        IXPConfig.builder()
                            .enableCDN(false)
                            .environment(ConfigEnvironmentEnum.PRE_PROD)
                            .cacheScope(ixpCacheScope)
                            .pollForUpdates(true)
                            .clientInfo(clientInfo)
                            .pollingInterval(POLLING_INTERVAL)
                            .build()

                    } else {
                        mLoggingDelegate.log(
                            LogLevelType.debug,
                            "$TAG: IXPInit with experiment at Production",
                            HashMap()
                        )
                        IXPConfig.builder()
                            .enableCDN(true)
                            .environment(ConfigEnvironmentEnum.PROD)
                            .cacheScope(ixpCacheScope)
                            .pollForUpdates(true)
                            .clientInfo(clientInfo)
                            .pollingInterval(POLLING_INTERVAL)
                            .build()
                    }
                    // Failures thrown here are logged and reported to the listener, and
                    // ixpInit and its Deferred still complete normally.
                    ixpClient.init(ixpConfig, ixpCacheListener)
                } catch (clientInitException: IXPClientInitializationException) {
                    mLoggingDelegate.log(
                        LogLevelType.error,
                        "$TAG: IXP: Init failed with exception ${clientInitException.message}",
                        HashMap()
                    )
                    // The callback gets null rather than the exception; the message is only in the
                    // log.
                    listener?.onFailure(null)
                } catch (anyException: Exception) {
                    mLoggingDelegate.log(
                        LogLevelType.error,
                        "$TAG: IXP: Init failed with generic exception ${anyException.message}",
                        HashMap()
                    )
                    listener?.onFailure(null)
                }
            }
        }
    }

    /*
     * Fetches the treatments for the given assignmentId, filtered by
     * application name, country, label and experiment ids.
     * Throws IXPClientInitializationException when the cache isn't initialized
     * and IXPException when the lookup fails.
     */
    @Throws(IXPException::class, IXPClientInitializationException::class)
    override fun getAssignments(
        assignmentId: String,
        segmentationMap: HashMap<String, Any>?
    ): List<Treatment> {
        // Passes null for country, label and experiment ids, so the filter is restricted only by
        // application name.
        return getAssignments(assignmentId, segmentationMap, null, null, null)
    }

    @Throws(IXPException::class, IXPClientInitializationException::class)
    override fun getAssignments(
        assignmentId: String,
        segmentationMap: HashMap<String, Any>?,
        withCountry: String?,
        withRegExLabel: String?,
        withExperimentIds: Set<Int>?
    ): List<Treatment> {
        // This guards only the lateinit fields; the cache-ready flag is checked later in
        // performTaskOrRaiseException.
        if (!::APP_NAME.isInitialized || !::BUSINESS_UNIT.isInitialized) {
            mLoggingDelegate.log(
                LogLevelType.error,
                "$TAG: GetAssignment failed due to Cache initialization not called",
                HashMap()
            )
            throw IXPClientInitializationException("GetAssignment failed. Cache is not initialized")
        }

        var condition: AssignmentFilter

        // Null arguments go to the builder as they are; the filter always uses APP_NAME from the
        // latest ixpInit call.
        condition = AssignmentFilter.builder()
            .application(APP_NAME)
            .country(withCountry)
            .regExLabel(withRegExLabel)
            .experimentIds(withExperimentIds)
            .build()

        /*
         * Call IXP getAssignments API
         * Returns Treatments list with experiments running
         */
        mLoggingDelegate.log(
            LogLevelType.debug,
            "$TAG: IXP: Start fetching experiments.",
            HashMap()
        )
        // The untyped helper result is cast back to the list type the client call returns.
        return performTaskOrRaiseException {
            ixpClient.getAssignments(
                EntityIdEntity.Builder().withId(assignmentId).build(),
                segmentationMap,
                condition
            )
        } as MutableList<Treatment>
    }

    /**
     * Runs a client call in two stages: it fails fast with IXPClientInitializationException while
     * the cache flag is false, then converts an IXPException from the call into a new
     * IXPException.
     */
    @Throws(IXPException::class, IXPClientInitializationException::class)
    private fun performTaskOrRaiseException(performTask: () -> Any?): Any? {
        if (!ixpCacheListener.isCacheInitialized) {
            mLoggingDelegate.log(
                LogLevelType.error,
                "$TAG" + "GetAssignment failed. Cache is not initialized",
                HashMap()
            )
            throw
                IXPClientInitializationException(
                    "GetAssignment failed. Cache is not initialized"
                )
        }

        try {
            return performTask()
        } catch (exception: IXPException) {
            mLoggingDelegate.log(
                LogLevelType.error,
                "$TAG" + "GetAssignment failed due to assignmentId null ${exception.message}",
                HashMap()
            )

            // The new exception keeps a fixed message and no cause; the client's message is only
            // in the log above.
            throw IXPException("GetAssignment failed due assignmentId null")
        }
    }

    @Throws(IXPException::class, IXPClientInitializationException::class)
    override fun getAssignmentForExpId(
        expId: Int,
        assignmentId: String,
        segmentationMap: Map<String, Any>?
    ): Treatment {
        // Unlike getAssignments, this checks only the cache flag, not the lateinit fields.
        return performTaskOrRaiseException {
            ixpClient.getAssignment(
                expId,
                EntityIdEntity.Builder().withId(assignmentId).build(),
                segmentationMap
            )
        } as Treatment
    }

    /**
     * Reflects the listener's flag, which is true only after a load or refresh callback and is
     * reset by an initialization failure.
     */
    override fun isIXPCacheInitialized(): Boolean {
        return ixpCacheListener.isCacheInitialized
    }

    override fun trackExperiencedExperiment(
        assignmentId: String,
        experimentID: Int,
        timestamp: Long
    ) {
        val entity: EntityID = EntityIdEntity.Builder().withId(assignmentId).build()
        // Calls the client directly, with no cache-flag check and no exception conversion.
        ixpClient.trackExperiencedExperiment(entity, experimentID, timestamp)
    }

    /**
     * Receives cache lifecycle callbacks from the client. Its synchronized methods and getter
     * guard the flag that lookups read from other threads.
     */
    class IXPCacheListener : CacheStateChangeListener {
        @Synchronized
        override fun onCacheInitializationFailure(exception: Exception?) {
            mLoggingDelegate.log(
                LogLevelType.error,
                "$TAG" + "IXP cache failed to initialize with error: ${exception?.message}",
                HashMap()
            )
            // Clearing the flag makes later lookups throw and lets a later ixpInit call try again.
            isCacheInitialized = false
            listener?.onFailure(null)
        }

        @get:Synchronized
        var isCacheInitialized = false
            private set

        @Synchronized
        override fun onCacheRefresh() {
            // A successful refresh also marks the cache ready, so lookups can proceed even if
            // onCacheInitialize was never received.
            isCacheInitialized = true
        }

        /**
         * Only logs. The flag is unchanged, so a cache that loaded earlier keeps serving lookups.
         */
        override fun onCacheRefreshFailure(exception: Exception?) {
            mLoggingDelegate.log(
                LogLevelType.error,
                "$TAG" + ": IXP cache refresh failed with error: ${exception?.message}",
                HashMap()
            )
        }

        @Synchronized
        override fun onCacheInitialize() {
            Instrumentation.stopTimer("IXP Init Time")
            mLoggingDelegate.log(
                LogLevelType.debug,
                "$TAG: Initialized IXP and its cache.",
                HashMap()
            )
            // Set before the callback runs, so a caller reacting to onSuccess can make lookups
            // right away.
            isCacheInitialized = true
            listener?.onSuccess(null)
        }
    }
}
