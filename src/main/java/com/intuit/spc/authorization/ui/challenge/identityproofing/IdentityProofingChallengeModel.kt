package com.intuit.spc.authorization.ui.challenge.identityproofing

import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.requests.verifyIdentityProofingAnswers
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.async.CoroutineScopeViewModel
import com.intuit.spc.authorization.ui.async.launchForAsyncResult

internal class IdentityProofingChallengeModel: CoroutineScopeViewModel() {

    /*
     * Ephemeral form data.
     */

    var identityProofingQuestionAnswerSet: IdentityProofingQuestionAnswerSet? = null

    /**
     * -1 means no question has been handed out yet, so the first getNextQuestion call moves to
     * index 0.
     */
    var currentQuestionIndex: Int = -1
        private set

    /*
     * Form submission event fields.
     */

    val verifyIdentityProofingAnswersEvent = LiveEvent<AsyncResult<VerifyIdentityProofingAnswersResult>>()

    /**
     * Retrieves the next identity proofing question and answer record from [identityProofingQuestionAnswerSet]. If
     * there are no more questions, it returns `null`.
     */
    fun getNextQuestion(): IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer? {
        val identityProofingQuestionAnswerSet = identityProofingQuestionAnswerSet ?: return null
        // With 3 questions, index 2 returns null and the index stays at 2, so calls past the end
        // never move beyond the last question.
        return if (currentQuestionIndex >= identityProofingQuestionAnswerSet.questions.size - 1) {
            null
        } else {
            identityProofingQuestionAnswerSet.questions[++currentQuestionIndex]
        }
    }

    /**
     * Sets [currentQuestionIndex] to the previous question in the set.
     */
    fun goToPreviousQuestion() {
        // There is no lower bound. From index 0 this returns to -1, so the next getNextQuestion
        // yields the first question again.
        currentQuestionIndex--
    }

    /**
     * Records the given [answerChoiceId] to the current question and answer record from the set.
     */
    fun recordAnswer(answerChoiceId: String?) {
        // This does nothing while the set is null. Otherwise the index must already point at a
        // question, so getNextQuestion has to come first.
        identityProofingQuestionAnswerSet?.questions?.get(currentQuestionIndex)?.let {
            it.answer = answerChoiceId
        }
    }

    /*
     * Form behavior.
     */

    fun verifyIdentityProofingAnswersAsync(authClient: AuthorizationClient) {
        // The coroutine sends the set held at launch, even if the property is reassigned later.
        val questionAnswerSet = identityProofingQuestionAnswerSet
        // Without a set, no request starts and nothing is posted to
        // verifyIdentityProofingAnswersEvent.
        if (questionAnswerSet == null) {
            Logger.getInstance().logError("Trying to verify before getting a question and answer set!")
            return
        }
        launchForAsyncResult(verifyIdentityProofingAnswersEvent) {
            authClient.httpClientInternal.verifyIdentityProofingAnswers(questionAnswerSet)
        }
    }

}
