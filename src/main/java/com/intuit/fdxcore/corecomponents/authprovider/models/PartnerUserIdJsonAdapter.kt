/*
 * Reads and writes PartnerUserId as a JSON object with the keys id and text, using one nullable
 * string adapter for both. Because both fields accept null or absence, fromJson never raises a
 * missing-property error. toJson writes both keys in a fixed order.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PartnerUserIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PartnerUserId>() {
  /**
   * Index 0 is id and index 1 is text, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun fromJson(reader: JsonReader): PartnerUserId {
    var id: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key and an explicit null give the same result, null.
    return PartnerUserId(
        id = id,
        text = text
    )
  }

  override fun toJson(writer: JsonWriter, value: PartnerUserId?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(35).append("GeneratedJsonAdapter(").append("PartnerUserId").append(')').
        toString()
  }
}
