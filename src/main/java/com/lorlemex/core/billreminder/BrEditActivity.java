/*
 * Hosts the edit-bill-reminder screen, and starts PerformanceLogger under "billRemindersL3" before
 * the superclass onCreate runs. The theme overrides match the create screen: applyMercuryTheme is
 * false and applyV4Theme takes either parent flag. Together they choose the V4 menu, the dark add
 * overflow icon and the search colour. During a search the delete-bill item is hidden along with
 * the add items, and all three come back when the search closes.
 */
package com.lorlemex.core.billreminder;

import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.reports.SegmentInOnePlace;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;

public class BrEditActivity extends MintBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate, so the measured span includes the base activity's setup.
        PerformanceLogger.INSTANCE.start(this, "billRemindersL3");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_br_edit_activity);
        setTitle(R.string.mint_edit_br);
        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        setupActionBar(root);
    }

    @Override
    protected void setupActionBar(ViewGroup root) {
        super.setupActionBar(root);
        if (applyMercuryTheme() || applyV4Theme()) {
            Toolbar toolbar = (Toolbar) findViewById(com.intuit.bpFlow.R.id.toolbar);
            if (toolbar != null) {
                toolbar.setOverflowIcon(getResources().getDrawable(com.intuit.bpFlow.R.drawable.ic_action_add_dark));
            }
        }
    }

    @Override
    protected int getMenuResourceId() {
        if (applyMercuryTheme() || applyV4Theme()) {
            return R.menu.mint_action_menu_v4;
        }
        return R.menu.mint_action_menu;
    }

    /**
     * Hide Add Transaction/ Add Account items from action bar when a search is initiated.
     */
    @Override
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
        super.adjustMenuOnSearchBarViewed(menu);
        menu.findItem(R.id.menu_newtxn).setVisible(false);
        menu.findItem(R.id.menu_add_account).setVisible(false);
        // Delete bill is hidden along with the add items. All three ids must be present in the
        // inflated menu, because a null from findItem would throw here.
        menu.findItem(R.id.mint_menu_delete_bill).setVisible(false);
    }

    /**
     * Allow user to use Add Transaction/ Add Account items, now that the search is dismissed
     */
    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
        super.adjustMenuOnSearchBarCollapse(menu);
        menu.findItem(R.id.menu_newtxn).setVisible(true);
        menu.findItem(R.id.menu_add_account).setVisible(true);
        menu.findItem(R.id.mint_menu_delete_bill).setVisible(true);
    }

	@Override
	public int getSearchBarTextcolor() {
		if (applyMercuryTheme()) {
			return R.color.mercury_gray_01;
		} else if (applyV4Theme()) {
			return R.color.vulcan;
		} else {
			return R.color.white;
		}
	}

    @Override
	public void onBackPressed() {
        super.onBackPressed();

        String parent = getIntent().getStringExtra("parent");
        if (parent != null) {
            // Only the parent extra is required here, and the scope is fixed to "bills".
            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, "bills", null);
        }
    }

    @Override
    public boolean applyV4Theme() {
        // Reads the superclass flags directly, so this class's false Mercury override does not
        // mask a parent Mercury theme.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {
        return false;
    }

    @Override
    public String getSegmentTrackingName() {
        return "bills";
    }


}
