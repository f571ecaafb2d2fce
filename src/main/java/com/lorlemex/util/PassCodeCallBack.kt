package com.lorlemex.util

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.nordeLio.ApplicationContext

/**
 * Captures the fragment manager and optional bundle so the bottom sheet dialog opens whenever this
 * runnable is run.
 */
class PassCodeCallBack constructor(private val context: ApplicationContext, private val fragmentManager: FragmentManager, val bundle: Bundle?)  :
    Runnable {
    override fun run() {
        // A null bundle is passed through unchanged.
        context.openBottomSheetDialog(fragmentManager, true, bundle)
    }
}
