/*
 * Lists up to three fast-approaching budgets as a feed card. getData loads every budget and asks
 * BudgetService for the fast-approaching ones, keyed by budget id. shouldDrawFragment shows or
 * hides the card depending on whether any such budgets exist. drawFragment builds rows through
 * BudgetAdapter once, until onResume or onRefreshComplete clears fragmentDrawn. The all-budgets
 * link opens the budget viewer, and a row tap opens transactions filtered by that budget's
 * category.
 */
package com.lorlemex.budgets.ui.component.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.remote.BudgetCatDao;
import com.lorlemex.budgets.data.remote.service.BudgetService;
import com.lorlemex.budgets.ui.component.adapter.BudgetAdapter;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 *	The feed card fragment for budgets
 *
 *
 */
public class MinBudgetUpdatesFragment extends BaseCardFragment implements View.OnClickListener {
	private TextView titleTv;
	private LinearLayout budgetsLayout;
	private BudgetAdapter budgetAdapter;
	private boolean fragmentDrawn;
	private Map<Long, BudgetCatDto> budgetMap;
	private TreeMap<Long, Long> sortedMap;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int fragmentId = R.layout.mint_min_budget_updates_fragment;
		View root = inflater.inflate(fragmentId, container, false);
		root.setTag(this);

		TextView allBudgetsLink = (TextView) root.findViewById(R.id.load_all_budgets);
		allBudgetsLink.setOnClickListener(this);
		titleTv = (TextView) root.findViewById(R.id.title);
		budgetsLayout = (LinearLayout) root.findViewById(R.id.budgets_feed);
		hiddenByDefault = true;
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag makes the next drawFragment rebuild the rows from fresh data.
		fragmentDrawn = false;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.load_all_budgets) {
			Intent intent = new Intent();
			intent.setClassName(getActivity(), MintConstants.getBudgetViewerActivity());
			intent.putExtra("source", getMixpanelCardName());
			startActivity(intent);
		}
		else {
			// Any view other than the link is treated as a row whose tag is a BudgetHolder, as set
			// in drawFragment.
			goToBudget((BudgetAdapter.BudgetHolder) v.getTag());
		}
	}
	
	@Override
	protected void getData() {
		budgetMap = BudgetCatDao.getInstance().getBudgetMap();
		sortedMap = BudgetService.getFastApproachingBudgets(budgetMap);
	}
	
	@Override
	public boolean shouldDrawFragment() {
		// A null or empty result hides the card and skips drawing.
		boolean show = sortedMap != null && sortedMap.size() > 0;
		setCardVisible(show);
		return show;
	}
	
	@Override
	public void onRefreshComplete() {
		super.onRefreshComplete();
		fragmentDrawn = false;
	}
	
	@Override
	protected void drawFragment() {
		if (!fragmentDrawn) {
			// The adapter receives all budgets, and rows are then picked out by matching ids from
			// sortedMap.
			ArrayList<BudgetCatDto> budVec = new ArrayList<BudgetCatDto>(budgetMap.values());
			budgetAdapter = new BudgetAdapter(getActivity(), budVec, this, CategoryDto.CategoryFamily.PERSONAL, true);
			
			int length = budgetAdapter.getCount();
			budgetsLayout.removeAllViews();
			
			// TreeMap key order is ascending budget id, which sets the row order.
			Set<Long> budgetIds = sortedMap.keySet();						
			// The plural title uses the full id count, so five fast-approaching budgets title the
			// card for five even though three rows are shown.
			String cardTitle = getResources().getQuantityString(R.plurals.fastApproachingBudgets, budgetIds.size());
			titleTv.setText(cardTitle);
			
			int shown = 0;
			for (long budgetId : budgetIds) {
				// At most three ids are processed.
				if (shown >= 3) break;
				for (int i = 0; i < length; i++) {
					// Banner positions are skipped because only budget rows carry a BudgetHolder
					// tag.
					if (budgetAdapter.isTypeBanner(i)) continue;
					View rowView = budgetAdapter.getView(i, null, budgetsLayout);
					BudgetAdapter.BudgetHolder holder = (BudgetAdapter.BudgetHolder) rowView.getTag();
					long budId = holder.budget.getId();
					if (budgetId == budId) {
						// Inflating with budgetsLayout as root attaches a divider above each
						// matched row.
						budgetAdapter.inflater.inflate(com.lorlemex.core.R.layout.mint_list_divider_with_horz_pad, budgetsLayout);
						budgetsLayout.addView(rowView);
						rowView.setTag(holder);
						break;
					}
				}
				shown++;
			}
			
			if (length > 0) {
				// A closing divider follows the rows whenever the adapter has any items.
				budgetAdapter.inflater.inflate(com.lorlemex.core.R.layout.mint_list_divider_with_horz_pad, budgetsLayout);
			}
			fragmentDrawn = true;
		}		
	}
	
	private void goToBudget(BudgetAdapter.BudgetHolder holder) {
		// The filter spec is built from the budget's category id and passed as Gson JSON.
		FilterSpec spec = FilterSpec.createBudgetFilterSpec(holder.budget.getCategoryId());
		
		Intent intent = new Intent();
		intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(spec));
		intent.putExtra("breadCrumbs", getString(R.string.mint_transactions));
		intent.putExtra("source", getMixpanelCardName());
		intent.putExtra("caller_screen", MinBudgetUpdatesFragment.class.getName());
		intent.setClassName(getActivity(), MintConstants.getTransactionListActivity());
		startActivity(intent);
	}

	@Override
	protected String getMixpanelCardName() {
		return "fast approaching budgets";
	}

}
