/*
 * Maps a create-budget response back onto the budget that was sent by copying in the
 * server-assigned id.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.create

import com.intuit.budgets.apollo.CreateRegularUserBudgetMutation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.FailureException
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.getTAG

class CreateUserBudgetResponseConverter(private val logger: ILogger,
                                        private val regularBudget: RegularBudget) :
        TypeConverter<CreateRegularUserBudgetMutation.Data, RegularBudget> {

    override fun convertType(input: CreateRegularUserBudgetMutation.Data):
       RegularBudget {
        // With the safe call, a missing userBudget node gives null, which is treated the same as a
        // null id below.
        val newId = input.createRegularUserBudget().userBudget()?.id()
        logger.i(getTAG(this), "CreateUserBudgetResponseConverter newId : $newId")
        // A null id is logged and rejected with FailureException rather than returning a budget
        // that has no id.
        if (newId == null) {
            logger.i(getTAG(this), "CreateUserBudgetResponseConverter RegularBudget node is missing!!")
            throw FailureException("CreateUserBudgetResponseConverter ID can't be null")
        }
        // Mutates and returns the constructor's instance rather than a copy, so every holder of
        // that budget sees the new id.
        regularBudget.id = newId
        return regularBudget
    }
}
