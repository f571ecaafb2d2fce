/*
 * Event classes whose lowercased names are sent under the event_class key.
 */
package com.intuit.creditscoreovertime.common.analytics

enum class EventClass {
    USER_ACTION,
    SYSTEM,
    ERROR
}
