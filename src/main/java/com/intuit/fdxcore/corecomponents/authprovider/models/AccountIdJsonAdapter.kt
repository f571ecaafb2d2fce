/*
 * Converts AccountId to and from a JSON object with the single key accountId, and a string adapter
 * handles the value. Reading builds the object through a cached reflective constructor. That
 * constructor takes a bit mask marking which parameters were absent, so the class default fills in
 * missing keys.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AccountIdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AccountId>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accountId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "accountId")

    @Volatile
    private var constructorRef: Constructor<AccountId>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AccountId").append(')')
    }

    override fun fromJson(reader: JsonReader): AccountId {
        var accountId: String? = null
        // Bit 0 set means accountId was absent, so the constructor applies its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    accountId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 (-1 becomes -2) marks accountId as present, even when its
                    // JSON value was null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The constructor is looked up once and reused; concurrent first calls only repeat the
        // lookup.
        val localConstructor = constructorRef ?:
        AccountId::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The trailing null fills the constructor-marker parameter.
        return localConstructor.newInstance(
            accountId,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AccountId?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accountId")
        nullableStringAdapter.toJson(writer, value.accountId)
        writer.endObject()
    }
}
