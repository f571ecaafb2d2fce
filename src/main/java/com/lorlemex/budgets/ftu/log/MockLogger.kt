package com.lorlemex.budgets.ftu.log

import javax.inject.Inject

/**
 * Writes to standard output, for plain JVM runs where the Android log is not there.
 */
class MockLogger @Inject constructor() : ILogger {

    override fun d(tag: String, msg: String, throwable: Throwable?) {
        println("D/$tag: $msg")
        throwable?.printStackTrace(System.out)
    }

    override fun i(tag: String, msg: String) {
        println("I/$tag: $msg")
    }

    override fun w(tag: String, msg: String) {
        println("W/$tag: $msg")
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        println("E/$tag: $msg")
        throwable?.printStackTrace(System.out)
    }
}
