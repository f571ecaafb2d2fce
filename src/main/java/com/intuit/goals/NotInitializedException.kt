/*
 * Exception with a fixed message, so every instance reads the same wherever it is thrown.
 */
package com.intuit.goals

internal class NotInitializedException : Exception() {
    override val message: String?
        get() = "Goals Presentation Library Not Yet Initialized. A call to initialize() in the GoalsPresentation class must be done first."
}
