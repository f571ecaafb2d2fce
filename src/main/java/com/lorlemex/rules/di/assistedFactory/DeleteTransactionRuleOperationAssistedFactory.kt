/*
 * Dagger assisted factory for DeleteTransactionRuleOperation: create supplies the rule id and
 * request body per call, and Dagger injects any other constructor arguments.
 */
package com.lorlemex.rules.di.assistedFactory

import com.lorlemex.rules.data.model.DeleteTransactionRuleRequestBody
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.DeleteTransactionRuleOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface DeleteTransactionRuleOperationAssistedFactory {
    fun create(
        ruleId: Long,
        deleteTransactionRuleRequestBody: DeleteTransactionRuleRequestBody
    ): DeleteTransactionRuleOperation
}
