/*
 * Converts AcquireConnectionSSRequest to and from JSON with Moshi. Each property is handed to a
 * sub-adapter that the constructor gets once from the given Moshi instance. fromJson matches keys
 * against a fixed name table and records in a bitmask which optional properties were present. It
 * then builds the object through a cached reflective constructor that takes that mask, so absent
 * properties get their declared defaults. providerId and channelId are required, and the read
 * fails when either is missing or null, while toJson writes all eighteen properties in the order
 * of the name table.
 */
package com.intuit.fdxcore.corecomponents.authprovider.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * One instance serves any number of reads and writes, and its only mutable state is the cached
 * constructor.
 */
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "unused", "UNCHECKED_CAST")
class AcquireConnectionSSRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<AcquireConnectionSSRequest>() {
    @Volatile
    private var constructorRef: Constructor<AcquireConnectionSSRequest>? = null

    /**
     * A name's index here is the value selectName returns, the when branch taken in fromJson, the
     * constructor parameter position and the mask bit. Inserting a name shifts every later index,
     * so the branches, mask constants and constructor signature must all change together.
     */
    private val options = JsonReader.Options.of(
            "authType", "providerId", "providerName", "channelId", "compliance", "credentials",
            "isRealmContext", "addPiiToProfile", "dateRange", "minimumDataset", "entityTypes",
            "persistCredentials", "persistCredentialAsync", "consentAgreed", "credentialSetId",
            "mfaSession", "recaptcha", "accountList")

