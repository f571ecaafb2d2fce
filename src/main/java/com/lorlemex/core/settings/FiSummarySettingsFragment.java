/*
 * Shows account settings and keeps the list current. onCreateView builds an FiSummaryHelper over
 * the layout's section container and sends an analytics event with counts of bad and total FI
 * logins. onResume registers this fragment with the app delegate and refills the list, and
 * onRefreshComplete refills it again; onPause removes the registration. The action bar gets a
 * refresh item, whose tap starts a refresh and swaps in a spinner, and an add-account item;
 * updateProgress shows or clears that spinner as refresh progress changes. Tapping the
 * account-management preference opens the activity named by MintConstants.ACTIVITY_FI_SUMMARY.
 */
package com.lorlemex.core.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lorlemex.core.R;
import com.lorlemex.core.account.FiSummaryHelper;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;
import java.util.List;

public class FiSummarySettingsFragment extends BaseSettingsFragment {
    /**
     * Created in onCreateView and null before it; populateAccounts skips the refill until then.
     */
    FiSummaryHelper helper;
    MenuItem refreshMenuItem;
    /**
     * Spinner view inflated on the first refresh and reused for every later one.
     */
    View mRefreshIndeterminateProgressView;

    public FiSummarySettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mint_fi_summary_settings_fragment, container, false);
        ViewGroup sectionParent = (ViewGroup) root.findViewById(R.id.section_parent);
        helper = new FiSummaryHelper(activity, sectionParent);
        HashMap<String,Object> props = new HashMap<String,Object>();
        props.put("source", "settings");
        // Both counts are read from the DAO singleton each time the view is created.
        props.put("error",FiLoginDao.getInstance().getBadFiLoginCount());
        props.put("total",FiLoginDao.getInstance().getCount());
        Mixpanel.createPropsAndTrack(props, "accounts config");
        return root;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits the delegate callbacks to the
        // resumed period.
        App.getDelegate().registerCallback(this);
        // Refills on every resume so the list reflects current data each time the fragment returns
        // to the foreground.
        populateAccounts();
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getDelegate().unregisterCallback(this);
    }
    
    public void populateAccounts() {
        // helper is null until onCreateView has run, so an early call does nothing.
        if (helper != null) {
            helper.populateAccounts();
        }
    }
    
    @Override
    public String getTrackingName() {
        return "account_summary";
    }

    @Override
    public int getTitleId() {
        return R.string.mint_account_prefs;
    }

    @Override
    protected void addPrefs(List<Preference> prefs) {
        addPref("accounts_preferenceKey", R.string.mint_account_management_title,
                R.string.mint_account_management_summary);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        boolean handled = false;
        // Any other key returns false, leaving the click to default handling.
        if (preference.getKey().equals("accounts_preferenceKey")) {
        	Intent summaryIntent = new Intent();
            summaryIntent.setClassName(activity,
            		MintConstants.ACTIVITY_FI_SUMMARY);
            activity.startActivity(summaryIntent);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onRefreshComplete() {
    	populateAccounts();
    }

    @Override
    public void adjustActionBarMenu(MintPrefsActivity mintPrefsActivity, Menu menu) {
    	// Order 1 puts refresh after the add-account item, which uses order 0, when both land in
    	// the same menu.
    	refreshMenuItem = menu.add(0, R.id.menu_refresh, 1, R.string.mint_menu_refresh);
        refreshMenuItem.setIcon(R.drawable.mint_ic_action_refresh);
        refreshMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The add-account item goes into the overflow menu when the activity provides one
        Menu overflowMenu = mintPrefsActivity.getOverflowMenu();
        // With an overflow menu, add-account is added there with SHOW_AS_ACTION_ALWAYS; without
        // one it goes into the main menu with SHOW_AS_ACTION_NEVER, which keeps it out of the
        // action bar itself.
        if (overflowMenu != null) {
        	MenuItem addAccountItem = overflowMenu.add(0, R.id.menu_add_account, 0, R.string.mint_add_account);
        	addAccountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
        	MenuItem addAccountItem = menu.add(0, R.id.menu_add_account, 0, R.string.mint_add_account);
        	addAccountItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == R.id.menu_refresh) {
        	MintUtils.initiateRefresh();
        	// After the refresh starts, the spinner replaces the icon and control falls through to
        	// super.onOptionsItemSelected, whose result is returned.
        	setRefreshAnimation(true);
        } else if (item.getItemId() == R.id.menu_add_account) {
			MintUtils.launchFiListDialog(activity, false, "add button");
			// Returns true directly so the add-account tap is not passed on to the superclass.
			return handled;
        }
        handled = super.onOptionsItemSelected(item);
        return handled;
    }
    
    protected void setRefreshAnimation(boolean refreshing) {
        // Null until adjustActionBarMenu has run, so calls made before the menu exists do nothing.
        if (refreshMenuItem != null) {
            if (refreshing) {
                if (mRefreshIndeterminateProgressView == null) {
                    LayoutInflater inflater = (LayoutInflater)activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    mRefreshIndeterminateProgressView = inflater.
                        inflate(R.layout.mint_actionbar_indeterminate_progress, null);
                }

                refreshMenuItem.setActionView(mRefreshIndeterminateProgressView);
            } else {
            	// A null action view brings back the plain refresh icon.
            	refreshMenuItem.setActionView(null);
            }
        }
    }
    
    @Override
    public void updateProgress(String msg, boolean progress) {
    	super.updateProgress(msg, progress);
    	// progress false, as when a refresh ends, removes the spinner; true shows it.
    	setRefreshAnimation(progress);
    }
}
