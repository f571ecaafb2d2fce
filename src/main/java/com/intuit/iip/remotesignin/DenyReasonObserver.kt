package com.intuit.iip.remotesignin

import androidx.lifecycle.Observer
import com.intuit.spc.authorization.R

/**
 * Once the user denies a request, asks why: "not me" reports the request as not theirs, the other
 * answer only dismisses it. Either answer denies the request through the view model.
 */
internal class DenyReasonObserver(private val activity: RemoteSignInApprovalActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        activity.dialogWrapper.showDialog(
            activity.getString(R.string.authclient_remote_sign_in_deny_reason_title),
            null,
            activity.getString(R.string.authclient_remote_sign_in_deny_reason_not_me),
            activity.getString(R.string.authclient_remote_sign_in_deny_reason_dismiss),
            { activity.viewModel.denyReason(true) },
            { activity.viewModel.denyReason(false) }
        )
    }
}
