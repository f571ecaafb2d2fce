/*
 * Runs the notifications settings screen. It has push and email entries backed by a server-stored
 * NotificationOptions, plus device calendar switches for bills and, when supports(47) holds,
 * credit score. addPrefs picks which entries appear, setPrefState fetches the options and sets
 * switch states and calendar helpers, and onPreferenceClick either toggles and writes back the
 * options or syncs and clears calendars. Syncing needs READ_CALENDAR; without it, helpers are
 * queued in calendarsToSync and a single permission request is made. onRequestPermissionsResult
 * then syncs the queue or unchecks the switches, and clears it.
 */
package com.lorlemex.core.settings;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.calenderIntegration.BillsCalendarHelper;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.NotificationOptions;
import com.lorlemex.appServices.restServices.PushNotificationService;
import com.lorlemex.calenderIntegration.BaseCalendarHelper;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.creditmonitor.CreditScoreCalendarHelper;
import com.lorlemex.data.util.App;
import com.lorlemex.navigation.Navigator;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.nordeLio.infra.AndroidPermissionsProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class NotificationsFragment extends BaseSettingsFragment {

    /**
     * Last options returned by the server; null until setPrefState succeeds, and onPreferenceClick
     * skips push and email handling while it is null.
     */
    private NotificationOptions notificationOptions;
    private AndroidPermissionsProvider androidPermissionsProvider;
    private BillsCalendarHelper billsCalendarHelper;
    private CreditScoreCalendarHelper csCalendarHelper;
    /**
     * Helpers waiting on calendar permission; created on demand by setCalendarToSync and set back
     * to null after every permission result.
     */
    private ArrayList<BaseCalendarHelper> calendarsToSync;
    /**
     * Outcome codes produced by getPermissionsResult and checked in onRequestPermissionsResult.
     */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = 1;
    public static final int PERMISSION_DENIED_DONT_SHOW_ME_AGAIN = 2;

    /**
     * Request code for the app details settings screen, matched in onActivityResult.
     */
    public static final int SETTINGS_FOR_PERMISSION_REQUEST_CODE = 12435;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that every later permission check and request goes through this
        // fragment's provider.
        androidPermissionsProvider = new AndroidPermissionsProvider(this);
    }

    @Override
    public int getTitleId() {
        return R.string.mint_notifications;
    }

    /**
     * Insertion order sets screen order. With supports(100078), emails is a plain arrow entry
     * listed before the push switch; otherwise both are switches, push first. With supports(47), a
     * master calendar switch plus bills and credit score switches are added and
     * notifications_title is left out; otherwise notifications_title comes first and a single
     * bills calendar switch comes last.
     */
    @Override
    protected void addPrefs(List<Preference> pref) {

        if (!csCalendarEnabled()) {
            addPref("notifications_title", R.string.mint_notifications_bill_reminders, 0);
        }

        if(isGpcEnabled()){
            addSimplePref("emails", R.string.pref_email_preference, R.string.pref_email_preference_summary, R.drawable.ic_arrow_right_black);
            addSwitchPref("push_notifications", R.string.mint_push_notifications_title, R.string.mint_push_notifications_summary);
        }
        else{
            addSwitchPref("push_notifications", R.string.mint_push_notifications_title, R.string.mint_push_notifications_summary);
            addSwitchPref("emails", R.string.mint_emails_title, R.string.mint_emails_summary);
        }

        if (csCalendarEnabled()) {
            addSwitchPref("calendar_notifications", R.string.mint_app_calendar_access_title, R.string.mint_app_bill_and_cs_calendar_access_summary);
            addSwitchPref("bills_calendar", R.string.mint_app_bills_calendar_access_title, R.string.mint_app_bill_calendar_access_summary_2);
            addSwitchPref("cs_calendar", R.string.mint_app_cs_calendar_access_title, R.string.mint_app_cs_calendar_access_summary);
        } else {
            addSwitchPref("bills_calendar", R.string.mint_app_calendar_access_title, R.string.mint_app_bill_calendar_access_summary);
        }
    }

    private boolean csCalendarEnabled() {
        return App.getDelegate().supports(47);
    }

    private boolean isGpcEnabled() {
        return App.getDelegate().supports(100078);
    }

    /**
     * The fetch is asynchronous, and switch states change only in the success callback; until then
     * they show whatever the preferences already held.
     */
    @Override
    public void setPrefState() {
        // get the current status from the server
        ServiceCaller callback = new ServiceCaller<NotificationOptions>() {
            @Override
            public void success(NotificationOptions options) {
                notificationOptions = options;
                // Helpers are rebuilt on every successful fetch. The credit score helper is built
                // only under supports(47) and stays null otherwise.
                billsCalendarHelper = new BillsCalendarHelper(getActivity());

                if (csCalendarEnabled()) {
                    csCalendarHelper = new CreditScoreCalendarHelper(App.getInstance());
                }

                SwitchPreference pref = (SwitchPreference)findPreference("push_notifications");
                if (pref != null) {
                    // A null flag from the server is shown as unchecked.
                    Boolean enabled = notificationOptions.getNotificationEnabled();
                    if (enabled != null) {
                        pref.setChecked(enabled);
                    } else {
                        pref.setChecked(false);
                    }
                }

                // Under supports(100078), emails is a plain Preference, so casting it to
                // SwitchPreference would throw; it is skipped here.
                if (!isGpcEnabled()) {

                    pref = (SwitchPreference) findPreference("emails");
                    if (pref != null) {
                        Boolean enabled = notificationOptions.getEmailEnabled();
                        if (enabled != null) {
                            pref.setChecked(enabled);
                        } else {
                            pref.setChecked(false);
                        }
                    }
                }

                if (csCalendarEnabled()) {
                    pref = (SwitchPreference) findPreference("calendar_notifications");
                    if (pref != null) {
                        // Checked when either helper reports enabled and READ_CALENDAR is granted.
                        // Example: bills enabled, credit score disabled, permission granted gives
                        // checked.
                        pref.setChecked((csCalendarHelper.isCalendarEnable() || billsCalendarHelper.isCalendarEnable()) && androidPermissionsProvider.hasPermissions(Manifest.permission.READ_CALENDAR));
                    }

                    pref = (SwitchPreference) findPreference("cs_calendar");
                    if (pref != null) {
                        pref.setChecked(csCalendarHelper.isCalendarEnable() && androidPermissionsProvider.hasPermissions(Manifest.permission.READ_CALENDAR));
                    }
                }

                pref = (SwitchPreference) findPreference("bills_calendar");
                if (pref != null) {
                    pref.setChecked(billsCalendarHelper.isCalendarEnable() && androidPermissionsProvider.hasPermissions(Manifest.permission.READ_CALENDAR));
                }

                // Without READ_CALENDAR the helpers' stored flags are also turned off, so a
                // revoked permission resets them.
                if (!androidPermissionsProvider.hasPermissions(Manifest.permission.READ_CALENDAR)) {
                    billsCalendarHelper.setCalendarEnable(false);
                    if (csCalendarHelper != null) csCalendarHelper.setCalendarEnable(false);
                }
            }

            // Failures show an error, and the switches keep whatever state they had.
            @Override
            public void failure(final Exception e) {
                showErrorToast();
            }
        };
        PushNotificationService.getInstance(getActivity()).get(callback);
    }

    /**
     * A SwitchPreference flips its checked state before the click listener runs, so isChecked
     * below is the new state.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {

        String key = preference.getKey();

        final SwitchPreference billsCalendarPref = (SwitchPreference) findPreference("bills_calendar");

        final SwitchPreference csCalendarPref = (SwitchPreference) findPreference("cs_calendar");
        final SwitchPreference calendarPref = (SwitchPreference) findPreference("calendar_notifications");

        // Under supports(47), the master and credit score keys are fully handled here and return
        // false. bills_calendar falls through to the shared handling below.
        if (MintDelegate.getInstance().supports(47)) {
            if (preference.getKey().equals("calendar_notifications")) {
                // Turning the master on checks and syncs both child switches. Turning it off
                // unchecks both, then cleans both helpers, which removes the account and clears
                // the enabled flag.
                if (((SwitchPreference)preference).isChecked()) {
                    if (billsCalendarPref != null) {
                        billsCalendarPref.setChecked(true);
                        syncCalendar(billsCalendarHelper);
                    }
                    if (csCalendarPref != null) {
                        csCalendarPref.setChecked(true);
                        syncCalendar(csCalendarHelper);
                    }
                } else {
                    if (billsCalendarPref != null) {
                        billsCalendarPref.setChecked(false);
                    }

                    if (csCalendarPref != null) {
                        csCalendarPref.setChecked(false);
                    }

                    cleanCalendar(csCalendarHelper);
                    cleanCalendar(billsCalendarHelper);
                }
                return false;
            } else if (preference.getKey().equals("cs_calendar")) {
                if (((SwitchPreference)preference).isChecked()) {
                    syncCalendar(csCalendarHelper);
                    if (calendarPref != null) {
                        calendarPref.setChecked(true);
                    }
                    return false;
                } else {
                    cleanCalendar(csCalendarHelper);
                    // The master turns off only when bills is also off, so it stays on while
                    // either child is on.
                    if (billsCalendarPref != null && !billsCalendarPref.isChecked() && calendarPref != null) {
                        calendarPref.setChecked(false);
                    }
                    return false;
                }
            }
        }

        // Checking bills syncs it, turns the master on and falls through to return true.
        // Unchecking cleans it and turns the master off only under supports(47) with credit score
        // also off, then returns false.
        if (preference.getKey().equals("bills_calendar")) {
            if (((SwitchPreference)preference).isChecked()) {
                syncCalendar(billsCalendarHelper);
                if (calendarPref != null) {
                    calendarPref.setChecked(true);
                }
            } else {
                cleanCalendar(billsCalendarHelper);
                if (MintDelegate.getInstance().supports(47) && csCalendarPref != null && !csCalendarPref.isChecked() && calendarPref!= null) {
                    calendarPref.setChecked(false);
                }
                return false;
            }
        } else if (null != notificationOptions) {

            // The stored flag is toggled, not read from the switch. true becomes false, false
            // becomes true, and null, shown as off, becomes true.
            if (key.equals("push_notifications")) {
                Boolean enabled = notificationOptions.getNotificationEnabled();
                if (enabled != null) {
                    notificationOptions.setNotificationEnabled(!enabled);
                } else {
                    notificationOptions.setNotificationEnabled(true);
                }
            } else if (key.equals("emails")) {
                // Under supports(100078), emails opens a separate screen by action string, and the
                // replace below still sends the options unchanged.
                if(isGpcEnabled()){
                    Navigator navigator = Navigator.INSTANCE;
                    startActivity(new Intent("com.lorlemex.core.settings.GpcEmailPrefSettings"));
                }
                else{
                    Boolean enabled = notificationOptions.getEmailEnabled();
                    if (enabled != null) {
                        notificationOptions.setEmailEnabled(!enabled);
                    } else {
                        notificationOptions.setEmailEnabled(true);
                    }
                }
            }

            // replace them using the 'notificationOptions' object
            ServiceCaller callback = new ServiceCaller<NotificationOptions>() {
                @Override
                public void success(NotificationOptions object) {
                }

                @Override
                public void failure(final Exception e) {
                    showErrorToast();
                }
            };
            PushNotificationService.getInstance(getActivity()).replace(notificationOptions, callback);

            // track event
            MixpanelEvent mixPanelEvent = new MixpanelEvent("Bill reminder Push setting tap");
            // State reports the push flag after any toggle, counting null as "off".
            mixPanelEvent.addProp("state", Boolean.TRUE.equals(notificationOptions.getNotificationEnabled()) ? "on" : "off");
            Reporter.getInstance(App.getInstance()).reportEvent(mixPanelEvent);
        }

        return true;
    }

    /**
     * Explains calendar access and offers the app details screen; the title and body text depend
     * on supports(47).
     */
    protected void showCalendarPermissionScreen() {

        int bodyRes = csCalendarEnabled() ? R.string.cs_bill_calendar_ftu_body : R.string.bill_calendar_ftu_body;

        int titleRes = csCalendarEnabled() ? R.string.cs_bill_calendar_ftu_title : R.string.bill_calendar_ftu_title;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), com.lorlemex.shared.R.style.Theme_AppCompat_Light_NoActionBar);
        builder.setView(R.layout.bills_device_calendar_permssion_explanation);
        final AlertDialog alertDialog = builder.create();
        // The dialog is shown first because its layout views can only be found after show.
        alertDialog.show();
        TextView title = (TextView) alertDialog.findViewById(R.id.calendar_ftu_title);
        title.setText(titleRes);
        TextView body = (TextView) alertDialog.findViewById(R.id.calendar_ftu_body);
        body.setText(bodyRes);
        TextView button = (TextView) alertDialog.findViewById(R.id.continue_button);
        // The continue button becomes the settings button; go_to_settings is made visible and
        // dont_show_again_link is hidden.
        button.setText("SETTINGS");

        alertDialog.findViewById(R.id.go_to_settings).setVisibility(View.VISIBLE);
        alertDialog.findViewById(R.id.dont_show_again_link).setVisibility(View.GONE);

        InstrumentationCallbacks.setOnClickListenerCalled(button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appDetailsIntent = new Intent();
                appDetailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI for this app makes the details screen open on this app's entry.
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                appDetailsIntent.setData(uri);

                alertDialog.dismiss();
                // Started for a result so onActivityResult can re-check the permission when the
                // user returns.
                startActivityForResult(appDetailsIntent, SETTINGS_FOR_PERMISSION_REQUEST_CODE);
            }
        });

        View maybeLaterLink = alertDialog.findViewById(R.id.maybe_later_link);
        InstrumentationCallbacks.setOnClickListenerCalled(maybeLaterLink, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Skips the toast when the fragment is detached, because service callbacks can arrive after
     * the activity is gone.
     */
    protected void showErrorToast(){
        if(getActivity()!=null){
            Toast.makeText(getActivity(), getString(com.lorlemex.shared.R.string.error_message), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * With permission and a non-null helper, it syncs at once. Otherwise the helper, even a null
     * one, is queued. Example: turning the master on queues bills (size 1, request sent), then
     * credit score (size 2, no second request).
     */
    private void syncCalendar(BaseCalendarHelper calendarHelper) {
        if (androidPermissionsProvider.hasPermissions(Manifest.permission.READ_CALENDAR) && calendarHelper != null) {
            if (calendarHelper != null) {
                calendarHelper.addAccountAndSync();
            }
        } else {
            setCalendarToSync(calendarHelper);
            // only the first pending calendar triggers the permission request
            if (calendarsToSync.size() == 1) {
                androidPermissionsProvider.requestPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
            }

        }
    }

    /**
     * Ignores a null helper; otherwise removes the calendar account and then clears the helper's
     * enabled flag.
     */
    private void cleanCalendar(BaseCalendarHelper calendarHelper) {
        if (calendarHelper != null) {
            calendarHelper.removeAccount();
            calendarHelper.setCalendarEnable(false);
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The provider turns the raw arrays into a result per permission name.
        Map<String, AndroidPermissionsProvider.PermissionResult> results = androidPermissionsProvider.getRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty or null result map gives -1. This takes the denied path and unchecks the
        // calendar switches.
        Integer permissionsResult = results != null && results.size() > 0 ?
                getPermissionsResult(results.values()) : -1;
        // On grant, every queued helper syncs; null entries are skipped.
        if (permissionsResult != null && permissionsResult == PERMISSION_GRANTED) {
            for (BaseCalendarHelper helper : calendarsToSync) {
                if (helper != null) helper.addAccountAndSync();
            }
        } else {
            // Any outcome other than granted unchecks all three calendar switches. Only the
            // don't-ask-again outcome opens the explanation dialog.
            final SwitchPreference preference = (SwitchPreference) findPreference("calendar_notifications");
            if (preference != null) {
                preference.setChecked(false);
            }
            final SwitchPreference billsPref = (SwitchPreference) findPreference("bills_calendar");
            if (billsPref != null) {
                billsPref.setChecked(false);
            }
            final SwitchPreference csPref = (SwitchPreference) findPreference("cs_calendar");
            if (csPref != null) {
                csPref.setChecked(false);
            }
            if (permissionsResult != null && permissionsResult == PERMISSION_DENIED_DONT_SHOW_ME_AGAIN) {
                showCalendarPermissionScreen();
            }
        }

        // Cleared so the next queued helper makes the size 1 again and triggers a fresh request.
        calendarsToSync = null;
    }

    /**
     * A denial without a shown dialog returns DONT_SHOW_ME_AGAIN at once. A denial with a dialog
     * sets DENIED, and later grants cannot undo it. GRANTED needs every result granted, and an
     * empty collection gives null. Example: READ granted, then WRITE denied with dialog, gives
     * DENIED.
     */
    private Integer getPermissionsResult(Collection<AndroidPermissionsProvider.PermissionResult> results) {
        Integer permissionsResult = null;
        for (AndroidPermissionsProvider.PermissionResult result : results) {
            if (result.isGranted()) {
                if (permissionsResult == null || permissionsResult != PERMISSION_DENIED ) {
                    permissionsResult = PERMISSION_GRANTED;
                }

            } else {
                if (!result.isDialogShown()) {
                    permissionsResult = PERMISSION_DENIED_DONT_SHOW_ME_AGAIN;
                    break;
                } else {
                    permissionsResult = PERMISSION_DENIED;
                }
            }
        }
        return permissionsResult;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from app details: if READ_CALENDAR is now granted, each calendar switch present is
        // checked, its helper is enabled and synced.
        if (requestCode == SETTINGS_FOR_PERMISSION_REQUEST_CODE) {
            if (androidPermissionsProvider.hasPermissions(Manifest.permission.READ_CALENDAR)) {

                SwitchPreference billsCalendarPref = (SwitchPreference) findPreference("bills_calendar");
                if (billsCalendarPref != null) {
                    billsCalendarPref.setChecked(true);
                    billsCalendarHelper.setCalendarEnable(true);
                    syncCalendar(billsCalendarHelper);
                }

                SwitchPreference csCalendarPref = (SwitchPreference) findPreference("cs_calendar");

                if (csCalendarPref != null) {
                    csCalendarPref.setChecked(true);
                    csCalendarHelper.setCalendarEnable(true);
                    syncCalendar(csCalendarHelper);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Appends without checking, so duplicates and null helpers can be queued.
     */
    public void setCalendarToSync(BaseCalendarHelper calendarHelper) {
        if (calendarsToSync == null) {
            calendarsToSync = new ArrayList<BaseCalendarHelper>();
        }
        calendarsToSync.add(calendarHelper);
    }

    /**
     * Calls super first and then reports the page being returned to: the "parent" extra when
     * present, else "settings".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String parent = getActivity().getIntent().getStringExtra("parent");
        if (null != parent) {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), parent, getSegmentTrackingName());
        } else {
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "settings", getSegmentTrackingName());
        }
    }
    @Override
    public String getSegmentTrackingName() {
        return "notifications";
    }

    @Override
    public String getTrackingName() {
        return null;
    }

}
