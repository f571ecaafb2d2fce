/*
 * Thin wrappers over android.util.Log that print only when the shared LOG flag is true or when the
 * caller passes true as the first extra Boolean. Any further extra Booleans are ignored.
 */
package com.intuit.spc.authorization.handshake.internal

import android.util.Log

/**
 * LOG is one mutable flag shared by every caller, so setting it to true enables all levels at
 * once.
 */
internal object LogUtil
{
    //Toggle this to true or false to disable the logs
    var LOG : Boolean = false

    fun i(tag: String, message: String, vararg addiParams : Boolean) {
        // With LOG false, i("T", "m") prints nothing, while i("T", "m", true) prints, and i("T",
        // "m", false, true) still prints nothing.
        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.i(tag, message)
        }
    }

    fun i(tag: String, string: String, error: Throwable?, vararg addiParams : Boolean) {

        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.i(tag, string, error)
        }
    }

    // @JvmStatic lets Java call LogUtil.e and LogUtil.d directly, whereas i, v and w must be
    // reached through LogUtil.INSTANCE.
    @JvmStatic
    fun e(tag: String, message: String, vararg addiParams : Boolean) {
        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.e(tag, message)
        }
    }

    @JvmStatic
    fun e(tag: String?, message: String, error: Throwable?, vararg addiParams : Boolean) {
        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.e(tag, message, error)
        }
    }

    @JvmStatic
    fun d(tag: String, message: String, vararg addiParams : Boolean) {
        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.d(tag, message)
        }
    }

    fun v(tag: String, message: String, vararg addiParams : Boolean) {

        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.v(tag, message)
        }
    }

    fun w(tag: String, message: String, vararg addiParams : Boolean) {

        val isAddiParamExists = if (addiParams.isEmpty()) false else addiParams[0]
        if(LOG || isAddiParamExists)
        {
            Log.w(tag, message)
        }
    }
}