    /**
     * Shared by every nullable String property. The trailing name is only the first property that
     * uses it, and providerName, credentialSetId, mfaSession and recaptcha reuse it too.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "authType")

    /**
     * Used for providerId and channelId. fromJson turns a JSON null from it into an unexpectedNull
     * error instead of storing it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "providerId")

    private val nullableComplianceAdapter: JsonAdapter<Compliance?> =
            moshi.adapter(Compliance::class.java, emptySet(), "compliance")

    private val nullableListOfCredentialAdapter: JsonAdapter<List<Credential>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Credential::class.java),
                    emptySet(), "credentials")

    /**
     * Primitive boolean adapter for the four non-null flags. addPiiToProfile uses the boxed-type
     * adapter below so that it can hold null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isRealmContext")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "addPiiToProfile")

    private val nullableDateRangeAdapter: JsonAdapter<DateRange?> =
            moshi.adapter(DateRange::class.java, emptySet(), "dateRange")

    /**
     * Shared by minimumDataset and entityTypes.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "minimumDataset")

    private val nullableListOfAccountIdAdapter: JsonAdapter<List<AccountId>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AccountId::class.java), emptySet(), "accountList")

    /**
     * The 48 is only the initial buffer capacity.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AcquireConnectionSSRequest").append(')')
    }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value because each
     * branch just reassigns its local. For example,
     * {"providerId":"p","channelId":"c","consentAgreed":true} clears only bit 13, which gives mask
     * -8193, so every other optional property takes its default.
     */
    override fun fromJson(reader: JsonReader): AcquireConnectionSSRequest {
        var authType: String? = null
        var providerId: String? = null
        var providerName: String? = null
        var channelId: String? = null
        var compliance: Compliance? = null
        var credentials: List<Credential>? = null
        // Primitive locals start at false. That value reaches the object only if the matching mask
        // bit was cleared; otherwise the constructor substitutes the default.
        var isRealmContext: Boolean = false
        var addPiiToProfile: Boolean? = null
        var dateRange: DateRange? = null
        var minimumDataset: List<String>? = null
        var entityTypes: List<String>? = null
        var persistCredentials: Boolean = false
        var persistCredentialAsync: Boolean = false
        var consentAgreed: Boolean = false
        var credentialSetId: String? = null
        var mfaSession: String? = null
        var recaptcha: String? = null
        var accountList: List<AccountId>? = null
        // A cleared bit marks a property read from JSON; set bits make the constructor use its default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authType = nullableStringAdapter.fromJson(reader)
                    // Bit 0 matches authType, the first constructor parameter. Clearing it makes
                    // the constructor keep the value read, even a JSON null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // providerId leaves bit 1 set. A JSON null throws here, and a missing key is
                // caught later by missingProperty.
                1 -> providerId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("providerId", "providerId", reader)
                2 -> {
                    providerName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                // channelId likewise leaves bit 3 set and has the same null and missing checks as
                // providerId.
                3 -> channelId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("channelId", "channelId", reader)
                4 -> {
                    compliance = nullableComplianceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    credentials = nullableListOfCredentialAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // For a non-null flag, a JSON null is rejected rather than falling back to the
                    // default.
                    isRealmContext = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isRealmContext", "isRealmContext", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // Reading a JSON null still clears bit 7, so null replaces whatever default
                    // the class declares.
                    addPiiToProfile = nullableBooleanAdapter.fromJson(reader)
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
                    entityTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    persistCredentials = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("persistCredentials", "persistCredentials", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    persistCredentialAsync = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("persistCredentialAsync", "persistCredentialAsync", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    consentAgreed = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("consentAgreed", "consentAgreed", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    credentialSetId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    mfaSession = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    recaptcha = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    accountList = nullableListOfAccountIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The synthetic constructor takes every property, then an Int mask and a marker. The
        // listed parameter types must match the class's property order exactly: primitive boolean
        // for the non-null flags and boxed Boolean for addPiiToProfile.
        val localConstructor: Constructor<AcquireConnectionSSRequest> = this.constructorRef
                ?: AcquireConnectionSSRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java, Compliance::class.java,
                        List::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
                        DateRange::class.java, List::class.java, List::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Passes the mask so that set bits select defaults, and the final null fills the marker
        // slot. A missing providerId or channelId throws here, after the whole object has been
        // consumed.
        return localConstructor.newInstance(
                authType,
                providerId ?: throw Util.missingProperty("providerId", "providerId", reader),
                providerName,
                channelId ?: throw Util.missingProperty("channelId", "channelId", reader),
                compliance,
                credentials,
                isRealmContext,
                addPiiToProfile,
                dateRange,
                minimumDataset,
                entityTypes,
                persistCredentials,
                persistCredentialAsync,
                consentAgreed,
                credentialSetId,
                mfaSession,
                recaptcha,
                accountList,
                mask0,
                null)
    }

    /**
     * Emits names in table order. Whether null-valued properties appear in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AcquireConnectionSSRequest?) {
        // A null request is refused outright. Callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("authType")
        nullableStringAdapter.toJson(writer, value.authType)
        writer.name("providerId")
        stringAdapter.toJson(writer, value.providerId)
        writer.name("providerName")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("compliance")
        nullableComplianceAdapter.toJson(writer, value.compliance)
        writer.name("credentials")
        nullableListOfCredentialAdapter.toJson(writer, value.credentials)
        writer.name("isRealmContext")
        booleanAdapter.toJson(writer, value.isRealmContext)
        writer.name("addPiiToProfile")
        nullableBooleanAdapter.toJson(writer, value.addPiiToProfile)
        writer.name("dateRange")
        nullableDateRangeAdapter.toJson(writer, value.dateRange)
        writer.name("minimumDataset")
        nullableListOfStringAdapter.toJson(writer, value.minimumDataset)
        writer.name("entityTypes")
        nullableListOfStringAdapter.toJson(writer, value.entityTypes)
        writer.name("persistCredentials")
        booleanAdapter.toJson(writer, value.persistCredentials)
        writer.name("persistCredentialAsync")
        booleanAdapter.toJson(writer, value.persistCredentialAsync)
        writer.name("consentAgreed")
        booleanAdapter.toJson(writer, value.consentAgreed)
        writer.name("credentialSetId")
        nullableStringAdapter.toJson(writer, value.credentialSetId)
        writer.name("mfaSession")
        nullableStringAdapter.toJson(writer, value.mfaSession)
        writer.name("recaptcha")
        nullableStringAdapter.toJson(writer, value.recaptcha)
        writer.name("accountList")
        nullableListOfAccountIdAdapter.toJson(writer, value.accountList)
        writer.endObject()
    }
}
