/*
 * Lets an Animation take its listener as a Kotlin block: the extension builds an
 * InlineAnimationListener, runs the block on it so the block can register start, end or repeat
 * callbacks, then installs it.
 */
package com.intuit.goals.common.presentation.util

import android.view.animation.Animation

/**
 * The block runs before installation, so registered callbacks are in place before the animation
 * fires; a second call replaces the whole listener.
 */
fun Animation.setAnimationListener(func: InlineAnimationListener.() -> Unit) {
    val inlineAnimationListener = InlineAnimationListener()
    inlineAnimationListener.func()
    setAnimationListener(inlineAnimationListener)
}

/**
 * An AnimationListener whose callbacks are given as blocks; a callback left unset does nothing.
 */
class InlineAnimationListener : Animation.AnimationListener {
    private var onStart: ((Animation?) -> Unit)? = null
    private var onEnd: ((Animation?) -> Unit)? = null
    private var onRepeat: ((Animation?) -> Unit)? = null

    /**
     * Registering twice keeps only the last block.
     */
    fun onAnimationStart(func: (Animation?) -> Unit) {
        onStart = func
    }

    fun onAnimationEnd(func: (Animation?) -> Unit) {
        onEnd = func
    }

    fun onAnimationRepeat(func: (Animation?) -> Unit) {
        onRepeat = func
    }

    override fun onAnimationStart(animation: Animation?) {
        onStart?.invoke(animation)
    }

    override fun onAnimationEnd(animation: Animation?) {
        onEnd?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onRepeat?.invoke(animation)
    }
}
