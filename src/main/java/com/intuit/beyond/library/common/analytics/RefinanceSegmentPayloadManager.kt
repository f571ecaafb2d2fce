package com.intuit.beyond.library.common.analytics

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

/**
 * A class responsible for managing and processing payloads for the Refinance Segment analytics.
 */
object RefinanceSegmentPayloadManager {
    /**
     * The dictionary containing the whole payload configuration.
     */
    private var baseData: MutableMap<String, Any?> = mutableMapOf()
    private var beaconingData: MutableMap<String, Any?> = mutableMapOf()
    private var referencesData: MutableMap<String, Any?> = mutableMapOf()
    /**
     * Keys are dotted namespace paths such as "Login.Home"; each value is a list of payload maps,
     * so one namespace can expand into several event payloads.
     */
    private var hydratedData: MutableMap<String, Any?> = mutableMapOf()

    /**
     * Earlier state is not cleared: hydratedData keeps entries from previous calls, and a config
     * without Beaconing or References keeps the previous maps.
     */
    fun init(config: String) {
        loadFromData(config)
        refactorReferences()
    }

    fun init(map: MutableMap<String, Any?>) {
        loadFromMap(map)
        refactorReferences()
    }

    private fun loadFromData(config: String) {
        val data = JsonParser.parseString(config)
        val type = object : TypeToken<Map<String?, Any?>?>() {}.type

        if (data.isJsonObject()) {
            // Gson maps nested objects to maps, arrays to ArrayList and numbers to Double; the
            // later casts rely on these shapes.
            baseData = Gson().fromJson<MutableMap<String, Any?>>(data.getAsJsonObject().toString(), type).toMutableMap()

            val beaconingJsonElement = data.getAsJsonObject().get("Beaconing")
            if (beaconingJsonElement?.isJsonObject() == true) {
                beaconingData =
                    Gson().fromJson<MutableMap<String, Any?>>(data.getAsJsonObject().get("Beaconing").toString(), type).toMutableMap()
            }

            val referencesJsonElement = data.getAsJsonObject().get("References")
            if (referencesJsonElement?.isJsonObject() == true) {
                referencesData =
                    Gson().fromJson<MutableMap<String, Any?>>(data.getAsJsonObject().get("References").toString(), type).toMutableMap()
            }
        } else {
            throw IllegalArgumentException("Config is not a JSON object")
        }
    }

