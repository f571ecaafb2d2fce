package com.intuit.beyond.library.inline

/**
 *
 * Used by adapters consuming a recommendation model to enforce all classes to return a view type.
 */
interface ListItem {
    /**
     * Adapters use this value as the item's RecyclerView view type.
     */
    fun getViewType(): Int
}
