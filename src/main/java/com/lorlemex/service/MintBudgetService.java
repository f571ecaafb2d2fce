/*
 * Adds the per-category budgets onto the overall budget record read from BudgetDao; the sums start
 * from the values that record already holds.
 */
package com.lorlemex.service;

import android.content.Context;

import com.lorlemex.dao.BudgetDao;
import com.lorlemex.dto.BudgetCategoryDTO;
import com.lorlemex.dto.BudgetDTO;

import java.math.BigDecimal;
import java.util.List;

public class MintBudgetService {
	
	public static BudgetDTO getBudgets(Context context) {
		BudgetDTO budget = BudgetDao.getBudgetOverall(context);
		List<BudgetCategoryDTO> budgets = BudgetDao.getBudgets(context);
		for (BudgetCategoryDTO budgetCategory : budgets) {
			// Remaining is the budget minus the amount. A 100 budget with 30 spent adds 70, while
			// 130 spent adds -30.
			BigDecimal remaining = budgetCategory.getBudgetAmount().subtract(budgetCategory.getAmount());
			budget.setAmountBudgeted(budget.getAmountBudgeted().add(budgetCategory.getBudgetAmount()));
			budget.setAmountRemaining(budget.getAmountRemaining().add(remaining));
		}
		return budget;
	}
}
