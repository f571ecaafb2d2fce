/*
 * Turns queued items into the HTTP body for the AppDynamics queue. transform hands a non-null item
 * list to formatPostBody. That method converts each Item's object to JSON with Gson, collects the
 * results in one JSON array and encodes it as UTF-8 bytes. transform then puts the caller's
 * headers and those bytes into the inherited transformResult and returns it.
 */
package com.intuit.uxfabric.performance.appd

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.intuit.intuitappshelllib.Logger
import com.intuit.utilities.components.reliabletransmission.BaseHTTPTransformer
import com.intuit.utilities.components.reliabletransmission.HTTPTransformResult
import com.intuit.utilities.components.reliabletransmission.Item

class AppDTransformer : BaseHTTPTransformer() {
    private val gson = Gson()

    companion object {
        private const val UTF8_CHAR_SET = "utf-8"
    }

    /**
     * Wraps the objects of the input list of Items in a JSON array.
     * Parses the Item object out and formats a HTTP POST Body.
     */
    @Throws(Exception::class)
    override fun formatPostBody(objects: List<*>?): ByteArray {
        return try {
            val postListFormatted = JsonArray()
            // A null list yields an empty array, so the body is the bytes of [].
            objects?.let {
                for (obj in it) {
                    // Every element must be an Item; any other element throws ClassCastException,
                    // which the catch below logs and rethrows.
                    val jsonObject = gson.toJsonTree((obj as Item).`object`)
                    postListFormatted.add(jsonObject)
                }
            }

            // The whole array is serialized once for this log line and again for the return value.
            Logger.logInfo(
                "ReliableTransmission",
                " formatPostBody : " + gson.toJson(postListFormatted)
            )
            gson.toJson(postListFormatted)
                .toByteArray(charset(UTF8_CHAR_SET))
        } catch (e: Exception) {
            Logger.logError(
                "ReliableTransmission",
                " AppDynamicsTransformer formatPostBody Exception: " + e.fillInStackTrace()
                    .toString()
            )
            throw e
        }
    }

    @Throws(Exception::class)
    override fun transform(
        headers: Map<String, String>,
        queryParams: Map<String, String>,
        body: List<*>?
    ): HTTPTransformResult? {
        return try {
            // A null body is logged and transform returns null instead of a result.
            if (body != null) {
                val postBody = formatPostBody(body)
                transformResult.headers.putAll(headers)
                transformResult.body = postBody
                return transformResult
            } else {
                Logger.logDebug("ReliableTransmission", "Objects list to transform cannot be null")
            }
            null
        } catch (e: Exception) {
            throw e
        }
    }


}
