/*
 * Converts CredentialRequest to and from a JSON object with Moshi. Reading walks the object's
 * keys, matches each one against a fixed name table and hands its value to a delegate adapter
 * chosen by type. The results are collected in local variables, and the object is built only after
 * the closing brace. Writing emits the thirteen keys in table order through the same delegates.
 * The delegates are fetched from the Moshi instance once, at construction, and every call shares
 * them.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CredentialRequestJsonAdapter constructor (moshi : Moshi) : JsonAdapter<CredentialRequest>() {

    /**
     * The position of each name in this table is the number selectName returns, so the branches in
     * fromJson must follow the same order. Adding a field means appending a name here and adding a
     * matching branch and write step.
     */
    private val options = JsonReader.Options.of("authType",
        "channelId", "compliance", "consentAgreed", "credentialSetId", "credentials", "isRealmContext", "oauthProductName", "partnerUserId", "partnerUserIdEnabled", "providerId", "providerName", "sync")


    /**
     * One String adapter serves all seven string fields; the last argument only names the field in
     * lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "authType")

    private val nullableComplianceAdapter: JsonAdapter<Compliance?> =
        moshi.adapter(Compliance::class.java, emptySet(), "compliance")

    /**
     * javaObjectType requests the boxed Boolean so a JSON null can be carried; this adapter serves
     * all four Boolean fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "consentAgreed")

    private val nullablePartnerUserIdAdapter: JsonAdapter<PartnerUserId?> =
        moshi.adapter(PartnerUserId::class.java, emptySet(), "partnerUserId")


    /**
     * A key missing from the input leaves its local as null, and a repeated key overwrites the
     * earlier value. For example, {"sync":true,"extra":1} yields sync=true, skips extra, and
     * leaves every other field null.
     */
    override fun fromJson(reader: JsonReader): CredentialRequest {
        var authType: String? = null
        var channelId: String? = null
        var compliance: Compliance? = null
        var consentAgreed: Boolean? = null
        var credentialSetId: String? = null
        var credentials: String? = null
        var isRealmContext: Boolean? = null
        var oauthProductName: String? = null
        var partnerUserId: PartnerUserId? = null
        var partnerUserIdEnabled: Boolean? = null
        var providerId: String? = null
        var providerName: String? = null
        var sync: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table
            // without consuming it.
            when (reader.selectName(options)) {
                0 -> authType = nullableStringAdapter.fromJson(reader)
                1 -> channelId = nullableStringAdapter.fromJson(reader)
                2 -> compliance = nullableComplianceAdapter.fromJson(reader)
                3 -> consentAgreed = nullableBooleanAdapter.fromJson(reader)
                4 -> credentialSetId = nullableStringAdapter.fromJson(reader)
                5 -> credentials = nullableStringAdapter.fromJson(reader)
                6 -> isRealmContext = nullableBooleanAdapter.fromJson(reader)
                7 -> oauthProductName = nullableStringAdapter.fromJson(reader)
                8 -> partnerUserId = nullablePartnerUserIdAdapter.fromJson(reader)
                9 -> partnerUserIdEnabled = nullableBooleanAdapter.fromJson(reader)
                10 -> providerId = nullableStringAdapter.fromJson(reader)
                11 -> providerName = nullableStringAdapter.fromJson(reader)
                12 -> sync = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // The unmatched name and its value must both be consumed so the reader sits at
                    // the next key or the closing brace.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor accepts null for every property, so no required-field check happens
        // here.
        return CredentialRequest(authType, channelId, compliance, consentAgreed, credentialSetId, credentials, isRealmContext, oauthProductName, partnerUserId, partnerUserIdEnabled, providerId, providerName, sync)
    }

    override fun toJson(writer: JsonWriter, value: CredentialRequest?) {
        // A null value is rejected rather than written; callers that need null output wrap this
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each key is written with the same delegate that reads it in fromJson, in options order.
        writer.beginObject()
        writer.name("authType")
        nullableStringAdapter.toJson(writer, value.authType)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("compliance")
        nullableComplianceAdapter.toJson(writer, value.compliance)
        writer.name("consentAgreed")
        nullableBooleanAdapter.toJson(writer, value.consentAgreed)
        writer.name("credentialSetId")
        nullableStringAdapter.toJson(writer, value.credentialSetId)
        writer.name("credentials")
        nullableStringAdapter.toJson(writer, value.credentials)
        writer.name("isRealmContext")
        nullableBooleanAdapter.toJson(writer, value.isRealmContext)
        writer.name("oauthProductName")
        nullableStringAdapter.toJson(writer, value.oauthProductName)
        writer.name("partnerUserId")
        nullablePartnerUserIdAdapter.toJson(writer, value.partnerUserId)
        writer.name("partnerUserIdEnabled")
        nullableBooleanAdapter.toJson(writer, value.partnerUserIdEnabled)
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("providerName")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.name("sync")
        nullableBooleanAdapter.toJson(writer, value.sync)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed or logged.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "CredentialRequest" + ")"
}
