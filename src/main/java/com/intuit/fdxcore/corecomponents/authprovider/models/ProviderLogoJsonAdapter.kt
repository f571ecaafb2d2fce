/*
 * Converts ProviderLogo to and from a JSON object with two string keys, logoId and uri. Reading
 * matches each key against a prebuilt name table and passes its value to one shared String
 * adapter. Writing emits both keys in a fixed order through that same adapter.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProviderLogoJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderLogo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("logoId", "uri")

    /**
     * One adapter serves both fields. The name passed is just the first property that uses it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "logoId")

    /**
     * The capacity of 34 is 21 + 12 + 1, the lengths of the three appended parts.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("ProviderLogo")
            append(')')
        }

    override fun fromJson(reader: JsonReader): ProviderLogo {
        var logoId: String? = null
        var uri: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped. A missing key leaves its field null, and a
            // repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> logoId = nullableStringAdapter.fromJson(reader)
                1 -> uri = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProviderLogo(
            logoId = logoId,
            uri = uri
        )
    }

    override fun toJson(writer: JsonWriter, value: ProviderLogo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("logoId")
        nullableStringAdapter.toJson(writer, value.logoId)
        writer.name("uri")
        nullableStringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}
