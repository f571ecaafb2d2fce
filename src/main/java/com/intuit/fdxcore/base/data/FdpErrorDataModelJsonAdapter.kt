/*
 * Converts FdpErrorDataModel to and from JSON, passing the nested list to a list-of-FdpError
 * adapter taken from Moshi. fromJson fails if fdpError is null or absent, and toJson rejects a
 * null value.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FdpErrorDataModelJsonAdapter(moshi: Moshi) : JsonAdapter<FdpErrorDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fdpError")

    /**
     * Built once when the adapter is created and reused by both fromJson and toJson.
     */
    private val listOfFdpErrorAdapter: JsonAdapter<List<FdpError>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, FdpError::class.java),
            emptySet(),
            "fdpError"
        )

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("FdpErrorDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): FdpErrorDataModel = reader.run {
        var fdpError: List<FdpError>? = null

        beginObject()

        while (hasNext()) {
            // selectName gives 0 for the "fdpError" key and -1 for any other key, which is skipped
            // together with its value.
            when (selectName(options)) {
                0 -> {
                    fdpError = listOfFdpErrorAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fdpError", "fdpError", reader)
                }
                -1 -> { // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }

        endObject()
        // A null fdpError here means the key never appeared, so the error reports a missing
        // property rather than an unexpected null.
        return@run FdpErrorDataModel(
            fdpError
                ?: throw Util.missingProperty("fdpError", "fdpError", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FdpErrorDataModel?) {
        writer.run {
            value?.let {
                beginObject()
                name("fdpError")
                listOfFdpErrorAdapter.toJson(writer, it.fdpError)
                endObject()
            } ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
    }
}
