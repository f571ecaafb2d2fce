/*
 * Non-clickable section header: type 0 selects the adapter's title layout, and the disabled state
 * blocks clicks.
 */
package com.lorlemex.core.nav;

public class NavDrawerTitle implements NavDrawerContent {
    
    private String label;
    
    private NavDrawerTitle() {
    }
    
    public long getId() {
        return 0;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

}
