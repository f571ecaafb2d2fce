/*
 * Base for error states: it shows an error screen driven by a view model and turns screen actions
 * into state-machine events.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

import androidx.fragment.app.Fragment

import com.intuit.appshellwidgetinterface.sandbox.IAnalyticsDelegate
import com.intuit.appshellwidgetinterface.sandbox.IPerformanceDelegate
import com.intuit.widget.oneintuitcontactuswidget.fragments.ErrorScreenFragment
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ErrorScreenViewModel
import com.intuit.widget.oneintuitcontactuswidget.viewmodels.ErrorScreenViewModelCallback

abstract class ErrorState : BaseState(), ErrorScreenViewModelCallback {

    var stateManager: BaseStateManager?
    var errorScreenViewModel: ErrorScreenViewModel?

    /** Set/get the view controller for this step
     */
    override var viewController: Fragment? = null
        get() {
            // Each read builds a new ErrorScreenFragment wired to the current view model as both
            // event callback and data bridge; an assigned value is stored but never returned.
            val fragment = ErrorScreenFragment()
            fragment.errorScreenFragmentEventCallback = errorScreenViewModel
            fragment.errorScreenFragmentDataBridge = errorScreenViewModel

            return fragment
        }

    /**
     * Drops the view model and manager on leaving, so later actions and delegate lookups do
     * nothing.
     */
    override fun deInitState(stateManager: BaseStateManager, event: String, data: HashMap<String, Any>?) {
        errorScreenViewModel = null
        this.stateManager = null
    }

    /**
     * Hides the spinner, then fires the event on the manager, which throws if the current state
     * has no transition for it.
     */
    override fun performAction(event: String, initData: HashMap<String, Any>?) {
        stateManager?.contentChangeNotifier?.showSpinner(false)
        stateManager?.doTransitions(event, initData)
    }

    // Analytics
    override var analyticsDelegate: IAnalyticsDelegate?
        get() = stateManager?.sandbox?.analyticsDelegate
        set(value) {}

    // Performance
    override var performanceDelegate: IPerformanceDelegate?
        get() = stateManager?.sandbox?.performanceDelegate
        set(value) {}

    /**
     * Constructor
     */
    init {
        // Until stateManager is assigned, performAction does nothing, and the delegates read from
        // its sandbox stay null.
        stateManager = null
        errorScreenViewModel = null
    }
}
