/*
 * Converts AcquireConnectionRequest to and from a JSON object with Moshi. Reading walks the
 * object's keys and matches each one against the fixed name table. It decodes each value with one
 * of the per-type adapters held as fields, and records in a bit mask which keys appeared. The
 * request is then built through a cached reflective constructor that fills each absent property
 * with its declared default. Writing emits every property under its key, in table order, and the
 * same adapters and cached constructor serve every call.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AcquireConnectionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AcquireConnectionRequest>() {
    /**
     * Index order here is the contract: selectName returns a key's position, fromJson's branch
     * with that number decodes it, and the same number is the mask bit it clears. Inserting a name
     * shifts every later index, branch and bit together. The key partnerUserId fills the local
     * named partnerUser.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authType", "providerId", "channelId", "credentials",
            "migrationId", "sourceCredentialSetId", "isRealmContext", "compliance", "dateRange",
            "minimumDataset", "partnerUserId", "partnerUserIdEnabled", "entityTypes",
            "consentAgreed", "providerName", "oauthProductName", "sync", "credentialSetIds",
            "accountList", "mfaSession")

    /**
     * One adapter per value type, shared by every property of that type in both directions; this
     * one handles all eight string keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authType")

    /**
     * Uses the boxed Integer type so that a JSON null decodes to null instead of failing as a
     * primitive would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "migrationId")

    /**
     * Shared by isRealmContext, partnerUserIdEnabled, consentAgreed and sync.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isRealmContext")

    private val nullableComplianceAdapter: JsonAdapter<Compliance?> =
            moshi.adapter(Compliance::class.java, emptySet(), "compliance")

    private val nullableDateRangeAdapter: JsonAdapter<DateRange?> =
            moshi.adapter(DateRange::class.java, emptySet(), "dateRange")

    /**
     * Shared by minimumDataset, entityTypes and credentialSetIds.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "minimumDataset")

    private val nullablePartnerUserAdapter: JsonAdapter<PartnerUser?> =
            moshi.adapter(PartnerUser::class.java, emptySet(), "partnerUserId")

    private val nullableListOfAccountIdAdapter: JsonAdapter<List<AccountId>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AccountId::class.java),
            emptySet(), "accountList")

    /**
     * Holds the constructor found on the first fromJson so later reads skip the reflective lookup.
     * Volatile makes a stored reference visible to other threads. Two threads racing here may each
     * look it up, and either stored result serves later calls.
     */
    @Volatile
    private var constructorRef: Constructor<AcquireConnectionRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AcquireConnectionRequest)"

    override fun fromJson(reader: JsonReader): AcquireConnectionRequest {
        var authType: String? = null
        var providerId: String? = null
        var channelId: String? = null
        var credentials: String? = null
        var migrationId: Int? = null
        var sourceCredentialSetId: String? = null
        var isRealmContext: Boolean? = null
        var compliance: Compliance? = null
        var dateRange: DateRange? = null
        var minimumDataset: List<String>? = null
        var partnerUser: PartnerUser? = null
        var partnerUserIdEnabled: Boolean? = null
        var entityTypes: List<String>? = null
        var consentAgreed: Boolean? = null
        var providerName: String? = null
        var oauthProductName: String? = null
        var sync: Boolean? = null
        var credentialSetIds: List<String>? = null
        var accountList: List<AccountId>? = null
        var mfaSession: String? = null
        // Starts with every bit set, meaning every property is absent; reading key index i clears
        // bit i. Example: an object holding only authType and migrationId clears bits 0 and 4,
        // leaving 0xFFFFFFEE.
        var mask0 = -1
        // Fails if the next token is not an object.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still clears the bit, so null is passed rather than
                    // the default. If a key repeats, the last value wins.
                    authType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    providerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    credentials = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    migrationId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sourceCredentialSetId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    isRealmContext = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    compliance = nullableComplianceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    dateRange = nullableDateRangeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    minimumDataset = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    partnerUser = nullablePartnerUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    partnerUserIdEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    entityTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    consentAgreed = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    providerName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    oauthProductName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    sync = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    credentialSetIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    accountList = nullableListOfAccountIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    mfaSession = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                -1 -> {
                    // Keys missing from the table are dropped along with their whole value, so
                    // extra fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Copied to a local so the volatile field is read only once when the constructor is
        // already cached.
        var localConstructor: Constructor<AcquireConnectionRequest>? = constructorRef
        if (localConstructor == null) {
            // The parameter types must match the constructor exactly: the twenty properties in
            // table order, with lists as MutableList, then the Int mask and the marker type of
            // Kotlin's defaults constructor. Any change to the property list that is not mirrored
            // here makes the lookup throw.
            localConstructor =
                    AcquireConnectionRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                    String::class.java, Boolean::class.javaObjectType, Compliance::class.java,
                    DateRange::class.java, MutableList::class.java, PartnerUser::class.java,
                    Boolean::class.javaObjectType, MutableList::class.java, Boolean::class.javaObjectType,
                    String::class.java, String::class.java, Boolean::class.javaObjectType,
                    MutableList::class.java, MutableList::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Each set bit in mask0 makes the constructor ignore the null passed in that slot and use
        // the property's declared default. The trailing null fills the marker parameter.
        return localConstructor!!.newInstance(authType, providerId, channelId, credentials, migrationId,
                sourceCredentialSetId, isRealmContext, compliance, dateRange, minimumDataset, partnerUser,
                partnerUserIdEnabled, entityTypes, consentAgreed, providerName, oauthProductName, sync,
                credentialSetIds, accountList, mfaSession, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AcquireConnectionRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all twenty keys in table order, whatever was present when the value was read.
        // Whether a null-valued key appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("authType")
        nullableStringAdapter.toJson(writer, value.authType)
        writer.name("providerId")
        nullableStringAdapter.toJson(writer, value.providerId)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("credentials")
        nullableStringAdapter.toJson(writer, value.credentials)
        writer.name("migrationId")
        nullableIntAdapter.toJson(writer, value.migrationId)
        writer.name("sourceCredentialSetId")
        nullableStringAdapter.toJson(writer, value.sourceCredentialSetId)
        writer.name("isRealmContext")
        nullableBooleanAdapter.toJson(writer, value.isRealmContext)
        writer.name("compliance")
        nullableComplianceAdapter.toJson(writer, value.compliance)
        writer.name("dateRange")
        nullableDateRangeAdapter.toJson(writer, value.dateRange)
        writer.name("minimumDataset")
        nullableListOfStringAdapter.toJson(writer, value.minimumDataset)
        // Property partnerUserId goes out under the key that fromJson reads into partnerUser, so a
        // written object reads back into the same slot.
        writer.name("partnerUserId")
        nullablePartnerUserAdapter.toJson(writer, value.partnerUserId)
        writer.name("partnerUserIdEnabled")
        nullableBooleanAdapter.toJson(writer, value.partnerUserIdEnabled)
        writer.name("entityTypes")
        nullableListOfStringAdapter.toJson(writer, value.entityTypes)
        writer.name("consentAgreed")
        nullableBooleanAdapter.toJson(writer, value.consentAgreed)
        writer.name("providerName")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.name("oauthProductName")
        nullableStringAdapter.toJson(writer, value.oauthProductName)
        writer.name("sync")
        nullableBooleanAdapter.toJson(writer, value.sync)
        writer.name("credentialSetIds")
        nullableListOfStringAdapter.toJson(writer, value.credentialSetIds)
        writer.name("accountList")
        nullableListOfAccountIdAdapter.toJson(writer, value.accountList)
        writer.name("mfaSession")
        nullableStringAdapter.toJson(writer, value.mfaSession)
        writer.endObject()
    }
}
