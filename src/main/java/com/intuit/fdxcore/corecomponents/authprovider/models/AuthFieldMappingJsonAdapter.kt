/*
 * Converts AuthFieldMapping to and from a JSON object with Moshi. Four adapters, one per value
 * type, are resolved once at construction and shared by both directions. fromJson matches each key
 * by its position in a fixed name table, fills one local per field and builds the object after the
 * closing brace. toJson writes the fields in declaration order, so key strings, table positions
 * and constructor arguments must stay in step.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * GeneratedJsonAdapter for [AuthFieldMapping]
 */
class AuthFieldMappingJsonAdapter(moshi: Moshi) : JsonAdapter<AuthFieldMapping>() {
    /**
     * The position of each name in this list is the number selectName returns, so the when
     * branches in fromJson depend on this exact order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "authenticationText",
        "mappingTarget", "maxLength", "minLength", "displayOrder",
        "display", "encrypted", "hideChars", "optional",
        "regexConstraint", "regexValidationMessage"
    )

    /**
     * One adapter serves all four string fields; the trailing name is not the JSON key being read.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "mappingTarget")
    /**
     * The boxed Integer type lets a JSON null read back as null instead of failing; maxLength,
     * minLength and displayOrder all share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxLength")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "display")

    /**
     * The capacity of 38 matches the result exactly: 21 characters of prefix, 16 of the class name
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AuthFieldMapping").append(')')
    }

    /**
     * Fields absent from the input stay null, and a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AuthFieldMapping {
        var id: String? = null
        var authenticationText: String? = null
        var mappingTarget: List<String>? = null
        var maxLength: Int? = null
        var minLength: Int? = null
        var displayOrder: Int? = null
        var display: Boolean? = null
        var encrypted: Boolean? = null
        var hideChars: Boolean? = null
        var optional: Boolean? = null
        var regexConstraint: String? = null
        var regexValidationMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> authenticationText = nullableStringAdapter.fromJson(reader)
                2 -> mappingTarget = nullableListOfStringAdapter.fromJson(reader)
                3 -> maxLength = nullableIntAdapter.fromJson(reader)
                4 -> minLength = nullableIntAdapter.fromJson(reader)
                5 -> displayOrder = nullableIntAdapter.fromJson(reader)
                6 -> display = nullableBooleanAdapter.fromJson(reader)
                7 -> encrypted = nullableBooleanAdapter.fromJson(reader)
                8 -> hideChars = nullableBooleanAdapter.fromJson(reader)
                9 -> optional = nullableBooleanAdapter.fromJson(reader)
                10 -> regexConstraint = nullableStringAdapter.fromJson(reader)
                11 -> regexValidationMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys give -1; both the name and its whole value, nested or not, are
                    // skipped so the loop stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace once hasNext turns false; without it the reader would be left
        // inside the object.
        reader.endObject()
        return AuthFieldMapping(
            id = id,
            authenticationText = authenticationText,
            mappingTarget = mappingTarget,
            maxLength = maxLength,
            minLength = minLength,
            displayOrder = displayOrder,
            display = display,
            encrypted = encrypted,
            hideChars = hideChars,
            optional = optional,
            regexConstraint = regexConstraint,
            regexValidationMessage = regexValidationMessage
        )
    }

    /**
     * A null top-level value is refused outright; callers wanting null output wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: AuthFieldMapping?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve names are written even when their values are null, in the same order as the
        // constructor.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("authenticationText")
        nullableStringAdapter.toJson(writer, value.authenticationText)
        writer.name("mappingTarget")
        nullableListOfStringAdapter.toJson(writer, value.mappingTarget)
        writer.name("maxLength")
        nullableIntAdapter.toJson(writer, value.maxLength)
        writer.name("minLength")
        nullableIntAdapter.toJson(writer, value.minLength)
        writer.name("displayOrder")
        nullableIntAdapter.toJson(writer, value.displayOrder)
        writer.name("display")
        nullableBooleanAdapter.toJson(writer, value.display)
        writer.name("encrypted")
        nullableBooleanAdapter.toJson(writer, value.encrypted)
        writer.name("hideChars")
        nullableBooleanAdapter.toJson(writer, value.hideChars)
        writer.name("optional")
        nullableBooleanAdapter.toJson(writer, value.optional)
        writer.name("regexConstraint")
        nullableStringAdapter.toJson(writer, value.regexConstraint)
        writer.name("regexValidationMessage")
        nullableStringAdapter.toJson(writer, value.regexValidationMessage)
        writer.endObject()
    }
}
