package com.lorlemex.util

import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Receives the device's advertising id info once it has been read, or the error that stopped it.
 */
interface GoogleAdIdCallback {
    fun onSuccess(adInfo: AdvertisingIdClient.Info)

    fun onFailure(ex: Exception)
}
