/*
 * Shows one payments checkbox, checked when VenmoUserData holds a value under "_venmoaccesstoken".
 * Checking it opens the activity named by MintConstants.ACTIVITY_VENMO_WEBVIEW. Unchecking it
 * opens a Yes/No dialog: Yes clears all VenmoUserData and leaves the box off, and No checks it
 * again. setPrefState syncs the box again from the stored value.
 */
package com.lorlemex.core.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.util.VenmoUserData;

import java.util.List;

public class VenmoFragment extends BaseSettingsFragment implements DialogInterface.OnClickListener {

	/**
	 * Assigned only in addPrefs; onClick and setPrefState use it without a null check, so addPrefs
	 * must run first.
	 */
	private CheckBoxPreference paymentsPreference;

	public VenmoFragment(){
	}
	
	/* (non-Javadoc)
	 * @see com.lorlemex.core.settings.BaseSettingsFragment#addPrefs(java.util.List)
	 */
	@Override
	protected void addPrefs(List<Preference> prefs) {
		paymentsPreference = (CheckBoxPreference) addCheckBoxPref("payments_preferenceKey", 
				R.string.mint_venmo_title, R.string.mint_payments_summary);
		// The listener field is set by its initializer during construction, before addPrefs can
		// run, so it is non-null here.
		paymentsPreference.setOnPreferenceChangeListener(listener);
		paymentsPreference.setChecked(VenmoUserData.getString("_venmoaccesstoken") != null);
	}
	
	private void showDialog() {
		// Asks the user to confirm disabling payments
        AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity);
        confirmBuilder.setMessage(R.string.mint_venmo_disable_dialog_msg);
        confirmBuilder.setTitle(R.string.mint_venmo_disable_dialog_title);
        confirmBuilder.setCancelable(true);
        // Both buttons are handled by onClick
        confirmBuilder.setNegativeButton("No", this);
        confirmBuilder.setPositiveButton("Yes", this);
        AlertDialog confirm = confirmBuilder.create();
        confirm.show();
	}

	@Override
	public int getTitleId() {
		return R.string.mint_payments_prefs;
	}

	@Override
	public String getTrackingName() {

		return "payments_fragment";
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Yes keeps the box unchecked and wipes the stored data; any other button, here only No,
		// checks the box again, since the change listener has already let it switch off.
		if(which == DialogInterface.BUTTON_POSITIVE){
			paymentsPreference.setChecked(false);
			dialog.dismiss();
			VenmoUserData.clearAllPrefs();
		}else{
			paymentsPreference.setChecked(true);
			dialog.cancel();
		}
		
	}
	
	
	@Override
	public void setPrefState() {
		paymentsPreference.setChecked(VenmoUserData.getString("_venmoaccesstoken") != null);
	}

	private Preference.OnPreferenceChangeListener listener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			boolean newVal = false;
			// A non-Boolean value counts as false and takes the disable path.
			if(newValue instanceof Boolean){
				newVal = (Boolean)newValue;
			}
			if(newVal){
				Intent intent = new Intent();
                intent.setClassName(activity, MintConstants.ACTIVITY_VENMO_WEBVIEW);
                activity.startActivity(intent);
                                
			}else{
				showDialog();
			}
			// Returning true accepts every new checked state; the dialog's No button reverts the
			// change afterwards.
			return true;
		}
		
	};


}
