/*
 * Converts Compliance to and from a JSON object whose only field is "is7216", reading it through a
 * name table and a nullable Boolean adapter and skipping any other name. While reading, a bitmask
 * records whether the field was present. That mask goes to a defaults-aware constructor, which is
 * looked up by reflection once and then cached.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("PropertyName", "LocalVariableName", "ReplaceCallWithBinaryOperator",
    "PrivatePropertyName", "ConstructorParameterNaming", "ObjectPropertyName",
    "ObjectPropertyName", "FunctionName")
class ComplianceJsonAdapter(moshi: Moshi) : JsonAdapter<Compliance>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is7216")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "is7216")

  @Volatile
  private var constructorRef: Constructor<Compliance>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Compliance").append(')') }

  override fun fromJson(reader: JsonReader): Compliance {
    var is7216: Boolean? = null
    // A set bit marks a parameter not read from JSON, so -1 starts with every parameter treated as
    // absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          is7216 = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 (-1 becomes -2) records that is7216 was present, even when its value
          // was JSON null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The cache is read into a local, so two threads calling at the same time may each do the
    // lookup and store an equal constructor.
    var localConstructor: Constructor<Compliance>? = constructorRef
    if (localConstructor == null) {
      localConstructor = Compliance::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The null third argument fills the marker slot, and the mask tells the constructor which
    // arguments were not supplied.
    val `instance` = localConstructor!!.newInstance(is7216, mask0, null)
    return `instance`
  }

  override fun toJson(writer: JsonWriter, value: Compliance?) {
    if (value == null) {
      // A null Compliance is rejected here instead of being written as JSON null.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is7216")
    nullableBooleanAdapter.toJson(writer, value.is7216)
    writer.endObject()
  }
}
