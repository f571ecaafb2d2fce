/*
 * Callbacks for container scrolling and a bottom sheet expanding or collapsing.
 */
package com.lorlemex.core.overview.summary

interface BottomSheetListener{
    fun onContainerScroll()
    fun onContainerScrollMin()
    fun onExpand()
    fun onCollapse()
}
