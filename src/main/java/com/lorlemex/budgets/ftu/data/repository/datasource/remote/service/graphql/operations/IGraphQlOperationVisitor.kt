/*
 * Declares one visit overload for each concrete GraphQL operation, forming the visitor type these
 * operations are parameterized with through IOperation. Kotlin picks the overload at compile time
 * from the argument's static type. A caller must therefore hold the concrete operation type for
 * the matching visit to run.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations

import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.expense.GetExpenseRecommendationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.recommendation.income.GetIncomeRecommendationOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.spendsummary.GetSpendSummaryOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create.CreateUserBudgetOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete.DeleteUserBudgetOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query.GetUserBudgetsOperation
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update.UpdateUserBudgetOperation

/**
 * Every member here is abstract, so adding an operation overload forces every implementation of
 * this visitor to handle it before it compiles.
 */
interface IGraphQlOperationVisitor {
    fun visit(operation: GetExpenseRecommendationOperation)
    fun visit(operation: GetIncomeRecommendationOperation)
    fun visit(operation: GetSpendSummaryOperation)
    fun visit(operation: CreateUserBudgetOperation)
    fun visit(operation: DeleteUserBudgetOperation)
    fun visit(operation: GetUserBudgetsOperation)
    fun visit(operation: UpdateUserBudgetOperation)
}
