/*
 * Converts a JSON object with a single results key to and from Accounts. The array is handled by a
 * List<Account> adapter resolved from Moshi at construction.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AccountsJsonAdapter(moshi: Moshi) : JsonAdapter<Accounts>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * Each element goes through whatever Account adapter Moshi resolves, and a JSON null array gives
   * a null list.
   */
  private val nullableListOfAccountAdapter: JsonAdapter<List<Account>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Account::class.java), emptySet(), "results")

  /**
   * Capacity 30 is 21 characters for the prefix, 8 for "Accounts" and 1 for the closing
   * parenthesis.
   */
  @ExperimentalStdlibApi
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Accounts").append(')') }

  /**
   * A missing results key leaves results null, and other keys are skipped as in the Account
   * adapter.
   */
  override fun fromJson(reader: JsonReader): Accounts {
    var results: List<Account>? = null
    
    reader.beginObject()    
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> results = nullableListOfAccountAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Accounts(results = results)
  }

  /**
   * A null value throws; writing a null Accounts needs nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Accounts?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    
    writer.beginObject()    
    writer.name("results")
    nullableListOfAccountAdapter.toJson(writer, value.results)
    writer.endObject()
  }
}
