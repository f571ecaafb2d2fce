package com.intuit.android.dynamiceventing

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.core.JsonParseException
import com.github.fge.jackson.JsonLoader
import com.github.fge.jsonschema.core.exceptions.ProcessingException
import com.github.fge.jsonschema.core.report.ProcessingReport
import com.github.fge.jsonschema.main.JsonSchemaFactory
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import org.apache.commons.lang3.StringUtils
import com.lorlemex.util.TAG
import com.lorlemex.util.safeLet

/**
 * This class is responsible for reading in the config file and falling back to it if a dynamic property
 * from the Tagging tags being sent in the filterEvent() method, isn't present in them.
 *
 * Parses Beacon Data Config and refactors "References" and constructs "beacon_payload_events".
 *
 * For the params androidEventingKey and callback, it is strongly recommended to not pass null here. Clients must supply a value.
 */
class AndroidEventing() {
  var eventHandlerCallback: DynamicEventing? = null
  private var androidEventingKey: String = "AndroidEventingParser_Key_Not_set"
  /**
   * Maps each tag (a dotted path under Events) to a list of payload maps; filled by init().
   */
  var hydratedData = HashMap<String, Any>()
  private var configVersion: String? = null
  private var parserVersion: Int? = null
  private var from: String? = "overview"
  private var singleEventTagSet = mutableSetOf<String>()

  private val SUPPORTED_PARSERVERSION = 1

  /**
   * Initializes the parser with the beacon data config
   * @param config: The Json string, representing our parsed beacon data
   * @param context:  Android context
   * @param callback: DynamicEventing instance for callbacks
   * @param key: Key associated with that instance of AndroidEventing parser
   */
  fun init(config: String, context: Context, callback: DynamicEventing?, key: String?) {
    // The callback is set first so the null-key error below can reach it. When callback is null,
    // the log shows the default key, since key is applied afterwards.
    if (callback != null) {
      eventHandlerCallback = callback
    } else {
      Log.e(TAG, "Dynamic_Eventing_Library: eventHandlerCallback is null for : ${this.androidEventingKey}")
    }

    if (key != null) {
      this.androidEventingKey = key
    } else {
      /**
       * we can log error only if it is not null
       */
      eventHandlerCallback?.errorHandler("Dynamic_Eventing_Exception", "androidEventingKey is null", addGlobalPropsToMap())
    }

    // Config must be parsed before references are resolved, because hydration reads the maps built
    // here.
    var maps = loadFromData(config)
    refactorReferences(context, maps)
    // Lets single events fire again for the newly loaded config.
    singleEventTagSet.clear()
  }

  /**
   * Loads the beacon data config file, representing beacon data using a models of 3 HashMaps
   */

