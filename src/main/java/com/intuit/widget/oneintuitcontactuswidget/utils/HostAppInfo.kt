package com.intuit.widget.oneintuitcontactuswidget.utils

import android.content.Context

object HostAppInfo {
    private val defaultAppName = "Intuit"

    /**
     * This utility method is to get the application name
     */
    fun getApplicationName(context: Context?): String? = context?.applicationInfo?.labelRes?.let {
        // A labelRes of 0 means the label is not a string resource, so the default name is used.
        if (it == 0) defaultAppName else context.getString(it)
    } ?: defaultAppName
}
