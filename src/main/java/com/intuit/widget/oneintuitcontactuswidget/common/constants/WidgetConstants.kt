/*
 * Declares an empty interface that has no members or constants.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.constants

interface WidgetConstants
