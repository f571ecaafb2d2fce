/*
 * Common view of a drawer row: the adapter picks the layout from the type and clickability from
 * the enabled flag.
 */
package com.lorlemex.core.nav;

public interface NavDrawerContent {

    long getId();
    
    int getType();
    
    boolean isEnabled();
}
