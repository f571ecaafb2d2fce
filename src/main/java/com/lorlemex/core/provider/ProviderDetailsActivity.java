/*
 * Shows the provider details layout inside the navigation wrapper, sets its title, and sets the
 * overflow icon on the toolbar when the theme check passes. XLarge behaves identically.
 */
package com.lorlemex.core.provider;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class ProviderDetailsActivity extends MintBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new NavigationLayoutWrapper(savedInstanceState).wrap(this, R.layout.mint_provider_details_activity);
        setTitle(getResources().getString(R.string.mint_bank_details_title));
    }

    @Override
    public void setupActionBar() {
        // applyMercuryTheme here always returns false, so the icon depends only on the overridden
        // applyV4Theme.
        if (applyMercuryTheme() || applyV4Theme()) {
            Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
            if (toolBar != null) {
                toolBar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_overflow_menu));
            }
        }
    }

    @Override
    protected int getMenuResourceId() {
        return R.menu.mint_settings_menu;
    }

    @Override
    public boolean applyV4Theme() {
        // Calls the superclass checks directly, so this is true when either the superclass Mercury
        // or V4 theme applies.
        return super.applyMercuryTheme() || super.applyV4Theme();
    }

    @Override
    public boolean applyMercuryTheme() {return false;}

    @Override
    public void onPostCreateActionBarMenu(Menu menu) {}

    public static class XLarge extends ProviderDetailsActivity {}
}
