/*
 * Declares the access service calls to Retrofit, each returning ErrorHandlingCall, so
 * ErrorHandlingCallAdapterFactory turns each method's annotations into request tasks: added
 * authorization, risk profile headers, a new or continued flow identifier, and captcha handling.
 * Gson writes and reads the bodies under their @SerializedName keys. The two sign-in calls
 * generate a flow identifier, while the evaluation and challenge-code calls only send an existing
 * one. Calls without @AuthorizationRequired take their Authorization header as a parameter.
 */
package com.intuit.spc.authorization.handshake.internal.http.services

import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.handshake.internal.http.AcceptedAuthChallenges
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.AuthorizationRequired
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import com.intuit.spc.authorization.handshake.internal.http.FlowIdentifierRequired
import com.intuit.spc.authorization.handshake.internal.http.GenerateFlowIdentifier
import com.intuit.spc.authorization.handshake.internal.http.RiskProfilingRequired
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeResponse
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import java.net.URL
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The access service: sign in, evaluation of the authentication level, sign-in challenge codes and
 * web-session hydration URLs.
 */
internal interface AccessService {

    /**
     * The embedded OAuth2CodeRequest asks for an authorization code in the same call, so it can
     * come back in oAuth2CodeResponse.
     */
    class SignInRequest(
        @SerializedName("username")
        val username: String,
        @SerializedName("password")
        val password: String,
        @SerializedName("namespaceId")
        val namespaceId: String?,
        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,
    )

    /**
     * challenges and oAuth2CodeResponse are both nullable, so callers check which one the server
     * sent.
     */
    class SignInResponse(
        @SerializedName("action")
        val action: String?,
        @SerializedName("passwordResetRequired")
        val passwordResetRequired: Boolean,
        @SerializedName("challenges")
        val challenges: List<ChallengeOption>?,
        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse?,
    )

    /**
     * Accepting CAPTCHA lets a captcha response be shown to the user and the request sent again
     * with the token header.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @RiskProfilingRequired
    @GenerateFlowIdentifier
    @POST("v1/sign_in")
    fun signIn(
        @Body
        request: SignInRequest,
        @Header("Authorization")
        authorizationHeader: String,
        @Header("x-ea-ctx")
        offeringInfo: String?,
    ): ErrorHandlingCall<SignInResponse>

    /**
     * Same tasks as signIn; the acquisition id and namespace headers are sent only when not null.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @RiskProfilingRequired
    @GenerateFlowIdentifier
    @POST("v1/sign_in/migrated_user")
    fun migratedUserSignIn(
        @Body
        request: SignInRequest,
        @Header("intuit_acquisition_id")
        acquisitionId: String?,
        @Header("intuit_acquisition_namespace")
        acquisitionNamespace: String?,
        @Header("Authorization")
        authorizationHeader: String,
        @Header("x-ea-ctx")
        offeringInfo: String?,
    ): ErrorHandlingCall<SignInResponse>

    class EvaluateAuthRequest(
        @SerializedName("targetAal")
        val targetAal: String?,
        @SerializedName("policies")
        val policies: List<Policy>?,
        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,
    )

    /**
     * Same key/value shape as Policy.Attribute but a separate class, and not Serializable.
     */
    class Attribute(
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String?,
    )

    /**
     * authContextId is the kind of id the challenge-code calls send as intuit_auth_context_id;
     * requestSignInChallengeCode reads it from authProvider.authContextId.
     */
    class EvaluateAuthResponse(
        @SerializedName("action")
        val action: String?,
        @SerializedName("authContextId")
        val authContextId: String?,
        @SerializedName("attributes")
        val attributes: List<Attribute>?,
        @SerializedName("challenges")
        val challenges: List<ChallengeOption>?,
        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse?,
    )

    /**
     * Continues the flow identifier already made instead of making a new one, and takes its
     * Authorization header from the caller.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @RiskProfilingRequired
    @FlowIdentifierRequired
    @POST("v1/evaluate_auth")
    fun evaluateAuth(
        @Body
        request: EvaluateAuthRequest,
        @Header("Authorization")
        authorizationHeader: String,
        @Header("intuit_auth_context_id")
        authContextId: String?,
    ): ErrorHandlingCall<EvaluateAuthResponse>

    /**
     * targetAal is an Int here, while EvaluateAuthRequest sends it as a String.
     */
    class CheckAuthComplianceRequest(
        @SerializedName("targetAal")
        val targetAal: Int?,
        @SerializedName("policies")
        val policies: List<Policy>,
    )

