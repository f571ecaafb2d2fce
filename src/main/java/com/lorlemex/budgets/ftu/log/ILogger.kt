package com.lorlemex.budgets.ftu.log

/**
 * Logging seam for the budgets code, so that the Android log can be swapped out where it is not
 * available.
 */
interface ILogger {

    fun d(tag: String, msg: String, throwable: Throwable? = null)

    fun i(tag: String, msg: String)

    fun w(tag: String, msg: String)

    fun e(tag: String, msg: String, throwable: Throwable? = null)
}
