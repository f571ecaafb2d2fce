/*
 * Reads and writes RiskScreeningServiceRequest as a JSON object with the keys providerId and
 * isOauth. fromJson gathers each known field into locals and records in a bitmask which ones
 * appeared. It then builds the object through a constructor that it finds by reflection on first
 * use and caches.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiskScreeningServiceRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskScreeningServiceRequest>() {
    /**
     * A race between threads only repeats the lookup, since each thread stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<RiskScreeningServiceRequest>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("providerId", "isOauth")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "providerId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "isOauth")

    override fun toString(): String {
        // Capacity 49 is the exact result length: 21 + 27 + 1 characters.
        return StringBuilder(49).append("GeneratedJsonAdapter(").append("RiskScreeningServiceRequest").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): RiskScreeningServiceRequest {
        // All bits start set, and clearing bit i marks parameter i as present; reading only
        // providerId leaves -2, so isOauth keeps its default, and reading both gives -4.
        var mask0 = -1
        var providerId: String? = null
        var isOauth: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null still clears the bit, so it overrides the default; a repeated
                    // key overwrites the earlier value.
                    providerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isOauth = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Use the synthetic default-arguments constructor so fields missing from the JSON keep their defaults.
        val localConstructor: Constructor<RiskScreeningServiceRequest> = this.constructorRef
            ?: RiskScreeningServiceRequest::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Arguments follow the looked-up signature: both fields, then the mask, then null for the
        // marker parameter.
        return localConstructor.newInstance(
            providerId,
            isOauth,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RiskScreeningServiceRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("isOauth")
        nullableBooleanAdapter.toJson(writer, value.isOauth)
        writer.endObject()
    }
}
