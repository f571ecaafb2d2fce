package com.lorlemex.core.nav;

import android.app.Activity;

/**
 * The screen that hosts a NavDrawer: the activity it is built in, told of the item the user picks.
 */
public interface NavDrawerListener {
    Activity getActivity();

    void onNavItemSelected(NavDrawerContent item);
}
