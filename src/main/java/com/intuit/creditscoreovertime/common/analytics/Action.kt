/*
 * Actions whose lowercased names fill the action field and end event names.
 */
package com.intuit.creditscoreovertime.common.analytics

enum class Action {
    ENGAGED,
    VIEWED,
    CLICKED,
    COMPLETED,
    STARTED,
    ERROR
}
