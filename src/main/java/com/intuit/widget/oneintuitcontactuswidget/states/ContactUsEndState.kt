/*
 * The widget's end state: initState keeps the state manager, and the transition methods and both
 * delegates work through it. Until initState runs, stateManager is null, so transitions do nothing
 * and the delegates return null. doSelfTransition always sends "endEvent" through
 * performTransitions.
 */
package com.intuit.widget.oneintuitcontactuswidget.states

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.AmbiguousTransitionException
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseState
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.BaseStateManager
import com.intuit.widget.oneintuitcontactuswidget.common.statemachine.StateNotFoundException

import java.util.HashMap

/**
 * This state is called the end state of contact us widget.
 */
class ContactUsEndState : BaseState() {
    var stateManager: BaseStateManager? = null
    override fun getStateIdentifier(): String = identifier

    companion object {
        const val identifier = "ContactUsEndState"
    }

    /**
     * Statemachine calls the initialise function after initialization of the state
     * This is where the state manager is kept.
     */
    override fun initState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        this.stateManager = stateManager
    }

    /**
     * Function to handle state specific transitions.
     */
    @Throws(AmbiguousTransitionException::class, StateNotFoundException::class)
    fun performTransitions(event: String, data: HashMap<String, Any>?) {
        // The spinner is hidden before handing off, so the next state does not start with it
        // showing. Exceptions from doTransitions reach the caller, as the @Throws declares.
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, data)
    }

    @Throws(AmbiguousTransitionException::class, StateNotFoundException::class)
    fun doSelfTransition() {
        // Passes no data, so the next state gets a null map.
        performTransitions("endEvent", null)
    }

    /**
     * The setters ignore any assigned value. Both getters always read from the manager's sandbox.
     */
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {
        }
    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {
        }
}
