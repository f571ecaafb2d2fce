/*
 * Sets up the implicit flow, which starts at UsersQuestionState and ends at ContactUsEndState. It
 * adds a back exit from the question state to the shared table.
 */
package com.intuit.widget.oneintuitcontactuswidget.statemanagers

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ISandbox

class ContactUsImplicitFlowStateManager(
    context: Context,
    sandbox: ISandbox
) : AbstractContactUsFlowStateManager(
    context,
    "UsersQuestionState",
    "ContactUsEndState",
    sandbox
) {
    override fun addTransitions() {
        super.addTransitions()
        addTransition("UsersQuestionState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "ContactUsEndState")
        // In this flow, ChannelSelectionState reaches SchedulingState through
        // implicitScheduleEvent rather than explicitScheduleEvent.
        addTransition(
            "ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.implicitScheduleEvent,
            "SchedulingState"
        )
    }

    companion object {
        const val identifier = "implicitFlow"
    }
}
