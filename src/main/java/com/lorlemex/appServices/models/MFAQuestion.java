package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a provider's MFA challenge. It is answered either by picking one of its answer
 * options or by typing text (with an image to read when imageData is set, or a one-time
 * password when OTP is true); the answer travels back on the challenge.
 */
public class MFAQuestion implements Serializable {

    private String question;
    private List<AnswerOption> answerOptions;
    private String imageData;
    private Boolean OTP;
    private String answer;

    public String getQuestion() {
        return question;
    }

    public List<AnswerOption> getAnswerOptions() {
        return answerOptions;
    }

    /**
     * The image as Base64 text.
     */
    public String getImageData() {
        return imageData;
    }

    public Boolean getOTP() {
        return OTP;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
