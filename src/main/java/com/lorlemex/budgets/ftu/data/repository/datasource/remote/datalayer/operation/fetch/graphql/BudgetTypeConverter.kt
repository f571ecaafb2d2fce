/*
 * Maps the Apollo-generated budget type onto the BudgetType nested in RegularBudget through an
 * exhaustive when. Each known generated value has one domain counterpart.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql

import com.intuit.budgets.apollo.type.BudgetType
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import javax.inject.Inject

class BudgetTypeConverter @Inject constructor() :
    TypeConverter<BudgetType, RegularBudget.BudgetType> {
    override fun convertType(input: BudgetType): RegularBudget.BudgetType = when (input) {
        BudgetType.ACCRUAL -> RegularBudget.BudgetType.ACCRUAL
        BudgetType.ONE_TIME -> RegularBudget.BudgetType.ONE_TIME
        BudgetType.REGULAR -> RegularBudget.BudgetType.REGULAR
        // Both the Apollo catch-all `$UNKNOWN` and the schema's own UNKNOWN value become the
        // single domain UNKNOWN, so the two cannot be told apart after conversion.
        BudgetType.`$UNKNOWN` -> RegularBudget.BudgetType.UNKNOWN
        BudgetType.UNKNOWN -> RegularBudget.BudgetType.UNKNOWN
    }
}
