/*
 * Draws a filled bar for either an overall budget or one category budget, and fills the text views
 * for the amount left and a details line. Each setBudget overload clears the other kind of source,
 * stores the budgeted, spent and remaining amounts, calls reset, and returns whether the budgeted
 * amount or its counterpart changed. getFillColor, getFillPercent, showRemaining and
 * getDetailsText read these stored values, so they reflect the last setBudget call.
 */
package com.lorlemex.core.budget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.comp.FilledBar;
import com.lorlemex.data.mm.dto.BudgetCatDto;
import com.lorlemex.data.mm.dto.BudgetOverallDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.nordeLio.infra.DataConstants;

import java.text.MessageFormat;

public class BudgetBar extends FilledBar implements DataConstants.Rounding {	

	BudgetOverallDto budgetDto;
	BudgetCatDto budgetCategoryDto;
	long amountBudgeted;
	double amountRemaining;
	double amountSpent;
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
	 * For an overall budget, remaining is given and spent is derived: budgeted 500 and remaining
	 * 120 give spent 380. longValue drops any fraction of the budgeted amount, and the change
	 * check compares budgeted and remaining.
	 */
	public boolean setBudget(BudgetOverallDto budgetDto) {
		this.budgetDto = budgetDto;
		budgetCategoryDto = null;
		long oldAmountBudgeted = amountBudgeted;
		double oldAmountRemaining = amountRemaining;
		amountBudgeted = budgetDto.getAmountBudgeted().longValue();	
		amountRemaining = budgetDto.getAmountRemaining().doubleValue();
		amountSpent = amountBudgeted - amountRemaining;
		rollover = null;
		reset();	
		return (oldAmountBudgeted != amountBudgeted || oldAmountRemaining != amountRemaining);
	}

	/** The legacy overall budget, shown through its budgeted and remaining amounts. */
	public boolean setBudget(com.lorlemex.core.dto.BudgetDTO budget) {
		// Copies the two amounts into a BudgetOverallDto so the overall overload does the rest.
		BudgetOverallDto dto = new BudgetOverallDto();
		dto.setAmountBudgeted(budget.getAmountBudgeted());
		dto.setAmountRemaining(budget.getAmountRemaining());
		return setBudget(dto);
	}

	/**
	 * For a category budget, spent is given and remaining is derived. A rollover is spent minus
	 * getAmount, and since readers add it to remaining, the shown remaining becomes budgeted minus
	 * getAmount. For example, budgeted 300, spent 120 and amount 100 give remaining 180, rollover
	 * 20 and 200 shown.
	 */
	public boolean setBudget(BudgetCatDto budgetCategoryDto) {
		this.budgetCategoryDto = budgetCategoryDto;
		budgetDto = null;
		long oldAmountBudgeted = amountBudgeted;
		double oldAmountSpent = amountSpent;
		amountBudgeted = budgetCategoryDto.getBudgetAmount().longValue();
		amountSpent = budgetCategoryDto.getActualSpending();
		if (budgetCategoryDto.getRollover()) {
			rollover = amountSpent - this.budgetCategoryDto.getAmount().doubleValue();          
		} else {
			rollover = null;
		}
		amountRemaining = amountBudgeted - amountSpent;
		reset();	
		return (oldAmountBudgeted != amountBudgeted || oldAmountSpent != amountSpent);
	}
	
