package com.intuit.spc.authorization.analytics

import com.intuit.iip.common.ErrorUtil
import com.intuit.spc.authorization.handshake.internal.exception.NetworkCommunicationException

/**
 * Stamps every event with this screen's id, offering id and screenAttributes. The constructor is
 * internal, so only this module creates instances.
 */
class MetricsContext internal constructor(
    /**
     * The name of the screen.
     */
    val screenId: String,
    val offeringId: String,
    private val screenAttributes: Map<MetricsAttributeName, String> = emptyMap()
) {

    /**
     * Broadcast an event for a loaded screen.
     */
    fun broadcastScreenLoaded(
        attributes: Map<MetricsAttributeName, String> = emptyMap(),
        extraData: Map<String, String> = emptyMap()
    ) = broadcastEvent(MetricsEventName.PAGE_VIEW, "page", attributes, extraData)

    /**
     * Broadcast an event for when the user taps on an element.
     */
    fun broadcastTap(
        uiElementId: String?,
        attributes: Map<MetricsAttributeName, String> = emptyMap()
    ) = broadcastEvent(
        MetricsEventName.CLICK, "dom",
        attributes + mapNotNullOf(MetricsAttributeName.UI_ELEMENT_ID to uiElementId)
    )

    /**
     * Broadcast an event for when the user's focus leaves a field.
     */
    @Suppress("unused")
    fun broadcastFieldFocusOut(
        fieldElementId: String,
        isFieldNotEmpty: Boolean,
        wasAutoFilled: Boolean,
        attributes: Map<MetricsAttributeName, String> = emptyMap()
    ) = broadcastEvent(
        MetricsEventName.FOCUS_OUT, "dom",
        attributes + mapOf(
            MetricsAttributeName.UI_ELEMENT_ID to fieldElementId,
            MetricsAttributeName.UI_ELEMENT_VALUE to isFieldNotEmpty.toString(),
            MetricsAttributeName.AUTO_FILLED to wasAutoFilled.toString()
        )
    )

    /**
     * Broadcast an event for when the user's makes a backend API/SDK call.
     */
    fun broadcastApiEvent(
        eventName: MetricsEventName,
        attributes: Map<MetricsAttributeName, String> = emptyMap()
    ) = broadcastEvent(eventName, "api", attributes)

    /**
     * Broadcast an event for the user's app session.
     */
    fun broadcastAppSessionEvent(
        eventName: MetricsEventName,
        attributes: Map<MetricsAttributeName, String> = emptyMap()
    ) = broadcastEvent(eventName, "appSession", attributes)

    /**
     * Broadcast an event for an error described by a [Throwable].
     * @param eventName The name of the event.
     * @param errorDomain Often, this is a specific [Throwable] subclass such as [NetworkCommunicationException].
     * @param throwable The throwable with additional information about the error.
     * @param attributes Additional attributes about the event.
     */
    fun broadcastError(
        eventName: MetricsEventName,
        errorDomain: String?,
        throwable: Throwable,
        attributes: Map<MetricsAttributeName, String> = emptyMap()
    ) = broadcastError(
        eventName = eventName,
        errorDomain = errorDomain,
        errorCode = (throwable as? NetworkCommunicationException)?.httpStatusCode?.toString(),
        errorDescription = throwable.message,
        attributes = attributes + mapOf(
            MetricsAttributeName.ERROR_FILE to ErrorUtil.getFileName(),
            MetricsAttributeName.ERROR_LINE to ErrorUtil.getLineNumber(),
        )
    )

    /**
     * Broadcast an event for an error prior to having a [Throwable], use when the error did not result in an exception.
     * @param eventName The name of the event.
     * @param errorDomain Often, this is a specific [Throwable] subclass such as [NetworkCommunicationException].
     * @param errorCode An additional code about the error.
     * @param errorDescription An error description about the error
     * @param attributes Additional attributes about the event.
     */
    fun broadcastError(
        eventName: MetricsEventName,
        errorDomain: String?,
        errorCode: String?,
        errorDescription: String?,
        attributes: Map<MetricsAttributeName, String> = emptyMap()
    ) = broadcastEvent(
        eventName, "error",
        attributes + mapNotNullOf(
            MetricsAttributeName.ERROR_DOMAIN to errorDomain,
            MetricsAttributeName.ERROR_CODE to errorCode,
            MetricsAttributeName.ERROR_DESCRIPTION to errorDescription
        ) + when (MetricsAttributeName.ERROR_FILE in attributes) {
            // If the caller supplies ERROR_FILE, as the Throwable overload does, both defaults are
            // skipped, so ERROR_LINE is sent only if the caller gave it. Non-null domain, code and
            // description replace caller values for the same keys, while null ones leave those
            // values in place.
            true -> emptyMap()
            else -> mapOf(
                MetricsAttributeName.ERROR_FILE to ErrorUtil.getFileName(),
                MetricsAttributeName.ERROR_LINE to ErrorUtil.getLineNumber()
            )
        }
    )

    // Generates a map that only includes not null value pairs
    private fun <K, V> mapNotNullOf(vararg pairs: Pair<K, V?>): Map<K, V> =
        buildMap { pairs.forEach { (key, value) -> value?.let { put(key, it) } } }

    /**
     * All broadcasts here go through this method. The category becomes EVENT_CATEGORY, such as
     * "page", "dom", "api", "appSession" or "error".
     */
    fun broadcastEvent(
        name: MetricsEventName,
        category: String,
        attributes: Map<MetricsAttributeName, String> = emptyMap(),
        extraData: Map<String, String> = emptyMap()
    ) {
        // Later maps win on key clashes, so screenAttributes override caller attributes, and
        // EVENT_CATEGORY and SCREEN_ID always come from this context. For example, a caller
        // SCREEN_ID of "x" with screenId "login" is sent as "login". extraData is passed
        // separately and is not merged.
        MetricsEventBroadcaster.broadcastEvent(
            eventName = name.value,
            eventAttributes = attributes +
                    screenAttributes +
                    mapOf(
                        MetricsAttributeName.EVENT_CATEGORY to category,
                        MetricsAttributeName.SCREEN_ID to screenId
                    ),
            offeringId = offeringId,
            extraData = extraData
        )
    }

}
