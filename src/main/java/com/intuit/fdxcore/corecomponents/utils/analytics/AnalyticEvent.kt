/*
 * Builds analytics payloads for the connections widget in two shapes: a flat property map from
 * getLegacyEventData, and a StandardEvent from getStandardEventData that carries segment fields
 * plus an additionalProperties map. One lazily created shared AnalyticEvent reads environment,
 * product name, offering id and country code from AppManager once, when it is constructed. Flow,
 * locale, user, realm and launch-context values are read again from AppManager on every call. Both
 * builders share the stored provider id and name, so a provider passed to either one is attached
 * to later events from both until a new non-null value replaces it.
 */
package com.intuit.fdxcore.corecomponents.utils.analytics

import com.intuit.appshellwidgetinterface.Analytics.SegmentType
import com.intuit.appshellwidgetinterface.Analytics.StandardEvent
import com.intuit.fdxcore.corecomponents.utils.AppManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The constructor is private, so the companion's instance getter is the only place an
 * AnalyticEvent is created. AppManager.getInstance() must be non-null by then, and the four
 * initial properties read below must be non-null Strings, or construction throws.
 */
class AnalyticEvent private constructor() : StandardEvent() {
    /**
     * Stays set across calls: a non-null providerId argument to either builder overwrites it, and
     * a null one keeps the previous value. Nothing in this class clears it, so it is reset only
     * when a new AnalyticEvent is created.
     */
    private var providerId: String? = null
    private var providerName: String? = null
    /**
     * Read once and cached for the life of this instance, unlike flowId, locale and the other
     * AppManager values, which both builders read afresh on each call.
     */
    private val env = AppManager.getInstance()!!.getInitialProperty("environment") as String
    private val analyticContext = AppManager.getInstance()!!.getInitialProperty("productName") as String
    private val offeringId = AppManager.getInstance()!!.getInitialProperty("offeringId") as String
    private val countryCode = AppManager.getInstance()!!.getInitialProperty("countryCode") as String

    val context: MutableMap<String, Any> = mutableMapOf(
        "widgetId" to "idx-connections-widget",
        "widgetVersion" to "1.5.2+4"
    )

    /**
     * Creates a new SimpleDateFormat on every call instead of keeping a shared one, because
     * SimpleDateFormat is not thread-safe. The result is the current UTC time with millisecond
     * precision; the trailing Z is a quoted literal, not a zone pattern.
     */
    private fun getCurrentTime(): String {
        val tz = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // Without this line the formatter would use the device's default zone, while the literal Z
        // would still claim the time is UTC.
        tz.setTimeZone(TimeZone.getTimeZone("UTC"))
        return tz.format(Date())
    }

    /**
     * Holds the one AnalyticEvent that callers share, together with its function-style accessor.
     */
    internal companion object {
        // Lazily created shared instance
        internal var instance: AnalyticEvent? = null
            get() {
                // The first read, or any read after instance has been set to null, builds a new
                // AnalyticEvent. That re-reads the initial properties and starts again with no
                // stored provider id or name. The check is not synchronized.
                if (field == null) {
                    // This goes through the property's default setter, which stores the new object
                    // in the backing field; the next line then returns that field.
                    instance = AnalyticEvent()
                }
                return field
            }

        /**
         * The same instance, for the callers that ask for it as a function.
         */
        @JvmName("obtainInstance")
        internal fun getInstance(): AnalyticEvent? = instance
    }

