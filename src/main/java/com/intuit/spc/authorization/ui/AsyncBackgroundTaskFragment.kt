/*
 * Base fragment for background work behind one blocking progress dialog, kept in the parent
 * fragment manager under a fixed tag so it can be found again after recreation. The fragment is
 * retained across configuration changes, and each dismissal re-enables controls through the
 * subclass hook.
 */
package com.intuit.spc.authorization.ui

import android.os.Bundle

import androidx.annotation.StringRes

import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.ui.common.ProgressDialogFragment

abstract class AsyncBackgroundTaskFragment : BaseAuthorizationClientActivityFragment() {

    companion object {
        const val ARG_CHALLENGE_TYPE = "ARG_CHALLENGE_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true

        try {
            // Dismiss a progress dialog that was restored after the application process was killed
            (parentFragmentManager.findFragmentByTag("AsyncBackgroundTaskFragmentProgressDialog") as ProgressDialogFragment?)?.let { progressDialogFragment ->
                if (progressDialogFragment.arguments != null) {
                    // getBoolean defaults to false, so a restored dialog lacking this flag is
                    // taken as left over from a killed process and removed.
                    if (!progressDialogFragment.requireArguments().getBoolean("ARG_NOT_FROM_APPKILL_RESTORE")) {
                        dismissProgressDialog()
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Logger.getInstance().log(e)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Drops the target reference when the target is not attached, so saved state does not
        // point at a fragment the manager no longer holds.
        if (!isTargetFragmentNotNullAndAttached) {
            setTargetFragment(null, -1)
        }
    }

    protected fun displayProgressDialog(@StringRes resId: Int) {
        try {
            (parentFragmentManager.findFragmentByTag("AsyncBackgroundTaskFragmentProgressDialog") as ProgressDialogFragment?)?.let {
                it.dismiss()
                parentFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }

            val newProgressDialogFragment = ProgressDialogFragment.newInstance(-1, resId)
                .apply {
                    setTargetFragment(this@AsyncBackgroundTaskFragment, 0)
                    // Not cancelable, so the user cannot close it while the task runs.
                    isCancelable = false
                }

            try {
                newProgressDialogFragment.show(
                    /*fragmentManager*/ parentFragmentManager,
                    /*tag*/ "AsyncBackgroundTaskFragmentProgressDialog"
                )
            } catch (exception: IllegalStateException) {
                // Showing fails once state is saved; dismissing here also re-enables the buttons
                // so the screen is not left disabled.
                dismissProgressDialog()
                Logger.getInstance()
                    .logWarn("Unable to present progress dialog for '${getString(resId)}'")
            }
        } catch (e: IllegalStateException) {
            Logger.getInstance().log(e)
        }
    }

    protected fun dismissProgressDialog() {
        try {
            (parentFragmentManager.findFragmentByTag(
                /*TAG*/ "AsyncBackgroundTaskFragmentProgressDialog"
            ) as ProgressDialogFragment?)?.let { progressDialogFragment ->
                progressDialogFragment.dismissAllowingStateLoss()
            }
            // Runs even when no dialog is found, so controls are re-enabled on every call.
            setButtonsAndLinksEnabled()
        } catch (e: Exception) {
            Logger.getInstance().log(e)
        }
    }

    protected fun performSignInAgain(signInAgainReason: String?, isError: Boolean) {
        // Pops the parent back stack first; the activity must implement
        // AuthorizationClientActivityInteraction, and a null or empty reason gets a fixed default.
        safePopParentBackStack()
        (activity as AuthorizationClientActivityInteraction?)!!.signInAgain(
            /*reason*/ if (signInAgainReason.isNullOrEmpty()) "signInAgain() from AsyncBackgroundTaskFragment" else signInAgainReason,
            isError
        )
    }

    protected abstract fun setButtonsAndLinksEnabled()
}