  private fun loadFromData(config: String): AndroidEventingDataMaps {
    val json = JsonParser.parseString(config)
    val mapType = object : TypeToken<Map<String, Any?>>(){}.type
    var maps = AndroidEventingDataMaps()

    if (json.isJsonObject) {
      val baseData: Map<String, Any?> = Gson().fromJson(json.asJsonObject.toString(), mapType)
      maps.baseData = baseData.toMutableMap()

      if (json.asJsonObject.has("configVersion")) {
        var configVersion = json.asJsonObject.get("configVersion")
        this.configVersion = configVersion.asString
      } else {
        eventHandlerCallback?.errorHandler("Dynamic_Eventing_Data_Unsupported_Parser_Version", "androidEventingKey: ${this.androidEventingKey}, configVersion not found in config file", addGlobalPropsToMap())
      }

      if (json.asJsonObject.has("parserVersion")) {
        val parserVersion = json.asJsonObject.get("parserVersion")
        this.parserVersion = parserVersion.asInt

        // A newer parserVersion is only reported; parsing continues.
        if (this.parserVersion!! > SUPPORTED_PARSERVERSION) {
          eventHandlerCallback?.errorHandler("Dynamic_Eventing_Data_Unsupported_Parser_Version", "androidEventingKey: ${this.androidEventingKey}, incorrect parserVersion, expected: $SUPPORTED_PARSERVERSION, found: ${this.parserVersion}", addGlobalPropsToMap())
        }
      } else {
        eventHandlerCallback?.errorHandler("Dynamic_Eventing_Data_Unsupported_Parser_Version", "androidEventingKey: ${this.androidEventingKey}, parserVersion not found in config file", addGlobalPropsToMap())
      }

      if (json.asJsonObject.get("Events")?.isJsonObject == true) {
        val baseEvent: Map<String, Any?> = Gson().fromJson(json.asJsonObject.get("Events").toString(), mapType)
        maps.eventsData = baseEvent.toMutableMap()
      } else {
        eventHandlerCallback?.errorHandler("Dynamic_Eventing_Exception", "androidEventingKey: ${this.androidEventingKey}, Top level Events not found in config file", addGlobalPropsToMap())
      }
      // rawData is the same object as json, so getReferenceData's removals take effect only after
      // baseData and Events were read above. Moving this earlier would drop them.
      val rawData = json.asJsonObject
      maps.referencesData = getReferenceData(rawData, mapType)
    } else {
      eventHandlerCallback?.errorHandler("Dynamic_Eventing_Exception", "androidEventingKey: ${this.androidEventingKey}, config file root is not a json object", addGlobalPropsToMap())
    }
    return maps
  }

  /**
   * Retrieves the "References" of the refactored beacon data config file
   */
  private fun getReferenceData(rawData: JsonObject, mapType: Type): Map<String, Any?> {
    //removes beaconing data from rootData
    rawData.remove("Events")
    rawData.remove("configVersion")
    rawData.remove("parserVersion")
    // Without a "References" key, whatever remains of the root after these removals serves as the
    // reference tree.
    val references = if (rawData.has("References")) rawData.get("References") else rawData
    val dataHashMap: Map<String, Any?> = Gson().fromJson(references, mapType)
    return dataHashMap.toMutableMap()
  }

  /**
   * Refactors beacon data by resolving the "References"
   */
  private fun refactorReferences(context: Context, beaconingDataMaps: AndroidEventingDataMaps ) {
    for (key in beaconingDataMaps.eventsData.keys) {
      // hydratedData is re-expanded over all tags after each Events key, not only the one just
      // hydrated; already expanded payloads pass through unchanged.
      hydrateBeaconingReferences(key, beaconingDataMaps)
      generateEvents(context,beaconingDataMaps)
    }

    if(hydratedData.count() > 0)
     {
       Log.i(TAG, "Dynamic_Eventing_Library: androidEventingKey: ${androidEventingKey}, hydratedData size : ${hydratedData.size}")
       // isParserCreated is signalled only when at least one tag was hydrated.
       eventHandlerCallback?.isParserCreated(androidEventingKey, true)
     }
  }

  /**
   * Referenced within refactorReferences(), function to resolve each reference of the hierarchical beaconing data tree
   * @param beaconKey Beaconing key used to resolve its respective references
   */
  private fun hydrateBeaconingReferences(beaconKey: String, beaconingDataMaps: AndroidEventingDataMaps) {
    val beaconDataValue = beaconingDataMaps.eventsData[beaconKey]
    val any = beaconDataValue
    if (any is MutableMap<*, *>) {
      val asMap = any.checkKeysAre<String>()
      if (asMap != null) {
        // Example: Events {"home":{"button":{"References":["styles.primary"],"label":"x"}}} gives
        // the tag "home.button".
        val namespacePayloads = createNameSpacePayloads(asMap, beaconKey)
        val merged = mergeNameSpacePayloads(namespacePayloads)
        for (key in merged.keys) {
          val mergedValue = merged[key]
          if (mergedValue is MutableMap<*, *>) {
            val mergedValueMap = mergedValue.checkKeysAre<String>()
            if (mergedValueMap != null) {
              val hydratedJSON = getUpdatedPayload(mergedValueMap, beaconingDataMaps)
              // Each tag starts as a one-element list; a later duplicate path overwrites it.
              hydratedData[key] = arrayListOf(hydratedJSON)
            }
          }
        }
      }
    }
  }