    /**
     * Returns a new mutable map on every call. Each optional argument is added only when it is
     * non-null, then the fixed context keys are added, and finally skipSearchSelectScreen is added
     * when it applies. Here resultIndex and outageStatusCode stay Ints, while getStandardEventData
     * turns them into strings. This map also has an event_name key, which the standard event does
     * not. The name is stored twice, under event_name and under type.
     */
    fun getLegacyEventData(name: String,
                           widgetName: String,
                           providerId: String? = null, providerName: String? = null,
                           providerUrl: String? = null, searchTerm: String? = null,
                           selectionMethod: String? = null, topSearchProviders: String? = null,
                           resultIndex: Int? = null, channelType: String? = null, channelId: String? = null,
                           outageStatusCode: Int? = null, isOAuth: Boolean? = null,
                           accountId: String? = null, accountNumberAvailable: Boolean? = null, routingInfoAvailable: Boolean? = null,
                           isApp2AppProvider: Boolean? = null, screenView: String? = null,
                           query: String? = null, url: String? = null,
                           errorCode: String? = null, error: String? = null,
                           authType: String? = null, authMethod: String? = null,
                           connectionStatus: String? = null, errorStatus: String? = null,
                           success: String? = null, mfaMethod: String? = null,
                           experimentIdName: String? = null,
                           experimentBucketName: String? = null,
                           experimentBucketDescription: String? = null): MutableMap<String, Any> {
        val properties = mutableMapOf<String, Any>()
        // Remember the provider first, then emit the stored values. For example, if one call
        // passes providerId "p1" and a later call passes none, both maps contain providerId "p1".
        providerId?.let { this.providerId = it }
        providerName?.let { this.providerName = it }
        this.providerId?.let { properties.put("providerId", it) }
        this.providerName?.let { properties.put("providerName", it) }
        // These three AppManager values are optional: a key is left out when its value is null,
        // rather than being stored as null.
        AppManager.getInstance()!!.realmId?.let { properties.put("companyId",  it) }
        AppManager.getInstance()!!.userId?.let { properties.put("hashedAuthId", it) }
        AppManager.getInstance()!!.launchContext?.let { properties.put("launchContext",  it) }
        providerUrl?.let { properties.put("providerUrl", it) }
        searchTerm?.let { properties.put("searchTerm", it) }
        selectionMethod?.let { properties.put("selectionMethod", it) }
        topSearchProviders?.let { properties.put("topSearchProviders", it) }
        resultIndex?.let { properties.put("resultIndex", it) }
        channelType?.let { properties.put("channelType", it) }
        channelId?.let { properties.put("channelId", it) }
        outageStatusCode?.let { properties.put("outageStatusCode", it) }
        // Boolean arguments are stored as the strings "true" or "false", not as Boolean values.
        isOAuth?.let { properties.put("isOauth", it.toString()) }
        errorCode?.let { properties.put("errorCode", it) }
        error?.let { properties.put("errorMessage", it) }
        authType?.let { properties.put("authenticationType", it) }
        authMethod?.let { properties.put("authMethod", it) }
        connectionStatus?.let { properties.put("connectionStatus", it) }
        errorStatus?.let { properties.put("errorStatus", it) }
        success?.let { properties.put("success", it) }
        mfaMethod?.let { properties.put("mfaMethod", it) }
        accountId?.let { properties.put("accountId", it) }
        accountNumberAvailable?.let { properties.put("isAccountNumberTokenizedAvailable", it.toString()) }
        routingInfoAvailable?.let { properties.put("isRoutingNumberAvailable", it.toString()) }
        // The fdpWidgetField keys are used exactly as written here, and getStandardEventData uses
        // the same key for each argument.
        isApp2AppProvider?.let { properties.put("fdpWidgetField26", it.toString()) }
        screenView?.let { properties.put("screenView", it) }
        query?.let { properties.put("query", it) }
        url?.let { properties.put("url", it) }
        experimentIdName?.let { properties.put("fdpWidgetField3", it) }
        experimentBucketName?.let { properties.put("fdpWidgetField9", it) }
        experimentBucketDescription?.let { properties.put("fdpWidgetField30", it) }

        // The fixed keys never collide with the optional keys above, so writing them later does
        // not overwrite anything.
        properties.put("fdpWidgetField14", "idx-connections-widget")
        properties.put("event_name", name)
        properties.put("type", name)
        properties.put("widgetName", widgetName)
        properties.put("environment", env)
        properties.put("sourceId", AppManager.getInstance()!!.flowId)
        properties.put("flow", AppManager.getInstance()!!.flowName)
        properties.put("offeringId", offeringId)
        properties.put("countryCode", countryCode)
        properties.put("analyticContext", analyticContext)
        // The entity types are joined with commas and no spaces. For example, [A, B] becomes
        // "A,B", and an empty list gives an empty string.
        properties.put("entityTypes", AppManager.getInstance()!!.entityTypes.joinToString(","))
        properties.put("timestamp", getCurrentTime())
        properties.put("fdxCoreVersion", "1.5.2+4")
        properties.put("locale", AppManager.getInstance()!!.locale)

        // The key is either present with the string "true" or left out altogether; it is never
        // written as "false".
        if (AppManager.getInstance()!!.isLaunchWithProviderId()) {
            properties.put("skipSearchSelectScreen", "true")
        }

        return properties
    }

