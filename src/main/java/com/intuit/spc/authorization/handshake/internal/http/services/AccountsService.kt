/*
 * Declares, as a Retrofit interface, the HTTP calls for sign-in account lookup, contact-info
 * checks, confirmation codes, password reset, identity-proofing questions, sign-up, email
 * validation, UAF registration and consent, with each call's Gson request and response shapes
 * nested beside it. Each method serializes its @Body object to JSON using the @SerializedName
 * keys, adds the given headers and query values, and returns an ErrorHandlingCall of the decoded
 * reply, or of Unit when no body is read. Several calls pair up: a confirmation code is requested
 * with POST and verified with PUT on one path, identity-proofing questions are fetched and then
 * graded, and UAF registration has init and finish operations. The interface holds no state, so
 * values that link paired calls, such as the encrypted session id or the registration handle, must
 * be passed back by the caller.
 */
package com.intuit.spc.authorization.handshake.internal.http.services

import com.google.gson.annotations.SerializedName
import com.intuit.spc.authorization.dto.MergeCandidateIdentifier
import com.intuit.spc.authorization.handshake.internal.http.AcceptedAuthChallenges
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.AuthorizationRequired
import com.intuit.spc.authorization.handshake.internal.http.ErrorHandlingCall
import com.intuit.spc.authorization.handshake.internal.http.FlowIdentifierRequired
import com.intuit.spc.authorization.handshake.internal.http.GenerateFlowIdentifier
import com.intuit.spc.authorization.handshake.internal.http.RiskProfilingRequired
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Address
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeResponse
import com.intuit.spc.authorization.handshake.internal.http.data.ius.User
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserConsent
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserExtInfo
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserPii
import com.intuit.spc.authorization.handshake.internal.http.responses.validate.EmailStatusType
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeToken
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit resolves a path starting with a slash against the host of the base URL, dropping any
 * path the base URL has, while a path without one is appended to the base URL's path. Both forms
 * appear here, so adding or removing a leading slash changes the URL an endpoint hits.
 */
internal interface AccountsService {

    class PreferredSignInRequest(@SerializedName("username") val username: String)
    /**
     * Only one boolean flag is decoded; Gson ignores any other fields in the reply.
     */
    class PreferredSignInResponse(@SerializedName("intuit") val isIntuitAccount: Boolean)

    /**
     * The client authorization and offering id are explicit header arguments, and the method has
     * no AuthorizationRequired marker, so the caller must supply the Authorization value itself.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @POST("/v1/users/preferred_signin")
    @RiskProfilingRequired
    fun preferredSignIn(
        @Body
        request: PreferredSignInRequest,
        @Header("Authorization")
        clientAuthorization: String,
        @Header("intuit_offeringid")
        offeringIdHeader: String,
    ): ErrorHandlingCall<PreferredSignInResponse>

    /**
     * The flow defaults to "user-sign-in", so a request built with no arguments still serializes
     * as {"flow":"user-sign-in"}.
     */
    class CheckContactInfoStatusRequest(
        @SerializedName("flow")
        val flow: String = "user-sign-in"
    )

    /**
     * Each flag is decoded on its own, so several can be true at once; user is nullable and may be
     * absent from the reply.
     */
    class CheckContactInfoStatusResponse(
        @SerializedName("emailUpdateRequired")
        val emailUpdateRequired: Boolean,

        @SerializedName("emailConfirmationRequired")
        val emailConfirmationRequired: Boolean,

        @SerializedName("emailResponseRequired")
        val emailResponseRequired: Boolean,

        @SerializedName("phoneUpdateRequired")
        val phoneUpdateRequired: Boolean,

        @SerializedName("phoneConfirmationRequired")
        val phoneConfirmationRequired: Boolean,

        @SerializedName("fullNameUpdateRequired")
        val fullNameUpdateRequired: Boolean,

        @SerializedName("securityContentRequired")
        val securityContentRequired: Boolean,

        @SerializedName("user")
        val user: User?
    )

    /**
     * The default request argument is filled in by Kotlin at the call site, so Retrofit always
     * receives a body object.
     */
    @AuthorizationRequired
    @POST("v1/users/me/check_contact_info_status")
    fun checkContactInfoStatus(
        @Body
        request: CheckContactInfoStatusRequest = CheckContactInfoStatusRequest()
    ): ErrorHandlingCall<CheckContactInfoStatusResponse>

