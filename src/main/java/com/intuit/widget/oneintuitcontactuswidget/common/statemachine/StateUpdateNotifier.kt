package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

/**
 * Used to get state update notifications into the widget
 */
interface StateUpdateNotifier {
    /**
     * data is nullable, so implementations must handle a change with no payload.
     */
    fun onStateChange(currentState: BaseState, data: Map<String, Any>?)
    fun onEndStateMachineFlow()
}
