package com.intuit.spc.authorization.ui.challenge.updatepassword

import androidx.lifecycle.Observer
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.ui.async.AsyncResult

/**
 * Ends the password update of [fragment]: a saved password passes the challenge, a refused one is
 * shown in a dialog so the user can try another.
 */
internal class OnUpdatePasswordCompleteObserver(
    private val fragment: UpdatePasswordChallengeFragment
) : Observer<AsyncResult<Unit>> {
    override fun onChanged(value: AsyncResult<Unit>) {
        fragment.dismissProgressDialog()
        when (value) {
            is AsyncResult.Success -> fragment.notifyChallengePassed(AuthChallenge.PASSWORD_RESET)
            is AsyncResult.Error -> fragment.showCancelableDialog(
                fragment.getString(R.string.default_error), value.exception.localizedMessage
            )
        }
    }
}
