/*
 * Builds the query-parameter maps and request-body models for the provider search, recommendation,
 * connection-acquire, polling, credential edit/fix, accounts, CRM and risk-screening calls. Every
 * builder reads its settings from AppManager.getInstance() at the moment it is called and
 * force-unwraps that instance, so the instance must exist before any builder runs or a
 * NullPointerException is thrown. Some builders make a fresh random UUID for the transaction id on
 * each call, while getAcquirePollingParams takes that id from its caller instead. Entity-type
 * lists are shaped by stripTransactionDownloadFromEntityTypes for first-time acquire bodies and by
 * addTxnDownloadEntityTypeIfMissing for refresh and master-connection bodies.
 */
package com.intuit.fdxcore.base.networking

import com.intuit.fdxcore.corecomponents.authprovider.models.Account
import com.intuit.fdxcore.corecomponents.authprovider.models.AccountId
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.AcquireConnectionSSRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CRMConnectionRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.Compliance
import com.intuit.fdxcore.corecomponents.authprovider.models.Credential
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.CredentialRequestSS
import com.intuit.fdxcore.corecomponents.authprovider.models.DateRange
import com.intuit.fdxcore.corecomponents.authprovider.models.PartnerAuth
import com.intuit.fdxcore.corecomponents.authprovider.models.PartnerUser
import com.intuit.fdxcore.corecomponents.authprovider.models.PartnerUserId
import com.intuit.fdxcore.corecomponents.authprovider.models.ProviderDetailModel
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskScreeningServiceRequest
import com.intuit.fdxcore.corecomponents.authprovider.models.RiskscreeningFeedbackRequest
import com.intuit.fdxcore.corecomponents.searchandselect.models.ProviderSearchRequest
import com.intuit.fdxcore.corecomponents.utils.AppManager
import java.util.UUID

/**
 * Always asks for the first page of recommendations: limit is the Int 20 while offset is the
 * String "0", so the two are sent with different types.
 */
fun getRecommededProvidersQueryParams(): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("country_code", AppManager.getInstance()!!.countryCode)
        put("enableSearchFilter", AppManager.getInstance()!!.isEnableSearchFilter)
        put("filter", AppManager.getInstance()!!.filter)
        put("isTestReCaptcha", AppManager.getInstance()!!.isEnableReCaptchaBypass)
        put("limit", 20)
        put("recipe", AppManager.getInstance()!!.recommendationRecipe)
        put("offset", "0")
        // Format source as ["a","b"]
        val sources = AppManager.getInstance()!!.providerRecommendationSource
        // Each source is wrapped in double quotes and the results are joined into one JSON-style
        // array string, e.g. [bank, card] becomes ["bank","card"], and an empty list becomes [].
        put("source", sources.joinToString(
            separator = ",",
            prefix = "[",
            postfix = "]"
        ) { "\"$it\"" })
    }
}

fun getProviderSearchQueryParams(): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("isTestReCaptcha", AppManager.getInstance()!!.isEnableReCaptchaBypass)
    }
}

/**
 * Entity types are joined with semicolons, e.g. [A, B] becomes "A;B", and an empty list gives an
 * empty string.
 */
fun getProviderRequestQueryParams(): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("isTestReCaptcha", AppManager.getInstance()!!.isEnableReCaptchaBypass)
        put("service", AppManager.getInstance()!!.entityTypes.joinToString(";"))
        put("intuit_property", AppManager.getInstance()!!.oauthProductName)
    }
}

/**
 * Arguments are positional, so their order must match the ProviderSearchRequest constructor:
 * country, filter, page size, query, search recipe, start offset.
 */
fun getProviderSearchRequestBody(
    pageSize: Int, searchQuery: String, start: Int
): ProviderSearchRequest {
    return ProviderSearchRequest(
        AppManager.getInstance()!!.countryCode,
        AppManager.getInstance()!!.filter,
        pageSize,
        searchQuery,
        AppManager.getInstance()!!.searchRecipe,
        start
    )
}

/**
 * Builds the OAuth launch parameters. One random requestId is created here and used both as the
 * transaction-id entry and inside the redirect URI, so a redirect can be matched to the request
 * that started it.
 */
