package com.intuit.spc.authorization.analytics

import com.intuit.iip.common.filterNotNull
import com.intuit.iip.common.UniqueIdentifier
import com.intuit.iip.common.util.CommonUtil
import com.intuit.iip.common.util.extensions.toLowerCamelCase
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.LogUtil
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.authmetrics.AuthMetricsApiManager
import com.intuit.spc.authorization.handshake.internal.flightrecorder.FlightRecorder

/**
 * MetricsEventBroadcaster Handler is a singleton object that users of this library
 * can register with as an Metrics Event listener to receive notifications
 * when metric events are fired.
 * @property authMetricsApiManager AuthMetricsApiManager - holds reference to class that handles auth-metrics service
 * @property listeners HashSet<MetricsEventListener> - A set of listeners who have registered for metrics event notifications.
 */
object MetricsEventBroadcaster {
    private const val TAG = "MetricsEventBroadcaster"
    private var authMetricsApiManager: AuthMetricsApiManager? = null
    private val listeners = hashSetOf<MetricsEventListener>()

    @JvmStatic
    @JvmName("setAuthMetricsApiManager")
    fun setAuthMetricsApiManager(_authMetricsApiManager: AuthMetricsApiManager) {
        // Stops the old manager's timer before dropping the reference. If the same instance is
        // passed again, its own timer is stopped too.
        authMetricsApiManager?.stopTimerTask()
        this.authMetricsApiManager = _authMetricsApiManager
    }

    /**
     * Adds a listener that will be notified when metrics events fire.
     * @param listener MetricsEventListener - Listener to add to the set.
     */
    @JvmStatic
    fun addMetricsEventListener(listener: MetricsEventListener) {
        Logger.getInstance().logMethod("adding MetricsEventListener", listener)
        // The listener set ignores one that is already registered, so it is notified once per
        // event.
        synchronized(listeners) { listeners.add(listener) }
    }

    /**
     * Removes a listener from the set of registered listeners who get metric event notifications.
     * @param listener MetricsEventListener - The listener to unregister.
     */
    @JvmStatic
    fun removeMetricsEventListener(listener: MetricsEventListener) {
        Logger.getInstance().logMethod("removing MetricsEventListener", listener)
        synchronized(listeners) { listeners.remove(listener) }
    }

