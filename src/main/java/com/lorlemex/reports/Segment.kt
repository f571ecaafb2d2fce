/*
 * Sends analytics screen, track and identify calls through the Segment Android client, building
 * each event's properties from JSON maps bundled with the app. configure must run first: it
 * installs the process-wide client with a connection factory pinned to one URL resource and a
 * middleware that rewrites each payload's integration options, then seeds the client's shared
 * context. The send methods resolve a page or track map entry through getPropertiesByKey, merge it
 * with the default map (default values win on shared keys), add the device id, pseudonym id and
 * caller values, and pass the result to screen or track, where the supports(86) gate is applied.
 * getInstance hands out one lazily created instance, and the class keeps no per-event state
 * between calls.
 */
package com.lorlemex.reports

import android.content.Context
import android.text.TextUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.nordeLio.ApplicationContext
import com.segment.analytics.Analytics
import com.segment.analytics.ConnectionFactory
import com.segment.analytics.Middleware
import com.segment.analytics.Options
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

/**
 * The private constructor leaves getInstance in the companion as the only way to get an instance,
 * so every caller shares the same object.
 */
class Segment private constructor() {

    /**
     * Must run before screen, track, identify and reset so that Analytics.with returns the client
     * built here rather than a default one. The library accepts one singleton per process, so
     * setSingletonInstance rejects a second configure call in the same process.
     */
    fun configure(context: Context) {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        // feature 86 gates all Segment calls
        if (!appContext.supports(86)) {
            return
        }
        // getSegmentApiKey yields a string resource id, which is resolved here into the write key
        // that the builder requires.
        val key = context.getString(appContext.getSegmentApiKey())
        val analytics = Analytics.Builder(
            context,
            key
        )
            .connectionFactory(object : ConnectionFactory() {
                // The url argument is ignored: every request the client makes opens the URL held
                // in the segmentEventBusUrl resource, whatever endpoint the library asked for.
                override fun openConnection(url: String): HttpURLConnection {
                    return super.openConnection(context.getString(appContext.segmentEventBusUrl))
                }
            })
            .trackApplicationLifecycleEvents() // Enable this to record certain application events automatically!
            .middleware(object : Middleware {
                // Runs for each outgoing payload. It rebuilds the payload with its own context but
                // replaces its integrations with the ones from getAdobeAnalytics, so the marketing
                // id is read from preferences at send time rather than once at configure time. Any
                // integrations a caller set on an event's Options are overwritten here.
                override fun intercept(chain: Middleware.Chain?) {
                    val newPayload = chain?.payload()?.toBuilder()
                        ?.context(chain.payload().context())
                        ?.integrations(getAdobeAnalytics(context).integrations())
                        ?.build()
                    chain?.proceed(newPayload)
                }
            })
            .build()
        // setupAnalyticsContext fetches the client through Analytics.with, so it has to come after
        // the singleton is installed or it would write into a different client.
        Analytics.setSingletonInstance(analytics)
        setupAnalyticsContext(context)
    }

    /**
     * The screen call is sent with an empty category and `screen` as its name; options may be
     * null. When the feature check fails this returns quietly, but callers such as sendPageEvent
     * have already read and merged their JSON files by then.
     */
    fun screen(
        context: Context, screen: String,
        props: Properties, options: Options?
    ) {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        if (!appContext.supports(86)) {
            return
        }
        Analytics.with(context).screen("", screen, props, options)
    }

    /**
     * Same gate as screen; event is the resolved event name, not a key into the track map.
     */
    fun track(
        context: Context, event: String,
        props: Properties, options: Options?
    ) {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        if (!appContext.supports(86)) {
            return
        }
        Analytics.with(context).track(event, props, options)
    }

    /**
     * Uses pseudonymId as the user id and attaches the device id as the anonymousId trait, so the
     * two identifiers are linked in a single identify call with no extra options.
     */
    fun identify(context: Context, pseudonymId: String) {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        if (!appContext.supports(86)) {
            return
        }
        val traits = Traits()
        traits.put(ANONYMOUS_ID, appContext.deviceID)
        Analytics.with(context).identify(pseudonymId, traits, null)
    }

    /**
     * Picks the page map file when sourceKey equals PAGE and the track map file for any other
     * value, then returns root[sourceKey][targetKey]. For example, sourceKey "page" and targetKey
     * "overview" return root["page"]["overview"]. If either level is missing or is not a JSON
     * object, the whole root object comes back instead. Malformed file text throws JSONException,
     * and the cast fails if the file content is not a String.
     */
    @Throws(JSONException::class)
    fun getPropertiesByKey(
        context: Context,
        sourceKey: String,
        targetKey: String
    ): JSONObject {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        val fileName =
            if (sourceKey == PAGE) "segmentPageEventMap.json" else "segmentTrackEventMap.json"
        val mapStr = appContext.getContentFromFile(context, fileName) as String
        val jsonObj = JSONObject(mapStr)
        val sourceObj = jsonObj.optJSONObject(sourceKey)
        if(sourceObj!=null) {
            val obj = sourceObj.optJSONObject(targetKey)
            if (obj != null) {
                return obj
            }
        }
        return jsonObj
    }

    /**
     * Parses the default map fresh on every call, so callers may mutate the result. campaignId
     * replaces any campaign value from the file only when it is non-null and not blank; for
     * example, "   " leaves the parsed map unchanged.
     */
    @Throws(JSONException::class)
    fun getDefaultProperties(context: Context): JSONObject {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        val campaignId = appContext.campaignId
        val mapStr = appContext.getContentFromFile(context, "segmentDefaultEventMap.json") as String
        val defaultJson = JSONObject(mapStr)
        if (!campaignId.isNullOrBlank()) {
            defaultJson.put(KEY_CAMPAIGN, campaignId)
        }
        return defaultJson
    }

    /**
     * Prefers the sticky preference value when it is non-empty; otherwise it stores the user
     * preference value, even when that is null or empty. The value is wrapped as integration
     * options under KEY_ADOBE_ANALYTICS, which the configure middleware copies into every payload.
     */
    fun getAdobeAnalytics(context: Context): Options {
        val properties = Properties()
        val mapId = StickyPreferences.getInstance(context).getString("adobeAnalyticsEcid")
        val visitorId = UserPreferences.getInstance(context).getString("marketingCloudVisitorId")

        if (!mapId.isNullOrEmpty()) {
            properties[KEY_MARKETING_ID] = mapId
        } else {
            properties[KEY_MARKETING_ID] = visitorId
        }
        return Options().setIntegrationOptions(
            KEY_ADOBE_ANALYTICS,
            properties
        )
    }

