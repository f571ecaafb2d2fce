package com.lorlemex.core;

/**
 * An item that can be shown in a list; it tells which view type is used to display it.
 */
public interface ListItem {
    /**
     * An adapter can return this from getItemViewType to choose the layout for the item.
     */
    int getViewType();
}