    /**
     * Broadcasts an event with a [MetricsAttributeName, String] map type of attributes that are associated with this metric.
     * (new format)
     *
     * @param eventName String - Name of the event that occurred.
     * @param eventAttributes Map<MetricsAttributeName, String> - List of event attributes that need to be broadcast with the event.
     * @param extraData Map<String, String>? - additional key-value pairs to include directly in the broadcast data
     * @param isLoggedToAuthMetricsOnly Boolean - true indicates the event should only be logged to AuthMetrics and not broadcast to listeners
     */
    @JvmStatic
    @JvmName("broadcastEvent")
    @JvmOverloads
    fun broadcastEvent(
        eventName: String,
        eventAttributes: Map<MetricsAttributeName, String>,
        offeringId: String?,
        extraData: Map<String, String>?,
        isLoggedToAuthMetricsOnly: Boolean = false
    ) {
        // Get UserIdPseudonym from auth client
        val authClient = authMetricsApiManager?.authClient
        val userIdPseudonym = if (authClient != null) {
            // Assumes the manager's auth client is an AuthorizationClientInternal; any other type
            // throws ClassCastException here.
            UserIdPseudonym.getInternalUserIdPseudonym(authClient as AuthorizationClientInternal)
        } else {
            null
        }

        // Add MetricsAttributeName.UserIdPseudonym to the event attributes map if available
        val mutableEventAttributes = LinkedHashMap<MetricsAttributeName, String?>(eventAttributes)
        // These fixed keys replace any caller-supplied values for the same names. A null offering
        // id stays as a null entry until filterNotNull drops it for listeners.
        mutableEventAttributes[MetricsAttributeName.OFFERING_ID] = offeringId
        // Keep in step with the "version" written into the sender path below.
        mutableEventAttributes[MetricsAttributeName.LIBRARY_VERSION] = "6.6.0"
        mutableEventAttributes[MetricsAttributeName.IVID] = UniqueIdentifier.uniqueIdentifier
        if (userIdPseudonym != null) {
            mutableEventAttributes[MetricsAttributeName.PSEUDONYM_ID] = userIdPseudonym
        }

        // Create map for IVID that segment needs as an integration example:
        // { "All Integrations": { "IVID": "2c741cfd-c66f-4fd6-a66b-0d1a5ca082ca" } }
        var allIntegrationsForSegment = mutableMapOf(
            MetricsAttributeName.IVID.segmentValue to UniqueIdentifier.uniqueIdentifier
        )

        // Maps event attributes that listeners won't expect to have segment format metrics
        val auroraEventAttributes = mutableEventAttributes.map { it.key.value to it.value }.toMap().toMutableMap()
        // Set a known identifier to know this is a native lib
        auroraEventAttributes[MetricsAttributeName.COMPONENT_ARCHITECTURE.value] = "OII"

        // Append extra data to the event attributes map if available
        extraData?.let {
            // Put after COMPONENT_ARCHITECTURE, so extraData can replace "OII" for listeners.
            auroraEventAttributes.putAll(it)
        }

        // Maps event attributes to value for the segment format
        val segmentEventAttributes: MutableMap<String, Any?> =
            mutableEventAttributes.map { it.key.segmentValue to it.value }.toMap().toMutableMap()

        // Add a sender name known to this client. This is passed to create the "Event Sender Path" for the metric.
        // This has the format: "context": {"senderPath": [{"name": "Sender_name_value"}]}
        segmentEventAttributes[MetricsAttributeName.EVENT_SENDER_PURPOSE.segmentValue] = "secure_auth_native"
        // Must be set before EVENT_SENDER_PATH is built, which reads this entry back as the path's
        // "name".
        segmentEventAttributes[MetricsAttributeName.EVENT_SENDER_NAME.segmentValue] = "AuthClient"
        segmentEventAttributes[MetricsAttributeName.EVENT_NAME.segmentValue] = eventName
        // Add an event sender alias known to this client.
        segmentEventAttributes[MetricsAttributeName.EVENT_SENDER_ALIAS.segmentValue] = "secure_auth"

        // Segment needs a scopePath that details the full name, version, and path to the location of the metric event.
        // The full naming convention seems to be:
        // {
        //   "name": "full name of library",
        //   "version": "version",
        //   "scope_area": "This is the instrumented location of the metric event",
        //   "screen": "Screen_ID_Or_Name
        //   ...custom[], etc
        // }
        // Populate a json string of the required values just listed above.
        segmentEventAttributes[MetricsAttributeName.EVENT_SENDER_PATH.segmentValue] = listOf(
            mapOf(
                "name" to segmentEventAttributes[MetricsAttributeName.EVENT_SENDER_NAME.segmentValue],
                "version" to "6.6.0",
                "scope_area" to segmentEventAttributes[MetricsAttributeName.SCOPE_AREA.segmentValue],
                // If the client has a defined screen_id, then designate the screen as that name.
                "screen" to segmentEventAttributes[MetricsAttributeName.SCREEN_ID.segmentValue]
            )
        )

        // This runs after EVENT_SENDER_PATH is built, so the path keeps the caller's original
        // scope area. Only the flat scope-area entry takes the screen id. A null screen-id value
        // leaves the scope area unchanged.
        if (segmentEventAttributes.containsKey(MetricsAttributeName.SCREEN_ID.segmentValue)) {
            // If the client has a defined screen_id, then designate the scope area as that name.
            segmentEventAttributes[MetricsAttributeName.SCREEN_ID.segmentValue]?.let {
                segmentEventAttributes[MetricsAttributeName.SCOPE_AREA.segmentValue] = it
            }
        }

        // For segment metrics: Append extra data elements so that they appear in the metrics event
        extraData?.let {
            // Extra data goes in after the fixed sender fields and event name, so a matching key
            // in extraData replaces them in the segment payload.
            segmentEventAttributes.putAll(it)
        }

        // Logs and records the caller's attributes, not the enriched maps built above.
        LogUtil.d(TAG, "Broadcasting Event: $eventName with attributes: $eventAttributes")
        FlightRecorder.recordMetricMessage(eventName, eventAttributes.toString())

        // Record the event with the auth metrics service, keyed by lower camel case segment names.
        authMetricsApiManager?.insert(eventAttributes.mapKeys {
            it.key.segmentValue.toLowerCamelCase()
        }.toMutableMap().apply {
            put("name", eventName)
        })

        // Call the eventOccurs method for each listener.
        if (!isLoggedToAuthMetricsOnly) {
            // Each listener gets both the plain and the segment form of the same event. A HashSet
            // gives no fixed notification order.
            synchronized(listeners) { listeners.toList() }.forEach {
                it.eventOccurred(
                    eventName,
                    auroraEventAttributes.filterNotNull(),
                )
                it.eventOccurredForSegment(
                    SegmentMetricEvent(
                        eventName,
                        segmentEventAttributes.filterNotNull(),
                        allIntegrationsForSegment
                    )
                )
            }
        }
    }

