/*
 * Reads and writes FdpErrorData as a JSON object through Moshi. fromJson matches each name against
 * options by index and hands the value to the adapter for that field's type. It also records in a
 * bit mask whether errors appeared, then builds the object through the Kotlin defaults
 * constructor, which is looked up once by reflection and cached. toJson writes all ten names in a
 * fixed order and passes each value, null or not, to its adapter.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * The GeneratedJsonAdapter for [FdpErrorData]
 */
class FdpErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<FdpErrorData>() {
    /**
     * The index of each name here must match a branch in fromJson, so statusCode is 0 and errors
     * is 9; reordering names without updating those branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "statusCode",
            "code",
            "type",
            "message",
            "detail",
            "moreInfo",
            "category",
            "intuit_tid",
            "isErrorAutoFixable",
            "errors")

    /**
     * The boxed Integer type lets a JSON null read as null; the last argument is the field name
     * Moshi uses in its error messages.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")

    /**
     * This one String adapter serves all six string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    private val nullableDetailAdapter: JsonAdapter<com.intuit.fdxcore.corecomponents.authprovider.models.Detail?> =
        moshi.adapter(
            com.intuit.fdxcore.corecomponents.authprovider.models.Detail::class.java,
            emptySet(),
            "detail"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isErrorAutoFixable")

    /**
     * Builds the generic type List<Detail> so the list adapter reads each entry as a Detail.
     */
    private val nullableListOfDetailAdapter: JsonAdapter<List<com.intuit.fdxcore.corecomponents.authprovider.models.Detail>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Detail::class.java
            ), emptySet(), "errors"
        )

    @Volatile
    private var constructorRef: Constructor<FdpErrorData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FdpErrorData)"

    override fun fromJson(reader: JsonReader): FdpErrorData {
        var statusCode: Int? = null
        var code: String? = null
        var type: String? = null
        var message: String? = null
        var detail: Detail? = null
        var moreInfo: String? = null
        var category: String? = null
        var intuit_tid:String? = null
        var isErrorAutoFixable: Boolean? = null
        var errors: List<Detail>? = null
        // Bit i set means parameter i takes its Kotlin default. Starting at -1 sets every bit, but
        // errors is the only parameter with a default, so only bit 9 has an effect.
        var mask1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the position of the next name in options, or -1 for a name not
            // listed.
            when (reader.selectName(options)) {
                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> code = nullableStringAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                3 -> message = nullableStringAdapter.fromJson(reader)
                4 -> detail = nullableDetailAdapter.fromJson(reader)
                5 -> moreInfo = nullableStringAdapter.fromJson(reader)
                6 -> category = nullableStringAdapter.fromJson(reader)
                7 -> intuit_tid = nullableStringAdapter.fromJson(reader)
                8 -> isErrorAutoFixable = nullableBooleanAdapter.fromJson(reader)
                9 -> {
                    errors = nullableListOfDetailAdapter.fromJson(reader)
                    // 0x200 is 1 shl 9, and clearing it tells the constructor that errors was
                    // present, so the value read is kept rather than the default. For example, -1
                    // and 0x200.inv() leaves every bit set except bit 9.
                    mask1 = mask1 and 0x200.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming both the name and its value leaves the reader at the next entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        var constructor_ref = constructorRef
        if (constructor_ref == null) {
            // The synthetic defaults constructor takes the ten fields, then an Int mask and a
            // DefaultConstructorMarker; the boxed Integer and Boolean types match the nullable
            // parameters.
            constructor_ref = FdpErrorData::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Detail::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructor_ref
        }
        // Passes mask1 and a null marker, and the constructor fills in any parameter whose bit is
        // set with its default.
        return constructor_ref!!.newInstance(
                statusCode,
                code,
                type,
                message,
                detail,
                moreInfo,
                category,
                intuit_tid,
                isErrorAutoFixable,
                errors,
                mask1,
                null)
    }

    /**
     * Writes the fields in the same order as options, and a null value is still handed to its
     * adapter, so how nulls appear depends on the writer.
     */
    override fun toJson(writer: JsonWriter, value: FdpErrorData?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value.statusCode)

        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)

        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)

        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)

        writer.name("detail")
        nullableDetailAdapter.toJson(writer, value.detail)

        writer.name("moreInfo")
        nullableStringAdapter.toJson(writer, value.moreInfo)

        writer.name("category")
        nullableStringAdapter.toJson(writer, value.category)

        writer.name("intuit_tid")
        nullableStringAdapter.toJson(writer, value.intuit_tid)

        writer.name("isErrorAutoFixable")
        nullableBooleanAdapter.toJson(writer, value.isErrorAutoFixable)

        writer.name("errors")
        nullableListOfDetailAdapter.toJson(writer, value.errors)

        writer.endObject()
    }
}
