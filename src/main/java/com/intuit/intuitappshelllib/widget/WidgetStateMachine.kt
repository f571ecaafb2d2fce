/*
 * Tracks a widget's lifecycle state and allows only the moves listed in the transitions set given
 * at construction. The state starts at initialState. transitionToState consults canTransition and
 * either moves to the target and returns null, or leaves the state unchanged and returns an
 * InvalidState error. Each attempt is logged at debug level with both state names.
 */
package com.intuit.intuitappshelllib.widget

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError
import com.intuit.intuitappshelllib.AppShellErrorCodes
import com.intuit.intuitappshelllib.Logger

class WidgetStateMachine(
        private val transitions: Set<Transition>,
        initialState: WidgetState
) {
    /**
     * Widget states
     */
    enum class WidgetState(val value: Int) {
        INITIALIZED(0),
        PRELOADING(1),
        PRELOADED(2),
        LOADING(3),
        LOADED(4),
        UNLOADING(5),
        UNLOADED(6),
        RELEASING(7),
        RELEASED(8);

    }

    var currentState: WidgetState
        private set

    /**
     * Builds a Transition pair and relies on its equals and hashCode for the set lookup, so even a
     * move to the current state is allowed only if it is listed.
     */
    fun canTransition(targetState: WidgetState): Boolean {
        return transitions.contains(Transition(currentState, targetState))
    }

    fun transitionToState(targetState: WidgetState): AppShellError? {
        val error: AppShellError?
        if (canTransition(targetState)) {
            Logger.logDebug(TAG, "Transitioned from state " + getStateName(currentState)
                    + " to " + getStateName(targetState))
            currentState = targetState
            return null
        } else {
            val errorMessage = "Unable to transition from state " + getStateName(currentState) + " to " + getStateName(targetState)
            Logger.logDebug(TAG, errorMessage)
            error = AppShellError("com.intuit.appshell.widget",
                    AppShellErrorCodes.WidgetErrorCode.InvalidState.value,
                    errorMessage)
        }
        return error
    }

    /**
     * Maps each of the nine states to its upper-case name for log and error text.
     */
    private fun getStateName(widgetState: WidgetState): String {
        return when (widgetState) {
            WidgetState.PRELOADED -> "PRELOADED"
            WidgetState.PRELOADING -> "PRELOADING"
            WidgetState.LOADING -> "LOADING"
            WidgetState.LOADED -> "LOADED"
            WidgetState.UNLOADING -> "UNLOADING"
            WidgetState.UNLOADED -> "UNLOADED"
            WidgetState.RELEASING -> "RELEASING"
            WidgetState.RELEASED -> "RELEASED"
            WidgetState.INITIALIZED -> "INITIALIZED"
        }
    }

    /**
     * Equality compares the two states' integer values, and the hash agrees with it: LOADING to
     * LOADED hashes to 3 * 31 + 4 = 97.
     */
    class Transition(private val mInitialState: WidgetState, private val mFinalState: WidgetState) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val that = other as Transition
            return mInitialState.value == that.mInitialState.value && mFinalState.value == that.mFinalState.value
        }

        override fun hashCode(): Int {
            return mInitialState.value * 31 + mFinalState.value
        }

    }

    /**
     * Read-only name of the current state, for display or logging.
     */
    val currentStateName: String
        get() = getStateName(currentState)

    companion object {
        private const val TAG = "WidgetStateMachine"
        private const val CURRENT_STATE_KEY = "CurrentState"
    }

    init {
        currentState = initialState
    }
}
