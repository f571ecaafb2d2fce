package com.intuit.mint.automator.marker.state;

import com.intuit.mint.automator.marker.misc.AutomatorException;
import com.intuit.mint.automator.marker.state.interfaces.IState;

/**
 * API to load a app state in cache and provide as and when required
 *
 */
public class StateRegistry {

    /**
     * One cache shared by all static calls for the life of the class loader.
     */
    private static SCache cache;

    static {
        cache = new SCache();
    }


    /**
     * This must always be called before any  call to getState
     *
     * @throws AutomatorException
     */
    public static void register() throws AutomatorException {
        // Loads properties and sets up and connects every listed state into the shared cache.
        SContext ctx = new SContext();
        ctx.register(cache);
    }

    /**
     * Given name of the state, it returns the state from following order
     * 1. Returns the instance of the state from cache if found
     * 2. Creates a new state  instance and adds in cache
     * 3. null
     *
     * @param appState
     * @return IState instance
     * @throws AutomatorException
     */
    public static IState getState(String appState) throws AutomatorException {
        IState state = cache.get(appState);
        if (state != null) return state;
        else {
            SContext ctx = new SContext();
            // A state created here gets no data, setup or connect. If the lookup gives null, the
            // null is cached, and later calls repeat the lookup.
            state = (IState) ctx.lookup(appState);
            cache.add(appState, state);
            return state;
        }


    }

}
