/*
 * Pairs a dialog button's label with an optional click handler; both can be changed.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.controller

class AlertAction(var text: String, var action: DialogButtonActions?)
