/*
 * Reads and writes CafService as a JSON object with Moshi. Name and type share one string adapter,
 * and overwrite goes through a Boolean adapter. fromJson accepts keys in any order, skips unknown
 * keys and leaves missing fields null, while toJson writes the three keys in a fixed order.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CafServiceJsonAdapter(moshi: Moshi) : JsonAdapter<CafService>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "overwrite", "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "name")

    /**
     * The boxed Boolean class is used so that a JSON null for overwrite reads back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "overwrite")

    override fun toString(): String = "GeneratedJsonAdapter(${"CafService"})"

    override fun fromJson(reader: JsonReader): CafService {
        var name: String? = null
        var overwrite: Boolean? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers match the positions in options, with 0 for name, 1 for overwrite
            // and 2 for type, and -1 marks a key that is not in the table.
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                1 -> overwrite = nullableBooleanAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CafService(name, overwrite, type)
    }

    override fun toJson(writer: JsonWriter, value: CafService?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write " +
                    "nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("overwrite")
        nullableBooleanAdapter.toJson(writer, value.overwrite)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
