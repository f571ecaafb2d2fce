/*
 * Progress bar for one budget. Either setBudget overload copies amounts from an overall or a
 * category DTO into shared fields and clears the other source. getFillColor, getFillPercent,
 * showRemaining and getDetailsText all read those fields, so setBudget must run before them. For a
 * rollover category, the rollover amount is added to the remaining amount for both the fill and
 * the text.
 */
package com.lorlemex.budgets.ui.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlemex.budgets.R;
import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.budgets.data.local.BudgetOverallDto;
import com.lorlemex.core.comp.FilledBar;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.infra.DataConstants;

import java.text.MessageFormat;

public class BudgetBar extends FilledBar implements DataConstants.Rounding {

    /**
     * After a setBudget call at most one of these two is non-null, and getFillColor reads
     * whichever is set.
     */
    BudgetOverallDto budgetDto;
    BudgetCatDto budgetCategoryDto;
    long amountBudgeted;
    double amountSpent;
    double amountRemaining;
    /**
     * Null when no rollover applies.
     */
    Double rollover;

    public BudgetBar(Context context) {
        super(context);
    }

    public BudgetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BudgetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param budget BudgetOverall object
     * @return true if the amounts (budgeted/remaining) have changed from previously set
     */
    public boolean setBudget(BudgetOverallDto budget) {
        budgetDto = budget;
        budgetCategoryDto = null;
        long prevBudg = amountBudgeted;
        double prevRem = amountRemaining;

        // longValue drops the cents of the budgeted amount, e.g. 150.75 becomes 150, while
        // remaining keeps them, and spent is then derived as budgeted minus remaining.
        amountBudgeted = budgetDto.getAmountBudgeted().longValue();
        amountRemaining = budgetDto.getAmountRemaining().doubleValue();
        amountSpent = amountBudgeted - amountRemaining;
        rollover = null;

        reset();

        // The first call compares against the field defaults of zero, so a zero budget with zero
        // remaining reports no change.
        return prevBudg != amountBudgeted || prevRem != amountRemaining;
    }

    /**
     * @return true if the amounts (budgeted/spent) have changed from previously set
     */
    public boolean setBudget(BudgetCatDto category) {
    	budgetCategoryDto = category;
        budgetDto = null;
        long prevBudg = amountBudgeted;
        double prevSpent = amountSpent;

        amountBudgeted = budgetCategoryDto.getBudgetAmount().longValue();
        amountSpent = budgetCategoryDto.getActualSpending();
        if (category.isRollover()) {
        	// Worked example: budget 100, spent 120, getAmount 100 gives rollover 20, so remaining
        	// is 100 - 120 = -20 here and -20 + 20 = 0 once rollover is added in the fill and
        	// text.
        	rollover = amountSpent - budgetCategoryDto.getAmount().doubleValue();
        } else {
        	rollover = null;
        }
        amountRemaining = amountBudgeted - amountSpent;

        reset();

        // This overload detects changes through spent rather than remaining.
        return prevBudg != amountBudgeted || prevSpent != amountSpent;
    }

    public void setAnimationDelay(long delayMillis) {
        animationDelay = delayMillis;
    }

    @Override
    public int getFillColor() {
        // Stays -1 when neither DTO is set.
        int status = -1;
        if (budgetDto != null) {
        	status = budgetDto.getBudgetPerformanceStatus().toInt();
        } else if (budgetCategoryDto != null) {
        	status = budgetCategoryDto.getPerformanceStatus();
        }
        // Maps over to code 1, warning to 2 and under to 3; any other status gives 0.
        if (status == BudgetOverallDto.PerformanceStatus.OVER.toInt()) {
            return 1;
        }

        if (status == BudgetOverallDto.PerformanceStatus.UNDER.toInt()) {
            return 3;
        }

        if (status == BudgetOverallDto.PerformanceStatus.WARNING.toInt()) {
            return 2;
        }

        return 0;
    }

    @Override
    public float getFillPercent() {
        double remaining = amountRemaining;
        if (rollover != null) {
        	remaining += rollover;
        }

        // Avoids dividing by zero: a zero budget shows a full bar when overspent and an empty bar
        // otherwise.
        if (amountBudgeted == 0) {
            return remaining < 0 ? 1f : 0f;
        }
        // Example: budgeted 200 with 50 remaining fills 0.75; with -30 remaining, 230 / 200 = 1.15
        // is capped at 1.
        return Math.min(1f, (float) ((amountBudgeted - remaining) / amountBudgeted));
    }

    public void showRemaining(TextView amountView, TextView leftView) {

    	double remaining = amountRemaining;
    	if (rollover != null) {
    		remaining += rollover;
    	}

        Resources res = getContext().getResources();

        if (amountView != null) {
            // Shows the magnitude only; the label in leftView carries the sign.
            amountView.setText(MintFormatUtils.formatCurrencyNoCents(Math.abs(remaining)));
        }

        if (leftView != null) {
            // Zero counts as left, and any negative amount picks the over label.
            String text = remaining >= 0.0 ? res.getString(R.string.mint_minbudget_left) : ((remaining < 0.0) ? res.getString(R.string.mint_minbudget_over) : res.getString(R.string.mint_minbudget_on));
            text += ' ';
            leftView.setText(text);
        }
    }

    public CharSequence getDetailsText() {
        Context context = getContext();
        // The bold spans run from the start to the first space and from after the last space to
        // the end, so with a format like "{0} of {1}" both amounts are bold.
        String txt = MessageFormat.format(context.getString(R.string.mint_num_of_num),
                                          MintFormatUtils.formatCurrencyNoCents(amountSpent),
                                          MintFormatUtils.formatCurrencyNoCents(amountBudgeted));

        int firstSpace = txt.indexOf(' ');
        int lastSpace = txt.lastIndexOf(' ') + 1;
        int txtLength = txt.length();

        SpannableStringBuilder sb = new SpannableStringBuilder(txt);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, firstSpace, 0);
        sb.setSpan(new StyleSpan(Typeface.BOLD), lastSpace, txtLength, 0);

        if (rollover != null) {
        	double ro = rollover; // unboxes
        	// The sign goes in the separator and the amount is shown as its absolute value; only
        	// the amount is bold, not the rollover label.
        	sb.append(ro < 0 ? " - " : " + ");

        	int start = sb.length();
        	sb.append(MintFormatUtils.formatCurrencyNoCents(Math.abs(ro)));
        	int end = sb.length();
        	sb.append(' ');
        	sb.append(context.getString(R.string.mint_rollover));
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
        }
        return sb;
    }

    public void showDetails() {
        if (!shouldShowDetails()) {
            // A null text clears the details whenever the base class says they should not be
            // shown.
            setDetailsText(null);
        } else {
            setDetailsText(getDetailsText());
        }
    }

    public void resetBudgetProgress() {
        budgetDto = null;
        budgetCategoryDto = null;
        // Clearing both sources makes getFillColor fall back to 0, but the amount fields keep
        // their old values for the next setBudget comparison.
        mintProgressDrawable = -1;

        if (fillView != null) {
            fillView.setImageResource(android.R.color.transparent);
        }

        reset();
    }
}
