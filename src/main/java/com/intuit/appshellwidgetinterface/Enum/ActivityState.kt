package com.intuit.appshellwidgetinterface.Enum

/**
 * The last lifecycle state of an activity. The state is null until it is first set, so every
 * isOn* check is false before then.
 */
class ActivityState {
    var state: State? = null

    val isOnCreate: Boolean
        get() = state === State.ON_CREATE

    val isOnStart: Boolean
        get() = state === State.ON_START

    val isOnResume: Boolean
        get() = state === State.ON_RESUME

    val isOnPause: Boolean
        get() = state === State.ON_PAUSE

    val isOnStop: Boolean
        get() = state === State.ON_STOP

    val isOnDestroy: Boolean
        get() = state === State.ON_DESTROY

    val isOnRestart: Boolean
        get() = state === State.ON_RESTART

    enum class State(var state: String) {
        ON_CREATE("onCreate"),
        ON_START("onStart"),
        ON_RESUME("onResume"),
        ON_PAUSE("onPause"),
        ON_STOP("onStop"),
        ON_DESTROY("onDestroy"),
        ON_RESTART("onRestart");

        override fun toString(): String {
            return state
        }
    }

}
