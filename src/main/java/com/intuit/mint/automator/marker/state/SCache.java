package com.intuit.mint.automator.marker.state;

import com.intuit.mint.automator.marker.state.interfaces.IState;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible to setup a cache
 * which act as a central provider for states
 *
 */
class SCache {
    private Map<String, IState> _registry = new HashMap<>();

    /**
     * The first registration for a key wins; a later add with the same key is ignored, even when
     * the stored value is null.
     */
    public void add(String appState, IState state) {
        if (!_registry.containsKey(appState)) {
            _registry.put(appState, state);
        }
    }

    public IState get(String appState) {
        return _registry.get(appState);
    }

    /**
     * Returns the registry map itself, so callers see later additions.
     */
    public Map<String, IState> get() {
        return _registry;
    }

}
