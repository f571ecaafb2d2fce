/*
 * Holds the reply that AppointmentsService.getSlots asks Request to parse: the slots found, their
 * count and any error entries.
 */
package com.lorlemex.data.live.model.appointments

class SlotsResponse internal constructor() {
    var count: Int? = null
        private set

    var slots: List<Slot>? = null
        private set

    var error: List<SlotsError>? = null
        private set

}
