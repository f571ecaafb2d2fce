/*
 * Fetches identity-proofing questions for the given personal data and address. It converts the
 * response into an IdentityProofingQuestionAnswerSet built from the response's session id, with
 * each question and its choices kept in response order.
 */
package com.intuit.spc.authorization.handshake.internal.http.requests

import com.intuit.spc.authorization.handshake.internal.http.HttpClient
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Address
import com.intuit.spc.authorization.handshake.internal.http.data.ius.UserPii
import com.intuit.spc.authorization.handshake.internal.http.services.AccountsService
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet

internal suspend fun HttpClient.requestIdentityProofingQuestions(
        userPii: UserPii,
        address: Address,
        testIdentityProofingVendor: String? = null
): IdentityProofingQuestionAnswerSet {
    val requestIdentityProofingQuestionsResponse = accountsService.requestIdentityProofingQuestions(
            request = AccountsService.RequestIdentityProofingQuestionsRequest(
                    userPii = userPii,
                    address = address
            ),
            intuitIamTestHeader = testIdentityProofingVendor?.let { "idp_vendor=$it" }
    ).await()

    // Inside apply, addQuestion acts on the new set, which is returned. An empty question list
    // yields a set holding only the session id.
    return IdentityProofingQuestionAnswerSet(requestIdentityProofingQuestionsResponse.sessionId).apply {
        requestIdentityProofingQuestionsResponse.questionAndAnswersWrapper.questionAndAnswers.forEach {
            val identityProofingQuestionAnswer = IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer(it.questionText)
            // The constructor takes only the text, so the id is set afterwards.
            identityProofingQuestionAnswer.questionId = it.questionId

            // A question with an empty choice list is still added, just without choices.
            it.choicesWrapper.choices.forEach { choice ->
                identityProofingQuestionAnswer.addChoice(
                        IdentityProofingQuestionAnswerSet.IdentityProofingChoice(choice.choiceId, choice.choiceText)
                )
            }

            addQuestion(identityProofingQuestionAnswer)
        }
    }
}
