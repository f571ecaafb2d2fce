/*
 * Holds one process-wide set of widget launch properties and answers typed queries about them. The
 * companion creates a single AppManager on first access, and init must run before most members are
 * read: it stores the context and sandbox, copies the caller's props into a private map, derives
 * the flow name, fills host-app values and defaults, and copies widgetOptions with defaults of its
 * own. After that, the typed getters read and cast from that map on each access, so they reflect
 * the last init. The validate methods check each flow's required keys, and every log call here
 * attaches additionalInfo, which carries the flow id, flow name, user id and realm id.
 */
package com.intuit.fdxcore.corecomponents.utils

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType
import com.intuit.fdxcore.corecomponents.authprovider.models.AccountId
import java.io.IOException
import java.util.UUID

class AppManager private constructor() {

    /**
     * Lets callers check for a completed init before touching the lateinit members, which throw
     * UninitializedPropertyAccessException if read earlier.
     */
    internal val isInitialPropsInitialized: Boolean
        get() = this::initialProps.isInitialized

    /**
     * Outside code can read the lateinit fields but cannot write them; only init writes them, and
     * resetFlowId also writes flowId.
     */
    internal lateinit var appContext: Context
        private set
    internal lateinit var sandbox: ISandbox
        private set
    internal lateinit var initialProps: MutableMap<String, Any?>
        private set

    /**
     * Null means no treatment has been assigned yet; unlike the fields around it, any code in the
     * module can write it.
     */
    internal var isRealmAssignedApp2AppTreatment: Boolean? = null

    internal lateinit var flowId: String
        private set

    /**
     * Retrieve the intent launch flow name requested by the host application
     */
    internal lateinit var flowName: String
        private set

    /**
     * Written only inside the callback that init passes to the feature-flag job, so it stays as it
     * was (null on a fresh instance) until that callback runs.
     */
    internal var isOfferingAssignedFeatureFlagOP: String? = null
        private set

    /**
     * Written only through setUserAssignedIntermediateScreenIxpTreatment.
     */
    internal var userAssignedIntermediateScreenIxpTreatmentName: String? = null
        private set

    /**
     * Read from the launch props on each access, so a later init with a different font is used.
     */
    internal val font: Int
        get() = getInitialProperty("font") as Int

    /**
     * The order of the steps matters. initialProps must exist before getFlowName reads loadWidget,
     * and flowName must be set before setWidgetOptions, which uses it to default
     * filterClosedAccounts. A second call replaces all the props, so values from an earlier launch
     * are dropped.
     */
    fun init(appContext: Context, sandbox: ISandbox, initialProps: Map<String, Any?>) {
        this.appContext = appContext
        this.sandbox = sandbox

        // the map acts as a cache for common widget launch props from this point onwards
        this.initialProps = mutableMapOf()
        // Only the top level is copied here. The nested widgetOptions map is copied later in
        // setWidgetOptions, so the defaults written into it do not appear in the caller's map.
        this.initialProps.putAll(initialProps)

        // generate a new GUID for flowId for each launch
        this.flowId = UUID.randomUUID().toString()

        // Uses only the caller's loadWidget, because no defaults have been written yet.
        this.flowName = getFlowName()
        setMandatoryPropsFromHostAppInfo()
        setOptionalProps()
        setWidgetOptions()

        runJobGetFeatureFlagStringType(oAuthIntermediateScreenFeatureFlagKey) {
            this.isOfferingAssignedFeatureFlagOP = it
        }
    }

    internal fun setUserAssignedIntermediateScreenIxpTreatment(value: String?) {
        userAssignedIntermediateScreenIxpTreatmentName = value
    }

    /**
     * The first id in credentialSetIds overwrites any credentialSetId the caller gave. For
     * example, ids ["a", "b"] make credentialSetId "a". A null or empty list leaves the map as it
     * is.
     */
    private fun setCredSetIdFromCredList(widgetOptions: MutableMap<String, Any?>) {
        val credSetIds = credSetIdList
        if(!credSetIds.isNullOrEmpty()) {
            widgetOptions["credentialSetId"] = credSetIds[0]
        }
    }

