/*
 * Writes a Configuration by handing it back to Gson's context, which serializes it by its runtime
 * class, so subclass fields are included.
 */
package com.intuit.bp.services

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.intuit.bp.model.paymentMethods.Configuration

import java.lang.reflect.Type

internal object ConfigurationSerializer : JsonSerializer<Configuration> {

    override fun serialize(src: Configuration, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return context.serialize(src)
    }
}
