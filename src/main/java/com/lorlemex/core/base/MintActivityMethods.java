package com.lorlemex.core.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.service.IMintService;
import com.lorlemex.core.service.UserService;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;

/**
 * Reusable methods for mint activities.  These are simply helper
 * methods that are carved-out from the implementations of 
 * MintBaseActivity.
 */
public class MintActivityMethods {

    /**
     * Menu item ids handled by onOptionsItemSelected. NEXT_START has no case there, so it falls to
     * default and returns false.
     */
    public static final int LOGOUT = 0;
    public static final int SETTINGS = 1;
    public static final int REFRESH_ACCOUNTS = 2;
    public static final int ALERTS = 3;
    public static final int ACCOUNTS = 5;
    public static final int NEXT_START = 6;
    public static final int SEARCH = 7;
    
    public static boolean onOptionsItemSelected(MenuItem item, Context activity, IMintService service) {
        return onOptionsItemSelected(item.getItemId(), activity, service);
    }
    
    /**
     * 
     * @param itemId
     * @param activity
     * @param service can be null
     * @return true if the item was handled here; false if the application should handle it
     */
    public static boolean onOptionsItemSelected(int itemId, Context activity, IMintService service) {
        boolean reused = true;
        switch (itemId) {
        case LOGOUT:
            // The logout uses the application context. The router is started only after it
            // returns.
            UserService.logoutUser(activity.getApplicationContext());
            // navigate to Router to handle a new guy
            Intent myIntent = new Intent();
            myIntent.setClass(activity, RouterActivity.class);
            activity.startActivity(myIntent);
            break;
        case SETTINGS:
            Intent settingsIntent = new Intent();
 
            // Target activities are named as strings in the application's package, so this class
            // needs no compile-time reference to them.
            settingsIntent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_SETTINGS);
            activity.startActivity(settingsIntent);
            break;
        case REFRESH_ACCOUNTS:
            // service may be null before it is bound or after it dies. The refresh is then only
            // logged, but the item still counts as handled.
            if (service != null) {
                service.refreshData();
            } else {
                Log.e(MintConstants.TAG, "mService is null!");
            }
            break;
        case ALERTS:
            Intent alertsIntent = new Intent();
            alertsIntent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ALERTS_LIST);
            activity.startActivity(alertsIntent);
            break;
        case ACCOUNTS:
            Intent summaryIntent = new Intent();
            summaryIntent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ACCOUNT_LIST);
            activity.startActivity(summaryIntent);
            break;
        case SEARCH:
            Intent searchIntent = new Intent();
            searchIntent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_TXN_LIST);
            activity.startActivity(searchIntent);
            break;
        // Unlisted ids return false so the caller's own menu handling runs.
        default:
            reused = false;
        }
        return reused;
    }

    /**
     * Placeholder for code that might need to know about the app
     * having updates.  Does nothing.
     */
    public static void displayAppUpdateAlert(boolean isObsolete) {
    }
}