    class CheckAuthComplianceResponse(
        @SerializedName("compliant")
        val isCompliant: Boolean,
    )

    /**
     * Only authorization is added: no risk profile, flow identifier or captcha handling.
     */
    @AuthorizationRequired
    @POST("v1/check_auth_compliance")
    fun checkAuthCompliance(
        @Body
        request: CheckAuthComplianceRequest,
    ): ErrorHandlingCall<CheckAuthComplianceResponse>

    class VerifySignInChallengeCodeRequest(
        @SerializedName("challengeTokens")
        val challengeTokens: List<ChallengeToken>,
        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,
    )

    class VerifySignInChallengeCodeResponse(
        @SerializedName("authContextId")
        val authContextId: String?,
        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse?,
    )

    class RequestSignInChallengeCodeRequest(
        @SerializedName("challengeTokens")
        val challengeTokens: List<ChallengeToken>,
    )

    /**
     * tokenFormat.minLength is the value requestSignInChallengeCode returns.
     */
    class RequestSignInChallengeCodeResponse(
        @SerializedName("tokenFormat")
        val tokenFormat: ChallengeOption.TokenFormat,
    )

    /**
     * The added authorization can be replaced per call through overrideAuthorization, as
     * requestSignInChallengeCode does with a client-credentials token.
     */
    @AuthorizationRequired
    @RiskProfilingRequired
    @FlowIdentifierRequired
    @POST("v1/sign_in_challenge_code")
    fun requestSignInChallengeCode(
        @Body
        request: RequestSignInChallengeCodeRequest,
        @Header("intuit_auth_context_id")
        authContextId: String?,
    ): ErrorHandlingCall<RequestSignInChallengeCodeResponse>

    /**
     * Sends the challenge tokens with an OAuth2CodeRequest, so a verified code can return an
     * authorization code and an authContextId.
     */
    @AuthorizationRequired
    @RiskProfilingRequired
    @FlowIdentifierRequired
    @POST("v1/sign_in_challenge_code/verify")
    fun verifySignInChallengeCode(
        @Body
        request: VerifySignInChallengeCodeRequest,
        @Header("intuit_auth_context_id")
        authContextId: String?,
    ): ErrorHandlingCall<VerifySignInChallengeCodeResponse>

    /**
     * Gson writes the URL in its string form.
     */
    class GetHydrationUrlRequest(
        @SerializedName("targetUrl")
        val targetUrl: URL,
        @SerializedName("realmId")
        val realmId: String,
    )

    class GetHydrationUrlResponse(
        @SerializedName("url")
        val url: URL,
    )

    /**
     * Needs the user's authorization but sends no flow identifier.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("v1/hydration_url")
    fun getHydrationUrl(
        @Body
        request: GetHydrationUrlRequest,
    ): ErrorHandlingCall<GetHydrationUrlResponse>

    /**
     * The pseudonym goes under the username key.
     */
    class UafAuthRequest(
        @SerializedName("username")
        val userIdPseudonym: String,
        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,
        @SerializedName("policy")
        val policy: String,
        @SerializedName("message")
        val message: String,
    ) {
        // version and vendor are body properties with fixed values, not constructor parameters, so
        // every request sends the same ones.
        @SerializedName("version")
        val version: String = "intuit_uaf_1.0"

        @SerializedName("vendor")
        val vendor: String = "nnl"
    }

    class UafAuthResponse(
        @SerializedName("username")
        val userIdPseudonym: String?,
        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse?,
        @SerializedName("message")
        val message: String,
    )

    /**
     * The operation rides in the query, so init and finish share one path. Only finish accepts a
     * captcha, and neither sends a flow identifier.
     */
    @RiskProfilingRequired
    @POST("v1/uaf/auth?operation=init_auth")
    fun uafAuthInit(
        @Body
        request: UafAuthRequest,
        @Header("Authorization")
        authorizationHeader: String,
    ): ErrorHandlingCall<UafAuthResponse>

    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @RiskProfilingRequired
    @POST("v1/uaf/auth?operation=finish_auth")
    fun uafAuthFinish(
        @Body
        request: UafAuthRequest,
        @Header("Authorization")
        authorizationHeader: String,
    ): ErrorHandlingCall<UafAuthResponse>
}
