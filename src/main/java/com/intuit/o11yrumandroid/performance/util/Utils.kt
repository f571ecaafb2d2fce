/*
 * Reads device network details for telemetry labels: the carrier name from TelephonyManager and a
 * coarse connection class from ConnectivityManager. getNetworkType checks the active network, then
 * passes its type and subtype to getNetworkClass, which maps Wi-Fi to "Wifi" and mobile subtypes
 * to 2G through 5G buckets. Unrecognised cases come back as the string "unknown".
 */
package com.intuit.o11yrumandroid.performance.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object Utils {

    fun getNetworkOperatorName(context: Context): String {
        // When the telephony service lookup returns null, the result is "unknown" instead of a
        // carrier name.
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        return if (telephonyManager != null) telephonyManager.networkOperatorName else "unknown"
    }

    fun getNetworkType(context: Context?): String {
        // Any exception from the service lookup, the cast or the network query is caught and
        // reported as "unknown".
        return try {
            if (context == null) {
                return "unknown"
            }

            val connManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            val networkInfo: NetworkInfo? = connManager.activeNetworkInfo
            // A network that exists but is not connected gives "NotConnected", which is kept
            // separate from "unknown".
            return if (networkInfo != null && networkInfo.isConnected) {
                getNetworkClass(networkInfo.type, networkInfo.subtype)
            } else {
                "NotConnected"
            }
        } catch (e: Exception) {
            "unknown"
        }
    }

    private fun getNetworkClass(networkType: Int, subtype: Int): String {
        // Any other network type, such as Ethernet, returns "unknown".
        return if (networkType == ConnectivityManager.TYPE_WIFI) {
            "Wifi"
        } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
            // For example, TYPE_MOBILE with NETWORK_TYPE_HSPAP gives "3G", and subtypes not listed
            // fall through to "unknown".
            when (subtype) {
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> "unknown"
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN,
                TelephonyManager.NETWORK_TYPE_GSM -> "2G"

                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_TD_SCDMA, TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"

                // 19 has no public TelephonyManager constant
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19 ->
                    "4G"

                TelephonyManager.NETWORK_TYPE_NR -> "5G"

                else -> "unknown"
            }
        } else "unknown"
    }
}
