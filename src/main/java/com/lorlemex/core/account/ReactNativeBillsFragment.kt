/*
 * Hosts a React Native app inside a fragment. The subclass supplies the app key and the view
 * inflates an empty frame layout. The React app is mounted into that frame in onResume and torn
 * down in onPause and onDestroy. Both teardown paths go through releaseReact, which nulls the root
 * view so the next resume can mount again. The host and its instance manager come from the
 * application context, which must implement ReactApplication or the cast fails.
 */
package com.lorlemex.core.account

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactRootView
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.lorlemex.core.R
import com.lorlemex.core.base.MintBaseFragment

/**
 * Base class for all React Native fragments.
 * Holds helper methods to help with React Native host implementation.
 */
abstract class ReactNativeBillsFragment : MintBaseFragment() {

    /**
     * Non-null only between onResume and the next releaseReact; onResume relies on it to refuse a
     * second mount.
     */
    private var reactRootView: ReactRootView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frame_layout, container, false)
    }

    // The React app is mounted on resume and unmounted again on pause / destroy
    override fun onResume() {
        super.onResume()
        if (reactRootView != null) {
            throw IllegalStateException("Cannot loadApp while app is already running.")
        }
        // A fresh root view is built on every resume because releaseReact discards the previous
        // one.
        reactRootView = ReactRootView(getPlainActivity())
        reactRootView?.startReactApplication(
            reactNativeHost.reactInstanceManager,
            appKey,
            launchOptions
        )
        val frame = findViewById(com.intuit.bpFlow.R.id.frame) as ViewGroup
        // Clearing the frame first leaves only the newly created root view inside it.
        frame.removeAllViews()
        frame.addView(reactRootView)
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.reactInstanceManager
                .onHostResume(
                    getPlainActivity(),
                    object : DefaultHardwareBackBtnHandler {
                        // Back presses that the React app does not consume fall through to the
                        // activity's own onBackPressed.
                        override fun invokeDefaultOnBackPressed() {
                            getPlainActivity()?.onBackPressed()
                        }
                    })
        }
    }

    private fun getPlainActivity(): Activity? {
        return activity
    }

    override fun onPause() {
        super.onPause()
        releaseReact()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onPause has run, the root view is already null here, so only the host destroy
        // notification is repeated.
        releaseReact()
    }

    private fun releaseReact() {
        if (reactRootView != null) {
            reactRootView?.unmountReactApplication()
            reactRootView = null
            val frame = findViewById(com.intuit.bpFlow.R.id.frame) as ViewGroup?
            frame?.removeAllViews()
        }
        if (reactNativeHost.hasInstance()) {
            reactNativeHost.reactInstanceManager.onHostDestroy(getPlainActivity())
        }
    }

    /**
     * Throws on activity!! when the fragment has no activity, so it can only be read while
     * attached.
     */
    private val reactNativeHost: ReactNativeHost
        get() = (activity!!.applicationContext as ReactApplication).reactNativeHost

    private val launchOptions: Bundle?
        get() = null

    /**
     * Names the registered React component to start; the subclasses return fixed keys.
     */
    abstract val appKey: String?

    companion object {
        val LOG_TAG = ReactNativeBillsFragment::class.java.simpleName
    }
}
