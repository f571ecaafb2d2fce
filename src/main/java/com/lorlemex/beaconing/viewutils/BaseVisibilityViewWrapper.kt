package com.lorlemex.beaconing.viewutils

import android.os.CountDownTimer

// A way to emulate a private field in an interface
abstract class BaseVisibilityViewWrapper: VisibilityViewWrapper {
    /**
     * Backing field for getTimer/setTimer, so implementers of VisibilityViewWrapper share one
     * timer slot that subclasses can also read.
     */
    protected var countDownTimer: CountDownTimer? = null

    override fun getTimer(): CountDownTimer? {
        return countDownTimer
    }

    override fun setTimer(timer: CountDownTimer?) {
        this.countDownTimer = timer
    }
}
