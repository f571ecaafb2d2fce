/*
 * Converts OAuthResponse to and from a JSON object keyed nonce, partnerAuthorizationUri and uri.
 * Reading fills three locals from matching keys and skips any other key along with its value. It
 * then calls the data class constructor directly, so nonce and the partner URI may stay null,
 * while uri must be present and non-null. Writing emits the three keys in a fixed order.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OAuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OAuthResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nonce",
      "partnerAuthorizationUri", "uri")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "nonce")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uri")

  /**
   * Capacity 35 is the exact length of the text built: 21 + 13 + 1 characters.
   */
  override fun toString(): String = buildString(35) {
     append("GeneratedJsonAdapter(").append("OAuthResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): OAuthResponse {
    var nonce: String? = null
    var partnerAuthorizationUri: String? = null
    var uri: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> nonce = nullableStringAdapter.fromJson(reader)
        1 -> partnerAuthorizationUri = nullableStringAdapter.fromJson(reader)
        // A JSON null for uri throws here, while an absent uri key throws only during construction
        // below.
        2 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "uri",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName must come before skipValue so the reader moves past both the name and the
          // value of the unknown entry.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OAuthResponse(
        nonce = nonce,
        partnerAuthorizationUri = partnerAuthorizationUri,
        uri = uri ?: throw Util.missingProperty("uri", "uri", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OAuthResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("nonce")
    nullableStringAdapter.toJson(writer, value.nonce)
    writer.name("partnerAuthorizationUri")
    nullableStringAdapter.toJson(writer, value.partnerAuthorizationUri)
    writer.name("uri")
    stringAdapter.toJson(writer, value.uri)
    writer.endObject()
  }
}
