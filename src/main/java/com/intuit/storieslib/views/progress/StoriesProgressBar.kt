/*
 * Draws one story's segment of the progress row and animates it from 0 to MAX over the story's
 * duration. StoriesProgressBar owns a ProgressBar inflated from R.layout.progress and builds a
 * fresh ProgressBarTestAnimation on each start or resume. The animation sets the bar's value every
 * frame, passes that value to the optional Handler, and calls the complete listener when it ends
 * at its target. Pausing cancels the animation but keeps its currentProgress, which resume uses as
 * the new starting point. With disableAutoProgress set, animations are built but never run, and
 * the bar counts as paused.
 */
package com.intuit.storieslib.views.progress

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.databinding.DataBindingUtil
import com.intuit.storieslib.R
import com.intuit.storieslib.databinding.ProgressBinding

/**
 * progress is the full 0-to-MAX duration and becomes the Animation duration in milliseconds;
 * currentIndex is only passed on to each animation.
 */
class StoriesProgressBar constructor(
    context: Context, val progress: Int,
    var currentHandler: Handler?=null,
    val currentIndex: Int
) :
    FrameLayout(context) {

    private val binding: ProgressBinding
    /**
     * Created by startAnimation. resume always reads it, and pause and isPaused read it unless
     * auto progress is disabled, so start must run first.
     */
    lateinit var progressAnimation: ProgressBarTestAnimation
    private var MIN = 0
    private var progressbarCompleteListener: OnProgressbarCompleteListener? = null
    var disableAutoProgress=false
    companion object {
        val MAX = 100
    }

    private val progressDuration: Int
        get() = progress

    private fun startAnimation(start: Int, end: Int) {
        progressAnimation = ProgressBarTestAnimation(
            binding.progressBar,
            start,
            end,
            progressbarCompleteListener,
            currentHandler,
            currentIndex
        )
        // Scales the full duration to the part still left: with progress 5000, starting at 40
        // gives (1 - 0.4) * 5000 = 3000 ms.
        progressAnimation.duration = ((1 - start / MAX.toFloat()) * progressDuration).toLong()
        Log.d(
            "StoriesLib",
            "starting animation, start: $start, end: $end, " +
                    "currentProgress: ${progressAnimation.currentProgress}, " +
                    "from: ${progressAnimation.from}, duration: ${progressAnimation.duration}"
        )
        // When auto progress is disabled, the animation is built but never started, so the bar
        // does not move and no completion fires.
        if(!disableAutoProgress)
            binding.progressBar.startAnimation(progressAnimation)
    }

    fun start() {
        startAnimation(
            0,
            MAX
        )
    }

    fun setProgressListener(completeListener: OnProgressbarCompleteListener?) {
        progressbarCompleteListener = completeListener
    }

    fun pause() {
        if(!disableAutoProgress)
            progressAnimation.pause()
    }

    fun resume() {
        // Builds a new animation from the truncated progress: paused at 40.7, it runs from 40 to
        // 100 over 60% of the duration. A bar already at MAX is left as it is.
        if (progressAnimation.currentProgress < MAX) {
            startAnimation(
                progressAnimation.currentProgress.toInt(),
                MAX
            )
        }
    }

    fun isPaused(): Boolean {
        return if(disableAutoProgress) true else progressAnimation.isPaused
    }

    fun setMin() {
        // Also resetting the stored progress keeps a later resume from continuing at the old
        // position.
        if (this::progressAnimation.isInitialized) progressAnimation.currentProgress =
            0F
        binding.progressBar.progress = MIN
    }

    fun setMax() {
        binding.progressBar.progress = MAX
    }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.progress,
            this,
            true
        )
        binding.progressBar.max = MAX
        // A weight of 1 makes every bar in the horizontal row take an equal share of the width.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            1f
        )
    }

     class ProgressBarTestAnimation(
        private val progressBar: ProgressBar,
        var from: Int,
        val to: Int,
        completeListener: OnProgressbarCompleteListener?,
        var currentHandler: Handler?=null,
        val currentIndex: Int
    ) : Animation() {

        /**
         * The latest value computed in applyTransformation, between from and to; pause keeps it so
         * resume can continue from it.
         */
        var currentProgress = 0F

        var isPaused = false

        /**
         * One Message and Bundle serve every frame, and the bundle's PROGRESS float is overwritten
         * each time.
         */
        var message = Message()

        var bundle = Bundle()

        init {
            setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Calling cancel() from pause also ends the animation, so completion is
                    // reported only when the value has reached to, e.g. 100, and not when the bar
                    // stops partway.
                    if (currentProgress.toInt()
                        == to
                    ) {
                        completeListener?.onCompleted()
                    }
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (!isPaused) {
                super.applyTransformation(interpolatedTime, t)

                // Interpolates linearly: with from 40 and to 100, interpolatedTime 0.5 gives 40 +
                // 60 * 0.5 = 70.
                currentProgress = from + (to - from) * interpolatedTime
                bundle.putFloat(
                    ProgressHandlerThread.PROGRESS, currentProgress
                )
                message.data = bundle

                progressBar.progress = currentProgress.toInt()

                if(currentHandler != null){
                    // dispatchMessage runs the handler's callback right away on the animating
                    // thread instead of queuing the message on the handler's looper.
                    currentHandler?.dispatchMessage(message)
                }
            }
        }

        fun pause() {
            if (!isPaused) {
                Log.d("StoriesLib", "pausing animation, currentProgress: $currentProgress")
                isPaused = true

                // cancel leads to onAnimationEnd. Because isPaused is set first, any later
                // applyTransformation calls do nothing.
                cancel()
            }
        }
    }

    interface OnProgressbarCompleteListener {
        fun onCompleted()
    }
}
