/*
 * Parses a JSON object string with Gson into a HashMap, using a TypeToken so the generic map type
 * survives erasure.
 */
package com.lorlemex.core.idx.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

fun getMapFromJsonString(jsonString: String): HashMap<String, Any>? {
    val gson = Gson()
    val type: Type = object : TypeToken<HashMap<String?, Any?>?>() {}.type
    return gson.fromJson<HashMap<String, Any>>(jsonString, type)
}