fun getOAuthRequestParams(
    partnerAuth: PartnerAuth, providerId: String, isApp2App: Boolean, oauthIntermediateScreenRequired: Boolean
): MutableMap<String, Any?> {
    val params = mutableMapOf<String, Any?>()
    val requestId = UUID.randomUUID().toString()
    // The app2app entries are added only when isApp2App is true, and app2AppUrl is force-unwrapped
    // only in that case.
    if (isApp2App){
        params["app2app_partner_callback_uri"] = AppManager.getInstance()!!.app2AppUrl!!
        params["app2app"] = isApp2App
    }
    val redirectScheme = if (AppManager.getInstance()!!.oauthScheme!!.contains("://")) AppManager.getInstance()!!.oauthScheme  else AppManager.getInstance()!!.oauthScheme!! + "://"
    val offeringRedirectUri = "${redirectScheme}redirect?intuit_tid=$requestId&flowId=${AppManager.getInstance()!!.flowId}"
    // When an intermediate screen is required, the app redirect URI is placed as the redirect_url
    // query value of a hosted page; otherwise the app redirect URI is sent directly.
    if (oauthIntermediateScreenRequired) {
        params["offering_redirect_uri"] = "https://static-fdpwidgets.intuitcdn.net/fdp/widgets/nativeoauth/partnerAuthNativeRedirectTarget.html?redirect_url=$offeringRedirectUri"
    } else {
        params["offering_redirect_uri"] = offeringRedirectUri
    }

    params["intuit_property"] = AppManager.getInstance()!!.oauthProductName
    params["intuit_tid"] = requestId
    params["channelId"] = partnerAuth.channelId
    params["partner_uid"] = partnerAuth.partnerUID
    params["providerId"] = providerId
    params["intuit_apikey"] = AppManager.getInstance()!!.apiKey
    params["isRealmContext"] = AppManager.getInstance()!!.isRealmContext
    return params
}

/**
 * Each call makes a new transaction id, so a map built once must be reused when the same id is
 * needed twice.
 */
fun getAcquireRequestParams(): Map<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("isAndroid", true)
        put("intuit_tid", UUID.randomUUID().toString())
    }
}

/**
 * The consentForReauth default is evaluated on each call that omits it. It is true only when
 * notificationStatusCode equals the string "350" and consent is true, so with the default consent
 * of false it is always false.
 */
fun getAcquirePollingParams(
    authType: String, providerId: String, consent: Boolean = false, intuitTid: String,
    consentForReauth : Boolean = (AppManager.getInstance()!!.notificationStatusCode == "350" && consent)
): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("authType", authType)
        put("consentAgreed", consent)
        put("intuit_tid", intuitTid)
        put("isTestReCaptcha", AppManager.getInstance()!!.isEnableReCaptchaBypass)
        put("providerId", providerId)
        put("consentForReauth", consentForReauth)
    }
}

/**
 * Refresh bodies take their entity types from addTxnDownloadEntityTypeIfMissing rather than
 * stripTransactionDownloadFromEntityTypes. The accounts list may be null and is passed through
 * unchanged.
 */
fun getRefreshAcquireRequestBody(
    credentialSetIds: MutableList<String>, providerId: String, accounts: MutableList<AccountId>?
): AcquireConnectionRequest {
    return AcquireConnectionRequest(
        providerId = providerId,
        isRealmContext = AppManager.getInstance()!!.isRealmContext,
        entityTypes = AppManager.getInstance()!!.addTxnDownloadEntityTypeIfMissing(),//refresh connection will always have all entities
        credentialSetIds = credentialSetIds, accountList = accounts
    )
}

/**
 * Arguments are positional and their order must match AcquireConnectionRequest. provider.id,
 * provider.partnerAuth and provider.name are force-unwrapped, so a provider missing any of them
 * throws. PartnerUser gets the literal "partnerUserId" as its second argument.
 */
