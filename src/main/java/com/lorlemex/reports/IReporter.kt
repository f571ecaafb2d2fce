/*
 * Declares the single operation for handing an event to a reporter.
 */
package com.lorlemex.reports

interface IReporter {

    fun reportEvent(event: Event)
}
