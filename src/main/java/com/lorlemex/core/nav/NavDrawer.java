/*
 * Contract for a navigation drawer: it is built from a listener, its rows and a content layout,
 * then receives menu selections, configuration changes and close requests.
 */
package com.lorlemex.core.nav;

import android.content.res.Configuration;
import android.view.MenuItem;

import java.util.List;

public interface NavDrawer {
    void build(NavDrawerListener listener, List<NavDrawerContent> navItems, int layoutResId);

    void setRightPanelLayout(int layoutId);

    void close(boolean left);

    boolean onOptionsItemSelected(MenuItem item);

    void onConfigurationChanged(Configuration newConfig);
}
