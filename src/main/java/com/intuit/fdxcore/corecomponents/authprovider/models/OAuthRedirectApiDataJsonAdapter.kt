/*
 * Reads and writes OAuthRedirectApiData as a JSON object with one required "uri" string. fromJson
 * scans the keys, skips unknown ones, and throws if uri is null or absent. toJson rejects a null
 * object.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthRedirectApiDataJsonAdapter(moshi: Moshi) : JsonAdapter<OAuthRedirectApiData>() {
    /**
     * Index 0 is the only when branch in fromJson, and it reads uri.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uri")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "uri")

    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("OAuthRedirectApiData").append(
                ')').toString()
    }

    override fun fromJson(reader: JsonReader): OAuthRedirectApiData {

        reader.beginObject()
        var uri: String? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for uri throws here at once, rather than at the end of the object.
                0 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This throw is reached only when no uri key was seen. For example, {"other":1} ends the
        // loop with uri still null, so a missing-property error is thrown.
        return OAuthRedirectApiData(uri = uri ?: throw Util.missingProperty("uri", "uri", reader))
    }

    override fun toJson(writer: JsonWriter, value: OAuthRedirectApiData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uri")
        stringAdapter.toJson(writer, value.uri)

        writer.endObject()
    }
}