  /**
   * Merges nested namespace (string) payloads of Beaconing JSONs within hierarchical beaconing data tree
   * @param dataArray Collection of JSONs representing each namespace
   */
  private fun mergeNameSpacePayloads(
    dataArray: List<Map<String, Any?>>
  ): Map<String, Any?> {
    val result = mutableMapOf<String, Any?> ()

    dataArray.forEach { it ->
      if (it.isNotEmpty()) {
        // Entries are single-key maps, so the first key is the only one; a repeated path keeps the
        // last value.
        val key = it.keys.first()
        result[key] = it[key]
      }
    }
    return result
  }

  /**
   * Checks if payload contains "References" field
   *   If true, resolves "References"
   * @param data Payload to resolve References
   * @return Payload with resolved References
   */
  private fun getUpdatedPayload(data: MutableMap<String, Any?>, beaconingDataMaps: AndroidEventingDataMaps): Map<String, Any?> {

    val references = data["References"]
    // When References is not a list of strings, the payload is kept as is, with References still
    // in it.
    if (references is List<*>) {
      val refs = references.checkItemsAre<String>()
      if (refs != null) {
        val refValue = retrieveReferenceData(refs, beaconingDataMaps)
        // Removes "References" from the config map itself, so resolving the same map again returns
        // it unchanged. In the merge, the payload's own keys override referenced ones.
        data.remove("References")
        return mergeDictionaries(refValue, data)
      }
    }
    return data
  }

  /**
   * Retrieves reference data from the references (root) JSON object of the beaconing tree
   * @param referenceKeys Collection of keys used to resolve referencesData
   */
  private fun retrieveReferenceData(referenceKeys: List<String>, beaconingDataMaps: AndroidEventingDataMaps): Map<String, Any?> {
    var results: Map<String, Any?> = mutableMapOf()
    referenceKeys.forEach {
      val referenceDotNotations = it.split(".")
      var levelData: Map<String, Any?> = beaconingDataMaps.referencesData
      // levelIndex only advances when the key resolves to a nested map
      var levelIndex = -1
      for ((index, key) in referenceDotNotations.withIndex()) {
        val value =  levelData[key]
        if (value is MutableMap<*, *>) {
          val referencesDataLevel = value.checkKeysAre<String>()
          if (referencesDataLevel != null) {
            levelIndex = index
            levelData = referencesDataLevel
          }
        }
        // Merging happens only once the last path segment has resolved to a map. For "a.b" this
        // merges the map under a, then b. When b holds a scalar, the reference adds nothing.
        if(levelIndex+1 >= referenceDotNotations.size)
        {
          // Later references override earlier ones on shared keys.
          results = mergeDictionaries(results, levelData)
        }
      }
    }
    return results
  }

  private fun mergeDictionaries(dict: Map<String, Any?>, dict2: Map<String, Any?>): Map<String, Any?> {
    if (dict.isEmpty() && dict2.isEmpty()) {
      return mutableMapOf()
    }
    else if (dict.isEmpty()) {
      // When one side is empty, the other argument itself is returned, not a copy, so writes to
      // the result also change that map.
      return dict2
    }
    else if (dict2.isEmpty()) {
      return dict
    }
    else {
      var mutableDict: MutableMap<String, Any?> = dict.toMutableMap()
      for (key in dict2.keys) {
        // dict2 wins on duplicate keys.
        mutableDict[key] = dict2[key]
      }
      return mutableDict
    }
  }

