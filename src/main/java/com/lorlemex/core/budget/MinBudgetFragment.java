/*
 * Shows a small overall budget card. getData loads the overall budget and a staleness flag;
 * drawFragment then picks one of three states: no budgets, stale budgets, or a budget bar with the
 * remaining amount. The whole inflated view is clickable and opens the budget viewer with a
 * tracked click event. refreshData reruns the load-and-draw cycle through
 * backgroundQueryAndUpdate. The fields carry data from getData to drawFragment, and amountSize
 * keeps the amount label's first measured text size across redraws.
 */
package com.lorlemex.core.budget;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.App;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.dao.BudgetDao;
import com.lorlemex.core.dto.BudgetCategoryDTO;
import com.lorlemex.core.dto.BudgetDTO;
import com.lorlemex.core.service.MintBudgetService;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;

import java.util.Date;
import java.util.List;

/**
 * Minimal budget view for Overview.
 * 
 */
public class MinBudgetFragment extends MintBaseFragment implements
        RefreshableDataFragment, View.OnClickListener {

    /**
     * Set from the first budget category only, and left at its previous value when the category
     * list is empty.
     */
    private boolean                isStale;
    /**
     * Null until getData succeeds; while null, drawFragment changes nothing on screen.
     */
    private BudgetDTO              budget;
    /**
     * The amount label's original size in pixels. Zero means it has not been measured yet.
     */
    private float                  amountSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.min_budget_fragment, container, false);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    protected void getData() {
        Activity activity = getActivity();

        budget = MintBudgetService.getOverallBudget(activity);
        
        List<BudgetCategoryDTO> budgets = BudgetDao.getBudgets(activity);
        // The call relies on getBudgets returning a list, empty or not, since isEmpty is called on
        // the result.
        if (!budgets.isEmpty())
            isStale = BudgetDao.isBudgetStale(activity, budgets.get(0));
    }

    @Override
    protected void drawFragment() {
        if (budget != null) {
            TextView monthTV = (TextView) findViewById(R.id.month);
            if (monthTV != null)  {
                monthTV.setText(MintFormatUtils.formatDateFullMonth(new Date()));
            }
            TextView noBudgetsTV = (TextView) findViewById(R.id.have_no_budgets);
            View haveBudgetsView = findViewById(R.id.have_budgets);
            // The three branches are checked in order, so "no budgets" wins over "stale", and the
            // bar shows only when there are budgets and they are not stale.
            boolean haveBudgets = budget.getNumBudgets() > 0;
            if (!haveBudgets) {
                noBudgetsTV.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the hidden view's space, so the card's height
                // stays the same in every state.
                haveBudgetsView.setVisibility(View.INVISIBLE);
                noBudgetsTV.setText(R.string.overview_no_budgets);
            }
            else if (isStale) {
                noBudgetsTV.setVisibility(View.VISIBLE);
                haveBudgetsView.setVisibility(View.INVISIBLE);
                noBudgetsTV.setText(R.string.stale_budgets_short);
            }
            else {
                noBudgetsTV.setVisibility(View.INVISIBLE);
                haveBudgetsView.setVisibility(View.VISIBLE);
                BudgetBar budgetBar = (BudgetBar) findViewById(R.id.budget_bar);
                if (budgetBar != null) {
                    budgetBar.setBudget(budget);
                    // Animation is turned off whenever App.supports(1) returns true, and on
                    // otherwise.
                    boolean animate = App.getInstance().supports(1) ? false : true;
                    budgetBar.setAnimate(animate);

                    TextView amountTV = (TextView) findViewById(R.id.amount);
                    if (amountTV != null) { 
                        TextView label = (TextView) findViewById(R.id.budget_label);
                        budgetBar.showRemaining(amountTV, label);

                        // Caching matters because setTextSize below changes what getTextSize
                        // returns. Re-reading it on each redraw would shrink the text again every
                        // time. For example, 40px would become 30px and then 22.5px.
                        if (amountSize == 0)
                            amountSize = amountTV.getTextSize();

                        float useSize = amountSize;
                        // Large amounts get 75% of the base size. For example, remaining
                        // -1,250,000 has an absolute value of at least 1,000,000, so a 40px base
                        // becomes 30px. A value of 999,999 keeps 40px.
                        if (Math.abs(budget.getAmountRemaining().doubleValue()) >= 1000000)
                            useSize *= .75;

                        // Pixel units are required because amountSize came from getTextSize, which
                        // reports pixels.
                        amountTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, useSize);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tracking call follows the navigation and uses this fragment's tracking name with a
        // fixed click event name.
        startActivity(MintUtils.getBudgetViewerIntent(getActivity()));
        MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "overview_budget_clicks"));
    }

    /** Loads the card's data again and redraws it. */
    @Override
    public void refreshData() {
        backgroundQueryAndUpdate(false);
    }
}
