package com.lorlemex.budgets.ftu.data.repository.datasource.mock

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestionResponse
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.model.SpendSummaries
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.CreateUserBudgetOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.DeleteUserBudgetOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserBudgetsOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.UpdateUserBudgetOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.IGraphQlOperationVisitor
import javax.inject.Inject

/**
 * The object is used to intercept FtuOperation object and provide mocked
 * result for testing.
 */
class GraphQlOperationInterceptor @Inject constructor() : IGraphQlOperationVisitor {

    /**
     * To define the handling function returning mock result upon
     * visiting CreateUserBudgetOperation.
     */
    var createUserBudgetInterceptor:
            ((CreateUserBudgetOperation) -> NetworkedOperationResult<RegularBudget, RegularBudget>)? = null

    /**
     * To define the handling function returning mock result upon
     * visiting DeleteUserBudgetOperation.
     */
    var deleteUserBudgetInterceptor:
            ((DeleteUserBudgetOperation) -> NetworkedOperationResult<RegularBudget, RegularBudget>)? = null

    /**
     * To define the handling function returning mock result upon
     * visiting GetExpenseRecommendationOperation.
     */
    var getExpenseRecommendationInterceptor:
            ((GetExpenseRecommendationOperation) -> NetworkedOperationResult<List<BudgetSuggestion>, List<BudgetSuggestion>>)? =
            null

    /**
     * To define the handling function returning mock result upon
     * visiting GetIncomeRecommendationOperation.
     */
    var getIncomeRecommendationInterceptor:
            ((GetIncomeRecommendationOperation) -> NetworkedOperationResult<BudgetSuggestionResponse, BudgetSuggestionResponse>)? =
            null

    /**
     * To define the handling function returning mock result upon
     * visiting GetSpendSummaryOperation.
     */
    var getSnapshotInterceptor:
            ((GetSpendSummaryOperation) -> NetworkedOperationResult<SpendSummaries, SpendSummaries>)? = null

    /**
     * To define the handling function returning mock result upon
     * visiting GetUserBudgetsOperation.
     */
    var getUserBudgetInterceptor:
            ((GetUserBudgetsOperation) -> NetworkedOperationResult<RegularBudgets, RegularBudgets>)? = null

    /**
     * To define the handling function returning mock result upon
     * visiting UpdateUserBudgetOperation.
     */
    var updateUserBudgetInterceptor:
            ((UpdateUserBudgetOperation) -> NetworkedOperationResult<RegularBudget, RegularBudget>)? = null

    /**
     * The result of visiting operation.
     */
    var result: NetworkedOperationResult<*, *>? = null

    /**
     * Visit and handle GetUserBudgetsOperation.
     */
    override fun visit(operation: GetUserBudgetsOperation) {
        // When no handler is set, the safe call yields null and result is reset to null, so a
        // value from an earlier visit never carries over.
        result = getUserBudgetInterceptor?.invoke(operation)
    }

    /**
     * Visit and handle CreateUserBudgetOperation.
     */
    override fun visit(operation: CreateUserBudgetOperation) {
        // Each visit overwrites result, so the caller must read it right after the visit and
        // before visiting another operation.
        result = createUserBudgetInterceptor?.invoke(operation)
    }

    /**
     * Visit and handle DeleteUserBudgetOperation.
     */
    override fun visit(operation: DeleteUserBudgetOperation) {
        // The handler receives the visited operation itself, so a test can inspect what the delete
        // request carried before choosing a result.
        result = deleteUserBudgetInterceptor?.invoke(operation)
    }

    /**
     * Visit and handle UpdateUserBudgetOperation.
     */
    override fun visit(operation: UpdateUserBudgetOperation) {
        // Only this handler answers update operations; the create handler is never used here even
        // though both return the same result type.
        result = updateUserBudgetInterceptor?.invoke(operation)
    }

    /**
     * Visit and handle GetExpenseRecommendationOperation.
     */
    override fun visit(operation: GetExpenseRecommendationOperation) {
        // The list's element type is not checked when result is later cast back by its reader,
        // since generic arguments are erased at runtime.
        result = getExpenseRecommendationInterceptor?.invoke(operation)
    }

    /**
     * Visit and handle GetIncomeRecommendationOperation.
     */
    override fun visit(operation: GetIncomeRecommendationOperation) {
        // This handler returns the response wrapper type, not a single BudgetSuggestion, unlike
        // the expense handler, which returns the list directly.
        result = getIncomeRecommendationInterceptor?.invoke(operation)
    }

    /**
     * Visit and handle GetSpendSummaryOperation.
     */
    override fun visit(operation: GetSpendSummaryOperation) {
        // Spend summary operations are routed to getSnapshotInterceptor; no handler here carries
        // the spend summary name.
        result = getSnapshotInterceptor?.invoke(operation)
    }
}