  /**
   * Referenced in refactorReferences() to resolve "events" field of each hydrated payload in hydratedData
   */
  private fun generateEvents(context: Context, beaconingDataMaps: AndroidEventingDataMaps ) {
    //Iterates over a copy, since hydratedData is updated within the loop
    val resolvedDataCopy: Map<String, Any> = hydratedData.toMap()
    for (beaconKey in resolvedDataCopy.keys) {
      val payloadMapArray = resolvedDataCopy[beaconKey]
      val arrayOfMap = if (payloadMapArray is ArrayList<*>) {
        // The type argument is erased at runtime, so this only checks that each element is a map.
        payloadMapArray.checkItemsAre<MutableMap<String, Any?>>()
      } else {
        null
      }

      if (arrayOfMap != null) {
        val eventsForKey = ArrayList<Map<String, Any?>>()
        for (payloadMap in arrayOfMap) {
          val events = payloadMap["events"]
          // A non-list, or a list with a non-string entry, leaves the payload unexpanded.
          val eventsArray = if (events is ArrayList<*>) {
            if (payloadMap["events"] == null) {
              Log.i(TAG, "Dynamic_Eventing_Library: androidEventingKey: ${androidEventingKey}, generateEvents(), ${beaconKey} has a payload that changed to null")
              eventHandlerCallback?.errorHandler("Dynamic_Eventing_Collection_Now_Null", "androidEventingKey: ${androidEventingKey}, ${beaconKey} has a payload that changed to null", addGlobalPropsToMap(mutableMapOf("beacon_key" to events.toString())))
            }
            // Ensure every element in the list is a String
            events.checkItemsAre<String>()
          } else {
            null
          }
          if (eventsArray != null) {
            for (event in eventsArray) {
              // Clearing "events" before merging keeps the list out of every expanded payload. It
              // also makes later passes of generateEvents, which refactorReferences runs once per
              // Events key, add this payload unchanged instead of expanding it again.
              payloadMap["events"] = null
              // Worked example: {"screen":"home","events":["ev.click","ev.view"]} yields two
              // payloads. Each is the referenced ev.click or ev.view map overlaid by the base
              // keys, with base values winning.
              val expandedPayload = createEventPayloads(payloadMap, event, beaconingDataMaps)
              eventsForKey.add(expandedPayload)
            }
          } else {
            eventsForKey.add(payloadMap)
          }
        }

        hydratedData[beaconKey] = eventsForKey
      }
    }
  }

  /**
   * Referenced in generateEvents() to create event payloads, resolving "event" reference
   * @param basePayload Event payload
   * @param event Event reference key
   * @return expandedPayload Hydrated event payload
   */
  private fun createEventPayloads(basePayload: Map<String, Any?>, event: String, beaconingDataMaps: AndroidEventingDataMaps): Map<String, Any?> {
    val lookupEvents = retrieveReferenceData(listOf(event), beaconingDataMaps)
    return mergeDictionaries(lookupEvents, basePayload)
  }

  private fun createNameSpacePayloads(
    rootData: Map<String, Any?>,
    parentName: String
  ): ArrayList<Map<String, Any?>> {
    // Starts with an empty map, which mergeNameSpacePayloads skips; every other entry holds a
    // single dotted-path key.
    val result: ArrayList<Map<String, Any?>> = arrayListOf(mutableMapOf())
    var leafNode = true

    // A non-null "Payload" ends the walk here. Only its value is kept, under parentName, and
    // sibling keys are ignored.
    if (rootData["Payload"] != null) {
      val cleanResult = mutableMapOf<String, Any?>()
      cleanResult[parentName] = rootData["Payload"]
      return arrayListOf(cleanResult)
    }

    rootData.keys.forEach { key ->
      val newKey = "${parentName}.${key}"
      val value = rootData[key]
      if (value is MutableMap<*, *>) {
        @Suppress("UNCHECKED_CAST")
        value as MutableMap<String, Any?>

        // A map with "References" is kept whole under its dotted path and is not descended into.
        if (value.containsKey("References")) {
          val updatedMap = mutableMapOf<String, Any?>()
          updatedMap[newKey] = value
          result.add(updatedMap)
          value.remove(newKey)
        } else {
          @Suppress("UNCHECKED_CAST")
          val truthValue = if (value.keys.all { it is String }) value as MutableMap<String, Any> else null
          if (truthValue != null) {
            result.addAll(createNameSpacePayloads(truthValue, newKey))
          }
        }
        leafNode = false
      }
    }
    // A map with no nested map values is a leaf and is stored whole. In a mixed map, the scalar
    // siblings of nested maps are dropped.
    if (leafNode) {
      result.add(mutableMapOf<String, Any?>(parentName to rootData))
    }
    return result
  }

