/*
 * Lets the controller set the title, toggle either bar button and end the widget.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.controller

interface WidgetContentControllerCallback {
    fun setContentTitle(title: String?)
    fun showLeftUIBarButtonItem(showLeftButton: Boolean)
    fun showRightUIBarButtonItem(showRightButton: Boolean)
    fun endWidget()
}