    /**
     * Each validate method only logs the missing keys through validateRequiredProps and lets the
     * flow go on. The OAuth migration check alone can throw.
     */
    internal fun validateAddConnectionRequiredProps() {
        val addConnectionRequiredProps = arrayOf("loadWidget", "widgetOptions", "productName", "oAuthCustomScheme", "oauthProductName", "entityTypes")
        validateRequiredProps(addConnectionRequiredProps, initialProps["widgetOptions"] as? Map<String, Any?>)
    }

    internal fun validateAccountVerificationRequiredProps() {
        val addConnectionRequiredProps = arrayOf("loadWidget", "widgetOptions", "productName", "oAuthCustomScheme", "oauthProductName", "entityTypes")
        validateRequiredProps(addConnectionRequiredProps, initialProps["widgetOptions"] as? Map<String, Any?>)
    }

    internal fun validateEditFixFlowRequiredProps() {
        val editFlowRequiredProps = arrayOf("loadWidget", "widgetOptions", "oAuthCustomScheme", "providerId", "credentialSetId")
        validateRequiredProps(editFlowRequiredProps, initialProps["widgetOptions"] as? Map<String, Any?>)
    }

    internal fun validateRefreshFlowRequiredProps() {
        val editFlowRequiredProps = arrayOf("loadWidget", "oAuthCustomScheme", "widgetOptions", "providerId", "credentialSetIds")
        validateRequiredProps(editFlowRequiredProps, initialProps["widgetOptions"] as? Map<String, Any?>)
    }

    internal fun validateOAuthMigrationRequiredProps() {
        val flowProps = arrayOf("loadWidget", "widgetOptions")
        validateRequiredProps(flowProps, initialProps["widgetOptions"] as? Map<String, Any?>)
        // Throws when migrationId is absent or is neither a String nor an Int. A non-numeric
        // String already fails earlier, inside toInt.
        validatePropType(migrationId, "migrationId")
    }

    /**
     * Caller values win, and host app info fills only the missing keys. When apiKey or offeringId
     * is absent, the host info must supply a non-null value, because the cast to String throws on
     * null.
     */
    private fun setMandatoryPropsFromHostAppInfo() {
        initialProps["apiKey"] = initialProps["apiKey"] ?: sandbox.contextDelegate?.hostAppInfo?.appToken as String
        initialProps["offeringId"] = initialProps["offeringId"] ?: sandbox.contextDelegate?.hostAppInfo?.offeringID as String
        initialProps["locale"] = initialProps["locale"]
                ?: sandbox.contextDelegate?.hostAppInfo?.locale.toString()
    }

    /**
     * Each setting keeps the caller's value when the type fits, and a wrong type fails the cast
     * and throws. For example, environment "PROD" becomes "prod", and a missing environment
     * becomes "e2e". The font value is not cast here; only the font getter later requires an Int.
     */
    private fun setOptionalProps() {
        initialProps["environment"] = (initialProps["environment"] as String?)?.lowercase()
                ?: "e2e"
        initialProps["theme"] = (initialProps["theme"] as String?)?.lowercase() ?: "intuit"
        initialProps["productName"] = initialProps["productName"] as String? ?: "Intuit"
        initialProps["countryCode"] = initialProps["countryCode"] as String? ?: "US"
        initialProps["is7216"] = initialProps["is7216"] as Boolean? ?: false
        initialProps["enableOfflineBill"] = initialProps["enableOfflineBill"] as Boolean? ?: false
        initialProps["disableEscapeRoute"] = initialProps["disableEscapeRoute"] as Boolean? ?: true
        initialProps["enableRequestProvider"] = initialProps["enableRequestProvider"] as Boolean? ?: true
        initialProps["enableReCaptchaByPass"] = initialProps["enableReCaptchaByPass"] as Boolean? ?: false
        initialProps["enableXHoursByPass"] = initialProps["enableXHoursByPass"] as Boolean? ?: false
        initialProps["source"] = initialProps["source"] as Array<*>? ?: DEFAULT_PROVIDER_RECOMMENDATION_SOURCE
        initialProps["font"] = (initialProps["font"])
                ?: com.intuit.fdxcore.R.font.idx_font_avenir_next_for_intuit
        initialProps["forceUpdateOnMismatch"] = initialProps["forceUpdateOnMismatch"] as Boolean? ?: false
    }

