package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * One choice of a multiple-choice MFA question: the text shown in the list and the answer sent
 * when it is picked. An option without an answer is shown but cannot be picked.
 */
public class AnswerOption implements Serializable {

    private String text;
    private String answer;

    public String getAnswer() {
        return answer;
    }

    /**
     * The list shows each option through an ArrayAdapter, which displays toString().
     */
    @Override
    public String toString() {
        return text;
    }
}
