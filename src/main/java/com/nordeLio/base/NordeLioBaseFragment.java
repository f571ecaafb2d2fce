/*
 * Base fragment that passes error display and toolbar styling to a NordeLioBaseActivity host. It
 * unregisters a receiver that subclasses store in broadcastReceiver when the fragment is
 * destroyed. It resolves a "source" string from the fragment's arguments, falling back to the host
 * activity's intent extras.
 */
package com.nordeLio.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.Log;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public abstract class NordeLioBaseFragment extends Fragment {

    public static final String EXCEPTION = "EXCEPTION";
    private static final String LOG_TAG = "NordeLioBaseFragment";

    protected BroadcastReceiver broadcastReceiver;
    /**
     * Does nothing unless the host is a NordeLioBaseActivity.
     */
    protected void showErrorMessage(String s){
        // instanceof is false for null, so a fragment with no host activity also does nothing.
        if(getActivity() instanceof NordeLioBaseActivity){
            NordeLioBaseActivity activity = (NordeLioBaseActivity)getActivity();
            activity.showErrorMessage(s);
        }
    }

    protected void showErrorMessage(Exception e){
        if(getActivity() instanceof NordeLioBaseActivity){
            NordeLioBaseActivity activity = (NordeLioBaseActivity)getActivity();
            activity.showErrorMessage(e);
        }
    }

    protected void updateToolbar(boolean toolbarVisible, boolean backButtonEnabled, boolean backButtonVisible) {
        if(getActivity() != null){
            NavigationLayoutWrapper navigationLayoutWrapper = new NavigationLayoutWrapper(null);
            // The cast requires the host activity to be a NordeLioBaseActivity.
            navigationLayoutWrapper.updateToolbarStyle((NordeLioBaseActivity)getActivity(), toolbarVisible, backButtonEnabled, backButtonVisible);
        }
    }

    /**
     * Empty hook; Fragment has no back-press callback of its own, so this runs only when a caller
     * invokes it directly.
     */
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {

        // Subclasses that register a receiver with the host activity store it here so that it is
        // unregistered before super.onDestroy.
        if(broadcastReceiver != null){
            getActivity().unregisterReceiver(broadcastReceiver);
        }

        super.onDestroy();
    }

    /**
     * The arguments take priority over the intent extras, and empty strings count as missing; e.g.
     * an argument source "" with an extra "home" returns "home".
     */
    public String getSourceFromArgs() {
        String source = null;
        final Bundle args = getArguments();
        if (args != null) {
            source = args.getString("source");
            if (!TextUtils.isEmpty(source)) {
                return source;
            }
        }
        final FragmentActivity activity = getActivity();
        final Intent intent = (activity == null ? null : activity.getIntent());
        final Bundle extras = (intent == null ? null : intent.getExtras());
        if (extras != null) {
            source = extras.getString("source");
            if (!TextUtils.isEmpty(source)) {
                return source;
            }
        }

        // When neither place has a source, an error naming the fragment's class is logged and null
        // is returned.
        Log.e(LOG_TAG, "No source provided for " + this.getClass().getName());

        return null;
    }

    public String getScreenName() {
        return null;
    }
}
