/*
 * Turns a Gson JsonElement into plain Kotlin maps, lists and primitives. The constructor parses
 * the root as an object into data. fromJson then recurses: objects go to toMap, arrays to toList
 * and primitives to findPrimitiveType, so nesting depth is preserved.
 */
package com.intuit.beyond.library.mortgage

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class JsonMappingParser(json: JsonElement) {

    var data: MutableMap<String, Any?>? = null

    init {
        // The root is converted to a JsonObject, so the input is expected to be a JSON object
        // rather than an array or primitive.
        data = toMap(Gson().fromJson(json, JsonObject::class.java))
    }

    private fun toMap(jsonObject: JsonObject?): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        // Safe calls make a null object produce an empty map.
        val keysItr = jsonObject?.entrySet()?.iterator()
        while (keysItr?.hasNext() == true) {
            val key = keysItr.next().key
            // The !! holds because the loop only runs when the iterator exists.
            val value = jsonObject!![key]
            map[key] = fromJson(value)
        }
        return map
    }

    private fun toList(array: JsonArray): MutableList<Any?> {
        val list = mutableListOf<Any?>()
        for (i in 0 until array.size()) {
            val value = array[i]
            list.add(fromJson(value))
        }
        return list
    }

    fun fromJson(json: JsonElement): Any? {
        return when {
            // JSON null becomes a null value, but its key stays in the map.
            json.isJsonNull -> null
            json is JsonObject -> toMap(json)
            json is JsonArray -> toList(json)
            json is JsonPrimitive -> {
                findPrimitiveType(json)
            }
            else -> json.asString
        }
    }

    private fun findPrimitiveType(json: JsonPrimitive):Any {
        return when (true) {
            json.isBoolean -> json.asBoolean
            // Numbers whose runtime type is not Double, Float or Int fall through to their string
            // form, so a Long 5 maps to "5".
            json.isNumber -> when (val number = json.asNumber) {
                is Double -> number.toDouble()
                is Float -> number.toFloat()
                is Int -> number.toInt()
                else -> number.toString()
            }
            else -> json.asString
        }
    }
}
