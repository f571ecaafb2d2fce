/*
 * Saves server-assigned A/B test values in SharedPreferences. onSuccess takes the "values" object,
 * and handleABTest walks its keys, comparing each string with the one stored in AB_TESTING_PREFS.
 * New or changed values are written there and flagged in three companion preference files: a
 * changed flag, a bucket number and a bucket-set flag. A missing "values" object throws to
 * BaseParser, which reports OPERATION_FAILED.
 */
package com.lorlemex.data.service.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlemex.data.dto.MintResponseStatus;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.util.App;

import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ABTestParser extends BaseParser {
    @Override
    public ResponseDto onSuccess(JSONObject json) throws JSONException {

        // getJSONObject throws JSONException when "values" is absent or not an object, and
        // parseJSONResponse in BaseParser turns that into OPERATION_FAILED.
        JSONObject values = json.getJSONObject("values");
        return handleABTest(values);
    }

    private static ResponseDto handleABTest(JSONObject json) {
        ResponseDto responseDto = new ResponseDto();
        Context context = App.getInstance();


        Iterator keys = json.keys();

        String key;
        String value;

        // Mode 0 is Context.MODE_PRIVATE. All four files are keyed by the same test name, so one
        // key finds a test's value, changed flag, bucket and bucket-set flag.
        SharedPreferences AB_Testing_Prefs = context.getSharedPreferences("AB_TESTING_PREFS", 0);
        SharedPreferences.Editor AB_Testing_Edit = AB_Testing_Prefs.edit();

        SharedPreferences changedPrefs = context.getSharedPreferences("AB_TESTING_PREFS_CHANGED", 0);
        SharedPreferences.Editor changedEdit = changedPrefs.edit();

        SharedPreferences bucketSetPrefs = context.getSharedPreferences("AB_TESTING_PREFS_BUCKET_SET", 0);
        SharedPreferences.Editor bucketSetEdit = bucketSetPrefs.edit();

        SharedPreferences bucketsPrefs = context.getSharedPreferences("AB_TESTING_PREFS_BUCKETS", 0);
        SharedPreferences.Editor bucketsEdit = bucketsPrefs.edit();

        while (keys.hasNext()) {
            key = (String) keys.next();

            try {
                value = json.getString(key);
            } catch (JSONException e) {
                // A key that can't be read aborts before any commit, so edits queued for earlier
                // keys are lost too.
                e.printStackTrace();
                responseDto.setStatus(MintResponseStatus.OPERATION_FAILED);
                return responseDto;
            }

            if (value != null) {

                String prefsOldValue = AB_Testing_Prefs.getString(key, null);

                if (prefsOldValue != null) {
                    // The comparison ignores case. A stored "B" and a new "b" count as unchanged
                    // and touch no flags, while a new "A" replaces it and sets changed=true and
                    // bucket=1.
                    if (!prefsOldValue.equalsIgnoreCase(value)) {
                        AB_Testing_Edit.putString(key, value);
                        changedEdit.putBoolean(key, true);
                        bucketsEdit.putInt(key, 1);
                    }
                } else {
                    //New A/B Test
                    AB_Testing_Edit.putString(key, value);
                    changedEdit.putBoolean(key, true);
                    bucketsEdit.putInt(key, 1);
                    // Only a test seen for the first time has its bucket-set flag reset to false;
                    // a changed value keeps the flag it had.
                    bucketSetEdit.putBoolean(key, false);
                }
            }
        }
        // commit() writes synchronously; the three flag files are written before the values and
        // timestamp in AB_TESTING_PREFS.
        changedEdit.commit();
        bucketsEdit.commit();
        bucketSetEdit.commit();

        // The time is stored even when no key changed, so it marks the last successful fetch, not
        // the last change.
        AB_Testing_Edit.putLong("AB_TESTING_LAST_UPDATE", Calendar.getInstance().getTimeInMillis());
        AB_Testing_Edit.commit();

        responseDto.setStatus(MintResponseStatus.OPERATION_SUCCESS);
        return responseDto;
    }


}
