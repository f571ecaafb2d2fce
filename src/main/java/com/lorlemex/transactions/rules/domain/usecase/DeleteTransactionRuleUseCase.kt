/*
 * Deletes a transaction rule through the repository and, when that succeeds, sets up a historic
 * transaction refresh. Three steps run in order on success: storing a preference flag, reporting
 * an analytics event, and starting the refresh.
 */
package com.lorlemex.transactions.rules.domain.usecase

import android.content.Context
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.transactions.rules.data.model.TransactionRulesEntity
import com.lorlemex.transactions.rules.data.repository.ITransactionRulesRepository
import com.lorlemex.transactions.rules.di.NamedUseCases
import com.lorlemex.transactions.rules.di.UseCaseComponentType
import javax.inject.Inject

class DeleteTransactionRuleUseCase @Inject constructor(
    private val repository: ITransactionRulesRepository,
    @NamedUseCases(UseCaseComponentType.InitiateRefreshUseCase)
    private val initiateRefreshUseCase: IInitiateRefreshUseCase,
    private val context: Context,
    private val reporter: IReporter
) : IBaseBooleanUseCase {
    /**
     * A false result from the repository is returned unchanged, and the flag, event and refresh
     * are all skipped.
     */
    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity): Boolean {
        val booleanValue = repository.deleteTransactionRule(transactionRulesEntity)
        if (booleanValue) {
            // Flags that transactions must be reloaded after the rules flow
            MintUserPreference.getInstance(context).put(
                "mint.reset.transactions.on.rules.flow",
                true)
            reporter.reportEvent(
                Event(
                    "transactionRuleDeleteHistoricRefreshRequested"
                )
            )
            // This execute does not suspend, so it runs synchronously, after the flag and event,
            // before the result is returned.
            initiateRefreshUseCase.execute()
        }
        return booleanValue
    }
}
