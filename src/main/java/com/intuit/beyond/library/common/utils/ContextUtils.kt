package com.intuit.beyond.library.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.intuit.beyond.library.common.interfaces.ApplicationContext
import com.intuit.beyond.library.common.interfaces.OnAppAction
import com.intuit.beyond.library.tracking.TrackingEvent
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.dto.IdentityEnvironment

import kotlin.jvm.JvmStatic

/**
 * Helper file for context related calls. This file allows to extend Context instead of importing
 * common code everywhere. For example, we can remove calls to ApplicationContext and simple replace
 * with context instead.
 */

object ContextUtils {
    @JvmStatic
    fun getAppVersion(context: Context): String? = context.getCustomApplicationContext()?.getAppVersion()

    @JvmStatic
    fun getAppVersionCode(context: Context): Int? = context.getCustomApplicationContext()?.getAppVersionCode()

    @JvmStatic
    fun getUserId(context: Context): String? = context.getCustomApplicationContext()?.getUserId_2()

    @JvmStatic
    fun getEnvironment(context: Context): IdentityEnvironment? {
        return context.getCustomApplicationContext()?.getEnvironment()
    }

    @JvmStatic
    fun getAuthorizationClient(context: Context): AuthorizationClient? {
        return context.getCustomApplicationContext()?.getAuthorizationClient()
    }

    @JvmStatic
    fun createOnAppActionListener(context: Context, actionType: OnAppAction.ActionType, bundle: Bundle? = null) {
        // This does nothing when there is no ApplicationContext or when it returns no listener.
        context.getCustomApplicationContext()?.createOnAppActionListener()?.onAppAction(actionType, bundle)
    }

    @JvmStatic
    fun createOnEventTrackedListener(context: Context, event: TrackingEvent, isSegment: Boolean) {
        context.getCustomApplicationContext()?.createOnEventTrackedListener()?.onEventTracked(event, isSegment)
    }

    /**
     * A null context or an unresolved environment gives false, so anything other than a known PROD
     * environment counts as non-prod.
     */
    @JvmStatic
    fun isProdEnv(context: Context?): Boolean {
        return context?.let { getEnvironment(it) } ==
            IdentityEnvironment.PROD
    }

    @ColorInt
    @JvmStatic
    fun Context.getColorValue(@ColorRes colorId: Int): Int {
        return ContextCompat.getColor(this, colorId)
    }

    @JvmStatic
    fun safeGetDrawable(
        context: Context,
        @DrawableRes drawableId: Int,
        block: (Drawable) -> Unit
    ) {
        // The block runs only when the drawable resolves. A null result skips it silently.
        ContextCompat.getDrawable(context, drawableId)?.let(block)
    }

    /**
     * The safe cast gives null when the application class does not implement ApplicationContext.
     * Every property and listener call above then yields null or does nothing.
     */
    private fun Context.getCustomApplicationContext(): ApplicationContext? {
        return (applicationContext as? ApplicationContext)
    }

    // Feature support is answered by the host app's application class
    @JvmStatic
    fun supports(context: Context?, feature: Int): Boolean {
        // Uses a different ApplicationContext type from the one above. A null context, or a host
        // application that does not implement it, gives false.
        return (context?.applicationContext as? com.nordeLio.ApplicationContext)?.supports(feature) ?: false
    }
}
