/*
 * Broadcast receiver that flushes the monitoring service and then the IXP client when the Wi-Fi
 * state extra reports enabled. The flush runs on the receiver's own single background thread, off
 * the thread that calls onReceive.
 */
package com.intuit.identity.exptplatform.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager

import java.util.concurrent.Executors

import com.intuit.identity.exptplatform.sdk.client.IXPClientFactory
import com.intuit.identity.exptplatform.sdk.monitoring.MonitoringServiceHolder

class WiFiReceiver : BroadcastReceiver() {
    val pool = Executors.newFixedThreadPool(1)

    override fun onReceive(context: Context?, intent: Intent?) {
        val wifiManager = context?.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // An intent without the extra reads as WIFI_STATE_UNKNOWN, which skips the flush.
        val action = intent?.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)

        if (wifiManager != null
            && action == WifiManager.WIFI_STATE_ENABLED
        ){
            pool.execute({
               MonitoringServiceHolder.getMonitoringService().flush(true)
               IXPClientFactory.getIXPClient().flush()
            })
        }
    }

}
