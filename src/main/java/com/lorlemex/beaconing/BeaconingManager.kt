/*
 * Turns a beaconing configuration into stored analytics payloads and later sends them as page or
 * track events; the configuration comes either as a JSON string or as an already parsed map. init
 * takes each entry under "Beaconing" and flattens nested sections into dotted tags such as
 * "Home.Banner". It merges in the maps named by "ref" paths, splits payloads that list "events"
 * into one payload per event, and stores the results in hydratedData. filterEvent and
 * filterSingleEvent then read a tag's payloads, fill {{required}} and [[optional]] placeholders
 * from caller lookup data, turn the values into strings, optionally check them against a JSON
 * schema and hand them to SegmentInOnePlace. Missing tags, failed substitutions, wrong-typed
 * collections and schema failures are reported as Reporter events, and the filters only see what
 * an earlier init stored.
 */
package com.lorlemex.beaconing

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.fasterxml.jackson.core.JsonParseException
import com.github.fge.jackson.JsonLoader
import com.github.fge.jsonschema.core.exceptions.ProcessingException
import com.github.fge.jsonschema.core.report.ProcessingReport
import com.github.fge.jsonschema.main.JsonSchemaFactory
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lorlemex.idlingResources.GenericEventIdlingResource
import com.lorlemex.idlingResources.OffersMintIntegrationSegmentIdlingResource
import com.lorlemex.idlingResources.OffersSegmentIdlingResource
import com.lorlemex.idlingResources.SegmentEventIdlingResource
import com.lorlemex.models.BeaconingDataMaps
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.getTAG
import com.lorlemex.util.safeLet
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.reflect.KClass
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * Being an object, all state below is process-wide and shared by every caller.
 */
object BeaconingManager {

    /**
     * matches requires the whole string to fit, so this accepts any single-line string that
     * contains a {{...}} pair; the groups are not read, and the key is taken with substringBetween
     * instead.
     */
    private val REQUIRED_LOOKUP_REGEX: Regex = "(.*?)\\{\\{(.*?)\\}\\}(.*?)".toRegex()
    /**
     * Same shape as REQUIRED_LOOKUP_REGEX, for [[...]] placeholders.
     */
    private val OPTIONAL_LOOKUP_REGEX: Regex = "(.*?)\\[\\[(.*?)\\]\\](.*?)".toRegex()
    /**
     * Taken around the writes to hydratedData during init and around the snapshot copy in
     * generateEvents.
     */
    private val hydratedDataLock: ReentrantLock = ReentrantLock()

    /**
     * Created only by getIdlingResource; while it is null, responseReadyForTest does nothing.
     */
    private var mIdlingResource: SegmentEventIdlingResource? = null

    /**
     * Maps each dotted beacon tag to an ArrayList of payload maps; init adds or replaces entries
     * but never removes any, so tags from an earlier init remain.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var hydratedData: HashMap<String, Any?> = hashMapOf()
    /**
     * Screen name sent as the previous screen with the next page event; beaconPageEvent updates it
     * and resetFrom puts it back to "overview".
     */
    private var from: String? = "overview"
    /**
     * Tags already sent through filterSingleEvent; cleared by each init and by
     * clearSingleEventTagSet.
     */
    private val singleEventTagSet: MutableSet<String> = mutableSetOf()

    /**
     * A malformed config string makes JsonParser throw before any state here changes.
     */
    fun init(config: String, context: Context) {
        refactorReferences(context, loadFromData(config))
        singleEventTagSet.clear()
    }

    /**
     * The nested "Beaconing" and "References" values are used only if they are maps whose keys are
     * all Strings; otherwise they are ignored.
     */
    fun init(map: Map<String, Any?>, context: Context) {
        refactorReferences(context, loadFromMap(map))
        singleEventTagSet.clear()
    }

