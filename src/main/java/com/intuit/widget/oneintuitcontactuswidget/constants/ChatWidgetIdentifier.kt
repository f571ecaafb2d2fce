/*
 * Holds the chat widget's id and version, apart from this widget's own ids.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface ChatWidgetIdentifier {
    companion object {
        const val widgetId = "ccs/consumer"
        const val widgetVersion = "1.0.0"
    }
}
