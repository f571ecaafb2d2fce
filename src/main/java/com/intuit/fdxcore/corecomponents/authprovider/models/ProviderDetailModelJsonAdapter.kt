/*
 * Converts between JSON objects and ProviderDetailModel with Moshi, handing each property to a
 * per-type adapter built once from the supplied Moshi instance. Reading walks the object key by
 * key and matches names against a fixed option table. Each table position lines up with a when
 * branch and with one bit of a mask that records which keys were present. The values and the mask
 * then go to a constructor, found by reflection and cached, that takes a default-marker argument,
 * so absent properties get the model's declared defaults. Writing emits every property under a
 * fixed key in one fixed order.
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
 * ProviderDetailModelJsonAdapter - Moshi adapter for [ProviderDetailModel]
 */

internal class ProviderDetailModelJsonAdapter(moshi: Moshi) : JsonAdapter<ProviderDetailModel>() {
    /** @suppress */
    @Volatile
    private var constructorRef: Constructor<ProviderDetailModel>? = null

    /** @suppress */
    override fun toString(): String = "GeneratedJsonAdapter(ProviderDetailModel)"

    /** @suppress */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "authType", "phoneNumber",
        "logoUrl", "circularLogoUrl", "homePageUrl", "loginUrl", "partnerAuth", "channelType", "channelId",
        "outageStatusCode", "isPsd2ConsentRequired", "authFieldnMapping", "isSupported", "configurations",
        "caf", "oauthIntermediateScreenRequired")

    /** @suppress */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /** @suppress */
    private val nullablePartnerAuthAdapter: JsonAdapter<PartnerAuth?> =
        moshi.adapter(PartnerAuth::class.java, emptySet(), "partnerAuth")

    /** @suppress */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "outageStatusCode")

    /** @suppress */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isPsd2ConsentRequired")

    /** @suppress */
    private val nullableListOfAuthFieldMappingAdapter: JsonAdapter<List<AuthFieldMapping>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AuthFieldMapping::class.java), emptySet(), "authFieldMapping")

    /** @suppress */
    private val nullableListOfProviderConfigurationAdapter: JsonAdapter<List<ProviderConfiguration>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ProviderConfiguration::class.java), emptySet(), "configurations")

    /** @suppress */
    private val nullableCafDataAdapter: JsonAdapter<CafData?> = moshi.adapter(CafData::class.java,
            emptySet(), "caf")

    /** @suppress */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "oauthIntermediateScreenRequired")

    /** @suppress */
    override fun fromJson(reader: JsonReader): ProviderDetailModel {
        // Every local starts as a null (or false) placeholder; for an absent key the placeholder
        // still reaches the constructor, but the constructor ignores it because that key's mask
        // bit stays set.
        var id: String? = null
        var name: String? = null
        var authType: String? = null
        var phoneNumber: String? = null
        var logoUrl: String? = null
        var circularLogoUrl: String? = null
        var homePageUrl: String? = null
        var loginUrl: String? = null
        var partnerAuth: PartnerAuth? = null
        var channelType: String? = null
        var channelId: String? = null
        var outageStatusCode: Int? = null
        var isPsd2ConsentRequired: Boolean? = null
        var authFieldMapping: List<AuthFieldMapping>? = null
        var isSupported: Boolean? = null
        var configurations: List<ProviderConfiguration>? = null
        var caf: CafData? = null
        // Needs a non-null placeholder because the matching constructor parameter is a primitive
        // boolean; if the key is absent, bit 17 stays set and the constructor's default replaces
        // this false.
        var oauthIntermediateScreenRequired = false
        // Each field read clears its bit; set bits make the constructor use the default value
        var mask0 = -0x1

        reader.beginObject()
        // Loops until the object has no more keys; if a key appears twice, the later value
        // overwrites the earlier one and its bit is simply cleared again.
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so case numbers must stay in step
            // with that list's order and with the bit each case clears; reordering one without the
            // others would put values into the wrong property.
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the key is not in options; both the name and its whole value,
                    // nested objects included, are skipped so the next hasNext starts at the
                    // following key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0. For example, if only "id" and "name" arrive, mask0 ends as
                    // 0xfffffffc, so just those two take parsed values and every other property
                    // takes its default. A JSON null still clears the bit, so an explicit null
                    // overrides any default with null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    authType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    circularLogoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    homePageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    loginUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    partnerAuth = nullablePartnerAuthAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    channelType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    channelId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    outageStatusCode = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    isPsd2ConsentRequired = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // Index 13 in options is "authFieldnMapping", the same string toJson writes,
                    // so this adapter's own output reads back into this branch.
                    authFieldMapping = nullableListOfAuthFieldMappingAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    isSupported = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    configurations = nullableListOfProviderConfigurationAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    caf = nullableCafDataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    // A JSON null for this key throws through Util.unexpectedNull, naming both the
                    // property and the JSON key, because the property cannot hold null.
                    oauthIntermediateScreenRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oauthIntermediateScreenRequired", "oauthIntermediateScreenRequired", reader)
                    // Bit 17 is the highest bit cleared; bits 18 to 31 of mask0 are never cleared
                    // and stay set.
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                else -> {
                }
            }
        }
        // Consumes the closing brace so the reader is left positioned after this object for any
        // enclosing parse.
        reader.endObject()
        // Cached after the first lookup; @Volatile makes the stored constructor visible to other
        // threads, and threads racing on the first call each look up and store an equal
        // constructor. The parameter types list the 18 property types, then an Int for the mask
        // and the default-constructor marker class, and they must match the argument order of
        // newInstance below.
        val localConstructor: Constructor<ProviderDetailModel> = this.constructorRef
            ?: ProviderDetailModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, PartnerAuth::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
                Boolean::class.javaObjectType, List::class.java, CafData::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the same order as the lookup above; mask0 marks the absent properties
        // and the trailing null fills the marker parameter.
        return localConstructor.newInstance(id, name, authType, phoneNumber, logoUrl, circularLogoUrl, homePageUrl,
            loginUrl, partnerAuth, channelType, channelId, outageStatusCode, isPsd2ConsentRequired, authFieldMapping,
            isSupported, configurations, caf, oauthIntermediateScreenRequired, mask0, null)
    }

    /** @suppress */
    override fun toJson(writer: JsonWriter, value: ProviderDetailModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as the option table and every key is emitted;
        // for null values the nullable adapters write JSON null, which the writer's serializeNulls
        // setting may drop together with its name.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("authType")
        nullableStringAdapter.toJson(writer, value.authType)
        writer.name("phoneNumber")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("circularLogoUrl")
        nullableStringAdapter.toJson(writer, value.circularLogoUrl)
        writer.name("homePageUrl")
        nullableStringAdapter.toJson(writer, value.homePageUrl)
        writer.name("loginUrl")
        nullableStringAdapter.toJson(writer, value.loginUrl)
        writer.name("partnerAuth")
        nullablePartnerAuthAdapter.toJson(writer, value.partnerAuth)
        writer.name("channelType")
        nullableStringAdapter.toJson(writer, value.channelType)
        writer.name("channelId")
        nullableStringAdapter.toJson(writer, value.channelId)
        writer.name("outageStatusCode")
        nullableIntAdapter.toJson(writer, value.outageStatusCode)
        writer.name("isPsd2ConsentRequired")
        nullableBooleanAdapter.toJson(writer, value.isPsd2ConsentRequired)
        writer.name("authFieldnMapping")
        nullableListOfAuthFieldMappingAdapter.toJson(writer, value.authFieldMapping)
        writer.name("isSupported")
        nullableBooleanAdapter.toJson(writer, value.isSupported)
        writer.name("configurations")
        nullableListOfProviderConfigurationAdapter.toJson(writer, value.configurations)
        writer.name("caf")
        nullableCafDataAdapter.toJson(writer, value.caf)
        writer.name("oauthIntermediateScreenRequired")
        // The property is a primitive boolean, so this key always gets true or false, never null.
        booleanAdapter.toJson(writer, value.oauthIntermediateScreenRequired)
        writer.endObject()
    }
}
