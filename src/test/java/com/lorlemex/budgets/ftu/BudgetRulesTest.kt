/*
 * Checks the budget rules without the Android runtime. A fake list source feeds the expense and
 * income filters, which are expected to split budgets by category type. A second test covers the
 * factory methods that build expense and income budgets. The suspending use cases run inside
 * runBlocking.
 */
package com.lorlemex.budgets.ftu

import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetExpenseBudgets
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.GetIncomeBudgets
import com.lorlemex.budgets.ftu.util.IUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

class BudgetRulesTest {

    /**
     * Builds a budget that differs from the others only in id and category type. The category id
     * becomes "c" plus the id, so the edit test can check that the category is kept.
     */
    private fun budget(id: String, type: BudgetCategoryType) = RegularBudget(
        id, Date(), 10.0, 100.0, false, RegularBudget.BudgetPerformanceType.UNDER, "c$id", "cat$id",
        type, null, null, RegularBudget.BudgetType.REGULAR, budgetAdjustmentAmount = null
    )

    /**
     * Wraps a fixed result as a use case, so each filter sees exactly that success list or error
     * without any repository behind it.
     */
    private fun source(result: OperationResult<List<RegularBudget>>) = object : IUseCase<List<RegularBudget>> {
        override suspend fun invoke() = result
    }

    @Test
    fun budgetsSplitIntoExpenseAndIncomeAndErrorsPassThrough() = runBlocking {
        val all = source(OperationResult.success(listOf(
            budget("1", BudgetCategoryType.EXPENSE),
            budget("2", BudgetCategoryType.INCOME),
            budget("3", BudgetCategoryType.NO_CATEGORY)
        )))
        // NO_CATEGORY budgets go with the expenses. Of ids 1, 2 and 3, the expense filter must
        // keep 1 and 3 in input order, and the income filter must keep only 2.
        assertEquals(listOf("1", "3"), GetExpenseBudgets(all).invoke().data!!.map { it.id })
        assertEquals(listOf("2"), GetIncomeBudgets(all).invoke().data!!.map { it.id })

        // An error from the source must come back as an error with the same message, not as an
        // empty list.
        val failed = GetExpenseBudgets(source(OperationResult.error("offline"))).invoke()
        assertTrue(failed.hasError())
        assertEquals("offline", failed.errorMessage)
    }

    @Test
    fun expenseBudgetKeepsItsCategoryAndTakesTheNewAmount() {
        // Starting from an uncategorised budget, the expense factory must keep the id and category
        // id, set the new amount and mark the budget EXPENSE.
        val edited = RegularBudget.createExpenseRegularBudget(250.0, budget("7", BudgetCategoryType.NO_CATEGORY))
        assertEquals("7", edited.id)
        assertEquals("c7", edited.categoryId)
        assertEquals(250.0, edited.budgetAmount, 0.0)
        assertEquals(BudgetCategoryType.EXPENSE, edited.categoryType)
        // With no budget to start from, the income factory is expected to give an amount of zero.
        assertEquals(0.0, RegularBudget.createIncomeRegularBudget(null).budgetAmount, 0.0)
    }
}
