/*
 * Converts CredentialConnectionResponse to and from a JSON object with Moshi. It reads fields by
 * name into locals, then calls the constructor, and writes them back out in a fixed order. The
 * per-type delegate adapters are fetched from the Moshi instance once, at construction, and shared
 * by both directions. Of the ten properties, only connectionStatus is required: a JSON null for it
 * fails while its value is read, and its absence fails after the object is closed. Unknown keys
 * are skipped, and a key that repeats keeps its last value.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CredentialConnectionResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CredentialConnectionResponse>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must follow the same order. Adding a key means adding both the name and a matching
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "correlationId",
        "cacheStatus",
        "connectionStatus",
        "segment",
        "response",
        "totalSegments",
        "hashedPartnerUserId",
        "isReuse",
        "status",
        "isMfaResponse"
    )

    /**
     * One nullable string delegate serves all six optional string fields in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "correlationId"
    )

    /**
     * Used only for connectionStatus, the one property typed as non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "connectionStatus"
    )

    private val nullableResponseAdapter: JsonAdapter<Response?> = moshi.adapter(
        Response::class.java,
        emptySet<Annotation>(), "response"
    )

    /**
     * The boxed Boolean type lets isReuse and isMfaResponse stay null when the JSON holds null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet<Annotation>(), "isReuse"
    )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("CredentialConnectionResponse").append(')')
    }

    /**
     * Every local starts null, so a key absent from the object leaves its property null. The
     * exception is connectionStatus, which must have been seen by the time the constructor is
     * called. For example, {"connectionStatus":"ok","extra":1} yields a response with that status,
     * every other field null, and the extra key discarded.
     */
    override fun fromJson(reader: JsonReader): CredentialConnectionResponse {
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
                0 -> correlationId = nullableStringAdapter.fromJson(reader)
                1 -> cacheStatus = nullableStringAdapter.fromJson(reader)
                // A connectionStatus key that is present but null stops the read here, naming the
                // field and the reader's path.
                2 -> connectionStatus = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("connectionStatus", "connectionStatus", reader)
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
        return CredentialConnectionResponse(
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

    override fun toJson(writer: JsonWriter, value: CredentialConnectionResponse?) {
        // JsonAdapter declares the parameter nullable, so a null here is rejected rather than
        // written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each property is written in the same order as the options list, and null values are
        // handed to the nullable delegates rather than skipped here.
        writer.beginObject()
        writer.name("correlationId")
        nullableStringAdapter.toJson(writer, value.correlationId)
        writer.name("cacheStatus")
        nullableStringAdapter.toJson(writer, value.cacheStatus)
        writer.name("connectionStatus")
        stringAdapter.toJson(writer, value.connectionStatus)
        writer.name("segment")
        nullableStringAdapter.toJson(writer, value.segment)
        writer.name("response")
        nullableResponseAdapter.toJson(writer, value.response)
        writer.name("totalSegments")
        nullableStringAdapter.toJson(writer, value.totalSegments)
        writer.name("hashedPartnerUserId")
        nullableStringAdapter.toJson(writer, value.hashedPartnerUserId)
        writer.name("isReuse")
        nullableBooleanAdapter.toJson(writer, value.isReuse)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("isMfaResponse")
        nullableBooleanAdapter.toJson(writer, value.isMfaResponse)
        writer.endObject()
    }
}
