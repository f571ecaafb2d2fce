/*
 * Builds the shared options menu and handles its selections for the activity, list-activity and
 * tab-activity base classes, which call these static methods from their own menu callbacks. The
 * int constants are menu item ids. The create methods add items under them, and
 * onOptionsItemSelected switches on the same values, so an added item only does something if it
 * has a matching case. Most selections open another activity in the com.lorlemex package by
 * explicit class name.
 */
package com.lorlemex.activity.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlemex.R;
import com.lorlemex.service.IMintService;
import com.lorlemex.service.UserService;
import com.lorlemex.util.MintConstants;

/**
 * An abstraction for the option-menu related code which is common between activities/list-activities and 
 * tab-activities.    
 */
public class MintActivityMethods {
    
    /**
     * Each value must stay distinct because onOptionsItemSelected tells items apart only by id.
     */
    public static final int LOGOUT = 0;
    public static final int SETTINGS = 1;
    public static final int REFRESH_ACCOUNTS = 2;
    public static final int ALERTS = 3;
    public static final int ACCOUNTS = 4;
    public static final int NEXT_START = 5;

    public static void displayAppUpdateAlert(boolean displayForce) {
    }
    
	public static boolean onCreateOptionsMenuNoAccounts(Context theContext, Menu menu) {
        menu.add(Menu.NONE, SETTINGS, Menu.NONE, theContext.getResources().getString(R.string.menu_settings)).setIcon(android.R.drawable.ic_menu_preferences);
        menu.add(Menu.NONE, REFRESH_ACCOUNTS, Menu.NONE, theContext.getResources().getString(R.string.menu_refresh)).setIcon(R.drawable.ic_menu_fresh);
        return true;
    }
	
    /**
     * Adds settings and refresh first, then accounts, so accounts is the last item added.
     */
    public static boolean onCreateOptionsMenu(Context theContext, Menu menu) {
        onCreateOptionsMenuNoAccounts(theContext, menu);
        menu.add(Menu.NONE, ACCOUNTS, Menu.NONE, theContext.getResources().getString(R.string.menu_accounts)).setIcon(R.drawable.menu_manage_accounts);
        return true;
    }
    
	/**
	 * Returns true when the id matched a case and false otherwise, so the calling activity can
	 * fall back to its own handling.
	 */
	public static boolean onOptionsItemSelected(MenuItem item, Context theContext, IMintService mService) {
		boolean handled = true;
        switch (item.getItemId()) {
        case LOGOUT:
        	// Logs out through UserService with the application context rather than the activity,
        	// then opens the login activity.
        	UserService.logoutUser(theContext.getApplicationContext());
			Intent myIntent = new Intent();
			myIntent.setClassName("com.lorlemex", "com.lorlemex.activity.MintLoginActivity");
			theContext.startActivity(myIntent);
			break;
        
        case REFRESH_ACCOUNTS:
    		// The tab base class always passes a null service here. In that case this only logs an
    		// error, and the item is still reported as handled.
    		if (mService != null)
    			mService.refreshData();
    		else {
    			Log.e("MintLog", "mService is null!");
    		}
    		break;
    		
        case ALERTS:
			Intent alertsIntent = new Intent();
			alertsIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ALERTS_LIST);
			theContext.startActivity(alertsIntent);
			break;
			        
        case ACCOUNTS:
			Intent summaryIntent = new Intent();
			summaryIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_ACCOUNT_SUMMARY);
			theContext.startActivity(summaryIntent);
			break;

        case SETTINGS:
			Intent settingsIntent = new Intent();
			settingsIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_SETTINGS_LIST);
			theContext.startActivity(settingsIntent);
			break;

		default:
			handled = false;
			break;
        }
        
        return handled;
	}
}
