/*
 * Exception whose fixed message says initialize() on OffersPresentation must be called first.
 */
package com.intuit.beyond.library

class NotInitializedException : Exception() {
    override val message: String?
        get() = "Offers Presentation Library Not Yet Initialized. A call to initialize() in the OffersPresentation class must be done first."
}
