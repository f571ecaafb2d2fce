/*
 * Converts IXPPayload to and from a JSON object with one optional "app2app" boolean. fromJson
 * reads the field into a local and records in a bit mask whether the key appeared. It then builds
 * the object through a constructor found by reflection, which fills in the default for any
 * parameter still flagged. toJson always writes the key.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IXPPayloadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IXPPayload>() {
  /**
   * The position of "app2app" here, 0, is the value selectName returns for it in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app2app")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "app2app")

  /**
   * Holds the constructor after the first lookup so that later reads skip reflection.
   */
  @Volatile
  private var constructorRef: Constructor<IXPPayload>? = null

  override fun toString(): String = "GeneratedJsonAdapter(IXPPayload)"

  override fun fromJson(reader: JsonReader): IXPPayload {
    var app2app: Boolean? = null
    // A set bit tells the default constructor to use the default value for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          app2app = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 marks app2app as present, so an explicit {"app2app":null} gives mask0 =
          // -2 and passes null through, while {} leaves mask0 at -1 and the default applies.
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
    val localConstructor: Constructor<IXPPayload> = this.constructorRef
        ?: IXPPayload::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The mask travels as the Int parameter, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        app2app,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: IXPPayload?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app2app")
    nullableBooleanAdapter.toJson(writer, value.app2app)
    writer.endObject()
  }
}
