/*
 * Hosts the account detail layout, titled from a string resource, with the options menu turned
 * off.
 */
package com.lorlemex.core.account;

import android.os.Bundle;
import android.view.Menu;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;

public class AccountDetailActivity extends MintBaseActivity {

    /**
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_account_detail_activity);
        setTitle(getResources().getString(
                R.string.mint_acct_details_title));
    }

    /**
     * Disable options menu
     * 
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // do not inflate the menu items on this page
        return false;
    }

    /**
     * Subclass that adds nothing, so it behaves exactly like AccountDetailActivity under a
     * separate class name.
     */
    public static class XLarge extends AccountDetailActivity {

    }
}
