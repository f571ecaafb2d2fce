/*
 * Shows a card listing up to three budgets that BudgetService reports as fast approaching, each
 * row opening that budget's transactions. getData fetches every budget from BudgetCatDao and a
 * TreeMap whose keys are matched against budget ids. shouldDrawFragment shows the card only when
 * that map has entries. drawFragment builds the rows once and is skipped until onResume or
 * onRefreshComplete clears fragmentDrawn.
 */
package com.lorlemex.core.budget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.BudgetCatDao;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.ui.component.adapter.BudgetAdapter;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.service.BudgetService;
import com.lorlemex.data.util.FilterSpec;
import com.lorlemex.data.util.GsonFactory;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MinBudgetUpdatesFragment extends BaseCardFragment implements
        View.OnClickListener {

    private TextView titleTv;
    private BudgetAdapter budgetAdapter;
    private LinearLayout budgetsLayout;
    private Map<Long, BudgetCatDto> budgetMap;
    private TreeMap<Long, Long> sortedMap;
    /**
     * Cleared in onResume and onRefreshComplete; while it is true, drawFragment does nothing, so
     * rows are not rebuilt on every draw.
     */
    private boolean fragmentDrawn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.mint_min_budget_updates_fragment, container, false);
        rootView.setTag(this);
        TextView loadAll = (TextView) rootView.findViewById(R.id.load_all_budgets);
        loadAll.setOnClickListener(this);
        titleTv = (TextView) rootView.findViewById(R.id.title);
        budgetsLayout = (LinearLayout) rootView.findViewById(R.id.budgets_feed);
        hiddenByDefault = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentDrawn = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.load_all_budgets) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_BUDGET_VIEWER);
            intent.putExtra("source", getMixpanelCardName());
            startActivity(intent);
        } else {
            // Any other clicked view is treated as a budget row whose tag is the BudgetHolder that
            // drawFragment set again on it.
            BudgetAdapter.BudgetHolder holder = (BudgetAdapter.BudgetHolder) view.getTag();
            goToBudget(holder);
        }
    }

    @Override
    protected void getData() {
        budgetMap = BudgetCatDao.getInstance().getBudgetMap();
        sortedMap = BudgetService.getFastApproachingBudgets(budgetMap);
    }

    @Override
    public boolean shouldDrawFragment() {

        // A null or empty result hides the card as well as skipping the draw.
        boolean shouldDraw = sortedMap != null && sortedMap.size() > 0;
        setCardVisible(shouldDraw);
        return shouldDraw;
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        fragmentDrawn = false;
    }

    @Override
    protected void drawFragment() {
        if (!fragmentDrawn) {
            // The adapter covers all budgets, and rows are then picked by matching the sorted keys
            // against budget ids.
            ArrayList<BudgetCatDto> budgets = new ArrayList<>(budgetMap.values());
            budgetAdapter = new BudgetAdapter(getActivity(), budgets, this,
                    CategoryDto.CategoryFamily.PERSONAL, true);
            int count = budgetAdapter.getCount();
            budgetsLayout.removeAllViews();
            int maxNumToShow = 3;
            Set<Long> keys = sortedMap.keySet();
            // The title is pluralized by the total number of keys, not by the rows shown: with 5
            // keys the plural form is used but at most 3 rows appear.
            String title = getResources().getQuantityString(R.plurals.fastApproachingBudgets,
                    keys.size());
            titleTv.setText(title);
            int k = 0;
            // Keys come in the TreeMap's ascending key order, and for each key the adapter
            // positions are scanned, building a view for each non-banner position until one has a
            // matching budget id.
            for (long key : keys) {
                if (k >= maxNumToShow) {
                    break;
                }
                for (int i = 0; i < count; i++) {
                    if (!budgetAdapter.isTypeBanner(i)) {
                        View view = budgetAdapter.getView(i, null, budgetsLayout);
                        BudgetAdapter.BudgetHolder budgetHolder = (BudgetAdapter.BudgetHolder) view.getTag();
                        if (key == budgetHolder.budget.getId()) {
                            budgetAdapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, budgetsLayout);
                            budgetsLayout.addView(view);
                            // The tag is set again so onClick can read the holder back from the
                            // added row.
                            view.setTag(budgetHolder);
                            break;
                        }
                    }
                }
                // k counts keys tried, not rows added, so a key without a matching budget still
                // uses one of the three slots.
                k++;
            }
            // Adds a closing divider after the last row whenever the adapter has any items.
            if (count > 0) {
                budgetAdapter.inflater.inflate(R.layout.mint_list_divider_with_horz_pad, budgetsLayout);
            }
            fragmentDrawn = true;
        }
    }

    private void goToBudget(BudgetAdapter.BudgetHolder budgetHolder) {
        // The filter spec is passed as JSON so the transaction list shows only this budget's
        // category.
        FilterSpec fs = FilterSpec.createBudgetFilterSpec(budgetHolder.budget.getCategoryId());
        Intent intent = new Intent();
        intent.putExtra("filter_spec", GsonFactory.getInstance().toJson(fs));
        intent.putExtra("breadCrumbs", getString(R.string.mint_transactions));
        intent.putExtra("source", getMixpanelCardName());
        intent.setClassName(getActivity(), MintConstants.ACTIVITY_TXN_LIST);
        startActivity(intent);
    }

    @Override
    protected String getMixpanelCardName() {
        return "fast approaching budgets";
    }

}
