package com.intuit.beyond.library.tracking.utils

import android.content.Context
import android.util.Log
import com.intuit.spc.authorization.dto.IdentityEnvironment

/**
 * Logging for debugging the offers library. Errors always reach the log; information and debug
 * lines only outside production (the environment is set once when the library starts, and is
 * production until then).
 */
object DetailedLog {

    private var environment: IdentityEnvironment = IdentityEnvironment.PROD

    @JvmStatic
    fun setEnvironment(environment: IdentityEnvironment) {
        this.environment = environment
    }

    private fun isDetailed(): Boolean = environment != IdentityEnvironment.PROD

    @JvmStatic
    fun i(context: Context?, tag: String, message: String) {
        if (isDetailed()) {
            Log.i(tag, message)
        }
    }

    @JvmStatic
    fun d(context: Context?, tag: String, message: String) {
        if (isDetailed()) {
            Log.d(tag, message)
        }
    }

    @JvmStatic
    fun e(context: Context?, tag: String, message: String) {
        Log.e(tag, message)
    }
}
