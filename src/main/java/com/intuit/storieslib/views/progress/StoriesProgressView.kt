/*
 * Lays out one StoriesProgressBar per story in a horizontal row and drives only the bar at
 * currentProgressBarIndex. setStoryCount rebuilds the bars, and the storiesCount XML attribute
 * alone builds none. start, pause and resume act on the current bar, while skip and reverse also
 * move the index and fill or empty the bar left behind. Each bar reports completion through
 * onCompleted, which forwards it to the OnProgressUpdateListener. Per-frame progress reaches the
 * same listener through the ProgressHandlerThread's handler, and that thread runs from init until
 * quitProgressUpdate.
 */
package com.intuit.storieslib.views.progress

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.widget.LinearLayout
import com.intuit.storieslib.R

class StoriesProgressView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs), StoriesProgressBar.OnProgressbarCompleteListener {

    /**
     * Copied into each bar only when the bars are built, so setDisableAutoProgress must be called
     * before setStoryCount to take effect.
     */
    private var disableAutoProg=false
    /**
     * Clamped in addProgressBars to the number of durations, so after a rebuild it equals
     * progressBars.size.
     */
    private var storiesCount = 0
    var currentProgressBarIndex = 0
    private val progressBars = mutableListOf<StoriesProgressBar>()
    public interface OnProgressUpdateListener {
        fun onProgressUpdate(currentProgress: Float)

        fun onCompleted()
    }

    internal var onProgressUpdateListener: OnProgressUpdateListener? = null

    private val handlerThread= ProgressHandlerThread("HandlerThread")

    /**
     * Keeps the listener for completion events and also hands it to the handler thread, whose
     * handler forwards per-frame progress.
     */
    fun setStoriesProgressListener(onProgressUpdateListener: OnProgressUpdateListener?){
        this.onProgressUpdateListener=onProgressUpdateListener
        handlerThread.setOnProgessListner(this.onProgressUpdateListener)
    }

    /**
     * Rebuilds every bar; currentProgressBarIndex is not reset here.
     */
    fun setStoryCount(count: Int, progressDuration: List<Int>) {
        storiesCount = count
        addProgressBars(progressDuration)
    }

    private var currentHandler: Handler?=null

    private fun initialize(context: Context?, attrs: AttributeSet?) {
        orientation = HORIZONTAL

        if(context != null){
            val resources = context!!.obtainStyledAttributes(
                attrs, R.styleable.StoriesProgressView
            )
            storiesCount = resources!!.getInt(R.styleable.StoriesProgressView_storiesCount, 0)
            resources!!.recycle()

            // An empty duration list leaves no bars until setStoryCount supplies durations.
            addProgressBars(listOf())
        }
    }

    init {
        // The thread has to run before its looper can be prepared and its own handler created;
        // handlerThread.looper waits until that looper exists.
        handlerThread.start()

        currentHandler = Handler(handlerThread.looper){ msg ->
            if (onProgressUpdateListener != null) {
                onProgressUpdateListener!!.onProgressUpdate(msg.data.getFloat(ProgressHandlerThread.PROGRESS))
            }
            true
        }

        initialize(context,attrs)
    }

    private fun addProgressBars(progressDuration: List<Int>) {
        progressBars.clear()
        removeAllViews()
        System.out.println("StoriesProgressBar addProgressBars>>${disableAutoProg}")
        // Extra durations are ignored and missing ones drop stories: a count of 5 with durations
        // [3000, 4000] gives 2 bars.
        storiesCount = minOf(storiesCount, progressDuration.size)
        for (i in 0 until storiesCount) {
            // Only stories that have a duration get a bar.
            val p = StoriesProgressBar(context, progressDuration[i], handlerThread.currentHandler,i)
            p.disableAutoProgress=disableAutoProg
            // Each bar reports completion to this view's onCompleted.
            p.setProgressListener(this)
            progressBars.add(p)
            addView(p)
        }
    }

