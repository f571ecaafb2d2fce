/*
 * Converts DateRange to and from a JSON object with the string keys startDate and endDate. Both
 * keys are required and non-null, and unknown keys are skipped. Writing emits startDate, then
 * endDate, and throws on a null DateRange.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DateRangeJsonAdapter(moshi: Moshi) : JsonAdapter<DateRange>() {
    /**
     * selectName returns 0 for startDate, 1 for endDate and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "startDate")

    override fun toString(): String =
        buildString(31) {
            append("GeneratedJsonAdapter(")
            append("DateRange")
            append(')')
        }

    override fun fromJson(reader: JsonReader): DateRange {
        var startDate: String? = null
        var endDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws at once. A repeated key overwrites the earlier value, so
                // the last occurrence wins.
                0 -> startDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                1 -> endDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Presence is checked after the object ends. For example, {"startDate":"a","x":1} skips x
        // and then throws a missing-property error for endDate.
        reader.endObject()
        return DateRange(
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: DateRange?) {
        // Callers writing a possibly null DateRange wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        stringAdapter.toJson(writer, value.endDate)
        writer.endObject()
    }
}
