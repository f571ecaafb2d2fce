/*
 * Builds the about/info preference screen and answers taps on it. addPrefs adds entries that store
 * no value: help and feedback only when MintUtils.isMint() is true, a license entry only when
 * MintUtils.isQuicken() is true, and user, environment, authentication and OAuth-flag entries only
 * in debug builds. setPrefState fills summaries by looking up each key with findPreference and
 * skipping any key that is absent, so it follows whatever addPrefs chose. onPreferenceClick sends
 * an email, opens a browser or passes a text file name to MintUtils.displayAlertFromFile,
 * depending on the key.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.data.util.Mixpanel;

import java.util.List;

public class InfoFragment extends BaseSettingsFragment {

    /**
     * Computed once when the class loads, so the product-name suffix stays fixed for the life of
     * the process.
     */
    private static final String FRAGMENT_NAME = "about_" + MintUtils.getOmnitureProductName();

    public InfoFragment() {
    }

    @Override
    public String getTrackingName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getTitleId() {
        return R.string.mint_info_prefs;
    }

    @Override
    protected void addPrefs(List<Preference> prefs) {
        // setPersistent(false) keeps these entries from writing to shared preferences; they serve
        // only as labels and tap targets.
        addPref("version_number_preference", R.string.mint_version_title, 0)
            .setPersistent(false);
        if (MintUtils.isMint()) {
	        addPref("visit_mint_help", R.string.mint_visit_help, 0).setPersistent(false);
	        addPref("feedback_preference", R.string.mint_feedback_title, 0).setPersistent(false);
        }
        addPref("acknowledge_preference", R.string.mint_acknowledgement_title, 0)
            .setPersistent(false);
        addPref("privacy_preference", R.string.mint_privacy_title, 0)
            .setPersistent(false);
        if (MintUtils.isQuicken()) {
            addPref("license_preference", R.string.mint_eula_pref_title, 0)
            	.setPersistent(false);
        }
        // Debug-only entries, whose summaries are filled in setPrefState.
        if (App.getDelegate().isDebugBuild()) {
            addPref("username_preference", R.string.mint_user, 0)
                .setPersistent(false);
            addPref("environment_preference", R.string.mint_env, 0)
                .setPersistent(false);
            addPref("authentication_preference", R.string.mint_auth, 0)
                .setPersistent(false);
            addPref("oauth_flag_preference", R.string.mint_oauth_flag, 0)
                .setPersistent(false);
        }
    }

    @Override
    public void setPrefState() {
        Preference pref = findPreference("version_number_preference");
        if (pref != null) {
            pref.setSummary(App.getDelegate().getVisibleVersion());
        }

        // The username, environment, authentication and OAuth-flag entries exist only in debug
        // builds; otherwise findPreference returns null and these blocks are skipped.
        pref = findPreference("username_preference");
        if (pref != null) {
            String username = MintSharedPreferences.getUsername();
            pref.setSummary(username);
        }

        pref = findPreference("environment_preference");
        if (pref != null) {
            pref.setSummary(App.getDelegate().getBaseUrl());
        }
  
        pref = findPreference("authentication_preference");
        if (pref != null) {
            // The delegate's supports(11) result picks the label: true shows "OAuth", false shows
            // "Mint".
            if (App.getDelegate().supports(11)) {
                pref.setSummary("OAuth");
            }
            else {
                pref.setSummary("Mint");
            }
        }
 
        pref = findPreference("oauth_flag_preference");
        if (pref != null) {
            boolean flag = MintSharedPreferences.isOauthEnabled();
            // String.valueOf renders the flag as "true" or "false".
            pref.setSummary(String.valueOf(flag));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Starts as true and is cleared only in the final else, so every listed key reports the
        // click as handled.
        boolean handled = true;
        String key = preference.getKey();
        if (key.equals("feedback_preference")) {
            MintOmnitureTrackingUtility.tracePage("feedback_pref");
            Mixpanel.trackEvent("feedback", "settings");
            Intent emailIntent = MintUtils.createEmailIntent(
                    activity.getString(R.string.mint_product_title_email),
                    activity.getString(R.string.mint_feedback),
                    activity.getString(R.string.mint_product_email_address),
                    getActivity());
            // Wrapping the intent in a chooser makes the user pick the mail app each time instead
            // of using a stored default.
            activity.startActivity(Intent.createChooser(emailIntent,
                    activity.getString(R.string.mint_send_mail)));
        } else if (key.equals("acknowledge_preference")) {
            MintUtils.displayAlertFromFile(activity, "acknowledgements.txt",
                    R.string.mint_acknowledgement_title, "acknowledge_pref", getTrackingName());
        } else if (key.equals("privacy_preference")) {
            MintOmnitureTrackingUtility.tracePage("privacy_pref");
            // The literal action string equals Intent.ACTION_VIEW, so the privacy URL from
            // resources opens in any app that handles it.
            Intent browserIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(activity.getString(R.string.mint_privacy_url)));
            activity.startActivity(browserIntent);
        } else if (key.equals("license_preference")) {
            MintUtils.displayAlertFromFile(activity, "eula.txt",
                    R.string.mint_eula_pref_title, "license_pref", getTrackingName());
		} else if (key.equals("visit_mint_help")) {
        	// Opens the help URL from resources the same way as the privacy link.
        	Intent browserIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(activity.getString(R.string.mint_visit_help_url)));
            activity.startActivity(browserIntent);
        }
        else {
            handled = false;
        }
        return handled;
    }

}
