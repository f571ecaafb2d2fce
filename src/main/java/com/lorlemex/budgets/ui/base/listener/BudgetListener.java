/*
 * Callback contract between budget UI parts and their host: lookups by category id, opening a
 * budget's transactions, editing from either a category or a budget, the category dialog, and
 * paired start and complete notifications for updates and deletes that carry a ResponseDto.
 */
package com.lorlemex.budgets.ui.base.listener;

import com.lorlemex.budgets.data.local.BudgetCatDto;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dto.CategoryDto;

public interface BudgetListener {
	BudgetCatDto getBudgetCatDto(long categoryId);
	String getCategoryName(long categoryId);
	boolean getAllowedBudgetRange(long categoryId, Double[] range, String[] errorMsg);
	void showBudgetTxns(BudgetCatDto budgetCatDto);
	void editBudget(CategoryDto categoryDto);
	void editBudget(BudgetCatDto budgetCatDto);
	void showBudgetCategoryDialog();
	void onUpdateStart(BudgetCatDto budgetCategoryDto);
	void onUpdateComplete(BudgetCatDto dto, ResponseDto responseDto);
	void onDeleteStart(BudgetCatDto budgetCategoryDto);
	void onDeleteComplete(BudgetCatDto dto, ResponseDto responseDto);
}
