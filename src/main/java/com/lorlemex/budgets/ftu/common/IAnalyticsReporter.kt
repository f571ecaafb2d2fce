package com.lorlemex.budgets.ftu.common

/**
 * Reports analytics beacons to Segment.
 *
 */
interface IAnalyticsReporter {

    /**
     * Generates a seg event.
     *
     * @param isViewed True if view was triggered.
     * @param id Identifier of event.
     * @param pairs List of Key/value pairs of meta information.
     */
    fun report(isViewed: Boolean, id: IAnalyticsReporter.Event, pairs: List<Pair<String, String>>? = null)

    /**
     * AnalyticsReporter turns each value into a "screen" property. A new value sends no screen
     * until it is mapped there.
     */
    enum class Event {
        GENERIC,
        INCOME,
        REVIEW,
        EXPENSES,
        BUDGET_EDIT
    }
}
