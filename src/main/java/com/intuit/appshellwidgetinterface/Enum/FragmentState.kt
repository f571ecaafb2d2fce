/*
 * Tracks a fragment's current lifecycle stage in one nullable, mutable field and offers one
 * boolean check per stage. Each check compares that field to its enum constant by identity, so at
 * most one check is true at once, and all are false while the field is null.
 */
package com.intuit.appshellwidgetinterface.Enum

class FragmentState {
    /**
     * Starts null; callers assign it directly, and no order between stages is enforced.
     */
    var state: State? = null

    val isOnAttach: Boolean
        get() = state === State.ON_ATTACH

    val isOnCreate: Boolean
        get() = state === State.ON_CREATE

    val isOnCreateDialog: Boolean
        get() = state === State.ON_CREATE_DIALOG

    val isOnCreateView: Boolean
        get() = state === State.ON_CREATE_VIEW

    val isOnActivityCreated: Boolean
        get() = state === State.ON_ACTIVITY_CREATED

    val isOnStart: Boolean
        get() = state === State.ON_START

    val isOnResume: Boolean
        get() = state === State.ON_RESUME

    val isOnPause: Boolean
        get() = state === State.ON_PAUSE

    val isOnStop: Boolean
        get() = state === State.ON_STOP

    val isOnDestroyView: Boolean
        get() = state === State.ON_DESTROY_VIEW

    val isOnDestroy: Boolean
        get() = state === State.ON_DESTROY

    val isOnDetach: Boolean
        get() = state === State.ON_DETACH

    enum class State(var state: String) {
        ON_ATTACH("onAttach"),
        ON_CREATE("onCreate"),
        ON_CREATE_DIALOG("onCreateDialog"),
        ON_CREATE_VIEW("onCreateView"),
        ON_ACTIVITY_CREATED("onActivityCreated"),
        ON_START("onStart"),
        ON_RESUME("onResume"),
        ON_PAUSE("onPause"),
        ON_STOP("onStop"),
        ON_DESTROY_VIEW("onDestroyView"),
        ON_DESTROY("onDestroy"),
        ON_DETACH("onDetach");

        /**
         * Returns the lifecycle callback name, e.g. ON_CREATE_VIEW prints as onCreateView rather
         * than as its constant name.
         */
        override fun toString(): String {
            return state
        }
    }

}
