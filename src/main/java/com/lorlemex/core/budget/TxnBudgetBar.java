/*
 * Drives a fill bar for one budget category. setBudget copies the budgeted and spent amounts out
 * of a BudgetCatDto, derives the remaining amount and an optional rollover, and calls the base
 * bar's reset. getFillColor, getFillPercent and the text methods all read those fields. Until
 * setBudget succeeds, the amounts stay zero and rollover stays null.
 */
package com.lorlemex.core.budget;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.FilledBar;
import com.lorlemex.data.mm.dto.BudgetCatDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.infra.DataConstants;

import java.text.MessageFormat;

public class TxnBudgetBar  extends FilledBar implements DataConstants.Rounding {

	double amountBudgeted, amountSpent, amountRemaining;
	/**
	 * Null when the category has no rollover; otherwise spending minus the dto's getAmount, added
	 * to the remaining amount before it is shown or drawn.
	 */
	Double rollover;
	BudgetCatDto budgetCategoryDto;

	public TxnBudgetBar(Context context) {
		super(context);
	}

	public TxnBudgetBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TxnBudgetBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	/**
	 * The dto is stored before the null check, so a false return leaves getFillColor reading the
	 * new dto with the old amounts. Returns true only if budgeted or spent changed; a new rollover
	 * alone gives false. Example: budget 200, spent 150 and amount 120 give rollover 30 and
	 * remaining 50.
	 */
	public boolean setBudget(BudgetCatDto budgetCategoryDto) {
		this.budgetCategoryDto = budgetCategoryDto;

		double oldAmountBudgeted = amountBudgeted, oldAmountSpent = amountSpent;

		if(this.budgetCategoryDto.getBudgetAmount()==null ||
			this.budgetCategoryDto.getActualSpending()==null) {
			return false;
		}

		amountBudgeted = this.budgetCategoryDto.getBudgetAmount().doubleValue();
		amountSpent = this.budgetCategoryDto.getActualSpending();

		if(budgetCategoryDto.getRollover())
			rollover =  amountSpent - this.budgetCategoryDto.getAmount().doubleValue();
		else
			rollover = null;

		amountRemaining = amountBudgeted - amountSpent;

		reset();

		return oldAmountBudgeted != amountBudgeted || oldAmountSpent != amountSpent;
	}

	public void setAnimationDelay(long animationDelay) {
		this.animationDelay = animationDelay;
	}

	@Override
	public int getFillColor() {
		// Status 3 maps to 1, 1 to 3 and 2 to 2; any other status, or no dto yet, gives 0.
		int perfStatus = budgetCategoryDto != null ? budgetCategoryDto.getPerformanceStatus() : -1;
        if (perfStatus == 3) {
			return 1;
		} else if (perfStatus == 1) {
			return 3;
		} else if (perfStatus == 2) {
			return 2;
		} else {
			return 0;
		}
	}

	@Override
	public float getFillPercent() {
		// Example: budgeted 200, remaining 50 and rollover 30 give 80 remaining and (200-80)/200 =
		// 0.6; overspending is capped at 1.
		double remaining = amountRemaining;
		if(rollover!=null) remaining +=rollover;
		// A zero budget cannot be divided by, so the bar is full if anything is overspent and
		// empty otherwise.
		if(amountBudgeted==0) return remaining<0 ? 1f : 0f;
		return Math.min(1f, (float)((amountBudgeted-remaining)/amountBudgeted));
	}

	public void showRemaining(TextView amountView, TextView statusView) {
		double amtRemaining = this.amountRemaining;
		if(rollover!=null)
			amtRemaining += rollover;
		Resources r = getContext().getResources();
		if (amountView != null)
            amountView.setText(MintFormatUtils.formatCurrencyNoCents(Math.abs(amtRemaining)));
        if(statusView != null) {
		    // The amount is shown unsigned, so this word alone tells left (zero or more) from over
		    // (below zero).
		    String incomeStatus = r
			.getString(amtRemaining >= 0 ? R.string.mint_minbudget_left: amtRemaining < 0 ? R.string.mint_minbudget_over : R.string.mint_minbudget_on);
            statusView.setText((incomeStatus + " "));
        }
    }


	public CharSequence getDetailsText() {
		Context context = getContext();
		String spentOfBudget = MessageFormat.format(context.getString(R.string.mint_num_of_num),
				MintFormatUtils.formatCurrencyNoCents(amountSpent), MintFormatUtils.formatCurrencyNoCents(amountBudgeted));

		// bold the spent/budget
		int firstSpace = spentOfBudget.indexOf(' ');
		int lastSpace = spentOfBudget.lastIndexOf(' ')+1;
		int strLen = spentOfBudget.length();
		SpannableStringBuilder buf = new SpannableStringBuilder(spentOfBudget);
		buf.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, firstSpace, 0);
		buf.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), lastSpace, strLen, 0);

		if(rollover!=null) {
			double rollOver = rollover;
			// The sign is written as text and the absolute value is formatted, so a rollover of
			// -30 reads " - " then 30, with only the amount bold.
			buf.append(rollOver<0 ? " - " : " + ");
			int rolloverStart = buf.length();
			buf.append(MintFormatUtils.formatCurrencyNoCents(Math.abs(rollOver)));
			int rolloverEnd = buf.length();
			buf.append(' ').append( context.getString(R.string.mint_rollover));
			buf.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), rolloverStart, rolloverEnd, 0);
		}
		return buf;
	}
	
	public void showDetails() {
		if(!shouldShowDetails()) {
			setDetailsText(null);
		} else {
			setDetailsText(getDetailsText());
		}
	}

}
