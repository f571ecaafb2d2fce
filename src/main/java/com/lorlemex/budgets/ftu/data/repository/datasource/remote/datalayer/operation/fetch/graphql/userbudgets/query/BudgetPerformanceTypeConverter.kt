/*
 * Maps the GraphQL budget performance status enum onto RegularBudget.BudgetPerformanceType, one
 * case to one case, so the budgets query converters can put a model status on each budget.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.query

import com.intuit.budgets.apollo.type.BudgetPerformanceStatusType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import javax.inject.Inject

class BudgetPerformanceTypeConverter @Inject constructor() :
    TypeConverter<BudgetPerformanceStatusType, RegularBudget.BudgetPerformanceType> {
    override fun convertType(input: BudgetPerformanceStatusType): RegularBudget.BudgetPerformanceType =
        when (input) {
            BudgetPerformanceStatusType.OVERBUDGET -> RegularBudget.BudgetPerformanceType.OVERBUDGET
            BudgetPerformanceStatusType.UNDER -> RegularBudget.BudgetPerformanceType.UNDER
            BudgetPerformanceStatusType.WARNING -> RegularBudget.BudgetPerformanceType.WARNING
            // The generated `$UNKNOWN` case stands for server values this client's enum does not
            // know; mapping it to UNKNOWN keeps the when exhaustive without an else branch.
            BudgetPerformanceStatusType.`$UNKNOWN` -> RegularBudget.BudgetPerformanceType.UNKNOWN
        }
}
