/*
 * Shows a cash flow layout with a title, and records a page view every time the screen resumes.
 * The page is always tracked under the fixed "cash flow/category" name, whatever the layout shows.
 */
package com.lorlemex.core.cashflow;

import android.os.Bundle;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;
import com.omniture.AppMeasurement;

public class HnbCashFlowPhoneActivity extends MintBaseActivity {
    private AppMeasurement measureView = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Created once in onCreate and reused, so the same object with the same values is tracked
    	// again on every resume.
    	measureView = MintOmnitureTrackingUtility.initializeAppMeasurement("cash flow/category");
		setContentView(R.layout.hnb_cash_flow_activity);
		
		TextView accountsTitleBar = (TextView)findViewById(R.id.action_bar_title);
		accountsTitleBar.setText(getResources().getString(R.string.cashflow_title_label));
	}
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Set the environment dependent values for omniture tracking.
        String productName = MintUtils.getOmnitureProductName();

        // Fixed strings stand in for a module name, so with a product name P, prop26 and eVar26
        // always become "cash flow/category|P:android".
        measureView.prop4 = measureView.eVar4 = "cash flow |" + productName + ":android";
        measureView.prop26 = measureView.eVar26 = "cash flow/category"
                + "|" + productName + ":android";
        MintOmnitureTrackingUtility.track(measureView);
    }
}
