package com.intuit.storieslib.util

import android.media.MediaPlayer

/** Pauses and stops a story's sound player, if there is one and it is in a state that allows it. */
object MediaPlayerUtils {

    fun pause(mediaPlayer: MediaPlayer?) {
        try {
            if (mediaPlayer?.isPlaying == true) mediaPlayer.pause()
        } catch (exception: IllegalStateException) {
            // Not prepared yet: nothing is playing.
        }
    }

    fun stop(mediaPlayer: MediaPlayer?) {
        try {
            mediaPlayer?.stop()
        } catch (exception: IllegalStateException) {
            // Never prepared: nothing to stop.
        }
    }
}