fun getAcquireRequestBody(
    credential: String,
    provider: ProviderDetailModel,
    consent: Boolean,
    migrationId: Int? = null,
    sourceCredentialSetId: String? = null
): AcquireConnectionRequest {
    return AcquireConnectionRequest(
        AppManager.getInstance()!!.getOAuth,
        provider.id!!,
        provider.partnerAuth!!.channelId,
        credential,
        migrationId,
        sourceCredentialSetId,
        AppManager.getInstance()!!.isRealmContext,
        Compliance(AppManager.getInstance()!!.is7216Compliance),
        null,
        AppManager.getInstance()!!.minimumDataSet,
        PartnerUser(
            provider.partnerAuth!!.partnerUID, "partnerUserId"
        ),
        provider.partnerAuth!!.partnerUserIdEnabled,
        stripTransactionDownloadFromEntityTypes(),
        consent,
        provider.name!!,
        AppManager.getInstance()!!.oauthProductName,
        false,
        null,
        null
    )
}

/**
 * Unlike getAcquireRequestBody, a missing provider id, name or channelId becomes an empty string
 * instead of throwing.
 */
fun getAcquireSSRequestBody(
    provider: ProviderDetailModel, credentials: MutableList<Credential>? = null,
    consent: Boolean, credentialSetId: String? = null,
    mfaSession: String? = null, reCaptchaToken : String? = null,
    entityTypes: MutableList<String>? = null
): AcquireConnectionSSRequest {
    return AcquireConnectionSSRequest(
        provider.authType, provider.id ?: "", provider.name ?: "", provider.channelId ?: "",
        Compliance(AppManager.getInstance()!!.is7216Compliance),
        credentials,
        AppManager.getInstance()!!.isRealmContext,
        addPiiToProfile = AppManager.getInstance()!!.addPiiToProfile,
        AppManager.getInstance()!!.dateRange?.let {
            DateRange(
                it["startDate"]!!,
                it["endDate"]!!
            )
        },
        AppManager.getInstance()!!.minimumDataSet,
        entityTypes ?: AppManager.getInstance()!!.entityTypes,
        consentAgreed = consent,
        credentialSetId = credentialSetId, mfaSession = mfaSession, recaptcha = reCaptchaToken,
        accountList = when (AppManager.getInstance()!!.needToPassAccountListAcquire(credentialSetId)) {
            true -> AppManager.getInstance()!!.accountIds
            false -> null
        }
    )
}

fun getRiskScreeningRequestBody(provider: ProviderDetailModel): RiskScreeningServiceRequest {
    return RiskScreeningServiceRequest(
        provider.id!!,
    )
}

/**
 * Unlike the no-argument overload, this one adds the country code and providerId and leaves out
 * the reCAPTCHA flag and the product name.
 */
fun getProviderRequestQueryParams(providerId: String): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("country_code", AppManager.getInstance()!!.countryCode)
        put("service", AppManager.getInstance()!!.entityTypes.joinToString(";"))
        put("providerId", providerId)
    }
}

fun getEditFixCredentialQueryParams(): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("intuit_tid", UUID.randomUUID().toString())
        put("country_code", AppManager.getInstance()!!.countryCode)
        put("forceUpdateOnMismatch", AppManager.getInstance()!!.forceUpdateOnMismatch)
        put("isAndroid", true)
    }
}

/**
 * The auth type is fixed to "OAuth". partnerAuth, id and name must be non-null on the provider.
 */
fun getEditFixCredentialRequestBody(
    provider: ProviderDetailModel, credentialSetId: String,
    consentAgreed: Boolean, credentials: String
): CredentialRequest {
    return CredentialRequest(
        "OAuth",
        provider.partnerAuth!!.channelId,
        Compliance(AppManager.getInstance()!!.is7216Compliance),
        consentAgreed,
        credentialSetId,
        credentials,
        AppManager.getInstance()!!.isRealmContext,
        AppManager.getInstance()!!.oauthProductName,
        PartnerUserId(
            provider.partnerAuth!!.partnerUID, "partnerUserId"
        ),
        provider.partnerAuth!!.partnerUserIdEnabled,
        provider.id!!,
        provider.name!!,
        false
    )
}

/**
 * authType and id are force-unwrapped, while channelId and name fall back to empty strings.
 * Consent defaults to true.
 */
