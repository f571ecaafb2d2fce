package com.nordeLio.LayoutUtils;

/**
 * Implemented by pages that mark one bottom navigation item as active while they are shown.
 */
public interface BottomNavigationContent {

    /**
     * Returns the id of your bottom navigation item
     * which will be active when this page is shown
     */
    int getBottomNavigationItem();
}
