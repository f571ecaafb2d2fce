package com.intuit.widget.oneintuitcontactuswidget.common.fragments

/**
 * All view controllers need to start showing content in an overlay for the widget containers
 *  spinner container , this interface helps establishing that dependency dynamically at runtime.
 *  Host activities should inject a class implementing this interface into the
 *  controller to establish a way for it to notify the host that the content container is ready
 *  to show the views.
 */
interface OnWidgetContentFragmentReady {
    /**
     * Tells the host that the content container is ready and it needs to start loading content into it
     */
    fun startShowingContent()
}
