/*
 * Contract for building a budgets query operation from a start and end date. Callers receive the
 * base operation type; GetUserRegularBudgetsOperationFactory is the implementation shown.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Data
import com.intuit.budgets.apollo.GetRegularUserBudgetsQuery.Variables
import com.lorlemex.budgets.ftu.data.model.RegularBudgets
import com.lorlemex.budgets.ftu.data.repository.datasource.remote.service.graphql.operations.BaseFtuQueryOperation
import java.util.Date

interface IGetUserRegularBudgetsOperationFactory {
    fun createGetBudgetsOperation(
        startDate: Date, endDate: Date
    ): BaseFtuQueryOperation<RegularBudgets, Data, Variables>
}
