package com.lorlemex.budgets.ftu.common

/**
 * Reporting events to Splunk.
 *
 */
interface ISplunkReporter {

    /**
     * Generates a splunk event.
     *
     * @param splunkEvent Splunk event.
     */
    fun report(splunkEvent: SplunkEvent)
}
