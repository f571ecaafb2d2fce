/*
 * Connects the Appboy SDK to the app, but only when the application context passes the
 * supports(98) check. Initialization registers Appboy's activity lifecycle callbacks and gives
 * Appboy a Google advertising id. That id comes from the cached shared-preference values or, when
 * none is cached, from an asynchronous generateGoogleAdId call. setPseudonymId switches the Appboy
 * user and then asks for an immediate data flush.
 */
package com.lorlemex.notif

import android.app.Application
import android.content.Context
import android.text.TextUtils

import com.appboy.Appboy
import com.appboy.AppboyLifecycleCallbackListener
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.util.GoogleAdIdCallback
import com.nordeLio.ApplicationContext

object Braze {
    fun initializeBraze(context: Application) {
        // The cast throws ClassCastException unless the application object is an
        // ApplicationContext.
        val ctx = context.applicationContext as ApplicationContext

        if (!ctx.supports(98)) {
            return
        }

        context.registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener())

        val cachedGoogleAdId = MintSharedPreferences.getGoogleAdId()
        val cachedLimitAdTracking = MintSharedPreferences.isGoogleTrackingEnabled()

        // TextUtils.isEmpty is true for both null and an empty string. In that case Appboy gets an
        // id only once generateGoogleAdId succeeds. On failure nothing reaches Appboy, and only a
        // GoogleAdvId event carrying the error message is reported.
        if (TextUtils.isEmpty(cachedGoogleAdId)) {
            (context.applicationContext as ApplicationContext).generateGoogleAdId(
                object : GoogleAdIdCallback {
                    override fun onSuccess(adInfo: AdvertisingIdClient.Info) {
                        Appboy.getInstance(context).setGoogleAdvertisingId(
                            adInfo.id,
                            adInfo.isLimitAdTrackingEnabled
                        )
                    }

                    override fun onFailure(ex: Exception) {
                        Reporter.getInstance(context)
                            .reportEvent(
                                Event("GoogleAdvId")
                                    .addProp("errorMessage", ex.localizedMessage)
                            )
                    }
                }
            )
        } else {
            Appboy.getInstance(context).setGoogleAdvertisingId(
                cachedGoogleAdId,
                cachedLimitAdTracking
            )
        }
    }

    fun setPseudonymId(context: Context, id: String) {
        val ctx = context.applicationContext as ApplicationContext
        if (ctx.supports(98)) {
            Appboy.getInstance(context).changeUser(id)
            // This flushes data to Braze servers.
            Appboy.getInstance(context).requestImmediateDataFlush()
        }
    }
}