    private fun setWidgetOptions() {
        // The non-null assertion makes init throw when widgetOptions is missing or is not a map,
        // so every launch must supply it.
        val widgetOptions = (initialProps["widgetOptions"] as? Map<String, Any?>)!!.toMutableMap()
        // The copy replaces the original in initialProps before the defaults are written, so later
        // reads, including credSetIdList in setCredSetIdFromCredList, see the filled copy.
        initialProps["widgetOptions"] = widgetOptions
        widgetOptions["enableSearchFilter"] = widgetOptions["enableSearchFilter"] as Boolean? ?: true
        widgetOptions["searchResultsFilter"] = widgetOptions["searchResultsFilter"] as String? ?: ""
        widgetOptions["includeSuggestions"] = widgetOptions["includeSuggestions"] as Boolean? ?: false
        widgetOptions["displayConnectionSuccess"] = widgetOptions["displayConnectionSuccess"] as Boolean? ?: false
        widgetOptions["isRealmContext"] = widgetOptions["isRealmContext"] as Boolean? ?: false

        // This match ignores case, like getFlowName. It throws when loadWidget is
        // absent, so init requires loadWidget as a String even though getFlowName falls back to
        // AddConnection.
        widgetOptions["recommendedRecipe"] = widgetOptions["recommendedRecipe"] as String?
                ?: when ((initialProps["loadWidget"] as String).uppercase()) {
                    "ACQUIRE_TRANSACTIONS" -> "mint_topnbank"
                    "ACCOUNT_VERIFICATION" -> "qbo_payment_topnbank"
                    else -> "qbo_topnbank"
                }

        // For example, loadWidget "acquire_transactions" picks the first branch in both this match
        // and the recommendedRecipe match. Every other value takes the default branch.
        widgetOptions["searchRecipe"] = widgetOptions["searchRecipe"] as String?
                ?: when ((initialProps["loadWidget"] as String).uppercase()) {
                    "ACQUIRE_TRANSACTIONS" -> "mint_widget"
                    else -> "qbo_widget"
                }

        widgetOptions["addPiiToProfile"] = widgetOptions["addPiiToProfile"] ?: false
        // Must run after the copy is stored in initialProps, because credSetIdList reads
        // widgetOptions from there and asserts that it is present.
        setCredSetIdFromCredList(widgetOptions)
        // If the caller leaves it unset, the value is true only in the AccountVerification flow.
        widgetOptions["filterClosedAccounts"] = widgetOptions["filterClosedAccounts"] as? Boolean
                ?: (flowName == "AccountVerification")
    }

    /**
     * A key counts as present if it is non-null either at the top level or inside widgetOptions.
     * Each missing key produces its own error log, and nothing is thrown.
     */
    private fun validateRequiredProps(requiredProps: Array<String>, widgetOptions: Map<String, Any?>?) {
        requiredProps.forEach {
            if (initialProps[it] == null && widgetOptions?.get(it) == null)
                sandbox.loggingDelegate?.log(LogLevelType.error, "Missing mandatory property : $it, In flow " +
                        "name : $flowName", additionalInfo)
        }
    }

    /**
     * Fails on null only and does not check the type, because migrationId has already reduced the
     * value to an Int or null.
     */
    private fun validatePropType(prop: Any?, propName: String) {
        if (prop == null) {
            throw Exception("Invalid property type, prop:$propName")
        }
    }

    fun getInitialProperty(property: String): Any? {
        return initialProps[property]
    }

    /**
     * Returns null when widgetOptions is absent or is not a map, as well as when the key itself is
     * missing.
     */
    fun getInitialPropertyFromWidgetOptions(property: String): Any? {
        return getInitialProperty("widgetOptions").let {
            if (it is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val widgetOption1 = it as Map<String, Any?>
                widgetOption1[property]
            } else null
        }
    }

    /**
     * Because additionalInfo reads flowId on each access, logs written after a reset carry the new
     * id.
     */
    fun resetFlowId() {
        flowId = UUID.randomUUID().toString()
    }