    /**
     * Writes four fixed entries into the client's shared analytics context, which the library
     * attaches to each later event. There is no feature check here: configure calls this only
     * after passing the check and installing the singleton.
     */
    fun setupAnalyticsContext(context: Context) {
        val appContext = context.applicationContext as ApplicationContext
        val analytics = Analytics.with(context)
        val contextMap = analytics.analyticsContext
        val intuitDomainId = appContext.intuitDomainId
        contextMap.putValue(
            APP_NAME,
            "mint"
        )
        contextMap.putValue(
            APP_VERSION,
            KEY_APP_VERISON_VAL
        )
        contextMap.putValue(
            PLATFORM,
            PLATFORM_VALUE
        )
        contextMap.putValue(
            KEY_EVENT_SCHEMA_ID,
            KEY_EVENT_SCHEMA_VALUE
        )
        val campaign = contextMap.campaign()
    }

    /**
     * Shorthand for the four-argument form with no caller properties.
     */
    fun sendPageEvent(context: Context?, to: String, from: String) {
        sendPageEvent(context, to, from, null)
    }

    /**
     * Precedence rises from the page map entry for `to`, through the default map, through ivid,
     * previous_page and pseudonym_id, up to caller props, and each level overwrites the one
     * before. A null caller value is sent as "". A screen call goes out only when the merged
     * result has a non-null "name" entry; otherwise the properties are only logged. For example,
     * with props {"scope_area": null}, the event carries scope_area "".
     */
    fun sendPageEvent(context: Context?, to: String, from: String, props: Map<String, String?>?) {
        if (context == null) return
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        val pageProps = getPropertiesByKey(context, PAGE, to)
        val defaultProps = getDefaultProperties(context)
        val map: String = mergeJSON(pageProps, defaultProps)
        // Jackson reads the merged JSON text into Properties, a map, so nested JSON objects arrive
        // as nested maps.
        val properties = ObjectMapper().readValue(map, Properties::class.java)
        properties[IVID] = appContext.deviceID
        properties[KEY_PREVIOUS_SCREEN] = from
        properties[PSEUDONYM_ID] =
            UserPreferences.getInstance(context).getString("pseudonymId")
        if (props != null) {
            for (key in props.keys) {
                var value = props[key]
                if (value == null) {
                    value = ""
                }
                properties[key] = value
            }
        }
        Log.d("Segment: PageEvent", properties.toString())
        if (properties.containsKey(KEY_SCREEN_NAME)) {
            val screenName = properties.getString(KEY_SCREEN_NAME)
            if (screenName != null) {
                screen(context, screenName, properties, null)
            }
        }
    }

    /**
     * Returns without sending when context is null or `to` is null or empty. When props is
     * non-empty it must also carry a non-empty scope_area: props {"a":"b"} sends nothing, while
     * null or {} props go through.
     */
    fun sendPageNavigationEvent(
        context: Context?,
        from: String?,
        to: String?,
        props: Map<String, String?>?
    ) {
        if (context == null || to.isNullOrEmpty()) return
        if (!props.isNullOrEmpty()) {
            val scopeArea = props[KEY_SCOPE_AREA]
            if (scopeArea.isNullOrEmpty()) {
                return
            }
        }
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        // The target key is KEY_EVENT, so every navigation reuses the same page-map entry whatever
        // `to` is. If that entry is missing, the whole page file becomes the base properties.
        val pageProps = getPropertiesByKey(context, PAGE, KEY_EVENT)
        val defaultProps = getDefaultProperties(context)
        val map: String = mergeJSON(pageProps, defaultProps)
        val properties = ObjectMapper().readValue(map, Properties::class.java)
        // screen and name are both set to `to`, and previous_page is set to `from`, which may be
        // null.
        properties[KEY_SCREEN] = to
        properties[KEY_SCREEN_NAME] = to
        properties[KEY_PREVIOUS_SCREEN] = from
        properties[PSEUDONYM_ID] =
            UserPreferences.getInstance(context).getString("pseudonymId")
        properties[IVID] = appContext.deviceID
        // Unlike sendPageEvent, null or empty caller values are skipped and the existing values
        // are kept. Non-empty values may still overwrite screen or name, yet screen() below always
        // receives `to` as the screen name.
        props?.let {
            for (key in props.keys) {
                val value = props[key]
                if (value?.isNotEmpty() == true)
                    properties[key] = value
            }
        }
        Log.d(TAG, "sendPageEvent to=" + to + ", properties=" + properties)
        // Sent unconditionally at this point, apart from the feature check inside screen.
        screen(context, to, properties, null)
    }

    /**
     * `event` is a key into the track map, and the real event name is that entry's "event" value.
     * getString throws JSONException when it is absent. An unknown key falls back to the whole
     * track file, which then needs a top-level "event" and "standard_params" to avoid throwing.
     */
    fun sendTrackEvent(context: Context?, event: String) {
        if (context == null) return
        val props = getPropertiesByKey(context, TRACK, event)
        val eventName = props.getString(KEY_EVENT)
        val params = getDefaultTrackProps(context, props)
        track(context, eventName, params, null)
    }

    /**
     * Caller props overwrite map and default values, and nulls are stored as "". action_detail and
     * page_hierarchy are rebuilt afterwards from the final params, so any caller-supplied values
     * for them are replaced.
     */
    fun sendTrackEvent(context: Context?, event: String, props: Map<String, Any?>?) {
        if (context == null) return
        val aProps = getPropertiesByKey(context, TRACK, event)
        val eventName = aProps.getString(KEY_EVENT)
        val params = getDefaultTrackProps(context, aProps)
        props?.keys?.forEach {
            var value = props[it]
            if (value == null) {
                value = ""
            }
            params.put(it, value)
        }
        // Fills the seven slots of ACTION_DETAIL_FORMAT in argument order, with an empty string
        // for each missing key. For example, action "clicked", object "tile" and ui_access_point
        // "home" with the rest absent give "clicked|tile|||||home".
        val actionDetail = String.format(
            ACTION_DETAIL_FORMAT,
            getProperty(KEY_ACTION, params),
            getProperty(KEY_OBJECT, params),
            getProperty(KEY_OBJECT_DETAIL, params),
            getProperty(KEY_UI_ACTION, params),
            getProperty(KEY_UI_OBJECT, params),
            getProperty(KEY_UI_OBJECT_DETAIL, params),
            getProperty(KEY_UI_ACCESS_POINT, params)
        )
        params[KEY_ACTION_DETAIL] = actionDetail
        // Fills PAGE_HIERARCHY_FORMAT's two slots with scope_area and then screen; a missing key
        // leaves its slot empty.
        val pageHier = String.format(
            PAGE_HIERARCHY_FORMAT,
            getProperty(KEY_SCOPE_AREA, params),
            getProperty(KEY_SCREEN, params)
        )
        params[KEY_PAGE_HIERARCHY] = pageHier
        // The track call goes out before the log line, so the log shows exactly the params that
        // were sent.
        track(context, eventName, params, null)
        Log.d(TAG, "sendTrackEvent to=" + event + ", properties=" + params)
    }