    @JvmStatic
    @JvmName("broadcastEvent")
    @JvmOverloads
    fun broadcastEvent(
        eventName: String,
        eventAttributes: Map<MetricsAttributeName, String>,
        offeringId: String?,
        isLoggedToAuthMetricsOnly: Boolean = false
    ) {
        // An empty extraData map makes both putAll steps no-ops.
        broadcastEvent(eventName, eventAttributes, offeringId, emptyMap(), isLoggedToAuthMetricsOnly)
    }

    /**
     * Broadcasts an event whose properties are already keyed by their broadcast names, with the
     * user's pseudonym when known (older format). Its JVM name differs from the overloads above,
     * which erase to the same signature.
     */
    @JvmStatic
    @JvmName("broadcastPropertiesEvent")
    fun broadcastEvent(
        eventName: String,
        eventProperties: Map<String, String>,
        userIdPseudonym: String?
    ) {
        val attributes = userIdPseudonym?.let { mapOf(MetricsAttributeName.PSEUDONYM_ID to it) } ?: emptyMap()
        broadcastEvent(eventName, attributes, null, eventProperties)
    }

    /**
     * Broadcasts an event with its properties keyed by their full names (values as text), for the
     * given offering and user pseudonym.
     */
    @JvmStatic
    fun broadcastEvent(
        eventName: String,
        eventProperties: Map<String, Any>,
        offeringId: String?,
        userIdPseudonym: String?
    ) {
        val attributes = userIdPseudonym?.let { mapOf(MetricsAttributeName.PSEUDONYM_ID to it) } ?: emptyMap()
        broadcastEvent(eventName, attributes, offeringId, eventProperties.mapValues { it.value.toString() })
    }

    /**
     * Broadcasts an event with an attribute name and attribute value that is associated with this event.
     *
     * @param eventName String - Name of the event that occurred.
     * @param attributeName MetricsAttributeName - Attribute that needs to be broadcast with the event.
     * @param attributeValue String - Attribute value associated with the metric attribute name
     */
    @JvmStatic
    @JvmName("broadcastEvent")
    fun broadcastEvent(
        eventName: String,
        attributeName: MetricsAttributeName,
        attributeValue: String,
        offeringId: String?
    ) {
        // Uses the default isLoggedToAuthMetricsOnly = false, so listeners are notified.
        broadcastEvent(eventName, mapOf(attributeName to attributeValue), offeringId)
    }

    @JvmStatic
    @JvmName("broadcastMetricsFieldEvent")
    fun broadcastMetricsFieldEvent(
        screenId: String,
        elementId: String?,
        elementValue: CharSequence?,
        category: String,
        event: String,
        offeringId: String?
    ) {
        val eventAttributes: MutableMap<MetricsAttributeName, String> = mutableMapOf<MetricsAttributeName, String>().apply {
            put(MetricsAttributeName.SCREEN_ID, screenId)
            put(MetricsAttributeName.EVENT_CATEGORY, category)
            // An empty element id is left out, but an empty element value is still sent.
            if (!elementId.isNullOrEmpty()) {
                put(MetricsAttributeName.UI_ELEMENT_ID, elementId)
            }

            elementValue?.let {
                // Only the value returned by getAnalyticsElementValue is sent, not the raw field
                // text.
                put(MetricsAttributeName.UI_ELEMENT_VALUE, CommonUtil.getAnalyticsElementValue(it).toString())
            }
        }

        MetricsEventBroadcaster.broadcastEvent(event, eventAttributes, offeringId)
    }

    @JvmStatic
    @JvmName("getErrorDomain")
    fun getErrorDomain(currentPackage: Package?): String {
        // A null package yields the fixed domain "NULL_PACKAGE" rather than null.
        return currentPackage?.name ?: "NULL_PACKAGE"
    }

    @JvmStatic
    fun getIdentityStandardSegmentEventInfo(): SegmentMetricEventInfo {
        Logger.getInstance().logMethod()
        val allIntegrationMap = mutableMapOf(
            MetricsAttributeName.IVID.segmentValue to UniqueIdentifier.uniqueIdentifier
        )

        // This is a separate map from allIntegrationMap, so changing one does not change the
        // other.
        val integrationsMap = mutableMapOf(MetricsAttributeName.IVID.segmentValue to UniqueIdentifier.uniqueIdentifier)

        return SegmentMetricEventInfo(integrationsMap, allIntegrationMap)
    }
}
