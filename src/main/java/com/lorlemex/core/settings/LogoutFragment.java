/*
 * Settings screen with a single logout entry that opens a confirmation dialog. Tapping the entry
 * calls showDialog with the "logout_confirm" key, which sends a tracking hit and shows a
 * non-cancelable dialog. Confirming tracks the click, records a Mixpanel event, resets the
 * update-reminder preferences, logs the user out and finishes the activity. Cancelling tracks the
 * click and clears the open-dialog key set on the activity.
 */
package com.lorlemex.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.UserService;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;
import com.omniture.AppMeasurement;

import java.util.HashMap;
import java.util.List;

public class LogoutFragment extends BaseSettingsFragment {
    @Override
    public String getTrackingName() {
        return "logout_fragment";
    }
    @Override
    public int getTitleId() {
        return R.string.mint_logout_prefs;
    }
    @Override
    protected void addPrefs(List<Preference> curList) {
        Preference pref;

        // mint logout
        pref = addPref("logout_preferenceKey", R.string.mint_logout_title, R.string.mint_logout_summary);
        // Not persisted: the entry acts as a button and stores no value.
        pref.setPersistent(false);
    }
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference.getKey().equals("logout_preferenceKey")) {
            showDialog("logout_confirm");
        }
        // Returns false, reporting the click as not handled, even after the dialog has been shown.
        return false;
    }

    /**
     * Returns true only for "logout_confirm"; any other key shows nothing.
     */
    @Override
    public boolean showDialog(String openDialog) {
        boolean shown = false;
        if ("logout_confirm".equals(openDialog)) {
            shown = true;
            final String omnitureProductName = MintUtils.getOmnitureProductName();
            final AppMeasurement measureViewLogout = MintOmnitureTrackingUtility.initializeAppMeasurement("logout");
            if(measureViewLogout != null) {
                // prop26 and eVar26 carry the same string. The same AppMeasurement object is
                // reused for the confirm and cancel hits below, with its label changed each time.
                measureViewLogout.prop26 = measureViewLogout.eVar26 = "logout alert|" + omnitureProductName + ":android";
                MintOmnitureTrackingUtility.track(measureViewLogout);
            }
            DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if(measureViewLogout != null) {
                        measureViewLogout.prop26 = measureViewLogout.eVar26 = "logout alert/click logout|" + omnitureProductName + ":android";
                        MintOmnitureTrackingUtility.track(measureViewLogout);
                    }
                    Mixpanel.createPropsAndTrack(new HashMap<String, Object>(), "logout");
                    // Update reminders are switched back on and the ignored version is cleared
                    // before the user is logged out.
                    MintSharedPreferences.setShouldRemindOfUpdate(true);
                    MintSharedPreferences.setIgnoreVersionUpdate("");
                    UserService.logoutUser(activity);
                    activity.finish();
                }
            };
            DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if(measureViewLogout != null) {
                        measureViewLogout.prop26 = measureViewLogout.eVar26 = "logout alert/click cancel|" + omnitureProductName + ":android";
                        MintOmnitureTrackingUtility.track(measureViewLogout);
                    }
                    dialog.cancel();
                    activity.setOpenDialog(null);
                }
            };
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            // Non-cancelable, so the dialog closes only through its buttons, and the cancel path
            // always runs to clear the open-dialog key.
            alertDialogBuilder.setMessage(activity.getString(R.string.mint_logout_msg)).setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.mint_logout), l)
                    .setNegativeButton(activity.getString(android.R.string.cancel), cl);
            AlertDialog alert = alertDialogBuilder.create();
            alert.show();
            // Records the key on the activity; the cancel button sets it back to null.
            activity.setOpenDialog("logout_confirm");
        }
        return shown;
    }

}
