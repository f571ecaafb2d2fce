/*
 * Puts the rejected offeringId into the exception message, and the static trackError reports the
 * same id as an UNSUPPORTED_OFFERING_EXCEPTION tracking event. trackError is independent of the
 * exception: callers can track without throwing, and a null context is passed straight to
 * EventTracker.
 */
package com.intuit.beyond.library

import android.content.Context
import com.intuit.beyond.library.tracking.EventConstants
import com.intuit.beyond.library.tracking.EventTracker
import com.intuit.beyond.library.tracking.TrackingEvent

class UnsupportedOfferingException(offeringId: String) : Exception() {
    override val message: String? = "UnsupportedOfferingException triggered when attempting to load Marketplace with offeringId: $offeringId"
    companion object {
        @JvmStatic
        fun trackError(context: Context?, offeringId: String) {
            val event = TrackingEvent(EventConstants.EventName.UNSUPPORTED_OFFERING_EXCEPTION)
            event.addProp(EventConstants.Prop.OFFERING_ID, offeringId)
            EventTracker.trackEvent(context, event)
        }
    }
}
