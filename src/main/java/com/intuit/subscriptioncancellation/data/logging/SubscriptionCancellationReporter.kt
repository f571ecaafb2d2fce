package com.intuit.subscriptioncancellation.data.logging

import com.intuit.common.logging.BaseBillerReporter
import com.lorlemex.reports.IReporter

import javax.inject.Inject

/**
 * Reporter for the Subscription Cancellation flow. Logs events
 * for this specific flow under its own tag.
 *
 * @param _reporter
 *      Logging reporter that the events are sent to.
 */
class SubscriptionCancellationReporter @Inject constructor(_reporter: IReporter) : BaseBillerReporter() {
    /**
     * This flow's events are logged under this tag.
     */
    override val tag: String = "subsCancellation"

    /**
     * Events are forwarded to the injected reporter unchanged.
     */
    override val reporter = _reporter
}
