package com.intuit.beyond.partnerplatform.spp.config

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Field
import java.lang.reflect.Type

/**
 * A [JsonDeserializer] for the [CaasResponse] object, to enforce the rule that all fields
 * annotated with [Required] must exist in the Json directly after it is
 * deserialized and the returned object.
 */
class CaasResponseDeserializer : JsonDeserializer<CaasResponse> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        jsonElement: JsonElement, type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): CaasResponse {
        // A plain Gson without the registered adapter; reusing the service's Gson would call this
        // deserializer again endlessly.
        val newGson = Gson()
        val caasResponse = newGson.fromJson<CaasResponse>(jsonElement, type)

        checkFields(caasResponse, "CaasResponse")

        return caasResponse
    }

    // Loops through all of the annotated values of the JSON and ensures that none are null
    private fun <T> checkFields(response: T, tag: String) {
        // Only fields carrying Required are checked, and only at this level; nested objects are
        // reached through the recursion below.
        val declaredFields = response!!::class.java.declaredFields

        val requiredFields = ArrayList<Field>()

        for (field in declaredFields) {
            val annotation = field.getAnnotation(Required::class.java)

            // Add any root-level fields to a List<Field>
            if (annotation != null) {
                requiredFields.add(field)
            }
        }

        // If a null is found in any required field, throw an exception since the JSON is invalid
        for (field in requiredFields) {
            try {
                // Kotlin properties keep private backing fields, so reading them reflectively
                // needs access enabled.
                field.isAccessible = true

                if (field.get(response) == null) {
                    // The tag gives the dotted path, e.g.
                    // "CaasResponse.endpoints.pqServiceEndpoint".
                    throw JsonParseException("Missing Required Field in JSON: " + tag
                            + "." + field.getName())
                }
            } catch (e: IllegalArgumentException) {
                Log.e(TAG, "IllegalArgumentException with message " + e.message)
            } catch (e: IllegalAccessException) {
                Log.e(TAG, "IllegalAccessException with message " + e.message)
            }

            // Recursively check any nested objects to ensure they are valid
            checkFields(field.get(response), tag + "." + field.getName())
        }
    }

    companion object {
        private val TAG = CaasResponseDeserializer::class.java.simpleName
    }
}
