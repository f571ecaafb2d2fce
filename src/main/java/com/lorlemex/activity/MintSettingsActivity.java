/*
 * Shows the app's settings screen from R.xml.settings and turns clicks on six of its entries into
 * logout, passcode, global search, widget and live folder actions. onCreate makes this activity
 * the click listener for those keys. onResume copies the stored flags from MintSharedPreferences
 * back onto the checkboxes and records a settings page view. onPreferenceClick dispatches on the
 * clicked key: some flags change at once, some only from confirmation dialog buttons, and the
 * passcode entries hand off to a separate passcode activity. Lifecycle events go to a binder
 * delegate, and most base-activity interface callbacks are left empty.
 */
package com.lorlemex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintActivityMethods;
import com.lorlemex.activity.base.MintBaseActivityInterface;
import com.lorlemex.activity.base.MintBinderDelegate;
import com.lorlemex.service.MintService;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintOmnitureTrackingUtility;
import com.lorlemex.util.MintProperties;
import com.lorlemex.util.MintSharedPreferences;
import com.omniture.android.AppMeasurement;

/**
 * Acts as its own Preference.OnPreferenceClickListener, so every registered key arrives at the
 * single onPreferenceClick below and is told apart by its key string.
 */
public class MintSettingsActivity extends PreferenceActivity implements MintBaseActivityInterface, Preference.OnPreferenceClickListener {


    /**
     * Receives this activity's onCreate, onResume, onPause and onDestroy calls, each after the
     * matching super call, and also handles finishRunningActivities.
     */
    protected MintBinderDelegate _binderDelegate = new MintBinderDelegate(this);
    private AppMeasurement measureView;
    private AppMeasurement measureViewLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _binderDelegate.onCreate(savedInstanceState);

