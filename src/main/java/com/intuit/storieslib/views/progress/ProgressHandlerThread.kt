/*
 * Runs a background looper whose handler passes each message's PROGRESS float to the current
 * update listener.
 */
package com.intuit.storieslib.views.progress

import android.os.Handler
import android.os.HandlerThread

class ProgressHandlerThread(name: String) : HandlerThread(name) {

    private var onProgressUpdateListener: StoriesProgressView.OnProgressUpdateListener? = null

    /**
     * The callback reads this field on every message, so the listener can be set or replaced
     * before or after the thread starts.
     */
    fun setOnProgessListner(onProgressUpdateList: StoriesProgressView.OnProgressUpdateListener?){
        onProgressUpdateListener=onProgressUpdateList
    }

    companion object {
        val PROGRESS = "progress"
    }

    var currentHandler: Handler? = null
        private set

    override fun onLooperPrepared() {
        // Runs on the new thread once its looper exists, so currentHandler stays null until then;
        // returning true marks each message handled.
        currentHandler =
            Handler(looper, Handler.Callback { msg ->
                if (onProgressUpdateListener != null) {
                    onProgressUpdateListener!!.onProgressUpdate(msg.data.getFloat(PROGRESS))
                }
                true
            })
    }
}
