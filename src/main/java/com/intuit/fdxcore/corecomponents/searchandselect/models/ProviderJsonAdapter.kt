/*
 * Converts Provider objects to and from JSON objects with Moshi, passing each field to a nullable
 * String, Boolean or ProviderParent adapter taken from the Moshi instance at construction. Reading
 * gathers the eleven fields into locals and tracks in a bit mask whether businessOverlayEnabled
 * was present. It then builds the Provider through a defaults constructor found by reflection and
 * cached in constructorRef. Writing emits all eleven names in a fixed order.
 */
package com.intuit.fdxcore.corecomponents.searchandselect.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProviderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Provider>() {
  /**
   * The index order here is what selectName returns and must match the when branches in fromJson;
   * the keys multiplechannel and ispartner are lowercase, unlike their property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "logoUrl",
      "circularLogoUrl", "url", "loginUrl", "source", "multiplechannel", "ispartner",
      "businessOverlayEnabled", "parent")

  /**
   * This one adapter serves all seven String fields, despite the "id" passed to it.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "multipleChannel")

  private val nullableProviderParentAdapter: JsonAdapter<ProviderParent?> =
      moshi.adapter(ProviderParent::class.java, emptySet(), "parent")

  @Volatile
  private var constructorRef: Constructor<Provider>? = null

  /**
   * Capacity 30 is the exact result length: 21 prefix chars, 8 for Provider and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Provider").append(')')
  }


  override fun fromJson(reader: JsonReader): Provider {
      var id: String? = null
      var name: String? = null
      var logoUrl: String? = null
      var circularLogoUrl: String? = null
      var url: String? = null
      var loginUrl: String? = null
      var source: String? = null
      var multipleChannel: Boolean? = null
      var isPartner: Boolean? = null
      var businessOverlayEnabled: Boolean? = null
      var parent: ProviderParent? = null
      // All bits start set, and a defaults constructor takes a parameter's default where its bit
      // is set. Only bit 9 is ever cleared, when businessOverlayEnabled is read, e.g. -1 and
      // 0xfffffdff gives -513, with bit 9 (value 512) off.
      var mask: Int = -1
      reader.beginObject()
      while (reader.hasNext()) {
        // Absent keys leave their local null, and a repeated key overwrites the earlier value, so
        // the last one wins.
        when (reader.selectName(options)) {
          0 -> id = nullableStringAdapter.fromJson(reader)
          1 -> name = nullableStringAdapter.fromJson(reader)
          2 -> logoUrl = nullableStringAdapter.fromJson(reader)
          3 -> circularLogoUrl = nullableStringAdapter.fromJson(reader)
          4 -> url = nullableStringAdapter.fromJson(reader)
          5 -> loginUrl = nullableStringAdapter.fromJson(reader)
          6 -> source = nullableStringAdapter.fromJson(reader)
          7 -> multipleChannel = nullableBooleanAdapter.fromJson(reader)
          8 -> isPartner = nullableBooleanAdapter.fromJson(reader)
          9 -> {
            businessOverlayEnabled = nullableBooleanAdapter.fromJson(reader)
            // Clear bit 9 so the read value is used instead of the default
            mask = mask and 0xfffffdff.toInt()
          }
          10 -> parent = nullableProviderParentAdapter.fromJson(reader)
          -1 -> {
        // Unknown name, skip it
        reader.skipName()
        // Skipping both the name and its value keeps the reader aligned on the next name.
        reader.skipValue()
      }
    }
}
reader.endObject()
// Reflectively invoke the synthetic defaults constructor
@Suppress("UNCHECKED_CAST")
val localConstructor: Constructor<Provider> = this.constructorRef ?:
        Provider::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, ProviderParent::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
// The arguments must follow the parameter list looked up above, ending with the mask and a null
// marker; a mismatch makes newInstance throw.
return localConstructor.newInstance(
    id,
    name,
    logoUrl,
    circularLogoUrl,
    url,
    loginUrl,
    source,
    multipleChannel,
    isPartner,
    businessOverlayEnabled,
    parent,
    mask,
    /* DefaultConstructorMarker */ null
)
}

override fun toJson(writer: JsonWriter, value: Provider?) {
    // Only non-null values are written; nullable Providers need this adapter wrapped with
    // nullSafe().
    if (value == null) {
        throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Whether null fields appear in the output depends on the writer's serializeNulls setting.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("logoUrl")
    nullableStringAdapter.toJson(writer, value.logoUrl)
    writer.name("circularLogoUrl")
    nullableStringAdapter.toJson(writer, value.circularLogoUrl)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("loginUrl")
    nullableStringAdapter.toJson(writer, value.loginUrl)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("multiplechannel")
    nullableBooleanAdapter.toJson(writer, value.multipleChannel)
    writer.name("ispartner")
    nullableBooleanAdapter.toJson(writer, value.isPartner)
    writer.name("businessOverlayEnabled")
    nullableBooleanAdapter.toJson(writer, value.businessOverlayEnabled)
    writer.name("parent")
    nullableProviderParentAdapter.toJson(writer, value.parent)
    writer.endObject()
}
}
