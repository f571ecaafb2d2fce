package com.intuit.goals.common.presentation.util

import android.view.animation.Animation

/**
 * The block sets the callbacks before the listener is attached. It replaces any listener set
 * earlier.
 */
fun Animation.setAnimationListener(func: InlineAnimationListener.() -> Unit) {
    val inlineAnimationListener = InlineAnimationListener()
    inlineAnimationListener.func()
    setAnimationListener(inlineAnimationListener)
}
