/*
 * Converts Detail to and from a JSON object with the keys code, source and description. Every key
 * is optional and nullable. A missing key and an explicit null both leave the property null, and
 * unknown keys are skipped. Writing emits all three names in a fixed order and throws on a null
 * Detail.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DetailJsonAdapter(moshi: Moshi) : JsonAdapter<Detail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "source", "description")

    /**
     * A single nullable string adapter serves all three keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    override fun toString(): String =
        buildString(28) {
            append("GeneratedJsonAdapter(")
            append("Detail")
            append(')')
        }

    /**
     * No presence checks are made, so {} reads as Detail(null, null, null).
     */
    override fun fromJson(reader: JsonReader): Detail {
        var code: String? = null
        var source: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes follow the Options order: 0 code, 1 source, 2 description. A repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
                0 -> code = nullableStringAdapter.fromJson(reader)
                1 -> source = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Detail(
            code = code,
            source = source,
            description = description
        )
    }

    override fun toJson(writer: JsonWriter, value: Detail?) {
        // Only the Detail itself must be non-null; its null properties pass through to the string
        // adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value.source)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
