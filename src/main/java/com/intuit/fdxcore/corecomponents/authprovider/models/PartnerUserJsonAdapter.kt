/*
 * Reads and writes PartnerUser as a JSON object with the keys id and text. fromJson records in a
 * bit mask which keys appeared. It passes that mask through a cached reflective constructor, so
 * absent keys receive the data class defaults rather than an explicit null. toJson writes both
 * keys in a fixed order.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PartnerUserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PartnerUser>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "text")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Filled in on the first fromJson call. It is volatile so that a value set by one thread is seen
   * by other threads.
   */
  @Volatile
  private var constructorRef: Constructor<PartnerUser>? = null

  override fun fromJson(reader: JsonReader): PartnerUser {
    var id: String? = null
    var text: String? = null
    reader.beginObject()
    // The mask starts with all bits set, and each key that is seen clears its bit. A set bit tells
    // the constructor to use the default for that parameter. Example: input {"text":"x"} ends with
    // mask 0xfffffffd, so id takes its default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The looked-up constructor takes the two strings, the Int mask and a trailing marker
    // parameter, which is passed as null.
    val localConstructorRef = constructorRef ?: kotlin.run {
      PartnerUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
      }
    }
    return localConstructorRef.newInstance(
        id,
        text,
        mask,
        null /*DefaultConstructorMarker*/
    )
  }

  override fun toJson(writer: JsonWriter, value: PartnerUser?) {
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
    return StringBuilder(33).append("GeneratedJsonAdapter(").append("PartnerUser").append(')').
        toString()
  }
}
