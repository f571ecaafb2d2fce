/*
 * Converts Credential to and from a JSON object with Moshi, reading named fields into locals and
 * then building the instance through Kotlin's synthetic default-argument constructor. While
 * reading, every matched key from mappingTarget onward clears its own bit in an int mask, so the
 * constructor applies its declared default for any of those properties the JSON left out; id and
 * value change no bit. That constructor is looked up by reflection on the first read and cached in
 * a volatile field for later reads. The encrypted and optional fields are plain booleans, so a
 * JSON null for either is rejected. Unknown keys are skipped.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CredentialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Credential>() {
    @Volatile
    private var constructorRef: Constructor<Credential>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "value",
        "mappingTarget",
        "hideChars",
        "encrypted",
        "text",
        "optional",
        "certVersion",
        "choiceText",
        "type"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(), "id"
    )

    /**
     * Built from a parameterized List<String> type so elements are read as strings, and shared by
     * mappingTarget and choiceText.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet<Annotation>(), "mappingTarget"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet<Annotation>(), "hideChars"
    )

    /**
     * Primitive boolean delegate for the two non-null flags, encrypted and optional.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "encrypted"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Credential").append(')')
    }

    override fun fromJson(reader: JsonReader): Credential {
        var id: String? = null
        var value: String? = null
        var mappingTarget: List<String>? = null
        var hideChars: Boolean? = null
        // These false values only fill the slot when the key is missing. The field's mask bit then
        // stays set, so the constructor's own default replaces them.
        var encrypted = false
        var text: String? = null
        var optional = false
        var certVersion: String? = null
        var choiceText: List<String>? = null
        var type: String? = null
        // Starts with all bits set, so every defaultable parameter uses its default until its key
        // is read. For example, reading only mappingTarget gives -1 and 0xfffffffb, which is -5;
        // the constructor then receives -5, so hideChars through type fall back to their defaults.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> {
                    mappingTarget = nullableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // overrides the default instead of falling back to it.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    hideChars = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    encrypted = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("encrypted", "encrypted", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    optional = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("optional", "optional", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    certVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    choiceText = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameter types mirror Credential's ten properties, followed by the mask int and the
        // marker type that identifies Kotlin's synthetic default-argument constructor. Changing
        // Credential's properties means updating this list, the options and the mask bits
        // together.
        val constructorRef = this.constructorRef
            ?: Credential::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only serves to distinguish this
        // constructor's signature.
        return constructorRef.newInstance(
            id,
            value,
            mappingTarget,
            hideChars,
            encrypted,
            text,
            optional,
            certVersion,
            choiceText,
            type,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Credential?) {
        // JsonAdapter declares the parameter nullable, so a null here is rejected rather than
        // written; writing null requires the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in the options order, including the defaultable ones, so the
        // output does not record which values came from defaults.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("mappingTarget")
        nullableListOfStringAdapter.toJson(writer, value.mappingTarget)
        writer.name("hideChars")
        nullableBooleanAdapter.toJson(writer, value.hideChars)
        writer.name("encrypted")
        booleanAdapter.toJson(writer, value.encrypted)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("optional")
        booleanAdapter.toJson(writer, value.optional)
        writer.name("certVersion")
        nullableStringAdapter.toJson(writer, value.certVersion)
        writer.name("choiceText")
        nullableListOfStringAdapter.toJson(writer, value.choiceText)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
