/*
 * Submits a user's identity-proofing answers to the accounts service and, once they are accepted,
 * exchanges the returned authorization code for tokens that the auth provider stores.
 * transformQuestionSet first reshapes the answer set into the request's question, answer and
 * choice wrappers. The request also carries the encrypted session id and the provider's client id
 * and scopes. A response header chooses between Passed and RequiresEvaluation, and the same flag
 * is stored with the tokens.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.exception.IdentityServerException
import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.OAuth2CodeRequest
import com.intuit.spc.authorization.handshake.internal.http.exceptions.IUSServiceException
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet
import com.intuit.spc.authorization.ui.challenge.identityproofing.VerifyIdentityProofingAnswersResult
import okhttp3.Headers

/**@suppress*/
internal suspend fun HttpClient.verifyIdentityProofingAnswers(
    identityProofingQuestionAnswerSet: IdentityProofingQuestionAnswerSet
): VerifyIdentityProofingAnswersResult {
    try {
        // Only the header callback passed to await sets this, and it is read after await returns.
        // A missing header leaves it false because equals on a null String gives false, while
        // "TRUE" in any letter case sets it.
        var requiresEvaluation = false
        val response = accountsService.verifyIdentityProofingAnswers(
            AccountsService.VerifyIdentityProofingAnswersRequest(
                identityProofingQuestionAnswerSet.encryptedSessionId,
                OAuth2CodeRequest(authProvider.clientId!!, authProvider.scopes),
                transformQuestionSet(identityProofingQuestionAnswerSet)
            )
        ).await { headers: Headers ->
            if (headers["intuit_requires_evaluation"].equals("true", ignoreCase = true)) {
                requiresEvaluation = true
            }
        }

        // Tokens are requested and stored before the result is returned, so the caller sees Passed
        // or RequiresEvaluation only after the stored tokens carry the same flag.
        val accessTokenResponse = requestAccessTokenWithAuthorizationCode(
            response.oAuth2CodeResponse.authorizationCode ?: ""
        )
        authProvider.storeAccessAndRefreshTokens(
            accessTokenResponse,
            requiresEvaluation
        )

        return if (requiresEvaluation) {
            VerifyIdentityProofingAnswersResult.RequiresEvaluation
        } else {
            VerifyIdentityProofingAnswersResult.Passed
        }
    } catch (exceptionWrapper: IUSServiceException) {
        // Only the listed error types get a localized message, and any other type keeps the
        // service's own message. The function must return a result, so rethrowWithMessage cannot
        // return normally here.
        val message =
            when (exceptionWrapper.errorType) {
                IdentityServerException.IdentityServerErrorType.SERVICE_INTERNAL_ERROR ->
                    context.getString(R.string.mfa_sms_oow_device_identity_data_failure)
                IdentityServerException.IdentityServerErrorType.IDP_MAX_LIMIT_EXCEEDED,
                IdentityServerException.IdentityServerErrorType.IDP_USER_DENIED ->
                    context.getString(R.string.mfa_sms_oow_carrier_data_mismatched)
                else -> exceptionWrapper.message
            }
        exceptionWrapper.rethrowWithMessage(message)
    }
}

/**
 * Copies each non-null question in order, with its choices in order, so a set of three questions
 * with one null yields two entries. A null id, text or answer is logged, but the question is still
 * sent with that field null.
 */
@Suppress("LocalVariableName")
private fun transformQuestionSet(identityProofingQuestionAnswerSet: IdentityProofingQuestionAnswerSet): AccountsService.QuestionAndAnswersWrapper {
    val questions = ArrayList<AccountsService.QuestionAndAnswers>()
    for (question in identityProofingQuestionAnswerSet.questions) {
        if (question == null) {
            continue
        }

        val choices = ArrayList<AccountsService.Choice>()
        for (choice in question.choices) {
            choices.add(AccountsService.Choice(choice.id, choice.text))
        }
        if (question.questionId == null) {
            Logger.getInstance().logError(("Null questionId for the following question: $question"))
        }
        if (question.questionText == null) {
            Logger.getInstance()
                .logError(("Null questionText for the following question: $question"))
        }
        if (question.answer == null) {
            Logger.getInstance().logError(("Null answer for the following question: $question"))
        }
        questions.add(
            AccountsService.QuestionAndAnswers(
                questionId = question.questionId,
                questionText = question.questionText,
                answer = question.answer,
                choicesWrapper = AccountsService.ChoicesWrapper(
                    choices = choices
                )
            )
        )
    }
    return AccountsService.QuestionAndAnswersWrapper(questionAndAnswers = questions)
}
