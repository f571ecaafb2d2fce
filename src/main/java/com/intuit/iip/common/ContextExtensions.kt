package com.intuit.iip.common

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Sends [intent] to the receivers registered in this app's [LocalBroadcastManager].
 */
fun Context.sendLocalBroadcast(intent: Intent): Boolean =
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

/**
 * Sends [intent] to the local receivers through the context this fragment is attached to.
 */
fun androidx.fragment.app.Fragment.sendLocalBroadcast(intent: Intent): Boolean =
    requireContext().sendLocalBroadcast(intent)
