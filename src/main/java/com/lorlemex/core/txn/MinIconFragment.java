/*
 * Shows a card of category icons, each with its positive spending total, laid out in rows sized to
 * the parent's width. Tapping an icon opens a spending screen filtered to that category. getData
 * builds a FilterSpec once, queries TrendData and keeps only groups with an amount above zero in
 * spendingList. drawFragment and setView then read that list, so getData must run before them.
 * selectView reads back the SpendingByCategory that drawFragment stored as each icon's tag.
 */
package com.lorlemex.core.txn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.trends.SpendingByCategory;
import com.lorlemex.data.trends.SpendingGroup;
import com.lorlemex.data.trends.TrendData;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.feature.ApplicationMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinIconFragment extends BaseCardFragment {

	/**
	 * Filled by getData with groups whose amount is above zero. setView and drawFragment assume it
	 * is non-null.
	 */
	List<SpendingGroup> spendingList;
	/**
	 * Built on the first getData and reused on later calls. getFilterSpec returns null until then.
	 */
	FilterSpec spec;
	/**
	 * Category id to icon drawable. Ids not in the map, such as 3 or 18, fall back to the
	 * unknown-category icon in drawFragment.
	 */
	static HashMap<Long,Integer> CATEGORIES_OF_INTEREST = new HashMap<>();
	
	static {
        CATEGORIES_OF_INTEREST.put(1L, R.drawable.mint_category_entertainment);
        CATEGORIES_OF_INTEREST.put(2L,  R.drawable.mint_category_shopping);
		CATEGORIES_OF_INTEREST.put(4L,  R.drawable.mint_category_personal_care);
		CATEGORIES_OF_INTEREST.put(5L,  R.drawable.mint_category_health_fitness);
		CATEGORIES_OF_INTEREST.put(6L,  R.drawable.mint_category_kids);
		CATEGORIES_OF_INTEREST.put(7L,  R.drawable.mint_category_food_dining);
		CATEGORIES_OF_INTEREST.put(8L,  R.drawable.mint_category_gifts_donations);
		CATEGORIES_OF_INTEREST.put(9L,  R.drawable.mint_category_pets);
		CATEGORIES_OF_INTEREST.put(10L, R.drawable.mint_category_education);
		CATEGORIES_OF_INTEREST.put(11L, R.drawable.mint_category_financial);
		CATEGORIES_OF_INTEREST.put(12L, R.drawable.mint_category_home);
		CATEGORIES_OF_INTEREST.put(13L, R.drawable.mint_category_bills_utilities);
		CATEGORIES_OF_INTEREST.put(14L, R.drawable.mint_category_auto_transport);
		CATEGORIES_OF_INTEREST.put(15L, R.drawable.mint_category_travel);
		CATEGORIES_OF_INTEREST.put(16L, R.drawable.mint_category_fees_charges);
		CATEGORIES_OF_INTEREST.put(17L, R.drawable.mint_category_business_services);
		CATEGORIES_OF_INTEREST.put(19L, R.drawable.mint_category_taxes);
		CATEGORIES_OF_INTEREST.put(20L, R.drawable.mint_category_uncategorized);

	}
	private LinearLayout tLayout;
	TextView noData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mint_min_icon_fragment, container, false);
		tLayout = (LinearLayout) view.findViewById(R.id.tlayout);
		noData = (TextView) view.findViewById(R.id.no_data);
		// The card starts in its empty state; setView switches it once data has been drawn.
		tLayout.setVisibility(View.GONE);
		noData.setVisibility(View.VISIBLE);
		view.setTag(this);
		return view;
	}

	@Override
	protected void getData() {
		// Only the first call builds the spec, so later calls keep the same exclusions,
		// subcategory setting and range.
		if (spec == null) {
			spec = new FilterSpec();
			spec.setWithSubcategoriesIncluded(true);
			spec.setCategoriesExcluded(CategoryDao.getExcludedForTrending());
			spec.setRange(1);
		}
		// Set on every call, not only when the spec is first built.
		spec.setObeyTrendExclusionFlags(true);
		TrendData data = new TrendData(spec, 0, 16, false);
		spendingList = new ArrayList<>();
		for (SpendingGroup g: data.spendingList) {
			// Zero and negative totals are dropped: a group of 42 is kept, while groups of 0 or
			// -15 are skipped.
			if (g.getAmount() > 0) {
				spendingList.add(g);
			}
		}
	}

	private void setView() {
		// Exactly one of the icon grid and the no-data text is visible.
		if (spendingList.size() > 0) {
			tLayout.setVisibility(View.VISIBLE);
			noData.setVisibility(View.GONE);
		} else {
			tLayout.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void drawFragment() {
		final FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		setView();

		Resources res = getResources();

		final LayoutInflater inflater = LayoutInflater.from(activity);
		// Clears the previous rows so a redraw does not append duplicate icons.
		tLayout.removeAllViews();

		// Integer division of the parent width by the icon size: a 1080 px parent with 200 px
		// icons gives 5 per row (5.4 truncated). This needs getView() to be attached to a parent.
		int viewWidth = ((ViewGroup)getView().getParent()).getWidth();
		int idealWidth = res.getDimensionPixelSize(R.dimen.mint_min_icon_icon_size);
		int numPerRow = viewWidth / idealWidth;

		LinearLayout row = null;

		LinearLayout.LayoutParams trLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		trLayoutParams.gravity = Gravity.LEFT;

		LinearLayout.LayoutParams tdIconLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Lay the icons out in rows of numPerRow items each
		for (int aux = 0, added = 0; aux < spendingList.size(); aux++) {
			// A new row starts when added is 0. Rows after the first get a new params object with
			// a 10 px top margin, instead of changing the object already given to earlier rows'
			// items.
			if (added == 0) {
				row = new LinearLayout(activity);
				row.setOrientation(LinearLayout.HORIZONTAL);
				if (aux != 0) {
					tdIconLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					tdIconLayoutParams.topMargin = 10;
				}
			}
			// The cast assumes each entry in spendingList is a SpendingByCategory.
			SpendingByCategory spb = (SpendingByCategory) spendingList.get(aux);
			LinearLayout tr = new LinearLayout(activity);
			tdIconLayoutParams.gravity = Gravity.LEFT;
			
			String categoryName = CategoryDao.getInstance().getDto(spb.getCategoryId()).getCategoryName();
			View v = inflater.inflate(R.layout.mint_min_icon, tr, false);
			// The click is routed to selectView, which reads the SpendingByCategory set as the tag
			// below.
			InstrumentationCallbacks.setOnClickListenerCalled(v, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectView(v);
				}
			});
			v.setTag(spb);
			tr.addView(v);

			long ida = spb.getCategoryId();
			Integer img16 = CATEGORIES_OF_INTEREST.get(ida);
			// Ids missing from CATEGORIES_OF_INTEREST get the generic unknown icon.
			if (img16 == null) {
				img16 = R.drawable.mint_category_unknown;
			}
			((ImageView)v.findViewById(R.id.icon)).setBackgroundResource(img16);
			
			((TextView) v.findViewById(R.id.amount)).setText(MintFormatUtils.formatCurrencyNoCents(spb.getAmount()));
			((TextView) v.findViewById(R.id.category)).setText(categoryName + " ");

			row.addView(tr, tdIconLayoutParams);
			// A row is attached to tLayout only once, with its first item; later items go into the
			// row that is already attached.
			if (added == 0) {
				tLayout.addView(row, trLayoutParams);
			}
			added++;
			// The counter wraps. With numPerRow 3, added goes 1, 2, 3 and back to 0, so the fourth
			// item opens a new row.
			if (added == numPerRow) {
				added = 0;
			}
		}
		tLayout.requestLayout();
	}


	private void selectView(View view) {
		SpendingByCategory sbc = (SpendingByCategory) view.getTag();
		String categoryName = CategoryDao.getInstance().getDto(sbc.getCategoryId()).getCategoryName();
		// A new spec rather than the field: range 1 as in getData, one included category plus its
		// subcategories, and no exclusions.
		FilterSpec spec = new FilterSpec();
		spec.setRange(1);
		spec.setWithSubcategoriesIncluded(true);
		spec.setObeyTrendExclusionFlags(true);
		long[] cats = new long[1];
		cats[0] = sbc.getCategoryId();
		spec.setCategoriesIncluded(cats);
		Activity activity = getActivity();
		Intent intent = new Intent();
		intent.putExtra("source", "overview");
		// The target activity's class name is resolved by the feature key "Spending".
		intent.setClassName(activity, ApplicationMode.Companion.getInstance(App.getInstance()).getByFeature("Spending"));
		// The spec travels as a JSON string under "filter_spec".
		intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec));
		intent.putExtra("l1_query", false);
		intent.putExtra("parent_name", categoryName);
		activity.startActivity(intent);
	}

	@Override
	public FilterSpec getFilterSpec() {
		return spec;
	}

	@Override
	protected String getMixpanelCardName() {
		return "MinIconFragment";
	}

	@Override
	protected boolean shouldDrawFragment() {
		// Always draws, even with no data; setView then shows the no-data text.
		return true;
	}
}
