/*
 * Declares a holder of a FilterSpec that callers can both read and replace.
 */
package com.lorlemex.core.base;

import com.lorlemex.core.util.FilterSpec;

public interface TimelineProvider {
    public void updateFilterSpec(final FilterSpec filterSpec);
    public FilterSpec getFilterSpec();
}
