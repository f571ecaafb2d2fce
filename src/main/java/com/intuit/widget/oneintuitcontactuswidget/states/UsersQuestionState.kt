/*
 * Defines a state-machine state that reports the fixed identifier "UsersQuestionState". Its
 * analytics and performance delegates are read through the state manager's sandbox on every
 * access, so both stay null until stateManager is assigned and follow any later change to that
 * sandbox.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager

class UsersQuestionState : BaseState() {
    companion object {
        const val identifier = "UsersQuestionState"
    }

    /**
     * While this is null, both delegate getters return null.
     */
    var stateManager: BaseStateManager? = null

    override fun getStateIdentifier(): String {
        return identifier
    }

    // Delegates come from the state manager's sandbox; assigning them has no effect
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {}

    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {}
}
