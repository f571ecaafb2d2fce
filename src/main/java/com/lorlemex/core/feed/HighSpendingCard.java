/*
 * Card that shows one alert's title, details and icon above a small bar chart of spending for that
 * alert's category, and forwards taps on its action view to FeedUtils. configure must run first:
 * it stores the alert, finds the child views and inflater, builds the filter and then calls
 * populateData, which relies on all of these being set. The filter spec is created once per card
 * and reused, with its category settings written again on each configure call.
 */
package com.lorlemex.core.feed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.mint.designsystem.charts.BarChart;
import com.lorlemex.core.R;
import com.lorlemex.core.comp.MintCardView;
import com.lorlemex.core.trends.SpendingGroupBarProvider;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.FilterSpec;

public class HighSpendingCard extends MintCardView implements View.OnClickListener{
	private static String MIXPANEL_SOURCE = "updates";

	public HighSpendingCard(Context context) {
		this(context, null);
	}

	public HighSpendingCard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HighSpendingCard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private View action;
	private AlertDto alert = null;
	private LinearLayout dataParent;
	LayoutInflater inflater;
	FilterSpec filterSpec;

	/**
	 * Expects the layout with the action and data views to be in place already, since both are
	 * found by id here.
	 */
	public void configure(AlertDto alert) {
		this.alert = alert;

		action = findViewById(R.id.mint_high_spending_action);
		InstrumentationCallbacks.setOnClickListenerCalled(action, this);
		dataParent = (LinearLayout) findViewById(R.id.mint_high_spending_data);

		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		buildFilterSpec();
		populateData();
	}

	private void buildFilterSpec() {
		if (alert == null) {
			return;
		}
		// The range is set only when the spec is first created, so later configure calls keep it.
		if (filterSpec == null) {
			filterSpec = new FilterSpec();
			filterSpec.setRange(4);
		}

		// Limits the chart to the alert's single category, excluding income categories and
		// subcategories and respecting trend exclusion flags.
		filterSpec.setCategoryFamily(null);
		filterSpec.setObeyTrendExclusionFlags(true);
		filterSpec.setWithSubcategoriesExcluded(true);
		filterSpec.addCategoriesExcluded(CategoryDao.getIncomeCategories());
		filterSpec.setCategoriesIncluded(new long[]{alert.getCategoryId()});
	}

	public void populateData() {
		if (alert == null) {
			return;
		}
		TextView title = (TextView) findViewById(R.id.title);
		TextView subtitle = (TextView) findViewById(R.id.subtitle);
		ImageView icon = (ImageView) findViewById(R.id.icon);

		if (title != null) {
			// Joins the alert title and the category name for the alert's category id with a dash.
			String alertTitle = alert.getAlertTitle(getContext()) + " - " +
					CategoryDao.getInstance().getCategoryNameForId(alert.getCategoryId());
			if (TextUtils.isEmpty(alertTitle)) {
				title.setVisibility(INVISIBLE);
			} else {
				title.setText(alertTitle);
				title.setVisibility(VISIBLE);
			}
		}

		if (subtitle != null) {
			String details = alert.getDetails();
			if (TextUtils.isEmpty(details)) {
				subtitle.setVisibility(INVISIBLE);
			} else {
				subtitle.setText(details);
				subtitle.setVisibility(VISIBLE);
			}
		}

		if (icon != null) {
			icon.setBackgroundResource(FeedListAdapter.getSmallAlertIcon(alert));
		}

		// Any previous chart is removed before a new one is inflated, so repeated calls show a
		// single chart.
		dataParent.removeAllViews();
		BarChart barChart = (BarChart) inflater.inflate(R.layout.mint_bar_chart_min_alert, null);
		barChart.setId(MintUtils.generateViewId());

		// Spending data is grouped by date using the filter built in buildFilterSpec, then drawn
		// by a bar provider over that same filter.
		SpendingGroup data = TrendData.byDate(filterSpec);
		barChart.setBarProvider(new SpendingGroupBarProvider(filterSpec, data, false));

		barChart.setActive(false);
		barChart.resetBars();

		barChart.invalidate();
		dataParent.addView(barChart);
	}

	@Override
	public void onClick(View view) {
		// Only taps on the action view are handled.
		if (view.getId() == action.getId()) {
			FeedUtils.onClickAlert(getContext(), alert, view);
		}
	}
}
