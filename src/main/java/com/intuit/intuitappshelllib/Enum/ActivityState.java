/*
 * Holds one activity lifecycle stage that callers record with setState and then test with one
 * boolean query per stage; the nested enum pairs each stage with the name of its matching Android
 * callback.
 */
package com.intuit.intuitappshelllib.Enum;

public class ActivityState {

    public enum State {
        ON_CREATE("onCreate"),
        ON_START("onStart"),
        ON_RESUME("onResume"),
        ON_PAUSE("onPause"),
        ON_STOP("onStop"),
        ON_DESTROY("onDestroy"),
        ON_RESTART("onRestart");
        public String stateName;

        private State(String stateName){
            this.stateName = stateName;
        }

        /**
         * Returns the string representation of the enum
         **/
        public String toString(){
            // Gives the callback name rather than the constant name, for example ON_RESUME prints
            // as onResume.
            return this.stateName;
        }
    }

    /**
     * Null until setState is called, so every isOn query returns false before then.
     */
    private State state;

    State getState(){
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isOnCreate(){
        return state == State.ON_CREATE;
    }
    public boolean isOnStart(){
        return state == State.ON_START;
    }
    public boolean isOnResume(){
        return state == State.ON_RESUME;
    }
    public boolean isOnPause(){
        return state == State.ON_PAUSE;
    }
    public boolean isOnStop(){
        return state == State.ON_STOP;
    }
    public boolean isOnDestroy(){
        return state == State.ON_DESTROY;
    }
    public boolean isOnRestart(){
        return state == State.ON_RESTART;
    }
}
