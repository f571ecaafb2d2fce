/*
 * Converts IDPSCredentialData to and from a JSON object with six optional string fields. fromJson
 * walks the object's keys once, matches each against the options table by index, and reads its
 * value through one shared nullable string adapter. toJson writes the same six keys in a fixed
 * order. A missing key and a JSON null both leave the field null, and unknown keys are skipped.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class IDPSCredentialDataJsonAdapter(moshi: Moshi) : JsonAdapter<IDPSCredentialData>() {
    /**
     * The positions here must match the when branches in fromJson, from 0 for algorithm to 5 for
     * version. Reordering one list without the other would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("algorithm", "certVersion",
            "creationTime", "name", "publicKey", "version")

    /**
     * This one adapter serves all six fields. Because it is nullable, a JSON null yields null
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "algorithm")

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("IDPSCredentialData")
                .append(')').toString()
    }

    /**
     * If a key appears twice, the later value wins, because each match just reassigns the local
     * variable.
     */
    override fun fromJson(reader: JsonReader): IDPSCredentialData {
        reader.beginObject()
        var algorithm: String? = null
        var certVersion: String? = null
        var creationTime: String? = null
        var name: String? = null
        var publicKey: String? = null
        var version: String? = null


        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> algorithm = nullableStringAdapter.fromJson(reader)
                1 -> certVersion = nullableStringAdapter.fromJson(reader)
                2 -> creationTime = nullableStringAdapter.fromJson(reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> publicKey = nullableStringAdapter.fromJson(reader)
                5 -> version = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return IDPSCredentialData(
                algorithm = algorithm,
                certVersion = certVersion,
                creationTime = creationTime,
                name = name,
                publicKey = publicKey,
                version = version
        )
    }

    /**
     * Every key is written even when its value is null. Whether the nulls show up in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: IDPSCredentialData?) {
        // A null object is rejected here, so callers that need null output must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("algorithm")
        nullableStringAdapter.toJson(writer, value.algorithm)

        writer.name("certVersion")
        nullableStringAdapter.toJson(writer, value.certVersion)

        writer.name("creationTime")
        nullableStringAdapter.toJson(writer, value.creationTime)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("publicKey")
        nullableStringAdapter.toJson(writer, value.publicKey)

        writer.name("version")
        nullableStringAdapter.toJson(writer, value.version)


        writer.endObject()
    }
}
