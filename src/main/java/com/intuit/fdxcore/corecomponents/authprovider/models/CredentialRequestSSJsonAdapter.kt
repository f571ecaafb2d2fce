/*
 * Converts CredentialRequestSS to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed name table and decodes the value with one of five delegate
 * adapters into a local nullable slot. It skips unknown keys and builds the object only after the
 * closing brace, failing if a required field is missing or explicitly null. toJson writes all
 * twelve keys in a fixed order. The delegate adapters are resolved once, at construction, and
 * shared by both directions.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class CredentialRequestSSJsonAdapter(moshi: Moshi) : JsonAdapter<CredentialRequestSS>() {
  /**
   * The index order here must match the when branches in fromJson, because selectName returns the
   * position of the matched key. For example, "credentials" is index 5, so inserting or reordering
   * a name shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authType", "channelId",
      "compliance", "consentAgreed", "credentialSetId", "credentials", "isRealmContext",
      "providerId", "providerName", "recaptcha", "mfaSession", "sync")

  /**
   * This one non-null String adapter is shared by authType, channelId, credentialSetId and
   * providerId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authType")

  private val nullableComplianceAdapter: JsonAdapter<Compliance?> =
      moshi.adapter(Compliance::class.java, emptySet(), "compliance")

  /**
   * The boxed Boolean class lets null be represented; this adapter is shared by consentAgreed,
   * isRealmContext and sync.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "consentAgreed")

  private val listOfCredentialAdapter: JsonAdapter<List<Credential>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Credential::class.java),
      emptySet(), "credentials")

  /**
   * It has the same String type as stringAdapter but is typed nullable, and serves providerName,
   * recaptcha and mfaSession, where JSON null is kept rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "providerName")

  /**
   * The capacity 41 equals the final length: 21 for "GeneratedJsonAdapter(", 19 for the class name
   * and 1 for the closing parenthesis, so the builder never grows.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CredentialRequestSS").append(')') }

  /**
   * The locals start null so that, after the loop, a key that never appeared can be told apart. A
   * duplicate key simply overwrites its slot, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): CredentialRequestSS {
    var authType: String? = null
    var channelId: String? = null
    var compliance: Compliance? = null
    var consentAgreed: Boolean? = null
    var credentialSetId: String? = null
    var credentials: List<Credential>? = null
    var isRealmContext: Boolean? = null
    var providerId: String? = null
    var providerName: String? = null
    var recaptcha: String? = null
    var mfaSession: String? = null
    var sync: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails at once with unexpectedNull, which is
        // distinct from the missingProperty error raised after the loop when the key is absent.
        0 -> authType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authType",
            "authType", reader)
        1 -> channelId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelId",
            "channelId", reader)
        2 -> compliance = nullableComplianceAdapter.fromJson(reader)
        3 -> consentAgreed = nullableBooleanAdapter.fromJson(reader)
        4 -> credentialSetId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("credentialSetId", "credentialSetId", reader)
        5 -> credentials = listOfCredentialAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("credentials", "credentials", reader)
        6 -> isRealmContext = nullableBooleanAdapter.fromJson(reader)
        7 -> providerId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("providerId", "providerId", reader)
        8 -> providerName = nullableStringAdapter.fromJson(reader)
        9 -> recaptcha = nullableStringAdapter.fromJson(reader)
        10 -> mfaSession = nullableStringAdapter.fromJson(reader)
        11 -> sync = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Both the name and the value must be consumed so that the reader lands on the next
          // member; skipValue discards a nested object or array whole.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, so a payload without "credentials" is read to its end
    // before missingProperty is thrown.
    return CredentialRequestSS(
        authType = authType ?: throw Util.missingProperty("authType", "authType", reader),
        channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
        compliance = compliance,
        consentAgreed = consentAgreed,
        credentialSetId = credentialSetId ?: throw Util.missingProperty("credentialSetId",
            "credentialSetId", reader),
        credentials = credentials ?: throw Util.missingProperty("credentials", "credentials",
            reader),
        isRealmContext = isRealmContext,
        providerId = providerId ?: throw Util.missingProperty("providerId", "providerId", reader),
        providerName = providerName,
        recaptcha = recaptcha,
        mfaSession = mfaSession,
        sync = sync
    )
  }

  /**
   * Properties are written in declaration order. A null top-level value is rejected, and handling
   * it is left to a nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: CredentialRequestSS?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authType")
    stringAdapter.toJson(writer, value.authType)
    writer.name("channelId")
    stringAdapter.toJson(writer, value.channelId)
    writer.name("compliance")
    // A null here is passed to the nullable adapter, which emits a JSON null; whether the key then
    // appears depends on the writer's serializeNulls setting.
    nullableComplianceAdapter.toJson(writer, value.compliance)
    writer.name("consentAgreed")
    nullableBooleanAdapter.toJson(writer, value.consentAgreed)
    writer.name("credentialSetId")
    stringAdapter.toJson(writer, value.credentialSetId)
    writer.name("credentials")
    listOfCredentialAdapter.toJson(writer, value.credentials)
    writer.name("isRealmContext")
    nullableBooleanAdapter.toJson(writer, value.isRealmContext)
    writer.name("providerId")
    stringAdapter.toJson(writer, value.providerId)
    writer.name("providerName")
    nullableStringAdapter.toJson(writer, value.providerName)
    writer.name("recaptcha")
    nullableStringAdapter.toJson(writer, value.recaptcha)
    writer.name("mfaSession")
    nullableStringAdapter.toJson(writer, value.mfaSession)
    writer.name("sync")
    nullableBooleanAdapter.toJson(writer, value.sync)
    writer.endObject()
  }
}
