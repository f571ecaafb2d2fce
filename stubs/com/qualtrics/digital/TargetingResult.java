// Stand-in for com.qualtrics.digital.TargetingResult (Qualtrics in-app survey SDK, not served by any
// registry): the outcome of targeting, with the URL of the survey to show (null when there is none).
package com.qualtrics.digital;

public class TargetingResult {
    private final String surveyUrl;

    TargetingResult(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }
}
