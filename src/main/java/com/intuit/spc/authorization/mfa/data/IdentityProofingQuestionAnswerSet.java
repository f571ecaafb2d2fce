/*
 * Collects the identity-proofing questions of one session. The set holds the session id and an
 * ordered list of questions; each question holds its text, its id, an ordered list of choices and
 * the id of the chosen choice. Questions and choices are appended in arrival order and nothing
 * here removes them, while the answer is filled in later. Every part is Serializable, so the whole
 * set can be stored in a Bundle.
 */
package com.intuit.spc.authorization.mfa.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The identity proofing questions of one session, with the choices offered for each question and
 * the answer the user picked; the answers are sent back under the same session.
 */
public class IdentityProofingQuestionAnswerSet implements Serializable {

    public static class IdentityProofingQuestionAnswer implements Serializable {

        /**
         * Final and created empty, so addChoice and the list returned by getChoices act on the
         * same live list.
         */
        private final List<IdentityProofingChoice> choices = new ArrayList<>();
        private final String questionText;
        private String questionId;
        private String answer;

        public IdentityProofingQuestionAnswer(String questionText) {
            this.questionText = questionText;
        }

        public String getQuestionText() {
            return questionText;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public List<IdentityProofingChoice> getChoices() {
            return choices;
        }

        public void addChoice(IdentityProofingChoice choice) {
            choices.add(choice);
        }

        /** The id of the chosen choice; null until the user answers. */
        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public String toString() {
            // Leaves out the choices and the answer, so the text shows only the question id and
            // text.
            return "IdentityProofingQuestionAnswer{questionId=" + questionId + ", questionText=" + questionText + "}";
        }
    }

    public static class IdentityProofingChoice implements Serializable {

        private final String id;
        private final String text;

        public IdentityProofingChoice(String id, String text) {
            this.id = id;
            this.text = text;
        }

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * Fixed at construction; the answers of every question in this set belong to this session.
     */
    private final String encryptedSessionId;
    /**
     * Kept in the order of the addQuestion calls; getQuestions returns this live list, not a copy.
     */
    private final List<IdentityProofingQuestionAnswer> questions = new ArrayList<>();

    public IdentityProofingQuestionAnswerSet(String encryptedSessionId) {
        this.encryptedSessionId = encryptedSessionId;
    }

    public String getEncryptedSessionId() {
        return encryptedSessionId;
    }

    public List<IdentityProofingQuestionAnswer> getQuestions() {
        return questions;
    }

    public void addQuestion(IdentityProofingQuestionAnswer question) {
        questions.add(question);
    }
}
