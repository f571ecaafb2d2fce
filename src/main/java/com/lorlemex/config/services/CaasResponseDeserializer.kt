/*
 * Gson deserializer that parses a config object and then compares it with defaults read from a
 * local asset file, through ConfigUtils. For remote data it first checks for primitives that were
 * left at their defaults; for local data only the field check runs.
 */
package com.lorlemex.config.services

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.lorlemex.config.utils.ConfigUtils
import java.lang.reflect.Type

class CaasResponseDeserializer<T : Any>(
    configFileName: String? = null,
    context: Context,
    private val isLocal: Boolean = false,
    private val mappingClass: Class<T>
) :
    JsonDeserializer<T> {
    // Local default values are only loaded when a config file name is given
    private val localConfigFields: T? =
        configFileName?.let { CaasService.loadLocalConfig(context, it, mappingClass) }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): T {
        // A fresh Gson without this adapter is used, so parsing does not call back into
        // deserialize and recurse.
        val remoteFields: T = Gson().fromJson<T>(json, typeOfT)
        if (!isLocal) {
            ConfigUtils.findDefaultedPrimitives(remoteFields, localConfigFields, json)
        }
        // localConfigFields is null when no file name was given, as when loadLocalConfig parses
        // the asset itself.
        ConfigUtils.checkFields(remoteFields, localConfigFields, mappingClass.name)
        return remoteFields
    }
}