    /**
     * The match ignores case, so "add_connection" gives AddConnection. Two inputs lead to
     * OauthMigration and two lead to CAFMigration. A missing or unknown loadWidget falls back to
     * AddConnection.
     */
    private fun getFlowName(): String {
        return when (getInitialProperty("loadWidget")?.toString()?.lowercase()) {
            "ADD_CONNECTION".lowercase() -> "AddConnection"
            "EDIT_CONNECTION".lowercase() -> "EditConnection"
            "FIX_CONNECTION".lowercase() -> "FixConnection"
            "REFRESH_CONNECTION".lowercase() -> "RefreshConnection"
            "ACQUIRE_TRANSACTIONS".lowercase() -> "AcquireTransactions"
            "MASTER_CONNECTION".lowercase() -> "ConnectionMasterFlow"
            "OAUTH_MIGRATION".lowercase() -> "OauthMigration"
            "OauthMigration".lowercase() -> "OauthMigration"
            "ACCOUNT_VERIFICATION".lowercase() -> "AccountVerification"
            "enrollmentForm".lowercase() -> "CAFMigration"
            "cafPrint".lowercase() -> "CAFMigration"
            else -> "AddConnection"
        }
    }

    /**
     * After init both recipe keys always hold a value, so these casts succeed. Before init,
     * reading initialProps throws.
     */
    val searchRecipe: String
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("searchRecipe") as String

    val recommendationRecipe: String
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("recommendedRecipe") as String

    val isRequestProviderEnabled: Boolean
        get() = initialProps["enableRequestProvider"] as Boolean

    /**
     * A new map is built on each access. A null user or realm id is sent as an empty string.
     */
    val additionalInfo: Map<String, Any>
        get() = mutableMapOf(
            "flowId" to flowId,
            "flow_name" to flowName,
            "additionalLogDestinations" to listOf("Intuit.financedata.fdpwidgetsandroidclient"),
            "widgetId" to "idx-connections-widget",
            "widgetVersion" to "1.5.2+4",
            "userId" to (userId ?: ""),
            "realmId" to (realmId ?: "")
        )

    /**
     * This getter and recommendedDefault look up fixed upper-case keys, while getTokenOverride
     * looks up the lower-cased form of the key it is given.
     */
    val titleDefault: String?
        get() {
            val tokenOverrides = initialProps["tokenOverrides"] as? Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            val selectProviderWidgetToken = tokenOverrides?.get("selectProviderWidget") as Map<String, String>?

            return selectProviderWidgetToken?.get("TITLE_DEFAULT")
        }

    /**
     * An override under tokenOverrides.selectProviderWidget comes first. Without one, the
     * lower-cased key is used as the name of a string resource field. For example, "TITLE_DEFAULT"
     * looks up "title_default" in both places.
     */
    fun getTokenOverride(key: String): String {
        val tokenOverrides = initialProps["tokenOverrides"] as? Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val selectProviderWidgetToken = tokenOverrides?.get("selectProviderWidget") as Map<String, String>?

        selectProviderWidgetToken?.let {
            it[key.lowercase()]?.let { value ->
                return value
            }
        }
        // Throws NoSuchFieldException when no string resource has that name.
        val field = com.intuit.fdxcore.R.string::class.java.getDeclaredField(
            key.lowercase()
        )
        // The field is static, so the object passed to getInt is ignored.
        val id = field.getInt(field)
        return appContext.getString(id)
    }

    val recommendedDefault: String?
        get() {
            val tokenOverrides = initialProps["tokenOverrides"] as? Map<String, Any?>
            @Suppress("UNCHECKED_CAST")
            val selectProviderWidgetToken = tokenOverrides?.get("selectProviderWidget") as Map<String, String>?

            return selectProviderWidgetToken?.get("RECOMMENDED_DEFAULT")
        }

    val isEscapeRouteDisabled: Boolean
        get() = initialProps["disableEscapeRoute"] as Boolean

    internal val theme: String
        get() = getInitialProperty("theme") as String

    internal val countryCode: String
        get() = getInitialProperty("countryCode") as String

    internal val apiKey: String
        get() = getInitialProperty("apiKey") as String

    internal val offeringId: String
        get() = getInitialProperty("offeringId") as String

    internal val isRealmContext: Boolean
        get() = getInitialPropertyFromWidgetOptions("isRealmContext") as Boolean

    internal val isEnableReCaptchaBypass: Boolean
        get() = getInitialProperty("enableReCaptchaByPass") as Boolean

    internal val oauthProductName: String
        get() = getInitialProperty("oauthProductName") as String

    internal val environment: String
        get() = getInitialProperty("environment") as String

    internal val locale: String
        get() = getInitialProperty("locale") as String

    /**
     * Init always stores a default source, so this fails only if the caller passed a value that is
     * not an Array.
     */
    internal val providerRecommendationSource: Array<String>
        get() = (getInitialProperty("source") as? Array<String>)!!

