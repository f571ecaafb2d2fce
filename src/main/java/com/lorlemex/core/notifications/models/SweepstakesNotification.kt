/*
 * A notification with type code 14 that carries no data.
 */
package com.lorlemex.core.notifications.models

class SweepstakesNotification : INotification {
    override val type: Int
        get() = 14

    override val data: Any?
        get() = null
}
