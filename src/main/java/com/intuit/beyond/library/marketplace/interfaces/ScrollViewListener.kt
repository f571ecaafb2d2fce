package com.intuit.beyond.library.marketplace.interfaces

import com.intuit.beyond.library.marketplace.views.SyncScrollView

/**
 * Listener for the ScrollView
 */
interface ScrollViewListener {
    /**
     * On Scroll Changed on the [scrollView] with
     *
     * @param x, y, oldX, oldY are new and old scroll positions
     */
    fun onScrollChanged(scrollView: SyncScrollView?, x: Int, y: Int, oldX: Int, oldY: Int)
}
