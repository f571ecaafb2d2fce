/*
 * Screen hosting the summary of linked institutions. It logs an analytics event with the launch
 * source and login counts, trims the action-bar menu, and offers an add-account item that opens
 * the institution picker dialog.
 */
package com.lorlemex.core.account;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.FiLoginDao;
import com.lorlemex.data.util.Mixpanel;

import java.util.HashMap;

public class FiSummaryActivity extends MintBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mint_fi_summary_activity);

        setTitle(getString(R.string.mint_fi_summary));

        // The source extra is optional. Without extras it stays null and is still recorded.
        String mixPanelSource = null;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mixPanelSource = b.getString("source");
        }
        HashMap<String, Object> props = new HashMap<String, Object>();
        props.put("source", mixPanelSource);
        // Counts of logins in error and of all logins, read once when the screen is created.
        props.put("error", FiLoginDao.getInstance().getBadFiLoginCount());
        props.put("total", FiLoginDao.getInstance().getCount());
        Mixpanel.createPropsAndTrack(props, "accounts config");
    }
    
    /**
     * Removes add-account and new-transaction from the overflow menu when one exists; otherwise it
     * removes those and search from the action bar. A separate add-account item is then added only
     * when MintUtils.isMint() is true.
     */
    @Override
    protected void adjustActionBarMenu(Menu actionBarMenu) {
        Menu menu = getOverflowMenu();
        if (null != menu) {
            // remove unnecessary items.
            menu.removeItem(R.id.menu_add_account);
            menu.removeItem(R.id.menu_newtxn);
        } else {
            actionBarMenu.removeItem(R.id.menu_add_account);
            actionBarMenu.removeItem(R.id.menu_newtxn);
            actionBarMenu.removeItem(R.id.search);
        }
        
        if (MintUtils.isMint()) {
            addToActionBarMenu(R.id.mint_menu_add_account, R.string.mint_add_account);
        }
    }

    @Override
    public void onPostCreateActionBarMenu(Menu menu) {
        // Leave the action bar as is.
    }
    
    /**
     * Handles only the added add-account item, opening the picker without a request code; every
     * other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        if (item.getItemId() == R.id.mint_menu_add_account) {
            MintUtils.launchFiListDialog(this, false, "account config");
            result=true;
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Adds nothing: the same screen under a distinct class name.
     */
    public static class XLarge extends FiSummaryActivity {
    }
}
