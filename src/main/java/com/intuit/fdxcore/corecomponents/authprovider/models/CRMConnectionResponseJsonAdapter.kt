/*
 * Converts CRMConnectionResponse to and from a JSON object whose only known field is errors, and
 * leaves the list itself to a Moshi adapter for List<Error>.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CRMConnectionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CRMConnectionResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    /**
     * The parameterized List<Error> type makes Moshi supply a list adapter that reads each element
     * with Error's adapter.
     */
    private val nullableListOfErrorAdapter: JsonAdapter<List<Error>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Error::class.java),
            emptySet(),
            "errors"
        )

    override fun toString(): String = "GeneratedJsonAdapter(CRMConnectionResponse)"

    override fun fromJson(reader: JsonReader): CRMConnectionResponse {
        var errors: List<Error>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip value
                    reader.skipName()
                    // Because of this, extra fields in the response do not make parsing fail.
                    reader.skipValue()
                }

                0 -> errors = nullableListOfErrorAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing errors key gives a null list, not an empty one.
        return CRMConnectionResponse(errors)
    }

    override fun toJson(writer: JsonWriter, value: CRMConnectionResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        // The errors key is always named; whether a null list shows up depends on the writer's
        // serializeNulls setting.
        nullableListOfErrorAdapter.toJson(writer, value.errors)
        writer.endObject()
    }
}