  /**
   * Setter to reset previous page name which tracks the previously tracked page
   */
  fun resetFrom() {
    // "overview" is also the initial value.
    from = "overview"
  }

  /**
   * Creates page event and calls handler to deliver
   * @param context Current Android activity context
   * @param eventData Beaconing payload in Map<String, String> format
   */
  private fun beaconPageEvent(context: Context, eventData: Map<String, String>) {
    eventHandlerCallback?.eventHandler(context, eventData, from, eventData["screen"])
    // `from` carries the previous page screen into the next page event. Tracking events leave it
    // unchanged, and a page payload without "screen" sets it to null.
    from = eventData["screen"]
  }

  /**
   * Creates tracking event and calls handler to deliver
   * @param context Current Android activity context
   * @param eventData Beaconing payload in Map<String, String> format
   */
  private fun beaconTrackingEvent(context: Context, eventData: Map<String, String>) {
    eventHandlerCallback?.eventHandler(context, eventData, null, null)
  }

  /**
   * Invoked by filterEvent() to merge Fallback (lower priority) and stateful event data (via Tagging)
   * @param fallbackProps Fallback data in Map<String, Any> format
   * @param dynamicProps Event-time data in Map<String, String> format
   * @return Returns merged hash map of combined Map<String, String> type
   */
  private fun mergeProps(fallbackProps: Map<String, Any?>, dynamicProps: Map<String, String>?): Map<String, String>
  {
    val merged = LinkedHashMap<String, String>()
    //Fallback props are added first
    for ((k, v) in fallbackProps) {
      // Values come from Gson's untyped parse, where JSON numbers become Double, so a configured 1
      // is sent as "1.0". A null value becomes "null".
      merged[k] = v.toString()
    }
    //dynamic props from stateful event data (specified in Tagging) override them
    dynamicProps?.forEach {
        (key, value) -> merged[key] = value
    }
    return merged
  }

  /**
   * Invoked by filterEvent() to filter based on event type
   * @param context Current Android activity context
   * @param eventData Beaconing payload in Map<String, String> format
   */
  private fun filterEventType(context: Context, eventData: Map<String, String>) {
    // Any event_type other than "page", including none, is sent as a tracking event.
    when(eventData[KEY_EVENT_TYPE]) {
      PAGE -> beaconPageEvent(context, eventData)
      else -> beaconTrackingEvent(context, eventData)
    }
  }

