/*
 * Converts AcquireConnectionResponse objects to and from JSON with Moshi. fromJson matches each
 * key against a fixed name table, hands the value to an adapter for its type, and builds the
 * object once the whole JSON object has been read. toJson writes every property back in the same
 * order. connectionStatus is the only required property: a JSON null for it fails in one way and a
 * missing key fails in another. The delegate adapters are created once, when the adapter is
 * constructed, and are reused for every call.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AcquireConnectionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcquireConnectionResponse>() {

  /**
   * selectName returns a position in this list, so the order here must match the when branches in
   * fromJson; for example "segment" is 3 and "isMfaResponse" is 9.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("correlationId",
      "cacheStatus", "connectionStatus", "segment", "response", "totalSegments",
      "hashedPartnerUserId", "isReuse", "status", "isMfaResponse")

  /**
   * One nullable string adapter serves all the optional string properties; the last argument only
   * names a property for error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "correlationId")

  /**
   * This adapter is used only for connectionStatus, so a null it returns is turned into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "connectionStatus")

  private val nullableResponseAdapter: JsonAdapter<Response?> = moshi.adapter<Response?>(Response::class.java, emptySet(), "response")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null reads as Kotlin null instead of
   * failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isReuse")

  override fun fromJson(reader: JsonReader): AcquireConnectionResponse {
    // Every local starts as null, so a key that never appears leaves its property null; only
    // connectionStatus is checked after the loop.
    var correlationId: String? = null
    var cacheStatus: String? = null
    var connectionStatus: String? = null
    var segment: String? = null
    var response: Response? = null
    var totalSegments: String? = null
    var hashedPartnerUserId: String? = null
    var isReuse: Boolean? = null
    var status: String? = null
    var isMfaResponse: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> correlationId = nullableStringAdapter.fromJson(reader)
        1 -> cacheStatus = nullableStringAdapter.fromJson(reader)
        // {"connectionStatus":null} fails here with unexpectedNull, which is separate from the
        // missing-key error raised after the loop.
        2 -> connectionStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionStatus",
            "connectionStatus", reader)
        3 -> segment = nullableStringAdapter.fromJson(reader)
        4 -> response = nullableResponseAdapter.fromJson(reader)
        5 -> totalSegments = nullableStringAdapter.fromJson(reader)
        6 -> hashedPartnerUserId = nullableStringAdapter.fromJson(reader)
        7 -> isReuse = nullableBooleanAdapter.fromJson(reader)
        8 -> status = nullableStringAdapter.fromJson(reader)
        9 -> isMfaResponse = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input such as {"status":"x"} reaches this point with connectionStatus still null, so
    // missingProperty is thrown.
    return AcquireConnectionResponse(
        correlationId = correlationId,
        cacheStatus = cacheStatus,
        connectionStatus = connectionStatus ?: throw Util.missingProperty("connectionStatus",
            "connectionStatus", reader),
        segment = segment,
        response = response,
        totalSegments = totalSegments,
        hashedPartnerUserId = hashedPartnerUserId,
        isReuse = isReuse,
        status = status,
        isMfaResponse = isMfaResponse
    )
  }

  override fun toJson(writer: JsonWriter, value_: AcquireConnectionResponse?) {
    if (value_ == null) {
      // A null top-level value is refused; callers must use nullSafe() to allow it.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written, even when its value is null, and the order matches the
    // options table.
    writer.beginObject()
    writer.name("correlationId")
    nullableStringAdapter.toJson(writer, value_.correlationId)
    writer.name("cacheStatus")
    nullableStringAdapter.toJson(writer, value_.cacheStatus)
    writer.name("connectionStatus")
    stringAdapter.toJson(writer, value_.connectionStatus)
    writer.name("segment")
    nullableStringAdapter.toJson(writer, value_.segment)
    writer.name("response")
    nullableResponseAdapter.toJson(writer, value_.response)
    writer.name("totalSegments")
    nullableStringAdapter.toJson(writer, value_.totalSegments)
    writer.name("hashedPartnerUserId")
    nullableStringAdapter.toJson(writer, value_.hashedPartnerUserId)
    writer.name("isReuse")
    nullableBooleanAdapter.toJson(writer, value_.isReuse)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("isMfaResponse")
    nullableBooleanAdapter.toJson(writer, value_.isMfaResponse)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("AcquireConnectionResponse").append(')')
  }
}