    /**
     * Returns a SegmentData whose name and segment type are set, whose non-null screen, scope,
     * object, action and ui fields are copied onto the StandardEvent, and whose every other value
     * goes into additionalProperties. segmentType defaults to TRACK. Apart from the extra source,
     * flow, description and element keys, these properties match getLegacyEventData key for key,
     * except for event_name and the stringified numbers.
     */
    fun getStandardEventData(name: String,
                           widgetName: String,
                           providerId: String? = null, providerName: String? = null,
                           providerUrl: String? = null, searchTerm: String? = null,
                           selectionMethod: String? = null, topSearchProviders: String? = null,
                           resultIndex: Int? = null, channelType: String? = null, channelId: String? = null,
                           outageStatusCode: Int? = null, isOAuth: Boolean? = null,
                           errorCode: String? = null, error: String? = null,
                           authType: String? = null, authMethod: String? = null,
                           connectionStatus: String? = null, errorStatus: String? = null,
                           success: String? = null, mfaMethod: String? = null,
                           accountId: String? = null, accountNumberAvailable: Boolean? = null, routingInfoAvailable: Boolean? = null,
                           isApp2AppProvider: Boolean? = null, screenView: String? = null,
                           query: String? = null, url: String? = null,
                           experimentIdName: String? = null,
                           experimentBucketName: String? = null,
                           experimentBucketDescription: String? = null,
                           sourceName: String? = null, sourceFlowName: String? = null,
                           destinationFlowName: String? = null, description: String? = null,
                           pageTrigger: String? = null, elementId: String? = null,
                           elementClassNames: String? = null, elementObjectName: String? = null,
                           segmentType: SegmentType = SegmentType.TRACK,
                           screen: String? = null,
                           scopeArea: String? = null,
                           `object`: String? = null,
                           objectDetail: String? = null,
                           action: String? = null,
                           uiAction: String? = null,
                           uiAccessPoint: String? = null,
                           uiObject: String? = null,
                           uiObjectDetail: String? = null): StandardEvent {
        // The SegmentData constructor gives this segment its own fresh additionalProperties map,
        // which every put below writes into.
        val segment = SegmentData(name, segmentType, screen, scopeArea, `object`, objectDetail, action, uiAction, uiAccessPoint, uiObject, uiObjectDetail)

        // The fixed keys are written before the optional ones here, the reverse of
        // getLegacyEventData. Because no key appears in both groups, the resulting key set is the
        // same either way.
        segment.additionalProperties["fdpWidgetField14"] = "idx-connections-widget"
        segment.additionalProperties["type"] = name
        segment.additionalProperties["widgetName"] = widgetName
        segment.additionalProperties["environment"] = env
        segment.additionalProperties["sourceId"] = AppManager.getInstance()!!.flowId
        segment.additionalProperties["flow"] = AppManager.getInstance()!!.flowName
        segment.additionalProperties["offeringId"] = offeringId
        segment.additionalProperties["countryCode"] = countryCode
        segment.additionalProperties["analyticContext"] = analyticContext
        segment.additionalProperties["entityTypes"] = AppManager.getInstance()!!.entityTypes.joinToString(",")
        segment.additionalProperties["timestamp"] = getCurrentTime()
        segment.additionalProperties["fdxCoreVersion"] = "1.5.2+4"
        segment.additionalProperties["locale"] = AppManager.getInstance()!!.locale

        // This is the same stored provider state that getLegacyEventData uses, so a provider
        // passed to either builder carries over to both.
        providerId?.let { this.providerId = it }
        providerName?.let { this.providerName = it }
        this.providerId?.let { segment.additionalProperties.put("providerId", it) }
        this.providerName?.let { segment.additionalProperties.put("providerName", it) }
        AppManager.getInstance()!!.launchContext?.let { segment.additionalProperties.put("launchContext",  it) }
        providerUrl?.let { segment.additionalProperties.put("providerUrl", it) }
        searchTerm?.let { segment.additionalProperties.put("searchTerm", it) }
        selectionMethod?.let { segment.additionalProperties.put("selectionMethod", it) }
        topSearchProviders?.let { segment.additionalProperties.put("topSearchProviders", it) }
        // The value is stored as a string, so resultIndex 3 becomes "3". In the legacy map it
        // stays the Int 3.
        resultIndex?.let { segment.additionalProperties.put("resultIndex", it.toString()) }
        channelType?.let { segment.additionalProperties.put("channelType", it) }
        channelId?.let { segment.additionalProperties.put("channelId", it) }
        // The value is stored as a string, as with resultIndex above.
        outageStatusCode?.let { segment.additionalProperties.put("outageStatusCode", it.toString()) }
        isOAuth?.let { segment.additionalProperties.put("isOauth", it.toString()) }
        errorCode?.let { segment.additionalProperties.put("errorCode", it) }
        error?.let { segment.additionalProperties.put("errorMessage", it) }
        authType?.let { segment.additionalProperties.put("authenticationType", it) }
        authMethod?.let { segment.additionalProperties.put("authMethod", it) }
        connectionStatus?.let { segment.additionalProperties.put("connectionStatus", it) }
        errorStatus?.let { segment.additionalProperties.put("errorStatus", it) }
        success?.let { segment.additionalProperties.put("success", it) }
        mfaMethod?.let { segment.additionalProperties.put("mfaMethod", it) }
        accountId?.let { segment.additionalProperties.put("accountId", it) }
        accountNumberAvailable?.let { segment.additionalProperties.put("isAccountNumberTokenizedAvailable", it.toString()) }
        routingInfoAvailable?.let { segment.additionalProperties.put("isRoutingNumberAvailable", it.toString()) }
        isApp2AppProvider?.let { segment.additionalProperties.put("fdpWidgetField26", it.toString()) }
        screenView?.let { segment.additionalProperties.put("screenView", it) }
        query?.let { segment.additionalProperties.put("query", it) }
        url?.let { segment.additionalProperties.put("url", it) }
        sourceName?.let { segment.additionalProperties.put("sourceName", it) }
        sourceFlowName?.let { segment.additionalProperties.put("sourceFlowName", it) }
        destinationFlowName?.let { segment.additionalProperties.put("destinationFlowName", it) }
        description?.let { segment.additionalProperties.put("description", it) }
        pageTrigger?.let { segment.additionalProperties.put("pageTrigger", it) }
        elementId?.let { segment.additionalProperties.put("elementId", it) }
        elementClassNames?.let { segment.additionalProperties.put("elementClassNames", it) }
        elementObjectName?.let { segment.additionalProperties.put("elementObjectName", it) }
        // companyId and hashedAuthId are added near the end here but near the start of the legacy
        // map. Since neither key is written anywhere else, the order does not change the result.
        AppManager.getInstance()!!.realmId?.let { segment.additionalProperties.put("companyId",  it) }
        AppManager.getInstance()!!.userId?.let { segment.additionalProperties.put("hashedAuthId", it) }
        experimentIdName?.let { segment.additionalProperties.put("fdpWidgetField3", it) }
        experimentBucketName?.let { segment.additionalProperties.put("fdpWidgetField9", it) }
        experimentBucketDescription?.let { segment.additionalProperties.put("fdpWidgetField30", it) }

        // The key is either present with "true" or absent, as in the legacy map.
        if (AppManager.getInstance()!!.isLaunchWithProviderId()) {
            segment.additionalProperties["skipSearchSelectScreen"] = "true"
        }

        return segment
    }

