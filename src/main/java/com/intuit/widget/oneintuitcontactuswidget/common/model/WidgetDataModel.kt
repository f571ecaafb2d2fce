package com.intuit.widget.oneintuitcontactuswidget.common.model

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.appshellwidgetinterface.widget.IWidget
import com.intuit.widget.oneintuitcontactuswidget.utils.WidgetLogger

import java.util.HashMap
import java.util.UUID

/**
 * The initial workflowId is not sent to WidgetLogger by this class.
 */
open class WidgetDataModel {
        /**
         * Sandbox used by the widget.
         */
        var sandbox: ISandbox? = null

        /**
         * Widget session used for the workflow.
         */
        var widget: IWidget? = null

        /**
         * Simulation data for sandbox requests.
         */
        var simulationData: SimulationData? = null

        /**
         * Generic properties dictionary for use while in a workflow.
         *
         * This allows you to access data from presenter or service classes and pass data in a
         * mutable structure between workflow screens or state changes. The values persist in memory
         * until the allocations are cleared.
         */
        var initialProperties: HashMap<String, Any>? = null

        /**
         * Unique workflow ID, a randomly generated lowercase UUID.
         */
        var workflowId: String = UUID.randomUUID().toString().lowercase()

        /**
         * Clears all allocated data references for the widget workflow. Make sure to call this when the widget workflow
         * execution ends.
         */
        fun clearAllocations() {
                // workflowId is kept; call resetWorkflowId to start a new one.
                sandbox = null
                widget = null
                simulationData = null
                initialProperties = null
        }

        /**
         * Regenerates the workflow ID and passes it on to the logger.
         */
        fun resetWorkflowId() {
                // Lowercasing matches the initial format. Only this method passes the ID to the
                // logger, so assigning workflowId directly would leave the logger on the old ID.
                workflowId = UUID.randomUUID().toString().lowercase()
                WidgetLogger.workflowId = workflowId
        }
}
