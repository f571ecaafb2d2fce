/*
 * Converts RiskScreeningResponse to and from JSON with the single key recommendation. Because that
 * property has a default, fromJson builds the object through the Kotlin default-arguments
 * constructor, found by reflection. A bit mask passed to that constructor tells it which
 * properties to fill with defaults. The constructor is cached in constructorRef after the first
 * lookup.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiskScreeningResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RiskScreeningResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("recommendation")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "recommendation")

    @Volatile
    private var constructorRef: Constructor<RiskScreeningResponse>? = null

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(")
            append("RiskScreeningResponse")
            append(')')
        }

    override fun fromJson(reader: JsonReader): RiskScreeningResponse {
        var recommendation: String? = null
        // With every bit set, every defaulted property starts as "use default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    recommendation = nullableStringAdapter.fromJson(reader)
                    // Clear bit 0 so the constructor keeps the parsed value instead of the default
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var localConstructorRef = constructorRef
        if (localConstructorRef == null) {
            // The parameters are the property types, then the int mask, then the
            // default-constructor marker type.
            localConstructorRef = RiskScreeningResponse::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            constructorRef = localConstructorRef
        }
        // If recommendation is absent, mask0 stays -1 and the default null is used. If it is
        // present, mask0 becomes -2 and the parsed value is kept. The marker argument is null.
        return localConstructorRef!!.newInstance(
            recommendation,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RiskScreeningResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recommendation")
        nullableStringAdapter.toJson(writer, value.recommendation)
        writer.endObject()
    }
}
