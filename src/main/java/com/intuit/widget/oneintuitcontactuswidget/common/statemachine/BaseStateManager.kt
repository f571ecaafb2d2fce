/*
 * Runs a string-keyed state machine: subclasses register transitions as a from-state plus an event
 * mapped to a target name, and supply state objects by name. startStateMachine must come first,
 * because it stores the notifiers and enters the start state. After that, doTransitions looks up
 * the current state with the event and moves to the target, while endStateMachine jumps straight
 * to the end state. Every move swaps the current state under a lock, runs the lifecycle hooks and
 * reports the change to the StateUpdateNotifier.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.statemachine

import android.content.Context

import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.widget.oneintuitcontactuswidget.common.analytics.Trackable
import com.intuit.widget.oneintuitcontactuswidget.common.controller.ContentChangeNotifier
import com.intuit.widget.oneintuitcontactuswidget.common.model.WidgetDataModel

/**
 * Base class for state manager. Handles states transitions.
 */
abstract class BaseStateManager(context: Context?, startState: String, endState: String, sandbox: ISandbox?) {

    /**
     * Transitions that are allowed on state events
     */
    private val transitionSymbol = "->"
    /**
     * Used only in exception messages to join a key to its target, e.g. "A->next=B".
     */
    private val transitionResultSymbol = "="
    /**
     * Keys are "from->event" and values are target state names; insertion order is kept.
     */
    private val transitions: MutableMap<String, String> = LinkedHashMap()
    /**
     * Null until startStateMachine runs; doTransitions throws while it is null.
     */
    private var currentState: BaseState? = null

    var context: Context?
    var startState: String
    var endState: String
    private var stateUpdateNotifier: StateUpdateNotifier? = null
    var contentChangeNotifier: ContentChangeNotifier? = null
    var stateManagerData: WidgetDataModel? = null
    /**
     * Guards only the swap of currentState in gotoState; the hooks and notifications run after the
     * lock is released.
     */
    private val mLock = Any()

    // Sandbox instance
    var sandbox: ISandbox?

    init {
        this.context = context
        this.startState = startState
        this.endState = endState
        this.sandbox = sandbox
    }

    fun hasBackEvent(): Boolean {
        return currentState?.hasBackEvent ?: false
    }

    fun onBackEvent(): Boolean {
        return currentState?.onBackEvent() ?: false
    }

    fun getCurrentStateIdentifier(): String? {
        return currentState?.getStateIdentifier()
    }

    fun getAnalyticsTrackable(): Trackable? {
        return currentState?.getAnalyticsTrackable()
    }

    /**
     * Start the State manager
     */
    fun startStateMachine(
        data: HashMap<String, Any>?,
        stateUpdateNotifier: StateUpdateNotifier,
        contentChangeNotifier: ContentChangeNotifier?
    ) {
        // The notifiers are stored before the first gotoState so that arriving at the start state
        // is already reported, with START as the event name.
        this.stateUpdateNotifier = stateUpdateNotifier
        this.contentChangeNotifier = contentChangeNotifier
        gotoState(startState, data, START)
    }

    /**
     * Go end state if flow is completed
     */
    fun endStateMachine(data: HashMap<String, Any>?) {
        // Skips the transition table, so any current state can jump to endState with END as the
        // event.
        gotoState(endState, data, END)
    }

    // returns BaseState instance based on stateName.
    abstract fun getStateInstance(stateName: String): BaseState?

    // Every new widget must implement this method and define their transitions in this method
    abstract fun addTransitions()

    /**
     * Add new transition
     */
    @Suppress("WeakerAccess")
    @Throws(AmbiguousTransitionException::class)
    fun addTransition(from: String, event: String, to: String): Boolean {

        // For from "A" and event "next", the key is "A->next".
        val eventKey = StringBuilder()
            .append(from)
            .append(transitionSymbol)
            .append(event).toString()

        // If the same key is registered again, the same target returns false and a different
        // target throws.
        if (transitions.containsKey(eventKey)) {
            val assignedState = transitions[eventKey]
                ?: throw AmbiguousTransitionException(
                    StringBuffer(eventKey)
                        .append(transitionResultSymbol)
                        .append("null ")
                        .append(" | ")
                        .append("this is not possible").toString()
                )

            // For example, if "A->next" already maps to "B", adding "C" throws "A->next=B and
            // A->next=C".
            if (assignedState != to) {
                throw AmbiguousTransitionException(
                    StringBuffer(eventKey)
                        .append(transitionResultSymbol)
                        .append(assignedState)
                        .append(" ")
                        .append("and")
                        .append(" ")
                        .append(eventKey)
                        .append(transitionResultSymbol)
                        .append(to)
                        .toString()
                )
            }

            return false
        }
        transitions[eventKey] = to
        return true
    }

    /**
     * Get transition state based on event and perform the flow
     */
    @Suppress("WeakerAccess")
    @Throws(AmbiguousTransitionException::class, StateNotFoundException::class)
    fun doTransitions(event: String, data: HashMap<String, Any>?): Boolean {
        if (currentState == null) {
            throw AmbiguousTransitionException("currentState is null no transitions possible")
        }
        val transitionKey = StringBuilder()
            .append(currentState?.getStateIdentifier())
            .append(transitionSymbol)
            .append(event).toString()

        // An event with no entry for the current state raises AmbiguousTransitionException, not
        // StateNotFoundException.
        if (!transitions.containsKey(transitionKey)) {
            val buffer = StringBuffer("No transition defined for ")
            buffer.append(transitionKey)
            throw AmbiguousTransitionException(buffer.toString())
        }

        val assignedState = transitions[transitionKey]
            ?: throw AmbiguousTransitionException(
                StringBuffer("Assigned state is null for ")
                    .append(transitionKey)
                    .toString()
            )
        // Always returns true; every failure path throws instead.
        gotoState(assignedState, data, event)
        return true
    }

    @Suppress("SameParameterValue")
    private fun gotoState(toStateIdentifier: String, data: HashMap<String, Any>?, event: String) {
        // An unknown name throws before anything changes, so the current state stays as it was.
        val toState = getStateInstance(toStateIdentifier)
            ?: throw StateNotFoundException(
                StringBuffer("No state found with name ")
                    .append(toStateIdentifier)
                    .toString()
            )

        val previousState: BaseState?
        synchronized(mLock) {
            previousState = currentState
            currentState = toState
        }
        // The new state is set up before the old one exits, and the old one is torn down last, so
        // both exist during the handover.
        currentState?.initState(this, event, data)
        previousState?.exitStateOnEvent(this, event, data)
        currentState?.enterStateOnEvent(this, event, data)
        previousState?.deInitState(this, event, data)

        // The end-of-flow callback fires whenever the end state is entered, whether through
        // endStateMachine or an ordinary transition.
        currentState?.let {
            stateUpdateNotifier?.onStateChange(it, data)
            if (endState == it.getStateIdentifier()) {
                stateUpdateNotifier?.onEndStateMachineFlow()
            }
        }
    }

    companion object {
        /**
         * Event names that the hooks receive for the start and end jumps.
         */
        const val START = "startStateMachine"
        const val END = "endStateMachine"
    }
}
