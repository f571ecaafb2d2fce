/*
 * Maps the mutation response back to a budget. It reads the user budget's id from the response,
 * stores it on the budget given at construction and returns that same object.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.update

import com.intuit.budgets.apollo.UpdateRegularUserBudgetMutation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.FailureException
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.getTAG

class UpdateUserBudgetResponseConverter(
    private val logger: ILogger,
    private val regularBudget: RegularBudget
) : TypeConverter<UpdateRegularUserBudgetMutation.Data, RegularBudget> {

    override fun convertType(input: UpdateRegularUserBudgetMutation.Data): RegularBudget {
        val userBudget = input.updateRegularUserBudget().userBudget()
        // A missing userBudget and a null id both give null here, and both end in the
        // FailureException below.
        val newId = userBudget?.id()
        logger.d(getTAG(this), "newId $newId")
        if (newId == null) {
            logger.i(getTAG(this), "ID can't be null")
            throw FailureException("UpdateUserBudgetResponseConverter ID can't be null")
        }
        // Changes the caller's budget in place; no new RegularBudget is created.
        regularBudget.id = newId
        return regularBudget
    }
}
