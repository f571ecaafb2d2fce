/*
 * Declares snap view callbacks for playback, navigation, background, touch and loading.
 */
package com.intuit.storieslib.interfaces

import android.view.MotionEvent
import android.view.View

interface SnapViewEventListener {
    fun onPause()
    fun onPlay()
    fun getCurrentSnapId(): String?
    fun onNext()
    fun setBackgroundResource(resource: String)
    /**
     * The MotionEvent may be null, so implementations must handle a null event.
     */
    fun onSnapTouch(view: View, event: MotionEvent?)
    fun onSnapLoaded(snapId: String)
}
