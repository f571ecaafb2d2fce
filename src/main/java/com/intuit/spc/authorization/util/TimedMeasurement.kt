package com.intuit.spc.authorization.util

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Divides elapsed milliseconds to give seconds.
 */
private const val MILLI_PER_SECOND = 1000

/**
 * A utility class to measure the execution time of certain operations,
 * start is called as its initialized.
 *
 * [stop] function returns the time it took since it was initialized
 * and object will continue to measure execution times even if the process
 * enters the background.
 *
 * [didEnterBackgroundWhileExecuting] will indicate whether
 * [lifecycleOwner] has entered the background meanwhile.
 *
 * [lifecycleOwner] is defaulted to ProcessLifecycleOwner.
 *
 * If null is used, then [didEnterBackgroundWhileExecuting] will always return false
 *
 */
class TimedMeasurement(private val lifecycleOwner: LifecycleOwner? = ProcessLifecycleOwner.get()) {

    /**
     * Set in start() from init, so stop() never reads the initial zero.
     */
    private var timeStarted: Long = 0
    @Volatile
    private var didEnterBackgroundWhileExecuting = false

    /**
     * Any ON_PAUSE sets the flag, and nothing clears it, so it stays true after a later resume.
     */
    private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> didEnterBackgroundWhileExecuting = true
            else -> { }
        }
    }

    // Runs after the observer is created so it can be registered
    init {
        start()
    }

    private fun start() {
        timeStarted = SystemClock.elapsedRealtime()
        // A newly added observer is replayed the owner's current state, which brings it up to
        // ON_RESUME at most, so registering never sets the flag by itself.
        addLifeCycleEventObserver()
    }

    /**
     * Never resets timeStarted, so every call measures from construction. For example, 1500 ms of
     * elapsedRealtime gives 1.5, including time spent in the background or asleep.
     */
    fun stop(): Double {
        removeLifeCycleEventObserver()
        return (SystemClock.elapsedRealtime() - timeStarted)/MILLI_PER_SECOND.toDouble()
    }

    fun didEnterBackgroundWhileExecuting() = didEnterBackgroundWhileExecuting

    private fun addLifeCycleEventObserver() {
        // With a null owner nothing is observed, so the flag remains false.
        onMainThread { lifecycleOwner?.lifecycle?.addObserver(lifecycleEventObserver) }
    }

    private fun removeLifeCycleEventObserver() {
        onMainThread { lifecycleOwner?.lifecycle?.removeObserver(lifecycleEventObserver) }
    }

    /** The owner's lifecycle takes observers on the main thread only (measurements also run on request threads). */
    private fun onMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