    // StandardEvent filled in from the given segment fields
    private class SegmentData(eventName: String, type: SegmentType, screenValue: String?, scopeAreaValue: String?, objectValue: String?, objectDetailValue: String?, actionValue: String?, uiActionValue: String?, uiAccessPointValue: String?, uiObjectValue: String?, uiObjectDetailValue: String?) :
        StandardEvent() {

        /**
         * Assigns a fresh HashMap before anything else, so each event gets its own property map
         * rather than sharing one with other events. Name and segment type are always set. Each
         * nullable segment value is assigned only when non-null, so a null argument leaves that
         * inherited property as StandardEvent initialises it.
         */
        init {
            additionalProperties = HashMap()
            name = eventName
            segmentType = type
            screenValue?.let { screen = screenValue }
            scopeAreaValue?.let { scopeArea = scopeAreaValue }
            objectValue?.let { `object` = objectValue }
            objectDetailValue?.let { objectDetail = objectDetailValue }
            actionValue?.let { action = actionValue }
            uiActionValue?.let { uiAction = uiActionValue }
            uiAccessPointValue?.let { uiAccessPoint = uiAccessPointValue }
            uiObjectValue?.let { uiObject = uiObjectValue }
            uiObjectDetailValue?.let { uiObjectDetail = uiObjectDetailValue }
        }
    }
}
