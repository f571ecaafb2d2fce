/*
 * Converts IDXReuseConnections to and from a JSON object with the single key "credentialSets".
 * Each list element goes through a Moshi adapter for IDXReuseCredentials that is looked up once,
 * at construction. Both directions share that adapter and the name table.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IDXReuseConnectionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IDXReuseConnections>() {
    /**
     * selectName returns a matched name's position in this table, so 0 below means
     * "credentialSets"; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("credentialSets")

    private val nullableListOfIDXReuseCredentialsAdapter:
        JsonAdapter<List<IDXReuseCredentials>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                IDXReuseCredentials::class.java
            ),
            emptySet(),
            "credentialSets"
        )

    /**
     * Capacity 41 is exactly the length of the built text: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("IDXReuseConnections").append(')')
    }

    override fun fromJson(reader: JsonReader): IDXReuseConnections {
        var credentialSets: List<IDXReuseCredentials>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last value wins; if it is absent, the result holds null.
                0 -> credentialSets = nullableListOfIDXReuseCredentialsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IDXReuseConnections(
            credentialSets = credentialSets
        )
    }

    override fun toJson(writer: JsonWriter, value: IDXReuseConnections?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credentialSets")
        nullableListOfIDXReuseCredentialsAdapter.toJson(writer, value.credentialSets)
        writer.endObject()
    }
}
