/*
 * Hosts the earnings-over-time screen, using a fixed layout and title and reporting "trends" as
 * its tracking names. XLarge is an empty subclass that reuses this behavior unchanged.
 */
package com.lorlemex.core.trends;

import android.os.Bundle;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.reports.Segment;

public class EarningOverTimeActivity extends MintBaseActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mint_net_income_over_time_activity);
        setTitle(R.string.mint_earnings_title);
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sends the trends page event after the default back handling has run.
		Segment.Companion.getInstance().sendPageEvent(this, "trends", "trends");		
	}

	public static class XLarge extends EarningOverTimeActivity {}

	@Override
	public String getSegmentTrackingName() {
		return "trends";
	}
	
	@Override
	public String getTrackingName() {
		return "earning_overtime_barchart";
	}
}