    private fun loadFromMap(map: MutableMap<String, Any?>) {
        // baseData is the caller's own map, so getUpdatedPayload writing "ref" = null changes the
        // caller's nested payload maps.
        baseData = map
        (map["Beaconing"] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let { beaconingData = it }
        (map["References"] as? MutableMap<*, *>)?.checkKeysAre<String>()?.let { referencesData = it }
    }

    /**
     * Refactors the postback eventPayload so that we have single object eventPayload for each beaconEvent. These will be cached in `hydratedData`
     */
    private fun refactorReferences() {
        for (beaconEvent in beaconingData.keys) {
            hydrateBeaconingReferences(beaconEvent)
            // Every pass goes over all of hydratedData, not just this event's namespaces. Entries
            // from earlier passes already have "events" set to null, so they pass through
            // unchanged.
            generateEvents()
        }
    }

    /**
     * Update each `namespace` within the `beaconEvent` data to remove `ref` keys and hydrate the `Payload`.
     * The hydrated data is stored in `hydratedData`.
     * @param beaconEvent: String - The beacon event key to hydrate the keys for
     */
    private fun hydrateBeaconingReferences(beaconEvent: String) {
        val beaconEventData = (beaconingData[beaconEvent] as? MutableMap<*, *>)?.checkKeysAre<String>() ?: return

        val namespacesDataArray = createNameSpacePayloads(beaconEventData, beaconEvent)
        val namespacesMergedData = mergeNameSpacePayloads(namespacesDataArray)
        for (namespace in namespacesMergedData.keys) {
            val namespaceData = (namespacesMergedData[namespace] as? MutableMap<*, *>)?.checkKeysAre<String>() ?: continue
            val hydratedScopeData =
                getUpdatedPayload(namespaceData)

            val array = ArrayList<MutableMap<String, Any?>>()
            array.add(hydratedScopeData)

            hydratedData[namespace] = array
        }
    }

    /**
     * `createNameSpacePayloads` returns an array with one namespace per object.
     * Takes that namespace array and squashes it in to a single map
     */
    private fun mergeNameSpacePayloads(dataArray: List<Map<String, Any?>>): MutableMap<String, Any?> {
        val mergedData = mutableMapOf<String, Any?>()
        for (data in dataArray) {
            // Each element holds at most one key; the empty seed map from createNameSpacePayloads
            // is skipped here.
            val firstKey = data.keys.firstOrNull() ?: continue
            mergedData[firstKey] = data[firstKey]
        }

        return mergedData
    }

    // Resolves the `ref` entries of the payload data and merges the referenced data into it. Returns updated payload
    private fun getUpdatedPayload(data: MutableMap<String, Any?>): MutableMap<String, Any?> {
        val references =
            (data["ref"] as? List<*>)?.checkItemsAre<String>()
                ?: return data

        val refData = retrieveReferenceData(references)
        // This writes into the map held in baseData. The key stays with a null value unless
        // refData supplies "ref".
        data["ref"] = null
        // Referenced values override payload keys of the same name.
        val mergedPayload = mergeDictionaries(data, refData)

        return mergedPayload
    }

    /**
     * Retrieves data based on given reference strings.
     * @param references: Array of String - An array of dot separated paths to the data to retrieve
     * @return The merged data for the given references
     */
    private fun retrieveReferenceData(references: List<String>): MutableMap<String, Any?> {
        var mergedData = mutableMapOf<String, Any?>()
        for (reference in references) {
            val refValues = reference.split(".")
            var dataIndex = -1
            var data: MutableMap<String, Any?> = baseData

            // A segment that does not name a map is skipped and lookup goes on from the last map
            // found. For "References.A.B", a missing "A" means "B" is looked up directly under
            // References.
            for ((index, value) in refValues.withIndex()) {
                val dictData = (data[value] as? MutableMap<*, *>)?.checkKeysAre<String>()
                if (dictData != null) {
                    dataIndex = index
                    data = dictData
                }

                // A reference contributes only when its last segment resolves to a map; later
                // references override earlier keys.
                if (dataIndex + 1 < refValues.size) {
                    continue
                }

                // we have found all the data, we can smash it in to a map
                mergedData = mergeDictionaries(mergedData, data)
            }
        }

        return mergedData
    }

    /**
     * Merges `dict2` into `dict`.
     *
     * @param dict - The base data that `dict2` is being merged into.
     * @param dict2 - The data to be merged into `dict`.
     * @return A new map that has merged `dict2` into `dict`, or one of the inputs itself when the other is empty
     */
    private fun mergeDictionaries(
        dict: MutableMap<String, Any?>,
        dict2: MutableMap<String, Any?>,
    ): MutableMap<String, Any?> {
        if (dict.isEmpty() && dict2.isEmpty()) {
            return mutableMapOf()
        }

        // This returns the input map itself, not a copy.
        if (dict.isEmpty()) {
            return dict2
        } else if (dict2.isEmpty()) {
            return dict
        }

        val newDictionary = dict.toMutableMap()
        for (key2 in dict2.keys) {
            newDictionary[key2] = dict2[key2]
        }

        return newDictionary
    }

    /**
     * Expands each hydrated payload that lists `events` into one payload per event, with the event's referenced data merged in.
     * The `events` entry of the payload is cleared.
     */
    private fun generateEvents() {
        for (postbackKey in hydratedData.keys) {
            val postbacks =
                (hydratedData[postbackKey] as? ArrayList<*>)?.checkItemsAre<MutableMap<String, Any?>>()
                    ?: continue
            val updatedPostbacks = ArrayList<MutableMap<String, Any?>>()
            for (postback in postbacks) {
                val events = (postback["events"] as? ArrayList<*>)?.checkItemsAre<String>()
                if (events == null) {
                    updatedPostbacks.add(postback)
                    continue
                }

                for (event in events) {
                    // Cleared before merging, so each generated payload has "events" = null and
                    // later passes won't expand it again. An empty events list drops the postback
                    // entirely.
                    postback["events"] = null
                    updatedPostbacks.add(createEventPayloads(postback, event))
                }
            }
            hydratedData[postbackKey] = updatedPostbacks
        }
    }

    /**
     * Creates the data for beacons defined in `events` for a given namespace
     * @param basePayload - The namespace eventPayload used to extend from to create the final event eventPayload for each `event`
     * @param event: String - The beaconing event to hydrate ref data for and merge with the `basePayload`
     * @return An event eventPayload for a given namespace with ref values hydrated
     */
    private fun createEventPayloads(basePayload: MutableMap<String, Any?>, event: String): MutableMap<String, Any?> {
        val refData = retrieveReferenceData(listOf(event))
        // The argument order is reversed from getUpdatedPayload: here basePayload keys override
        // the event's referenced data.
        return mergeDictionaries(refData, basePayload)
    }

    /**
     * Splits the `rootData` of a beaconed event into one eventPayload object per namespace.
     * The `rootData` is the root for that beaconed event only.
     * - Parameters:
     *   - rootData: The beaconedEvent data eventPayload to create namespace eventPayload for
     *   - parentName: The parentKey name. Used to define path
     * - Returns: An array of namespace payloads
     */
    private fun createNameSpacePayloads(
        rootData: MutableMap<String, Any?>,
        parentName: String,
    ): ArrayList<MutableMap<String, Any?>> {
        // A map with "Payload" is a leaf. Its other keys are not searched, and the payload is
        // keyed by the full dotted path.
        if (rootData["Payload"] != null) {
            val map = mutableMapOf<String, Any?>()
            map[parentName] = rootData["Payload"]
            return arrayListOf(map)
        }

        // Seeded with an empty map, which mergeNameSpacePayloads skips.
        var dataArray = arrayListOf<MutableMap<String, Any?>>(mutableMapOf())

        val rootDataCopy = rootData

        for (namespace in rootDataCopy.keys) {
            val path = "$parentName.$namespace"

            // recursively search
            val nsData = (rootDataCopy[namespace] as? MutableMap<*, *>)?.checkKeysAre<String>() ?: continue
            for (item in createNameSpacePayloads(nsData, path)) {
                dataArray.add(item)
            }
        }

        return dataArray
    }

    inline fun <reified T: Any?> Map<*, *>?.checkKeysAre(): MutableMap<T, Any?>? {
        if (this == null) {
            return null
        }

        for (key in this.keys) {
            if (key !is T) {
                return null
            }
        }

        // This returns the same instance. Only keys are checked, not values, and an empty map
        // always passes.
        return this as MutableMap<T, Any?>
    }

    inline fun <reified T: Any?> ArrayList<*>.checkItemsAre(): ArrayList<T>? {
        if (this.all { it is T }) {
            return this as ArrayList<T>
        }

        return null
    }

    inline fun <reified T: Any?> List<*>.checkItemsAre(): List<T>? {
        if (this.all { it is T }) {
            return this as List<T>
        }

        return null
    }
}
