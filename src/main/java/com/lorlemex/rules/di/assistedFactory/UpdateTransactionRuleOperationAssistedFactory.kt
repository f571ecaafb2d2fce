/*
 * Dagger assisted factory for UpdateTransactionRuleOperation: create binds the rule id and body to
 * its @Assisted parameters, and Dagger injects the UnitTypeDataIdentifier.
 */
package com.lorlemex.rules.di.assistedFactory

import com.lorlemex.rules.data.model.UpdateTransactionRuleRequestBody
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionRuleOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface UpdateTransactionRuleOperationAssistedFactory {
    fun create(
        ruleId: Long,
        updateTransactionRuleRequestBody: UpdateTransactionRuleRequestBody
    ): UpdateTransactionRuleOperation
}