    /**
     * Here the action_detail value from the map acts as a format template, filled with
     * uiObjectDetail and then uiAccessPoint. The params must contain it: a null template throws,
     * and a template with more than two specifiers throws MissingFormatArgumentException, while
     * surplus arguments are ignored. For example, "clicked|%s|%s" with "card" and "home" gives
     * "clicked|card|home".
     */
    fun sendTrackEvent(context: Context?, event: String, uiObjectDetail: String, uiAccessPoint: String) {
        if (context == null) return
        val props = getPropertiesByKey(context, TRACK, event)
        val eventName = props.getString(KEY_EVENT)
        val params = getDefaultTrackProps(context, props)
        val actionDetail = String.format(
            params.getString(KEY_ACTION_DETAIL), uiObjectDetail, uiAccessPoint
        )
        params[KEY_ACTION_DETAIL] = actionDetail
        params[KEY_OBJECT_DETAIL] = uiObjectDetail
        // dfp_provider_name and ui_access_point are replaced only when the map already defines
        // them, so events without these keys do not gain them.
        if (params.containsKey(KEY_DFP_PROVIDER_NAME)) {
            params[KEY_DFP_PROVIDER_NAME] = uiObjectDetail
        }
        if (params.containsKey(KEY_UI_ACCESS_POINT)) {
            params[KEY_UI_ACCESS_POINT] = uiAccessPoint
        }
        // Compares the raw track-map key `event`, not the resolved eventName. For that key,
        // uiAccessPoint is also copied into ui_object_detail and error_code.
        if (TextUtils.equals(event, FI_LINK_FAILED)) {
            params[KEY_UI_OBJECT_DETAIL] = uiAccessPoint
            params[KEY_ERROR_CODE] = uiAccessPoint
        }
        track(context, eventName, params, null)
    }

    @Deprecated("Use sendTrackEvent(context: Context?, event: String, props: Map<String, Any?>?)" +
            " instead")
    /**
     * Same template approach as the four-string overload, but the action_detail template is filled
     * with a single argument, uiObjectDetail. submitFailed additionally copies the detail into
     * ui_object_detail, and search_term is replaced only when the map already defines it.
     */
    fun sendTrackEvent(
        context: Context?,
        event: String,
        uiObjectDetail: String,
        submitFailed: Boolean
    ) {
        if (context == null) return
        val props = getPropertiesByKey(context, TRACK, event)
        val eventName: String = props.getString(KEY_EVENT)
        val params = getDefaultTrackProps(context, props)
        params[KEY_OBJECT_DETAIL] = uiObjectDetail
        val actionDetail = String.format(params.getString(KEY_ACTION_DETAIL), uiObjectDetail)
        params[KEY_ACTION_DETAIL] = actionDetail
        if (params.containsKey(KEY_DFP_PROVIDER_NAME)) {
            params[KEY_DFP_PROVIDER_NAME] = uiObjectDetail
        }
        if (submitFailed) {
            params[KEY_UI_OBJECT_DETAIL] = uiObjectDetail
        }
        if (params.containsKey(KEY_SEARCH_TERM)) {
            params[KEY_SEARCH_TERM] = uiObjectDetail
        }
        track(context, eventName, params, null)
    }

    /**
     * Performs a shallow merge in which json2 wins on shared keys, and nested objects are replaced
     * whole rather than merged. For example, {"a":1,"b":2} with {"b":3} gives {"a":1,"b":3}. The
     * result is JSON text built from a HashMap, so key order is not preserved.
     */
    @Throws(JsonProcessingException::class)
    fun mergeJSON(json1: JSONObject, json2: JSONObject) : String {
        val mapper = ObjectMapper()
        val jsonMap1 = mapper.readValue<Map<*, *>>(json1.toString(), Map::class.java)
        val jsonMap2 = mapper.readValue<Map<*, *>>(json2.toString(), Map::class.java)
        val tempMap = HashMap(jsonMap1)
        tempMap.putAll(jsonMap2)
        return mapper.writeValueAsString(tempMap)
    }

    /**
     * Requires a "standard_params" object in the track entry; getJSONObject throws JSONException
     * without it. Default-map values override standard params, and ivid and pseudonym_id are then
     * set last, overriding both.
     */
    @Throws(JsonProcessingException::class, JSONException::class)
    fun getDefaultTrackProps(context: Context, trackPropsJson: JSONObject) :Properties {
        val appContext: ApplicationContext = context.applicationContext as ApplicationContext
        val eventProps = trackPropsJson.getJSONObject(KEY_EVENT_PROPS)
        val mergerJson = mergeJSON(eventProps, getDefaultProperties(context))
        val properties = ObjectMapper().readValue(mergerJson, Properties::class.java)
        properties[IVID] = appContext.deviceID
        properties[PSEUDONYM_ID] =
            UserPreferences.getInstance(context).getString("pseudonymId")
        return properties
    }

    /**
     * Behind the feature 86 check like the other calls: without it no client was configured, and
     * Analytics.with would build one here (off the main thread at sign-out, which it refuses).
     */
    fun reset(context: Context) {
        if (!(context.applicationContext as ApplicationContext).supports(86)) return
        Analytics.with(context).reset()
    }

    /**
     * Returns "" both when the key is absent and when its value is null; otherwise it returns the
     * value's toString, so 3 becomes "3". Format slots therefore never show the text null.
     */
    fun getProperty(key: String, props: Properties): String {
        return if (props.containsKey(key)) {
            props.get(key)?.toString() ?: EMPTY
        } else EMPTY
    }

    /**
     * Returns the raw default-map text without the campaign value that getDefaultProperties adds.
     */
    fun getDefaultPropertiesStr(context: Context): String {
        val appContext = context.applicationContext as ApplicationContext
        return appContext.getContentFromFile(context, "segmentDefaultEventMap.json") as String
    }

