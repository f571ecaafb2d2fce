package com.intuit.iip.common.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * The device's network state, as the sign-in requests and their analytics need it.
 */
object NetworkUtil {

    /**
     * Whether the device has a connected network.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * The kind of the connected network ("WIFI", "MOBILE", ...), or "NONE" without one.
     */
    @JvmStatic
    fun getNetworkConnectionType(context: Context): String {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return if (activeNetworkInfo != null && activeNetworkInfo.isConnected) activeNetworkInfo.typeName else "NONE"
    }
}
