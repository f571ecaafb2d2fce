// Stand-in for com.qualtrics.digital.Qualtrics (Qualtrics in-app survey SDK, not served by any registry):
// keeps the project ids and targeting properties in memory; with no survey service reached, targeting
// finds no survey (no URL) and nothing is shown or sent.
package com.qualtrics.digital;

import android.content.Context;
import android.util.Log;

public class Qualtrics {
    private static final String TAG = "Qualtrics";
    private static final Qualtrics sInstance = new Qualtrics();
    public final Properties properties = new Properties();
    private String brandId;
    private String projectId;
    private String interceptId;

    private Qualtrics() {
    }

    public static Qualtrics instance() {
        return sInstance;
    }

    public void initialize(String brandId, String projectId, String interceptId, Context context) {
        this.brandId = brandId;
        this.projectId = projectId;
        this.interceptId = interceptId;
    }

    public void evaluateTargetingLogic(IQualtricsCallback callback) {
        Log.i(TAG, "targeting " + brandId + "/" + projectId + "/" + interceptId + " with " + properties.values
                + ": no survey service, no survey");
        callback.run(new TargetingResult(null));
    }

    public void displayTarget(Context context, String surveyUrl) {
        Log.i(TAG, "survey not shown (no survey service): " + surveyUrl);
    }
}