    /**
     * Uses the User type imported above, which differs from the fully qualified User class used by
     * SignUpRequest.
     */
    class UpdateUserRequest(
        @SerializedName("user")
        val user: User,

        @SerializedName("currentPassword")
        val currentPassword: String?
    )

    /**
     * Retrofit leaves a null query value out, so with a null operation the PUT goes to
     * /v1/users/me with only the JSON body.
     */
    @AuthorizationRequired
    @PUT("/v1/users/me")
    fun updateUser(
        @Query("operation")
        operation: String?,
        @Body
        request: UpdateUserRequest
    ): ErrorHandlingCall<Unit>

    /**
     * flow is declared in the class body, not the constructor, so it is always sent as
     * "user-sign-in" but is excluded from this data class's equals, hashCode, toString and copy.
     */
    data class RecordContactInfoStatusRequest(
        @SerializedName("action")
        val action: String,

        @SerializedName("user")
        val user: User?,

        @SerializedName("userFields")
        val userFields: List<String>,

        @SerializedName("currentPassword")
        val currentPassword: String?
    ) {
        @SerializedName("flow")
        val flow = "user-sign-in"
    }

    /**
     * No reply body is decoded; the caller learns only whether the call succeeded.
     */
    @AuthorizationRequired
    @POST("v1/users/me/record_contact_info_status")
    fun recordContactInfoStatus(
        @Body
        request: RecordContactInfoStatusRequest
    ): ErrorHandlingCall<Unit>

    /**
     * channelStatus and confirmType are fixed in the class body, so every code request sends
     * "CONFIRMED" and "CODE" beside the caller's channel type and optional SMS hash.
     */
    class RequestConfirmationCodeRequest(
        @SerializedName("channelType")
        val channelType: String,

        @SerializedName("androidSmsHash")
        val androidSmsHash: String?,
    ) {
        @SerializedName("channelStatus")
        val channelStatus: String = "CONFIRMED"

        @SerializedName("confirmType")
        val confirmType: String = "CODE"
    }

    class RequestConfirmationCodeResponse(
        @SerializedName("tokenFormat")
        val tokenFormat: ChallengeOption.TokenFormat
    )
    /**
     * Shares the path v2/users/confirmations with verifyConfirmationCode: this POST asks for a
     * code and the PUT submits the confirmationId, and both carry the same authorization,
     * flow-identifier and risk markers.
     */
    @AuthorizationRequired
    @FlowIdentifierRequired
    @POST("v2/users/confirmations")
    @RiskProfilingRequired
    fun requestConfirmationCode(
        @Body
        request: RequestConfirmationCodeRequest
    ): ErrorHandlingCall<RequestConfirmationCodeResponse>

    /**
     * Sent by the PUT on the confirmations path, again with channelStatus fixed to "CONFIRMED";
     * only channelType and confirmationId vary per call.
     */
    class VerifyConfirmationCodeRequest(
        @SerializedName("channelType")
        val channelType: String,

        @SerializedName("confirmationId")
        val confirmationId: String,
    ) {
        @SerializedName("channelStatus")
        val channelStatus: String = "CONFIRMED"
    }

    @AuthorizationRequired
    @FlowIdentifierRequired
    @PUT("v2/users/confirmations")
    @RiskProfilingRequired
    fun verifyConfirmationCode(
        @Body
        request: VerifyConfirmationCodeRequest
    ): ErrorHandlingCall<Unit>

    /**
     * The accept-auth-challenge header is optional; Retrofit skips a header whose argument is
     * null, so passing null sends the request without it.
     */
    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("v2/oauth2codes/reset_password")
    fun resetPassword(
        @Body
        request: ResetPasswordRequest,
        @Header("intuit_accept_authchallenge")
        acceptAuthChallengeHeader: String?,
    ): ErrorHandlingCall<ResetPasswordResponse>

    /**
     * flow comes from the caller here, unlike the request classes that fix it to "user-sign-in".
     */
    data class ResetPasswordRequest(

        @SerializedName("password")
        val password: String,

        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,

        @SerializedName("flow")
        val flow: String,

        @SerializedName("challengeToken")
        val challengeToken: ChallengeToken?
    )

    data class ResetPasswordResponse(
        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse
    )

