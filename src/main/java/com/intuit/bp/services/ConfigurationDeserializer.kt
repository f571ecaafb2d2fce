/*
 * Picks the concrete Configuration subclass from the shape of the JSON. An object with a
 * validationRef key becomes CardConfiguration and anything else becomes ACHConfiguration, and then
 * Gson parses the same JSON as that class.
 */
package com.intuit.bp.services

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.intuit.bp.model.paymentMethods.ACHConfiguration
import com.intuit.bp.model.paymentMethods.CardConfiguration
import com.intuit.bp.model.paymentMethods.Configuration

import java.lang.reflect.Type

internal object ConfigurationDeserializer : JsonDeserializer<Configuration> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Configuration {

        val jsonObject = json.asJsonObject

        val targetClass: Class<out Configuration> =
                if (jsonObject.has("validationRef"))
                    CardConfiguration::class.java
                else
                    ACHConfiguration::class.java

        return context.deserialize(json, targetClass)
    }
}
