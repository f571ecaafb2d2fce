/*
 * Turns a tracking config, given as JSON text or an already parsed map, into ready-made event
 * payloads keyed by dotted beacon names, then sends them on demand through SegmentInOnePlace. init
 * loads the config, finds each payload under the Beaconing section, pulls in the fragments named
 * by its ref paths and expands its events list into one payload per event, storing the results in
 * hydratedData. filterEvent later looks a name up there and sends each stored payload as a page or
 * track call, flattened to string properties. All state sits in one shared object, so init must
 * run before filterEvent finds anything.
 */
package com.intuit.goals.analytics

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lorlemex.reports.SegmentInOnePlace

/**
 * Singleton whose maps are replaced by init and read by filterEvent; the suppression covers the
 * many casts made only after checking that every key is a String.
 */
@Suppress("UNCHECKED_CAST")
object SegmentPayloadManager {

    /**
     * Whole config, including its Beaconing and References sections; every ref and event path is
     * resolved from this root, so such paths start with a top-level key.
     */
    private var baseData = mutableMapOf<String, Any?>()
    /**
     * Beaconing section; each of its top-level keys is the root name for a group of namespaced
     * payloads.
     */
    private var beaconingData = mutableMapOf<String, Any?>()
    private var referenceData = mutableMapOf<String, Any?>()

    /**
     * Maps a dotted beacon name such as home.button to a list of payload maps; filled by init and
     * read by filterEvent.
     */
    private var hydratedData = mutableMapOf<String, Any?>()

    /**
     * Screen of the last page event, passed as the previous screen of the next page event; it
     * starts at overview and resetFrom puts it back there.
     */
    private var from: String? = "overview"

    /**
     * Throws IllegalArgumentException when the text is not a JSON object, and hydration runs only
     * after the load succeeds.
     */
    fun init(config: String) {
        loadFromData(config)
        refactorReferences()
    }

    /**
     * Uses the caller's map itself as baseData, so hydration writes such as clearing ref land in
     * the caller's own nested maps.
     */
    fun init(map: MutableMap<String, Any?>) {
        loadFromMap(map)
        refactorReferences()
    }

    /**
     * Loads the base, beaconing and reference data from a JSON config.
     * */
    private fun loadFromData(config: String) {
        val parser = JsonParser.parseString(config)
        val type = object : TypeToken<Map<String, Any?>>() {}.type

        if (parser.isJsonObject) {
            // Parsing to Map<String, Any?> gives nested objects as maps, arrays as ArrayList and
            // numbers as Double, which is why the later type checks accept JSON input and why
            // mergeProps turns 5 into 5.0.
            baseData = Gson().fromJson<Map<String, Any?>>(parser.asJsonObject.toString(), type).toMutableMap()

            // A section that is absent or not an object leaves the earlier beaconing or reference
            // map in place.
            if (parser.asJsonObject.get("Beaconing")?.isJsonObject == true) {
                beaconingData =
                    Gson().fromJson<Map<String, Any?>>(parser.asJsonObject.get("Beaconing").toString(), type)
                        .toMutableMap()
            }
            if (parser.asJsonObject.get("References")?.isJsonObject == true) {
                referenceData =
                    Gson().fromJson<Map<String, Any?>>(parser.asJsonObject.get("References").toString(), type)
                        .toMutableMap()
            }
        } else {
            throw IllegalArgumentException("Config is not a JSON object")
        }
    }

    private fun loadFromMap(map: MutableMap<String, Any?>) {
        baseData = map

        // Sub-maps are only taken over when all their keys are strings
        if (map["Beaconing"] is MutableMap<*, *>) {
            val beaconing = map["Beaconing"] as MutableMap<*, *>
            if (beaconing.keys.all { it is String }) {
                beaconingData = beaconing as MutableMap<String, Any?>
            }
        }
        if (map["References"] is MutableMap<*, *>) {
            val references = map["References"] as MutableMap<*, *>
            if (references.keys.all { it is String }) {
                referenceData = references as MutableMap<String, Any?>
            }
        }
    }

    /* Create hydrated JSONs with tracking data here */

    private fun refactorReferences() {
        // Each beacon root is hydrated and then all of hydratedData is expanded by events; entries
        // already expanded have events set to null, so later passes keep them as they are.
        beaconingData.keys.forEach { refName ->
            hydrateBeaconingReferences(refName)
            generateEvents()
        }
    }

