/*
 * Exception with a fixed message saying GoalsPresentation.initialize() must be called first.
 */
package com.intuit.goals.common.domain.exceptions

class NotInitializedException : Exception() {
    override val message: String
        get() {
            return "GoalsPresentation not yet initialized. A call to " +
                    "initialize() in the GoalsPresentation class must be done first."
        }
}
