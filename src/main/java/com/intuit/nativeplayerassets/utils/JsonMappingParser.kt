/*
 * Converts a JSON document into plain Kotlin collections and keeps the result in data. Each
 * constructor has Gson parse the input into a JsonObject, then toMap hands every entry's value to
 * fromJson, which recurses through toMap for objects and toList for arrays and turns primitives
 * into Booleans, numbers or Strings.
 */
package com.intuit.nativeplayerassets.utils

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import java.text.NumberFormat
import java.util.Locale

/** A helper class to recursively deserialize a Json as a map with nested Map<String, Any> **/
class JsonMappingParser {
    var data: MutableMap<String, Any?>? = null

    constructor(json: JsonElement) {
        this.data = toMap( Gson().fromJson(json, JsonObject::class.java))
    }

    constructor(json: String) {
        this.data = toMap( Gson().fromJson(json, JsonObject::class.java))
    }

    @Throws(JsonParseException::class)
    fun toMap(jsonObject: JsonObject?): MutableMap<String, Any?> {
        // A LinkedHashMap keeps the keys in the order they appear in the JSON.
        val map: MutableMap<String, Any?> =
            LinkedHashMap()
        // A null object skips the loop, so the result is an empty map rather than null.
        val keys = jsonObject?.entrySet()
        keys?.forEach { entry ->
            val key = entry.key
            val value = jsonObject!![key]
            map[key] = fromJson(value)
        }
        return map
    }

    @Throws(JsonParseException::class)
    private fun toList(array: JsonArray): MutableList<Any?> {
        val list: MutableList<Any?> = ArrayList()
        for (i in 0 until array.size()) {
            val value = array[i]
            list.add(fromJson(value))
        }
        return list
    }

    @Throws(JsonParseException::class)
    fun fromJson(json: JsonElement): Any? {
        return when{
            json.isJsonNull -> null
            json is JsonObject -> toMap(json)
            json is JsonArray -> toList(json)
            json is JsonPrimitive -> findPrimitiveType(json)
            else -> json.asString
        }
    }
    private fun findPrimitiveType(json: JsonPrimitive): Any {
        // For numbers, the US-locale parse gives a Long when the value is whole, so 3 becomes 3L,
        // and a Double otherwise, so 2.5 stays 2.5.
        return when{
            json.isBoolean -> json.asBoolean
            // JSON numbers always use '.' as decimal separator, independent of the device locale
            json.isNumber -> NumberFormat.getInstance(Locale.US).parse(json.asString)
            else -> json.asString
        }
    }
}
