/*
 * Supplies the base category dialog with the budget map passed in at construction.
 */
package com.lorlemex.budgets.ui.component.dialog

import com.lorlemex.budgets.data.local.BudgetCatDto

class BudgetCategoryDialogV2(private val budgetMapV2: Map<Long, BudgetCatDto>) : BudgetCategoryDialog() {

	override fun getBudgetMap(): Map<Long, BudgetCatDto> = budgetMapV2
}
