/*
 * Lets callers configure an animation listener inside a lambda before it is installed on the
 * animation.
 */
package com.intuit.goals.utility

import android.view.animation.Animation

fun Animation.setAnimationListener( func: (InlineAnimationListener) -> Unit) {
    val listener = InlineAnimationListener()
    func(listener)
    setAnimationListener(listener)
}

typealias InlineAnimationListener = com.intuit.goals.common.presentation.util.InlineAnimationListener
