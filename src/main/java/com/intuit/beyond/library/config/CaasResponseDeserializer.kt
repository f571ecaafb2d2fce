package com.intuit.beyond.library.config

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import com.intuit.beyond.library.util.getTAG

// Custom deserializer to ensure that all required fields in CaasResponse and the nested classes
// are present in the JSON response
class CaasResponseDeserializer<T> : JsonDeserializer<T> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T {
        // A plain Gson without this adapter avoids re-entering this deserializer for the same
        // type.
        val caasResponse = Gson().fromJson<T>(json, typeOfT) // default deserialization
        checkFields(caasResponse, "CaasResponse")
        return caasResponse
    }

    /**
     * Reports the first missing field by its path, e.g. "CaasResponse.endpoints".
     */
    private fun <T> checkFields(obj: T, parentName: String) {

        // Check each field for required attribute and throw JsonParseException
        // if one or more of them are missing

        val fields = obj!!::class.java.declaredFields.filter {
            // Only fields marked @Required are checked or descended into.
            it.getAnnotation(Required::class.java) != null
        }

        fields.forEach {
            try {
                // Needed to read private backing fields by reflection.
                it.isAccessible = true

                if (it.get(obj) == null) {
                    throw JsonParseException("Missing Required Field in JSON: $parentName.${it.name}")
                }
            } catch (e: IllegalArgumentException) {
                Log.e(getTAG(this), "IllegalArgumentException with message ${e.message}")
            } catch (e: IllegalAccessException) {
                Log.e(getTAG(this), "IllegalAccessException with message ${e.message}")
            }

            // Recursively check the nested object
            val nestedObj = it.get(obj)

            // The path grows per level, so nested misses name the full chain.
            checkFields(nestedObj, "$parentName.${it.name}")
        }
    }
}