    /**
     * Flattens the beacon into dotted names, then stores each map payload, with its ref paths
     * merged in, as a one-element list under its name, overwriting any earlier entry of that name.
     */
    private fun hydrateBeaconingReferences(beaconKey: String) {
        if (beaconingData[beaconKey] is MutableMap<*, *>) {

            val beacon = beaconingData[beaconKey] as MutableMap<*, *>
            if (beacon.keys.all { it is String }) {
                val data = beacon as MutableMap<String, Any?>
                val masterJSON = mergeNameSpacePayloads(createNameSpacePayloads(data, beaconKey))

                masterJSON.keys.forEach { key ->
                    if (masterJSON[key] is MutableMap<*, *>) {
                        val rawPayload = masterJSON[key] as MutableMap<*, *>
                        if (rawPayload.keys.all { it is String }) {
                            val payload = rawPayload as MutableMap<String, Any?>
                            val allData = getUpdatedPayload(payload)
                            hydratedData[key] = arrayListOf(allData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each input holds at most one entry, as built by createNameSpacePayloads; empty placeholders
     * are skipped and later names overwrite earlier ones, e.g. [{}, {home.button: p}] gives
     * {home.button: p}.
     */
    private fun mergeNameSpacePayloads(dataArray: List<MutableMap<String, Any?>>): MutableMap<String, Any?> {
        val newDataArray = mutableMapOf<String, Any?>()

        dataArray.forEach { element ->
            if (element.isNotEmpty()) {
                val elementKey = element.keys.first()
                newDataArray[elementKey] = element[elementKey]
            }
        }

        return newDataArray
    }

    /**
     * Only a ref that is a list of strings is resolved; the referenced maps are merged over the
     * payload, so their values win on shared keys, and ref is left as a null entry. Anything else
     * returns the payload untouched.
     */
    private fun getUpdatedPayload(data: MutableMap<String, Any?>): MutableMap<String, Any?> {
        if (data["ref"] is List<*>) {
            val refList = data["ref"] as List<*>
            val refs = if (refList.all { it is String }) refList as List<String> else null
            if (refs != null) {
                val allData = retrieveReferenceData(refs)

                data["ref"] = null
                return mergeDictionaries(data, allData)
            }
        }
        return data
    }

    /**
     * Walks each dotted path down from baseData and merges the map it ends on into the result,
     * with later references overriding earlier ones.
     */
    private fun retrieveReferenceData(references: List<String>): MutableMap<String, Any?> {
        var payloadData = mutableMapOf<String, Any?>()

        references.forEach { reference ->
            var searchDictionary = baseData
            var index = -1
            val refKeys = reference.split(".")
            refKeys.forEachIndexed { refIndex, ref ->
                if (searchDictionary[ref] is MutableMap<*, *>) {
                    val child = searchDictionary[ref] as MutableMap<*, *>
                    if (child.keys.all { it is String }) {
                        searchDictionary = child as MutableMap<String, Any?>
                        index = refIndex
                    }
                }
                // Merges only once the last segment has matched a map: for References.btn.tap,
                // index reaches 2 and 3 >= 3 triggers the merge; if btn is missing and References
                // holds no tap map, index never reaches 2 and that reference adds nothing. A path
                // ending on a non-map value adds nothing either.
                if (index + 1 >= refKeys.size) {
                    payloadData = mergeDictionaries(payloadData, searchDictionary)
                }
            }
        }
        return payloadData
    }

    /**
     * Keys of dict2 override dict; when one side is empty the other is returned as is rather than
     * copied, and only the case with both sides filled builds a new map.
     */
    private fun mergeDictionaries(dict: MutableMap<String, Any?>, dict2: MutableMap<String, Any?>
    ): MutableMap<String, Any?> {
        return when {
            dict.isEmpty() && dict2.isEmpty() -> {
                mutableMapOf()
            }
            dict.isEmpty() -> {
                dict2
            }
            dict2.isEmpty() -> {
                dict
            }
            else -> {
                val sum = dict.toMutableMap()
                dict2.keys.forEach { key ->
                    sum[key] = dict2[key]
                }
                sum
            }
        }
    }

    /**
     * Replaces each stored list with one in which every payload carrying a string list under
     * events becomes one payload per event name; payloads without such a list are kept.
     */
    private fun generateEvents() {
        hydratedData.keys.forEach { hydratedKey ->

            val rawData = hydratedData[hydratedKey]
            val data = if (rawData is ArrayList<*> && rawData.all { it is MutableMap<*, *> }) {
                rawData as ArrayList<MutableMap<String, Any?>>
            } else {
                null
            }

            if (data != null) {
                val newData = arrayListOf<MutableMap<String, Any?>>()

                data.forEach { json ->
                    val rawEvents = json["events"]
                    val eventList = if (rawEvents is ArrayList<*> && rawEvents.all { it is String }) {
                        rawEvents as ArrayList<String>
                    } else {
                        null
                    }

                    if (eventList != null) {
                        eventList.forEach { event ->
                            json["events"] = null
                            val newJSON = createEventPayloads(json, event)
                            newData.add(newJSON)
                        }
                    } else {
                        newData.add(json)
                    }
                }
                hydratedData[hydratedKey] = newData
            }
        }
    }

    /**
     * The event name is itself a reference path; the base payload is merged last, so its own
     * values override those found at the path.
     */
    private fun createEventPayloads(
        basePayload: MutableMap<String, Any?>,
        event: String
    ): MutableMap<String, Any?> {
        val referencedData = retrieveReferenceData(listOf(event))
        return mergeDictionaries(referencedData, basePayload)
    }

    /**
     * Recurses until it meets a non-null Payload and names it by the path of keys, e.g. beacon
     * home with {button: {Payload: p}} yields [{}, {home.button: p}]; keys whose values are not
     * string-keyed maps are skipped, and a Payload stops any deeper search.
     */
    private fun createNameSpacePayloads(rootData: MutableMap<String, Any?>, parentName: String):
            ArrayList<MutableMap<String, Any?>> {
        if (rootData["Payload"] != null) {
            val namedData = mutableMapOf<String, Any?>()
            namedData[parentName] = rootData["Payload"]
            return arrayListOf(namedData)
        }

        // Starts with an empty map so the result is never empty; mergeNameSpacePayloads drops it.
        val data = arrayListOf<MutableMap<String, Any?>>(mutableMapOf<String, Any?>())
        rootData.keys.forEach { key ->
            val name = parentName + "." + key
            if (rootData[key] is MutableMap<*, *>) {
                val rawChild = rootData[key] as MutableMap<*, *>
                if (rawChild.keys.all { it is String }) {
                    val childData = rawChild as MutableMap<String, Any?>
                    val childArrayData = createNameSpacePayloads(childData, name)
                    childArrayData.forEach { childEach ->
                        data.add(childEach)
                    }
                }
            }
        }
        return data
    }

    /* Push events to Segment here */

    // Begin beaconing
    fun resetFrom() {
        // Makes the next page event report overview as its previous screen.
        from = "overview"
    }

    /**
     * Sends the previous screen and this payload's screen, then records this screen; after pages a
     * then b, the second call passes a as previous.
     */
    private fun beaconPageEvent(context: Context, json: MutableMap<String, Any?>, dynamicProps: Map<String, String?>?) {
        SegmentInOnePlace.trackPageEvent(context, from, json["screen"]?.toString(), mergeProps(json, dynamicProps))
        from = json["screen"]?.toString()
    }

    private fun beaconTrackingEvent(context: Context, json: MutableMap<String, Any?>, dynamicProps: Map<String, String?>?) {
        SegmentInOnePlace.trackEvent(context, mergeProps(json, dynamicProps))
    }

    /**
     * Builds a fixed set of 19 string properties, null where the payload lacks them; dynamic
     * values fill only null or empty ones, and dynamic keys outside the set are added. E.g.
     * goal_id 7 in the payload stays 7 despite a dynamic goal_id 42.
     */
    private fun mergeProps(json: Map<String, Any?>, dynamicProps: Map<String, String?>?): Map<String, String?> {
        val basePayload: MutableMap<String, String?> =
            mutableMapOf(
                "screen" to json["screen"]?.toString(),
                "scope_area" to json["scope_area"]?.toString(),
                "action" to json["action"]?.toString(),
                "object" to json["object"]?.toString(),
                "ui_action" to json["ui_action"]?.toString(),
                "ui_object" to json["ui_object"]?.toString(),
                "ui_object_detail" to json["ui_object_detail"]?.toString(),
                "ui_access_point" to json["ui_access_point"]?.toString(),
                "card_name" to json["card_name"]?.toString(),
                "content_id" to json["content_id"]?.toString(),
                "content_service" to json["content_service"]?.toString(),
                "screen_object_state" to json["screen_object_state"]?.toString(),
                "task_name" to json["task_name"]?.toString(),
                "task_status" to json["task_status"]?.toString(),
                "goal_type" to json["goal_type"]?.toString(),
                "goal_id" to json["goal_id"]?.toString(),
                "name" to json["name"]?.toString(),
                "product_finding_method" to json["product_finding_method"]?.toString(),
                "product_detail" to json["product_detail"]?.toString()
            )

        dynamicProps?.keys?.forEach { key ->
            val value = basePayload[key]
            if (value.isNullOrEmpty()) {
                basePayload[key] = dynamicProps[key]
            }
        }

        return basePayload
    }

    /**
     * Payloads whose event_type is neither page nor track, or whose keys are not all strings, are
     * not sent.
     */
    private fun filterEventType(context: Context, json: Map<*, *>?, dynamicProps: Map<String, String?>?) {
        val payload = if (json != null && json.keys.all { it is String }) json as MutableMap<String, Any?> else null
        if (payload != null) {
            val eventType = payload["event_type"]
            if (eventType == "page") {
                beaconPageEvent(context, payload, dynamicProps)
            } else if (eventType == "track") {
                beaconTrackingEvent(context, payload, dynamicProps)
            }
        }
    }

    /**
     * tag is a dotted beacon name from hydratedData; an unknown tag sends nothing, and the stored
     * payloads are sent in list order.
     */
    fun filterEvent(context: Context, tag: String, dynamicProps: Map<String, String?>? = null) {
        if (hydratedData[tag] is ArrayList<*>) {
            val events = hydratedData[tag] as ArrayList<*>
            events.forEach { data ->
                if (data is MutableMap<*, *>) {
                    filterEventType(context, data, dynamicProps)
                }
            }
        }
    }
}
