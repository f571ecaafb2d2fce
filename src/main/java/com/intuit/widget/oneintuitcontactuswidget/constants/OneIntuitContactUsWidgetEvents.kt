/*
 * Names the event that endWidget sends through the sandbox to unload this widget.
 */
package com.intuit.widget.oneintuitcontactuswidget.constants

interface OneIntuitContactUsWidgetEvents {
    companion object {
        const val unloadWidgetEvent = "unload-oicu-widget"
    }
}