 /**
 * Base function invoked to filter event
 * @param context Current Android activity context
 * @param tag Beaconing key (also called Tag) associated with event and configured data
 * @param dynamicProps Stateful event data in Map<String, String> format
 * @param lookupData Lookup data from method params in Any format, (should be primitive)
 * @param jsonSchema Schema used to validate beaconing payload
 * @return Returns merged hash map of combined Map<String, String> type, or null if the tag is not found
 */
  fun filterEvent(context: Context, tag: String, dynamicProps: Map<String, String>? = null, lookupData: Any? = null, jsonSchema: String? = null): Map<String, String>? {
    val value = hydratedData[tag]
    if (value is ArrayList<*>) {
      for (anyPayload in value) {
        if (anyPayload is MutableMap<*, *>) {
          // Lookup substitution runs before merging, so dynamicProps still override substituted
          // values.
          val payload = if(lookupData == null) {anyPayload} else {populateLookupData(anyPayload, lookupData, tag)}
          val propsMap = payload.checkKeysAre<String>()
          if (propsMap != null) {
            val mergeProps = mergeProps(propsMap, dynamicProps)
            if(jsonSchema != null)
            {
              val (valid, error) = validate(mergeProps, jsonSchema)
              // A failed validation is only reported; the event is still delivered below.
              if (valid == false) {
                Log.i(TAG, "Dynamic_Eventing_Library: androidEventingKey: ${androidEventingKey}, validation with schema failed: ${error}")
                eventHandlerCallback?.errorHandler("Dynamic_Eventing_Validation_Error", "androidEventingKey: ${androidEventingKey}, ${error}", addGlobalPropsToMap(
                  mutableMapOf("beacon_data" to Gson().toJson(mergeProps), "beacon_key" to tag)))
              }
            }
            filterEventType(context, mergeProps)
            // Only the first map payload with all-string keys is sent and returned. Later payloads
            // of the same tag, such as other expanded events, are not reached here.
            return mergeProps
            }
          }
        }
    }
    else
    {
      Log.i(TAG, "Dynamic_Eventing_Library: androidEventingKey: ${androidEventingKey}, ${tag} not found in beacon data")
      eventHandlerCallback?.errorHandler("Dynamic_Eventing_Key_Not_Found", "androidEventingKey: ${androidEventingKey}, ${tag} not found in beacon data", addGlobalPropsToMap(mutableMapOf("beacon_key" to tag)))
    }
    return null
  }

  /**
   * Looks up a property value of the hydrated payloads of a tag
   * @param tag Beaconing key (also called Tag) associated with event and configured data
   * @param key Specific property whose value we want to extract
   * @return Returns the property value associated with the given key: String?
   */
    fun getPropertyValue(tag: String, key: String): String? {
      var return_val: String? = null
      val value = hydratedData[tag]
      if (value is ArrayList<*>) {
        for (anyPayload in value) {
          if (anyPayload is MutableMap<*, *>) {
            // Each map payload overwrites the result, so the last one decides; a missing or
            // non-string value gives null.
            return_val = anyPayload[key] as? String
          }
        }
      }
      return return_val
    }

  /**
   * validates beaconing payload using the given json schema
   * @param rawData Beaconing payload to validate
   * @param jsonSchema Schema used to validate the payload
   * @return Returns whether validation succeeded, and the error messages if any
   */
  @Throws(JsonParseException::class, ProcessingException::class, IOException::class)
  fun validate(rawData: Map<*, *>?, jsonSchema: String?): Pair<Boolean, String?> {

    var errorMsg: String? = null
    var schemaReport: ProcessingReport? = null
    safeLet(rawData, jsonSchema) { rd, js ->
      val rawDataToSchemaCompatible = Gson().toJson(rd)
      try
      {
        val schemaNode = JsonLoader.fromString(js)
        val dataNode = JsonLoader.fromString(rawDataToSchemaCompatible)
        val schemaFactory = JsonSchemaFactory.byDefault()
        val schema = schemaFactory.getJsonSchema(schemaNode)
        schemaReport = schema.validate(dataNode)
      }
      catch (e: Exception)
      {
        // An exception from parsing either string is caught here, and its message comes first in
        // the error text.
        errorMsg = e.message
      }
      schemaReport?.forEach{
        // Each report message is followed by a comma, including the last.
        errorMsg = (errorMsg ?: "") + "${it.message},"
      }
    }
    // Without a report, validation counts as failed.
    return Pair(schemaReport?.isSuccess ?: false, errorMsg)
  }

  /**
   * Invokes filterEvent() once for every unique tag
   *    Used to filter single events
   * @param context Current Android activity context
   * @param tag Beaconing key (also called Tag) associated with event and configured data
   * @param dynamicProps Stateful event data in Map<String, String> format
   * @param lookupData Lookup data from method params in Any format
   */
  fun filterSingleEvent(context: Context, tag: String, dynamicProps: Map<String, String>? = null, lookupData: Any? = null) {
    if (!singleEventTagSet.contains(tag)) {
      // The tag is recorded before sending, so a tag that was not found is not retried until
      // clearSingleEventTagSet() or init().
      singleEventTagSet.add(tag)
      filterEvent(context, tag, dynamicProps, lookupData)
    }
  }

