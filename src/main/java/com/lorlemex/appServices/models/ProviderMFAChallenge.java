/*
 * Carries an MFA challenge: an identifier and its list of questions. Both are null until set or
 * filled by deserialization, which uses the no-argument constructor.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

public class ProviderMFAChallenge implements Serializable {

    private List<MFAQuestion> mfaQuestion;

    private String id;

    public ProviderMFAChallenge() {
    }

    public List<MFAQuestion> getMfaQuestion() {
        return mfaQuestion;
    }

    public void setMfaQuestion(List<MFAQuestion> mfaQuestion) {
        this.mfaQuestion = mfaQuestion;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
