/*
 * Hosts the credit account detail screen. onCreate wraps the activity layout in a navigation
 * wrapper and reads the selected account id and source key from the intent. It adds a
 * CreditAccountDetailFragment built from them to the screen root, sets the title and tracks a
 * Mixpanel event named from the source key. Back navigation also sends a Segment page event when
 * the intent carried a parent.
 */
package com.lorlemex.core.creditmonitor;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class CreditAccountDetailActivity extends MintBaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        NavigationLayoutWrapper mNavigationLayoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
        mNavigationLayoutWrapper.wrap(this, R.layout.mint_credit_account_detail_activity);


        String accountId = getIntent().getStringExtra("selectedAccountIdKey");
        // A missing detailSourceKey extra defaults to 0, and the same value feeds both the
        // fragment and the Mixpanel factor name.
        int creditAccountScreenKey = getIntent().getIntExtra("detailSourceKey", 0);
        CreditAccountDetailFragment creditAccountDetailFragment = CreditAccountDetailFragment.getInstance(accountId, creditAccountScreenKey);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.credit_account_detail_screen_root, creditAccountDetailFragment);
        ft.commit();
        setTitle(getString(R.string.cs_account_details));

        Mixpanel.trackEvent("fcs account detail",
                CreditDetailActivity.getMixpanelFactorName(creditAccountScreenKey));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing and then returning true leaves the options menu with no items.
        menu.clear();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final String parent = getIntent().getStringExtra("parent");
        if (parent != null) {
            Segment segment = Segment.Companion.getInstance();
            segment.sendPageEvent(this, parent, getSegmentTrackingName());
        }
    }

    public static class XLarge extends CreditAccountDetailActivity {

    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }
}
