/*
 * Connects the widget content lifecycle to a state manager, and does nothing when no manager is
 * supplied. initialize registers the manager's transitions and installs a callback that shares the
 * same data model and manager. startShowingContent starts the machine with the model's initial
 * properties and passes this controller as the notifier, so each state change shows that state's
 * view controller in the fragment. A close tap and endShowingContent both end the machine. When
 * the flow ends, the fragment is emptied and the callback unloads the widget; that step is skipped
 * if initialize never ran.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

import com.intuit.widget.oneintuitcontactuswidget.common.controller.ContentChangeNotifier
import com.intuit.widget.oneintuitcontactuswidget.common.controller.WidgetContentController
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel

class StateMachineWidgetContentController(widgetDataModel: WidgetDataModel, var stateManager: BaseStateManager? = null) : WidgetContentController(widgetDataModel), StateUpdateNotifier {

    override fun navBackButtonTapped() {
        stateManager?.let {
            // A back tap reaches the manager only when it reports a back event; otherwise the tap
            // is ignored and the current state stays on screen.
            if (it.hasBackEvent())
                it.onBackEvent()
        }
    }

    override fun navCloseButtonTapped() {
        stateManager?.endStateMachine(null)
    }

    override fun initialize() {
        stateManager?.addTransitions()
        // The callback is created after the transitions are added and holds the same manager, so
        // endWidget can reach that manager's sandbox.
        widgetContentControllerCallback = StateMachineWidgetContentControllerCallback(widgetDataModel, stateManager)
    }

    override fun startShowingContent(contentChangeNotifier: ContentChangeNotifier) {
        stateManager?.startStateMachine(widgetDataModel.initialProperties, this, contentChangeNotifier)
    }

    override fun endShowingContent() {
        stateManager?.endStateMachine(null)
    }

    override fun clearAllocations() {
        widgetDataModel.clearAllocations()
    }

    override fun onStateChange(currentState: BaseState, data: Map<String, Any>?) {
        // A state without a view controller leaves the fragment's current content unchanged.
        currentState.viewController?.let { widgetContentFragment?.showContent(it) }
    }

    override fun onEndStateMachineFlow() {
        // The screen is cleared before the unload event goes out, so no stale state view stays
        // visible while the host removes the widget.
        widgetContentFragment?.showEmpty(null)
        widgetContentControllerCallback?.endWidget()
    }
}
