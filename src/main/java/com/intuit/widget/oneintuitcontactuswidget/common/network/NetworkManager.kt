/*
 * Decides whether the device has an active network on Wi-Fi, cellular or Ethernet, and holds one
 * shared OkHttp-backed NetworkProvider through the single-value enum. OkHttpNetworkProviderImpl
 * calls isConnected here before every request it sends.
 */
package com.intuit.widget.oneintuitcontactuswidget.common.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

enum class NetworkManager {
    INSTANCE;

    val networkProvider: NetworkProvider? = OkHttpNetworkProviderImpl()

    fun isConnected(context: Context): Boolean {
        val connectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // From API 23 the active Network's capabilities are checked. No active network or no
        // capabilities gives false, as does any transport other than these three.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.activeNetwork?.let {
                connectivityManager.getNetworkCapabilities(it)?.let { netCapabilities ->
                    netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            netCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } ?: false
            } ?: false
        } else {
            // Older releases read the deprecated NetworkInfo type instead. With no active network
            // the flag stays false.
            var connected = false
            connectivityManager.activeNetworkInfo?.run {
                when (type) {
                    ConnectivityManager.TYPE_WIFI -> connected = true
                    ConnectivityManager.TYPE_MOBILE -> connected = true
                    ConnectivityManager.TYPE_ETHERNET -> connected = true
                    else -> connected = false
                }
            }
            connected
        }
    }

    companion object {
        /**
         * Header name looked up in each response to fill StringNetworkResponse.transactionId.
         */
        const val INTUIT_TID = "intuit_tid"
    }
}
