/*
 * Supplies the bill detail pager's pages. Each position maps to a tab-name string resource id, and
 * getItem builds the matching fragment: a details tab, or a history tab whose arguments carry the
 * biller account and login references.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.intuit.bpFlow.R;

import java.util.List;

public class BillDetailsTabsAdapterV2 extends FragmentPagerAdapter {
    /**
     * String resource ids in tab order; getCount is its size and getItem indexes it by position.
     */
    List<Integer> tabNames;

    private String billId;
    private String billerContentAccountRef;
    private String billerContentLoginRef;
    private final String source;

    public BillDetailsTabsAdapterV2(FragmentManager fm, List<Integer> tabNames, String billId, String billerContentAccountRef, String billerContentLoginRef, String source) {
        super(fm);
        this.tabNames = tabNames;
        this.billId = billId;
        this.billerContentAccountRef = billerContentAccountRef;
        this.billerContentLoginRef = billerContentLoginRef;
        this.source = source;
    }

    @Override
    public Fragment getItem(int position) {
        Integer tagName = tabNames.get(position);
        // The boxed Integer is compared with the int resource id through equals, which autoboxes
        // the id before comparing values.
        if (tagName.equals(R.string.detailsTab)) {
            return new BillDetailsTabV2();
        } else if (tagName.equals(R.string.historyTab)) {
            Bundle bundle = new Bundle();
            bundle.putString(BillDetailsActivity.BILLER_CONTENT_ACCOUNT_REF, billerContentAccountRef);
            bundle.putString(BillDetailsActivity.BILLER_CONTENT_LOGIN_REF, billerContentLoginRef);
            Fragment fragment = new HistoryTabV2();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            // A resource id that is neither tab gives no fragment for that position.
            return null;
        }
    }

    @Override
    public int getCount() {
        return tabNames.size();
    }
}
