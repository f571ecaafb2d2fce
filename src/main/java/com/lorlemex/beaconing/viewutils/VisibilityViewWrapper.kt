/*
 * Contract for a wrapper around a possibly null tracked view that can hold a CountDownTimer, be
 * cloned, take another wrapper's content and react to visibility.
 */
package com.lorlemex.beaconing.viewutils

import android.os.CountDownTimer
import android.view.View

interface VisibilityViewWrapper {
    fun clone(): VisibilityViewWrapper
    fun getTimer(): CountDownTimer?
    fun setTimer(timer: CountDownTimer?)
    fun getTrackedView(): View?
    fun visibilityHasBeenTracked(): Boolean
    fun onViewVisible()
    fun updateWrappedContent(other: VisibilityViewWrapper)
}
