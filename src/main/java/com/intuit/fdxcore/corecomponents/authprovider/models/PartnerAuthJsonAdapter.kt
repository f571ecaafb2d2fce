/*
 * Converts PartnerAuth to and from a JSON object with Moshi. fromJson matches each key against the
 * options table and reads its value through the shared string, boolean and nullable-int adapters,
 * then builds PartnerAuth once the object is closed. toJson writes all five keys in a fixed order
 * through the same adapters. The four non-null properties must be present and non-null in the
 * input, while tokenExpiryConsentWindow may be absent or null.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PartnerAuthJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PartnerAuth>() {
  /**
   * The order of these keys fixes the indexes that selectName returns, so the when branches 0 to 4
   * in fromJson must stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("partnerUID",
      "partnerAuthPreferred", "channelId", "partnerUserIdEnabled",
      "tokenExpiryConsentWindow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "partnerUID")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "partnerAuthPreferred")

  /**
   * The boxed Int type lets this adapter return null for a JSON null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "tokenExpiryConsentWindow")

  /**
   * If a key appears twice, the later value overwrites the earlier one. Example:
   * {"partnerUID":"a","partnerAuthPreferred":true} fails after endObject with a missing-property
   * error for channelId, because the checks run in constructor argument order.
   */
  override fun fromJson(reader: JsonReader): PartnerAuth {
    var partnerUID: String? = null
    var partnerAuthPreferred: Boolean? = null
    var channelId: String? = null
    var partnerUserIdEnabled: Boolean? = null
    var tokenExpiryConsentWindow: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required key fails here, at that key, rather than being
        // treated as absent.
        0 -> partnerUID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnerUID",
            "partnerUID", reader)
        1 -> partnerAuthPreferred = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("partnerAuthPreferred", "partnerAuthPreferred", reader)
        2 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
            "channelId", reader)
        3 -> partnerUserIdEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("partnerUserIdEnabled", "partnerUserIdEnabled", reader)
        4 -> tokenExpiryConsentWindow = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing required keys are detected only here, after the whole object has been consumed.
    // tokenExpiryConsentWindow stays null when its key is absent.
    return PartnerAuth(
        partnerUID = partnerUID ?: throw Util.missingProperty("partnerUID", "partnerUID", reader),
        partnerAuthPreferred = partnerAuthPreferred ?: throw Util.missingProperty(
        "partnerAuthPreferred", "partnerAuthPreferred", reader),
        channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        partnerUserIdEnabled = partnerUserIdEnabled ?: throw Util.missingProperty(
        "partnerUserIdEnabled", "partnerUserIdEnabled", reader),
        tokenExpiryConsentWindow = tokenExpiryConsentWindow
    )
  }

  /**
   * Every key is written. Whether a null tokenExpiryConsentWindow appears in the output depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: PartnerAuth?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("partnerUID")
    stringAdapter.toJson(writer, value.partnerUID)
    writer.name("partnerAuthPreferred")
    booleanAdapter.toJson(writer, value.partnerAuthPreferred)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("partnerUserIdEnabled")
    booleanAdapter.toJson(writer, value.partnerUserIdEnabled)
    writer.name("tokenExpiryConsentWindow")
    nullableIntAdapter.toJson(writer, value.tokenExpiryConsentWindow)
    writer.endObject()
  }

  override fun toString(): String {
    return StringBuilder(33).append("GeneratedJsonAdapter(").append("PartnerAuth").append(')').
        toString()
  }
}
