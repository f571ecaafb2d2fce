/*
 * Converts CredentialSet to and from a JSON object with the single string key credentialSetId.
 * Reading skips unknown keys and fails on an explicit null or a missing key. Writing refuses a
 * null CredentialSet and always writes the key.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CredentialSetJsonAdapter(moshi: Moshi) : JsonAdapter<CredentialSet>() {
    /**
     * Index 0 in selectName below is credentialSetId; any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("credentialSetId")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "credentialSetId")

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("CredentialSet").append(
                ')').toString()
    }

    override fun fromJson(reader: JsonReader): CredentialSet {
        reader.beginObject()
        var credentialSetId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException naming credentialSetId. If the
                // key repeats, the last value wins.
                0 -> credentialSetId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "credentialSetId", "credentialSetId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after the whole object is read, so {"other":1} fails here with a
        // missing-property error.
        return CredentialSet(credentialSetId = credentialSetId ?: throw Util.missingProperty(
                "credentialSetId", "credentialSetId", reader))
    }

    override fun toJson(writer: JsonWriter, value: CredentialSet?) {
        // A nullable value must go through nullSafe(); this adapter itself rejects null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("credentialSetId")
        stringAdapter.toJson(writer, value.credentialSetId)
        writer.endObject()
    }
}
