/*
 * Tracks timed customer interactions through the sandbox performance delegate and adds shared
 * metadata to them. A lazily created FCIUtils singleton holds the current provider and auth type,
 * which commonMetaData copies into interactions started afterwards. It also holds a map of live
 * interactions, filled by the start callback and emptied by the end callback. Finally, it keeps
 * per-context batches whose end status is recorded at start and applied on flush. Ending a failed
 * or degraded non-flow interaction first stamps its name onto every live interaction.
 */
package com.intuit.fdxcore.corecomponents.utils.fci

import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.fdxcore.corecomponents.utils.AppManager

import java.util.concurrent.ConcurrentHashMap
import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback
import com.intuit.appshellwidgetinterface.performance.BaseMetric
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric

class FCIUtils private constructor() {
    internal var currentProviderName: String? = null
    internal var currentProviderId: String? = null
    internal var currentAuthType: String? = null

    /**
     * Maps a context name to (interaction name → Pair(markDegraded, markFailure)). The flush
     * functions drain it but leave the emptied context map in place.
     */
    internal val pendingCustomerInteraction: ConcurrentHashMap<String, MutableMap<String, Pair<Boolean, Boolean>>> = ConcurrentHashMap()
    /**
     * Maps an interaction name to its live CustomerInteraction, and addFCIMetaData edits metadata
     * through it. An entry appears only after the delegate's start callback returns a non-null
     * interaction.
     */
    internal val customerInteractionHashMap: ConcurrentHashMap<String, CustomerInteraction<*>> = ConcurrentHashMap()

    /**
     * Requires AppManager to hold an instance; the !! throws otherwise, even though the result
     * type is nullable.
     */
    internal fun performanceDelegate(): IPerformanceDelegate? =
        AppManager.getInstance()!!.sandbox.performanceDelegate

    companion object {
        private var instance: FCIUtils? = null
        internal fun getInstance(): FCIUtils? {
            if (null == instance) {
                setInstance(
                    FCIUtils()
                )
            }
            return instance
        }

        /**
         * Passing null drops all tracked state, and the next getInstance builds an empty FCIUtils.
         */
        internal fun setInstance(fciUtils: FCIUtils?) {
            instance = fciUtils
        }
    }
}

// More specific markers are checked before the generic ones they contain
private val fci_type = { fciName: String ->
    when {
        // Examples: "F_Flow" gives Flow. "F_AuthenticateProvider_Api_Dc_Connect" gives Api_Dc, but
        // would read as Api if _Api_ were tested first. A type marker must be followed by an
        // underscore, so a name ending in "_Api" gives NA.
        fciName.endsWith("_Flow") -> "Flow"
        fciName.contains("_Api_Dc_") -> "Api_Dc"
        fciName.contains("_Api_Ss_") -> "Api_Ss"
        fciName.contains("_Api_") -> "Api"
        fciName.contains("_Ui_Dc_") -> "Ui_Dc"
        fciName.contains("_Ui_Ss_") -> "Ui_Ss"
        fciName.contains("_Ui_") -> "Ui"
        else -> "NA"
    }
}

private val fci_widget = { fciName: String ->
    when {
        fciName.contains("_AuthenticateProvider_") -> "AuthenticateProvider"
        fciName.contains("_SelectProvider_") -> "SelectProvider"
        // A flow name from getInteractionName ends in _Flow with no trailing underscore, so
        // "F_Flow" yields NA here, not Flow.
        fciName.contains("_Flow_") -> "Flow"
        else -> "NA"
    }
}

internal fun startCustomerInteractionWithBatchEnd(
    contextName: String,
    markDegraded: Boolean,
    interactionName: String,
    additionalInfo: Map<String, String>? = null,
    markFailure: Boolean = true
) {
    FCIUtils.getInstance()?.pendingCustomerInteraction?.let { pendingCIMaps ->
        var contextPendingCIs = pendingCIMaps[contextName]
        if (contextPendingCIs == null) {
            contextPendingCIs = ConcurrentHashMap<String, Pair<Boolean, Boolean>>()
            // putIfAbsent returns the map another thread inserted first, if any, so both writers
            // share one map instead of one overwriting the other.
            contextPendingCIs = pendingCIMaps.putIfAbsent(contextName, contextPendingCIs) ?: contextPendingCIs
        }

        // Registering the same name again in a context replaces its flags. With the default
        // markFailure true, the later flush ends it as FAILURE.
        contextPendingCIs?.set(interactionName, Pair(markDegraded, markFailure))
    }

    startCustomerInteraction(interactionName, additionalInfo)
}

internal fun endSuccessCustomerInteraction(interactionName: String = "${AppManager.getInstance()?.flowName}_Flow") =
    endCustomerInteraction(interactionName, CIStatus.SUCCESS, false)

