// Stand-in for com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey (SurveyMonkey feedback SDK, not served
// by any registry): no survey page is loaded, so the survey asked for ends at once and the activity gets
// RESULT_CANCELED for its request code.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

public class SurveyMonkey {
    private static final String TAG = "SurveyMonkey";

    public void startSMFeedbackActivityForResult(Activity activity, int requestCode, String surveyHash) {
        Log.i(TAG, "survey " + surveyHash + " not shown (no survey service)");
        PendingIntent result = activity.createPendingResult(requestCode, new Intent(),
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        try {
            result.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, e);
        }
    }
}
