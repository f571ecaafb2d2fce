/*
 * Activity for the budgets screen: onCreate starts performance timing, wraps the layout in the app
 * navigation with the budgets item selected, and records a budgets impression for the rating
 * prompt. Back presses from the task root open the overview activity chosen by the application
 * mode instead of closing the app. The theme checks decide which action menu and search text
 * colour are used.
 */
package com.lorlemex.budgets.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.lorlemex.budgets.R;
import com.lorlemex.core.base.MintBaseActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.RateMyAppManager;
import com.lorlemex.feature.ApplicationMode;
import com.lorlemex.reports.Segment;
import com.lorlemex.shared.appshell.ext.PerformanceLogger;
import com.nordeLio.LayoutUtils.NavigationLayoutWrapper;

public class BudgetViewerActivity extends MintBaseActivity {

	protected int getLayoutId() {
		return R.layout.mint_budget_viewer_activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Timing starts before super.onCreate, so the base class setup falls inside the measured
		// screen load.
		PerformanceLogger.INSTANCE.start(this, getPerformanceInstrumentationScreenName());
		super.onCreate(savedInstanceState);
		NavigationLayoutWrapper navigationLayoutWrapper = new NavigationLayoutWrapper(savedInstanceState);
		// The final flag is true only when the delegate reports no support for the given feature
		// code.
		navigationLayoutWrapper.wrap(this, getLayoutId(), true, getNavigationItemId(), !App.getDelegate().supports(100001));

		RateMyAppManager.Companion.getInstance().updateImpression("budgets");
	}
	
	public int getNavigationItemId() {
		return com.lorlemex.shared.R.id.mint_nav_budgets;
	}
	
	@Override
	public void onBackPressed() {
		// if we're the root activity we actually want to go to overview
		if (isTaskRoot()) {
			Intent backIntent = new Intent();
			ApplicationMode applicationMode = ApplicationMode.Companion.getInstance(this);
			// The overview class name comes from the current application mode, so the back target
			// follows the mode rather than one fixed class.
			String className = applicationMode.getByFeature("Overview");
			// define the overview activity
			backIntent.setClassName(this, className);
			backIntent.putExtra("parent", getSegmentTrackingName());
			
			startActivity(backIntent);
			// Finishing after the launch keeps this screen from staying under the overview in the
			// back stack.
			finish();
		} else {
			super.onBackPressed();
			// The page event is sent only after the default back handling has run.
			Segment.Companion.getInstance().sendPageEvent(this, "overview", getTrackingName());
		}
	}
	
	/**
	 * This gets inflated as a part of the action bar
	 */
	@Override
	protected int getMenuResourceId() {
		// Because applyV4Theme here also covers the base Mercury check, the v4 menu is picked
		// whenever the base class turns on either theme.
		if(applyMercuryTheme() || applyV4Theme()) {
			return com.lorlemex.core.R.menu.mint_action_menu_v4;
		} else {
			return com.lorlemex.core.R.menu.mint_action_menu;
		}
	}

	/**
	 * Inherits every behaviour unchanged.
	 */
	public static class XLarge extends BudgetViewerActivity {}

	@Override
	public int getSearchBarTextcolor() {
		if (applyMercuryTheme()) {
			return R.color.mercury_gray_01;
		}
		if (applyV4Theme()) {
			return com.lorlemex.core.R.color.vulcan;
		} else {
			return com.lorlemex.core.R.color.white;
		}
	}

	@Override
	public boolean applyV4Theme() {
		// Folds the base class Mercury check into V4, so a base Mercury setting still gets V4
		// resources while applyMercuryTheme stays false.
		return super.applyMercuryTheme() || super.applyV4Theme();
	}

	@Override
	public boolean applyMercuryTheme() {
		return false;
	}

	@NonNull
	public String getPerformanceInstrumentationScreenName() {
		return "budgetsL2";
	}

	@Override
	public String getSegmentTrackingName() { return "budgets"; }

	@Override
	public String getTrackingName() { return "budgets"; }
}