    fun start() {
            Log.d("StoriesLib", "start, currentProgressPosition: $currentProgressBarIndex")

        // This guard makes the call do nothing when there are no bars, for example before
        // setStoryCount.
        if(currentProgressBarIndex < storiesCount){
            progressBars[currentProgressBarIndex].start()
        }
    }

    fun pause() {
            Log.d("StoriesLib", "pause, currentProgressPosition: $currentProgressBarIndex")

        if(currentProgressBarIndex < storiesCount){
            progressBars[currentProgressBarIndex].pause()
        }
    }

    fun resume() {

            Log.d("StoriesLib", "resume, currentProgressPosition: $currentProgressBarIndex")

        if(currentProgressBarIndex < storiesCount){
            progressBars[currentProgressBarIndex].resume()
        }
    }

    fun isPaused(): Boolean {
        // Unlike start, pause and resume, this has no guard, so it needs at least one bar.
        return progressBars[currentProgressBarIndex].isPaused()
    }

    /**
     * Only forwards the event; currentProgressBarIndex stays where it is, so moving on is left to
     * the caller.
     */
    override fun onCompleted() {
            Log.d("StoriesLib", "progressview onCompleted, currentProgressPosition: $currentProgressBarIndex")

        if (onProgressUpdateListener != null) {
            onProgressUpdateListener!!.onCompleted()
        }

            Log.d("StoriesLib", "progressview onCompleted, calling skip, currentProgressPosition: $currentProgressBarIndex, ")
    }

    fun reverse() {
            Log.d("StoriesLib", "reverse, currentProgressPosition: $currentProgressBarIndex")
        // reverse current
        progressBars[currentProgressBarIndex].pause()
        progressBars[currentProgressBarIndex].setMin()

        // From the first bar the index becomes -1, so it is restored to 0 and the first bar
        // restarts from empty.
        currentProgressBarIndex--

        if(currentProgressBarIndex in 0 until storiesCount){
            start()
        } else {
            currentProgressBarIndex++
            start()
        }
    }

    fun skip() {
        progressBars[currentProgressBarIndex].pause()
        // Filling the bar being left keeps it shown as watched.
        progressBars[currentProgressBarIndex].setMax()

        // skip current
        currentProgressBarIndex++

        if(currentProgressBarIndex < storiesCount){
            start()
        } else {
            currentProgressBarIndex--
        }
    }

    fun onPreviousSelected(position: Int) {
        // position is only logged; reading progressAnimation here needs the current bar to have
        // been started.
        Log.d(
            "StoriesLib", "viewpager onPreviousSelected " +
                    "viewPagerAdapterPosition: $position, " +
                    "currentProgressPosition: $currentProgressBarIndex, " +
                    "Progress: ${progressBars[currentProgressBarIndex].progressAnimation.currentProgress}"
        )
        reverse()
    }

    fun onNextPageSelected(position: Int) {
        Log.d(
            "StoriesLib", "viewpager onNextPageSelected " +
                    "viewPagerAdapterPosition: $position, " +
                    "currentProgressPosition: $currentProgressBarIndex, " +
                    "Progress: ${progressBars[currentProgressBarIndex].progressAnimation.currentProgress}"
        )

        skip()
    }

    fun clear() {
        // Stops the current bar, then empties every bar and returns to the first; start must be
        // called again to animate.
        progressBars[currentProgressBarIndex].pause()
        progressBars[currentProgressBarIndex].clearAnimation()

        for (i in progressBars.indices) {
            progressBars[i].setMin()
        }

        currentProgressBarIndex = 0
    }

    fun setDisableAutoProgress(disableProgress: Boolean){
        this.disableAutoProg=disableProgress
    }

    fun isDisabledProgress():Boolean{
        return disableAutoProg
    }

    fun quitProgressUpdate(){
        // Stops the thread's looper once messages already due are handled; nothing in this view
        // starts the thread again.
        handlerThread.quitSafely()
    }
}
