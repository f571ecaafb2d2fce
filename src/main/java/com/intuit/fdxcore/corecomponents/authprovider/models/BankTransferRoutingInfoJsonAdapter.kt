/*
 * Converts BankTransferRoutingInfo to and from a JSON object with Moshi, using one nullable String
 * adapter for all three fields. fromJson matches keys by their index in options and skips unknown
 * ones. toJson writes the keys back in the same order, including the plural JSON name.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BankTransferRoutingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BankTransferRoutingInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "idType", "bankTransferRoutingInfos")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "id")

    override fun toString(): String {
        // 45 is the exact length of the text: 21 for the prefix, 23 for "BankTransferRoutingInfo"
        // and 1 for ")".
        return StringBuilder(45).append("GeneratedJsonAdapter(").append("BankTransferRoutingInfo").append(')').toString()
    }

    /**
     * Absent keys leave their field null, since no field is required.
     */
    override fun fromJson(reader: JsonReader): BankTransferRoutingInfo {
        var id: String? = null
        var idType: String? = null
        var bankTransferRoutingInfo: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Discards the whole value of an unknown key, nested structures included.
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> idType = nullableStringAdapter.fromJson(reader)
                2 -> bankTransferRoutingInfo = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return BankTransferRoutingInfo(id = id, idType = idType, bankTransferRoutingInfo = bankTransferRoutingInfo)
    }

    override fun toJson(writer: JsonWriter, value: BankTransferRoutingInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("idType")
        nullableStringAdapter.toJson(writer, value.idType)
        // Written under the plural JSON key, so fromJson reads it back through index 2.
        writer.name("bankTransferRoutingInfos")
        nullableStringAdapter.toJson(writer, value.bankTransferRoutingInfo)
        writer.endObject()
    }
}
