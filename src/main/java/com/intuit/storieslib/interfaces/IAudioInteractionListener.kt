/*
 * Declares an audio toggle and a query that reports whether audio is paused.
 */
package com.intuit.storieslib.interfaces

interface IAudioInteractionListener {
    fun toggle()
    fun isAudioPaused(): Boolean
}