    /**
     * userId is fixed to "me" in the class body, so it is serialized on every request but ignored
     * by this data class's equals, hashCode and copy.
     */
    data class RequestIdentityProofingQuestionsRequest(
        @SerializedName("userPII")
        val userPii: UserPii,

        @SerializedName("address")
        val address: Address,
    ) {
        @SerializedName("userId")
        val userId: String = "me"
    }

    /**
     * The reply nests two wrapper objects, e.g.
     * {"encryptedSessionId":"s","outOfWalletQuestionAnswers":{"outOfWalletQuestionAnswer":[{"questionId":"1","question":"q","choices":{"choice":[{"choiceId":"a","choiceText":"t"}]}}]}},
     * which these classes mirror level by level.
     */
    data class RequestIdentityProofingQuestionsResponse(
        @SerializedName("encryptedSessionId")
        val sessionId: String?,

        @SerializedName("outOfWalletQuestionAnswers")
        val questionAndAnswersWrapper: QuestionAndAnswersWrapper
    )

    /**
     * The same wrapper type is the answers field of VerifyIdentityProofingAnswersRequest, so a
     * received question list can be sent back, for example through copy with answer set on each
     * entry.
     */
    data class QuestionAndAnswersWrapper(
        @SerializedName("outOfWalletQuestionAnswer")
        val questionAndAnswers: List<QuestionAndAnswers>
    )

    data class QuestionAndAnswers(
        @SerializedName("questionId") val questionId: String?,

        @SerializedName("question") val questionText: String?,

        @SerializedName("answer") val answer: String?,

        @SerializedName("choices") val choicesWrapper: ChoicesWrapper
    )

    data class ChoicesWrapper(
        @SerializedName("choice") val choices: List<Choice>
    )

    data class Choice(
        @SerializedName("choiceId")
        val choiceId: String?,

        @SerializedName("choiceText")
        val choiceText: String?,
    )

    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("v2/oauth2codes/generate_oow_challenges?idp_flow_type=SignIn")
    fun requestIdentityProofingQuestions(
        @Body
        request: RequestIdentityProofingQuestionsRequest,

        @Header("intuit_iam_test")
        intuitIamTestHeader: String? = null
    ): ErrorHandlingCall<RequestIdentityProofingQuestionsResponse>

    /**
     * encryptedSessionId uses the same JSON key as the sessionId field of
     * RequestIdentityProofingQuestionsResponse, so that value can be sent back unchanged.
     */
    data class VerifyIdentityProofingAnswersRequest(
        @SerializedName("encryptedSessionId")
        val encryptedSessionId: String?,

        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,

        @SerializedName("outOfWalletQuestionAnswers")
        val outOfWalletQuestionAnswers: QuestionAndAnswersWrapper
    )

    data class VerifyIdentityProofingAnswersResponse(
        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse
    )

    /**
     * The only call here accepting more than one challenge type: post-auth challenges, a consent
     * challenge, and password or username reset.
     */
    @AcceptedAuthChallenges(
        authChallenges = [
            AuthChallenge.POST_AUTH_CHALLENGES,
            AuthChallenge.CONSENT_7216_TY18,
            AuthChallenge.PASSWORD_RESET,
            AuthChallenge.USERNAME_RESET,
        ]
    )
    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("v2/oauth2codes/grade_oow_challenges?idp_flow_type=SignIn")
    fun verifyIdentityProofingAnswers(
        @Body
        request: VerifyIdentityProofingAnswersRequest
    ): ErrorHandlingCall<VerifyIdentityProofingAnswersResponse>

    /**
     * All fields are nullable vars, so an attribute can be built partly and filled in later.
     */
    data class SignUpTestAttributes(
        @SerializedName("name")
        var name: String?,

        @SerializedName("value")
        var value: String?,

        @SerializedName("namespace")
        var namespace: String?,
    )

    /**
     * The user type is written in full because the User imported above is a different class with
     * the same simple name; SignUpResponse decodes the same full type.
     */
    data class SignUpRequest(
        @SerializedName("user")
        val user: com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.User,

        @SerializedName("oauth2CodeRequest")
        val oAuth2CodeRequest: OAuth2CodeRequest,

        @SerializedName("testAttributes")
        val testAttributes: SignUpTestAttributes?,
    )