    internal val isEnableSearchFilter: Boolean
        get() = getInitialPropertyFromWidgetOptions("enableSearchFilter") as Boolean

    internal val filter: String
        get() = getInitialPropertyFromWidgetOptions("searchResultsFilter") as String

    internal val addPiiToProfile: Boolean
        get() = getInitialPropertyFromWidgetOptions("addPiiToProfile") as Boolean

    internal val launchWithProviderId: String?
        get() = getInitialPropertyFromWidgetOptions("launchWithProviderId") as? String

    internal val launchPoint: String?
        get() = getInitialPropertyFromWidgetOptions("launchPoint") as? String

    internal val launchContext: String?
        get() = getInitialPropertyFromWidgetOptions("launchContext") as? String

    internal val is7216Compliance: Boolean
        get() = getInitialProperty("is7216") as Boolean

    internal val isDisplayConnectionSuccess: Boolean
        get() = getInitialPropertyFromWidgetOptions("displayConnectionSuccess") as Boolean

    /**
     * Accepts an Array or a List. Any other value, including a missing one, is logged and then
     * throws.
     */
    internal val entityTypes: List<String>
        get() {
            return when (val entityType = getInitialPropertyFromWidgetOptions("entityTypes")) {
                is Array<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    return (entityType as Array<String>).toList()
                }

                is List<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    return entityType as List<String>
                }

