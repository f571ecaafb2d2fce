/*
 * Maps the chosen identity environment to the server base URLs, web page URLs and identifiers the
 * auth client uses, and assembles full sign-in, recovery and help URLs from them. Every property
 * is computed once when the object is constructed, so an instance is bound to one environment and
 * the builder methods only read that fixed state. The builders start from a base URL, append query
 * parameters in a fixed order and return the result as a string. The help links go through
 * configureHelpLink, which adds the offering and the device's default locale. A nested enum and
 * the companion object hold fixed report field numbers and the country and locale lists for SMS
 * and voice delivery.
 */
package com.intuit.spc.authorization.handshake.internal.configuration

import android.content.Context
import android.net.Uri
import com.intuit.iip.common.getFormattedLocale
import com.intuit.spc.authorization.dto.IdentityEnvironment
import com.intuit.spc.authorization.migration.MigrationContext
import java.util.Locale

/**
 * Provides utility functions for configuration of the auth client.
 */
class ConfigurationUtil(
    val context: Context,
    val identityEnvironment: IdentityEnvironment,
    val assetId: String?
) {

    /**
     * The base URL for the account recovery flow.
     */
    private val accountRecoveryBaseUrl: String = when (identityEnvironment) {
        // Each property below that switches on identityEnvironment lists all seven constants and
        // has no else branch, so adding a constant to IdentityEnvironment stops compilation until
        // every one of these blocks gains a case. This private value is read only by
        // getAccountRecoveryUrl.
        IdentityEnvironment.QA -> "https://accounts-qal.authvendor.example/account-recovery-oauth.html"
        IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/account-recovery-oauth.html"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/account-recovery-oauth.html"
        IdentityEnvironment.PERF -> "https://accounts-prf.authvendor.example/account-recovery-oauth.html"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.authvendor.example/account-recovery-oauth.html"
        IdentityEnvironment.PROD -> "https://accounts.authvendor.example/account-recovery-oauth.html"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/account-recovery-oauth.html"
    }

    /**
     * A supported scheme for OAuth redirect URLs.
     */
    val redirectUrlScheme: String = "intu$assetId"

    /**
     * A supported host for OAuth redirect URLs.
     */
    val redirectUrl: String = "https://oauth2.authvendor.example/nativeredirect/v1"

    /**
     * The base URL for the authorization server.
     */
    val authorizationServerBaseUrl: String = when (identityEnvironment) {
        // QA and E2E resolve to the same authorization host, so switching between those two
        // environments does not change this value.
        IdentityEnvironment.QA -> "https://oauth-e2e.platform.authvendor.example/"
        IdentityEnvironment.E2E -> "https://oauth-e2e.platform.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://oauth-tax-e2e.platform.authvendor.example/"
        IdentityEnvironment.PERF -> "https://oauth-prf.platform.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://oauth-tax-prf.platform.authvendor.example/"
        IdentityEnvironment.PROD -> "https://oauth.platform.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://oauth-tax.platform.authvendor.example/"
    }

    /**
     * The base URL for the access server.
     */
    val accessServerBaseUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://access-qal.platform.authvendor.example/"
        IdentityEnvironment.E2E -> "https://access-e2e.platform.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://access-tax-e2e.platform.authvendor.example/"
        IdentityEnvironment.PERF -> "https://access-prf.platform.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://access-tax-prf.platform.authvendor.example/"
        IdentityEnvironment.PROD -> "https://access.platform.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://access-tax.platform.authvendor.example/"
    }

    /**
     * The base URL for the accounts server.
     */
    val accountsServerBaseUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://accounts-qal.platform.authvendor-internal.example/"
        IdentityEnvironment.E2E -> "https://accounts-e2e.platform.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.platform.authvendor.example/"
        IdentityEnvironment.PERF -> "https://accounts-prf.platform.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.platform.authvendor.example/"
        IdentityEnvironment.PROD -> "https://accounts.platform.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.platform.authvendor.example/"
    }

    /**
     * The base URL for the rest endpoints associated with the IUX sign in flow.
     */
    val iuxServerBaseUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://accounts-qal.authvendor-internal.example/"
        IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/"
        IdentityEnvironment.PERF -> "https://accounts-prf.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.authvendor.example/"
        IdentityEnvironment.PROD -> "https://accounts.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/"
    }

    /**
     * The URL used to redirect the customer to the account page.
     */
    val accountInfoUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://accounts-qal.authvendor.example/app/account-manager"
        IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/app/account-manager"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/app/account-manager"
        IdentityEnvironment.PERF -> "https://accounts-prf.platform.authvendor.example/app/account-manager"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.platform.authvendor.example/app/account-manager"
        IdentityEnvironment.PROD -> "https://accounts.authvendor.example/app/account-manager"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/app/account-manager"
    }

    /**
     * The help link for learning more about sign in.
     */
    val signInLearnMoreLink: String = "https://accounts-help.lc.authvendor.example/questions/1935253"

    /**
     * The URL of the privacy statement.
     */
    val privacyStatementUrl: String = "https://www.authvendor.example/privacy/statement/"

    /**
     * The URL of the license agreement.
     */
    val licenseAgreementUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://accounts-qal.authvendor.example/terms-of-service"
        IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/terms-of-service"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/terms-of-service"
        IdentityEnvironment.PERF -> "https://accounts-prf.authvendor.example/terms-of-service"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.authvendor.example/terms-of-service"
        IdentityEnvironment.PROD -> "https://accounts.authvendor.example/terms-of-service"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/terms-of-service"
    }

    /**
     * The URL used to display a login captcha challenge.
     */
    val signInCaptchaUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://accounts-qal.authvendor.example/recaptcha-native.html"
        IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/recaptcha-native.html"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/recaptcha-native.html"
        IdentityEnvironment.PERF -> "https://accounts-prf.authvendor.example/recaptcha-native.html"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.authvendor.example/recaptcha-native.html"
        IdentityEnvironment.PROD -> "https://accounts.authvendor.example/recaptcha-native.html"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/recaptcha-native.html"
    }

    /**
     * The adapter identifier for the risk profiling session service.
     */
    val riskProfilingAdapterId: String = "RISK_PROFILING_ADAPTER_ID"

    /**
     * The base URL for the remote logging server.
     */
    val remoteLoggingServerBaseUrl: String = when (identityEnvironment) {
        // Tax environments reuse the logging host of their non-tax counterpart: E2ETAX, PERFTAX
        // and PRODTAX send to the same base as E2E, PERF and PROD respectively.
        IdentityEnvironment.QA -> "https://logging-qal.api.authvendor.example/"
        IdentityEnvironment.E2E -> "https://logging-e2e.api.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://logging-e2e.api.authvendor.example/"
        IdentityEnvironment.PERF -> "https://logging-prf.api.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://logging-prf.api.authvendor.example/"
        IdentityEnvironment.PROD -> "https://logging.api.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://logging.api.authvendor.example/"
    }

    /**
     * The base URL for the remote configuration server.
     */
    val configurationServerBaseUrl: String = when (identityEnvironment) {
        // Only two hosts exist here: all five non-production environments, QA through PERFTAX,
        // resolve to the e2e configuration host, while PROD and PRODTAX share the production one.
        IdentityEnvironment.QA -> "https://authclient-e2e.config-cdn.a.authvendor.example/"
        IdentityEnvironment.E2E -> "https://authclient-e2e.config-cdn.a.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://authclient-e2e.config-cdn.a.authvendor.example/"
        IdentityEnvironment.PERF -> "https://authclient-e2e.config-cdn.a.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://authclient-e2e.config-cdn.a.authvendor.example/"
        IdentityEnvironment.PROD -> "https://authclient.config-cdn.a.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://authclient.config-cdn.a.authvendor.example/"
    }

    /**
     * The base URL for the partner sign in flow.
     */
    private val partnerSignInBaseUrl: String = when (identityEnvironment) {
        // Private base shared by getPartnerSignInUrl and getReverseHydrationUrl, which both call
        // buildUpon on it; that keeps its scheme, host, path and any existing query, and appends
        // the new parameters after them.
        IdentityEnvironment.QA -> "https://accounts-qal.authvendor.example/plain-oauth-signin.html"
        IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/plain-oauth-signin.html"
        IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/plain-oauth-signin.html"
        IdentityEnvironment.PERF -> "https://accounts-prf.authvendor.example/plain-oauth-signin.html"
        IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.authvendor.example/plain-oauth-signin.html"
        IdentityEnvironment.PROD -> "https://accounts.authvendor.example/plain-oauth-signin.html"
        IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/plain-oauth-signin.html"
    }

    /**
     * The base URL for the credentials service.
     */
    val credentialsServerBaseUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://identity-authn-credential-qal.api.authvendor.example/"
        IdentityEnvironment.E2E -> "https://identity-authn-credential-e2e.api.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://identity-authn-credential-tax-e2e.api.authvendor.example/"
        IdentityEnvironment.PERF -> "https://identity-authn-credential-prf.api.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://identity-authn-credential-tax-prf.api.authvendor.example/"
        IdentityEnvironment.PROD -> "https://identity-authn-credential.api.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://identity-authn-credential-tax.api.authvendor.example/"
    }

    /**
     * The base URL for the remote factor service.
     */
    val remoteSignInServerBaseUrl: String = when (identityEnvironment) {
        IdentityEnvironment.QA -> "https://factors-service-qal.api.authvendor.example/"
        IdentityEnvironment.E2E -> "https://factors-service-e2e.api.authvendor.example/"
        IdentityEnvironment.E2ETAX -> "https://factors-service-tax-e2e.api.authvendor.example/"
        IdentityEnvironment.PERF -> "https://factors-service-prf.api.authvendor.example/"
        IdentityEnvironment.PERFTAX -> "https://factors-service-tax-prf.api.authvendor.example/"
        IdentityEnvironment.PROD -> "https://factors-service.api.authvendor.example/"
        IdentityEnvironment.PRODTAX -> "https://factors-service-tax.api.authvendor.example/"
    }

    /**
     * The organization ID required for Dalsalio APIs.
     */
    val dalsaLioOrganizationId: String = when (identityEnvironment) {
        // The five non-production environments share one organization ID and the two production
        // environments share another, so this value only tells production from non-production.
        IdentityEnvironment.QA,
        IdentityEnvironment.E2E,
        IdentityEnvironment.E2ETAX,
        IdentityEnvironment.PERF,
        IdentityEnvironment.PERFTAX -> "DALSALIO_ORG_ID_PREPROD"
        IdentityEnvironment.PROD, IdentityEnvironment.PRODTAX -> "DALSALIO_ORG_ID_PROD"
    }

    /**
     * Returns an URL used to recover a compromised account.
     */
    fun getAccountRecoveryUrl(
        offeringId: String,
        userId: String?,
        migrationContext: MigrationContext?,
        namespaceId: String?,
        clientId: String?,
        riskProfilingSessionId: String?,
        scope: String?,
        state: String?,
        skipStartScreen: Boolean,
        startWithPii: Boolean,
        identifierFirst: Boolean,
        flowIdentifier: String?
    ): String {
        // Rebuild the URL from the base URL's scheme, authority and path.
        val partialUrl = Uri.parse(accountRecoveryBaseUrl)
        // appendQueryParameter percent-encodes keys and values and keeps insertion order, so
        // offering_id always comes first and each optional parameter follows only when its flag is
        // true or its value is valid. Example: offeringId "o1", skipStartScreen true, every other
        // argument null or false gives
        // ".../account-recovery-oauth.html?offering_id=o1&skip_arstart=true".
        val urlBuilder = Uri.Builder().apply {
            scheme(partialUrl.scheme)
            authority(partialUrl.authority)
            path(partialUrl.path)
            appendQueryParameter("offering_id", offeringId)
            // isNullOrEmpty applies the same test as isValid: null and "" both leave out flow_id,
            // while a blank string such as " " is still sent.
            if (!flowIdentifier.isNullOrEmpty()) {
                appendQueryParameter("flow_id", flowIdentifier)
            }
            if (skipStartScreen) {
                appendQueryParameter("skip_arstart", "true")
            }
            if (startWithPii) {
                appendQueryParameter("iux_start_with_pii", "true")
            }
            if (identifierFirst) {
                appendQueryParameter("iux_identifier_first", "true")
            }
            // namespace_id and username follow the same rule through isValid, and each is decided
            // on its own, so either can appear without the other.
            if (namespaceId.isValid()) {
                appendQueryParameter("namespace_id", namespaceId)
            }
            if (userId.isValid()) {
                appendQueryParameter("username", userId)
            }
            // Optionally include migration context when present.
            if (migrationContext != null) {
                // The two acquisition fields are checked separately, so a context with only one
                // valid field adds only that parameter, and a null context adds neither.
                if (migrationContext.acquisitionId.isValid()) {
                    appendQueryParameter("iux_acquisition_id", migrationContext.acquisitionId)
                }
                if (migrationContext.acquisitionNamespace.isValid()) {
                    appendQueryParameter("iux_acquisition_namespace", migrationContext.acquisitionNamespace)
                }
            }
            // OAuth 2.0 parameters are only included when a client ID is given.
            if (clientId.isValid()) {
                // Everything in this branch depends on clientId: without a valid client ID the URL
                // carries no response_type, scope, state, redirect_uri or risk-profiling
                // parameters, even when those arguments are non-empty.
                appendQueryParameter("response_type", "code")
                appendQueryParameter("client_id", clientId)
                if (scope.isValid()) {
                    appendQueryParameter("scope", scope)
                }
                if (state.isValid()) {
                    appendQueryParameter("state", state)
                }
                // Redirect to the app's custom scheme when an asset ID is set, otherwise to https.
                val redirectUri = when (assetId.isNullOrEmpty()) {
                    true -> "https"
                    else -> "intu$assetId"
                }
                // The redirect value goes through appendQueryParameter like the others, so its ":"
                // and "/" characters appear percent-encoded in the returned string.
                appendQueryParameter("redirect_uri", "$redirectUri://oauth2.authvendor.example/nativeredirect/v1")
                val sessionId = riskProfilingSessionId
                if (sessionId.isValid()) {
                    // Optionally include data used for risk-based authentication.
                    appendQueryParameter("x_rss_adapter_id", riskProfilingAdapterId)
                    // The adapter ID and the session ID are appended as a pair inside the same
                    // check, so x_rss_adapter_id is never sent without x_rss_session_id.
                    appendQueryParameter("x_rss_session_id", sessionId)
                }
            }
        }
        // build and toString produce the encoded URL text; nothing is cached, so each call
        // assembles a fresh string from its arguments.
        return urlBuilder.build().toString()
    }

    /**
     * Returns the identity-proofing help URL for the current environment.
     */
    fun getIDPHelpUrl(offeringId: String): String {
        // Only the three tax environments get a fixed support URL, and it is returned without
        // offering or locale parameters; QA, E2E, PERF and PROD go to getSignInHelpUrl and so get
        // both appended.
        return when (identityEnvironment) {
            IdentityEnvironment.PERFTAX, IdentityEnvironment.E2ETAX, IdentityEnvironment.PRODTAX -> "https://support.taxproduct.authvendor.example/redirect/eidproof"
            else -> getSignInHelpUrl(offeringId)
        }
    }

    /**
     * Returns an URL to a webpage with sign in help.
     */
    fun getSignInHelpUrl(offeringId: String): String {
        // The environment picks the page, and configureHelpLink then appends the query. Example:
        // PROD with offering "abc" yields the accounts.authvendor.example help page followed by
        // "?offering_id=abc&locale=" and the formatted default locale.
        val helpLink = when (identityEnvironment) {
            IdentityEnvironment.QA -> "https://accounts-qal.authvendor.example/redirect-sign-in-help.html"
            IdentityEnvironment.E2E -> "https://accounts-e2e.authvendor.example/redirect-sign-in-help.html"
            IdentityEnvironment.E2ETAX -> "https://accounts-tax-e2e.authvendor.example/redirect-sign-in-help.html"
            IdentityEnvironment.PERF -> "https://accounts-prf.authvendor.example/redirect-sign-in-help.html"
            IdentityEnvironment.PERFTAX -> "https://accounts-tax-prf.authvendor.example/redirect-sign-in-help.html"
            IdentityEnvironment.PROD -> "https://accounts.authvendor.example/redirect-sign-in-help.html"
            IdentityEnvironment.PRODTAX -> "https://accounts-tax.authvendor.example/redirect-sign-in-help.html"
        }
        return configureHelpLink(helpLink, offeringId)
    }

    /**
     * The link is the same for every environment; only the offering and locale parameters appended
     * by configureHelpLink vary between calls.
     */
    fun getInactiveAccountHelpLink(offeringId: String): String {
        val helpLink =
            "https://accounts-help.lc.authvendor.example/questions/1617735-your-account-has-been-deactivated-error"
        return configureHelpLink(helpLink, offeringId)
    }

    /**
     * Appends the offering and locale parameters to the help link URL.
     */
    private fun configureHelpLink(helpLinkUrl: String, offeringId: String): String {
        // Order matters: the offering is appended first because it writes the "?" that starts the
        // query, and appendLocale then joins with "&". The input URL therefore must not already
        // carry a query, or the result would hold a second "?".
        return appendLocale(appendOfferingAsFirstParam(helpLinkUrl, offeringId))
    }

    private fun appendOfferingAsFirstParam(url: String, offeringId: String): String {
        // Plain string concatenation rather than Uri.Builder, so the caller's offeringId goes into
        // the URL exactly as given.
        return "$url?offering_id=$offeringId"
    }

    private fun appendLocale(url: String): String {
        // The default locale is read on every call, so a locale change between calls shows up in
        // later URLs. The "&" assumes the URL already has a query, which both callers in this
        // class guarantee.
        val locale = Locale.getDefault()
        return "$url&locale=${locale.getFormattedLocale()}"
    }

    fun getGoogleSignInUrl(
        offeringId: String,
        clientId: String,
        scopes: Collection<String>?,
        stateToken: String
    ): String {
        // Thin wrapper that fixes the partner identifier and leaves extraParameters at its default
        // empty map; everything else passes straight through to getPartnerSignInUrl.
        return getPartnerSignInUrl(
            "google",
            offeringId,
            clientId,
            scopes,
            stateToken
        )
    }

    fun getIntuitWorkforceSignInUrl(
        offeringId: String,
        clientId: String,
        scopes: Collection<String>?,
        stateToken: String
    ): String {
        // Same as the wrapper above, with a different fixed partner identifier and likewise no
        // extra parameters.
        return getPartnerSignInUrl(
            "eiam_hire",
            offeringId,
            clientId,
            scopes,
            stateToken
        )
    }

    fun getPartnerSignInUrl(
        partnerId: String,
        offeringId: String,
        clientId: String,
        scopes: Collection<String>?,
        stateToken: String,
        extraParameters: Map<String, String> = emptyMap()
    ): String {
        val url =
            Uri.parse(partnerSignInBaseUrl).buildUpon().apply {
                // Parameters are appended in this fixed order: response_type, partner_uid,
                // client_id, optional scope, state, redirect_uri, offering_id, locale, then any
                // extras.
                appendQueryParameter("response_type", "code")
                appendQueryParameter("partner_uid", partnerId)
                appendQueryParameter("client_id", clientId)
                // Null scopes leave out the scope parameter entirely, but an empty collection
                // still adds scope with an empty value. Example: ["openid", "email"] becomes
                // "openid email", and the builder encodes the space as %20.
                scopes?.let { stringSet ->
                    appendQueryParameter("scope", stringSet.joinToString(separator = " "))
                }

                appendQueryParameter("state", stateToken)
                // The scheme here is redirectUrlScheme, which is "intu" followed by assetId as it
                // was given to the constructor.
                appendQueryParameter(
                    "redirect_uri",
                    "$redirectUrlScheme://oauth2.authvendor.example/nativeredirect/v1"
                )
                appendQueryParameter("offering_id", offeringId)
                // Unlike the help links, the locale here goes through the builder, so it is
                // encoded together with the other values.
                appendQueryParameter(
                    "locale",
                    Locale.getDefault().getFormattedLocale()
                )
                // Extras come after all fixed parameters; a key that repeats one above, such as
                // "state", adds a second occurrence instead of replacing the first, because
                // appendQueryParameter never removes existing values. Iteration follows the map's
                // own order.
                for ((key, value) in extraParameters) {
                    appendQueryParameter(key, value)
                }
            }.build().toString()
        return url
    }

    /**
     * Returns the URL used for reverse hydration.
     */
    fun getReverseHydrationUrl(clientId: String?, namespaceId: String?): String {
        val url =
            Uri.parse(partnerSignInBaseUrl).buildUpon().apply {
                // redirect_uri, response_type and the two flag parameters are always present, so
                // the built URL always has a query, while client_id and namespace_id are added
                // only when valid.
                appendQueryParameter("redirect_uri", "$redirectUrlScheme://oauth2.authvendor.example/nativeredirect/v1")
                appendQueryParameter("response_type", "code")

                if (clientId.isValid()) {
                    appendQueryParameter("client_id", clientId)
                }

                if (namespaceId.isValid()) {
                    appendQueryParameter("namespace_id", namespaceId)
                }

                appendQueryParameter("iux_sso_mfa", "true")
                appendQueryParameter("redirect_no_session_found", "true")

            }.build().toString()
        // The locale is added by string concatenation after build; this works because redirect_uri
        // guarantees an existing query for the "&" to join, and this locale value is not passed
        // through the builder's encoder.
        return appendLocale(url)
    }

    /**
     * Indicates if the specified [String] is neither null nor empty.
     */
    private fun String?.isValid(): Boolean {
        // The safe call yields null for a null receiver, and the comparison with true turns that
        // into false; "" gives false and " " gives true, because only the length is checked.
        return this?.isNotEmpty() == true
    }

    /**
     * Each constant carries a fixed integer fieldId, and the numbers have gaps (no 12, 14 to 16 or
     * 26), so code must read fieldId rather than ordinal: MESSAGE has ordinal 0 but fieldId 6, and
     * PLATFORM has ordinal 16 but fieldId 27.
     */
    enum class QuickBaseReportsTableFieldIds(val fieldId: Int) {
        MESSAGE(6),
        USERNAME(7),
        USER_ID_PSEUDONYM(8),
        SYSTEM_VERSION(9),
        LIBRARY_MARKETING_VERSION(10),
        LIBRARY_BUILD_VERSION(11),
        HARDWARE_MODEL_IDENTIFIER(13),
        LATEST_FIDO_LOG(17),
        FIDO_ONE_LOG(18),
        FIDO_TWO_LOG(19),
        FIDO_THREE_LOG(20),
        AUTH_CLIENT_LOG(21),
        APP_MARKETING_VERSION(22),
        APP_BUILD_VERSION(23),
        APP_NAME(24),
        IDENTITY_ENVIRONMENT(25),
        PLATFORM(27)
    }

    companion object {
        /**
         * As a const val the string is inlined where it is read at compile time, so code in other
         * modules that reads it must be recompiled to see a change.
         */
        const val QUICK_BASE_REPORTS_TABLE_ID = "QUICK_BASE_REPORTS_TABLE_ID"

        /**
         * Each call evaluates listOf again and returns a new read-only list of 39 two-letter
         * country codes. The order is not alphabetical, so a caller that needs sorted output must
         * sort it itself.
         */
        fun getSupportedCountriesForSmsMessaging(): List<String> = listOf(
            "AU", // Australia
            "BR", // Brazil
            "CA", // Canada
            "CR", // Costa Rica
            "FR", // France
            "GB", // United Kingdom
            "HK", // Hong Kong
            "IN", // India
            "MY", // Malaysia
            "MX", // Mexico
            "PH", // Philippines
            "SA", // Saudi Arabia
            "SG", // Singapore
            "US", // United States
            "AE", // United Arab Emirates
            "ZA", // South Africa
            "AS", // American Samoa
            "AI", // Anguilla
            "AG", // Antigua and Barbuda
            "BS", // Bahamas
            "BB", // Barbados
            "BM", // Bermuda
            "VG", // Virgin Island (British)
            "KY", // Cayman Islands
            "DM", // Dominica
            "DO", // Dominican Republic
            "GD", // Grenada
            "GU", // Guam
            "JM", // Jamaica
            "MS", // Montserrat
            "MP", // Northern Mariana Islands
            "PR", // Puerto Rico
            "SX", // Sint Maarten
            "KN", // Saint Kitts and Nevis
            "LC", // Saint Lucia
            "VC", // Saint Vincent and the Grenadines
            "TT", // Trinidad and Tobago
            "TC", // Turks and Caicos
            "VI" // Virgin Island (United States)
        )

        /**
         * Each of these ten country codes also appears in the SMS list above, and the list is
         * rebuilt on every call like the others.
         */
        fun getSupportedCountriesForVoiceCalling(): List<String> = listOf(
            "AU", // Australia
            "BR", // Brazil
            "CA", // Canada
            "FR", // France
            "GB", // United Kingdom
            "HK", // Hong Kong
            "IN", // India
            "SG", // Singapore
            "US", // United States
            "ZA"  // South Africa
        )

        /**
         * Eleven language-region tags written with a hyphen; the region part of each appears in
         * the voice country list, and CA occurs twice, with en and with fr. Match against this
         * hyphenated form, not the underscore form that Locale.toString produces, such as "en_US".
         */
        fun getSupportedLocalesForVoiceCalling(): List<String> = listOf(
            "en-AU",
            "en-CA",
            "en-GB",
            "en-HK",
            "en-IN",
            "en-SG",
            "en-US",
            "en-ZA",
            "fr-CA",
            "fr-FR",
            "pt-BR"
        )
    }
}
