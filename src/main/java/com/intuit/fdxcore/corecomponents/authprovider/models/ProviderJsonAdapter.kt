/*
 * Converts between JSON objects and Provider with Moshi, using a per-type adapter for each
 * property, built once from the supplied Moshi instance. Reading matches each key against a fixed
 * option list, stores the decoded value in a local and skips unknown keys. It then passes all
 * seven locals straight to the Provider constructor, so any key that is absent or JSON null leaves
 * its property null. Writing emits the seven keys in the same order as the option list.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * ProviderJsonAdapter - Moshi adapter for [Provider]
 */
internal class ProviderJsonAdapter(moshi: Moshi) : JsonAdapter<Provider>() {
    /** @suppress */
    override fun toString(): String = "GeneratedJsonAdapter(Provider)"

    /** @suppress */
    private val options: JsonReader.Options = JsonReader.Options.of("accounts",
        "credentialSets", "providerId", "providerName", "providerLogos", "bankTransferRoutingInfos", "accountEntitlementEnabled")

    /** @suppress */
    private val nullableArrayOfAccountAdapter: JsonAdapter<Array<Account>?> =
        moshi.adapter(Types.arrayOf(Account::class.java), emptySet(), "accounts")

    /** @suppress */
    private val nullableArrayOfCredentialSetAdapter: JsonAdapter<Array<CredentialSet>?> =
        moshi.adapter(Types.arrayOf(CredentialSet::class.java), emptySet(), "credentialSets")

    /** @suppress */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "providerId")

    /** @suppress */
    private val nullableArrayOfProviderLogoAdapter: JsonAdapter<Array<ProviderLogo>?> =
        moshi.adapter(Types.arrayOf(ProviderLogo::class.java), emptySet(), "providerLogos")

    /** @suppress */
    private val nullableArrayOfBankTransferRoutingInfoAdapter: JsonAdapter<Array<BankTransferRoutingInfo>?> =
        moshi.adapter(Types.arrayOf(BankTransferRoutingInfo::class.java), emptySet(), "bankTransferRoutingInfos")

    /** @suppress */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "accountEntitlementEnabled")

    /** @suppress */
    override fun fromJson(reader: JsonReader): Provider {
        // All locals start null and no presence mask is kept, so the constructor cannot tell a
        // missing key from an explicit null and never falls back to parameter defaults.
        var accounts: Array<Account>? = null
        var credentialSets: Array<CredentialSet>? = null
        var providerId: String? = null
        var providerName: String? = null
        var providerLogos: Array<ProviderLogo>? = null
        var bankTransferRoutingInfos: Array<BankTransferRoutingInfo>? = null
        var accountEntitlementEnabled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // The case numbers follow the order of keys in options; changing that list means
            // renumbering these cases.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key has its name and value skipped, nested structures included,
                    // so reading continues with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // Each array element is decoded by the element type's adapter that Moshi supplies
                // through Types.arrayOf.
                0 -> accounts = this.nullableArrayOfAccountAdapter.fromJson(reader)
                1 -> credentialSets = this.nullableArrayOfCredentialSetAdapter.fromJson(reader)
                // providerId and providerName share one String adapter; a repeated key overwrites
                // the value read earlier.
                2 -> providerId = this.nullableStringAdapter.fromJson(reader)
                3 -> providerName = this.nullableStringAdapter.fromJson(reader)
                4 -> providerLogos = this.nullableArrayOfProviderLogoAdapter.fromJson(reader)
                5 -> bankTransferRoutingInfos = this.nullableArrayOfBankTransferRoutingInfoAdapter.fromJson(reader)
                6 -> accountEntitlementEnabled = this.nullableBooleanAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so the reader sits after this object before the model is
        // built.
        reader.endObject()
        return Provider(accounts, credentialSets, providerId, providerName, providerLogos, bankTransferRoutingInfos, accountEntitlementEnabled)
    }

    /** @suppress */
    override fun toJson(writer: JsonWriter, value: Provider?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is written; null properties go out as JSON null unless the writer's
        // serializeNulls setting drops them.
        writer.beginObject()
        writer.name("accounts")
        nullableArrayOfAccountAdapter.toJson(writer, value.accounts)
        writer.name("credentialSets")
        nullableArrayOfCredentialSetAdapter.toJson(writer, value.credentialSets)
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("providerName")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.name("providerLogos")
        nullableArrayOfProviderLogoAdapter.toJson(writer, value.providerLogos)
        writer.name("bankTransferRoutingInfos")
        nullableArrayOfBankTransferRoutingInfoAdapter.toJson(writer, value.bankTransferRoutingInfos)
        writer.name("accountEntitlementEnabled")
        nullableBooleanAdapter.toJson(writer, value.accountEntitlementEnabled)
        writer.endObject()
    }
}
