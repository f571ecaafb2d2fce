/*
 * Holds one timed measure as a name with optional start and end times, together with the
 * interruptions that occurred during it. Interruptions are themselves instances of this class,
 * marked with `setInterruptionType`. Only those marked as interruptions are accepted, and each
 * sets a flag by reason. `duration` and `interruptedDuration` let callers compare the measure's
 * total time with the time lost to interruptions.
 */
package com.intuit.o11yrumandroid.performance

import java.util.Collections
import java.util.Date
import java.util.LinkedList

// Class with data about a single performance meaasure
class RUMPerformanceMetric internal constructor(var name: String, var startTime: Date?, var endTime: Date?) {
    private var hadBackgroundInterruption = false
    private var hadNetworkInterruption = false
    private var hadNavigationInterruption = false
    private val interruptions = LinkedList<RUMPerformanceMetric>()
    /**
     * New metrics start as PERFORMANCE with reason NONE; only `setInterruptionType` changes this.
     */
    var eventType: EventType
    var interruptionReason: InterruptionReason

    init {
        eventType = EventType.PERFORMANCE
        interruptionReason = InterruptionReason.NONE
    }

    fun startTimer():Date {
        startTime = Date()
        return startTime as Date
    }

    /**
     * Overwrites any earlier end time, so a second call extends the measure.
     */
    fun endTimer():Date {
        endTime = Date()
        return endTime as Date
    }

    /**
     * Yields 0 when either time is missing. The order of the two times is not checked, so an end
     * before the start gives a negative value. For example, start 1000 and end 1500 give 500.
     */
    val duration: Long
        get() {
            return if ((endTime != null && startTime != null)) {
                endTime!!.time - startTime!!.time
            } else {
                0
            }
        }



    /**
     * Only interruptions with both times set and the end not before the start are counted. For
     * example, one interruption of 200 ms plus one without an end time gives 200.
     */
    val interruptedDuration: Long
        get() {
            var dur: Long = 0
            if (interruptions.size > 0) {
                for (performanceMetric in interruptions) {
                    if (performanceMetric.hasValidTimes()) {
                        dur += performanceMetric.duration
                    }
                }
            }
            return dur
        }

    fun hasValidTimes(): Boolean {
        return (startTime != null && endTime != null && endTime !!.time >= startTime!!.time)
    }

    fun hadBackgroundInterruption(): Boolean {
        return hadBackgroundInterruption
    }

    fun hadNetworkInterruption(): Boolean {
        return hadNetworkInterruption
    }

    fun hadNavigationInterruption(): Boolean {
        return hadNavigationInterruption
    }


    /**
     * Returns a read-only view, not a copy, so it reflects interruptions added later.
     */
    fun getImmutableInterruptionsList(): List<RUMPerformanceMetric> {
        return Collections.unmodifiableList(interruptions)
    }

    /**
     * Input that is not marked INTERRUPTION with a reason other than NONE is silently ignored, so
     * it changes neither the flags nor the list.
     */
    fun addInterruption(interrupt: RUMPerformanceMetric) {
        val reason = interrupt.interruptionReason

        val isInterrupt = interrupt.eventType == EventType.INTERRUPTION && interrupt.interruptionReason != InterruptionReason.NONE
        if (isInterrupt) {
            val isBackground = InterruptionReason.BACKGROUNDED == reason
            val isNetworkInterruption = InterruptionReason.NETWORK == reason
            val isNavigationInterruption = InterruptionReason.NAVIGATION == reason
            if (isBackground) {
                hadBackgroundInterruption = true
            } else if (isNetworkInterruption) {
                hadNetworkInterruption = true
            } else if (isNavigationInterruption) {
                hadNavigationInterruption = true
            }
            interruptions.add(interrupt)
        }
    }

    /**
     * Marks the given metric before adding it, so any reason other than NONE is always accepted.
     * The passed metric is itself changed.
     */
    fun addInterruption(interrupt: RUMPerformanceMetric, reason: InterruptionReason) {
        interrupt.setInterruptionType(reason)
        addInterruption(interrupt)
    }

    val interrupted: Boolean
        get() {
            return interruptions.size > 0
        }

    fun setInterruptionType(interruptionReason: InterruptionReason): RUMPerformanceMetric {
        // Passing NONE turns the metric back into a PERFORMANCE event.
        eventType = if (interruptionReason == InterruptionReason.NONE) EventType.PERFORMANCE else EventType.INTERRUPTION
        this.interruptionReason = interruptionReason
        return this
    }

    enum class EventType(val value: String) {
        INTERRUPTION("Interruption"),
        PERFORMANCE("Performance")
    }

    enum class InterruptionReason {
        NONE, BACKGROUNDED, NETWORK, NAVIGATION
    }
}
