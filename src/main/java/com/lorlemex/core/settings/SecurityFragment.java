/*
 * Builds the privacy-and-security settings screen from an XML preference resource and routes
 * clicks to the passcode, fingerprint, FIDO and slices flows. onCreate decides which entries stay:
 * the FIDO entry is kept only when FIDO is enabled and neither fingerprint nor passcode is on;
 * otherwise the passcode entries stay and the fingerprint entry appears only on capable hardware.
 * setPrefState syncs switch states from stored preferences. onPreferenceClick launches the
 * passcode-set activity with a "type" mode extra or shows confirmation dialogs, and the slices
 * switch stores its choice as a "true"/"false" string. Back presses send a page event, and
 * destruction reports security metrics.
 */
package com.lorlemex.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.SwitchPreference;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.oii.FIDO;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.cache.MintUserPreference;
import com.nordeLio.ApplicationContext;

import java.util.List;

public class SecurityFragment extends BaseSettingsFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key looked up below must exist in this resource; findPreference returns null for a
        // missing key, and the listener call on it would throw.
        addPreferencesFromResource(R.xml.privacy_and_security);
        // Parent category from which entries are removed below, so those entries must be its
        // direct children.
        PreferenceCategory security = (PreferenceCategory) findPreference("security");

        Preference passcodeEnabledPref = findPreference("passcode_enabled_preference");
        passcodeEnabledPref.setOnPreferenceClickListener(this);
        Preference passcodeChangePref = findPreference("passcode_change_preference");
        passcodeChangePref.setOnPreferenceClickListener(this);
        Preference fingerPrintPref = findPreference("fingerprint_enabled_preference");
        fingerPrintPref.setOnPreferenceClickListener(this);
        Preference fido = findPreference("fido_enabled_preference");
        fido.setOnPreferenceClickListener(this);
        // The FIDO title is taken at runtime from the default authorization client, replacing
        // whatever the XML defines.
        fido.setTitle(App.getDelegate().getDefaultAuthorizationClient().getApplicationLockSettingsDisplayName());

        Preference slices = findPreference("slices_enabled_preference");
        slices.setOnPreferenceClickListener(this);

        // Example: with FIDO enabled but passcode on, this branch runs and FIDO is removed. Only
        // when FIDO is enabled and both fingerprint and passcode are off does the else branch keep
        // FIDO and remove the passcode, change-passcode and fingerprint entries.
        if (!FIDO.Companion.getInstance(activity).isEnable() || MintSharedPreferences.isFingerprintEnabled() || MintSharedPreferences.isPasscodeEnabled()) {
            security.removePreference(findPreference("fido_enabled_preference"));

            // The fingerprint entry stays only when the activity exists and the device is
            // fingerprint-capable.
            if(activity != null && FingerprintHelper.fingerprintCapable(activity)) {
                security.addPreference(fingerPrintPref);
            } else {
                security.removePreference(fingerPrintPref);
            }
        } else {
            security.removePreference(findPreference("passcode_enabled_preference"));
            security.removePreference(findPreference("passcode_change_preference"));
            security.removePreference(findPreference("fingerprint_enabled_preference"));
        }

        // Reports a FIDO event on every creation, carrying the tracking name and the result of a
        // delegate capability check.
        Reporter.getInstance(activity).reportEvent(new Event("FIDO").addProp("flowName", getTrackingName()).addProp("LD", App.getDelegate().supports(104)));
    }

    @Override
    protected void addPrefs(List<Preference> prefs) {
    }

    @Override
    public int getTitleId() {
        return R.string.mint_security_prefs;
    }

    @Override
    public void setPrefState() {
        // Each lookup is null-checked because onCreate may have removed the entry.
        SwitchPreference passcodeEnabledPref = ((SwitchPreference) findPreference("passcode_enabled_preference"));
        if (passcodeEnabledPref != null)
            passcodeEnabledPref.setChecked(MintSharedPreferences.isPasscodeEnabled());

        SwitchPreference fingerprintEnabledPref = (SwitchPreference)findPreference("fingerprint_enabled_preference");
        if (fingerprintEnabledPref != null)
            fingerprintEnabledPref.setChecked(MintSharedPreferences.isFingerprintEnabled());

        Preference passcodeChangePref = findPreference("passcode_change_preference");
        // Ties the change-passcode entry to the passcode switch, so it is disabled while that
        // switch is off.
        if (passcodeChangePref != null)
            passcodeChangePref.setDependency("passcode_enabled_preference");

        SwitchPreference slicesPref = (SwitchPreference)findPreference("slices_enabled_preference");
        if (slicesPref != null && activity != null)
        {
            // The choice is stored as a string; null or anything other than "true"
            // (case-insensitive) leaves the switch unchecked.
            final String sliceState = MintUserPreference.Companion.getInstance(activity).getString("mint.client.slices.settings");
            slicesPref.setChecked(sliceState != null && Boolean.parseBoolean(sliceState));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();

        // This branch does not return, so the later key checks still run and the method ends with
        // false.
        if (key.equals("fido_enabled_preference")) {
            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.ACTIVITY_FIDO_SETTINGS_ACTIVITY);
            activity.startActivity(intent);

            Reporter.getInstance(activity).reportEvent(new Event("FIDO").addProp("flowName", getTrackingName()).addProp("action", "securitySettingsClicked"));
            SegmentInOnePlace.INSTANCE.trackContentEngaged(activity, "settings", "privacy_and_security", null, "link",
                    App.getDelegate().getDefaultAuthorizationClient().getApplicationLockSettingsDisplayName(), null, null);
        }

        if (key.equals("slices_enabled_preference")) {
            if(activity != null) {
                // By the time the click listener runs, the switch has already toggled, so this is
                // the new state the user asked for.
                boolean isChecked = ((SwitchPreference) preference).isChecked();

                // The "true" or "false" string that is persisted, immediately when disabling or on
                // the positive button when enabling.
                final String jsonToStore = Boolean.toString(isChecked);

                // Enabling needs consent. Only the positive button stores "true"; the negative
                // button or a cancel turns the switch back off without writing, so the stored
                // value stays as it was.
                if (isChecked)
                {
                    AlertDialog sliceDialog;
                    SpannableStringBuilder sliceMessageLinks = setupSpannableBuilderForSlicesLinks();

                    AlertDialog.Builder sliceDialogBuilder = new AlertDialog.Builder(activity);

                    sliceDialog = sliceDialogBuilder.setTitle(R.string.mint_slices_dialog_title)
                            .setMessage(sliceMessageLinks)
                            .setNegativeButton(R.string.mint_slices_dialog_negative, (d, i) ->
                            {
                                ((SwitchPreference) preference).setChecked(false);
                                Reporter.getInstance(activity).reportEvent(new Event("SlicesPermission").addProp("flowName", getTrackingName()).addProp("slicePermission", false));
                            })
                            .setPositiveButton(R.string.mint_slices_dialog_positive, (d, i) ->
                            {
                                ((SwitchPreference) preference).setChecked(true);
                                MintUserPreference.Companion.getInstance(activity).put("mint.client.slices.settings", jsonToStore);
                                Reporter.getInstance(activity).reportEvent(new Event("SlicesPermission").addProp("flowName", getTrackingName()).addProp("state", jsonToStore).addProp("slicePermission", true));
                            })
                            .setOnCancelListener((d) ->
                            {
                                ((SwitchPreference) preference).setChecked(false);
                            })
                            .create();
                    // The dialog is shown before its message view is looked up, because that view
                    // exists only after show().
                    sliceDialog.show();

                    TextView messageText = (TextView) sliceDialog.findViewById(android.R.id.message);
                    if (messageText != null)
                    {
                        // Without LinkMovementMethod, the URL spans would render but not respond
                        // to taps.
                        messageText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else
                {
                    // Disabling needs no confirmation; the choice is stored and reported at once.
                    MintUserPreference.Companion.getInstance(activity).put("mint.client.slices.settings", jsonToStore);

                    Reporter.getInstance(activity).reportEvent(new Event("SlicesPermission").addProp("flowName", getTrackingName()).addProp("state", jsonToStore).addProp("slicePermission", false));
                }
            }
        }

        if (key.equals("passcode_enabled_preference")) {
            // Branches on the stored passcode state, not the switch. When a passcode exists it
            // opens the activity in "disableType" mode, otherwise in "newType" mode.
            if (MintSharedPreferences.isPasscodeEnabled()) {
                Intent intent = new Intent();
                intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_SET);
                intent.putExtra("topStatus", activity.getString(R.string.mint_enter_pass));
                intent.putExtra("bottomStatus", "");
                intent.putExtra("type", "disableType");
                activity.startActivity(intent);
                return true;
            } else {
                Intent intent = new Intent();
                intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_SET);
                intent.putExtra("topStatus", activity.getString(R.string.mint_set_pass));
                intent.putExtra("bottomStatus", "");
                intent.putExtra("type", "newType");
                activity.startActivity(intent);
            }
        }
        else if(key.equals("fingerprint_enabled_preference")) {
            boolean isChecked = ((SwitchPreference) preference).isChecked();

            AlertDialog alertDialog;
            // Enabling first shows a warning. Its positive button either creates a passcode
            // flagged for fingerprint, or, if a passcode already exists, asks for it in
            // "newFingerprint" mode. Cancelling unchecks the switch.
            if (isChecked) {
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle(R.string.mint_passcode_warning_title);
                alert.setMessage(R.string.mint_passcode_warning_message);
                alert.setPositiveButton(R.string.mint_passcode_warning_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!MintSharedPreferences.isPasscodeEnabled()) {
                            Intent intent = new Intent();
                            intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_SET);
                            intent.putExtra("topStatus", activity.getString(R.string.mint_set_fingerprint_pass));
                            intent.putExtra("bottomStatus", "");
                            intent.putExtra("type", "newType");
                            intent.putExtra("typeFingerprint", true);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_SET);
                            intent.putExtra("topStatus", activity.getString(R.string.mint_enter_pass));
                            intent.putExtra("bottomStatus", "");
                            intent.putExtra("type", "newFingerprint");
                            activity.startActivity(intent);
                        }
                    }
                });
                alert.setOnCancelListener((d) -> ((SwitchPreference) preference).setChecked(false));
                alertDialog = alert.create();
                alertDialog.show();
            } else {
                // Disabling fingerprint asks for the passcode in "disableType" mode with the
                // fingerprint flag set.
                Intent intent = new Intent();
                intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_SET);
                intent.putExtra("topStatus", activity.getString(R.string.mint_enter_pass));
                intent.putExtra("bottomStatus", "");
                intent.putExtra("type", "disableType");
                intent.putExtra("typeFingerprint", true);
                activity.startActivity(intent);
            }
            return true;
        }
        else if (key.equals("passcode_change_preference")) {
            // Opens the passcode activity in "changeType" mode, which first asks for the current
            // passcode.
            Intent intent = new Intent();
            intent.setClassName(activity, MintConstants.ACTIVITY_PASSCODE_SET);
            intent.putExtra("topStatus", activity.getString(R.string.mint_enter_pass));
            intent.putExtra("bottomStatus","");
            intent.putExtra("type","changeType");
            activity.startActivity(intent);
            return true;
        }

        // Reached for the FIDO and slices keys, for unknown keys, and after the passcode-enable
        // path that starts "newType".
        return false;
    }

    @Override
    public String getSegmentTrackingName() {
        // The page name depends on FIDO availability: "privacy_and_security" when enabled and
        // "passcode" otherwise.
        if(FIDO.Companion.getInstance(activity).isEnable()) {
            return "privacy_and_security";
        }
        else {
            return "passcode";
        }
    }

    @Override
    public String getTrackingName() {
        return "privacy_and_security";
    }

    /**
     * Track Segment page event
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // get tracking name from intent
        String trackingName = activity.getIntent().getStringExtra("parent");
        // Uses the caller's "parent" extra as the page name when present and "settings" otherwise,
        // with the category from getSegmentTrackingName.
        if (trackingName != null) {
            Segment.Companion.getInstance().sendPageEvent(activity, trackingName, getSegmentTrackingName());
        } else {
            Segment.Companion.getInstance().sendPageEvent(activity, "settings", getSegmentTrackingName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // get called to set the metrics for app security
        ApplicationContext appContext = (ApplicationContext) activity.getApplicationContext();
        // Reports the app's security metrics every time this fragment is destroyed, after the user
        // may have changed passcode or fingerprint settings.
        appContext.reportAppSecurityUserMetrics(activity);
    }

    /**
     * set up the links in the span for the links to the google privacy policies
     */
    private SpannableStringBuilder setupSpannableBuilderForSlicesLinks()
    {
        // Builds the dialog message with three clickable spans, each laid over the last occurrence
        // of its link text within the message. Example: for the message "See Terms" and link text
        // "Terms", start is 4 and end is 9.
        final String preString_slices_message_dialog = activity.getString(R.string.mint_slices_dialog_message);
        SpannableStringBuilder builder = new SpannableStringBuilder()
                .append(preString_slices_message_dialog);

        // Add ad_personalization link and set it to message
        final String preString_ad_personalization = activity.getString(R.string.mint_slices_ad_personalization_link);
        final URLSpan span = new URLSpan("https://support.google.com/ads/answer/2662856?co=GENIE.Platform%3DAndroid&hl=en");
        // The link text must occur in the message; otherwise lastIndexOf gives -1 and setSpan
        // receives an invalid range.
        int start = preString_slices_message_dialog.lastIndexOf(preString_ad_personalization);
        int end = start + preString_ad_personalization.length();
        // Exclusive-exclusive, so text inserted at either edge of the link is not included in it.
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Add google privacy link
        final String preString_privacy_policy = activity.getString(R.string.mint_slices_privacy_policy_link);
        final URLSpan privacy_policy_span = new URLSpan("https://policies.google.com/privacy");
        // The start variable is reused; each span is computed independently from the same message
        // string.
        start = preString_slices_message_dialog.lastIndexOf(preString_privacy_policy);
        end = start + preString_privacy_policy.length();
        builder.setSpan(privacy_policy_span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Add tos link
        final String preString_tos = activity.getString(R.string.mint_slices_tos_link);
        final URLSpan tos_span = new URLSpan("https://policies.google.com/terms");
        start = preString_slices_message_dialog.lastIndexOf(preString_tos);
        end = start + preString_tos.length();
        builder.setSpan(tos_span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

}
