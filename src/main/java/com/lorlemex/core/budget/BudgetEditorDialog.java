package com.lorlemex.core.budget;

import android.content.Context;

import com.lorlemex.core.dao.BudgetDao;
import com.lorlemex.core.dto.BudgetCategoryDTO;
import com.lorlemex.core.util.FilterSpec;

import java.util.HashSet;
import java.util.Set;

/**
 * The legacy budget editor's filter: which transactions count toward a budget this month.
 */
public class BudgetEditorDialog {

    /**
     * catId 0 stands for everything not budgeted: every budgeted category is excluded with its
     * subcategories. Otherwise the category with its subcategories is included. Always this month,
     * leaving out what is disallowed for budgets.
     */
    public static FilterSpec createBudgetFilterSpec(Context context, long catId) {
        FilterSpec filter = new FilterSpec();
        if (catId == 0) {
            Set<Long> budgetCatIds = new HashSet<Long>();
            for (BudgetCategoryDTO budget : BudgetDao.getBudgets(context)) {
                if (budget.getCategoryId() != 0) {
                    budgetCatIds.add(budget.getCategoryId());
                }
            }
            long[] excluded = new long[budgetCatIds.size()];
            int i = 0;
            for (Long id : budgetCatIds) {
                excluded[i++] = id;
            }
            filter.setCategoriesExcluded(excluded);
            filter.setWithSubcategoriesExcluded(true);
        } else {
            filter.setCategoriesIncluded(new long[]{catId});
        }
        filter.setWithSubcategoriesIncluded(true);
        filter.setExcludeDisallowedForBudget(true);
        filter.setRange(FilterSpec.THIS_MONTH);
        return filter;
    }
}