    data class SignUpResponse(
        @SerializedName("user")
        val user: com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.User,

        @SerializedName("oauth2CodeResponse")
        val oAuth2CodeResponse: OAuth2CodeResponse,
    )

    /**
     * Like the other calls without AuthorizationRequired, sign-up takes an explicit Authorization
     * header; it carries GenerateFlowIdentifier rather than FlowIdentifierRequired.
     */
    @AcceptedAuthChallenges(
        authChallenges = [
            AuthChallenge.CAPTCHA
        ]
    )
    @GenerateFlowIdentifier
    @POST("v2/oauth2codes/sign_up")
    @RiskProfilingRequired
    fun signUp(
        @Body
        request: SignUpRequest,
        @Header("Authorization")
        authorizationHeader: String,
        @Header("intuit_offering_info")
        offeringInfoHeader: String?,
    ): ErrorHandlingCall<SignUpResponse>

    /**
     * Sends one address; the reply is a list of results under validationResponse.
     */
    class ValidateEmailRequest(
        @SerializedName("address")
        val emailAddress: String
    )

    /**
     * statusType is decoded into the EmailStatusType enum; suggested is nullable and may be
     * absent.
     */
    class ValidateEmailResult(
        @SerializedName("statusType")
        val statusType: EmailStatusType,

        @SerializedName("suggested")
        val suggestedEmail: String?,
    )

    class ValidateEmailResponse(
        @SerializedName("validationResponse")
        val validateEmailResultList: List<ValidateEmailResult>
    )

    /**
     * Has no risk or challenge markers; the caller's Authorization header is the only credential
     * passed.
     */
    @POST("v1/validation/emails/validate")
    fun validateEmail(
        @Body
        emailRequest: ValidateEmailRequest,
        @Header("Authorization")
        authorizationHeader: String,
    ): ErrorHandlingCall<ValidateEmailResponse>

    /**
     * Shared by uafRegInit and uafRegFinish, which post to the same path and differ only in the
     * operation query value; version and vendor are constants added to every body.
     */
    class UafRegRequest(
        @SerializedName("policy")
        val policy: String,

        @SerializedName("message")
        val message: String,
    ) {
        @SerializedName("version")
        val version: String = "intuit_uaf_1.0"

        @SerializedName("vendor")
        val vendor: String = "nnl"
    }

    class UafRegInitResponse(
        @SerializedName("version")
        val version: String,

        @SerializedName("message")
        val message: String,
    )

    /**
     * authenticatorDetail is read into registrationHandle, the same key UafDeregRequest writes, so
     * the handle from a finished registration can later be passed to uafDereg; username is read
     * into userIdPseudonym.
     */
    class UafRegFinishResponse(
        @SerializedName("username")
        val userIdPseudonym: String,

        @SerializedName("authenticatorDetail")
        val registrationHandle: String,

        @SerializedName("version")
        val version: String,

        @SerializedName("message")
        val message: String,
    )

    /**
     * Finish accepts a CAPTCHA challenge, while init declares no accepted challenges.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("/v1/uaf/reg?operation=finish_reg")
    fun uafRegFinish(
        @Body
        request: UafRegRequest
    ): ErrorHandlingCall<UafRegFinishResponse>

    /**
     * Same body type and path as uafRegFinish, with operation=init_reg in the fixed query instead
     * of finish_reg.
     */
    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("/v1/uaf/reg?operation=init_reg")
    fun uafRegInit(
        @Body
        request: UafRegRequest
    ): ErrorHandlingCall<UafRegInitResponse>

    /**
     * registrationHandle may be null; version and vendor match the constants of UafRegRequest.
     */
    class UafDeregRequest(
        @SerializedName("authenticatorDetail")
        val registrationHandle: String?,

        @SerializedName("message")
        val message: String
    ) {
        @SerializedName("version")
        val version: String = "intuit_uaf_1.0"

        @SerializedName("vendor")
        val vendor: String = "nnl"
    }

    class UafDeregResponse(
        @SerializedName("version")
        val version: String,

        @SerializedName("message")
        val message: String
    )

    @AuthorizationRequired
    @RiskProfilingRequired
    @POST("/v1/uaf/dereg")
    fun uafDereg(
        @Body
        request: UafDeregRequest
    ): ErrorHandlingCall<UafDeregResponse>

