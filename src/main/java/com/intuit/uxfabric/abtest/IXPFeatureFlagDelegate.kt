/*
 * Adapts an experimentation feature-flag client to the app shell's feature-flag delegate contract.
 * Construction only assembles a client configuration: either the caller's config or a default
 * built from a cache scope and the sandbox's host-app info. Nothing can be evaluated until
 * goOnline initialises the shared client on the IO dispatcher, which reports the outcome through a
 * callback and two performance metrics. Each evaluation maps the assignment ID and parameters to
 * the client's types, delegates, and converts JSON results back to Kotlin maps and lists. The
 * short variation methods reuse the constructor's defaults triple, or return the caller's default
 * when it is null.
 */
package com.intuit.uxfabric.abtest

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.intuit.appshellwidgetinterface.abtestdelegate.AssignmentID
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagParams
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariation
import com.intuit.appshellwidgetinterface.featureflagdelegate.FeatureFlagVariationValue
import com.intuit.appshellwidgetinterface.sandbox.AbstractFeatureFlagDelegate
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.appshellwidgetinterface.utils.BaseMetricUtils
import com.intuit.identity.exptplatform.enums.CacheElementTypeEnum
import com.intuit.identity.exptplatform.enums.ConfigEnvironmentEnum
import com.intuit.identity.exptplatform.featureflag.DefaultFeatureFlagVariationFactory
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams as IXPFeatureFlagParams
import com.intuit.identity.exptplatform.sdk.client.IXPClientFactory
import com.intuit.identity.exptplatform.sdk.client.IXPConfig
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException
import com.intuit.identity.exptplatform.sdk.filters.CacheScope
import com.intuit.identity.exptplatform.sdk.security.Credentials
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo
import com.intuit.intuitappshelllib.AppSandbox
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.MetricUtils
import com.intuit.intuitappshelllib.config.ConfigManager
import com.intuit.intuitappshelllib.delegate.NoopLoggingDelegate

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import kotlin.collections.emptyMap

/**
 * isE2E selects the environment, and the four lists fill the cache scope of the default config.
 * ixpConfig, when non-null, replaces that default entirely. defaults supplies the assignment ID,
 * sub-environment and parameters that the short variation methods use.
 */
