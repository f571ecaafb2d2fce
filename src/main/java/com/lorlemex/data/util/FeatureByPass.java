/*
 * Keeps two static sets of feature ids, one filled by enable and one by disable, which callers
 * test by membership. Neither call removes the id from the other set, so an id can be in both
 * until clear empties both.
 */
package com.lorlemex.data.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide sets of feature ids that are forced on or off.
 */
public class FeatureByPass {
    static Set<Integer> enabled = new HashSet<Integer>();
    static Set<Integer> disabled = new HashSet<Integer>();
    
    public static void enable(int feature) {
        enabled.add(feature);
    }
    
    public static boolean isEnabled(int feature) {
        return enabled.contains(feature);
    }

    public static void disable(int feature) {
        disabled.add(feature);
    }
    
    public static boolean isDisabled(int feature) {
        return disabled.contains(feature);
    }

    public static void clear() {
        enabled.clear();
        disabled.clear();
    }

}