fun getEditFixCredentialRequestBodySS(
    providerDetails: ProviderDetailModel, credentialSetId: String,
    consentAgreed: Boolean = true, credentials: MutableList<Credential>,
    reCaptchaToken: String? = null, mfaSession: String? = null
): CredentialRequestSS {
    return CredentialRequestSS(
        providerDetails.authType!!,
        providerDetails.channelId ?: "",
        Compliance(AppManager.getInstance()!!.is7216Compliance),
        consentAgreed,
        credentialSetId,
        credentials,
        AppManager.getInstance()!!.isRealmContext,
        providerDetails.id!!,
        providerDetails.name ?: "",
        reCaptchaToken, mfaSession,
        false
    )
}

/**
 * timeOfError is epoch milliseconds taken when the body is built, not when the error occurred.
 * flowId must be non-null.
 */
fun getCRMRequestBody(errorCode: String, provider: ProviderDetailModel): CRMConnectionRequest {
    return CRMConnectionRequest(
        product = "Intuit Link",
        reason = "undefined",
        errorCode = errorCode,
        downstreamServiceErrorCode = null,
        downstreamServiceErrorMessage = null,
        financialInstitutionId = provider.id!!,
        financialInstitutionName = provider.name!!,
        flowId = AppManager.getInstance()!!.flowId!!,
        timeOfError = System.currentTimeMillis()
    )
}

fun getAccountsQueryParams(credentialSetId: String): MutableMap<String, Any?> {
    return mutableMapOf<String, Any?>().apply {

        // accountTypes is sent only when non-null and non-empty, comma-joined, e.g. [CHECKING,
        // SAVINGS] becomes "CHECKING,SAVINGS".
        if (!AppManager.getInstance()!!.accountTypes.isNullOrEmpty()) {
            put("accountTypes", AppManager.getInstance()!!.accountTypes!!.joinToString(","))
        }

        put("country_code", AppManager.getInstance()!!.countryCode)
        put("credentialSetIds", credentialSetId)
        put("isTestReCaptcha", AppManager.getInstance()!!.isEnableReCaptchaBypass)
    }
}

fun getAcquireRequestParamsMasterConnFlow(): Map<String, Any?> {
    return mutableMapOf<String, Any?>().apply {
        put("intuit_tid", UUID.randomUUID().toString())
        put("country_code", AppManager.getInstance()!!.countryCode)
        put("isTestReCaptcha", AppManager.getInstance()!!.isEnableReCaptchaBypass)
    }
}

/**
 * Only the first account's credentialSetId is used. An empty results list throws
 * IndexOutOfBoundsException, and every account needs a non-null accountId.
 */
fun getAcquireRequestBodyMasterConnFlow(
    results: ArrayList<Account>, providerId: String
): AcquireConnectionRequest {
    return AcquireConnectionRequest(
        providerId = providerId,
        isRealmContext = AppManager.getInstance()!!.isRealmContext,
        entityTypes = AppManager.getInstance()!!.addTxnDownloadEntityTypeIfMissing(),//Master connection will always have all entities
        credentialSetIds = arrayListOf(results[0].credentialSetId!!),
        accountList = results.map { AccountId(it.accountId!!) }
    )
}

fun stripTransactionDownloadFromEntityTypes(): MutableList<String> {
    // Works on a copy, so the removal below leaves AppManager's own entityTypes list untouched.
    val excludeList = AppManager.getInstance()!!.entityTypes.toMutableList()
    // The flow name is compared case-insensitively, so "connectionmasterflow" also matches.
    // minusAssign on a MutableList removes only the first "TRANSACTION_DOWNLOAD" entry.
    if (AppManager.getInstance()!!.flowName.equals("ConnectionMasterFlow", true)) {
        excludeList -= "TRANSACTION_DOWNLOAD"
    }
    return excludeList
}

// Feedback request telling that a captcha was initiated for the provider
fun getRiskscreeningFeedbackReqBody(providerId: String): RiskscreeningFeedbackRequest {
    return RiskscreeningFeedbackRequest(providerId = providerId, transaction = "captcha_initiated")
}

/**
 * Returns a fixed read-only map whose value is the String "true", not a Boolean.
 */
fun getReuseConnectionReqParams(): Map<String, String> {
    return mapOf("shouldFetchReusableCredentials" to "true")
}
