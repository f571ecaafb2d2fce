/*
 * Dagger assisted factory for DeleteTransactionRuleOperation: create supplies the rule id and
 * request body on each call, and the graph injects any other constructor parameters.
 */
package com.lorlemex.transactions.rules.di.assistedFactory

import com.lorlemex.transactions.rules.data.model.DeleteTransactionRuleRequestBody
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface DeleteTransactionRuleOperationAssistedFactory {
	fun create(ruleId: Long, deleteTransactionRuleRequestBody: DeleteTransactionRuleRequestBody): DeleteTransactionRuleOperation
}