public class IXPFeatureFlagDelegate(
    isE2E : Boolean,
    ixpAppNames : List<String>,
    ixpBusinessUnits : List<String>,
    ixpCountries : List<String>,
    ixpSubEnvironments : List<String>,
    sandbox: AppSandbox,
    ixpConfig: IXPConfig?,
    defaults: Triple<AssignmentID, String, FeatureFlagParams>?,
): AbstractFeatureFlagDelegate() {

    /**
     * Its loggingDelegate is assigned in init, before this listener is handed to the client's init
     * in asyncGoOnline.
     */
    private val cacheStateChangeListener = DefaultCacheStateChangeListener
    /**
     * Replaced by the sandbox's delegate in init. Reassigning it later does not reach the listener
     * or IXPUtils, which keep the delegate given to them in init.
     */
    var loggingDelegate: ILoggingDelegate = NoopLoggingDelegate()

    /**
     * The client is only created here. isOnline, isInitialized and the evaluations read from it,
     * but init runs only in asyncGoOnline.
     */
    private val featureFlagClient = IXPClientFactory.getFeatureFlagClient()
    private val mapper = ObjectMapper()
    /**
     * Set once in init and read only by asyncGoOnline when the client is initialised.
     */
    private var configInfo: IXPConfig

    /**
     * first is the assignment ID, second the sub-environment and third the parameters; a null
     * triple makes every short variation method return its caller's default.
     */
    private val defaults : Triple<AssignmentID, String, FeatureFlagParams>?

    init {
        loggingDelegate = sandbox.loggingDelegate
        val contextInfo = sandbox.contextDelegate
        cacheStateChangeListener.loggingDelegate = loggingDelegate

        IXPUtils.loggingDelegate = loggingDelegate
        // Outside E2E the default config uses PROD with CDN enabled. With isE2E true it uses
        // PRE_PROD and CDN is disabled.
        val shouldUseMADEnvironment = !isE2E
        val environment = if (shouldUseMADEnvironment) ConfigEnvironmentEnum.PROD else ConfigEnvironmentEnum.PRE_PROD

        // Limits what the client caches to the given countries, application names, business units
        // and sub-environments, and to feature flags only.
        val cacheScope = CacheScope()
        ixpCountries.forEach { it ->
            cacheScope.addCountry(it)
        }
        ixpAppNames.forEach { it ->
            cacheScope.addApplicationName(it)
        }
        ixpBusinessUnits.forEach { it ->
            cacheScope.addBusinessUnit(it)
        }
        cacheScope.featureFlagSubEnvironments = ixpSubEnvironments
        cacheScope.cacheElementType = CacheElementTypeEnum.FEATURE_FLAGS_ONLY

        // The default config polls for updates every 300 and sets both data-service timeouts to
        // 30000, in whatever units the SDK builder defines. It identifies the client by the host
        // app's name and version.
        val ixpFFDefaultConfig = ixpConfig ?: IXPConfig.builder()
            .cacheScope(cacheScope)
            .clientInfo(ClientInfo(contextInfo.hostAppInfo.appName, contextInfo.hostAppInfo.appVersion))
            .pollForUpdates(true)
            .pollingInterval(300)
            .enableCDN(shouldUseMADEnvironment)
            .environment(environment)
            .dataServiceCXTimeout(30000)
            .dataServiceReadTimeout(30000)
            .build()

        configInfo = ixpFFDefaultConfig
        this.defaults = defaults
    }

    override fun isOnline() = featureFlagClient.isOnline

    override fun isInitialized(): Boolean = featureFlagClient.isInitialized

    /**
     * The returned Deferred only signals that the attempt has finished; the result is passed to
     * callback. Both exception branches in asyncGoOnline catch their errors, so those errors reach
     * onFailure and never the Deferred.
     */
    fun goOnline(callback: ICompletionCallback<String>): Deferred<Unit> =
        GlobalScope.async {
            asyncGoOnline(callback)
        }

    /**
     * Shuts down the same client that goOnline initialised.
     */
    fun goOffline() {
        featureFlagClient.shutdown()
    }

    /**
     * Starts both a success timer and a failure timer up front, and each branch ends and publishes
     * only the timer that matches its outcome. The event names must match the ones used to start
     * the timers so that the right timer ends.
     */
    internal suspend fun asyncGoOnline(callback: ICompletionCallback<String>) {
        MetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent("IXPFeatureFlagInitialize",
            "AppShellIXPFeatureFlagInstrumentation"))
        MetricUtils.startPerformanceTimer(BaseMetricUtils.createEvent("IXPFeatureFlagFailedToInitialize",
            "AppShellIXPFeatureFlagInstrumentation"))

        // Runs the client init and both callbacks on Dispatchers.IO rather than on the caller's
        // dispatcher.
        withContext(Dispatchers.IO) {
            try {
                // Needs the app context from ConfigManager, so ConfigManager must already hold it
                // when goOnline is called.
                featureFlagClient.init(configInfo, cacheStateChangeListener, ConfigManager.getInstance().appContext)
                val initiatedString = "FeatureFlagClient initiated successfully"
                // onSuccess runs before logging and the metric. If onSuccess throws, the generic
                // catch below handles the exception and also calls onFailure.
                callback.onSuccess(initiatedString)
                loggingDelegate.log(LogLevelType.info, initiatedString, emptyMap())
                MetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent("IXPFeatureFlagInitialize", "AppShellIXPFeatureFlagInstrumentation"))
            } catch (e: IXPClientInitializationException) {
                MetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent("IXPFeatureFlagFailedToInitialize", "AppShellIXPFeatureFlagInstrumentation"))
                callback.onFailure(
                    AppShellError(
                        "com.intuit.appshell",
                        AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                        "Failed to initiate FeatureFlagClient. Error: ${e.message}"
                    )
                )
                loggingDelegate.log(LogLevelType.error, "Failed to initiate FeatureFlagClient. Error: ${e.message}", emptyMap())
            } catch (e: Exception) {
                MetricUtils.endPerformanceTimerWithPublishAndLog(BaseMetricUtils.createEvent("IXPFeatureFlagFailedToInitialize", "AppShellIXPFeatureFlagInstrumentation"))
                callback.onFailure(
                    AppShellError(
                        "com.intuit.appshell",
                        AppShellErrorCodes.AppShellErrorCode.ABTestingFailedAssignments.value,
                        "Failed to initiate FeatureFlagClient. Error: ${e.message}"
                    )
                )
                loggingDelegate.log(LogLevelType.error, " IXP Feature Flag: Init failed with generic exception ${e.message}", emptyMap())
            }
        }
    }

    /**
     * Every typed evaluation follows the same path. IXPUtils maps the assignment ID to an entity
     * ID, toIXP converts non-null parameters (null passes through as null), and the client returns
     * the value, given defaultValue as the fallback.
     */
    override fun evaluateBooleanVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Boolean,
        featureFlagParams: FeatureFlagParams?
    ): Boolean =
        featureFlagClient.evaluateBooleanVariation(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            featureFlagKey,
            defaultValue,
            featureFlagParams?.toIXP()
        )

    override fun evaluateStringVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: String,
        featureFlagParams: FeatureFlagParams?
    ): String =
        featureFlagClient.evaluateStringVariation(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            featureFlagKey,
            defaultValue,
            featureFlagParams?.toIXP()
        )

    override fun evaluateIntVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Int,
        featureFlagParams: FeatureFlagParams?
    ): Int =
        featureFlagClient.evaluateIntVariation(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            featureFlagKey,
            defaultValue,
            featureFlagParams?.toIXP()
        )

    override fun evaluateDoubleVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Double,
        featureFlagParams: FeatureFlagParams?
    ): Double =
        featureFlagClient.evaluateDoubleVariation(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            featureFlagKey,
            defaultValue,
            featureFlagParams?.toIXP()
        )

    /**
     * The default map becomes a JsonNode through the shared mapper, and the client's node is read
     * back into a map by toMap.
     */
    override fun evaluateJsonVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: Map<String, Any>,
        featureFlagParams: FeatureFlagParams?
    ): Map<String, Any> {
        val node = featureFlagClient.evaluateJsonVariation(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            featureFlagKey,
            defaultValue.toNode(),
            featureFlagParams?.toIXP()
        )
        return node.toMap()
    }

    override fun evaluateJsonVariation(
        assignmentID: AssignmentID,
        subEnvironment: String,
        featureFlagKey: String,
        defaultValue: List<Map<String, Any>>,
        featureFlagParams: FeatureFlagParams?
    ): List<Map<String, Any>> {
        val node = featureFlagClient.evaluateJsonVariation(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            featureFlagKey,
            defaultValue.toNode(),
            featureFlagParams?.toIXP()
        )
        // Only an array node is converted. For any other node, such as a flag that holds {"a":1},
        // the caller's list defaultValue is returned unchanged.
        return if(node.isArray){node.toList()} else defaultValue
    }

    /**
     * Each requested variation becomes an IXP variation through toIXP. The result is built from
     * the values of the map the client returns, so its order is that map's iteration order.
     */
    override fun evaluateFeatureFlagsWithType(
        assignmentID: AssignmentID,
        subEnvironment: String,
        flagsToBeEvaluated: List<FeatureFlagVariation>,
        featureFlagParams: FeatureFlagParams?
    ): List<FeatureFlagVariation> =
        featureFlagClient.evaluateFeatureFlagsWithType(
            IXPUtils.mapToEntityId(assignmentID),
            subEnvironment,
            flagsToBeEvaluated.map { it.toIXP() },
            featureFlagParams?.toIXP()
        ).values.map { it.fromIXP() }

    override fun isFeatureFlagKeyActive(featureFlagKey: String, subEnvironment: String): Boolean =
        featureFlagClient.isFeatureFlagKeyActive(featureFlagKey, subEnvironment)

    /**
     * The return inside let exits the whole function, so the elvis branch runs only when defaults
     * is null. For example, with defaults null, boolVariation("x", true) logs a warning and
     * returns true.
     */
    override fun boolVariation(featureFlagKey: String, defaultValue: Boolean): Boolean {
        return defaults?.let {
            loggingDelegate.log(LogLevelType.debug, "booleanVariation defaults $it", emptyMap())
            return evaluateBooleanVariation(it.first, it.second, featureFlagKey, defaultValue, it.third)
        } ?: defaultValue.also {
            loggingDelegate.log(LogLevelType.warn, "No default parameters AssignmentID, SubEnvironment, FeatureFlagParams?", emptyMap())
        }
    }

    /**
     * Same flow as boolVariation, with evaluateStringVariation on the defaults triple.
     */
    override fun stringVariation(featureFlagKey: String, defaultValue: String): String {
        return defaults?.let {
            loggingDelegate.log(LogLevelType.debug, "stringVariation defaults $it", emptyMap())
            return evaluateStringVariation(it.first, it.second, featureFlagKey, defaultValue, it.third)
        } ?: defaultValue.also {
            loggingDelegate.log(LogLevelType.warn, "No default parameters AssignmentID, SubEnvironment, FeatureFlagParams?", emptyMap())
        }
    }

    override fun intVariation(featureFlagKey: String, defaultValue: Int): Int {
        return defaults?.let {
            loggingDelegate.log(LogLevelType.debug, "booleanVariation defaults $it", emptyMap())
            return evaluateIntVariation(it.first, it.second, featureFlagKey, defaultValue, it.third)
        } ?: defaultValue.also {
            loggingDelegate.log(LogLevelType.warn, "No default parameters AssignmentID, SubEnvironment, FeatureFlagParams?", emptyMap())
        }
    }

    override fun doubleVariation(featureFlagKey: String, defaultValue: Double): Double {
        return defaults?.let {
            loggingDelegate.log(LogLevelType.debug, "booleanVariation defaults $it", emptyMap())
            return evaluateDoubleVariation(it.first, it.second, featureFlagKey, defaultValue, it.third)
        } ?: defaultValue.also {
            loggingDelegate.log(LogLevelType.warn, "No default parameters AssignmentID, SubEnvironment, FeatureFlagParams?", emptyMap())
        }
    }

    /**
     * The cast to Map<String, Any> is unchecked and does nothing at runtime, so null entries reach
     * toNode, and Jackson writes them as JSON null.
     */
    override fun jsonVariation(featureFlagKey: String, defaultValue: Map<String, Any?>): Map<String, Any?> {
        return defaults?.let {
            loggingDelegate.log(LogLevelType.debug, "booleanVariation defaults $it", emptyMap())
            return evaluateJsonVariation(it.first, it.second, featureFlagKey, defaultValue as Map<String, Any>, it.third)
        } ?: defaultValue.also {
            loggingDelegate.log(LogLevelType.warn, "No default parameters AssignmentID, SubEnvironment, FeatureFlagParams?", emptyMap())
        }
    }

    override fun jsonVariation(featureFlagKey: String, defaultValue: List<Map<String, Any?>>): List<Map<String, Any?>> {
        return defaults?.let {
            loggingDelegate.log(LogLevelType.debug, "booleanVariation defaults $it", emptyMap())
            // Goes to the list overload of evaluateJsonVariation. If the flag's value is not a
            // JSON array, the caller's list comes back.
            return evaluateJsonVariation(it.first, it.second, featureFlagKey, defaultValue as List<Map<String, Any>>, it.third)
        } ?: defaultValue.also {
            loggingDelegate.log(LogLevelType.warn, "No default parameters AssignmentID, SubEnvironment, FeatureFlagParams?", emptyMap())
        }
    }

    /**
     * Both toNode overloads use the class's single ObjectMapper to turn plain maps and lists into
     * a JsonNode tree.
     */
    fun Map<String, Any?>.toNode(): JsonNode = mapper.valueToTree<JsonNode>(this)
    fun List<Map<String, Any?>>.toNode(): JsonNode = mapper.valueToTree<JsonNode>(this)
    /**
     * Serialises the node to text and reads it back as a mutable map. Nested values take Jackson's
     * default types, with objects read as maps and arrays as lists.
     */
    fun JsonNode.toMap(): Map<String, Any> = mapper
        .readValue(this.toString().reader(), object : TypeReference<MutableMap<String, Any>>() {}) as MutableMap<String, Any>

    /**
     * Same round trip as toMap, but the top-level value must be an array of objects, read back as
     * a list of mutable maps.
     */
    fun JsonNode.toList(): List<Map<String, Any>> = mapper
        .readValue(this.toString().reader(), object : TypeReference<MutableList<MutableMap<String, Any>>>() {}) as List<MutableMap<String, Any>>

    /**
     * Copies context, dedupePrefix, enableRemoteEvaluations and transactionId to the client's
     * parameters. The credentials object builds the authorization header each time it is asked for
     * it, not once when the parameters are converted.
     */
    fun FeatureFlagParams.toIXP(): IXPFeatureFlagParams = IXPFeatureFlagParams.FeatureFlagParamsBuilder()
        .context(context)
        .credentials(object : Credentials {
            // sandbox here is the parameters' own property, not the constructor argument. Its
            // authentication delegate is used only when the parameters carry none of their own.
            override fun getAuthorizationHeader(): String = IXPUtils.getHeader(authenticationDelegate ?: sandbox?.authenticationDelegate)
        })
        .dedupePrefix(dedupePrefix)
        .enableRemoteEvaluations(enableRemoteEvaluations)
        .transactionId(transactionId)
        .build()

    /**
     * This when is an expression with no else branch, so it must cover every
     * FeatureFlagVariationValue subtype; a new subtype won't compile until a branch is added. JSON
     * values pass through toNode so the client receives a JsonNode.
     */
    fun FeatureFlagVariation.toIXP(): com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation =
        when (value) {
            is FeatureFlagVariationValue.BoolVal -> DefaultFeatureFlagVariationFactory.createVariation(
                this.key,
                (this.value as FeatureFlagVariationValue.BoolVal).value
            )

            is FeatureFlagVariationValue.DoubleVal -> DefaultFeatureFlagVariationFactory.createVariation(
                this.key,
                (this.value as FeatureFlagVariationValue.DoubleVal).value
            )

            is FeatureFlagVariationValue.IntVal -> DefaultFeatureFlagVariationFactory.createVariation(
                this.key,
                (this.value as FeatureFlagVariationValue.IntVal).value
            )

            is FeatureFlagVariationValue.StringVal -> DefaultFeatureFlagVariationFactory.createVariation(
                this.key,
                (this.value as FeatureFlagVariationValue.StringVal).value
            )

            is FeatureFlagVariationValue.JsonArrayVal -> DefaultFeatureFlagVariationFactory.createVariation(
                this.key,
                (this.value as FeatureFlagVariationValue.JsonArrayVal).value.toNode()
            )

            is FeatureFlagVariationValue.JsonVal -> DefaultFeatureFlagVariationFactory.createVariation(
                this.key,
                (this.value as FeatureFlagVariationValue.JsonVal).value.toNode()
            )
        }

    fun com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation.fromIXP(): FeatureFlagVariation {
        // An unrecognised value type falls back to an empty string value without an id.
        var variation = InnerFeatureFlagVariation(value =  FeatureFlagVariationValue.StringVal(""), key = flagKey, isDefault = isDefault, id = null)
        // Each branch casts the client's value to the Kotlin type of the matching kind and carries
        // over the variation's id. A value that does not match its kind raises a
        // ClassCastException from the cast.
        when (featureFlagVariationValue) {
            is com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationValue.StringVal ->
                variation = InnerFeatureFlagVariation(
                    value = FeatureFlagVariationValue.StringVal(featureFlagVariationValue.value as String),
                    key = this.flagKey,
                    isDefault = this.isDefault,
                    id = id
                )

            is com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationValue.DoubleVal ->
                variation = InnerFeatureFlagVariation(
                    value = FeatureFlagVariationValue.DoubleVal(featureFlagVariationValue.value as Double),
                    key = this.flagKey,
                    isDefault = this.isDefault,
                    id = id
                )

            is com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationValue.IntVal ->
                variation = InnerFeatureFlagVariation(
                    value = FeatureFlagVariationValue.IntVal(featureFlagVariationValue.value as Integer),
                    key = this.flagKey,
                    isDefault = this.isDefault,
                    id = id
                )

            is com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationValue.BoolVal ->
                variation = InnerFeatureFlagVariation(
                    value = FeatureFlagVariationValue.BoolVal(featureFlagVariationValue.value as Boolean),
                    key = this.flagKey,
                    isDefault = this.isDefault,
                    id = id
                )

            is com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariationValue.JsonVal -> {
                // The client holds both JSON objects and JSON arrays in one JsonVal kind, so the
                // node's shape decides which local kind is built.
                val node = featureFlagVariationValue.value as JsonNode
                // For example, [{"a":1}] becomes a JsonArrayVal holding one map, while {"a":1}
                // becomes a JsonVal holding that map.
                if (node.isArray) {
                    variation = InnerFeatureFlagVariation(
                        value = FeatureFlagVariationValue.JsonArrayVal(node.toList()),
                        key = this.flagKey,
                        isDefault = this.isDefault,
                        id = id
                    )
                }else {
                    variation = InnerFeatureFlagVariation(
                        value = FeatureFlagVariationValue.JsonVal(node.toMap()),
                        key = this.flagKey,
                        isDefault = this.isDefault,
                        id = id
                    )
                }
            }
        }
        return variation
    }
}
