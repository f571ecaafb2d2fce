/*
 * Deletes a transaction rule through the repository. On success it sets a preference flag, reports
 * an analytics event and starts a data refresh, and it returns the repository's boolean unchanged.
 */
package com.lorlemex.rules.domain.usecase

import android.content.Context

import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.rules.data.model.TransactionRulesEntity
import com.lorlemex.rules.data.repository.ITransactionRulesRepository
import com.lorlemex.rules.di.NamedUseCases
import com.lorlemex.rules.di.UseCaseComponentType
import com.lorlemex.shared.cache.MintUserPreference

import javax.inject.Inject

class DeleteTransactionRuleUseCase @Inject constructor (
    private val repository: ITransactionRulesRepository,
    @NamedUseCases(componentType = UseCaseComponentType.InitiateRefreshUseCase)
    private val initiateRefreshUseCase: IInitiateRefreshUseCase,
    private val context: Context,
    private val reporter: IReporter
) : IBaseBooleanUseCase {

    override suspend fun execute(transactionRulesEntity: TransactionRulesEntity): Boolean {
        // apply hands back the repository's result itself, so the side effects below never change
        // what callers receive.
        return repository.deleteTransactionRule(transactionRulesEntity).apply {
            if (this) {
                // The flag is stored before the refresh starts, so it is already set while that
                // refresh runs.
                MintUserPreference
                    .getInstance(context)
                    .put(
                        "mint.reset.transactions.on.rules.flow",
                        true
                    )
                reporter.reportEvent(Event("transactionRuleDeleteHistoricRefreshRequested"))
                // The refresh runs only after a successful delete. A failed delete writes nothing
                // and reports nothing.
                initiateRefreshUseCase.execute()
            }
        }
    }
}
