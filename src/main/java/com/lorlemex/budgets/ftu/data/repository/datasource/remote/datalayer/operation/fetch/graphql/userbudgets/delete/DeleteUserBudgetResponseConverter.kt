/*
 * Converts a delete response by writing the value returned from deleteBudgetById() into the id of
 * the budget that was sent, then returns that same instance, so the caller's object is changed in
 * place.
 */
package com.lorlemex.budgets.ftu.data.repository.datasource.remote.datalayer.operation.fetch.graphql.userbudgets.delete

import com.intuit.budgets.apollo.DeleteBudgetByIdMutation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.util.getTAG

class DeleteUserBudgetResponseConverter(private val logger: ILogger,
                                        private val regularBudget: RegularBudget) :
        TypeConverter<DeleteBudgetByIdMutation.Data, RegularBudget> {

    override fun convertType(input: DeleteBudgetByIdMutation.Data):
        RegularBudget {
        val newId = input.deleteBudgetById()
        logger.i(getTAG(this), "DeleteBudgetByIdMutation ID : $newId")
        regularBudget.id = newId
        return regularBudget
    }
}
