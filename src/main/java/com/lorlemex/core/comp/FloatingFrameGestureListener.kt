/*
 * Declares two no-argument callbacks, one for a long press and one for a click.
 */
package com.lorlemex.core.comp

interface FloatingFrameGestureListener {
    fun onLongPress()
    fun onClick()
}
