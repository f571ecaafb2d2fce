/*
 * Maps ProviderSearchRequest to and from a JSON object of six optional fields, using one nullable
 * String adapter and one nullable Int adapter from Moshi. fromJson matches keys against options by
 * index, skips unknown ones and passes the collected values to the constructor, with null for any
 * that are absent. toJson writes all six keys in a fixed order, using country_code for
 * countryCode.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProviderSearchRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProviderSearchRequest>() {
  /**
   * The key matched is country_code, not countryCode; the index order must line up with the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("country_code", "filter", "limit",
      "query", "recipe", "start")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "countryCode")

  /**
   * Int::class.javaObjectType asks for a boxed Integer, so a JSON null maps to null instead of
   * failing as a primitive int would.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * 43 = 21 prefix chars + 21 for ProviderSearchRequest + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ProviderSearchRequest").append(')')
  }


  override fun fromJson(reader: JsonReader): ProviderSearchRequest {
      var countryCode: String? = null
      var filter: String? = null
      var limit: Int? = null
      var query: String? = null
      var recipe: String? = null
      var start: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> countryCode = nullableStringAdapter.fromJson(reader)
          1 -> filter = nullableStringAdapter.fromJson(reader)
          // Non-integer numbers such as 2.5 make the Int adapter throw rather than truncate.
          2 -> limit = nullableIntAdapter.fromJson(reader)
          3 -> query = nullableStringAdapter.fromJson(reader)
          4 -> recipe = nullableStringAdapter.fromJson(reader)
          5 -> start = nullableIntAdapter.fromJson(reader)
          -1 -> {
        // Unknown name, skip it
        reader.skipName()
        reader.skipValue()
      }
    }
}
reader.endObject()
    return ProviderSearchRequest(
    countryCode = countryCode,
    filter = filter,
    limit = limit,
    query = query,
    recipe = recipe,
    start = start
)
}

override fun toJson(writer: JsonWriter, value: ProviderSearchRequest?) {
    if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("country_code")
    nullableStringAdapter.toJson(writer, value.countryCode)
    writer.name("filter")
    nullableStringAdapter.toJson(writer, value.filter)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value.limit)
    writer.name("query")
    nullableStringAdapter.toJson(writer, value.query)
    writer.name("recipe")
    nullableStringAdapter.toJson(writer, value.recipe)
    writer.name("start")
    nullableIntAdapter.toJson(writer, value.start)
    writer.endObject()
}
}