  /**
   * Clears the single event tag set
   */
  fun clearSingleEventTagSet() {
    singleEventTagSet.clear()
  }

  /**
  * Replaces the data payload with the provided lookup data
  * @param map Beaconing payload in Map<String, Any> format
  * @param lookupData Lookup data from method params in Any format
  * @param tag Beaconing key (also called Tag) associated with event and configured data
  */
  fun populateLookupData(map: Map<*,*>, lookupData: Any, tag:String): MutableMap<*, *> {

      var result = mutableMapOf<Any?, Any?>()

      for (key in map.keys) {
        // Null keys are dropped from the result.
        if (key != null) {
          var value = map[key]
          result[key] = value

          if (value is String) {
            var value: String = value
            //Extract dot notation reference, and check for match within subject line text
            //Each reference would be surrounded by corresponding left and right brackets
            if (REQUIRED_LOOKUP_REGEX.matches(value))
            {
              var currentString = StringUtils.substringBetween(value, "{{", "}}")
              while (currentString != null) {
                val valueStr = getValueFromDotNotation(currentString, lookupData).toString()
                //Check for empty param
                if (valueStr.isEmpty()) {
                  Log.i(TAG, "Dynamic_Eventing_Library: androidEventingKey: ${androidEventingKey}, populateLookupData() ${currentString} not found in lookup data for property ${key} in event ${tag}")
                  eventHandlerCallback?.errorHandler("Dynamic_Eventing_Substitution_Not_Found", "androidEventingKey: ${androidEventingKey}, ${currentString} not found in lookup data for property ${key} in event ${tag}", addGlobalPropsToMap(mutableMapOf("lookup_key" to currentString)))
                }
                value = StringUtils.replace(value, "{{${currentString}}}", valueStr)
                currentString = StringUtils.substringBetween(value, "{{", "}}")
              }
              result[key] = value
            }
            // Checked against the value after required substitution, so one property may hold both
            // kinds of placeholder.
            if (OPTIONAL_LOOKUP_REGEX.matches(value)) {
              var currentString2 = StringUtils.substringBetween(value, "<<", ">>")
              while (currentString2 != null) {
                val valueStr = getValueFromDotNotation(currentString2, lookupData).toString()
                value = StringUtils.replace(value, "<<${currentString2}>>", valueStr)
                currentString2 = StringUtils.substringBetween(value, "<<", ">>")
              }
              // If optional placeholders resolve to nothing and leave the whole value blank, the
              // property is removed instead of being sent empty.
              if (value.isNotBlank()) {
                result[key] = value
              } else {
                result.remove(key)
              }
            }
          }
        }
      }
      return result
    }

    /**
   * Extracts values from the provided dot notations and assigns them to the lookup keys
   * @param key Specific property whose value we want to extract
   * @param data Lookup data from method params in Any format, (should be primitive)
   * @return Returns the String, Number or Boolean value, or an empty string if not found
   */
  fun getValueFromDotNotation(key: String, data: Any): Any {

    var currentObject: JsonElement? = Gson().toJsonTree(data, data::class.java)
    try {
      val dotNotats = key.split(".")

      for (dot in dotNotats) {
        // "items[2]" splits into ["items","2"], selecting index 2 of the items array. A
        // non-numeric index throws and is reported below.
        val keyArr=dot.split("[", "]").filter { it != "" }

        currentObject = if (keyArr.count()>1) {
          val jsonArr = currentObject?.asJsonObject?.get(keyArr[0]) as? JsonArray
          jsonArr?.get(keyArr[1].toInt())
        } else {
          currentObject?.asJsonObject?.get(keyArr[0])
        }
      }
    }
    catch (e: Exception) {
      var androidEventingKey = androidEventingKey
      Log.i(TAG, "Dynamic_Eventing_Library: androidEventingKey: ${androidEventingKey}, getValueFromDotNotation() exception:${e.printStackTrace()}")
      eventHandlerCallback?.errorHandler("Dynamic_Eventing_Exception", "androidEventingKey: ${androidEventingKey}, getValueFromDotNotation() exception:${e.message}", addGlobalPropsToMap())
      currentObject = null
    }
    // A missing path and an empty string value both come back as "", which populateLookupData
    // treats alike.
    return getPrimitiveFromJsonElement(currentObject) ?: ""
  }

