/*
 * Converts ProviderSearchResult to and from JSON with Moshi. Reading walks one JSON object, hands
 * each known name's value to a nested adapter built once in the constructor, and skips any other
 * name along with its value. Names missing from the input leave their field null, so no field is
 * required. Writing emits all three names in a fixed order even when a field is null, but rejects
 * a null result object.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProviderSearchResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProviderSearchResult>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is results, 1 is totalhits
   * and 2 is hasRecommendation.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "totalhits",
      "hasRecommendation")

  private val nullableListOfProviderAdapter: JsonAdapter<List<Provider>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Provider::class.java), emptySet(),
      "providers")

  /**
   * javaObjectType requests the boxed Integer adapter, so a JSON null reads as a null Int.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "totalHits")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hasRecommendation")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ProviderSearchResult").append(')')
  }

  override fun fromJson(reader: JsonReader): ProviderSearchResult {
      var providers: List<Provider>? = null
      var totalHits: Int? = null
      var hasRecommendation: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // selectName returns -1 for any name not in options; a repeated name overwrites the
          // value read earlier.
          when (reader.selectName(options)) {
              0 -> providers = nullableListOfProviderAdapter.fromJson(reader)
              1 -> totalHits = nullableIntAdapter.fromJson(reader)
              2 -> hasRecommendation = nullableBooleanAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return ProviderSearchResult(
          providers = providers,
          totalHits = totalHits,
          hasRecommendation = hasRecommendation
      )
  }

  override fun toJson(writer: JsonWriter, value: ProviderSearchResult?) {
      if (value == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("results")
      nullableListOfProviderAdapter.toJson(writer, value.providers)
      writer.name("totalhits")
      nullableIntAdapter.toJson(writer, value.totalHits)
      writer.name("hasRecommendation")
      nullableBooleanAdapter.toJson(writer, value.hasRecommendation)
      writer.endObject()
  }
}
