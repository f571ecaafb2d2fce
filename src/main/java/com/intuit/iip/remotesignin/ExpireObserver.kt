package com.intuit.iip.remotesignin

import androidx.lifecycle.Observer
import com.intuit.spc.authorization.R

/**
 * When the request expires before an answer, tells the user so and closes the approval screen.
 */
internal class ExpireObserver(private val activity: RemoteSignInApprovalActivity) : Observer<Unit> {
    override fun onChanged(value: Unit) {
        activity.dialogWrapper.showCancelableDialog(
            activity.getString(R.string.authclient_remote_sign_in_expired_title),
            activity.getString(R.string.authclient_remote_sign_in_expired_message)
        ) { activity.finishAndRemoveTask() }
    }
}