    /**
     * Gson maps JSON objects to maps, arrays to ArrayLists and numbers to Doubles here, so a
     * config value of 2 is later sent as "2.0" by mergeProps.
     */
    private fun loadFromData(config: String): BeaconingDataMaps {
        val metaDataJson = JsonParser.parseString(config)
        val type = object : TypeToken<Map<String, Any?>>() {}.type

        val beaconingDataMaps = BeaconingDataMaps()

        // A JSON value that is not an object, such as an array, leaves every map of the returned
        // BeaconingDataMaps unset here.
        if (metaDataJson.isJsonObject) {
            val jsonMap: Map<String, Any?> = Gson().fromJson(
                metaDataJson.asJsonObject.toString(),
                type
            )

            // The whole config is kept because ref and event paths are resolved from the root,
            // e.g. "References.Common".
            beaconingDataMaps.baseData = jsonMap.toMutableMap()
            if (metaDataJson.asJsonObject.get("Beaconing")?.isJsonObject == true) {
                val beaconingMap: Map<String, Any?> = Gson().fromJson(
                    metaDataJson.asJsonObject.get("Beaconing").toString(),
                    type
                )
                beaconingDataMaps.beaconingData = beaconingMap.toMutableMap()
            }

            if (metaDataJson.asJsonObject.get("References")?.isJsonObject == true) {
                val referenceMap: Map<String, Any?> = Gson().fromJson(
                    metaDataJson.asJsonObject.get("References").toString(),
                    type
                )
                beaconingDataMaps.referenceData = referenceMap.toMutableMap()
            }
        }

        return beaconingDataMaps
    }

