package com.intuit.spc.authorization.ui.signout

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The sign-out that follows a failed app-unlock challenge (passcode, fingerprint, screen lock):
 * once signed out, it also broadcasts the action named by [SIGNOUT_ACTION_INTENT] in its
 * arguments, which tells the app why the user was signed out.
 */
class SecureChallengeSignOutAsyncBackgroundTaskFragment : SignOutAsyncBackgroundTaskFragment() {

    override fun onSignOutCompleted(error: Throwable?) {
        super.onSignOutCompleted(error)
        val activity = activity ?: return
        arguments?.getString(SIGNOUT_ACTION_INTENT)?.let { action ->
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(action))
        }
    }

    companion object {
        /** The argument that holds the action to broadcast once signed out. */
        const val SIGNOUT_ACTION_INTENT = "SIGNOUT_ACTION_INTENT"
    }
}