internal fun flushPendingCI(contextName: String) {
    FCIUtils.getInstance()?.pendingCustomerInteraction?.let { pendingCIMaps ->
        pendingCIMaps[contextName]?.let { contextPendingCIs ->
            with(contextPendingCIs.iterator()) {
                while (hasNext()) {
                    val next = next()
                    // The second value (markFailure) picks the status and the first (markDegraded)
                    // picks the degraded flag. Pair(true, false) ends as SUCCESS marked degraded;
                    // Pair(false, true) ends as FAILURE.
                    endCustomerInteraction(
                        next.key,
                        if (next.value.second) CIStatus.FAILURE else CIStatus.SUCCESS,
                        next.value.first
                    )
                    // Removing through the iterator is supported by ConcurrentHashMap. Entries
                    // added by another thread during the loop may or may not be visited.
                    remove()
                }
            }
        }
    }
}

/**
 * Ends every pending interaction in the context as a plain FAILURE, ignoring the flags recorded at
 * start; flushSuccessPendingCI does the same with SUCCESS.
 */
internal fun flushErrorPendingCI(contextName: String) {
    FCIUtils.getInstance()?.pendingCustomerInteraction?.let { pendingCIMaps ->
        pendingCIMaps[contextName]?.let { contextPendingCIs ->
            with(contextPendingCIs.iterator()) {
                while (hasNext()) {
                    val next = next()
                    endCustomerInteraction(
                        next.key,
                        CIStatus.FAILURE,
                        false
                    )
                    remove()
                }
            }
        }
    }
}

internal fun flushSuccessPendingCI(contextName: String) {
    FCIUtils.getInstance()?.pendingCustomerInteraction?.let { pendingCIMaps ->
        pendingCIMaps[contextName]?.let { contextPendingCIs ->
            with(contextPendingCIs.iterator()) {
                while (hasNext()) {
                    val next = next()
                    endCustomerInteraction(
                        next.key,
                        CIStatus.SUCCESS,
                        false
                    )
                    remove()
                }
            }
        }
    }
}

/**
 * With no flowName, the default name is "null_Flow", since a null in a string template prints as
 * null. The end and check functions share this default, so they pair up.
 */
internal fun startCustomerInteraction(
    interactionName: String = "${AppManager.getInstance()?.flowName}_Flow",
    additionalInfo: Map<String, String>? = null
) {
    // Metadata is fixed at start from additionalInfo plus common metadata, and the common keys win
    // on a clash. Later provider or auth changes reach this interaction only through
    // addFCIMetaData.
    AppManager.getInstance()?.sandbox?.performanceDelegate?.createTimedCustomerInteraction(
        interactionName,
        addCommonMetadata(interactionName, additionalInfo),
        object : ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> {
            override fun onComplete(
                ci: CustomerInteraction<PerformanceMetric>?,
                e: AppShellError?
            ) {
                ci?.run {
                    FCIUtils.getInstance()?.customerInteractionHashMap?.put(
                        interactionName,
                        ci as CustomerInteraction<BaseMetric>
                    )
                }
            }
        })
}

internal fun endFailedCustomerInteraction(interactionName: String = "${AppManager.getInstance()?.flowName}_Flow") =
    endCustomerInteraction(interactionName, CIStatus.FAILURE, false)

/**
 * Ends and restarts under the same name, so the new interaction gets fresh common metadata and the
 * pending batches are untouched.
 */
internal fun endFailedCustomerInteractionWithRestart(
    interactionName: String = "${AppManager.getInstance()?.flowName}_Flow",
    additionalInfo: Map<String, String>? = null
) {
    endFailedCustomerInteraction(interactionName)
    startCustomerInteraction(interactionName, additionalInfo)
}

internal fun endDegradedCustomerInteraction(interactionName: String? = "${AppManager.getInstance()?.flowName}_Flow") =
    endCustomerInteraction(interactionName, CIStatus.SUCCESS, true)

internal fun endDegradedCustomerInteractionWithRestart(
    interactionName: String = "${AppManager.getInstance()?.flowName}_Flow",
    additionalInfo: Map<String, String>? = null
) {
    endDegradedCustomerInteraction(interactionName)
    startCustomerInteraction(interactionName, additionalInfo)
}

private fun endCustomerInteraction(
    interactionName: String?,
    status: CIStatus,
    isDegraded: Boolean
) {
    // A null name, possible only through endDegradedCustomerInteraction, ends nothing.
    interactionName ?: return

    // Tag live interactions with the widget interaction that failed or degraded
    if ((status == CIStatus.FAILURE || isDegraded)
        && fci_type(interactionName) != "Flow"
    ) {
        // override is true, so a later failure replaces the cause set by an earlier one. The
        // ending interaction is tagged too if it is in the live map, because its removal happens
        // later in the end callback.
        addFCIMetaData(
            mapOf(
                FCIMetaDataKey.idx_error_cause_fci.name to interactionName
            )
        )
    }

    FCIUtils.getInstance()?.performanceDelegate()?.endCustomerInteraction(interactionName,
        status, isDegraded,
        object : ICustomerInteractionCallback<CustomerInteraction<BaseMetric>> {
            override fun onComplete(
                ci: CustomerInteraction<BaseMetric>?,
                e: AppShellError?
            ) {
                // Metrics are sent only when the delegate hands back the interaction. The live-map
                // entry is removed either way.
                ci?.run {
                    FCIUtils.getInstance()?.performanceDelegate()
                        ?.sendMetrics(this as PerformanceEvent<*>)
                }
                FCIUtils.getInstance()?.customerInteractionHashMap?.remove(interactionName)
            }
        })
}


