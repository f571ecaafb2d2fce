/*
 * One slot with its id, start date and capacity; the class is open for subclassing, and its
 * setters are private.
 */
package com.lorlemex.data.live.model.appointments

open class Slot {
    var appointmentSlotID: String? = null
        private set

    var startDate: String? = null
        private set

    var capacity: Int? = null
        private set

}
