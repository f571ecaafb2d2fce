/*
 * Converts CafData to and from a JSON object through Moshi's streaming reader and writer. The
 * constructor builds the name table and three child adapters once, and every fromJson and toJson
 * call reuses them. The three string fields share one string adapter, and each list field goes to
 * an adapter built for its element type. fromJson gathers fields into locals in any key order and
 * builds the object only after the closing brace, while toJson writes the five keys in a fixed
 * order.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CafDataJsonAdapter(moshi: Moshi) : JsonAdapter<CafData>() {
    /**
     * selectName returns a key's position in this list, 0 to 4, so the branches in fromJson must
     * stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cafPostAddress", "channelId",
            "entityConfig", "inputFields", "services")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "cafPostAddress")

    private val nullableListOfAuthFieldMappingAdapter: JsonAdapter<List<AuthFieldMapping>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AuthFieldMapping::class.java),
                    emptySet(), "inputFields")

    private val nullableListOfCafServiceAdapter: JsonAdapter<List<CafService>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CafService::class.java), emptySet(),
                    "services")

    override fun toString(): String = "GeneratedJsonAdapter(${"CafData"})"

    override fun fromJson(reader: JsonReader): CafData {
        var cafPostAddress: String? = null
        var channelId: String? = null
        var entityConfig: String? = null
        var inputFields: List<AuthFieldMapping>? = null
        var services: List<CafService>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and a key that never appears leaves
            // its property null.
            when (reader.selectName(options)) {
                0 -> cafPostAddress = nullableStringAdapter.fromJson(reader)
                1 -> channelId = nullableStringAdapter.fromJson(reader)
                2 -> entityConfig = nullableStringAdapter.fromJson(reader)
                3 -> inputFields = nullableListOfAuthFieldMappingAdapter.fromJson(reader)
                4 -> services = nullableListOfCafServiceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CafData(cafPostAddress, channelId, entityConfig, inputFields, services)
    }

    override fun toJson(writer: JsonWriter, value: CafData?) {
        // A null CafData is rejected here instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether such a key shows up in the
        // output depends on the writer's null handling.
        writer.beginObject()
        writer.name("cafPostAddress")
        nullableStringAdapter.toJson(writer, value.cafPostAddress)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("entityConfig")
        nullableStringAdapter.toJson(writer, value.entityConfig)
        writer.name("inputFields")
        nullableListOfAuthFieldMappingAdapter.toJson(writer, value.inputFields)
        writer.name("services")
        nullableListOfCafServiceAdapter.toJson(writer, value.services)
        writer.endObject()
    }
}
