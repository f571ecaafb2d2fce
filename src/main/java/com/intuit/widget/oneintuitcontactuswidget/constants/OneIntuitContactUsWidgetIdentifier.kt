/*
 * Identifies this widget to the host. endWidget sends widgetId with the unload event, and the
 * bundle, asset alias and version strings sit beside it.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface OneIntuitContactUsWidgetIdentifier {
    companion object {
        const val bundleIdentifier = "com.intuit.widget.OneIntuitContactUsWidget"
        const val assetAlias = "Intuit.help.selfhelp.demoappcontactusandroid"
        const val widgetId = "one_intuit_contact_us_widget"
        const val widgetVersion = "0.1.0"
    }
}
