package com.intuit.intuitappshelllib.hydration

import android.view.View
import com.intuit.intuitappshelllib.config.ConfigManager
import kotlin.jvm.JvmField

/**
 * The View superclass is built from ConfigManager.appContext; equals and hashCode use only
 * view.
 */
data class WebViewWrapper(@JvmField var view: View) : View(ConfigManager.appContext)
