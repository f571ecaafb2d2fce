/*
 * Shows one account's details and adds a delete entry, id 150, to the action bar menu. Selecting
 * that entry is forwarded to the fragment tagged FiDetailFragment, which shows a delete
 * confirmation.
 */
package com.lorlemex.core.account;

import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;

public class FiDetailActivity extends MintBaseActivity {

	public void onCreate(Bundle inState) {
	    super.onCreate(inState);

	    setContentView(R.layout.mint_fi_detail_activity);

        Resources res = getResources();
        setTitle(res.getString(R.string.mint_bank_details_title));
	}

	@Override
	protected int getMenuResourceId() {
	    return R.menu.mint_action_menu_overflow;
	}

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        // With an overflow submenu, the delete entry goes inside it; without one, it is added to
        // the main menu but never shown as an action button.
        if (MintUtils.isMint()) {
            Menu overflowMenu = getOverflowMenu();
            if (overflowMenu != null) {
                overflowMenu
                        .add(Menu.NONE, 150, Menu.NONE, R.string.mint_fidetail_delete)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            } else {
                MenuItem item = menu.add(Menu.NONE, 150, Menu.NONE,
                        R.string.mint_fidetail_delete);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
        }
        // Checked separately from the check above, so both branches run if both flags are true.
        if (MintUtils.isQuicken()) {
            menu.removeItem(R.id.menu_overflow);
        }
    }

    @Override
    public void onPostCreateActionBarMenu(Menu menu) {

    }

	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = false;

        // The event counts as handled even when no matching fragment is found; the instanceof test
        // also filters out a null lookup.
        if (item.getItemId() == 150) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("FiDetailFragment");
            if (f instanceof FiDetailFragment) {
                ((FiDetailFragment) f).showDeleteConfirmation();
            }
	        result = true;
	    } else {
	        result = super.onOptionsItemSelected(item);
	    }

	    return result;
	}

	public static class XLarge extends FiDetailActivity {

	}
}
