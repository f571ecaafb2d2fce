/*
 * UI actions whose lowercased names go into the ui_action field of tracked events.
 */
package com.intuit.creditscoreovertime.common.analytics

enum class UIAction {
    VIEWED,
    CLICKED,
    SYSTEM
}
