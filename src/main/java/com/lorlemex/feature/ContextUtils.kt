package com.lorlemex.feature

import android.content.Context

import com.nordeLio.ApplicationContext

object ContextUtils {
    @JvmStatic
    fun Context?.supports(feature: Int): Boolean {
        // False for a null context, or when the application context is not ApplicationContext.
        return (this?.applicationContext as? ApplicationContext)?.supports(feature) == true
    }
}
