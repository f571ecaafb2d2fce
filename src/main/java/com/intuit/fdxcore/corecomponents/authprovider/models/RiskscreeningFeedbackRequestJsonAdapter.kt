/*
 * Reads and writes RiskscreeningFeedbackRequest as a JSON object with the keys providerId and
 * transaction, both through one shared nullable String adapter. fromJson calls the primary
 * constructor directly, so any key missing from the JSON arrives as null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RiskscreeningFeedbackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskscreeningFeedbackRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("providerId", "transaction")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "providerId")

    override fun toString(): String {
        // Capacity 50 is the exact result length: 21 + 28 + 1 characters.
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("RiskscreeningFeedbackRequest").append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): RiskscreeningFeedbackRequest {
        var providerId: String? = null
        var transaction: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and if a key repeats, the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> providerId = nullableStringAdapter.fromJson(reader)
                1 -> transaction = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RiskscreeningFeedbackRequest(
            providerId = providerId,
            transaction = transaction,
        )
    }

    override fun toJson(writer: JsonWriter, value: RiskscreeningFeedbackRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are always written; for a null field the nullable adapter writes JSON null,
        // and whether the pair is kept follows the writer's serializeNulls setting.
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("transaction")
        nullableStringAdapter.toJson(writer, value.transaction)
        writer.endObject()
    }
}
