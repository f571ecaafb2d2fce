/*
 * Asks the app's ApplicationContext whether a numbered feature is supported. It returns false when
 * the context is null or the application is another type.
 */
package com.lorlemex.feature

import android.content.Context

import com.nordeLio.ApplicationContext

object ContextUtils {
    @JvmStatic
    fun supports(context: Context?, feature: Int): Boolean {
        return (context?.applicationContext as? ApplicationContext)?.supports(feature) == true
    }
}
