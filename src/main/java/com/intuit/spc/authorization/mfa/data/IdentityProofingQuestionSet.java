/*
 * Holds one set of identity-proofing multiple-choice questions together with the encrypted session
 * id they belong to. Each question keeps its text, its choices in the order they were added, and
 * an answer id. Each choice pairs an int id with display text. All three classes are Serializable,
 * so a whole set can be stored or passed as a single object.
 */
package com.intuit.spc.authorization.mfa.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdentityProofingQuestionSet implements Serializable {


    public static class IdentityProofingQuestion implements Serializable {

        private List<IdentityProofingChoice> choices = new ArrayList<IdentityProofingChoice>();
        private String questionText;
        /**
         * Stays -1 until setAnswerId is called; nothing here checks that the value matches the id
         * of one of the choices.
         */
        private int answerId = -1;

        public IdentityProofingQuestion(String questionText) {
            this.questionText = questionText;
        }

        public String getQuestionText() {
            return questionText;
        }

        /**
         * Returns the internal list itself, so a caller's changes through it alter this question.
         */
        public List<IdentityProofingChoice> getChoices() {
            return choices;
        }

        public void addChoice(IdentityProofingChoice choice) {
            choices.add(choice);

        }

        public int getAnswerId() {
            return answerId;
        }

        public void setAnswerId(int answerId) {
            this.answerId = answerId;
        }
    }

    public static class IdentityProofingChoice implements Serializable {

        private int id;
        private String text;

        public IdentityProofingChoice(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }

    private String encryptedSessionId;
    private List<IdentityProofingQuestion> questions = new ArrayList<IdentityProofingQuestion>();

    public IdentityProofingQuestionSet(String encryptedSessionId) {
        this.encryptedSessionId = encryptedSessionId;
    }

    public String getEncryptedSessionId() {
        return encryptedSessionId;
    }

    /**
     * Returns the live list, in the order addQuestion was called.
     */
    public List<IdentityProofingQuestion> getQuestions() {
        return questions;
    }

    public void addQuestion(IdentityProofingQuestion question) {
        questions.add(question);
    }

}
