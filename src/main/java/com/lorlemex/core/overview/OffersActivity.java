/*
 * Builds the offers screen. It wraps the offers layout in a bottom-navigation wrapper, hides the
 * up arrow and sets the tab title. On first creation only, it adds an OffersFragment to the
 * container.
 */
package com.lorlemex.core.overview;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.nordeLio.LayoutUtils.BottomNavigationContent;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class OffersActivity extends MintBaseActivity implements BottomNavigationContent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationLayoutWrapper layoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
        layoutWrapper.wrap(this, R.layout.mint_offers);

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle(R.string.mint_tab_offers_tab_title);

        // Only on first creation: after a restore the fragment manager re-attaches the fragment it
        // already holds, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            OffersFragment offersFragment = new OffersFragment();
            fragmentTransaction.add(R.id.offersContainer, offersFragment).commit();
        }
    }

    /**
     * Ignore Overflow options.
     * @param menu Menu
     * @return true
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing and returning true leaves an empty options menu, so no overflow entries show on
        // this screen.
        menu.clear();
        return true;
    }

    @Override
    public int getBottomNavigationItem() {
        // Tells the bottom navigation which tab to mark as selected for this screen.
        return R.id.action_offers;
    }

}
