/*
 * Rewrites a JSON string so its data.context.platform value is android, and returns the original
 * text unchanged if parsing, updating or serializing throws.
 */
package com.intuit.common.utils

import com.google.gson.GsonBuilder
import com.intuit.nativeplayerassets.utils.JsonDataUtils
import com.intuit.nativeplayerassets.utils.JsonMappingParser

object BillerCommonUtils {
    fun String.injectDataPlatform(): String {
        return try {
            val mappingParser = JsonMappingParser(this)
            val jsonData = mappingParser.data
            JsonDataUtils.updateDataFromPath(
                jsonData, "data.context.platform",
                "android"
            )
            // serializeNulls keeps keys whose values are null in the output.
            GsonBuilder()
                .serializeNulls()
                .create()
                .toJson(jsonData)
        } catch (e: Exception) {
            this
        }
    }
}
