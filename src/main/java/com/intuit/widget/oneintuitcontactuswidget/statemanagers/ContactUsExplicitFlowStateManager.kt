/*
 * Sets up the explicit flow, which starts at ChannelSelectionState and ends at ContactUsEndState.
 * On top of the shared table it adds back and end exits from channel selection, an
 * explicitScheduleEvent edge into scheduling, and a back exit from scheduling.
 */
package com.intuit.widget.oneintuitcontactuswidget.statemanagers

import android.content.Context
import com.intuit.appshellwidgetinterface.sandbox.ISandbox

class ContactUsExplicitFlowStateManager(
    context: Context,
    sandbox: ISandbox
) : AbstractContactUsFlowStateManager(
    context,
    "ChannelSelectionState",
    "ContactUsEndState",
    sandbox
) {
    override fun addTransitions() {
        // The shared table is registered first, then the explicit-only edges are added after it.
        super.addTransitions()
        addTransition("ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "ContactUsEndState")
        addTransition("ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.endEvent, "ContactUsEndState")
        addTransition(
            "ChannelSelectionState", OneIntuitContactUsWidgetStateManagerEvents.explicitScheduleEvent,
            "SchedulingState"
        )
        addTransition("SchedulingState", OneIntuitContactUsWidgetStateManagerEvents.backEvent, "ContactUsEndState")
    }

    companion object {
        /**
         * Names this flow with a fixed string, readable without an instance.
         */
        const val identifier = "explicitFlow"
    }
}
