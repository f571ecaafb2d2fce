/*
 * Receives a SyncScrollView's new and previous scroll coordinates; CompareCardRVAdapter implements
 * it.
 */
package com.intuit.beyond.library

import com.intuit.beyond.library.util.SyncScrollView

interface ScrollViewListener {
    fun onScrollChanged(scrollView: SyncScrollView?, x: Int, y: Int, oldx: Int, oldy: Int)
}
