/*
 * Hosts the category and merchant cash flow lists as two tabs, each backed by its own activity
 * launched from an intent. The title bar shows today's month followed by a cash flow label. After
 * both tabs are added, each tab indicator's title text gets a colour state list. onResume and
 * refreshActivity add nothing beyond the base class.
 */
package com.lorlemex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.activity.base.MintBaseTabActivity;
import com.lorlemex.util.MintFormatUtils;

import java.util.Date;

/**
 * Tab container for the cash flow category and merchant lists
 */
public class MintCashFlowTabActivity extends MintBaseTabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.cashflow_activity);

		TextView accountsTitleBar = (TextView) findViewById(R.id.titleBarText);

		// Built from the current date at creation time, so the title is set once and not updated
		// while the screen stays open.
		String titleText = MintFormatUtils.formatDateFullMonthNormal(new Date()) + " "
				+ getResources().getString(R.string.cashflow_title_label);
		accountsTitleBar.setText(titleText);

		TabHost tabHost = getTabHost(); // The activity TabHost
		TabHost.TabSpec spec; // Reusable TabSpec for each tab
		Intent intent; // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab
		Drawable icon = getResources().getDrawable(R.drawable.ic_tab_category);

		intent = new Intent(this, MintCashFlowCategoryListActivity.class);

		// Tags tab1 and tab2 name the tabs inside the TabHost; the first tab added is the one
		// shown first.
		spec = tabHost.newTabSpec("tab1").setIndicator(getText(R.string.category_label), icon).setContent(intent);

		tabHost.addTab(spec);

		icon = getResources().getDrawable(R.drawable.ic_tab_merchant);

		intent = new Intent(this, MintCashFlowMerchantListActivity.class);

		spec = tabHost.newTabSpec("tab2").setIndicator(getText(R.string.merchant_label), icon).setContent(intent);

		tabHost.addTab(spec);

		TabWidget tabs = tabHost.getTabWidget();
		int count = tabs.getChildCount();

		View view;
		TextView tv;
		// Runs after both addTab calls, so the widget has one child per tab; each indicator must
		// contain a TextView with android.R.id.title or the cast and call here fail.
		for (int i = 0; i < count; i++) {
			view = tabs.getChildAt(i);
			tv = (TextView) view.findViewById(android.R.id.title);
			tv.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

	@Override
	public void refreshActivity() {
		
	}
}
