package com.lorlemex.core.service;

import android.content.Context;

import com.lorlemex.core.dao.BudgetDao;
import com.lorlemex.core.dto.BudgetCategoryDTO;
import com.lorlemex.core.dto.BudgetDTO;
import com.lorlemex.core.dto.CategoryDTO;
import com.lorlemex.core.dto.ResponseDTO;
import com.lorlemex.core.service.category.CategoryFactory;
import com.lorlemex.core.service.category.CategoryProtocol;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The MintBudgetService is a business layer that interfaces retrieving budget data to and from a budget data
 * access object.
 * <p>
 * <ol>
 * <b>Responsibilities:</b> <br/>
 * <li/>1. Provide a list of budgets for the signed in user. <li/>5. Provide a definitive way to compute the total
 * agregate of an overall budget. <li/>6. Constitute as the budgets facacde, as all budget communications should go
 * through this service.
 * </ol>
 */
public class MintBudgetService {

	/**
	 * Create or update a budget category.
	 * 
	 * @param context
	 *            - The context requesting the service.
	 * @param budgetCategory
	 *            - The budget category to create or update.
	 * 
	 * @return a ResponseDTO that wraps any response messages from a service
	 *         request.
	 */
	public static ResponseDTO createOrUpdateBudget(Context context, BudgetCategoryDTO budgetCategory) {
		return WebService.createOrUpdateBudget(context, budgetCategory);
	}

	/**
	 * Delete a budget.
	 * 
	 * @param context
	 *            - The context requesting the service.
	 * @param budgetId
	 *            - The unique identifier for the budget to delete.
	 * 
	 * @return a ResponseDTO that wraps any response messages from a service
	 *         request.
	 */
	public static ResponseDTO deleteBudget(Context context, long budgetId) {
		return WebService.deleteBudget(context, budgetId);
	}

	/**
	 * Provide a definitive way to compute and return an overall budget.
	 * 
	 * @param context
	 *            - The context requesting the service.
	 * 
	 * @return a BudgetDTO that represents the total aggregate of all budgeted items.
	 */
	public static BudgetDTO getOverallBudget(Context context) {
		List<BudgetCategoryDTO> budgets = BudgetDao.getBudgets(context);
		Collections.sort(budgets, new Comparator<BudgetCategoryDTO>() {
			@Override
			public int compare(BudgetCategoryDTO lhs, BudgetCategoryDTO rhs) {
				// This sorts the list from BudgetDao in place by ascending category id.
				return (int) (lhs.getCategoryId() - rhs.getCategoryId());
			}
		});

		// The overall DTO from the DAO is filled in place by calculateOverallBudget.
		BudgetDTO overallBudget = BudgetDao.getBudgetOverall(context);

		calculateOverallBudget(context, budgets, overallBudget);

		return overallBudget;
	}
	
	/**
	 * This method calculates and populates the overall budget based on the list
	 * of the existing budgets.
	 * 
	 * @param context
	 *            The context calling this service.
	 * 
	 * @param budgets
	 *            A List of existing budgets.
	 * 
	 * @param overallBudget
	 *            The overall budget that is passed in to be populated with
	 *            data.
	 */
	public static final void calculateOverallBudget(Context context, List<BudgetCategoryDTO> budgets,
	                                                BudgetDTO overallBudget) {

		CategoryProtocol catSvc = CategoryFactory.getDefaultCategoryService();

		List<BudgetCategoryDTO> included = new ArrayList<BudgetCategoryDTO>();

		for (BudgetCategoryDTO budgetDto : budgets) {
			boolean addToList = true;

			// Only count if its parents are not already included
			long categoryId = budgetDto.getCategoryId();
			// Budgets with category id 0 never reach the totals, though numBudgets still counts
			// them.
			if (categoryId != 0) {
				// Walks up the ancestors until the root, where getParentCategoryById returns null,
				// or until an ancestor that has its own budget. In that case only the ancestor's
				// budget counts, so spending is not counted twice. For example, with Food at 300
				// and its child Groceries at 200, only Food counts and the total budget is 300.
				while (addToList) {
					CategoryDTO ancestor = catSvc.getParentCategoryById(categoryId);
					if (ancestor == null) {
						break;
					}
					categoryId = ancestor.getId();

					for (BudgetCategoryDTO t : budgets) {
						if (t.getCategoryId() == categoryId) {
							// parent found in original list
							// means they are using both: a parent and one of its children!
							addToList = false;
							break;
						}
					}
				}

				if (addToList) {
					included.add(budgetDto);
				}
			}
		}

		double totalRemaining = 0;
		double totalBudget = 0;

		for (BudgetCategoryDTO dto : included) {
			double b = dto.getBudgetAmount().doubleValue();
			double spending = dto.getActualSpending(context);
			// Overspending gives a negative remainder that lowers the total; for example, a budget
			// of 100 with 130 spent adds -30.
			double rem = b - spending;
			totalRemaining += rem;
			totalBudget += b;
		}

		// new BigDecimal(double) keeps the exact binary value of the double sum.
		overallBudget.setAmountBudgeted(new BigDecimal(totalBudget));
		overallBudget.setAmountRemaining(new BigDecimal(totalRemaining));
		// Counts every budget passed in, including those left out of the totals.
		overallBudget.setNumBudgets(budgets.size());
	}

}
