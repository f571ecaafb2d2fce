/*
 * Declares one refreshData call for fragments whose shown data can be reloaded on demand.
 */
package com.lorlemex.core.base;

public interface RefreshableDataFragment {
    public void refreshData();
}
