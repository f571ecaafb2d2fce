/*
 * Settings tab that shows no preferences of its own. When addPrefs runs, it starts the activity
 * named by MintConstants.ACTIVITY_IAM_NS_MIGRATION_WEBVIEW and finishes the host activity, handing
 * the user straight to that screen.
 */
package com.lorlemex.core.settings;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;

import java.util.List;

public class IAMNSMigrationFragment extends BaseSettingsFragment implements View.OnClickListener {
    @Override
    public int getTitleId() {
        return R.string.mint_merge_accounts_prefs;
    }

    @Override
    protected void addPrefs(List<Preference> pref) {
    	// The target is set by class name, so it is resolved at runtime. Finishing the host
    	// afterwards leaves only the new activity on screen.
    	Intent intent = new Intent();
    	intent.setClassName(getActivity(), MintConstants.ACTIVITY_IAM_NS_MIGRATION_WEBVIEW);
    	startActivity(intent);
    	getActivity().finish();
    }

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public String getSegmentTrackingName() {
		return "settings";
	}

	@Override
	public String getTrackingName() {
		return null;
	}

}
