/*
 * Shows the budget that best matches a transaction's category. Each constructor chains to the
 * three-argument one, which inflates the layout into this view and registers it as the click
 * listener on the bar and the container. A caller must pass the transaction with setTranDto before
 * drawFragment, which finds the bar and looks up the budget: first the transaction's own category,
 * then its parent, then category 0. Each budget is stored as JSON and parsed with Gson. A tap on
 * the budget area opens the budget viewer.
 */
package com.lorlemex.core.txn;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.gson.Gson;
import com.lorlemex.core.R;
import com.lorlemex.core.budget.TxnBudgetBar;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dto.BudgetCatDto;
import com.lorlemex.data.mm.dto.CategoryDto;
import com.lorlemex.data.mm.dto.TxnDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.ApplicationContext;
import com.nordeLio.infra.DataConstants;

public class TxnDetailBudgetView extends RelativeLayout implements View.OnClickListener, DataConstants.Rounding {

    TxnBudgetBar budgetView;
    TxnDto tranDto;

    /**
     * Set to true once the budget viewer has been opened from here.
     */
    boolean updateBudget = false;

    /**
     * Both ids are wired to onClick; any id missing from the layout is skipped.
     */
    private static final int[] clickableViewIds = new int[]{
            R.id.budget_bar,
            R.id.budget_container,
    };

    public TxnDetailBudgetView(Context context) {
        this(context, null);
    }

    public TxnDetailBudgetView(Context context,
                               AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TxnDetailBudgetView(Context context,
                               AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(getContext()).inflate(R.layout.mint_txn_detail_budget, this, true);
        for (int viewId : clickableViewIds) {
            View view = findViewById(viewId);
            if (view != null)
                InstrumentationCallbacks.setOnClickListenerCalled(view, this);
        }
    }

    public void onClick(View v) {

        int viewId = v.getId();

        final Context context = getContext();

        if (viewId == R.id.budget_container || viewId == R.id.budget_bar) {
            Intent intent = new Intent();
            intent.setClassName(context, MintConstants.getBudgetViewerActivity());
            intent.putExtra("source", "transaction detail");
            context.startActivity(intent);

            // The flag is set after the viewer activity has been started.
            updateBudget = true;
        }
    }

    public void drawFragment() {
        populateUI();
    }

    private void populateUI() {
        budgetView = (TxnBudgetBar) findViewById(R.id.budget_bar);
        displayBudget();
    }

    public void setTranDto(TxnDto tranDto) {
        this.tranDto = tranDto;
    }

    private void displayBudget() {
        BudgetCatDto budget = getBudget();

        // INVISIBLE hides the container but keeps its space in the layout.
        if (budget == null) {
            findViewById(R.id.budget_container).setVisibility(INVISIBLE);
        } else {
            budgetView.setBudget(budget);
            findViewById(R.id.budget_container).setVisibility(VISIBLE);
        }
    }

    /**
     * Finds the closest budget for the transaction and fills in the budget labels.
     * <p/>
     * - first it will try by category
     * - if it fails, it will try by parent category
     * - if it fails again, then it defaults to budget for all
     *
     * @return the budget found, or null if there is none
     */
    private BudgetCatDto getBudget() {
        // tranDto must be set first, since it is read without a null check.
        long categoryId = tranDto.getCategoryId();
        String budget = ((ApplicationContext) getContext().getApplicationContext()).getBudgetForCategory(categoryId);
        if (TextUtils.isEmpty(budget)) {
            CategoryDto dto = CategoryDao.getInstance().getDto(categoryId);
            if (dto != null) {
                // A null parent id counts as 0, which means no parent and skips the second lookup.
                long parentId = dto.getParentId() == null ? 0 : dto.getParentId();
                if (parentId != 0) {
                    budget = ((ApplicationContext) getContext().getApplicationContext()).getBudgetForCategory(parentId);
                }
            }
        }
        if (TextUtils.isEmpty(budget)) {
            budget = ((ApplicationContext) getContext().getApplicationContext()).getBudgetForCategory(0);
        }

        if (!TextUtils.isEmpty(budget)) {
            Gson gson = new Gson();
            BudgetCatDto budgetDto = gson.fromJson(budget, BudgetCatDto.class);
            if (budgetDto != null) {
                ((TextView) findViewById(R.id.budget_title)).setText(budgetDto.getCategoryName());

                TextView budgetAmtView = (TextView) findViewById(R.id.budget_amount);
                int colorId = 0;
                int budgetStatus = budgetDto.getPerformanceStatus();
                // Statuses 3, 1 and 2 map to the over, under and warning colours; any other status
                // leaves the current text colour.
                if (budgetStatus == 3) {
                    colorId = R.color.mint_budget_over;
                } else if (budgetStatus == 1) {
                    colorId = R.color.mint_budget_under;
                } else if (budgetStatus == 2) {
                    colorId = R.color.mint_budget_warning;
                }
                if (colorId != 0) {
                    budgetAmtView.setTextColor(getResources().getColor(colorId));
                }
                if (budgetDto.getBudgetAmount() != null && budgetDto.getAmount() != null) {
                    // The remaining figure is the budget amount minus the amount. For example, 500
                    // and 320 give 180 with the left-over label, while 500 and 520 give -20 with
                    // the over label, and exactly 0 also gets the over label.
                    double amount = budgetDto.getBudgetAmount().doubleValue() - budgetDto.getAmount().doubleValue();
                    budgetAmtView.setText(MintFormatUtils.formatCurrencyNoCents(amount));

                    TextView budgetLabelView = (TextView) findViewById(R.id.budget_left_label);
                    if (budgetLabelView != null) {
                        int labelId = amount > 0 ?
                                R.string.mint_budget_left_over : R.string.mint_budget_over;
                        budgetLabelView.setText(labelId);
                    }
                }
            }

            // A parsed budget is returned even when its amounts are missing. A null parse returns
            // null, so the container is hidden.
            return budgetDto;
        }

        return null;

    }
}
