/*
 * Shows a small card with today's month name and a spending total, and opens the full spending
 * screen when tapped. getData builds a spending filter and reads its trend figures, and
 * drawFragment writes them into the card. refreshData asks the base class to query again and
 * redraw. The filter from getData is the one sent to the spending screen.
 */
package com.lorlemex.core.trends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.util.FilterSpec;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.core.util.TransactionQueryHelper;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.ApplicationMode;

import java.util.Date;

public class MinPhoneSpendingFragment extends MintBaseFragment implements RefreshableDataFragment, View.OnClickListener {

    protected double totalAmount;
    protected TransactionQueryHelper.TrendInfo trendInfo;
    /**
     * Set in getData and reused by onClick; if the card is tapped before any load, Gson writes it
     * as "null".
     */
    protected FilterSpec filterSpec;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.min_phone_spending_fragment, container, false);
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void getData() {
        filterSpec = MintUtils.createSpendingFilterSpec(null, null);
        trendInfo = TransactionQueryHelper.getTrendInfo(getActivity(), filterSpec, true);
        totalAmount = trendInfo.spendingAmount;
    }

    @Override
    protected void drawFragment() {
        // Nothing is drawn until getData has run; each view lookup is null-checked in case the
        // layout lacks that view.
        if (trendInfo != null) {
            TextView tv = (TextView)findViewById(R.id.month);
            if (tv != null) {
                // The label uses the device's current date, not any date from the filter.
                tv.setText(MintFormatUtils.formatDateFullMonth(new Date()));
            }
            tv = (TextView)findViewById(R.id.amount);
            if (tv != null) {
                tv.setText(MintFormatUtils.formatCurrencyNoCents(totalAmount, 1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The target activity is looked up by feature name, so the class can differ by application
        // mode.
        intent.setClassName(MintUtils.getApplicationPackage(), ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Spending"));
        // The extra holds JSON text, not a FilterSpec object.
        intent.putExtra("filter_spec", new Gson().toJson(filterSpec));
        startActivity(intent);
        MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "overview/spending module"));
    }

    /** Loads the card's data again and redraws it. */
    @Override
    public void refreshData() {
        backgroundQueryAndUpdate(false);
    }
}
