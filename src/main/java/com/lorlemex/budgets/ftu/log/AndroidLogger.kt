/*
 * Each call passes its tag and message to the matching level of android.util.Log. d and e also
 * pass the throwable, which is null when the caller relied on ILogger's default.
 */
package com.lorlemex.budgets.ftu.log

import android.util.Log
import javax.inject.Inject

/**
 * Writes to the Android log.
 */
class AndroidLogger @Inject constructor() : ILogger {

    override fun d(tag: String, msg: String, throwable: Throwable?) {
        Log.d(tag, msg, throwable)
    }

    override fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    override fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        Log.e(tag, msg, throwable)
    }
}
