/*
 * Hosts the tablet overview and hands fragment setup to the TabletDashboardFragment in the
 * have_accounts container. Non-tablet devices are sent to the experimental overview instead. A new
 * intent with a deeplinkPath for bills, receipts, payments or the tax path shows an error alert,
 * and the update banner callbacks are overridden to do nothing.
 */
package com.lorlemex.core.overview;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorlemex.core.R;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;

public class TabletOverviewActivity extends BaseOverviewActivity {
    @Override
    protected void onAddFragments() {
        // Forwards only when that container holds a TabletDashboardFragment; otherwise nothing is
        // added.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.have_accounts);
        if (fragment instanceof TabletDashboardFragment) {
            TabletDashboardFragment tabletFrag = (TabletDashboardFragment) fragment;
            tabletFrag.onAddFragments();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Force experimental overview if not tablet.
        if (!MintUtils.isTablet()) {
            // Clears the stored application mode and configuration before handing off to the
            // experimental overview and finishing this activity.
            ApplicationMode.Companion.getInstance(this).clear();
            ApplicationConfigModel.clear();
            MintUtils.launchExperimentalOverviewAndFinish(this, true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = getIntent().getExtras();
        // Reads the extras from getIntent(). The bills, receipt and pay paths match by prefix, but
        // the tax path must match exactly.
        if (bundle != null && bundle.getString("deeplinkPath") != null) {
            if (bundle.getString("deeplinkPath").startsWith("bills")
                    || bundle.getString("deeplinkPath").startsWith("receipt")
                    || bundle.getString("deeplinkPath").startsWith("pay")) {
                showErrorAlert(R.string.bills_error_title);
            } else if (MintExternalFilterActivity.DeepLink.URI_MINT_TO_TAX.path.equals(bundle.getString("deeplinkPath"))) {
                if (App.getDelegate().supports(71)) {
                    showErrorAlert(R.string.minttotax_error_title);
                }
            }
        }
    }

    @Override
    public void unShowUpdates(int reason) {}

    @Override
    public void showUpdates(Boolean ss, Boolean dashboardUpdate) {
    }

    /**
     * Adds no behaviour; it lets the same activity be declared under a second class name.
     */
    public static class XLarge extends TabletOverviewActivity {}
}
