/*
 * Reads and writes AuthFieldnMapping as a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against the options table by index, and hands the value to the adapter for
 * that field's type. toJson writes all seven keys in a fixed order, passing each field to its
 * adapter whether it is null or not. Because the model's init recomputes mfaType, the mfaType read
 * here is replaced on construction, so a round trip keeps the derived kind rather than the one in
 * the JSON.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AuthFieldnMappingJsonAdapter(moshi: Moshi) : JsonAdapter<AuthFieldnMapping>() {
    /**
     * Index order must match the branches in fromJson, with 0 for authenticationFieldType up to 6
     * for captchaImage; reordering one without the other puts values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authenticationFieldType", "authenticationText", "hideChars", "id", "choiceText", "mfaType", "captchaImage")
    /**
     * This single String adapter is shared by all four string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "authenticationFieldType")
    /**
     * javaObjectType gives the boxed Boolean type, so the adapter can yield null for hideChars.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "hideChars")
    /**
     * Builds the List<String> type at runtime because a class literal cannot carry the String type
     * argument.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "choiceText")
    /**
     * Whatever this adapter reads is overwritten when the model is constructed.
     */
    private val nullableMFATypeAdapter: JsonAdapter<MFAType?> = moshi.adapter<MFAType?>(MFAType::class.java, emptySet(), "mfaType")

    override fun toString(): String {
        // The capacity 39 equals the output length: 21 for "GeneratedJsonAdapter(", 17 for the
        // class name and 1 for ")".
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("AuthFieldnMapping").append(')').toString()
    }

    /**
     * Keys absent from the JSON leave their field null, and a key that repeats keeps its last
     * value because each occurrence reassigns the local.
     */
    override fun fromJson(reader: JsonReader): AuthFieldnMapping {
        var authenticationFieldType: String? = null
        var authenticationText: String? = null
        var hideChars: Boolean? = null
        var id: String? = null
        var choiceText: List<String>? = null
        var mfaType: MFAType? = null
        var captchaImage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key it does not list.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both skips are needed: skipName consumes the unknown key and skipValue its
                    // whole value, nested structures included, so the loop resumes at the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> authenticationFieldType = nullableStringAdapter.fromJson(reader)
                1 -> authenticationText = nullableStringAdapter.fromJson(reader)
                2 -> hideChars = nullableBooleanAdapter.fromJson(reader)
                3 -> id = nullableStringAdapter.fromJson(reader)
                4 -> choiceText = nullableListOfStringAdapter.fromJson(reader)
                5 -> mfaType = nullableMFATypeAdapter.fromJson(reader)
                6 -> captchaImage = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Construction runs the model's init, which replaces the mfaType read above with the kind
        // derived from authenticationFieldType and choiceText.
        return AuthFieldnMapping(authenticationFieldType = authenticationFieldType, authenticationText = authenticationText,
                hideChars = hideChars, id = id, choiceText = choiceText, mfaType = mfaType, captchaImage = captchaImage)
    }

    override fun toJson(writer: JsonWriter, value: AuthFieldnMapping?) {
        // A null top-level value is refused with an exception rather than written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, so output read back by fromJson maps each
        // value to the same field.
        writer.beginObject()
        writer.name("authenticationFieldType")
        nullableStringAdapter.toJson(writer, value.authenticationFieldType)
        writer.name("authenticationText")
        nullableStringAdapter.toJson(writer, value.authenticationText)
        writer.name("hideChars")
        nullableBooleanAdapter.toJson(writer, value.hideChars)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("choiceText")
        nullableListOfStringAdapter.toJson(writer, value.choiceText)
        writer.name("mfaType")
        nullableMFATypeAdapter.toJson(writer, value.mfaType)
        writer.name("captchaImage")
        nullableStringAdapter.toJson(writer, value.captchaImage)
        writer.endObject()
    }
}
