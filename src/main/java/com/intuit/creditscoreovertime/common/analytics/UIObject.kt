/*
 * UI elements whose lowercased names go into the ui_object field of tracked events.
 */
package com.intuit.creditscoreovertime.common.analytics

enum class UIObject {
    CARD,
    BUTTON,
    SCREEN,
    SYSTEM
}
