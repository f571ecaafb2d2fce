/*
 * Provides the accounts entry of the settings screen in two forms. As a preference list it adds
 * one item that opens the account summary activity. The nested Honeycomb fragment shows the
 * accounts inline through FiSummaryHelper, with an add-account button. Honeycomb names a new
 * FiSummaryFragment as its delegate, and the delegate's onRefresh reaches back into Honeycomb to
 * repopulate the list.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.account.FiSummaryHelper;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;

import java.util.List;

public class FiSummaryFragment extends BaseSettingsFragment {

    /**
     * Must match in addPrefs and onPreferenceClick, which finds the item by this key.
     */
    private static final String KEY_ACCOUNTS = "accounts_preferenceKey";

    @Override
    public int getTitleId() {
        return R.string.account_prefs;
    }

    @Override
    protected void addPrefs(List<Preference> preferences) {
        addPref(KEY_ACCOUNTS,
                R.string.account_management_title,
                R.string.account_management_summary);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled = false;

        String key = preference.getKey();
        // Any other key is left unhandled and returns false.
        if (key.equals(KEY_ACCOUNTS)) {
            Intent intent = new Intent();
            intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ACCOUNT_SUMMARY);
            activity.startActivity(intent);
            handled = true;
        }
        return handled;
    }

    @Override
    public String getOmnitureName() {
        return "account_summary";
    }

    @Override
    public void onRefresh() {
        // Null until a Honeycomb view is attached, so an early refresh does nothing; the cast
        // assumes it is this file's Honeycomb.
        if (honeycombFragment != null) {
            ((FiSummaryFragment.Honeycomb)honeycombFragment).populateAccounts();
        }
    }

    public static class Honeycomb extends HoneycombFragment {

        FiSummaryHelper helper;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fi_summary_fragment, container, false);

            View addAccount = rootView.findViewById(R.id.add_account);
            // In Quicken mode the button is gone, so the listener attached below cannot fire.
            if(MintUtils.isQuicken()){
                addAccount.setVisibility(View.GONE);
            }
            addAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MintUtils.launchFiListDialog(activity, false);
                }
            });

            ViewGroup container2 = (ViewGroup)rootView.findViewById(R.id.section_parent);
            helper = new FiSummaryHelper(activity, container2);
            
            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Repopulated on every resume so accounts changed while away show on return.
            populateAccounts();
        }

        public void populateAccounts() {
            // helper exists only after onCreateView, so refreshes arriving earlier are skipped.
            if (helper != null) {
                helper.populateAccounts();
            }
        }
        
        @Override
        protected BaseSettingsFragment createDelegate() {
            return new FiSummaryFragment();
        }
    }

}
