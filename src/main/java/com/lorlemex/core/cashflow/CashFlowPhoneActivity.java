/*
 * Hosts the cash flow screen on phones. It sets the title and a month banner, and wires two toggle
 * buttons that switch between the category and merchant list containers from the layout. The
 * banner shows the filter spec's start date when the intent carries a spec, and the current date
 * otherwise. onClick keeps the buttons' selected state and the two lists' visibility in step, so
 * exactly one of each is active after a click.
 */
package com.lorlemex.core.cashflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.core.comp.MintToggleButton;
import com.lorlemex.core.util.FilterSpec;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * Basic implementation of Cash Flow Activity for phones.
 * 
 * This cashflow base view merely acts as a holder for other fragments. It takes
 * care of the common non-scrolling views and toggles between the category and
 * merchant lists.
 */
public class CashFlowPhoneActivity extends MintBaseActivity implements View.OnClickListener {

	MintToggleButton categoryBtn;
	MintToggleButton merchantBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_flow_activity);
		
		TextView accountsTitleBar = (TextView)findViewById(R.id.action_bar_title);
		accountsTitleBar.setText(getResources().getString(R.string.cashflow_title_label));

		Locale locale = Locale.getDefault();

		TextView dateBanner = (TextView)findViewById(R.id.list_banner_text);
        String filterSpecStr = getIntent().getStringExtra(
                "filter_spec");
        // Taken from the decoded spec's range start, which the category and merchant lists also
        // use for their queries.
        Date date;
        if (!TextUtils.isEmpty(filterSpecStr)) {
            FilterSpec filterSpec = new Gson().fromJson(filterSpecStr,
                    FilterSpec.class);
    		date = filterSpec.getStartOfDateRangeInclusive();
        } else {
        	date = new Date();
        }
        // The pattern gives the full month name and year, and upper-casing uses the same locale so
        // case rules match the language.
        dateBanner.setText(new SimpleDateFormat("MMMM y", locale).format(date).toUpperCase(locale));
        
		categoryBtn = (MintToggleButton)findViewById(R.id.category_btn);
		merchantBtn = (MintToggleButton)findViewById(R.id.merchant_btn);

		categoryBtn.setOnClickListener(this);
		merchantBtn.setOnClickListener(this);

		// Only the button state is set here; which list is visible at first comes from the layout
		// until the first click.
		categoryBtn.setSelected(true);
	}
	
	public void refreshActivity() {
	}
	
	public void onClick(View v) {
		// Both containers are looked up on every click rather than cached in fields.
		View c = findViewById(R.id.category_list);
		View m = findViewById(R.id.merchant_list);

		// A click from any other view leaves buttons and lists as they are.
		int id = v.getId();
		if (id == R.id.category_btn) {
			categoryBtn.setSelected(true);
			merchantBtn.setSelected(false);
			c.setVisibility(View.VISIBLE);
			m.setVisibility(View.GONE);
		} else if (id == R.id.merchant_btn) {
			categoryBtn.setSelected(false);
			merchantBtn.setSelected(true);
			c.setVisibility(View.GONE);
			m.setVisibility(View.VISIBLE);
		}
	}

}
