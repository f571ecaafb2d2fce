/*
 * Supplies Gson deserializers that build ScreenSchema and ScreenData by handing the raw JSON
 * element to JsonMappingParser and wrapping its data. MortgageService registers both.
 */
package com.intuit.beyond.library.mortgage.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.intuit.beyond.library.mortgage.JsonMappingParser
import com.intuit.beyond.library.mortgage.objects.assets.ScreenData
import com.intuit.beyond.library.mortgage.objects.assets.ScreenSchema

import java.lang.reflect.Type

object MortgageDeserializer {
    @JvmStatic
    fun getScreenSchemaDeserializer(): JsonDeserializer<ScreenSchema> {
        return object : JsonDeserializer<ScreenSchema> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): ScreenSchema {
                // JsonMappingParser receives only the raw element, not the deserialization
                // context, so adapters registered on the calling Gson are not applied to nested
                // values.
                val data = JsonMappingParser(json).data
                return ScreenSchema(data)
            }
        }
    }

    @JvmStatic
    fun getScreenDataDeserializer(): JsonDeserializer<ScreenData> {
        return object : JsonDeserializer<ScreenData> {
            override fun deserialize(
                json: JsonElement,
                typeOfT: Type,
                context: JsonDeserializationContext
            ): ScreenData {
                val data = JsonMappingParser(json).data
                return ScreenData(data)
            }
        }
    }
}
