/*
 * Converts OAuthRedirectData to and from a JSON object with five fixed keys, using Moshi adapters
 * for the string and integer fields. Reading puts each known key into a local, records in a bit
 * mask which optional fields were seen, and builds the object through a constructor that is found
 * by reflection once and then cached. Writing emits all five keys in a fixed order and rejects a
 * null value.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OAuthRedirectDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OAuthRedirectData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("responseToken",
      "cancel", "errorCode", "errorSource", "errorDesc")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "responseToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "errorCode")

  @Volatile
  private var constructorRef: Constructor<OAuthRedirectData>? = null

  /**
   * Capacity 39 is the exact length of the result: 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OAuthRedirectData").append(')')
  }

  override fun fromJson(reader: JsonReader): OAuthRedirectData {
    var responseToken: String? = null
    var cancel: String? = null
    var errorCode: Int? = null
    var errorSource: String? = null
    var errorDesc: String? = null
    // Starts with every bit set, and reading field n clears bit n; by Kotlin's default-argument
    // convention, bits still set tell the constructor to use declared defaults. Bit 2 is never
    // cleared because a missing errorCode throws instead. Example: reading only cancel leaves
    // 0xfffffffd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          responseToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          cancel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        // A JSON null for errorCode fails here, while an absent key fails later at construction.
        2 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
            "errorCode", reader)
        3 -> {
          errorSource = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          errorDesc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<OAuthRedirectData>? = this.constructorRef
    // Reflection runs only while the cache is empty; racing first calls each store an equivalent
    // constructor.
    val constructor: Constructor<OAuthRedirectData> = localConstructor ?: OAuthRedirectData::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return constructor.newInstance(responseToken, cancel, errorCode ?: throw
        Util.missingProperty("errorCode", "errorCode", reader), errorSource, errorDesc, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: OAuthRedirectData?) {
    // Nullable values must be written through nullSafe(), which deals with null before calling
    // this method.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("responseToken")
    nullableStringAdapter.toJson(writer, value.responseToken)
    writer.name("cancel")
    nullableStringAdapter.toJson(writer, value.cancel)
    writer.name("errorCode")
    intAdapter.toJson(writer, value.errorCode)
    writer.name("errorSource")
    nullableStringAdapter.toJson(writer, value.errorSource)
    writer.name("errorDesc")
    nullableStringAdapter.toJson(writer, value.errorDesc)
    writer.endObject()
  }
}
