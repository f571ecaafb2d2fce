/*
 * Exception subclass that carries only a message and adds no behaviour.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

class StateNotFoundException(message: String): Exception(message) {
}
