/*
 * Takeovers are registered once per construction, using the application context, while
 * handleTakeOver receives the held activity itself, so the listener keeps that activity referenced
 * for its lifetime. Login, logout, sign-up and session start do nothing, and tag returns a fixed
 * constant.
 */
package com.lorlemex.core.util

import android.app.Activity

import com.lorlemex.util.AppEventListener

/**
 * [AppEventListener] that registers takeovers and forwards overview launch and session end to [TakeoverManager].
 */
class TakeOverAppEventListener(private val activity: Activity) : AppEventListener {
    init {
        TakeoverManager.registerTakeOvers(activity.applicationContext)
    }

    override fun onLogin() {}

    override fun onLogout() {}

    override fun onOverviewLaunched() {
        TakeoverManager.handleTakeOver(activity)
    }

    override fun onSignUp() {}

    override fun onSessionStart() {}

    override fun onSessionEnd() {
        TakeoverManager.onSessionEnd()
    }

    override val tag: String get() {
        return TAKEOVER_MANAGER_LISTENER_TAG
    }

    companion object {
        const val TAKEOVER_MANAGER_LISTENER_TAG = "takeover_manager_session_listener"
    }
}
