/*
 * Converts CRMConnectionRequest to and from a JSON object. fromJson matches each name against a
 * fixed option table, keeps one local per property and skips unknown names. It then builds the
 * object through Kotlin's synthetic default constructor, so an absent nodeErrorCode still gets its
 * declared default. That constructor is looked up by reflection once and cached.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CRMConnectionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CRMConnectionRequest>() {

    /**
     * Lazily filled cache of the synthetic constructor; volatile so other threads see the stored
     * reference, and a race only repeats the lookup and stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<CRMConnectionRequest>? = null

    /**
     * The order fixes the indexes selectName returns, product 0 through timeOfError 9, matching
     * the when branches below; reordering one means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "product", "reason", "errorCode", "downstreamServiceErrorCode",
        "downstreamServiceErrorMessage", "financialInstitutionId",
        "financialInstitutionName", "flowId", "nodeErrorCode",
        "timeOfError"
    )

    /**
     * One adapter is shared by all nine String properties, and each may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "product")

    /**
     * The boxed Long type lets timeOfError be read or written as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "timeOfError")

    override fun toString(): String = "GeneratedJsonAdapter(CRMConnectionRequest)"

    override fun fromJson(reader: JsonReader): CRMConnectionRequest {
        var product: String? = null
        var reason: String? = null
        var errorCode: String? = null
        var downstreamServiceErrorCode: String? = null
        var downstreamServiceErrorMessage: String? = null
        var financialInstitutionId: String? = null
        var financialInstitutionName: String? = null
        var flowId: String? = null
        var nodeErrorCode: String? = null
        var timeOfError: Long? = null

        // Starts with every bit set, so every parameter with a default takes it. Bit n stands for
        // constructor parameter n; only nodeErrorCode (bit 8) has a default, so the other set bits
        // have no effect.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1; a name repeated in the input is read again, and the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> product = nullableStringAdapter.fromJson(reader)
                1 -> reason = nullableStringAdapter.fromJson(reader)
                2 -> errorCode = nullableStringAdapter.fromJson(reader)
                3 -> downstreamServiceErrorCode = nullableStringAdapter.fromJson(reader)
                4 -> downstreamServiceErrorMessage = nullableStringAdapter.fromJson(reader)
                5 -> financialInstitutionId = nullableStringAdapter.fromJson(reader)
                6 -> financialInstitutionName = nullableStringAdapter.fromJson(reader)
                7 -> flowId = nullableStringAdapter.fromJson(reader)
                8 -> {
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // stays null and only an absent key gets the empty-string default; -1 and
                    // 0xfffffeff gives -257.
                    nodeErrorCode = nullableStringAdapter.fromJson(reader)
                    // Clear the nodeErrorCode default bit (0x00000100) so the read value is kept
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> timeOfError = nullableLongAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // The synthetic default constructor applies the nodeErrorCode default while its mask bit is set
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Ten property types, then the Int mask and the marker type; this list must match the
            // class's constructor, or the lookup throws NoSuchMethodException.
            localConstructor = CRMConnectionRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Long::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }

        // The final null fills the marker parameter; absent properties that have no default stay
        // null.
        return localConstructor!!.newInstance(
            product, reason, errorCode, downstreamServiceErrorCode,
            downstreamServiceErrorMessage, financialInstitutionId,
            financialInstitutionName, flowId, nodeErrorCode, timeOfError,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value: CRMConnectionRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property name is written in declaration order; whether a null property shows up
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("product")
        nullableStringAdapter.toJson(writer, value.product)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value.reason)
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("downstreamServiceErrorCode")
        nullableStringAdapter.toJson(writer, value.downstreamServiceErrorCode)
        writer.name("downstreamServiceErrorMessage")
        nullableStringAdapter.toJson(writer, value.downstreamServiceErrorMessage)
        writer.name("financialInstitutionId")
        nullableStringAdapter.toJson(writer, value.financialInstitutionId)
        writer.name("financialInstitutionName")
        nullableStringAdapter.toJson(writer, value.financialInstitutionName)
        writer.name("flowId")
        nullableStringAdapter.toJson(writer, value.flowId)
        // A defaulted nodeErrorCode is written as an empty string, not left out.
        writer.name("nodeErrorCode")
        nullableStringAdapter.toJson(writer, value.nodeErrorCode)
        writer.name("timeOfError")
        nullableLongAdapter.toJson(writer, value.timeOfError)
        writer.endObject()
    }
}
