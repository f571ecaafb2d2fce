/*
 * Reads and writes ProviderParent as a JSON object of three optional string fields, all through
 * one nullable String adapter from Moshi. fromJson fills locals by key index and then calls the
 * plain constructor, so missing keys become null. toJson writes name, id and type in that order.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProviderParentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProviderParent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Capacity 36 matches the result: 21 prefix chars, 14 for ProviderParent and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProviderParent").append(')')
  }


  override fun fromJson(reader: JsonReader): ProviderParent {
      var name: String? = null
      var id: String? = null
      var type: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        // The indices follow the order in options; unknown keys give -1 and are skipped along with
        // their values.
        when (reader.selectName(options)) {
          0 -> name = nullableStringAdapter.fromJson(reader)
          1 -> id = nullableStringAdapter.fromJson(reader)
          2 -> type = nullableStringAdapter.fromJson(reader)
          -1 -> {
        // Unknown name, skip it
        reader.skipName()
        reader.skipValue()
      }
    }
}
reader.endObject()
    return ProviderParent(
    name = name,
    id = id,
    type = type
)
}

override fun toJson(writer: JsonWriter, value: ProviderParent?) {
    // Null is rejected here; wrap the adapter with nullSafe() for nullable values.
    if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.endObject()
}
}
