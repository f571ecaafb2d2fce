/*
 * Shared string keys, plus the Android log tag DefaultLogger uses.
 */
package com.intuit.appfabric.utils.android.mobileeventscontroller

object Constants {
    const val AUTHORIZATION = "Authorization"
    const val INTUIT_TID = "intuit_tid"
    const val LOG_TAG = "WebEvents"
}
