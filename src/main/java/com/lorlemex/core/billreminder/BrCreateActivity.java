/*
 * Hosts the add-bill-reminder screen. onCreate inflates mint_br_create_activity, sets the title
 * and builds the action bar. The overrides then choose the menu, overflow icon and search text
 * colour from the theme flags. applyMercuryTheme is fixed to false here, while applyV4Theme takes
 * either parent flag, so a parent in either theme gets the V4 menu and colour.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.reports.SegmentInOnePlace;

public class BrCreateActivity extends MintBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_br_create_activity);
        setTitle(getString(R.string.mint_add_br));

        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        setupActionBar(root);
    }

    @Override
    protected void setupActionBar(ViewGroup root) {
        super.setupActionBar(root);

        // The overflow icon changes only for the themed layouts, and only when the layout contains
        // the toolbar view.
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

    @Override
    public int getSearchBarTextcolor() {
        // Mercury is checked first, but this class returns false for it, so the colour depends on
        // applyV4Theme alone.
        if (applyMercuryTheme()) {
            return R.color.mercury_gray_01;
        } else if (applyV4Theme()) {
            return R.color.vulcan;
        } else {
            return R.color.white;
        }

    }
    /**
     * Hide Add Transaction/ Add Account items from action bar when a search is initiated.
     */
    @Override
    protected void adjustMenuOnSearchBarViewed(Menu menu) {
        // The superclass adjustment runs first. Both items must exist in the inflated menu,
        // because a null from findItem would throw here.
        super.adjustMenuOnSearchBarViewed(menu);
        menu.findItem(R.id.menu_newtxn).setVisible(false);
        menu.findItem(R.id.menu_add_account).setVisible(false);
    }

    /**
     * Allow user to use Add Transaction/ Add Account items, now that the search is dismissed
     */
    @Override
    protected void adjustMenuOnSearchBarCollapse(Menu menu) {
        super.adjustMenuOnSearchBarCollapse(menu);
        menu.findItem(R.id.menu_newtxn).setVisible(true);
        menu.findItem(R.id.menu_add_account).setVisible(true);
    }

    @Override
    public void onBackPressed() {
        // The page event is tracked only when the starting intent carried both the parent and
        // scope_area extras.
        super.onBackPressed();

        Intent intent = getIntent();
        String parent = intent.getStringExtra("parent");
        String scopeArea = intent.getStringExtra("scope_area");
        if (parent != null && scopeArea != null) {
            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), parent, scopeArea, null);
        }
    }

    @Override
    public boolean applyV4Theme() {
        // Calls the superclass versions directly, so the Mercury check is not hidden by this
        // class's false override.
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
