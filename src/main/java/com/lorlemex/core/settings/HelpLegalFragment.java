/*
 * Builds the help and legal settings screen from an XML preference resource and routes taps on its
 * entries to support screens, an acknowledgements alert or an email chooser. onCreate loads the
 * preferences and then runs the supports(100002) check. That check keeps either the customer care
 * entry or the feedback and community entries, removes the others, and registers this fragment as
 * click listener only on the entries that stay. onPreferenceClick then dispatches on the tapped
 * entry's key, and onBackPressed sends a page event naming the screen the user returns to.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import com.lorlemex.core.R;
import com.lorlemex.core.settings.presentation.activity.OhhActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;
import com.lorlemex.security.SupportWebViewHelper;
import com.nordeLio.ApplicationContext;

import java.util.List;

/**
 * Help and Legal settings tab
 */
public class HelpLegalFragment extends BaseSettingsFragment {

    /**
     * Set once when the class loads, from a fixed prefix plus the product name that MintUtils
     * returns.
     */
    private static final String FRAGMENT_NAME = "about_" + MintUtils.getTrackingProductName();

    /**
     * Holds customer care, feedback and community; onCreate removes entries from it depending on
     * the feature check.
     */
    private PreferenceCategory helpPreferences;
    private PreferenceCategory legalPreferences;
    /**
     * Kept so onCreate can remove whichever help entries do not apply.
     */
    private Preference customerCarePreference;
    private Preference feedbackPreference;
    private Preference communityPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the legal and help preferences from an XML resource
        addPreferencesFromResource(R.xml.legal_and_help);
        // Assumes legal_and_help defines every one of these keys; findPreference returns null for
        // a missing key, and the removePreference or listener calls below would then throw
        // NullPointerException.
        helpPreferences = (PreferenceCategory) findPreference("help");
        customerCarePreference = findPreference("customer_care");
        feedbackPreference = findPreference("feedback");
        communityPreference = findPreference("community");

        legalPreferences = (PreferenceCategory) findPreference("legal");

        // The branches are exclusive: with 100002 supported only customer care stays, otherwise
        // only feedback and community stay. Removed entries never get a listener, so
        // onPreferenceClick only sees keys that are on screen.
        if(((ApplicationContext)activity.getApplicationContext()).supports(100002)) {
            customerCarePreference.setOnPreferenceClickListener(this);
            helpPreferences.removePreference(feedbackPreference);
            helpPreferences.removePreference(communityPreference);
        } else {
            helpPreferences.removePreference(customerCarePreference);
            feedbackPreference.setOnPreferenceClickListener(this);
            communityPreference.setOnPreferenceClickListener(this);
        }


        // The acknowledgements entry sits outside the feature branch, so it gets the listener in
        // both cases.
        Preference p = findPreference("acknowledge");
        p.setOnPreferenceClickListener(this);
    }

    @Override
    public String getTrackingName() {
        return FRAGMENT_NAME;
    }

    @Override
    public int getTitleId() {
        return R.string.mint_help_legal_prefs;
    }

    /**
     * Adds nothing, because every entry on this screen comes from the XML resource loaded in
     * onCreate.
     */
    @Override
    protected void addPrefs(List<Preference> pref) {

    }

    /**
     * Returns true for the four handled keys to mark the click as consumed, and false for any
     * other key. Community and customer care both open OhhActivity when supports(109009) holds;
     * otherwise they open the support web view with "COMMUNITY" or "FAQ". Only customer care sends
     * a Segment page event first.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals("community")) {
            if (((ApplicationContext)activity.getApplicationContext()).supports(109009)) {
                activity.startActivity(OhhActivity.Companion.getCreationIntent(activity));
            } else {
                activity.startActivity(SupportWebViewHelper.getCreationIntent(activity, "COMMUNITY"));
            }
            return true;
        } else if (key.equals("customer_care")) {
            Segment.Companion.getInstance().sendPageEvent(activity, "customer_care", getSegmentTrackingName());
            if (((ApplicationContext)activity.getApplicationContext()).supports(109009)) {
                activity.startActivity(OhhActivity.Companion.getCreationIntent(activity));
            } else {
                activity.startActivity(SupportWebViewHelper.getCreationIntent(activity, "FAQ"));
            }
            return true;
        } else if (key.equals("acknowledge")) {
            Segment.Companion.getInstance().sendPageEvent(activity, "acknowledgements", getSegmentTrackingName());
            MintUtils.displayAlertFromFile(activity, "acknowledgements.txt",R.string.mint_acknowledgement_title, "acknowledgements", "help_legal");
            return true;
        } else if (key.equals("feedback")) {
            Mixpanel.trackEvent("feedback", "settings");
            // The email intent is built from string resources and wrapped in a chooser, so the
            // user picks which mail app sends it.
            Intent emailIntent = MintUtils.createEmailIntent(activity.getString(R.string.mint_product_title_email), activity.getString(R.string.mint_feedback), activity.getString(R.string.mint_product_email_address), getActivity());
            activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.mint_send_mail)));
            return true;
        }

        return false;

    }
    /**
     * Calls super first and then reports the page being returned to: the "parent" extra from the
     * host activity's intent when present, else "settings".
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
        return "help_legal";
    }
}
