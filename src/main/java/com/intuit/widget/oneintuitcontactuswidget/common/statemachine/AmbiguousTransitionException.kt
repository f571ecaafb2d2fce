/*
 * Thrown when a state-machine transition conflicts, is undefined, or is attempted before any state
 * exists.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

class AmbiguousTransitionException(message: String) : Exception(message)
