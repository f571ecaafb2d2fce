/*
 * Binds budget categories to budgetrow views, showing each one's name, spent, budgeted and
 * remaining or over amount, coloured by its performance status. getView inflates a row only when
 * no view is offered for reuse and caches its child views in a ViewHolder kept as the view's tag.
 * It then rebinds every varying value on each call, so a recycled row keeps no state from another
 * category.
 */
package com.lorlemex.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.BudgetCategoryDTO;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;

import java.util.List;

public class MintBudgetListAdapter extends BaseAdapter {
	/**
	 * Held by reference, so each call reads whatever the caller's list holds at that moment.
	 */
	List<BudgetCategoryDTO> _budgets;
	private LayoutInflater _inflater;
	
	static class ViewHolder {
		public ImageView budgetRowDot;
		public TextView budgetRowCatName;
		public TextView budgetRowAmountSpent;
		public TextView budgetRowAmountBudgeted;
		public TextView budgetRowAmountRemaining;
		public TextView budgetRowAmountRemainingText;
		public ImageView budgetRowArrow;
	}
	
	public MintBudgetListAdapter(Context context, List<BudgetCategoryDTO> budgets) {
		_budgets = budgets;
		_inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return _budgets.size();
	}

	@Override
	public Object getItem(int position) {
		return _budgets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.budgetrow, null);
			
			holder = new ViewHolder();
			holder.budgetRowDot = (ImageView) convertView.findViewById(R.id.budgetRowDot);
			holder.budgetRowCatName = (TextView) convertView.findViewById(R.id.budgetRowCatName);
			holder.budgetRowAmountSpent = (TextView) convertView.findViewById(R.id.budgetRowAmountSpent);
			holder.budgetRowAmountBudgeted = (TextView) convertView.findViewById(R.id.budgetRowAmountBudgeted);
			holder.budgetRowAmountRemaining = (TextView) convertView.findViewById(R.id.budgetRowAmountRemaining);
			holder.budgetRowAmountRemainingText = (TextView) convertView.findViewById(R.id.budgetRowAmountRemainingText);
			holder.budgetRowArrow = (ImageView) convertView.findViewById(R.id.budgetRowArrow);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		BudgetCategoryDTO budget = _budgets.get(position);
		
		int color;
		// Status 1 maps to the good colour, 2 to the warning colour, and any other value to the
		// bad colour.
		if (budget.getPerformanceStatus() == 1) {
			color = MintConstants.COLOR_GOOD;
		} else if (budget.getPerformanceStatus() == 2) {
			color = MintConstants.COLOR_WARNING;
		} else {
			color = MintConstants.COLOR_BAD;
		}
		
		// Category id 0 hides the arrow with INVISIBLE, which keeps its layout space; both
		// branches set visibility because a recycled view may carry the other state.
		if (budget.getCategoryId() == 0) {
			holder.budgetRowArrow.setVisibility(View.INVISIBLE);
		} else {
			holder.budgetRowArrow.setVisibility(View.VISIBLE);
		}
		
		holder.budgetRowCatName.setText(budget.getCategoryName());
		holder.budgetRowAmountSpent.setText(MintFormatUtils.formatCurrencyNoCents(budget.getAmount().floatValue()));
		holder.budgetRowAmountSpent.setTextColor(color);
		
		holder.budgetRowAmountBudgeted.setText(MintFormatUtils.formatCurrencyNoCents(budget.getBudgetAmount().floatValue()));
		
		// Budget minus spent: 200 budgeted and 250 spent gives -50.
		double remaining = budget.getBudgetAmount().doubleValue() - budget.getAmount().doubleValue();
		
		String text = "REMAINING";
			
		// A status-1 row shows the remainder as computed, in black. Any other status goes below,
		// where a remainder of 0.01 or less, zero included, is negated and labelled OVER in the
		// status colour, so -50 shows as 50 OVER.
		if (budget.getPerformanceStatus() == 1) {
			holder.budgetRowAmountRemaining.setText(MintFormatUtils.formatCurrencyNoCents(remaining));
			holder.budgetRowAmountRemaining.setTextColor(Color.BLACK);
			holder.budgetRowAmountRemainingText.setTextColor(Color.BLACK);
		} else {
			if (remaining > 0.01) {
				holder.budgetRowAmountRemaining.setText(MintFormatUtils.formatCurrencyNoCents(remaining));
			} else {
				holder.budgetRowAmountRemaining.setText(MintFormatUtils.formatCurrencyNoCents(-1 * remaining));
				text = "OVER";
			}
			holder.budgetRowAmountRemaining.setTextColor(color);
			holder.budgetRowAmountRemainingText.setTextColor(color);
		}
		
		((GradientDrawable) holder.budgetRowDot.getDrawable()).setColor(color);
		// Set after the branches so a recycled row that said OVER goes back to REMAINING.
		holder.budgetRowAmountRemainingText.setText(text);
			
		return convertView;
	}

}
