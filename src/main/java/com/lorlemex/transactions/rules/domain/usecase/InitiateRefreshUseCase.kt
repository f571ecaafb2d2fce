/*
 * Calls MintUtils.initiateRefresh and then reports a transactionInitiateRefreshTriggered event.
 * Both steps run synchronously on the caller's thread, so the event is reported only after the
 * refresh call returns.
 */
package com.lorlemex.transactions.rules.domain.usecase

import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import javax.inject.Inject

class InitiateRefreshUseCase @Inject constructor(
    private val reporter: IReporter
) : IInitiateRefreshUseCase {
    override fun execute() {
        MintUtils.initiateRefresh()
        reporter.reportEvent(
            Event(
                "transactionInitiateRefreshTriggered"
            )
        )
    }
}
