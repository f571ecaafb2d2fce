/*
 * Registers a new account with the accounts service and, when the server returns an authorization
 * code, signs the new user in locally. signUpAsync launches a networking coroutine that runs the
 * suspending signUp and reports success or failure to the optional completion handler on the main
 * dispatcher. signUp builds the request from optional profile fields, authenticates the call with
 * a client-credentials token, and awaits the response with captcha handling. It then exchanges the
 * code for tokens, calls deleteDataIfNewUser, and records sign-in info, in that order.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.google.gson.Gson
import com.intuit.iip.common.util.extensions.deleteDataIfNewUser
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.PasscodeProtectedApplication
import com.intuit.spc.authorization.handshake.SignUpCompletionHandler
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.awaitWithPossibleCaptcha
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Email
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Phone
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.handshake.internal.security.addUserSignInInfoAsync
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.Address
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeQuestionAnswer
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.User
import com.intuit.spc.authorization.ui.captcha.CaptchaCallingContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

internal fun HttpClient.signUpAsync(
    authClient:               AuthorizationClient,
    emailAddress:             String?,
    username:                 String?,
    password:                 String?,
    securityQuestion:         String?,
    securityQuestionAnswer:   String?,
    phoneNumber:              String?,
    postal:                   String?,
    countryIso:               String?,
    offeringInfo:             Map<String, String>?,
    isTestAccount:            Boolean,
    signUpCompletionHandler:  SignUpCompletionHandler?,
): Job {
    // The returned Job lets the caller cancel the work; any exception from signUp, such as a
    // captcha or network failure, goes to signUpFailed instead of propagating.
    return HttpClient.launchNetworking {
        try {
            signUp(
                authClient,
                emailAddress,
                username,
                password,
                securityQuestion,
                securityQuestionAnswer,
                phoneNumber,
                postal,
                countryIso,
                offeringInfo,
                isTestAccount
            ).let {
                // Callbacks run on the main dispatcher so handlers can touch UI; the reported
                // scopes come from authProvider's configuration, not from the response.
                withContext(Dispatchers.Main) {
                    signUpCompletionHandler?.signUpCompleted(it.username, it.userIdPseudonym, authProvider.scopes)
                }
            }
        } catch (ex: Exception) {
            withContext(Dispatchers.Main) {
                signUpCompletionHandler?.signUpFailed(ex)
            }
        }
    }
}

internal suspend fun HttpClient.signUp(
    authClient:               AuthorizationClient,
    emailAddress:             String?,
    username:                 String?,
    password:                 String?,
    securityQuestion:         String?,
    securityQuestionAnswer:   String?,
    phoneNumber:              String?,
    postal:                   String?,
    country:                  String?,
    offeringInfo:             Map<String, String>?,
    isTestAccount:            Boolean
) : SignUpResponse {
    var hasChallenge = false
    // A challenge is attached only when both question and answer are present; one without the
    // other gives challenge level LOW and no questions, which is what keeps the non-null
    // assertions in the request safe from throwing.
    if (securityQuestion != null && securityQuestionAnswer != null) {
        hasChallenge = true
    }

    // Optional fields are sent only when supplied: the email as primary, the phone as a primary
    // RECOVERY phone, and a main address unless both postal and country are null, so a country
    // alone still sends an address. A null clientId throws before the client-credentials token is
    // requested for the authorization header; offeringInfo becomes a JSON header value.
    val signUpResponse = accountsService
        .signUp(
            AccountsService.SignUpRequest(
                user = User(
                    username = username,
                    password = password,
                    challengeLevel = if (hasChallenge) "HIGH" else "LOW",
                    email = emailAddress?.let { email -> Email(value = email, primary = true) },
                    challengeQuestions = if (hasChallenge) listOf(
                        ChallengeQuestionAnswer(
                            question = securityQuestion!!,
                            answer = securityQuestionAnswer!!
                        )
                    ) else null,
                    phones = phoneNumber?.let { phoneNumber -> listOf(Phone(phoneNumber, "RECOVERY", true)) },
                    addresses = if (postal == null && country == null) null else listOf(
                        Address(postalCode = postal, country = country, type = "main")
                    ),
                    userType = if (isTestAccount) {
                        "IAMTest"
                    } else {
                        null
                    }
                ),
                oAuth2CodeRequest = authProvider.clientId!!.let { clientId ->
                    OAuth2CodeRequest(
                        clientId = clientId,
                        scopes = authProvider.scopes
                    )
                },
                testAttributes =
                if (isTestAccount) {
                    // Test attributes and the IAMTest user type are sent only for test accounts;
                    // for other accounts both are null.
                    AccountsService.SignUpTestAttributes(
                        name = "OTP",
                        value = "000000",
                        namespace = "Intuit.cto.iam.test"
                    )
                } else {
                    null
                }
            ),
            authorizationHeader = HttpClient.getAuthorizationHeaderValue(
                requestAccessTokenWithClientCredentials().accessToken
            ),
            offeringInfoHeader = offeringInfo?.let { Gson().toJson(it) }
        )
        .awaitWithPossibleCaptcha(CaptchaCallingContext.SIGN_UP)

    val retrievedUsername = signUpResponse.user.username
    // Local sign-in happens only when the response carries an authorization code; without one,
    // nothing is stored but the username and pseudonym are still returned. Tokens are stored as
    // unrestricted.
    signUpResponse.oAuth2CodeResponse.authorizationCode?.let { authorizationCode ->
        authProvider.storeAccessAndRefreshTokens(
            requestAccessTokenWithAuthorizationCode(authorizationCode = authorizationCode),
            isAccessTokenRestricted = false
        )

        // Runs after tokens are stored and before sign-in info is recorded, passing the current
        // activity reference held by activityTrackerHack.
        authClient.deleteDataIfNewUser(
            retrievedUsername,
            signUpResponse.oAuth2CodeResponse.userIdPseudonym,
            PasscodeProtectedApplication.activityTrackerHack.activityReference.get()
        )

        // newUsernameAutoGenerated is true only when the caller gave no username and the server
        // returned a different value; for example, username null and retrieved "user123" gives
        // true, while any supplied username gives false.
        authClient.secureDataInternal.addUserSignInInfoAsync(
            newUsername = retrievedUsername,
            newUserIdPseudonym = signUpResponse.oAuth2CodeResponse.userIdPseudonym,
            newRecoveryPhoneNumber = phoneNumber,
            newUsernameAutoGenerated = username == null && username != retrievedUsername,
            newExternalIdentityProvider = null
        )
    }

    // The result carries only the server's username and pseudonym, whether or not tokens were
    // stored.
    return SignUpResponse(
        username = retrievedUsername,
        userIdPseudonym = signUpResponse.oAuth2CodeResponse.userIdPseudonym,
    )
}
