/*
 * Converts Response to and from a JSON object with six keys. fromJson walks the object once. It
 * maps each key, by its position in options, to a local variable and a sub-adapter, then builds
 * Response from those locals. toJson writes the same six keys in the same order. The four string
 * fields share one adapter, while the two list fields use adapters built for parameterized List
 * types, so each element is converted by Moshi's adapter for Provider or AuthFieldnMapping.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Response>() {
    /**
     * This order fixes the indices 0 to 5 used in the when of fromJson. Reordering the names
     * without changing the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("omsCorrelationId", "providers",
            "authFieldnMapping", "credentialSetId", "mfaSession", "providerId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "omsCorrelationId")

    /**
     * newParameterizedType builds List<Provider>, so each element goes through the adapter Moshi
     * has for Provider.
     */
    private val nullableListOfProviderAdapter: JsonAdapter<List<Provider>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Provider::class.java),
            emptySet(), "providers")

    private val nullableListOfAuthFieldnMappingAdapter: JsonAdapter<List<AuthFieldnMapping>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AuthFieldnMapping::class.java),
            emptySet(), "authFieldnMapping")

    /**
     * The capacity of 30 is 21 + 8 + 1 characters.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(")
            append("Response")
            append(')')
        }

    override fun fromJson(reader: JsonReader): Response {
        var omsCorrelationId: String? = null
        var providers: List<Provider>? = null
        var authFieldnMapping: List<AuthFieldnMapping>? = null
        var credentialSetId: String? = null
        var mfaSession: String? = null
        var providerId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"providerId":"x","extra":1} hits index 5 for providerId, skips extra
            // through -1, and leaves the other five fields null.
            when (reader.selectName(options)) {
                0 -> omsCorrelationId = nullableStringAdapter.fromJson(reader)
                1 -> providers = nullableListOfProviderAdapter.fromJson(reader)
                2 -> authFieldnMapping = nullableListOfAuthFieldnMappingAdapter.fromJson(reader)
                3 -> credentialSetId = nullableStringAdapter.fromJson(reader)
                4 -> mfaSession = nullableStringAdapter.fromJson(reader)
                5 -> providerId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Response(
            omsCorrelationId = omsCorrelationId,
            providers = providers,
            authFieldnMapping = authFieldnMapping,
            credentialSetId = credentialSetId,
            mfaSession = mfaSession,
            providerId = providerId
        )
    }

    override fun toJson(writer: JsonWriter, value: Response?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are still passed to the sub-adapters, so whether their keys appear depends
        // on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("omsCorrelationId")
        nullableStringAdapter.toJson(writer, value.omsCorrelationId)
        writer.name("providers")
        nullableListOfProviderAdapter.toJson(writer, value.providers)
        writer.name("authFieldnMapping")
        nullableListOfAuthFieldnMappingAdapter.toJson(writer, value.authFieldnMapping)
        writer.name("credentialSetId")
        nullableStringAdapter.toJson(writer, value.credentialSetId)
        writer.name("mfaSession")
        nullableStringAdapter.toJson(writer, value.mfaSession)
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.endObject()
    }
}
