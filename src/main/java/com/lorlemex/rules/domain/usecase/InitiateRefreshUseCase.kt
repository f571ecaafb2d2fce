/*
 * Starts a refresh through MintUtils, then reports an analytics event recording that the refresh
 * was triggered.
 */
package com.lorlemex.rules.domain.usecase

import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

import javax.inject.Inject

class InitiateRefreshUseCase @Inject constructor (
    private val reporter: IReporter
) : IInitiateRefreshUseCase {
    override fun execute() {
        MintUtils.initiateRefresh()
        reporter.reportEvent(Event("transactionInitiateRefreshTriggered"))
    }
}
