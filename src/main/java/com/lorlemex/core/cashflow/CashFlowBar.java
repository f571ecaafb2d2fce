package com.lorlemex.core.cashflow;

import android.content.Context;
import android.util.AttributeSet;

import com.lorlemex.core.comp.FilledBar;
import com.lorlemex.core.dto.SpendingDTO;

public class CashFlowBar extends FilledBar {

	SpendingDTO spendingDto;
	boolean isCredit;

	public CashFlowBar(Context context) {
		super(context);
	}

	public CashFlowBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CashFlowBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSpending(SpendingDTO dto, boolean isCredit) {
		// Only a different DTO resets the bar. Passing an equal DTO with a new isCredit keeps the
		// old flag.
		if (spendingDto == null || !spendingDto.equals(dto)) {
			spendingDto = dto;
			this.isCredit = isCredit;
			isFirst = true;
			requestLayout();
		}
	}

	@Override
	public int getFillColor() {
		// Colour index: 0 without data, 3 for credit, 1 for debit.
		return spendingDto == null ? 0 : isCredit ? 3 : 1;
	}

	@Override
	public float getFillPercent() {
		float percent;
		
		if (spendingDto == null)
			percent = 0;
		else {
			float credit = Math.abs(spendingDto.getSpendingCredit());
			float debt = Math.abs(spendingDto.getSpendingDebt());
			// The larger side fills fully. For example, credit 200 and debt 50 give 1.0 on the
			// credit bar and 0.25 on the debit bar. If both are 0 the percent is 0.
			float max = Math.max(credit, debt);
			percent = max == 0 ? 0 : (isCredit ? credit / max : debt / max);
		}
		
		return percent;
	}
}
