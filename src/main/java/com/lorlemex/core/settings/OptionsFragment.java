/*
 * Settings screen that shows up to two switches, one for widget access and one for auto refresh,
 * and keeps them in step with stored preferences. addPrefs adds both switches only when the core
 * delegate allows the widget option. setPrefState then copies each stored flag into its switch.
 * onPreferenceClick flips the stored flag for the clicked key and applies any side effects. The
 * auto-refresh switch is enabled only while widget access is on, and both setPrefState and the
 * widget-access click branch apply that rule. A third key, preview_preference, is read and toggled
 * when present, though addPrefs does not add it.
 */
package com.lorlemex.core.settings;

import android.preference.Preference;
import android.preference.SwitchPreference;

import com.lorlemex.core.R;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.AutoRefreshBootBroadcastReceiver;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.util.DataUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Segment;

import java.util.List;

public class OptionsFragment extends BaseSettingsFragment {

	/**
	 * The tracking product name with an "_options" suffix, computed once when the class loads.
	 */
	private static final String FRAGMENT_NAME = MintUtils.getTrackingProductName() + "_options";

	@Override
    public String getTrackingName() {
    	return FRAGMENT_NAME;
	}
	
	@Override
	public int getTitleId() {
		return R.string.mint_options_prefs;
	}

	@Override
	protected void addPrefs(List<Preference> prefList) {
		// When the delegate turns the option off, neither switch is added, so findPreference later
		// returns null and the null checks in setPrefState skip both switches.
		if (CoreDelegate.getInstance().showWidgetOption()) {
			addSwitchPref("widget_access_enabled_preference",
					R.string.mint_app_widget_access_title, R.string.mint_app_widget_access_summary);
			addSwitchPref("auto_refresh_enabled_preference",
					R.string.mint_auto_refresh_title, R.string.mint_auto_refresh_summary);
		}
	}
	
	/**
	 * Sets the switches from the stored preference values.
	 */
	@Override
	public void setPrefState() {
		// Starts as false so that, if the widget-access switch is absent, the auto-refresh switch
		// is shown disabled.
		boolean widgetAccessEnabled = false;
		
		SwitchPreference widgetAccessPref = (SwitchPreference) findPreference("widget_access_enabled_preference");
		if (widgetAccessPref != null) {
			widgetAccessEnabled = MintSharedPreferences.isWidgetAccessEnabled();
			widgetAccessPref.setChecked(widgetAccessEnabled);
		}
		SwitchPreference autoRefreshPref = (SwitchPreference)findPreference("auto_refresh_enabled_preference");
		if (autoRefreshPref != null) {
			// Auto refresh can be changed only while widget access is on, but its checked state
			// still shows the stored value when it is disabled.
			autoRefreshPref.setEnabled(widgetAccessEnabled);
			autoRefreshPref.setChecked(MintSharedPreferences.isAutoRefreshEnabled());
		}

		SwitchPreference previewPref = (SwitchPreference)findPreference("preview_preference");
		if (previewPref != null) {
			previewPref.setChecked(MintSharedPreferences.isPreviewEnabled());
		}
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		
		// Each branch reads the stored flag and writes its inverse instead of reading the switch,
		// so the stored value decides the new state. Keys not handled here return false.
		if (key.equals("auto_refresh_enabled_preference")) {
			boolean autoRefireshOn = MintSharedPreferences.isAutoRefreshEnabled();
			MintSharedPreferences.setAutoRefreshEnabled(!autoRefireshOn);
			
			// Activate or deactivate the notifications and AutoRefreshBootBroadcastReceiver
			DataUtils.sendBroadcast("com.lorlemex.notification.ACTION_ENABLED",
					"com.lorlemex.core.util.NotificationService$Receiver");
			// Receives the same inverted value that was just stored, so the boot receiver matches
			// the stored auto-refresh flag.
			AutoRefreshBootBroadcastReceiver.toggle(getActivity(), !autoRefireshOn);
			return true;
		} else if (key.equals("widget_access_enabled_preference")) {
			boolean widgetAccessEnabled = MintSharedPreferences.isWidgetAccessEnabled(); 
			MintSharedPreferences.setWidgetAccessEnabled(!widgetAccessEnabled);
			
			SwitchPreference switchAutoRefreshEnabled = (SwitchPreference)findPreference("auto_refresh_enabled_preference");
			if (switchAutoRefreshEnabled != null) {
				// Uses the inverse of the value read before the write, which is the new
				// widget-access state. For example, turning access from false to true enables the
				// auto-refresh switch.
				switchAutoRefreshEnabled.setEnabled(!widgetAccessEnabled);
				switchAutoRefreshEnabled.setChecked(MintSharedPreferences.isAutoRefreshEnabled());
			}
			return true;
		} else if (key.equals("preview_preference")) {
			boolean previewEnabled = MintSharedPreferences.isPreviewEnabled();
			MintSharedPreferences.setPreviewEnabled(!previewEnabled);
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sends a page event named "settings" after the base back handling has run.
		Segment.Companion.getInstance().sendPageEvent(getActivity(), "settings", getSegmentTrackingName());
	}

	@Override
	public String getSegmentTrackingName() {
		return "settings";
	}
}
