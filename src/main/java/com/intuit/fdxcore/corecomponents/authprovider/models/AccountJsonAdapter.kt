/*
 * Converts between JSON objects and Account values with Moshi. fromJson matches each key against a
 * fixed option table and passes its value to one of three delegate adapters taken from the Moshi
 * instance at construction. It keeps the values in local variables until the object ends, then
 * builds the Account. toJson writes the same seventeen properties in the same order. Every
 * property is nullable, so no key has to be present in either direction.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class AccountJsonAdapter(moshi: Moshi) : JsonAdapter<Account>() {
  /**
   * The position of each name in this table is the index selectName returns, so the when branches
   * in fromJson must keep the same order; inserting a name shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId",
      "accountNumberMasked",
      "credentialSetId",
      "currencyCode",
      "currentBalance",
      "description",
      "nickName",
      "providerId",
      "statusCode",
      "statusMessage",
      "timeZone",
      "accountType",
      "isSelected",
      "accountNumberTokenized",
      "bankTransferRoutingInfos",
      "accountCategory",
      "normalizedAccountType")

  /**
   * Shared by all fifteen String properties, for both reading and writing; the last argument is
   * the name Moshi uses in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  /**
   * Boxed Boolean, so an absent or null isSelected stays null instead of becoming false.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "isSelected")

  /**
   * Builds the List<BankTransferRoutingInfo> type at runtime, because a plain List class would
   * lose the element type to erasure.
   */
  private val nullableListOfBankTransferRoutingInfoAdapter: JsonAdapter<List<BankTransferRoutingInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BankTransferRoutingInfo::class.java), emptySet(), "bankTransferRoutingInfo")

  /**
   * Capacity 29 is exactly the output length: 21 characters for "GeneratedJsonAdapter(", 7 for
   * "Account" and 1 for ')'.
   */
  @ExperimentalStdlibApi
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Account").append(')') }

  /**
   * A key that never appears leaves its variable null, and a repeated key overwrites the earlier
   * value, so the last occurrence wins.
   */
  override fun fromJson(reader: JsonReader): Account {
    var accountId: String? = null
    var accountNumberMasked: String? = null
    var credentialSetId: String? = null
    var currencyCode: String? = null
    var currentBalance: String? = null
    var description: String? = null
    var nickName: String? = null
    var providerId: String? = null
    var statusCode: String? = null
    var statusMessage: String? = null
    var timeZone: String? = null
    var accountType: String? = null
    var isSelected: Boolean? = null
    var accountNumberTokenized: String? = null
    var bankTransferRoutingInfo: List<BankTransferRoutingInfo>? = null
    var accountCategory: String? = null
    var normalizedAccountType: String? = null
    
    reader.beginObject()    
    while (reader.hasNext()) {
      // For a key that is not in options, selectName returns -1 without consuming it, so that
      // branch needs skipName. skipValue then discards the value, nested arrays or objects
      // included, so the next hasNext sees the following key.
      when (reader.selectName(options)) {
        0 -> accountId = nullableStringAdapter.fromJson(reader)
        1 -> accountNumberMasked = nullableStringAdapter.fromJson(reader)
        2 -> credentialSetId = nullableStringAdapter.fromJson(reader)
        3 -> currencyCode = nullableStringAdapter.fromJson(reader)
        4 -> currentBalance = nullableStringAdapter.fromJson(reader)
        5 -> description = nullableStringAdapter.fromJson(reader)
        6 -> nickName = nullableStringAdapter.fromJson(reader)
        7 -> providerId = nullableStringAdapter.fromJson(reader)
        8 -> statusCode = nullableStringAdapter.fromJson(reader)
        9 -> statusMessage = nullableStringAdapter.fromJson(reader)
        10 -> timeZone = nullableStringAdapter.fromJson(reader)
        11 -> accountType = nullableStringAdapter.fromJson(reader)
        12 -> isSelected = nullableBooleanAdapter.fromJson(reader)
        13 -> accountNumberTokenized = nullableStringAdapter.fromJson(reader)
        14 -> bankTransferRoutingInfo = nullableListOfBankTransferRoutingInfoAdapter.fromJson(reader)
        15 -> accountCategory = nullableStringAdapter.fromJson(reader)
        16 -> normalizedAccountType = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Account(accountId = accountId,
        accountNumberMasked = accountNumberMasked,
        credentialSetId = credentialSetId,
        currencyCode = currencyCode,
        currentBalance = currentBalance,
        description = description,
        nickName = nickName,
        providerId = providerId,
        statusCode = statusCode,
        statusMessage = statusMessage,
        timeZone = timeZone,
        accountType = accountType,
        isSelected = isSelected,
        accountNumberTokenized = accountNumberTokenized,
        bankTransferRoutingInfo = bankTransferRoutingInfo,
        accountCategory = accountCategory,
        normalizedAccountType = normalizedAccountType)
  }

  /**
   * A null Account is rejected instead of being written as JSON null; wrap this adapter with
   * nullSafe() when nulls must be written.
   */
  override fun toJson(writer: JsonWriter, value: Account?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    
    // Null properties are passed on as well; whether a null pair appears in the output depends on
    // the writer's serializeNulls setting.
    writer.beginObject()    
    writer.name("accountId")
    nullableStringAdapter.toJson(writer, value.accountId)
    writer.name("accountNumberMasked")
    nullableStringAdapter.toJson(writer, value.accountNumberMasked)
    writer.name("credentialSetId")
    nullableStringAdapter.toJson(writer, value.credentialSetId)
    writer.name("currencyCode")
    nullableStringAdapter.toJson(writer, value.currencyCode)
    writer.name("currentBalance")
    nullableStringAdapter.toJson(writer, value.currentBalance)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("nickName")
    nullableStringAdapter.toJson(writer, value.nickName)
    writer.name("providerId")
    nullableStringAdapter.toJson(writer, value.providerId)
    writer.name("statusCode")
    nullableStringAdapter.toJson(writer, value.statusCode)
    writer.name("statusMessage")
    nullableStringAdapter.toJson(writer, value.statusMessage)
    writer.name("timeZone")
    nullableStringAdapter.toJson(writer, value.timeZone)
    writer.name("accountType")
    nullableStringAdapter.toJson(writer, value.accountType)
    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value.isSelected)
    writer.name("accountNumberTokenized")
    nullableStringAdapter.toJson(writer, value.accountNumberTokenized)
    // Uses the plural key that fromJson matches at index 14, so the list survives a round trip.
    writer.name("bankTransferRoutingInfos")
    nullableListOfBankTransferRoutingInfoAdapter.toJson(writer, value.bankTransferRoutingInfo)
    writer.name("accountCategory")
    nullableStringAdapter.toJson(writer, value.accountCategory)
    writer.name("normalizedAccountType")
    nullableStringAdapter.toJson(writer, value.normalizedAccountType)
    writer.endObject()
  }
}
