// Stand-in for com.qualtrics.digital.TargetingResult (see Qualtrics.java): the URL of the targeted survey.
package com.qualtrics.digital;

public class TargetingResult {
    private final String mSurveyUrl;

    public TargetingResult(String surveyUrl) {
        mSurveyUrl = surveyUrl;
    }

    public String getSurveyUrl() {
        return mSurveyUrl;
    }
}
