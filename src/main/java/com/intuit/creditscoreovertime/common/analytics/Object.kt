/*
 * Objects acted on, whose lowercased names fill the object field and start event names.
 */
package com.intuit.creditscoreovertime.common.analytics

enum class Object {
    CARD,
    TASK,
    SCREEN,
    LOGIN,
    CONTENT
}