        // Two separate measurement objects: the logout dialog writes its own eVar26/prop26 values
        // into measureViewLogout, so they never leak into the settings page hits sent through
        // measureView.
        measureView = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "settings");
        measureViewLogout = MintOmnitureTrackingUtility.initializeAppMeasurement(this, "logout");

        // The preferences must be inflated before the listener calls below, because findPreference
        // can only find keys that are already loaded.
        addPreferencesFromResource(R.xml.settings);

        setListenerForPreferenceKey("logout_preferenceKey");
        setListenerForPreferenceKey("passcode_enabled_preference");
        setListenerForPreferenceKey("passcode_change_preference");
        setListenerForPreferenceKey("global_search_access_enabled_preference");
        setListenerForPreferenceKey("live_folder_access_enabled_preference");
        setListenerForPreferenceKey("widget_access_enabled_preference");
    }

    /**
     * Each key passed in must exist in the settings XML; otherwise findPreference returns null and
     * the next call throws.
     */
    public void setListenerForPreferenceKey(String key) {

        Preference pref = findPreference(key);
        pref.setOnPreferenceClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check marks are reset from the stored flags on every resume rather than trusted as
        // left. This way a click that opened another screen, such as the passcode activity or
        // system settings, shows the stored outcome on return.
        CheckBoxPreference passcodePref = (CheckBoxPreference) findPreference("passcode_enabled_preference");
        boolean passcodeFlag = MintSharedPreferences.isPasscodeEnabled(this);
        passcodePref.setChecked(passcodeFlag);

        CheckBoxPreference globalSearchPref = (CheckBoxPreference) findPreference("global_search_access_enabled_preference");
        boolean globalFlag = MintSharedPreferences.isGlobalSearchEnabled(this);
        globalSearchPref.setChecked(globalFlag);

        CheckBoxPreference liveFolderPref = (CheckBoxPreference) findPreference("live_folder_access_enabled_preference");
        boolean liveFlag = MintSharedPreferences.isLiveFolderEnabled(this);
        liveFolderPref.setChecked(liveFlag);

        CheckBoxPreference appWidgetPref = (CheckBoxPreference) findPreference("widget_access_enabled_preference");
        boolean widgetFlag = MintSharedPreferences.isWidgetAccessEnabled(this);
        appWidgetPref.setChecked(widgetFlag);

        // The version summary is refreshed on each resume from MintProperties.getVersion.
        Preference versionPref = findPreference("version_number_preference");
        versionPref.setSummary(MintProperties.getVersion(this));

        // The click handlers overwrite eVar4/prop4/eVar26/prop26 on this shared object, so they
        // are set back to the settings page values before each resume hit is tracked.
        measureView.eVar4 = "settings |mint:android";
        measureView.prop4 = "settings |mint:android";
        measureView.eVar26 = measureView.prop26 = "settings |mint:android";

        MintOmnitureTrackingUtility.track(measureView);
        _binderDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        _binderDelegate.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _binderDelegate.onDestroy();
    }

    /**
     * The key tests are separate if blocks rather than else-if, but the keys are distinct, so only
     * one block runs per click. Returning false lets the preference's own click handling run as
     * well; for a CheckBoxPreference that toggles its check mark, which is why the cancel buttons
     * below untick it again.
     */
    public boolean onPreferenceClick(final Preference preference) {
        String key = preference.getKey();
        // Logout only shows a non-cancelable confirmation dialog here; all state changes happen in
        // its positive button.
        if (key.equals("logout_preferenceKey")) {
            measureViewLogout.eVar26 = "logout alert|mint:android";
            measureViewLogout.prop26 = "logout alert|mint:android";
            MintOmnitureTrackingUtility.track(measureViewLogout);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.logout_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.logout),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The widget, live folder and search flags are cleared before
                                    // logoutUser runs. The update reminder is also re-armed with
                                    // an empty ignored version, so the next session can be
                                    // prompted about updates again.
                                    measureViewLogout.eVar26 = measureViewLogout.prop26 = "logout alert/click logout|mint:android";
                                    MintOmnitureTrackingUtility.track(measureViewLogout);
                                    //Turn off widget, live folder, search
                                    MintSharedPreferences.setWidgetAccessEnabled(MintSettingsActivity.this, false);
                                    MintSharedPreferences.setLiveFolderEnabled(MintSettingsActivity.this, false);
                                    MintSharedPreferences.setGlobalSearchEnabled(MintSettingsActivity.this, false);
                                    MintSharedPreferences.setShouldRemindOfUpdate(MintSettingsActivity.this, true);
                                    MintSharedPreferences.setIgnoreUpdateVersion(MintSettingsActivity.this, "");

                                    // Logout and the live folder wipe come before finish(), since
                                    // both use this activity as their context.
                                    UserService.logoutUser(MintSettingsActivity.this);
                                    // wipe out the live folder data
                                    getContentResolver().update(TransactionSearchProvider.LIVE_FOLDER_URI, null, null, null);
                                    MintSettingsActivity.this.finish();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel only records the choice and closes the dialog; no stored flag
                            // is touched.
                            measureViewLogout.eVar26 = measureViewLogout.prop26 = "logout alert/click cancel|mint:android";
                            MintOmnitureTrackingUtility.track(measureViewLogout);
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
        if (key.equals("passcode_enabled_preference")) {
            // The flag is read before anything changes, so false means the click asks to turn the
            // passcode on. The passcode activity is then opened in new mode with the set_pass
            // prompt. Otherwise it opens in disable mode with the enter_pass prompt.
            boolean passEnabled = MintSharedPreferences.isPasscodeEnabled(this);
            if (passEnabled == false) {
                measureView.eVar4 = "enablePasscode |mint:android";
                measureView.prop4 = "enablePasscode |mint:android";
                measureView.eVar26 = measureView.prop26 = measureView.pageName;
                MintOmnitureTrackingUtility.track(measureView);
                Intent myIntent = new Intent();
                // The passcode screen is started by explicit class name inside the "com.lorlemex"
                // package. All three passcode intents carry the same three extras and differ only
                // in the top prompt and the type constant; the bottom status is always empty.
                myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_SET);
                myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS, getResources().getString(R.string.set_pass));
                myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS, "");
                myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TYPE, MintConstants.BUNDLE_PASSCODE_NEW_TYPE);
                startActivity(myIntent);
            }
            else {
                measureView.eVar4 = "disablePasscode |mint:android";
                measureView.prop4 = "disablePasscode |mint:android";
                measureView.eVar26 = measureView.prop26 = measureView.pageName;

                MintOmnitureTrackingUtility.track(measureView);
                Intent myIntent = new Intent();
                myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_SET);
                myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS, getResources().getString(R.string.enter_pass));
                myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS, "");
                myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TYPE, MintConstants.BUNDLE_PASSCODE_DISABLE_TYPE);
                startActivity(myIntent);
            }
        }
        // Changing the passcode needs no flag check or tracking and always opens the passcode
        // activity in change mode.
        if (key.equals("passcode_change_preference")) {

            Intent myIntent = new Intent();
            myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_PASSCODE_SET);
            myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TOP_STATUS, getResources().getString(R.string.enter_pass));
            myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_BOTTOM_STATUS, "");
            myIntent.putExtra(MintConstants.BUNDLE_PASSCODE_SET_TYPE, MintConstants.BUNDLE_PASSCODE_CHANGE_TYPE);
            startActivity(myIntent);

        }
        if (key.equals("global_search_access_enabled_preference")) {


            // The decision reads the flag before the toggle further down changes it. When search
            // is off, the dialog offers the system settings screen instead of enabling anything
            // directly.
            if (MintSharedPreferences.isGlobalSearchEnabled(this) == false) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.qsearch_msg))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.phone_settings),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        measureView.eVar4 = "enableGlobalSearch |mint:android";
                                        measureView.prop4 = "enableGlobalSearch |mint:android";
                                        measureView.eVar26 = measureView.prop26 = measureView.pageName;
                                        MintOmnitureTrackingUtility.track(measureView);
                                        // Opens the device's general settings screen; the only
                                        // change this activity makes on this path is the toggle
                                        // below.
                                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                        startActivity(intent);
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                measureView.eVar4 = "declineEnableGlobalSearch |mint:android";
                                measureView.prop4 = "declineEnableGlobalSearch |mint:android";
                                measureView.eVar26 = measureView.prop26 = measureView.pageName;

                                MintOmnitureTrackingUtility.track(measureView);
                                ((CheckBoxPreference) preference).setChecked(false);
                                MintSharedPreferences.setGlobalSearchEnabled(MintSettingsActivity.this, false);
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
            else {
                // Turning search off needs no dialog; only tracking happens here, and the shared
                // toggle below clears the flag.
                measureView.eVar4 = "disableGlobalSearch |mint:android";
                measureView.prop4 = "disableGlobalSearch |mint:android";
                measureView.eVar26 = measureView.prop26 = measureView.pageName;
                MintOmnitureTrackingUtility.track(measureView);
            }
            // This flips the stored flag on every click, whichever branch ran; the flag changes as
            // soon as the dialog is shown, and the dialog's cancel button above turns it off again.
            MintSharedPreferences.setGlobalSearchEnabled(this, !MintSharedPreferences.isGlobalSearchEnabled(this));
        }
        // Widget access has no dialog and no tracking: the flag is flipped, for example false to
        // true, and only then is MintService.notifyChange given the change name, so the new value
        // is already stored when the notice is sent.
        if (key.equals("widget_access_enabled_preference")) {
            MintSharedPreferences.setWidgetAccessEnabled(this, !MintSharedPreferences.isWidgetAccessEnabled(this));
            MintService.notifyChange(this, "com.lorlemex.widget.widgetaccesschanged");
        }
        if (key.equals("live_folder_access_enabled_preference")) {
            // Disabling takes effect at once: the flag is cleared first, then the live folder URI
            // is updated so its content reflects the new setting.
            if (MintSharedPreferences.isLiveFolderEnabled(this)) {
                measureView.eVar4 = "disableLiveFolder |mint:android";
                measureView.prop4 = "disableLiveFolder |mint:android";
                measureView.eVar26 = measureView.prop26 = measureView.pageName;
                MintOmnitureTrackingUtility.track(measureView);
                MintSharedPreferences.setLiveFolderEnabled(this, false);
                getContentResolver().update(TransactionSearchProvider.LIVE_FOLDER_URI, null, null, null);
            }
            else {
                // Enabling needs confirmation; the flag stays false until the Enable button sets
                // it, so dismissing the dialog any other way is impossible because it is
                // non-cancelable.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("By enabling Live Folder access, your recent transaction data may be exposed to other apps.\n\nWould you still like to enable?")
                        .setCancelable(false)
                        .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                measureView.eVar4 = "enableLiveFolder |mint:android";
                                measureView.prop4 = "enableLiveFolder |mint:android";
                                measureView.eVar26 = measureView.prop26 = measureView.pageName;
                                MintOmnitureTrackingUtility.track(measureView);
                                MintSharedPreferences.setLiveFolderEnabled(MintSettingsActivity.this, true);
                                getContentResolver().update(TransactionSearchProvider.LIVE_FOLDER_URI, null, null, null);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                measureView.eVar4 = "cancelEnableLiveFolder |mint:android";
                                measureView.prop4 = "cancelEnableLiveFolder |mint:android";
                                measureView.eVar26 = measureView.prop26 = measureView.pageName;
                                MintOmnitureTrackingUtility.track(measureView);
                                ((CheckBoxPreference) preference).setChecked(false);
                                MintSharedPreferences.setLiveFolderEnabled(MintSettingsActivity.this, false);
                                dialog.cancel();
                            }
                        })
                ;
                AlertDialog alert = builder.create();
                alert.show();

            }
        }
        // Always false, for every key, so no click here is consumed and the preference's own
        // handling still runs.
        return false;
    }

    @Override
    public String getOmnitureName() {
        // Returns null; page names for tracking come from the two measurement objects set up in
        // onCreate instead.
        return null;
    }

    @Override
    public void refreshActivity() {

    }

    @Override
    public void finishRunningActivities() {
        // Delegated entirely to the binder delegate, the same object that receives the lifecycle
        // calls.
        _binderDelegate.finishRunnintActivities();
    }

    @Override
    public void justConnected() {

    }

    @Override
    public void noConnectionDetected() {

    }

    @Override
    public void communicationError(int reason) {

    }

    @Override
    public void displayAppUpdateAlert(boolean isObsolete) {
        // The update alert is shown through the shared MintActivityMethods helper rather than by
        // this activity.
        MintActivityMethods.displayAppUpdateAlert(isObsolete);
    }

    @Override
    public void setHeaderTitle(String title) {

    }

    @Override
    public void enableHeaderOverview(boolean enabled) {

    }

    @Override
    public void setStatusBarInfo(String message, boolean isProgress) {

    }

}
