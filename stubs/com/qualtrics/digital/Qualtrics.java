// Stand-in for com.qualtrics.digital.Qualtrics (Qualtrics in-app survey SDK, not served by any
// registry): keeps the project ids and targeting properties in memory; no survey service exists
// here, so targeting finds no survey and displayTarget only records the URL it was given.
package com.qualtrics.digital;

import android.content.Context;

public class Qualtrics {
    private static final Qualtrics sInstance = new Qualtrics();

    public final Properties properties = new Properties();
    private String mBrandId;
    private String mProjectId;
    private String mInterceptId;
    private String mDisplayedUrl;

    private Qualtrics() {
    }

    public static Qualtrics instance() {
        return sInstance;
    }

    public void initialize(String brandId, String projectId, String interceptId, Context context) {
        mBrandId = brandId;
        mProjectId = projectId;
        mInterceptId = interceptId;
    }

    /** Answers at once: no intercept is targeted, so the result carries no survey URL. */
    public void evaluateTargetingLogic(IQualtricsCallback callback) {
        callback.run(new TargetingResult(null));
    }

    public void displayTarget(Context context, String surveyUrl) {
        mDisplayedUrl = surveyUrl;
    }
}