    /**
     * Does no track-map lookup: the base is the default map plus ids and campaign. The event name
     * is object:action, so "tile" and "clicked" give "tile:clicked", and both missing give ":".
     * Because addValidProperties drops null and empty strings, callers cannot blank out default
     * values through this method.
     */
    fun sendTrackEvent(context: Context?, props: Map<String, Any?>?) {
        if (context == null) return
        val params = getDefaultTrackProperties(context)
        addValidProperties(props, params)

        val eventObject = getProperty(KEY_OBJECT, params)
        val action = getProperty(KEY_ACTION, params)
        val eventName: String = getEventName(eventObject, action)

        val actionDetail = String.format(
            ACTION_DETAIL_FORMAT,
            action,
            eventObject,
            getProperty(KEY_OBJECT_DETAIL, params),
            getProperty(KEY_UI_ACTION, params),
            getProperty(KEY_UI_OBJECT, params),
            getProperty(KEY_UI_OBJECT_DETAIL, params),
            getProperty(KEY_UI_ACCESS_POINT, params)
        )
        params[KEY_ACTION_DETAIL] = actionDetail

        val pageHier = String.format(
            PAGE_HIERARCHY_FORMAT,
            getProperty(
                KEY_SCOPE_AREA, params
            ),
            getProperty(KEY_SCREEN, params)
        )
        params[KEY_PAGE_HIERARCHY] = pageHier

        track(context, eventName, params, null)

        Log.d(
            TAG,
            "sendTrackEvent event=$eventName, properties=$params",
        )
    }

    /**
     * Sends the given name as is, with defaults and filtered caller props but no action_detail or
     * page_hierarchy.
     */
    fun sendEventWithEventName(
        context: Context?,
        eventName: String,
        props: Map<String, Any?>?
    ) {
        if (context == null) return
        val params = getDefaultTrackProperties(context)
        addValidProperties(props, params)
        track(context, eventName, params, null)
        Log.d(
            TAG,
            "sendEventWithEventName event=$eventName, properties=$params"
        )
    }

    /**
     * Mutates params in place. Null values and empty strings are skipped; every other value,
     * including empty lists and 0, is put as is and overwrites any existing key.
     */
    fun addValidProperties(props: Map<String, Any?>?, params: Properties) {
        props?.keys?.forEach {
            val value = props[it]
            if (value != null) {
                if (value is String) {
                    if (value.isNotEmpty()) {
                        params.put(it, value)
                    }
                } else {
                    params.put(it, value)
                }
            }
        }
    }

    private fun getEventName(eventObject: String, action: String): String {
        return "$eventObject:$action"
    }

    /**
     * Produces the same content as getDefaultProperties but parses the file straight into
     * Properties. It then adds ivid and pseudonym_id, and adds campaign only when campaignId is
     * not blank.
     */
    private fun getDefaultTrackProperties(context: Context): Properties {
        val appContext = context.applicationContext as ApplicationContext
        val defaultCampaignId = appContext.campaignId
        val properties = ObjectMapper().readValue(
            getDefaultPropertiesStr(context),
            Properties::class.java
        )
        properties[IVID] = appContext.deviceID
        properties[PSEUDONYM_ID] =
            UserPreferences.getInstance(context).getString("pseudonymId")
        if (!defaultCampaignId.isNullOrBlank()) {
            properties[KEY_CAMPAIGN] = defaultCampaignId
        }
        return properties
    }

    /**
     * A null or empty list sends nothing. Ids are joined with "|", so ["r1","r2"] becomes "r1|r2".
     * The event goes through the track-map path, so RECIPE_ASSIGNED needs a map entry with "event"
     * and "standard_params".
     */
    fun sendSegmentAssignedEvent(context: Context, recipeList: List<String>?) {
        if (recipeList.isNullOrEmpty()) {
            return
        }

        sendTrackEvent(context, RECIPE_ASSIGNED, mapOf(Pair(KEY_EXPERIMENT_IDS, recipeList.joinToString("|"))))
    }