    private fun loadFromMap(map: Map<String, Any?>): BeaconingDataMaps {
        val beaconingDataMaps = BeaconingDataMaps()

        // Stored without copying, so the payload maps inside it are the same ones later edited by
        // getUpdatedPayload and generateEvents.
        beaconingDataMaps.baseData = map
        (map["Beaconing"] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let {
            beaconingDataMaps.beaconingData = it
        }

        (map["References"] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let {
            beaconingDataMaps.referenceData = it
        }
        return beaconingDataMaps
    }

    /**
     * For every Beaconing key this hydrates that key and then reprocesses all of hydratedData, so
     * earlier tags pass through generateEvents again; payloads already split carry "events" as
     * null and are kept unchanged on later passes.
     */
    private fun refactorReferences(context: Context, beaconingDataMaps: BeaconingDataMaps) {
        beaconingDataMaps.beaconingData.keys.forEach { beaconKey ->
            hydrateBeaconingReferences(beaconKey, beaconingDataMaps)
            generateEvents(context, beaconingDataMaps)
        }
    }

    /**
     * A Beaconing entry that is not a String-keyed map is skipped. Each resulting tag gets a
     * one-item list holding its payload after ref merging, replacing any earlier value for the
     * same tag.
     */
    private fun hydrateBeaconingReferences(
        beaconKey: String,
        beaconingDataMaps: BeaconingDataMaps
    ) {
        (beaconingDataMaps.beaconingData[beaconKey] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let { beaconingMap ->
            val valueArray = createNameSpacePayloads(
                beaconingMap,
                beaconKey
            )
            // Flattens [{"Home.Banner": p1}, {"Home.Footer": p2}] into one map keyed by tag.
            val mergedPayloads = mergeNameSpacePayloads(valueArray)
            for (spacedBeaconKey in mergedPayloads.keys) {
                (mergedPayloads[spacedBeaconKey] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let { nnameSpacePayloadData ->
                    getUpdatedPayload(nnameSpacePayloadData, beaconingDataMaps).let { payloadData ->
                        hydratedDataLock.withLock {
                            hydratedData[spacedBeaconKey] = arrayListOf(payloadData)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the first key of each element is read; empty maps, such as the placeholder added by
     * createNameSpacePayloads, are skipped, and a repeated tag keeps the last payload.
     */
    private fun mergeNameSpacePayloads(dataArray: List<Map<String, Any?>>): Map<String, Any?> {
        return mutableMapOf<String, Any?>().also {resultMap ->
            dataArray.forEach {
                if (it.isNotEmpty()) {
                    val firstKey = it.keys.first()
                    resultMap[firstKey] = it[firstKey]
                }
            }
        }
    }

    /**
     * Only a "ref" value that is a list of strings is used; otherwise data is returned with "ref"
     * still in it.
     */
    private fun getUpdatedPayload(
        data: MutableMap<String, Any?>,
        beaconingDataMaps: BeaconingDataMaps
    ): Map<String, Any?> {
        (data["ref"] as? List<*>)?.checkItemsAre<String>()?.let {
            val refData  = retrieveReferenceData(it, beaconingDataMaps)
            // Removed before merging so the path list itself is not sent as a property; this edits
            // the map held in the config.
            data.remove("ref")
            // Payload keys win over referenced keys: ref data {"screen":"A","app":"x"} with
            // payload {"screen":"B"} gives {"screen":"B","app":"x"}.
            return mergeDictionaries(refData, data)
        }
        return data
    }

    /**
     * Each reference is a dotted path walked from baseData, not from referenceData. For example,
     * "References.Common" over {"References":{"Common":{"app":"x"}}} resolves at index 1 and
     * merges {"app":"x"}.
     */
    private fun retrieveReferenceData(
        references: List<String>,
        beaconingDataMaps: BeaconingDataMaps
    ): Map<String, Any?> {
        var payload: Map<String, Any?> = mutableMapOf()
        for (reference in references) {
            // index of the deepest path segment that resolved to a map
            var resolvedIndex = -1
            val keys = reference.split(".")
            var currentMap = beaconingDataMaps.baseData
            // A segment whose value is not a String-keyed map leaves currentMap where it is, so
            // the next segment is looked up at the same level; a path whose last segment does not
            // resolve adds nothing.
            for ((index, key) in keys.withIndex()) {
                (currentMap[key] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let {
                    resolvedIndex = index
                    currentMap = it
                }
                // The reference's map is merged only once the final segment resolves to a map.
                // Later references overwrite keys from earlier ones.
                if (resolvedIndex + 1 >= keys.size) {
                    payload = mergeDictionaries(payload, currentMap)
                }
            }
        }
        return payload
    }

    /**
     * Keys of dict2 overwrite those of dict. When either map is empty the other is returned
     * itself, not a copy, so a caller may get back the very map it passed in.
     */
    private fun mergeDictionaries(dict: Map<String, Any?>, dict2: Map<String, Any?>): Map<String, Any?> {
        if (dict.isEmpty() && dict2.isEmpty()) {
            return mutableMapOf()
        } else if (dict.isEmpty()) {
            return dict2
        } else if (dict2.isEmpty()) {
            return dict
        } else {
            val result = dict.toMutableMap()
            dict2.keys.forEach { key ->
                result[key] = dict2[key]
            }
            return result
        }
    }

    /**
     * Works on a copy of hydratedData taken under the lock, then writes each processed list back
     * under the lock.
     */
    private fun generateEvents(context: Context, beaconingDataMaps: BeaconingDataMaps) {
        val snapshot = hydratedDataLock.withLock {
            hydratedData.toMap()
        }
        for (tag in snapshot.keys) {
            val data = snapshot[tag]

            // A value that is not an ArrayList, or that holds an item that is not a map, is left
            // as it is; the checked form also reports the wrong item.
            val processedList = (data as? ArrayList<*>)?.checkItemsAre<MutableMap<String, Any?>>(context)

            processedList?.let {
                // payloads with an events list are replaced by one payload per event
                val processedData = arrayListOf<Map<String, Any?>>()
                processedList.forEach { dataItem ->
                    val eventList = (dataItem["events"] as? ArrayList<*>)?.checkItemsAre<String>(context)
                    if (eventList != null) {
                        // Example: "events": ["References.Events.Open", "References.Events.Close"]
                        // gives two payloads, each made of the map at that path merged under the
                        // payload, with the payload's keys winning.
                        eventList.forEach { event ->
                            dataItem["events"] = null
                            processedData.add(createEventPayloads(dataItem, event, beaconingDataMaps))
                        }
                    } else {
                        processedData.add(dataItem)
                    }
                }

                hydratedDataLock.withLock {
                    hydratedData[tag] = processedData
                }
            }
        }
    }

    private fun createEventPayloads(
        basePayload: Map<String, Any?>,
        event: String,
        beaconingDataMaps: BeaconingDataMaps
    ): Map<String, Any?> {
        return mergeDictionaries(retrieveReferenceData(listOf(event), beaconingDataMaps), basePayload)
    }


    /**
     * A map with a non-null "Payload" ends the descent and yields that payload under the dotted
     * path built so far; its other children are not visited. Otherwise every String-keyed child
     * map is searched with its key appended, so "Home" holding {"Banner":{"Payload":{...}}} yields
     * "Home.Banner".
     */
    private fun createNameSpacePayloads(
        rootData: Map<String, Any?>,
        parentName: String
    ): ArrayList<Map<String, Any?>> {
        if (rootData["Payload"] != null) {
            return arrayListOf(
                mutableMapOf(
                    parentName to rootData["Payload"]
                )
            )
        } else {
            // Starts with an empty map, which mergeNameSpacePayloads skips; children that are not
            // maps add nothing.
            val nameSpacedPayloads = arrayListOf<Map<String, Any?>>(mutableMapOf())
            rootData.keys.forEach {

                val innerParentName = "$parentName.$it"
                (rootData[it] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let { map ->
                    createNameSpacePayloads(map, innerParentName).forEach {
                        nameSpacedPayloads.add(it)
                    }
                }
            }
            return nameSpacedPayloads
        }

    }

    fun resetFrom() {
        from = "overview"
    }

    /**
     * Sending "Home" and then "Offers" reports overview to Home and then Home to Offers; a map
     * without "screen" sets from to null.
     */
    private fun beaconPageEvent(context: Context, map: Map<String, String?>) {
        SegmentInOnePlace.trackPageEvent(
            context,
            from,
            map["screen"],
            map
        )
        from = map["screen"]
    }

    /**
     * Only tracking events, not page events, are passed to the idling resource before being sent.
     */
    private fun beaconTrackingEvent(context: Context, map: Map<String, String?>) {
        responseReadyForTest(map)
        SegmentInOnePlace.trackEvent(context, map)
    }

    /**
     * Every payload value becomes text through toString, so null becomes "null" and a Gson-parsed
     * 3 becomes "3.0"; dynamicProps entries then overwrite payload keys of the same name.
     */
    private fun mergeProps(map: Map<String, Any?>, dynamicProps: Map<String, String?>?): Map<String, String?> {
        val propsMap = map.mapValues { (_, value) -> value.toString() }.toMutableMap<String, String?>()
        dynamicProps?.forEach {(key, value) ->
            propsMap[key] = value
        }
        return propsMap
    }

    private fun filterEventType(context: Context, map: Map<String, String?>) {
        // Any event_type other than "page", including none, is sent as a tracking event.
        when(map["event_type"]) {
            "page" -> beaconPageEvent(context, map)
            else -> beaconTrackingEvent(context, map)
        }
    }

    /**
     * Sends every payload stored for tag, in order. Substitution runs before dynamicProps are
     * merged, so placeholders inside dynamicProps are not filled. The not-found report fires only
     * when the tag is absent or not an ArrayList; an empty list sends nothing and reports nothing.
     */
    fun filterEvent(
        context: Context,
        tag: String,
        dynamicProps: Map<String, String?>? = null,
        lookupData: Any? = null,
        jsonSchema: String? = null
    ) {
        (hydratedData[tag] as? ArrayList<*>)?.forEach { event ->
            (event as? MutableMap<*, *>)?.let {
                // Without lookupData the stored payload is used directly.
                val eventData = lookupData?.let { lookupData ->
                    populateLookupData(
                        context,
                        it,
                        lookupData,
                        tag
                    )
                } ?: it
                eventData.checkKeysAre<String>()?.let { checkedData ->
                    val mergedProps = mergeProps(checkedData, dynamicProps)

                    // A schema failure is only logged; the event is still sent below.
                    jsonSchema?.also { schema ->
                        validate(mergedProps, schema).also { schemaValidation ->
                            if (!schemaValidation.first) {
                                logMessage(
                                    context,
                                    "Dynamic_Eventing_Validation_Error",
                                    "${schemaValidation.second}",
                                    "beacon_data",
                                    Gson().toJson(mergedProps),
                                    "beacon_key",
                                    tag
                                )
                            }
                        }
                    }

                    filterEventType(context, mergedProps)
                }
            }
        } ?: logMessage(
            context,
            "Dynamic_Eventing_Key_Not_Found",
            "$tag not found in beacon data",
            "beacon_key",
            tag
        )
    }

    /**
     * Reads the key from each payload in turn, so the result comes from the last payload; it is
     * null if that payload lacks the key or holds a non-string there, even when an earlier payload
     * has it.
     */
    fun getPropertyValue(tag: String, key: String): String? {
        var value: String? = null
        (hydratedData[tag] as? ArrayList<*>)?.forEach { event ->
            (event as? MutableMap<*, *>)?.let { jsonObj ->
                value = jsonObj[key] as? String
            }
        }
        return value
    }


    /**
     * Returns false with a null message when either argument is null. Parsing and schema-loading
     * errors are caught and their message is returned with false; otherwise each report message is
     * appended followed by a comma, e.g. "msg1,msg2,".
     */
    @Throws(JsonParseException::class, ProcessingException::class, IOException::class)
    fun validate(
        rawData: Map<*, *>?,
        jsonSchema: String?
    ): Pair<Boolean, String?> {
        var message: String? = null

        var report: ProcessingReport? = null
        safeLet(rawData, jsonSchema) { rd, js ->
            val data = Gson().toJson(rd)
            try {
                val schema = JsonLoader.fromString(js)
                val event = JsonLoader.fromString(data)
                val factory = JsonSchemaFactory.byDefault()
                report = factory.getJsonSchema(schema).validate(event)
            } catch (e: Exception) {
                message = e.message
            }
            report?.iterator()?.forEach { processingMessage ->
                message = message.orEmpty() + "${processingMessage.message},"
            }

        }
        val isValidEvent = report?.isSuccess ?: false
        return Pair(isValidEvent, message)
    }


    /**
     * Sends a tag at most once until init or clearSingleEventTagSet runs. The tag is marked before
     * sending, so a missing tag is not retried either, and no schema is passed.
     */
    fun filterSingleEvent(
        context: Context,
        tag: String,
        dynamicProps: Map<String, String?>? = null,
        lookupData: Any? = null
    ) {
        if (!singleEventTagSet.contains(tag)) {
            singleEventTagSet.add(tag)
            filterEvent(context, tag, dynamicProps, lookupData)
        }
    }

    fun clearSingleEventTagSet() {
        singleEventTagSet.clear()
    }

    /**
     * Returns a new map: non-string values and strings without placeholders are copied, and
     * entries with a null key are dropped. {{path}} is always replaced, by "" when the path does
     * not resolve, which is reported; [[path]] is replaced afterwards, and a blank result removes
     * the key. With lookupData {"offer":{"name":"Gold"}}, "Got {{offer.name}}" becomes "Got Gold".
     */
    @VisibleForTesting
    fun populateLookupData(
        context: Context,
        map: Map<*, *>,
        lookupData: Any,
        tag: String
    ): Map<*, *> {
        val substitutedMap = mutableMapOf<Any?, Any?>()
        map.forEach {
            if (it.key != null) {
                val value = map[it.key]
                substitutedMap[it.key] = value
                if (value is String) {
                    var mutableValue: String = value
                    if (mutableValue.matches(REQUIRED_LOOKUP_REGEX)) {
                        var keyToSubstitute = StringUtils.substringBetween(mutableValue, "{{", "}}")
                        // Repeats until no {{ pair remains; each pass replaces every occurrence of
                        // the same placeholder at once.
                        while(keyToSubstitute != null) {
                            // A path that ends at an object, an array or JSON null also gives ""
                            // here.
                            val substitution = getValueFromDotNotation(context, keyToSubstitute, lookupData).toString()

                            if (substitution.isEmpty()) {
                                logMessage(
                                    context,
                                    "Dynamic_Eventing_Substitution_Not_Found",
                                    "$keyToSubstitute not found in lookup data for property ${it.key} in event $tag",
                                    "lookup_key",
                                    keyToSubstitute
                                )
                            }

                            mutableValue = StringUtils.replace(mutableValue, "{{$keyToSubstitute}}", substitution)
                            keyToSubstitute = StringUtils.substringBetween(mutableValue, "{{", "}}")
                        }
                        substitutedMap[it.key] = mutableValue
                    }

                    // optional lookups that resolve to a blank value drop the property
                    if (mutableValue.matches(OPTIONAL_LOOKUP_REGEX)) {
                        var keyToSubstitute = StringUtils.substringBetween(mutableValue, "[[", "]]")
                        while(keyToSubstitute != null) {
                            val substitution = getValueFromDotNotation(context, keyToSubstitute, lookupData).toString()
                            mutableValue = StringUtils.replace(mutableValue, "[[$keyToSubstitute]]", substitution)
                            keyToSubstitute = StringUtils.substringBetween(mutableValue, "[[", "]]")
                        }
                        if(mutableValue.isNotBlank()) {
                            substitutedMap[it.key] = mutableValue
                        } else {
                            substitutedMap.remove(it.key)
                        }
                    }
                }
            }
        }

        return substitutedMap
    }

    /**
     * Converts data to a Gson tree and walks the dotted segments; "items[0]" picks index 0 of the
     * array items, and only the first index in a segment is used. A missing step yields null and
     * so "", while a step into a non-object or a bad index throws, is reported by logException and
     * also yields "".
     */
    private fun getValueFromDotNotation(context: Context, key: String, data: Any): Any {
        var obj: JsonElement? = Gson().toJsonTree(data, data.javaClass)
        try {
            key.split(".").forEach {
                val nestedKey = it.split("[", "]").filter { it != "" }
                if (nestedKey.size > 1) {
                    val arr = obj?.asJsonObject?.get(nestedKey[0]) as? JsonArray
                    obj = arr?.get(nestedKey[1].toInt())
                } else {
                    obj = obj?.asJsonObject?.get(nestedKey[0])
                }
            }
        } catch (e: Exception) {
            logException(context, e)
            obj = null
        }

        return getPrimitiveFromJsonElement(obj) ?: ""
    }

    /**
     * Booleans, numbers and strings come back as Kotlin values; objects, arrays, JSON null and a
     * missing element give null.
     */
    private fun getPrimitiveFromJsonElement(elem: JsonElement?): Any? {
        return when {
            (elem?.isJsonPrimitive != true) -> null
            (elem?.asJsonPrimitive?.isBoolean == true) -> elem.asBoolean
            (elem?.asJsonPrimitive?.isNumber == true) -> elem.asNumber
            (elem?.asJsonPrimitive?.isString == true) -> elem.asString
            else -> null
        }
    }


    /**
     * Writes a debug log line, then reports an Event named eventName carrying the message plus one
     * or two named data properties.
     */
    fun logMessage(
        context: Context,
        eventName: String,
        message: String,
        dataType: String,
        data: Any,
        dataType2: String? = null,
        data2: Any? = null
    ) {
        Timber.tag(this.getTAG()).d("eventName: $eventName; dataType: $dataType; data: $data, dataType2: $dataType2, data2: $data2")

        Reporter.getInstance(context).reportEvent(
            createEvent(eventName, message, dataType, data, dataType2, data2)
        )
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun createEvent(
        eventName: String,
        message: String,
        dataType: String,
        data: Any,
        dataType2: String? = null,
        data2: Any? = null
    ): Event {
        return Event(eventName).apply {
            // Both events built in this object, here and in logException, pass false to this
            // analytics-reporting setter.
            setShouldReportToIntuitAnalytics(false)
            addProp("message", message)
            addProp(dataType, data)
            dataType2?.let { addProp(it, data2) }
        }
    }

    /**
     * Reports only the exception's message, under the fixed name Dynamic_Eventing_Exception.
     */
    private fun <T: Exception> logException(context: Context, ex: T) {
        Reporter.getInstance(context).reportEvent(
            Event("Dynamic_Eventing_Exception").apply {
                setShouldReportToIntuitAnalytics(false)
                addProp("exception", ex.message)
            }
        )
    }

    // Returns the map typed by its keys, or null if a key is not a T.
    inline fun <reified T> Map<*, *>?.checkKeysAre(): MutableMap<T, Any?>? {
        // On success the receiver itself is returned cast, not copied, so edits through the result
        // change the original map; an empty map passes.
        this?.keys?.let { keys ->
            keys.forEach {
                if (it !is T) {
                    return null
                }
            }
            return this as MutableMap<T, Any?>
        }
        return null
    }

    /**
     * Stops at the first item that is not a T, reports its index, value and type together with the
     * whole list, and returns null; otherwise this list is returned cast, not copied.
     */
    inline fun <reified T> ArrayList<*>.checkItemsAre(context: Context): ArrayList<T>? {
        this.forEachIndexed { index, it ->
            if (it !is T) {
                logMessage(
                    context,
                    "Dynamic_Eventing_Collection_Value_Wrong_Type",
                    "index: $index with value: $it is a ${it?.javaClass?.simpleName} instead of a ${T::class.java.simpleName}",
                    "beacon_payload_events",
                    this.toString()
                )
                return null
            }
        }
        return this as ArrayList<T>
    }

    /**
     * Silent form used for "ref" lists; an empty list passes and is returned as is.
     */
    inline fun <reified T> List<*>.checkItemsAre(): List<T>? {
        this.forEach {
            if (it !is T) {
                return null
            }
        }
        return this as List<T>
    }

    /**
     * Keeps one shared resource and replaces it only when none exists or it is not an instance of
     * clazz; with clazz null, an existing one is kept. Any class other than the three listed gets
     * a plain SegmentEventIdlingResource.
     */
    @VisibleForTesting
    fun <T: SegmentEventIdlingResource> getIdlingResource(clazz: KClass<T>? = null): SegmentEventIdlingResource? {
        if (mIdlingResource == null || clazz?.isInstance(mIdlingResource) == false) {
            mIdlingResource =
                when(clazz) {
                    OffersSegmentIdlingResource::class -> OffersSegmentIdlingResource()
                    OffersMintIntegrationSegmentIdlingResource::class -> OffersMintIntegrationSegmentIdlingResource()
                    GenericEventIdlingResource::class -> GenericEventIdlingResource()
                    else -> SegmentEventIdlingResource()
                }
        }
        return mIdlingResource
    }

    /**
     * Passes a tracking event to the resource only when the resource accepts it for validation.
     */
    @VisibleForTesting
    private fun responseReadyForTest(event: Map<String, String?>) {
        mIdlingResource?.also { resource ->
            if (resource.shouldAttemptValidation(event)) {
                resource.receivedResponse(event)
            }
        }
    }
}
