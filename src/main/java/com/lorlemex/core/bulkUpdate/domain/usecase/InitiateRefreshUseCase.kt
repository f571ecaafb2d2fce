/*
 * Starts an app-wide refresh through MintUtils and then reports an analytics event that says the
 * refresh was triggered.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase

import com.lorlemex.core.util.MintUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter

import javax.inject.Inject

class InitiateRefreshUseCase @Inject constructor(
    private val reporter: IReporter
) : IInitiateRefreshUseCase{
    override fun execute(){
        // The event is reported only after initiateRefresh returns.
        MintUtils.initiateRefresh()
        reporter.reportEvent(Event("bulkUpdateInitiateRefreshTriggered"))
    }
}