    companion object {
        /**
         * Holds the shared instance, set once by getInstance and never cleared here.
         */
        private var instance: Segment? = null

        /**
         * The outer check avoids taking the lock once the instance exists. The inner check under
         * the class lock stops a thread that waited on the lock from replacing the instance
         * created by the thread before it.
         */
        fun getInstance(): Segment {
            if (instance == null) {
                synchronized(Segment::class.java) {
                    if (instance == null) {
                        instance = Segment()
                    }
                }
            }
            return instance!!
        }

        /**
         * Log tag used by the navigation and track methods; sendPageEvent logs under its own tag.
         */
        const val TAG = "Segment"
        const val KEY_ACCOUNT_TYPE = "account_type"
        const val KEY_DELETE_ACCOUNT = "delete_acount"
        const val KEY_CLIENT_TRACKING_VERSION = "client_tracking_version"
        const val KEY_PREVIOUS_SCREEN = "previous_page"
        const val KEY_SCREEN = "screen"
        /**
         * sendPageEvent sends a screen call only when the merged properties contain this key.
         */
        const val KEY_SCREEN_NAME = "name"
        const val KEY_CARD_STATE = "card_state"
        const val KEY_TASK_NAME = "task_name"
        /**
         * Holds the literal four-letter text, not a null value.
         */
        const val KEY_CARD_STATE_NULL = "null"
        const val KEY_CARD_STATE_DATA = "user_data"
        const val KEY_CATEGORY = "category"
        const val KEY_ACTION_DETAIL = "action_detail"
        const val KEY_UI_ACCESS_POINT = "ui_access_point"
        const val KEY_UI_ACTION = "ui_action"
        const val KEY_UI_OBJECT = "ui_object"
        const val KEY_INSIGHT_ID = "insight_id"
        const val KEY_OFFER_ID = "offer_id"
        const val KEY_TASK_ID = "task_id"
        const val KEY_TASK_ID_TYPE = "task_id_type"
        const val KEY_TIMEFRAME = "timeframe"
        const val KEY_MINTSIGHT_CATEGORY = "mintsight_category"
        const val KEY_TASK_STATUS = "task_status"
        /**
         * Written into the shared context by setupAnalyticsContext, so it reaches every event.
         */
        const val KEY_EVENT_SCHEMA_VALUE =
            "urn:clickstream:mint:0_1:track_event.schema.json"
        const val KEY_APP_VERISON_VAL = "1"
        const val KEY_OBJECT = "object"
        const val KEY_OBJECT_DETAIL = "object_detail"
        const val KEY_BUTTON = "button"
        const val KEY_TASK_DETAIL = "task_detail"
        const val KEY_SEARCH_TERM = "search_term"
        const val KEY_SEARCH_RESULT = "search_result"
        const val KEY_UI_OBJECT_DETAIL = "ui_object_detail"
        const val KEY_DFP_PROVIDER_NAME = "dfp_provider_name"
        const val KEY_FI_CONNECTION_TYPE = "fi_connection_type"
        const val KEY_ERROR_CODE = "error_code"
        const val KEY_CM_STATE = "channel_migration_state"
        /**
         * Overwritten by a non-blank campaignId in both default-property builders.
         */
        const val KEY_CAMPAIGN = "campaign"
        const val KEY_ADD_FI_EXPERIENCE = "add_fi_experience"
        const val VIEWED = "viewed"
        const val CLICKED = "clicked"
        const val INITIATED = "initiated"
        const val EXPAND = "expand"
        const val COLLAPSE = "collapse"
        const val CANCEL = "cancel"
        const val PASSCODE = "passcode"
        const val SUBMITTED = "submitted"
        /**
         * Selects the page map file in getPropertiesByKey and is also the top-level key looked up
         * inside that file.
         */
        const val PAGE = "page"
        const val PAGE_BODY = "page_body"
        /**
         * Passed as sourceKey for track lookups; any sourceKey other than PAGE selects the track
         * map file.
         */
        const val TRACK = "track"
        const val CARD = "card"
        /**
         * Carries the device id in each page and track property set built here; identify uses
         * ANONYMOUS_ID for the same value.
         */
        const val IVID = "ivid"
        const val LIST_ITEM = "list_item"
        const val SCREEN = "screen"
        const val CLOSE_X = "close-x"
        const val CLOSE_INHERENT = "close-inherent"
        const val EXPENSE = "expense"
        const val INCOME = "income"
        const val TILE = "tile"
        const val DROPDOWN = "dropdown"
        const val TOAST = "toast"
        const val BUTTON = "button"
        const val EXPANDED = "expanded"
        const val DISMISSED = "dismissed"
        const val CREDIT_USAGE = "credit_usage"
        const val CREDIT_CHALLENGE = "credit_challenge"
        const val CREDIT_AGE = "age_of_credit"
        const val CREDIT_INQUIRIES = "credit_inquiries"
        const val CREDIT_PAYMENT_HISTORY = "payment_history"
        const val CREDIT_ACCOUNT_HISTORY = "account_history"
        const val BUDGET_CARD_NAME = "budget"
        const val ALERTS_SCREEN = "alerts"
        const val CREDIT_ATTACH = "credit_attach"
        const val CREDIT_ATTACH_SUBMIT = "credit_attach_submit"
        const val CREDIT_ATTACH_COMPLETED = "credit_attach_completed"
        const val CREDIT_ATTACH_FAILED = "credit_attach_failed"
        const val CREDIT_REFRESH = "credit_refresh"
        const val CREDIT_REFRESH_COMPLETED = "credit_refresh_completed"
        const val CREDIT_REFRESH_FAILED = "credit_refresh_failed"
        const val LINK = "link"
        const val ADD_ACCOUNT = "add_account"
        const val SKIP_ADDING_ANOTHER_ACCOUNT = "skip_adding_another_account"
        const val BLOG_CARD_NAME = "blog"
        const val BODY = "body"
        const val FDP_SELECT_PROVIDER = "fdp_provider_event"
        const val ADD_MANUAL_BILL_STARTED = "add_offline_bill_started"
        const val ADD_MANUAL_BILL_COMPLETED = "add_offline_bill_completed"
        const val ADD_MANUAL_BILL_FAILED = "add_offline_bill_failed"
        const val UPDATE_NOW = "Update now"
        const val ACCOUNT_RESYNC = "account_resync"
        const val CANADA_USER = "canada_user"
        const val GOTO_TAGS = "goto|tags"
        const val GOTO_SPLIT_TRANSACTIONS = "goto|split_transactions"
        const val GOTO_NOTES = "goto|notes"
        const val GOTO_CATEGORY = "goto|category"
        const val GOTO_MERCHANT = "goto|merchant"
        const val GOTO_DATE = "goto|date"
        /**
         * Template with one %s slot for the destination.
         */
        const val GOTO_DESTINATION = "goto|%s"
        const val BROKEN_ACCOUNT = "broken_account"
        const val CHANNEL_MIGRATION_GRACE = "channel_migration_grace"
        const val CHANNEL_MIGRATION_TYPE = "channel migration"
        const val CHANNEL_MIGRATION_CARD = "channel_migration_card"
        const val CM_VIEWED = "migration_viewed"
        const val CM_LEARN_MORE = "migration_goto_learn_more"
        const val CM_DISMISSED = "migration_dismissed"
        const val CM_EXPANDED = "migration_expanded"
        const val CREDIT_SCORE_CARD_NAME = "credit_score"
        const val ACCOUNTS_SCREEN = "accounts"
        const val BUDGETS_SCREEN = "budgets"
        const val PRIVACY_AND_SECURITY = "privacy_and_security"
        const val PAYMENTS_SCREEN = "payments"
        const val INACTIVE = "inactive"
        const val MAINTENANCE = "maintenance"
        const val MAINTENANCE_CARD = "maintenance_card"
        const val BROKEN_ACCOUNT_CARD = "broken_account_card"
        const val BROKEN_ACCOUNT_STICKY_CARD = "sticky"
        const val COVID_CARD_NAME = "COVID - 19"
        const val FDP_SUBMIT = "fdp_connect_submit_event"
        const val F7D = "f7d"
        const val BROKEN_ACCOUNT_TYPE = "broken account"
        const val CASH = "cash"
        const val F7D_FDP_WIDGET = "f7d_fdp_widget"
        const val MINTLIVE = "MintLive"
        const val F7D_FTU_IDENTIFIER = "isFTU:"
        const val CASH_FLOW_SCREEN = "cash_flow"
        const val CASH_FLOW_CATEGORY = "category"
        const val CASH_FLOW_MERCHANT = "merchant"
        const val CASHFLOW_CARD_NAME = "cash_flow"
        const val ACCOUNT_SYNCED = "account_synced"
        const val ACCOUNT_NOT_SYNCED = "account_not_synced"
        const val ACKNOWLEDGEMENTS = "acknowledgements"
        const val HELP_LEGAL = "help_legal"
        const val PRIVACY = "privacy"
        const val TERMS_OF_USE = "terms_of_use"
        const val ACCOUNT_TYPE_CASH = "cash"
        const val ACCOUNT_TYPE_PROPERTY = "property"
        const val ACCOUNT_TYPE_CREDIT_CARDS = "credit cards"
        const val ACCOUNT_TYPE_LOANS = "loans"
        const val ACCOUNT_TYPE_INVESTMENTS = "investments"
        const val REFUND_MOMENT_SCREEN = "refund_moment_celebration"
        const val FEEDBACK_SCREEN = "feedback"
        const val LEAVE_FEEDBACK = "Leave feedback"
        const val TTO_HOOK_CARD = "tto_hook"
        const val OFFERS_CARD_NAME = "offers"
        const val OFFERS_SCREEN = "offers"
        const val AGG_CLASSIC = "agg_classic"
        const val DIRECT_CONNECTION = "direct_connection"
        const val DC_MIGRATION_UPGRADE = "dc_migration_upgrade"

        const val PRODUCT_FINDING_METHOD = "product_finding_method"

        const val SUBSCRIPTIONS = "subscriptions_management"
        const val EVENT_SENDER_NAME = "event_sender_name"
        const val EVENT_SENDER_VERSION = "event_sender_version"
        const val EVENT_SENDER_PURPOSE = "event_sender_purpose"
        const val NULL_STATE = "null_state"
        const val SEE_MY_TOP_PICKS_CTA = "See my top picks"
        const val FINANCIAL_GUIDE = "financial_guide"
        /**
         * Integration key under which getAdobeAnalytics stores the marketing id.
         */
        const val KEY_ADOBE_ANALYTICS = "Adobe Analytics"
        /**
         * Same text as the user preference key read in getAdobeAnalytics, and also used as the
         * property name.
         */
        const val KEY_MARKETING_ID = "marketingCloudVisitorId"
        const val DELETE = "delete"
        const val DELETE_CONFIRMATION = "delete_confirmation"
        const val DELETE_FAILED = "delete_failed"
        const val DELETE_SUCCESSFUL = "delete_successful"
        const val HIDE_TRANSACTION = "hide_transaction"
        const val UNHIDE_TRANSACTION = "unhide_transaction"
        const val NEW = "new"
        const val OLD = "old"
        const val DEFAULT = "default"
        const val MODE_AUTO = "auto"
        /**
         * Value that getProperty returns for absent or null keys.
         */
        const val EMPTY = ""
        const val ANONYMOUS_ID = "anonymousId"
        const val NO_EXPENSES = "no_expenses"
        const val NON_FI = "non-fi"
        const val DRAWER_MINIMIZED = "drawer_minimized"
        const val FI = "fi"
        const val GOTO_SCREEN = "goto_screen"
        const val FTU_SCREEN = "ftu"
        const val FI_ADD_ACCOUNT = "fi_add_account"
        const val FI_EDIT_ACCOUNT = "fi_edit_account"
        const val FTU_ADD_ACCOUNT = "ftu_add_account"

        /* Transaction event names */
        const val TRANSACTION_SPLIT_TRANSACTION = "transaction_split_transaction"
        const val TRANSACTION_RECATEGORIZE = "transaction_recategorize"
        const val SPLIT_TRANSACTION = "split_transaction"
        const val RECATEGORIZE = "recategorize"
        const val DRAGGED = "dragged"
        const val MINT_FAB_DISMISS = "mint_fab_dismiss"
        const val TRANSACTION_CATEGORY_SAVED = "transaction_category_saved"
        const val GO_TO = "goto"
        const val SETTINGS_SCREEN = "settings"
        const val MODE = "mode"
        const val EDIT_BUDGET = "edit_budget"
        const val MONTH_FILTER = "month_filter"
        const val ADD_CONNECT_AN_ACCOUNT = "add|Connect an Account"
        const val ADD_ADD_ACCOUNT = "add|add_account"
        const val ADD_SPACE_TRANSACTION = "Add Transaction"

        /* Sync Deatils screen*/
        const val REGULAR_CATEGORY = "regular_category"
        const val SYNC_DETAILS = "sync_details"

        /* Budget Analysis Screen */
        const val BY_TRANSACTIONS = "by_transactions"
        const val BY_INCOME = "by_income"
        const val BY_UNCATEGORIZED = "by_uncategorized"
        const val INCOME_DEFAULT = "income_default"
        const val THIS_MONTH = "this_month"
        const val INCOME_DECREASED = "income_decreased"
        const val INCOME_INCREASED = "income_increased"

        /* FI screens and events*/
        const val FI_CONNECT = "fi_connect"
        const val FI_CONNECT_DC = "fi_connect_dc"
        const val FI_CONNECT_STARTED = "fi_connect_started"
        const val FI_CONNECT_SELECTED = "fi_connect_selected"
        const val FI_CONNECT_EDIT = "fi_connect_edit"
        /**
         * Compared against the raw track-map key in the four-string sendTrackEvent.
         */
        const val FI_LINK_FAILED = "link_failed"
        const val FI_LINK_COMPLETED = "link_completed"
        const val FI_TRY_AGAIN = "fi_tryagain"
        const val FI_SEARCH_SCREEN = "fi_search"
        const val FI_TEXT = "fi_text"
        const val FI_SEARCH_RESULT = "fi_search_result"
        const val FI_LINK_ACCOUNT_WIDGET = "fi_link_account_widget"
        const val TRACK_FI_ACC_WIDGET = "link_account_widget"
        const val TRACK_SEARCH_RESULT = "fi_srch_result"
        const val FI_LINK_ACCOUNT_EXTERNAL = "fi_link_account_external"
        const val TRACK_FI_ACC_EXTERNAL = "link_account_external"

        const val KEY_CARD_NAME = "card_name"

        /* Bottom tab events */
        const val KEY_PAGE_HIERARCHY = "page_hierarchy"
        const val KEY_PRODUCT_DETAIL = "product_detail"
        const val BOTTOM_TAB_CLICKED = "bottom_tab_clicked"
        const val MERCURY_SPENDING_UI_OBJECT_DETAIL = "spending_card"
        const val MERCURY_CASH_FLOW_UI_OBJECT_DETAIL = "cash_flow_card"
        const val MERCURY_BUDGETS_UI_OBJECT_DETAIL = "budget_card"
        const val MERCURY_BLOG_UI_OBJECT_DETAIL = "blog_card"
        const val MERCURY_BILLS_UI_OBJECT_DETAIL = "card"
        const val MERCURY_BILLS_CALENDAR_UI_OBJECT_DETAIL = "calendar"
        const val MERCURY_FEEDBACK_UI_OBJECT_DETAIL = "feedback_card"
        const val SCREEN_GENERIC = "generic"

        /*Action Names*/
        const val SEARCHED = "searched"
        const val FILTERED = "filtered"
        const val SORT = "sort"
        const val SORTED = "sorted"
        const val SWIPE = "swipe"
        const val DRAWER = "drawer"
        const val SWIPED = "swiped"
        const val SCREEN_CASHFLOW_DETAILS = "cash_flow_details"
        const val TRANSACTION_GOTO_TRANSACTION_SETTINGS = "goto|transaction_settings"
        const val TRANSACTION_GOTO_RULE = "goto|rule"
        const val CHECK = "check"
        const val POPUP = "popup"
        const val GO_FORWARD = "go_forward"
        const val GO_BACK = "go_back"

        /*Screen ELement names*/
        const val TRANSACTIONS = "transactions"
        const val HERO_GRAPHS_CARD_NAME = "herographs"
        const val SCREEN_INCOME_DETAILS = "income_details"
        const val SCREEN_SPENDING_DETAILS = "spending_details"
        const val TRANSACTION_SCREEN = "transaction"
        const val TRANSACTIONS_SEARCH = "transactions_search"
        const val TRANSACTIONS_FILTER = "transactions_filter"
        const val TRANSACTIONS_FILTER_SORT = "transactions_filter_sort"
        const val BILLS = "bills"
        const val EVENT_TRAFFIC_TEST_ID = "event.traffic.test_id"
        const val EVENT_TRAFFIC_RECIPE_ID = "event.traffic.recipe_id"
        /**
         * Track-map key used by sendSegmentAssignedEvent.
         */
        const val RECIPE_ASSIGNED = "recipe_assigned"
        /**
         * Holds the "|"-joined id list in sendSegmentAssignedEvent.
         */
        const val KEY_EXPERIMENT_IDS = "experiment_ids"
        const val KEY_EXPERIMENT_IDS_EXPERIENCED = "experiment_ids_experienced"

        /*Attributes Element names*/
        const val SM_ENTITY_ID = "sm_entity_id"
        const val SM_CONTENT_VERTICAL = "sm_content_vertical"
        const val SM_ENTITY_SERVICE = "sm_entity_service"
        const val KEY_SUGGESTED = "suggested"
        const val SEARCH = "search"
        const val FILTER = "filter"
        const val TRANSACTION_DETAIL = "transaction_detail"
        const val TRANSACTION_DETAILS = "transaction_details"
        const val SCREEN_MONTHLY_SPENDING = "monthly_spending"
        const val SCREEN_INCOME = "income"
        const val SCREEN_EXPENSES = "expenses"

        /* Screen card names */
        const val RMA_CARD_NAME = "rate_my_app"
        const val SPENDING_CARD_NAME = "spendings"
        const val TRANSACTIONS_CARD_NAME = "transactions"
        const val BILLS_CARD_NAME = "bills"
        const val GOALS_CARD_NAME = "goals"
        const val PAGE_EXPERIENCE_CALENDAR = "calendar"
        const val PAGE_EXPERIENCE_CREDIT_CARD_USAGE = "credit_card_usage"
        const val ACCOUNTS_CARD_NAME = "accounts"
        const val CREDIT_SCORE_SCREEN = "credit_score"
        const val BILLS_SCREEN = "bills"
        const val SM_SCREEN_OBJECT_TOPIC = "sm_screen_object_topic"

        const val ACCOUNT = "account"
        const val ACCOUNTS = "accounts"
        const val ACCOUNT_SKIP = "account_skip"
        const val ACCOUNT_SYNC_ALERT_COLLAPSED_DISMISSED = "account_sync_alert_collapsed_dismissed"
        const val ACCOUNT_SYNC_ALERT_COLLPASED = "account_sync_alert_collapsed"
        const val ACCOUNT_SYNC_ALERT_EXPANDED = "account_sync_alert_expanded"
        const val ACCOUNT_SYNC_ALERT_EXPANDED_DISMISSED = "account_sync_alert_expanded_dismissed"
        /**
         * Slot order: action, object, object_detail, ui_action, ui_object, ui_object_detail,
         * ui_access_point.
         */
        const val ACTION_DETAIL_FORMAT = "%s|%s|%s|%s|%s|%s|%s"
        const val ADD = "add"
        const val ADDED = "added"
        const val ADD_BUDGET = "add_budget"
        const val ADD_BUDGET_SAVE = "add_budget_save"
        const val ADD_BUDGET_STARTED = "add_budget_started"
        const val ADD_FI_ACCOUNTS = "add_fi_accounts"
        const val ADD_FI_BILLS = "add_fi_bills"
        const val ADD_FI_OVERVIEW = "add_fi_overview"
        const val ADD_FI_PAYMENTS = "add_fi_payments"
        const val ADD_FI_SETTINGS = "add_fi_settings"
        const val ADD_MANUAL_BILL = "fi_add_bill_manually"
        const val ADD_TAG = "add_tag"
        const val ADD_TRANSACTION = "add_transaction"
        const val ADD_TRANSACTION_REVIEW = "add_transaction_review"
        const val ALL_BILLS = "all_bills"
        const val ALL_TRANSACTIONS = "all_transactions"
        const val ALL_UNCATEGORIZED_TRANSACTION = "all_uncategorized_transactions"
        /**
         * APP_NAME and APP_VERSION below are context keys written once by setupAnalyticsContext.
         */
        const val APP_NAME = "tracking_application_name"
        const val APP_VERSION = "tracking_application_version"
        /**
         * The first slot takes an integer (%d) and the last two take strings.
         */
        const val BA_STAGE_FI_ERROR_CODE = "broken_account|stage%d|%s|%s"
        const val BILL = "bill"
        const val BUDGET_DELETE = "budget_delete"
        const val BUDGET_EDIT = "budget_edit"
        const val BUTTON_LINK = "button/link"
        const val CANCELLED = "cancelled"
        const val CARD_NAME = "card_name"
        const val CATEGORY_PICKER = "category_picker"
        const val CATEGORY_SELECTOR = "category_selector"
        const val CHANNEL_MIGRATION_FI_ERROR_CODE = "channel_migration|%s|%s"
        const val CHART = "chart"
        const val COMPLETED = "completed"
        const val CONFIRMATION = "confirmation"
        /**
         * Template with one %s slot for the action.
         */
        const val CONFIRM_ACTION_BUTTON = "confirm|%s"
        const val CONNECTION = "connection"
        const val CONTENT = "content"
        const val CONTENT_BELOW_CARD = "content_below_card"
        const val CONTENT_ENGAGED = "content_engaged"
        const val CONTENT_VIEWED = "content_viewed"
        const val CONTINUE = "continue"
        const val CREDIT = "credit"
        const val CUTOMER_CARE = "customer_care"
        const val DATE = "date"
        const val DISMISS = "dismiss"
        const val DISPLAYED = "displayed"
        const val DRAWER_EXPANDED = "drawer_expanded"
        const val EDIT = "edit"
        const val EDIT_COMPLETED = "edit_completed"
        const val EDIT_FAILED = "edit_failed"
        const val EDIT_STARTED = "edit_started"
        const val EDIT_SUBMITTED = "edit_submitted"
        const val ENGAGED = "engaged"
        const val FAILED = "failed"
        const val FDP = "fdp"
        const val FEEDBACK_CARD_NAME = "feedback"
        const val FOOTER = "footer"
        const val FTU_ACCOUNT_WELCOME = "ftu_account_welcome"
        const val FTU_ADD_CS = "ftu_add_cs"
        const val FULL_STATE = "full_state"
        const val HEADER = "header"
        const val HERO_GRAPH_ACTION_HIDE = "hid_graph"
        const val HERO_GRAPH_ACTION_SHOW = "show_graph"
        const val HERO_GRAPH_AMOUNT_CASH = "cash_amount"
        const val HERO_GRAPH_AMOUNT_CREDIT_CARD = "credit_card_debt_amount"
        const val HERO_GRAPH_AMOUNT_INVESTMENT = "investment_amount"
        const val HERO_GRAPH_AMOUNT_LOAN = "loan_amount"
        const val HERO_GRAPH_AMOUNT_NETWORTH = "networth_amount"
        const val HERO_GRAPH_AMOUNT_PROPERTY = "property_amount"
        const val HERO_GRAPH_AMOUNT_SPENDING = "spending_amount"
        const val HERO_GRAPH_CASH = "cash"
        const val HERO_GRAPH_CREDIT_CARD = "credit_card_debt"
        const val HERO_GRAPH_INVESTMENT = "investment"
        const val HERO_GRAPH_LOAN = "loan"
        const val HERO_GRAPH_NETWORTH = "net_worth"
        const val HERO_GRAPH_NETWORTH_OR_SPENDING = "networth_or_spending"
        const val HERO_GRAPH_PROPERTY = "property"
        const val HERO_GRAPH_SPENDING = "spending"
        const val ICON = "icon"
        const val KEY_ACTION = "action"
        /**
         * Used in two ways: as the field holding the real event name inside track entries, and as
         * the fixed target key in sendPageNavigationEvent.
         */
        const val KEY_EVENT = "event"
        /**
         * Names the object in each track entry whose values seed the event properties.
         */
        const val KEY_EVENT_PROPS = "standard_params"
        const val KEY_EVENT_SCHEMA_ID = "event_schema_id"
        const val KEY_EVENT_SENDER_NAME = "event_sender_name"
        const val KEY_EVENT_SENDER_PURPOSE = "event_sender_purpose"
        const val KEY_EVENT_TYPE = "event_type"
        const val KEY_GOAL_ID = "goal_id"
        const val KEY_GOAL_TYPE = "goal_type"
        const val KEY_PAGE_EXPERIENCE = "page_experience"
        /**
         * Checked by sendPageNavigationEvent and fed into page_hierarchy; SCOPE_AREA below has
         * different text and is not read in this class.
         */
        const val KEY_SCOPE_AREA = "scope_area"
        const val KEY_SCREEN_OBJECT_STATE = "screen_object_state"
        const val KEY_SCREEN_OBJECT_TOPIC = "screen_object_topic"
        const val KEY_SM_SCREEN_OBJECT_STATE_OVERFLOW = "sm_screen_object_state_overflow"
        const val LIVE_EXPERTS_ENGAGED = "live_experts_engaged"
        const val LOGIN_COMPLETED = "login_completed"
        const val MARK_AS_TRANSFER = "mark_as_transfer"
        const val MARK_AS_TRANSFER_TRANSACTION = "mark_as_transfer_transaction"
        const val MARK_INACTIVE_CONFIRMATION = "mark_inactive_confirmation"
        const val MARK_INACTIVE_FAILED = "mark_inactive_failed"
        const val MARK_INACTIVE_SUCCESSFUL = "mark_inactive_successful"
        const val MERCHANT_PICKER = "merchant_picker"
        const val MERCURY_SECTION_HERO_VIZ = "section_hero_viz"
        const val ML_TASK_LIST = "ml_task_list"
        const val MODAL = "modal"
        const val MONEY_SPOTLIGHTS = "money_spotlights"
        const val NEXT = "next"
        const val NOTIFICATION = "notification"
        const val NOTIFICATIONS = "notifications"
        const val NO_EXPENSE = "no_expense"
        const val NO_INCOME = "no_income"
        const val OVERVIEW_SCREEN = "overview"
        /**
         * Two %s slots, filled with scope_area and then screen.
         */
        const val PAGE_HIERARCHY_FORMAT = "cg|prod|mint|%s|%s"
        const val PAGE_STATE = "page_state"
        const val PAYMENTS = "payments"
        /**
         * Context key paired with PLATFORM_VALUE in setupAnalyticsContext.
         */
        const val PLATFORM = "platform"
        const val PLATFORM_VALUE = "android"
        const val PREV = "prev"
        const val PRODUCTS_NAME = "products"
        /**
         * Filled from the "pseudonymId" user preference in every page and track property set.
         */
        const val PSEUDONYM_ID = "pseudonym_id"
        const val SAVE = "save"
        const val SAVE_AND_CONNECT = "save_and_connect"
        const val SCOPE_AREA = "scopeArea"
        const val SCRAPE = "scrape"
        const val SCREEN_EDIT_BUDGET = "budget_edit"
        const val SCREEN_REVIEW = "review"
        const val SETTINGS_ACCOUNTS_SCREEN = "accounts_settings"
        const val SM_ENTITY_PARENT_ID = "sm_entity_parent_id"
        const val SM_ENTITY_TYPE = "sm_entity_type"
        const val SPENDING_CATEGORIES = "Categories"
        const val SPENDING_MERCHANTS = "Merchants"
        const val SPENDING_TRANSACTIONS = "Transactions"
        const val STARTED = "started"
        const val SUCCESSFUL = "successful"
        const val TAGS = "tags"
        const val TAGS_MANAGEMENT = "tags_management"
        const val TASK_FAILED = "task_failed"
        const val TASK_SUBMITTED = "task_submitted"
        const val TOGGLE = "toggle"
        const val TOP_CATEGORY = "top_category"
        const val TRACK_CATEGORY = "fi_category"
        const val TRANSACTION_DATE_SAVED = "transaction_date_saved"
        const val TRANSACTION_MERCHANT_SAVED = "transaction_merchant_saved"
        const val TRANSACTION_NOTES_SAVED = "transaction_notes_saved"
        const val TRANSACTION_PAYMENT_TYPE_PICKER = "transaction_payment_type_picker"
        const val TRANSACTION_RULE = "rule"
        const val TRANSACTION_SAVED = "transaction_saved"
        const val TRANSACTION_SETTINGS = "transaction_settings"
        const val TRANSACTION_TAGS_SAVED = "transaction_tags_saved"
        const val TRENDS_SCREEN = "trends"
        const val TRY_AGAIN = "try_again"
        const val TYPING = "typing"
        const val UNMARK_AS_TRANSFER_TRANSACTION = "unmark_as_transfer_transaction"
        const val VAL_BUDGET_SET = "budget_set"
        const val WEEKLY_SUMMARY_DRAWER = "weekly_summary_drawer"
        const val WITH_EXPENSES = "with_expenses"
    }
}