    /**
     * Both availability checks GET the same path with fields=none and differ only in whether email
     * or phone is appended as a query value; no body is decoded, only success or failure.
     */
    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @RiskProfilingRequired
    @GET("v1/users?fields=none")
    fun checkAccountAvailabilityForEmailAddress(
        @Header("Authorization")
        authorizationHeader: String,
        @Query("email")
        email: String,
    ): ErrorHandlingCall<Unit>

    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @RiskProfilingRequired
    @GET("v1/users?fields=none")
    fun checkAccountAvailabilityForPhoneNumber(
        @Header("Authorization")
        authorizationHeader: String,
        @Query("phone")
        phoneNumber: String,
    ): ErrorHandlingCall<Unit>

    /**
     * emailEncrypted has a private setter and nothing in the class assigns it, so every request
     * serializes it as false; flow is likewise fixed to "user-sign-in".
     */
    class BestAccountLookupRequest(
        @SerializedName("username")
        val username: String,

        @SerializedName("offeringId")
        val offeringId: String,
    ) {
        @SerializedName("emailEncrypted")
        var emailEncrypted: Boolean = false
            private set

        @SerializedName("flow")
        val flow: String = "user-sign-in"
    }

    /**
     * reasonCode and accountFoundFlowIndicator are non-null here but nullable in
     * SelectAccountsResponse, which reads the same keys from the GET on the same path.
     */
    class BestAccountLookupResponse(
        @SerializedName("userExtInfo")
        val userExtInfo: List<UserExtInfo>?,

        @SerializedName("accountFoundFlowIndicator")
        val accountFoundFlowIndicator: String,

        @SerializedName("reasonCode")
        val reasonCode: String,
    )

    /**
     * The offering id travels twice, as a header argument and inside the body, so the caller must
     * supply it to both.
     */
    @RiskProfilingRequired
    @POST("v1/users/me/select_accounts")
    fun bestAccountLookup(
        @Header("Authorization")
        authorizationHeader: String,

        @Header("intuit_offeringid")
        offeringId: String,

        @Body
        request: BestAccountLookupRequest
    ): ErrorHandlingCall<BestAccountLookupResponse>

    class SelectAccountsResponse(
        @SerializedName("userExtInfo")
        val userExtInfoList: List<UserExtInfo>?,

        @SerializedName("accountFoundFlowIndicator")
        val accountFoundFlowIndicator: String?,

        @SerializedName("reasonCode")
        val reasonCode: String?
    )

    /**
     * Same path as bestAccountLookup but a GET with no body, sending an auth context id header
     * instead of a username.
     */
    @GET("v1/users/me/select_accounts")
    fun selectAccountsWithAuthenticationContext(
        @Header("Authorization")
        authorizationHeader: String,

        @Header("intuit_auth_context_id")
        authContextId: String,
    ): ErrorHandlingCall<SelectAccountsResponse>

    /**
     * The JSON key authenticators is read into identifiers.
     */
    class RetrieveMergeCandidatesResponse(
        @SerializedName("authenticators")
        val identifiers: List<MergeCandidateIdentifier>
    )

    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    @AuthorizationRequired
    @RiskProfilingRequired
    @GET("v1/users/me/merge_candidates")
    fun retrieveMergeCandidates(): ErrorHandlingCall<RetrieveMergeCandidatesResponse>

    @AcceptedAuthChallenges(
        authChallenges = [AuthChallenge.CAPTCHA]
    )
    /**
     * The username is appended after the fixed fields=none, e.g.
     * v1/users/me?fields=none&username=user1.
     */
    @AuthorizationRequired
    @RiskProfilingRequired
    @GET("v1/users/me?fields=none")
    fun checkUsernameAvailability(@Query("username") username: String): ErrorHandlingCall<Unit>

    class CollectConsentRequest(
        @SerializedName("consent")
        val userConsentList: List<UserConsent>
    )

    /**
     * The list is wrapped under the consent key; as in resetPassword, the accept-auth-challenge
     * header is left out when null.
     */
    @AuthorizationRequired
    @POST("v1/users/consent")
    fun collectConsent(
        @Body
        request: CollectConsentRequest,

        @Header("intuit_accept_authchallenge")
        acceptAuthChallengeHeader: String?,
    ): ErrorHandlingCall<Unit>
}