private fun addCommonMetadata(
    interactionName: String,
    additionalInfo: Map<String, String>?
): MutableMap<String, String> =
    (additionalInfo?.toMutableMap() ?: mutableMapOf<String, String>())
        .apply { putAll(commonMetaData(interactionName)) }

/**
 * Returns false unless the delegate runs the callback before getCustomerInteraction returns, since
 * isLive is read straight after the call.
 */
internal fun isCustomerInteractionLive(interactionName: String? = "${AppManager.getInstance()?.flowName}_Flow"): Boolean {
    var isLive = false

    FCIUtils.getInstance()?.performanceDelegate()
        ?.getCustomerInteraction(
            interactionName,
            object : ICustomerInteractionCallback<CustomerInteraction<BaseMetric>> {
                override fun onComplete(
                    ci: CustomerInteraction<BaseMetric>?,
                    e: AppShellError?
                ) {
                    isLive = ci != null
                }
            }
        )

    return isLive
}

// region utilities
internal fun getInteractionName(
    type: String = "Flow",
    flow: String? = AppManager.getInstance()?.flowName,
    widget: String? = null,
    action: String? = null
): String = if (type == "Flow") "${flow}_${type}" else "${flow}_${widget}_${type}_${action}"

/**
 * FCIUtils.getInstance() always creates an instance, so that !! does not throw;
 * performanceDelegate() still needs AppManager. A null or non-map result becomes an empty map.
 */
internal fun getTracePropagationHeaders(
    interactionName: String = "${AppManager.getInstance()?.flowName}_Flow"
): Map<String, String> =
    FCIUtils.getInstance()!!.performanceDelegate()?.getTracePropagationHeaders(interactionName) as? Map<String, String>
        ?: emptyMap()

/**
 * Requires AppManager's initial properties environment and offeringId to be Strings; the casts
 * throw on null or other types. A missing flowId becomes NA.
 */
private fun commonMetaData(fciName: String): Map<String, String> = mutableMapOf(
    FCIMetaDataKey.idx_flow_id.name to (AppManager.getInstance()!!.flowId ?: "NA"),
    FCIMetaDataKey.idx_locale.name to AppManager.getInstance()!!.locale,
    FCIMetaDataKey.idx_fci_type.name to fci_type(fciName),
    FCIMetaDataKey.idx_widget.name to fci_widget(fciName),
    FCIMetaDataKey.idx_env.name to AppManager.getInstance()!!.getInitialProperty("environment") as String,
    FCIMetaDataKey.intuit_offering_id.name to AppManager.getInstance()!!.getInitialProperty("offeringId") as String
).also {
    // Provider and auth keys are added only when set, so after the unset functions run, new
    // interactions simply lack them.
    FCIUtils.getInstance()?.currentProviderId?.let { providerId ->
        it[FCIMetaDataKey.idx_provider_id.name] = providerId
    }

    FCIUtils.getInstance()?.currentProviderName?.let { providerName ->
        it[FCIMetaDataKey.idx_provider_name.name] = providerName
    }

    FCIUtils.getInstance()?.currentAuthType?.let { authType ->
        it[FCIMetaDataKey.idx_auth_type.name] = authType
    }
}

//Provider
internal fun setProviderDetailsInCustomerInteraction(providerId: String, providerName: String) {
    FCIUtils.getInstance()?.currentProviderId = providerId
    FCIUtils.getInstance()?.currentProviderName = providerName
}

internal fun unsetProviderDetailsInCustomerInteraction() {
    FCIUtils.getInstance()?.currentProviderId = null
    FCIUtils.getInstance()?.currentProviderName = null
}

//Authentication
internal fun setAuthTypeInCustomerInteraction(authType: FCIAuthType) {
    FCIUtils.getInstance()?.currentAuthType = authType.name
}

internal fun unsetAuthTypeInCustomerInteraction() {
    FCIUtils.getInstance()?.currentAuthType = null
}


/**
 * Edits the additionalInfo map of every live interaction in place. With override true, each key is
 * written. With false, a key is written only when absent, so an existing cause A stays A when B is
 * added.
 */
internal fun addFCIMetaData(
    additionalInfo: Map<String, String>,
    override: Boolean = true
) {
    FCIUtils.getInstance()?.run {
        customerInteractionHashMap.forEach { entry ->
            val cMetaData = entry.value.additionalInfo
            additionalInfo.forEach {
                if (override) cMetaData[it.key] = it.value
                else if (!override && cMetaData[it.key] == null) cMetaData[it.key] = it.value
            }
        }
    }
}
// endregion
