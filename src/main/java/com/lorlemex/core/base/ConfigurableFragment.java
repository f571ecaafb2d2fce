/*
 * Declares a fragment that takes a FilterSpec and exports or applies a string-to-string settings
 * map.
 */
package com.lorlemex.core.base;

import com.lorlemex.core.util.FilterSpec;

import java.util.Map;

public interface ConfigurableFragment {
    public void setFilterSpec(final FilterSpec filterSpec);

    public Map<String, String> getConfiguration();

    public void applyConfiguration(Map<String, String> state);
}
