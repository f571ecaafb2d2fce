package com.intuit.widget.oneintuitcontactuswidget.common.errors

/**
 * Internal Error handling class
 */
interface WidgetError {
    /**
     * Carries only a message; this constructor takes no cause.
     */
    class ViewControllerInitFailed(message: String): Exception(message)
}
