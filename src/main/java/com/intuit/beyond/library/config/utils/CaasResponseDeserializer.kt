/*
 * Parses a config object, then fills its gaps from a bundled copy. For live responses, it first
 * replaces false or 0 primitives whose keys are absent from the JSON, then replaces any null
 * @Expose fields.
 */
package com.intuit.beyond.library.config.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.intuit.beyond.library.config.services.CaasService
import java.lang.reflect.Type

/**
 * Deserializer for JSON from CaaS.
 */
class CaasResponseDeserializer<T : Any>(
        configFileName: String? = null,
        context: Context,
        private val isLocal: Boolean = false,
        private val mappingClass: Class<T>
) : JsonDeserializer<T> {
    /**
     * Loaded eagerly in the constructor, so parse failures propagate out of it. When this is null,
     * any missing field makes checkFields throw JsonParseException.
     */
    private var localConfigFields: T? = if (configFileName != null) {
        CaasService.loadLocalConfig(context, configFileName, mappingClass)
    } else null

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T {
        // Uses a plain Gson without this adapter, so deserialize is not called again recursively.
        val config: T = Gson().fromJson(json, typeOfT)
        if (!isLocal) {
            ConfigUtils.findDefaultedPrimitives(config, localConfigFields, json)
        }
        ConfigUtils.checkFields(config, localConfigFields, mappingClass.name)
        return config
    }
}
