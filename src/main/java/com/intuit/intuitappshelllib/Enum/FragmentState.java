/*
 * Tracks one fragment lifecycle stage the same way as the activity tracker: setState records the
 * latest stage, and each isOn query compares it by identity against one enum constant, covering
 * attach through detach.
 */
package com.intuit.intuitappshelllib.Enum;

public class FragmentState {

    public enum State {
        ON_ATTACH("onAttach"),
        ON_CREATE("onCreate"),
        ON_CREATE_VIEW("onCreateView"),
        ON_ACTIVITY_CREATED("onActivityCreated"),
        ON_START("onStart"),
        ON_RESUME("onResume"),
        ON_PAUSE("onPause"),
        ON_STOP("onStop"),
        ON_DESTROY_VIEW("onDestroyView"),
        ON_DESTROY("onDestroy"),
        ON_DETACH("onDetach");

        public String state;

        /**
         * The stored text is the fragment callback name that toString returns, for example
         * ON_DESTROY_VIEW gives onDestroyView.
         */
        private State(String state){
            this.state = state;
        }

        /**
         * Returns the string representation of the enum
         **/
        public String toString(){
            return this.state;
        }
    }

    /**
     * Starts as null and nothing here resets it, so all queries return false until the first
     * setState call; passing null restores that condition.
     */
    private State state;

    /**
     * Package-private, so only code in this package reads the raw value.
     */
    State getState(){
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isOnAttach(){
        return state == State.ON_ATTACH;
    }
    public boolean isOnCreate(){
        return state == State.ON_CREATE;
    }
    public boolean isOnCreateView(){
        return state == State.ON_CREATE_VIEW;
    }
    public boolean isOnActivityCreated(){
        return state == State.ON_ACTIVITY_CREATED;
    }
    public boolean isOnStart() { return state == State.ON_START; }
    public boolean isOnResume(){
        return state == State.ON_RESUME;
    }
    public boolean isOnPause(){
        return state == State.ON_PAUSE;
    }
    public boolean isOnStop(){
        return state == State.ON_STOP;
    }
    public boolean isOnDestroyView(){
        return state == State.ON_DESTROY_VIEW;
    }

    public boolean isOnDestroy() { return state == State.ON_DESTROY; }

    public boolean isOnDetach(){
        return state == State.ON_DETACH;
    }
}