  /**
   * Extracts primitive Boolean, Number or String data from reference data
   * @return Returns either Boolean, Number or String properties
   */
  private fun getPrimitiveFromJsonElement(elem: JsonElement?): Any? {
    if (elem == null || !elem.isJsonPrimitive) {
      return null
    }
    if (elem.asJsonPrimitive.isBoolean) {
      return elem.asBoolean
    } else if (elem.asJsonPrimitive.isNumber) {
      return elem.asNumber
    } else if (elem.asJsonPrimitive.isString) {
      return elem.asString
    }
    return null
  }

  fun addGlobalPropsToMap(map: MutableMap<String, String?> = mutableMapOf()): Map<String, String?> {
    var newMap: MutableMap<String, String?> = map
    // Mutates and returns the given map. config_version is null until loadFromData has read one.
    newMap[CONFIG_VERSION] = this.configVersion
    return newMap
  }

  inline fun <reified T> Map<*, *>?.checkKeysAre(): MutableMap<T, Any?>? {
    val subjectMap = this ?: return null

    for (key in subjectMap.keys) {
      if (key !is T) {
        return null
      }
    }
    // Returns the same map cast, not a copy; an empty map passes.
    @Suppress("UNCHECKED_CAST")
    return subjectMap as MutableMap<T, Any?>
  }
  inline fun <reified T>  ArrayList<*>.checkItemsAre(): ArrayList<T>? {
    if (!this.all { it is T }) {
      // Only the first wrong element is reported.
      val indexOfItem: Int = this.indexOfFirst {it !is T}
      val wrongTypeItem: Any? = this.getOrNull(indexOfItem)
      val wrongTypeItemClassName: String? = wrongTypeItem?.javaClass?.simpleName
      Log.i(TAG, "Dynamic_Eventing_Library: checkItemsAre() index: $indexOfItem with value: $wrongTypeItem is a ${wrongTypeItemClassName} instead of a ${T::class.java.simpleName}")
      eventHandlerCallback?.errorHandler("Dynamic_Eventing_Collection_Value_Wrong_Type", "index: $indexOfItem with value: $wrongTypeItem is a ${wrongTypeItemClassName} instead of a ${T::class.java.simpleName}", addGlobalPropsToMap(mutableMapOf(BEACON_PAYLOAD_EVENTS to this.toString())))
      return null
    }
    @Suppress("UNCHECKED_CAST")
    return this as ArrayList<T>
  }

  /**
   * Unlike the ArrayList overload, this one reports nothing on a mismatch.
   */
  inline fun <reified T>  List<*>.checkItemsAre(): List<T>? {
    if (!this.all { it is T }) {
      return null
    }
    @Suppress("UNCHECKED_CAST")
    return this as List<T>
  }

  companion object {
    /**
     * Both patterns must match the whole string. {{...}} marks required lookups and <<...>>
     * optional ones.
     */
    private val REQUIRED_LOOKUP_REGEX = "(.*?)\\{\\{(.*?)\\}\\}(.*?)".toRegex()
    private val OPTIONAL_LOOKUP_REGEX = "(.*?)\\<\\<(.*?)\\>\\>(.*?)".toRegex()
    const val KEY_EVENT_TYPE = "event_type"
    const val BEACON_DATA = "beacon_data"
    const val BEACON_PAYLOAD_EVENTS = "beacon_payload_events"
    const val PAGE = "page"
    const val KEY_SCREEN = "screen"
    const val CONFIG_VERSION = "config_version"
    const val LOOKUP_KEY = "lookup_key"
    const val BEACON_TAG = "beacon_key"
  }
}
