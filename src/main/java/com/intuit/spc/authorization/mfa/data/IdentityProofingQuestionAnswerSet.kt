package com.intuit.spc.authorization.mfa.data

import java.io.Serializable

/**
 * One round of identity-proofing questions, the answers the user picked and the encrypted session
 * id the round was issued under.
 */
class IdentityProofingQuestionAnswerSet(val encryptedSessionId: String?) : Serializable {

    /** The questions in the order they are asked; the list itself is handed out. */
    val questions: MutableList<IdentityProofingQuestionAnswer> = ArrayList()

    fun addQuestion(question: IdentityProofingQuestionAnswer) {
        questions.add(question)
    }

    /** A question, its choices and the id of the choice picked (null until answered). */
    class IdentityProofingQuestionAnswer(val questionText: String?) : Serializable {
        var questionId: String? = null
        var answer: String? = null
        val choices: MutableList<IdentityProofingChoice> = ArrayList()

        fun addChoice(choice: IdentityProofingChoice) {
            choices.add(choice)
        }
    }

    class IdentityProofingChoice(val id: String?, val text: String?) : Serializable
}
