/*
 * Base for manual transaction activities: it rebuilds the options menu on each resume, clears
 * every item from it and turns off the overflow.
 */
package com.lorlemex.core.txn.manual;

import android.view.Menu;

import com.lorlemex.core.base.MintBaseActivity;

public abstract class BaseMtActivity extends MintBaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // The manual transaction screens show no action bar elements.
        menu.clear();
    }

    public boolean shouldShowActionBarOverflow() {
        return false;
    }
}
