/*
 * Exception for use of the library before initialization; its message is a fixed string built on
 * each read.
 */
package com.intuit.beyond.library.common.exceptions

class NotInitializedException : Exception() {
    override val message: String? get() {
        return "Offers Presentation Library Not Yet Initialized. " +
                "A call to initialize() in the OffersPresentation class must be done first."
    }
}
