/*
 * Hosts the spending-by-category screen: it sets the layout and title, removes the new-transaction
 * and add-account items from the action menu and reports tracking names. Going back sends a page
 * event named after the "parent" extra, and sends none when that extra is missing.
 */
package com.lorlemex.core.trends;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.reports.Segment;

public class SpendingPieActivity extends MintBaseActivity {

    public static class XLarge extends SpendingPieActivity {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mint_spending_pie_activity);
        setTitle(R.string.mint_spending);
    }

    @Override
    protected void adjustActionBarMenu(Menu menu) {
        menu.removeItem(R.id.menu_newtxn);
        menu.removeItem(R.id.menu_add_account);
    }

    @Override
    public void setActionBarItemVisibility(int itemId, boolean visible) {
        // Does nothing before the action menu exists or when the item is absent.
        if (actionBarMenu != null) {
            MenuItem item = actionBarMenu.findItem(itemId);
            if (item != null)
                item.setVisible(visible);
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "trends";
    }

    @Override
    public String getTrackingName() {
        return "spending_by_cat";
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        Intent intent = getIntent();
        if (intent != null) {
            String parent = intent.getStringExtra("parent");
            if (parent != null) {
                Segment.Companion.getInstance().sendPageEvent(this, parent, "trends");
            }
        }
    }
}