	public void setAnimationDelay(long millis) {
		// Sets the delay field inherited from FilledBar.
		this.animationDelay = millis;
	}
	@Override
	public int getFillColor() {
		// Status stays -1 when no budget is set, which falls through to color 0; over maps to 1,
		// warning to 2 and under to 3.
		int status = -1;
		if (budgetDto != null) {
			status = budgetDto.getBudgetPerformanceStatus().toInt();
		} else if (budgetCategoryDto != null) {
			status = budgetCategoryDto.getPerformanceStatus();
		}
		if (status == BudgetOverallDto.PerformanceStatus.OVER.toInt()) {
			return 1;
		} else if (status == BudgetOverallDto.PerformanceStatus.UNDER.toInt()) {
			return 3;
		} else if (status == BudgetOverallDto.PerformanceStatus.WARNING.toInt()) {
			return 2;    
		} else {
			return 0;
		}            
	}
	@Override
	public float getFillPercent() {
		double remaining = amountRemaining;
		// Rollover is added the same way as in showRemaining, so the bar and the amount text
		// agree.
		if (rollover != null) {
			remaining += rollover;
		}
		// Budgeted 200 and remaining 50 give 0.75. The result is capped at 1 but not floored, so
		// remaining above budgeted gives a negative value. With budgeted 0 it is 1 when something
		// is spent and 0 when nothing is.
		if (amountBudgeted == 0) {
			return remaining < 0 ? 1.0f : 0f;
		}
		return Math.min(1.0f, (float)((amountBudgeted - remaining) / amountBudgeted));
	}

	public void showRemaining(TextView amountView, TextView leftView) {
		double remaining = amountRemaining;
		if (rollover != null) {
			remaining += rollover;                   
		}
		Resources res = getContext().getResources();
		if (amountView != null) {
			// Only the size of the amount is shown; leftView gives the direction, using the left
			// label at zero or above and the over label below zero.
			amountView.setText(MintFormatUtils.formatCurrencyNoCents(Math.abs(remaining)));
		}
		if (leftView != null) {
			String amountRemainingDescription = null;
			if (remaining >= 0) {
				amountRemainingDescription = res.getString(R.string.mint_minbudget_left);
			} else if (remaining < 0) {
				amountRemainingDescription = res.getString(R.string.mint_minbudget_over);
			} else {
				amountRemainingDescription = res.getString(R.string.mint_minbudget_on);
			}
			leftView.setText(amountRemainingDescription+" ");
		}
	}
	
	public CharSequence getDetailsText() {
		Context context = getContext();
		String format = context.getString(R.string.mint_num_of_num);
		String spentString = 
			MintFormatUtils.formatCurrencyNoCents(amountSpent);
		String budgetedString = 
			MintFormatUtils.formatCurrencyNoCents(amountBudgeted);
		String message = MessageFormat.format(format, spentString, budgetedString);
		// Bolds everything before the first space and after the last one, which relies on the
		// spent amount coming first and the budgeted amount last, with no spaces inside either. A
		// message like "$380 of $500" bolds both amounts.
		int numStart = message.indexOf(' ');
		int num2Start = message.lastIndexOf(' ')+1;
		int num2End = message.length();
		SpannableStringBuilder text = new SpannableStringBuilder(message);                    
		text.setSpan(new StyleSpan(Typeface.BOLD), 0, numStart, 0);
		text.setSpan(new StyleSpan(Typeface.BOLD), num2Start, num2End, 0);
		// A rollover is appended as " + " or " - " followed by its size and the rollover label,
		// with only the amount bold.
		if (rollover != null) {
			double rolloverAmount = rollover.doubleValue();
			String addString = (rolloverAmount < 0 ? " - " : " + "); 
			text.append(addString);
			int spanStart1  = text.length();
			text.append(MintFormatUtils.formatCurrencyNoCents(Math.abs(rolloverAmount)));
			int spanEnd1    = text.length();
			text.append(' ');
			text.append(context.getString(R.string.mint_rollover));
			text.setSpan(new StyleSpan(Typeface.BOLD), spanStart1, spanEnd1, 0);
		}
		return text;
	}
	
	public void showDetails() {
		// When shouldShowDetails from FilledBar is false, the details text is cleared rather than
		// left over from an earlier budget.
		if (!shouldShowDetails()) {
			setDetailsText(null);
			return;
		}
		CharSequence text = getDetailsText();
		setDetailsText(text);
	}
}