                else -> {
                    sandbox.loggingDelegate?.log(LogLevelType.error, "Unsupported data type for entityTypes prop", additionalInfo)
                    throw IOException("entityTypes is a mandatory prop")
                }
            }
        }

    /**
     * Returns null both when the key is absent and when the value is not a map.
     */
    internal val dateRange: Map<String, String>?
        get() = getInitialPropertyFromWidgetOptions("dateRange") as? Map<String, String>

    /**
     * Behaves like entityTypes, except that a missing or unsupported value gives null instead of
     * throwing.
     */
    internal val minimumDataSet: List<String>?
        get() {
            return when (val minimumDataSet = getInitialPropertyFromWidgetOptions("minimumDataset")) {
                is Array<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    return (minimumDataSet as Array<String>).toList()
                }

                is List<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    return minimumDataSet as List<String>
                }

                null -> {
                    return null
                }

                else -> {
                    sandbox.loggingDelegate?.log(LogLevelType.error, "Unsupported data type for minimumDataset prop", additionalInfo)
                    return null
                }
            }
        }

    internal val productName: String
        get() = getInitialProperty("productName") as String

    internal val enableOfflineBill: Boolean
        get() = getInitialProperty("enableOfflineBill") as Boolean

    /**
     * These casts throw when the key is absent, so callers use them only in flows whose validation
     * requires the key.
     */
    internal val credSetId: String
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("credentialSetId") as String

    internal val providerId: String
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("providerId") as String

    internal val providerName: String?
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("providerName") as? String

    internal val targetChannelId: String
        get() {
            return (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("targetChannelId") as String
        }

    /**
     * Accepts an Int, or a String that is parsed, so "42" gives 42. Any other type gives null.
     * Throws when widgetOptions itself is absent.
     */
    internal val migrationId: Int?
        get() = when (val migrationIdValue = (initialProps["widgetOptions"] as? Map<String, Any?>)!!.get("migrationId")) {
            is String -> migrationIdValue.toInt()
            is Int -> migrationIdValue
            else -> null
        }

    /**
     * Unlike most getters, this one throws on an absent widgetOptions as well as on an absent key.
     */
    internal val sourceCredentialSetId: String
        get() {
            return (initialProps["widgetOptions"] as? Map<String, Any?>)!!.get("sourceCredentialSetId") as String
        }

    internal val notificationStatusCode: String?
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("notificationStatusCode") as String?

    internal val credSetIdList: List<String>?
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)!!.get("credentialSetIds") as List<String>?

    internal val errorCode: String
        get() = (initialProps["widgetOptions"] as? Map<String, Any?>)?.get("errorCode") as String

    /**
     * Same rules as minimumDataSet: an Array or List is returned as a list, and anything else
     * gives null.
     */
    internal val accountTypes: List<String>?
        get() {
            return when (val accountTypes = getInitialPropertyFromWidgetOptions("accountTypes")) {
                is Array<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    return (accountTypes as Array<String>).toList()
                }

                is List<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    return accountTypes as List<String>
                }

                null -> {
                    return null
                }

                else -> {
                    sandbox.loggingDelegate?.log(LogLevelType.error, "Unsupported data type for accountTypes prop", additionalInfo)
                    return null
                }
            }
        }

    /**
     * Read from the top level, not from widgetOptions. The feature checks below treat a null list
     * as all features off.
     */
    private val enableFeatures: List<String>?
        get() {
            return getInitialProperty("enableFeatures")?.let { enableFeatures ->
                when (enableFeatures) {
                    is Array<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        return (enableFeatures as Array<String>).toList()
                    }

                    is List<*> -> {
                        @Suppress("UNCHECKED_CAST")
                        return enableFeatures as List<String>
                    }

                    else -> {
                        sandbox.loggingDelegate?.log(LogLevelType.error, "Unsupported data type for enableFeatures prop", additionalInfo)
                        return null
                    }
                }
            }
        }

    /**
     * Only a List is accepted; an Array gives null here, unlike entityTypes. Each string is
     * wrapped in an AccountId.
     */
    internal val accountIds: List<AccountId>?
        @Suppress("UNCHECKED_CAST")
        get() = (getInitialPropertyFromWidgetOptions("accountIds") as? List<String>)?.map { AccountId(it) }

    internal val forceUpdateOnMismatch: Boolean
        get() = getInitialProperty("forceUpdateOnMismatch") as Boolean

    /**
     * True only in the refresh, edit and fix flows, and only when the given id equals
     * credentialSetId. In those flows a missing credentialSetId makes the credSetId cast throw.
     */
    internal fun needToPassAccountListAcquire(credSetID: String?): Boolean {
        return when (flowName) {
            "RefreshConnection", "EditConnection", "FixConnection" -> credSetID == credSetId
            else -> false
        }
    }

    /**
     * The membership checks are case-sensitive, so "CAF" does not enable this feature.
     */
    internal val isCafEnabled: Boolean
        get() {
            return enableFeatures?.contains("caf") ?: false
        }

    internal val isReuseEnabled: Boolean
        get() {
            return enableFeatures?.contains("reuse") ?: false
        }

    internal val oauthScheme: String
        get() = getInitialProperty("oAuthCustomScheme") as String

    internal val app2AppUrl: String?
        get() = getInitialProperty("app2AppUrl") as? String

    internal val realmId: String?
        get() = sandbox.contextDelegate?.realmInfo?.realmId

    internal val userId: String?
        get() = sandbox.contextDelegate?.userInfo?.userId

    internal val app2AppFeatureEnabled: Boolean
        get() = enableFeatures?.contains("app2app") ?: false

    internal val filterClosedAccounts: Boolean
        get() {
            return getInitialPropertyFromWidgetOptions("filterClosedAccounts") as Boolean
        }

    /**
     * The check ignores case, but the appended entry is always upper case. For example,
     * ["ACCOUNT"] becomes ["ACCOUNT", "TRANSACTION_DOWNLOAD"], while ["transaction_download"]
     * comes back unchanged. The result is a new list, and initialProps is not modified.
     */
    internal fun addTxnDownloadEntityTypeIfMissing(): List<String> {
        val txnDownloadType = entityTypes.filter {
            it.equals("TRANSACTION_DOWNLOAD", true)
        }
        if (txnDownloadType.isEmpty()) {
            return entityTypes.plus("TRANSACTION_DOWNLOAD")
        }
        return entityTypes
    }

    /**
     * A null launchPoint makes equals return false, so only launchWithProviderId can make the
     * result true in that case.
     */
    internal fun isLaunchWithProviderId(): Boolean {
        return launchWithProviderId != null || launchPoint.equals("providerLaunchScreen", true)
    }

    internal val getOAuth: String
        get() = "OAuth"

    companion object {
        /**
         * The getter creates the instance on first read and returns it after that. Because the
         * property is an internal var, setting it to null makes the next read create a fresh
         * manager with nothing initialized.
         */
        internal var instance: AppManager? = null
            get() {
                if (field == null) {
                    instance = AppManager()
                }
                return field!!
            }

        /**
         * The same instance, for the callers that ask for it as a function.
         */
        @JvmName("obtainInstance")
        internal fun getInstance(): AppManager? = instance
    }
}
