/*
 * Hosts the add-account layout with no options menu, and reports itself as the action bar root
 * only while the login store holds zero entries.
 */
package com.lorlemex.core.account;

import android.os.Bundle;
import android.view.Menu;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.mm.dao.FiLoginDao;

public class FiAddActivity extends MintBaseActivity {
	@Override
    public void onCreate(Bundle inState) {
	    super.onCreate(inState);
	    setContentView(R.layout.mint_fi_add_activity);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean isActionBarRoot() {
        int numFis = FiLoginDao.getInstance().size();
        return numFis == 0;
    }

    /**
     * Subclass with no overrides, so it behaves exactly like its parent.
     */
    public static class XLarge extends FiAddActivity {
    }
}
