package com.intuit.billnegotiation.utils

import com.intuit.common.logging.BaseBillerReporter
import com.lorlemex.reports.IReporter

import javax.inject.Inject

/**
 * Reporter for the Bill Negotiation flow: its events go to the given reporter under the flow's tag.
 */
class BillNegotiationReporter @Inject constructor(_reporter: IReporter) : BaseBillerReporter() {
    override val tag: String = "billNegotiation"

    override val reporter = _reporter
}
