/*
 * Contract for a tracked view: the scroll view stores a timer here, checks tracked state, and
 * reports visibility.
 */
package com.intuit.beyond.library.tracking.visibility

import android.os.CountDownTimer
import android.view.View

interface VisibilityViewWrapper {
    var timer: CountDownTimer?
    val trackedView: View?
    fun visibilityHasBeenTracked(): Boolean
    fun onViewVisible()
    fun clone(): VisibilityViewWrapper
    fun updateWrappedContent(other: VisibilityViewWrapper)
}
