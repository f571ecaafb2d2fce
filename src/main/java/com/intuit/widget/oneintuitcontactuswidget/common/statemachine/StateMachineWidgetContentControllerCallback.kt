/*
 * Handles the controller's callbacks for the state-machine flow. endWidget is the only one that
 * acts: it raises the unload event through the manager's sandbox. The title and bar-button
 * callbacks are empty, so calls to them change nothing.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

import com.intuit.widget.oneintuitcontactuswidget.common.controller.WidgetContentControllerCallback
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel
import com.intuit.widget.oneintuitcontactuswidget.constants.OneIntuitContactUsWidgetEvents
import com.intuit.widget.oneintuitcontactuswidget.constants.OneIntuitContactUsWidgetIdentifier

class StateMachineWidgetContentControllerCallback(var widgetDataModel: WidgetDataModel, var stateManager: BaseStateManager?) : WidgetContentControllerCallback {

    override fun endWidget() {
        stateManager?.apply {
            // The payload carries only this widget's id, so the host knows which widget to unload.
            val widgetId: Map<String, Any> = hashMapOf("widgetId" to OneIntuitContactUsWidgetIdentifier.widgetId)
            // If the manager, its sandbox or the event delegate is null, no event is sent and the
            // widget stays loaded.
            sandbox?.widgetEventDelegate?.handleEvent(OneIntuitContactUsWidgetEvents.unloadWidgetEvent, widgetId, hashMapOf())
        }
    }

    override fun setContentTitle(title: String?) {

    }

    override fun showLeftUIBarButtonItem(showLeftButton: Boolean) {

    }

    override fun showRightUIBarButtonItem(showRightButton: Boolean) {

    }
}
