/*
 * Converts FdpError to and from a seven-key JSON object using per-type Moshi adapters created once
 * per adapter instance. fromJson collects values into locals and skips unknown keys. It then calls
 * FdpError's Kotlin default-argument constructor with a bit mask marking which defaulted
 * parameters were read. That constructor is found by reflection on first use and cached. toJson
 * writes all seven keys in a fixed order.
 */
package com.intuit.fdxcore.base.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FdpErrorJsonAdapter(moshi: Moshi) : JsonAdapter<FdpError>() {
    /**
     * selectName returns a key's index in this list, so this order fixes the branch numbers in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of( "channel", "code",
            "steps", "userActionableError", "flowName", "errorType", "hasLaunchWithProviderId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java,  emptySet(), "channel")
    private val nullableListOfStepAdapter: JsonAdapter<List<Step>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Step::class.java), emptySet(),
                    "steps")
    /**
     * The boxed Boolean type lets a JSON null through, unlike booleanAdapter below.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =  moshi.adapter(Boolean::class.javaObjectType,
            emptySet(),"userActionableError"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "errorType"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasLaunchWithProviderId"
    )
    @Volatile
    private var constructorRef: Constructor<FdpError>? = null


    override fun fromJson(reader: JsonReader): FdpError {
        // A cleared bit tells the default constructor that the field was present in the JSON
        var mask0 = -1
        var channel: String? = null
        var code: String? = null
        var steps: List<Step>? = null
        var userActionableError: Boolean? = null
        var flowName: String? = null
        var errorType: String? = null
        var hasLaunchWithProviderId: Boolean? = false
        reader.beginObject()
        // Unknown keys return -1 and are skipped along with their values, so extra fields do not
        // fail the parse.
        while (reader.hasNext()) { when (reader.selectName(options)) {
            -1 -> { reader.skipName(); reader.skipValue() }
            0 -> channel = nullableStringAdapter.fromJson(reader)
            1 -> code = nullableStringAdapter.fromJson(reader)
            2 -> steps = nullableListOfStepAdapter.fromJson(reader)
            3 -> userActionableError = nullableBooleanAdapter.fromJson(reader)
            4 -> flowName = nullableStringAdapter.fromJson(reader)
            // errorType may be absent but not null, since an explicit null throws. A read value
            // clears bit 5 (0x20), turning -1 into 0xffffffdf, so the constructor keeps the value.
            5 -> { errorType = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("errorType", "errorType", reader); mask0 = mask0 and
                    0xffffffdf.toInt()
            }
            // hasLaunchWithProviderId follows the same rule using bit 6 (0x40). With both keys
            // present, mask0 ends as 0xffffff9f, which is -97.
            6 -> { hasLaunchWithProviderId = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "hasLaunchWithProviderId", "hasLaunchWithProviderId", reader); mask0 = mask0 and
                    0xffffffbf.toInt() }
        }}
        reader.endObject()
        // The lookup matches Kotlin's synthetic default-argument constructor: the seven fields, an
        // Int mask and a marker type.
        val localConstructor: Constructor<FdpError> = this.constructorRef ?: FdpError::class.java
            .getDeclaredConstructor(String::class.java, String::class.java, List::class.java,
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For errorType and hasLaunchWithProviderId, a still-set bit makes the constructor use the
        // default instead of the passed null or false. The trailing null fills the marker.
        return localConstructor.newInstance(channel, code, steps, userActionableError, flowName,
                errorType, hasLaunchWithProviderId, mask0, null)

    }


    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "FdpError" + ")")
    }

    /**
     * Keys are written in the same order as options, through the same adapters used for reading.
     */
    override fun toJson(writer: JsonWriter, value: FdpError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channel")
        nullableStringAdapter.toJson(writer, value.channel)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("steps")
        nullableListOfStepAdapter.toJson(writer, value.steps)
        writer.name("userActionableError")
        nullableBooleanAdapter.toJson(writer, value.userActionableError)
        writer.name("flowName")
        nullableStringAdapter.toJson(writer, value.flowName)
        writer.name("errorType")
        stringAdapter.toJson(writer, value.errorType)
        writer.name("hasLaunchWithProviderId")
        booleanAdapter.toJson(writer, value.hasLaunchWithProviderId)
        writer.endObject()
    }
}
