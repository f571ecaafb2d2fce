/*
 * Contract for a notification row: a type code, its payload, and a priority that defaults to -1.
 */
package com.lorlemex.core.notifications.models

interface INotification {
    val type: Int
    val data: Any?
    val priority: Int
        get() = -1
}
