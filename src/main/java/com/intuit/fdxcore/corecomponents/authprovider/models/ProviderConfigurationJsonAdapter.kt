/*
 * Converts ProviderConfiguration to and from JSON: fromJson matches each object key against a
 * fixed name table, fills local variables and then builds the object, while toJson writes the four
 * fields in declaration order. A single nullable String adapter serves every field.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE
 */
class ProviderConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderConfiguration>() {
  /**
   * selectName returns an index into this table, so the when branches 0 to 3 depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value", "resourceId",
      "resourceType")

  /**
   * Accepts JSON null, so each field may come back null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "key")

  override fun toString(): String = "GeneratedJsonAdapter(ProviderConfiguration)"

  override fun fromJson(reader: JsonReader): ProviderConfiguration {
    // Absent names leave fields null, e.g. {"key":"a"} gives value, resourceId and resourceType
    // null.
    var key: String? = null
    var value: String? = null
    var resourceId: String? = null
    var resourceType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = nullableStringAdapter.fromJson(reader)
        1 -> value = nullableStringAdapter.fromJson(reader)
        2 -> resourceId = nullableStringAdapter.fromJson(reader)
        3 -> resourceType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too keeps the reader aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProviderConfiguration(
        key = key,
        value = value,
        resourceId = resourceId,
        resourceType = resourceType
    )
  }

  override fun toJson(writer: JsonWriter, value: ProviderConfiguration?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    nullableStringAdapter.toJson(writer, value.key)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value.value)
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value.resourceId)
    writer.name("resourceType")
    nullableStringAdapter.toJson(writer, value.resourceType)
    writer.endObject()
  }
}
